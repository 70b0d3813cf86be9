/*
 * Dispatches a single Function1 callback by an integer branch to one of several UI actions. Each
 * action casts the three held objects and the incoming value to the types it expects. The actions
 * are: launching a file-send progress coroutine, showing or hiding the chat-room search panel,
 * decorating and submitting a member list, returning to the login screen, reacting to a finished
 * web-app page load, showing a cancelable progress dialog and posting app-update progress. The
 * branch number and the order of primary, secondary and tertiary must match what that branch
 * casts, or invoke throws ClassCastException.
 */
package app.chat.share

import android.app.Dialog
import android.content.Intent
import android.database.CursorIndexOutOfBoundsException
import android.view.animation.Animation
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.attachfile.SwitchFunction0Pair
import app.auth.viewmodel.UpdateAppViewModel
import app.binding2.ChatRoomBinding3
import app.chat.image.ScreenActionDispatcher
import app.chatroom.ui.getTimelineSimpleType
import app.chatroom.ui.HideSearchFragmentCoroutine
import app.common.callback.BaseViewModelCallback
import app.common.ui.ProgressItem
import app.handlers.SearchMessageFragment
import app.logging.LogWriter
import app.memberlist.IsAccessibleCompaniesJob
import app.memberlist.MemberListAdapter
import app.memberlist.MemberListFragment
import app.memberlist.MemberListViewModel
import app.timeline.TimelineViewModel
import app.util.ImageUtils
import app.util.ViewVisibilityUtils
import app.viewmodel2.BaseViewModel
import app.webapps.AddConWebappViewModel
import app.webapps.WebAppsViewModel
import app.webapps.WebBridgeViewModel
import app.webapps.WebappsFragment
import app.webapps.WebappsFragmentCallbackHandler
import chat.util.CompatUtils
import com.evladex.daouoffice.R
import com.evladex.daouoffice.auth.presentation.view.LoginActivity
import com.evladex.daouoffice.chat.data.model.FileLoadingStatus
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import com.evladex.daouoffice.main.constant.ActionToMain
import com.evladex.daouoffice.member.constant.MemberInListViewTypeConstant
import com.evladex.daouoffice.member.presentation.model.MemberInListView
import com.evladex.daouoffice.webapps.presentation.AddConWebappActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.FileNotFoundException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Shared callback whose [branch] selects which action runs with the three captured objects.
 */
class ActionLambda(val primary: Any?, val secondary: Any?, val tertiary: Any?, val branch: Int) :
    Function1<Any?, Unit> {

    /**
     * Puts the activity in primary, the view model in secondary and the dialog reference in
     * tertiary, which is the order branch 5 casts them in.
     */
    constructor(dialogRef: Ref.ObjectRef<Dialog?>, activity: MVVMActivity<*, *>, viewModel: BaseViewModel) :
        this(activity, viewModel, dialogRef, 5)

    /**
     * Works only through side effects. The value is a FileLoadingStatus for branch 0 and the
     * fallback, a Boolean for 1, a Pair for 2 and 4, and a String for 3 and 5.
     */
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> {
                val status = value as FileLoadingStatus
                val viewModel = secondary as ChatListViewModel
                val ref = tertiary as Ref.ObjectRef<String>
                primary as CoroutineScope
                // Builds the block from the view model, status and shared string reference, then
                // launches it in the held scope, so invoke returns before the block finishes.
                val block = SendFileProgressLambda(viewModel, status, ref)
                primary.launch { block() }
            }
            1 -> {
                val visible = value as Boolean
                val act = primary as ChatRoomActivity
                // On show, the search layout is made visible first. The fragment is added only
                // when bottom_layout is empty, so a repeated show animates the existing panel
                // instead of stacking a second SearchMessageFragment.
                if (visible) {
                    val view = (act.binding!! as ChatRoomBinding3).searchLayout
                    ViewVisibilityUtils.show(view)
                    val fragmentState = act.supportFragmentManager.findFragmentById(R.id.bottom_layout)
                    if (fragmentState == null) {
                        with(act.supportFragmentManager.beginTransaction()) {
                            // Enter and exit slide animations are set; the pop animations are 0,
                            // meaning none.
                            setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down, 0, 0)
                            add(R.id.bottom_layout, SearchMessageFragment())
                            commit()
                        }
                    } else {
                        val binding = act.binding!! as ChatRoomBinding3
                        // The animation sits behind a Lazy, so it is created the first time an
                        // existing panel is shown again.
                        val anim = (secondary as Lazy<*>).value as Animation
                        binding.searchLayout.startAnimation(anim)
                    }
                } else {
                    // Hiding runs in the activity's lifecycleScope, so it is cancelled if the
                    // activity is destroyed first; the tertiary Lazy is passed on without being
                    // forced.
                    val lifecycleScope = act.lifecycleScope
                    val anim = (tertiary as Lazy<*>)
                    val block = HideSearchFragmentCoroutine(act, anim)
                    lifecycleScope.launch { block() }
                }
            }
            2 -> {
                val pair = value as Pair<Boolean, List<MemberInListView>>
                val isFiltering = pair.first
                val mappingData = pair.second
                val fragment = secondary as MemberListFragment
                val helper = ScreenActionDispatcher(fragment, mappingData, 3)
                val viewModel = primary as MemberListViewModel
                // Launches the accessible-companies check in the view model's scope, with results
                // going to the dispatcher built over the same mapped list, while this loop
                // decorates the members.
                val job = IsAccessibleCompaniesJob({ helper(it) }, viewModel)
                viewModel.launch(EmptyCoroutineContext) { job() }
                for (member in mappingData) {
                    // valueOf throws IllegalArgumentException when the type string matches no
                    // constant.
                    val type = MemberInListViewTypeConstant.valueOf(member.type)
                    val selected: LiveData<Boolean>? = when (type) {
                        MemberInListViewTypeConstant.MEMBER -> {
                            val shared = fragment.departmentListViewModel
                            // Selection follows repId when present, otherwise id; for example, a
                            // member with id "a" and repId "b" observes the flag for "b".
                            val itemId = member.repId ?: member.id
                            shared.observeSelectedFlag(itemId)
                        }

                        // Departments observe selection by their own id; any other type gets a
                        // null selected.
                        MemberInListViewTypeConstant.DEPARTMENT ->
                            fragment.departmentListViewModel.observeSelectedState(member.id)

                        else -> null
                    }
                    member.selected = selected
                    // fixed is set only for members with a repId; the others keep their current
                    // value.
                    member.repId?.let { memberId ->
                        member.fixed = fragment.departmentListViewModel.isFixedMember(memberId)
                    }
                    val timelineViewModel = fragment.companionViewModel.value as TimelineViewModel
                    member.timelineDaySimpleType =
                        timelineViewModel.timelineRepository.getTimelineSimpleType(member.id)
                }
                // Stopped members are removed only after decoration, so the logged size counts the
                // rest; for example, 10 mapped members with 2 stopped log Size=8.
                val filtered = mappingData
                    .filterNot { member -> member.isStoppedStatus }
                LogWriter.info(LogWriter.instance,
                    "MemberListFragment",
                    "Member List Submit! Size=${filtered.size}")
                val adapter = fragment.adapter.value as MemberListAdapter
                // When filtering, the remaining list goes through makeChoSungDivider with the
                // device language; otherwise it is submitted unchanged.
                val itemList = if (isFiltering) {
                    val listViewModel = tertiary as MemberListViewModel
                    MemberInListView.makeChoSungDivider(
                        listViewModel.commonRepository.languageSource.getDeviceLocalLang(),
                        filtered)
                } else filtered
                adapter.submitList(itemList)
            }
            3 -> {
                val url = value as String
                // An empty URL posts no message, but the login screen is still opened.
                if (url.isNotEmpty()) {
                    // Left for the login screen as a message, as PopWebappViewModel.saveMessage does.
                    (primary as AddConWebappViewModel).postStringMessage(url)
                }
                val intent = Intent(tertiary as AddConWebappActivity, (LoginActivity::class.java))
                // These flags clear the existing task, so the login screen becomes its root and
                // Back does not return to this activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                (secondary as AddConWebappActivity).startActivity(intent)
            }
            4 -> {
                val pair = value as Pair<String, String>
                val url = pair.second
                // The match is case-sensitive. A login URL only triggers reLogin and skips every
                // later step, including the lastUrl update.
                if (url.contains("/login", false)) {
                    (primary as WebAppsViewModel).reLogin(url)
                } else {
                    val bridge: WebBridgeViewModel = secondary as WebAppsViewModel
                    val relayPage = bridge.pendingUrl
                    // pendingUrl is cleared before it is used, so a relay page is loaded only
                    // once.
                    bridge.pendingUrl = ""
                    val key = pair.first
                    val fragment = tertiary as WebappsFragment
                    when {
                        // A relay page takes precedence over mail sharing; when neither case
                        // matches, nothing is loaded here.
                        0 < relayPage.length -> {
                            LogWriter.info(LogWriter.instance, "WebappsFragment", "load take relay page key=$key, relayPage=$relayPage")
                            fragment.loadWebapp(appUrl = key, url = relayPage)
                        }

                        // Mail sharing applies only when the main action is SHARE_MAIL and the key
                        // is exactly "app/mail".
                        fragment.mainViewModel.actionToMain == ActionToMain.SHARE_MAIL &&
                                key == "app/mail" -> {
                            try {
                                // Null URIs, and any for which copyUriToCache returns null, are
                                // skipped; if sharedUris is null, no upload starts.
                                fragment.sharedUris?.mapNotNull { uri ->
                                    uri?.let {
                                        ImageUtils.copyUriToCache(
                                            fragment.requireContext(), uri
                                        )
                                    }
                                }?.let { fileList ->
                                    fragment.viewModel.uploadFiles(
                                        ArrayList(fileList),
                                        WebappsFragmentCallbackHandler(fragment, 6)
                                    )
                                }
                            } catch (e: Exception) {
                                // Any exception first posts the attachment-failure message.
                                // File-not-found, cursor and permission errors are then only
                                // logged, and other exceptions are rethrown, which skips
                                // clearSharing and the rest of this branch.
                                fragment.viewModel.postResourceMessage(
                                    R.string.mail_write_file_failed_attachments
                                )
                                when (e) {
                                    is FileNotFoundException, is CursorIndexOutOfBoundsException -> {
                                        LogWriter.instance.errorWithDefaults(
                                            "WebappsFragment",
                                            "file Not Found: ${e.message}")
                                    }

                                    is SecurityException -> {
                                        LogWriter.instance.errorWithDefaults(
                                            "WebappsFragment",
                                            "permission Denied: ${e.message}")
                                    }

                                    else -> throw e
                                }
                            }
                            // Runs after a successful upload or a handled failure, so the shared
                            // content is not processed again on a later page load.
                            fragment.mainViewModel.clearSharing()
                        }
                    }
                    // The supplier is built only while the fragment is resumed, and it is invoked
                    // only when CompatUtils.enabled is set.
                    if (fragment.isResumed) {
                        val supplier = SwitchFunction0Pair(url, fragment.requireActivity(), 2)
                        if (CompatUtils.enabled) {
                            supplier.invoke()
                        }
                    }
                    // Records the URL for every page finish that is not a login page.
                    fragment.mainViewModel.lastUrl = url
                    LogWriter.info(LogWriter.instance, "WebappsFragment", "pageFinishUrl observe called. lastWebViewUrl = $url")
                }
            }
            5 -> {
                val message = value as String
                val ref = tertiary as Ref.ObjectRef<Dialog?>
                val viewModel = secondary as BaseViewModel
                // The dialog's cancel action is bound to this view model.
                val cancelCallback = BaseViewModelCallback(viewModel, 1)
                val dialog = ProgressItem(primary as MVVMActivity<*, *>, message, cancelCallback)
                // The dialog is stored in the caller's reference before it is shown, so the caller
                // can dismiss it later.
                ref.element = dialog
                dialog.show()
            }
            else -> {
                val progress = value as FileLoadingStatus
                primary as CoroutineScope
                // If the scope is no longer active, the progress report becomes a
                // CancellationException with "user cancel" instead of posting progress.
                if (!primary.isActive) {
                    throw CancellationException("user cancel")
                }
                // Current and total are converted to Int and posted together with the status
                // string held in tertiary.
                val current = progress.current.toInt()
                val total = progress.total.toInt()
                val status = tertiary as String
                (secondary as UpdateAppViewModel).postProgress(current, total, status)
            }
        }
    }
}
