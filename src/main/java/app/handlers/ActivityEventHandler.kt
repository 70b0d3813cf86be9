/*
 * Bundles many unrelated one-argument callbacks for chat, member selection, settings, sharing and
 * app startup into one function object. Each call switches on kind and casts owner to the screen,
 * view model, binding or other object that branch acts on. It also casts p1 to the value that
 * branch expects. The branch then updates live data, submits a list to an adapter, starts or
 * finishes an activity, or fills in a dialog model. Most branches return Unit, while kinds 2, 14
 * and 25 return a value the caller uses.
 */
package app.handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding2.RecyclerTextBinding
import com.prolificinteractive.materialcalendarview.CalendarDay
import chat.convey.list.ChatListInConveyFragment
import app.chat.renameroom.RenameChatRoomViewModel as RenameVm
import app.chat.share.ChatListFragment
import app.di2.KoinModules
import app.logging.LogWriter
import member.viewmodel.MemberSelectViewModel
import app.binding2.MemberSelectBinding
import app.chatroom.ui.getTimelineSimpleType
import app.member.selection.PersonListFragment
import app.member.selection.SelectedMembersViewModel
import app.member.selection2.SelectionDeptMemberViewModel
import app.memberlist.FetchCompanyChangeJob
import app.memberlist.MemberListFragment
import app.memberlist.MemberListViewModel
import app.permission.NetworkStateLogger
import app.util.postDelayedScroll
import app.webapps.PopWebappViewModel
import com.evladex.daouoffice.DaouOfficeApplication
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.data.datasource.local.entity.NoticeMessageEntity
import com.evladex.daouoffice.chat.presentation.convey_target_list.ConveyTargetListActivity
import com.evladex.daouoffice.chat.presentation.model.BuddyDataModelInView
import com.evladex.daouoffice.common.data.model.Rationale
import com.evladex.daouoffice.main.constant.ActionToMain
import com.evladex.daouoffice.main.data.model.UploadFileData
import com.evladex.daouoffice.main.presentation.MainActivity
import com.evladex.daouoffice.member.constant.DeptMemberMailTypeConstant
import com.evladex.daouoffice.member.presentation.model.MemberInListView
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedView
import com.evladex.daouoffice.member.presentation.selection_dept_member.SelectedDeptMemberFragment
import com.evladex.daouoffice.setting.presentation.view.LocationAgreementSettingActivity
import com.evladex.daouoffice.setting.presentation.view.SettingSimplePasswordActivity
import com.evladex.daouoffice.share.presentation.ShareSelectorAppActivity
import com.evladex.daouoffice.share.presentation.model.SelectorAppInView
import com.evladex.daouoffice.share.presentation.model.SelectorAppType
import com.evladex.daouoffice.simple_password.presentation.SimplePasswordActivity
import com.evladex.daouoffice.today.presentation.TodaySettingActivity
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.threeten.bp.LocalDate

/**
 * Both fields are fixed at construction, so an instance keeps running the same branch; a wrong
 * pairing of owner and kind shows up as a ClassCastException on the first call, not when the
 * object is built.
 */
class ActivityEventHandler(
    val owner: Any,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val it = p1 as CalendarDay
                // CalendarDay counts months from 0.
                var date: LocalDate = LocalDate.of(it.year, it.month + 1, it.day)
                val viewModel = owner as SearchChatMessageViewModel
                // The filter text is year, month and day joined by dashes with no zero padding, so
                // a one-digit month or day stays one digit.
                viewModel.mutableSenderFilter.value = "${date.year}-${date.monthValue}-${date.dayOfMonth}"

                return Unit
            }
            1 -> {
                val it = p1 as List<BuddyDataModelInView>
                val fragment = owner as ChatListFragment

                // Items are changed in place before the list goes to the adapter, so the adapter
                // gets the same objects with the timeline type already set; items whose buddySeq
                // is null keep whatever type they had and are still submitted.
                it.forEach {
                    if (it.buddySeq != null) {
                        val buddySeq = it.buddySeq!!.toLong()
                        val timelineViewModel = fragment.sharedViewModel
                        it.timelineDaySimpleType = timelineViewModel.timelineRepository.getTimelineSimpleType(buddySeq)
                    }
                }

                fragment.adapter.submitList(it)

                return Unit
            }
            2 -> {
                val it = p1 as BuddyDataModelInView
                val noticeMessage = owner as NoticeMessageEntity

                // copy leaves the incoming buddy untouched and returns a new one carrying owner as
                // its notice message, and that new object is what the caller receives.
                return it.copy(noticeMessage = noticeMessage)
            }
            3 -> {
                // owner is a mutable reference cell, so writing element changes a variable shared
                // with whoever created that cell.
                val it = p1 as String

                (owner as Ref.ObjectRef<String>).element = it

                return Unit
            }
            // Kind 4 (the member screen's end of a reset sync) called a resetSync that the member
            // view model does not have, and nothing builds this kind.
            5 -> {
                // The pair carries the chosen members and whether they are forwarded one by one;
                // both go back to the calling screen as extras of the result intent.
                p1 as Pair<ArrayList<out Parcelable>, Boolean>
                val selectedMembers = p1.first
                val forwardIndividually = p1.second
                val resultData = Intent().apply {
                    this.putParcelableArrayListExtra("selected_member_list", selectedMembers)
                    this.putExtra("forward_individually", forwardIndividually)
                }

                val owner = owner as ConveyTargetListActivity
                // The result is set before finish so the calling activity receives it with
                // RESULT_OK.
                owner.setResult(Activity.RESULT_OK, resultData)
                owner.finish()

                return Unit
            }
            6 -> {
                val it = p1 as String

                val viewModel = owner as MemberListViewModel
                // The job is built and run at once with the view model and the received string.
                FetchCompanyChangeJob(viewModel, it)()

                return Unit
            }
            7 -> {
                val it = p1 as Boolean
                val binding = owner as RecyclerTextBinding

                // The flag is the negation of the received value: true turns it off, false turns
                // it on.
                binding.setFlag(!it)

                return Unit
            }
            8 -> {
                // The Boolean picks between the exclude-fixed and exclude-fixed-selected calls,
                // and importDepartmentFlag picks whether the member is mapped as a department
                // entry or a member entry, giving four possible calls, each with a one-item list.
                p1 as Pair<Boolean, MemberInListView>
                val it = p1.first
                val fragment = owner as MemberListFragment
                if (it) {
                    if (fragment.importDepartmentFlag) {
                        fragment.departmentListViewModel.excludeFixedDepts(listOf(p1.second.mapToSelectedDeptMemberInView()))
                    } else {
                        fragment.departmentListViewModel.excludeFixedMembers(listOf(p1.second.mapToSelectedMemberInView()))
                    }
                } else {
                    if (fragment.importDepartmentFlag) {
                        fragment.departmentListViewModel.excludeFixedSelectedDepts(listOf(p1.second.mapToSelectedDeptMemberInView()))
                    } else {
                        fragment.departmentListViewModel.excludeFixedSelectedMembers(listOf(p1.second.mapToSelectedMemberInView()))
                    }
                }

                return Unit
            }
            9 -> {
                val it = p1 as List<BuddyDataModelInView>
                val fragment = owner as ChatListInConveyFragment
                fragment.chatListAdapter.submitList(it)

                return Unit
            }
            10 -> {
                val it = p1 as Int
                val binding = (owner as PersonListFragment).binding!! as MemberSelectBinding
                val recyclerView = binding.listView
                // Scrolls the member list to the received position after 200 ms, passing false as
                // the last argument.
                recyclerView.postDelayedScroll(it, 200L, false)

                return Unit
            }
            11 -> {
                val it = p1 as List<MemberInSelectedView>
                val viewmodel = owner as SelectedMembersViewModel
                viewmodel.excludeMembers(it)

                return Unit
            }
            12 -> {
                val it = p1 as List<Nothing>
                val fragment = owner as SelectedDeptMemberFragment

                // Only the reference mail type updates this fragment's list; for any other type
                // the call does nothing.
                if (fragment.mailType == DeptMemberMailTypeConstant.Reference) {

                    fragment.selectedMemberAdapter.submitList(it)

                    val binding = fragment.binding!!
                    val recyclerView = binding.recyclerView
                    // After submitting, the list is scrolled to position 1 after 200 ms with the
                    // last argument true.
                    recyclerView.postDelayedScroll(1, 200L, true)
                }

                return Unit
            }
            13 -> {
                val it = p1 as List<Nothing>

                val viewModel = owner as SelectionDeptMemberViewModel

                // The mail type's ordinal selects the list: 0 receivers, 1 references, 2 hidden
                // references; any other ordinal throws.
                when (viewModel.mailType.ordinal) {
                    0 -> {
                        // The merged list is written to both selectedMembersData and the chosen
                        // list, so after this branch the two hold the same value.
                        val new = viewModel.prependUniqueMembers(viewModel.receiverMembersData.value, it)
                        viewModel.selectedMembersData.value = new
                        viewModel.receiverMembersData.value = new
                    }
                    1 -> {
                        val new = viewModel.prependUniqueMembers(viewModel.referenceMembersData.value, it)
                        viewModel.selectedMembersData.value = new
                        viewModel.referenceMembersData.value = new
                    }
                    2 -> {
                        val new = viewModel.prependUniqueMembers(viewModel.hiddenReferenceMembersData.value, it)
                        viewModel.selectedMembersData.value = new
                        viewModel.hiddenReferenceMembersData.value = new
                    }
                    else -> throw NoWhenBranchMatchedException()
                }

                return Unit
            }
            14 -> {
                p1 as String

                // The received text is only cast; the answer comes from the stored room name and
                // is true when that name is null, empty or only whitespace.
                return (owner as RenameVm).roomName.value?.isBlank() ?: true
            }
            15 -> {
                val it = p1 as List<MemberInSelectedView>

                val viewModel = owner as MemberSelectViewModel

                // Works on a copy of the current selection, or an empty list when none is set, so
                // the live value changes only if the limit check passes.
                val currentMembers = viewModel.mutableSelectedMembers.value?.let { ArrayList(it) } ?: ArrayList()
                // Incoming members whose id is already selected are dropped, and the rest go to
                // the front in their incoming order.
                val receivedMembers = it.filter { received ->
                    !currentMembers.any { user -> received.id == user.id }
                }
                currentMembers.addAll(0, receivedMembers)

                // The merged list is accepted only with at most 148 entries: with 140 selected and
                // 10 new ones the total is 150, so a message is posted and both live values stay
                // as they were.
                if (currentMembers.size >= 149) {
                    viewModel.postStringMessage(viewModel.appContext.getString(R.string.msg_max_member, "149"))
                } else {
                    viewModel.mutableSelectedMembers.value = currentMembers
                    // mutableCount2 is set to 1 only when the selection was accepted.
                    viewModel.mutableCount2.value = 1
                }

                return Unit
            }
            16 -> {
                p1 as String
                val context = owner as LocationAgreementSettingActivity
                val url = p1

                try {
                    // NEW_TASK is added to the view intent; any exception from building or
                    // starting it, such as no app being able to open the link, is logged and the
                    // screen stays open.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    LogWriter.instance.error("LocationAgreementSettingActivity", "contractLink fail reason $e")
                }

                return Unit
            }
            17 -> {
                p1 as List<Nothing>
                val adapter = (owner as SettingSimplePasswordActivity).wifiListAdapter

                adapter.submitList(p1)

                return Unit
            }
            18 -> {
                val p = p1 as SelectorAppInView
                val context = owner as ShareSelectorAppActivity

                // The main screen is told to share to chat when the picked app is of type Chat and
                // to mail for every other type; the incoming share intent's action and all its
                // extras are passed on.
                val intent = Intent(context, MainActivity::class.java)
                    .putExtra(
                        "actionName",
                        if (p.type == SelectorAppType.Chat) ActionToMain.SHARE_CHAT else ActionToMain.SHARE_MAIL
                    )
                    .setAction(context.intent.action)
                    .putExtras(context.intent)

                context.startActivity(intent)
                // The selector closes after handing off, so back navigation does not return to it.
                context.finish()

                return Unit
            }
            19 -> {
                // Fills the given rationale in place with the settings-redirect texts from the
                // activity's resources; kind 20 does the same from a fragment.
                val rationale = p1 as Rationale
                val fragment = owner as FragmentActivity

                rationale.title = fragment.getString(R.string.permission_setting_title)

                val message = fragment.getString(R.string.permission_s_dialog_setting_message)
                // When the flag is true the permission name is the media and audio names joined by
                // a comma and space, otherwise the storage name; String.format puts it into the
                // message template.
                val permissionName = if (NetworkStateLogger.isTiramisuOrLater) {
                    fragment.getString(R.string.permission_media) + ", " + fragment.getString(R.string.permission_audio)
                } else {
                    fragment.getString(R.string.permission_storage)
                }
                rationale.message = String.format(message, permissionName)

                rationale.confirmText = fragment.getString(R.string.common_setting_next)
                rationale.cancelText = fragment.getString(R.string.common_setting_cancel)

                return Unit
            }
            20 -> {
                val rationale = p1 as Rationale
                val fragment = owner as Fragment

                rationale.title = fragment.getString(R.string.permission_setting_title)

                val message = fragment.getString(R.string.permission_s_dialog_setting_message)
                val permissionName = if (NetworkStateLogger.isTiramisuOrLater) {
                    fragment.getString(R.string.permission_media) + ", " + fragment.getString(R.string.permission_audio)
                } else {
                    fragment.getString(R.string.permission_storage)
                }
                rationale.message = String.format(message, permissionName)

                rationale.confirmText = fragment.getString(R.string.common_setting_next)
                rationale.cancelText = fragment.getString(R.string.common_setting_cancel)

                return Unit
            }
            21 -> {
                val it = p1 as Boolean

                // Only a true result closes the screen with RESULT_OK and setting_result set to
                // true; false leaves the activity open and sets no result.
                if (it) {
                    val resultData = Intent().apply {
                        this.putExtra("setting_result", it)
                    }

                    val context = owner as SimplePasswordActivity
                    context.setResult(Activity.RESULT_OK, resultData)
                    context.finish()
                }

                return Unit
            }
            // Kinds 22 to 24 and 26 were Room's own callbacks, merged into this class by the minifier;
            // the Room library now runs its own.
            25 -> {
                // When the element is the collection itself, a fixed marker is used instead of its
                // own toString, which would recurse into itself; a null element prints as null.
                return if (p1 === owner) "(this Collection)" else p1.toString()
            }
            27 -> {
                val it = p1 as KoinApplication

                // Configures the Koin application passed in: Android logger first, then the owning
                // application as Android context, then the app's module list.
                it.androidLogger()
                it.androidContext(owner as DaouOfficeApplication)
                it.modules(KoinModules.modules)

                return Unit
            }
            28 -> {
                val it = p1 as List<Nothing>
                val adapter = (owner as TodaySettingActivity).adapter
                adapter.submitList(it)

                return Unit
            }
            else -> {
                // Any kind not matched above arrives here, so p1 must be an UploadFileData.
                val uploadFileData = p1 as UploadFileData

                // The upload data is serialized with Gson and placed between single quotes as the
                // argument of attachFileSuccess, which the view model runs as script in the web
                // app.
                val fileJs = "attachFileSuccess('${Gson().toJson(uploadFileData)}')"
                (owner as PopWebappViewModel).runJavascript(fileJs)

                return Unit
            }
        }
    }
}
