/*
 * Routes several platform and library callbacks through one object: each interface method casts
 * target to the type its kind expects and runs that screen's reaction. onActivityResult,
 * onComplete and onConfigureTab branch on kind. onDateSelected, onRefresh and onSuccess ignore
 * kind, and each assumes a single target type. No state is kept besides the two constructor
 * values, so one instance serves one target and one kind. A kind paired with a target of another
 * type makes the cast throw ClassCastException when the callback fires.
 */
package app.ui.dialog

import evmetix.EvmeTixListViewModel
import evmetix.refresh
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import kotlinx.coroutines.launch
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding2.ImageViewerBinding
import app.chat.share.ChatListFragment
import app.common.loadScaledUri
import app.imageviewer.ImageViewerViewModel2
import app.setting.viewmodel.addDeviceInfo
import app.setting.viewmodel.DevelopOptionViewModel
import app.uri.toFile
import app.webapps.WebappsFragment
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.all_attach_file.EvmeTixListActivity
import com.evladex.daouoffice.chat.presentation.convey_target_list.ConveyTargetListActivity
import com.evladex.daouoffice.imageviewer.presentation.ImageViewerActivity
import com.evladex.daouoffice.imageviewer.presentation.model.AttachImageInView
import com.evladex.daouoffice.member.constant.DeptMemberMailTypeConstant
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedView
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedDeptView
import com.evladex.daouoffice.member.presentation.selection_dept_member.SelectionDeptMemberActivity
import com.evladex.daouoffice.notice.data.datasource.local.dao.UiActionLambda
import com.evladex.daouoffice.setting.presentation.view.SettingSimplePasswordActivity
import com.evladex.daouoffice.webapps.domain.model.MailOrgDeptMember
import com.evladex.daouoffice.webapps.presentation.PopWebappActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import kotlin.coroutines.EmptyCoroutineContext
import app.logging.LogWriter
import auth.domain.SyncBaseConfigService

/**
 * Shared callback object: [kind] selects which callback is run for [target].
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int
) : OnDateSelectedListener,
    ActivityResultCallback<ActivityResult>,
    TabLayoutMediator.TabConfigurationStrategy,
    OnCompleteListener<Any?>,
    OnSuccessListener<Any?>,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Silences warnings for casting extras to typed lists, whose element types the runtime cannot
     * check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // Kind 1 plays the slide transition whatever the result code, so it also runs when the
            // launched screen was cancelled.
            1 -> {
                with(target as ChatListFragment) {
                    requireActivity().overridePendingTransition(
                        R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out
                    )
                }
            }

            5 -> {
                // Kind 5 shows the login password message only when the launched screen returned
                // RESULT_OK.
                if (result.resultCode == Activity.RESULT_OK) {
                    with(target as SettingSimplePasswordActivity) {
                        createViewModel().showMessage(R.string.setting_password_title_login)
                    }
                }
            }

            20 -> {
                with(target as PopWebappActivity) {
                    // Results other than RESULT_OK leave the web page without any callback.
                    if (result.resultCode == Activity.RESULT_OK) {
                        val memberList = arrayListOf<MemberInSelectedView>()
                        val data = result.data
                        // The selected_member_list extra is optional; when it is absent the list
                        // stays empty and the fail_url callback is taken.
                        data?.extras?.get("selected_member_list")?.let {
                            memberList.addAll(it as List<MemberInSelectedView>)
                        }
                        if (memberList.isNotEmpty()) {
                            val resultList = arrayListOf<Any?>()
                            resultList.addAll(MemberInSelectedView.mapToUserFromWebBridgeCallback(memberList))
                            val json = Gson().toJson(resultList)
                            // Builds a JavaScript call from the success_url name and the JSON in
                            // single quotes; for example, a name cb and JSON [] give cb('[]').
                            viewModel.runJavascript(data?.getStringExtra("success_url") + "('" + json + "')")
                        } else {
                            viewModel.runJavascript(data?.getStringExtra("fail_url") + "()")
                        }
                    }
                }
            }

            21 -> {
                with(target as WebappsFragment) {
                    if (result.resultCode == Activity.RESULT_OK) {
                        // Collects only the recipient groups present in the extras, in the fixed
                        // order Receiver, Reference, HiddenReference, each looked up by its enum
                        // name.
                        val resultArray = arrayListOf<Pair<DeptMemberMailTypeConstant, List<*>>>()
                        val data = result.data
                        data?.extras?.get(DeptMemberMailTypeConstant.Receiver.toString())
                            ?.let { resultArray.add(Pair(DeptMemberMailTypeConstant.Receiver, it as List<*>)) }
                        data?.extras?.get(DeptMemberMailTypeConstant.Reference.toString())
                            ?.let { resultArray.add(Pair(DeptMemberMailTypeConstant.Reference, it as List<*>)) }
                        data?.extras?.get(DeptMemberMailTypeConstant.HiddenReference.toString())
                            ?.let { resultArray.add(Pair(DeptMemberMailTypeConstant.HiddenReference, it as List<*>)) }

                        // Any exception while mapping or serialising is logged and answered with
                        // the fail_url call instead of success.
                        try {
                            val funcName = data?.getStringExtra("success_url")
                            val json = Gson().toJson(MailOrgDeptMember.mapFrom(resultArray as List<Pair<DeptMemberMailTypeConstant, List<MemberInSelectedDeptView>>>))
                            viewModel.runJavascript(funcName + "('" + json + "')")
                        } catch (e: Exception) {
                            LogWriter.error("WebappsFragment", "enterByCompanyAwaitResult exception $e")
                            viewModel.runJavascript(data?.getStringExtra("fail_url") + "()")
                        }
                    }
                }
            }

            else -> {
                // The default kind handles an edited image: it needs RESULT_OK and a Uri extra,
                // which is turned into a file for the edit path.
                if (result.resultCode == Activity.RESULT_OK) {
                    with(target as ImageViewerActivity) {
                        val uri = result.data?.extras?.get("Uri") as Uri
                        val file = uri.toFile()

                        // Finds the current page's view by its tag, which is the page index, and
                        // takes its full screen image view to show the edited picture.
                        val imageView =
                            (binding as ImageViewerBinding).viewPager.findViewWithTag<View>(createViewModel().pageIndex.value)
                                .findViewById<ImageView>(R.id.image_full_screen_image)

                        imageView.loadScaledUri(uri)
                        // Rotation is cleared so the newly loaded image is shown unrotated.
                        imageView.rotation = 0f

                        val viewModel: ImageViewerViewModel2 = createViewModel()
                        val index = viewModel.pageIndex.value as Int?
                        if (index != null) {
                            // getOrNull leaves editUri unset when the index is outside the list;
                            // for example, index 3 with three images gives null.
                            val image: AttachImageInView? = viewModel.attachImageList.value?.getOrNull(index)
                            image?.editUri = Uri.parse("file://${file.absolutePath}")
                        }
                    }
                }
            }
        }
    }

    /** Kind 0: the calendar sheet hands the picked day on and closes. */
    override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
        // Ignores kind and the selected flag. The coroutine runs in the fragment's lifecycleScope,
        // so destroying the fragment during the delay cancels the dismiss.
        with(target as CalendarBottomSheetFragment) {
            lifecycleScope.launch(block = selectDateAndDismiss(date))
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 6 stores a non-null token in the user cache before starting addDeviceInfo in a
            // coroutine from the view model; a null token does nothing.
            6 -> {
                if (task.isSuccessful) {
                    val token = task.result as String?
                    if (token != null) {
                        with(target as DevelopOptionViewModel) {
                            commonRepository.userCacheRepository.setFcmToken(token)
                            launch(EmptyCoroutineContext) { addDeviceInfo() }
                        }
                    }
                } else {
                    // On failure the event is only logged at debug level, and the cached token is
                    // left unchanged.
                    LogWriter.debug(
                        "setFCMToken",
                        "setFCMToken failed : " + task.exception,
                        false
                    )
                }
            }

            else -> {
                // Other kinds store the task result even when it is null, then log success; a
                // failure is logged as an error with its exception.
                if (task.isSuccessful) {
                    (target as SyncBaseConfigService).commonRepository.userCacheRepository
                        .setFcmToken(task.result as String?)
                    LogWriter.debug("SyncBaseConfigService", "success to get FCM token", false)
                } else {
                    LogWriter.error("SyncBaseConfigService", "fail to get FCM token", task.exception)
                }
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            // Kind 2 labels two tabs; any other position gets empty text.
            2 -> {
                with(target as ConveyTargetListActivity) {
                    tab.text = when (position) {
                        0 -> {
                            getString(R.string.org_history)
                        }
                        1 -> {
                            getString(R.string.my_favorite)
                        }
                        else -> ""
                    }
                }
            }
            else -> {
                // Every other kind labels three recipient tabs in the order receiver, reference,
                // hidden reference, for positions 0 to 2.
                with(target as SelectionDeptMemberActivity) {
                    tab.text = when (position) {
                        0 -> {
                            getString(R.string.mail_receiver)
                        }
                        1 -> {
                            getString(R.string.mail_reference)
                        }
                        2 -> {
                            getString(R.string.mail_hidden_reference)
                        }
                        else -> ""
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        // Ignores kind: every instance used as a refresh listener must hold an
        // EvmeTixListActivity.
        val viewModel: EvmeTixListViewModel = (target as EvmeTixListActivity).viewModel
        viewModel.refresh()
    }

    override fun onSuccess(result: Any?) {
        // The when has only an else branch, so every kind passes the task result straight to the
        // UiActionLambda target.
        when (kind) {
            else -> (target as UiActionLambda).invoke(result)
        }
    }
}
