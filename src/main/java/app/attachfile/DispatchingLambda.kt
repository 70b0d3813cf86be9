/*
 * Runs one of several small callbacks behind a single one-argument function type, chosen by the
 * integer kind given at construction. The argument, when a kind uses it, is cast to that kind's
 * expected type, and the two captured values are cast to the activity, fragment, view model or
 * flag that the kind acts on. Every branch returns Unit, and a mismatched argument or capture
 * fails with a ClassCastException. Kinds cover saving attached files, chat room effects, member
 * selection results, selector dialogs and permission requests.
 */
package app.attachfile

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.chat.search.RationaleLambda
import app.handlers.SearchMessageFragment
import app.chat.search.SelectionListenerLambda
import app.chat.share.ChatListFragment
import app.chat.share.ChatListViewModel
import app.chatroom.ui.DownloadDialogClickListener
import app.chatroom.ui.SafStatusCoroutine
import app.chatroom.ui.ShowCameraCoroutine
import app.chatroom.ui.ShowImagePickerCoroutine
import app.common.uniqueFileName
import app.common.viewFile
import app.dialog2.RadioBottomSheetProperty
import app.dialog2.RadioBottomSheetSelectionItemModel
import app.errors.FileDownloadException
import app.logging.LogWriter
import com.evladex.daouoffice.R
import member.viewmodel.MemberSelectViewModel
import app.member.selection.PersonListFragment
import app.member.selection.SelectedMembersViewModel
import app.selector.SelectorDialogFragment
import app.selector.SelectorViewModel
import app.setting.ui.SimplePasswordWifiDialogListener
import app.setting.viewmodel.SettingSimplePasswordViewModel
import com.evladex.daouoffice.chat.data.model.FileLoadingStatus
import com.evladex.daouoffice.chat.presentation.albumlist.AlbumListActivity
import com.evladex.daouoffice.chat.presentation.attachfile.AttachFileListActivity
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomEffect
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.convey_target_list.ConveyTargetListActivity
import com.evladex.daouoffice.chat.presentation.long_message_viewer.LongMessageViewerActivity
import com.evladex.daouoffice.chat.presentation.model.AttachFileInView
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.evladex.daouoffice.chat.presentation.model.EmoticonContainerStateModel
import com.evladex.daouoffice.common.data.model.PermissionRequest
import com.evladex.daouoffice.common.domain.model.DownloadFileByFileUseCase
import com.evladex.daouoffice.common.presentation.view.FileProxyActivity
import com.evladex.daouoffice.imageviewer.presentation.ImageViewerActivity
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedView
import com.evladex.daouoffice.member.presentation.profile.ProfileActivity
import com.evladex.daouoffice.member.presentation.selection_member.SelectionMemberActivity
import com.evladex.daouoffice.setting.data.datasource.local.entity.SimplePasswordWIFIEntity
import com.evladex.daouoffice.setting.presentation.view.SettingSimplePasswordActivity
import com.evladex.daouoffice.webapps.domain.model.AttachFile
import com.evladex.daouoffice.webapps.presentation.PreviewActivity
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * One-argument function shared by several callers; [kind] selects the behaviour and
 * [capturedFirst] / [capturedSecond] hold the values each behaviour needs.
 */
class DispatchingLambda(
   val capturedFirst: Any?,
   val capturedSecond: Any?,
   val kind: Int
) : (Any?) -> Any? {

   /**
    * Kind 7, and any kind not listed, falls to the else branch and does nothing but return Unit.
    */
   override fun invoke(arg: Any?): Any? {
      when (kind) {
         0 -> {
            val view = arg as AttachFileInView
            val activity = capturedFirst as AttachFileListActivity
            // The saved name comes from the uniqueFileName extension run against this activity,
            // and the copied view carries that same name so the callback and the document picker
            // agree.
            val uniqueFileName = view.fileName.uniqueFileName(activity)
            val renamedView = view.copy(fileName = uniqueFileName)
            // The view model and the renamed view travel inside the callback, so the save is
            // finished by that callback once the create-document flow returns.
            FileProxyActivity.startCreateDocument(
               activity,
               uniqueFileName,
               AttachFileSaveCallback(capturedSecond as AttachFileListViewModel, renamedView)
            )
            return Unit
         }
         1 -> {
            val email = arg as String
            val skipNext = capturedSecond as Ref.BooleanRef
            // The flag suppresses exactly one email. With the flag true, the first value only
            // clears it; the second and later values reach the subtitle.
            if (skipNext.element) {
               skipNext.element = false
            } else {
               val viewModel = capturedFirst as ChatRoomViewModel
               viewModel.mutableSubtitle.value = email
            }

            return Unit
         }
         2 -> {
            val options = arg as RadioBottomSheetProperty
            val fragment = capturedFirst as SearchMessageFragment
            // Each member becomes a radio row whose image path is the host name value followed by
            // the member's image path, for example "H" and "/p.png" giving "H/p.png".
            options.items = fragment.viewModel.memberList.map { member ->
               RadioBottomSheetSelectionItemModel(
                  member.memberName,
                  "${fragment.viewModel.hostName.value}${member.memberImage}",
                  member
               )
            }
            options.title = capturedSecond as String
            // indexOfFirst yields -1 when no member is marked clicked, so the sheet then opens
            // with no preselected row.
            options.selectedIndex = fragment.viewModel.memberList.indexOfFirst { it.isClicked }
            options.onSelected = SelectionListenerLambda(fragment, 0)
            return Unit
         }
         3 -> {
            val fragment = capturedFirst as ChatListFragment
            // The argument is ignored; the refresh runs in the fragment's lifecycle scope, so it
            // is cancelled when that lifecycle is destroyed.
            fragment.lifecycleScope.launch { (capturedSecond as ChatListViewModel).refreshBuddyList() }
            return Unit
         }
         4 -> {
            val effect = arg as ChatRoomEffect
            val activity = capturedFirst as ChatRoomActivity
            // The room's effects as its view model and bindings emit them: the drawer's rows
            // (Dismiss, Refresh, Hide) open the album, the file list and the member picker; the
            // input bar's (Reload, Back) the camera and the image picker; Retry the file picker;
            // Close and Cancel end the screen.
            when (effect) {
               is ChatRoomEffect.LongMessageViewer -> {
                  val message = effect.message
                  // Blank text, including only whitespace, opens nothing.
                  if (message.isNotBlank()) {
                     val intent = Intent(activity, LongMessageViewerActivity::class.java)
                     intent.putExtra("message", message)
                     activity.startActivity(intent)
                  }
               }
               is ChatRoomEffect.Profile -> {
                  val intent = Intent(activity, ProfileActivity::class.java)
                  intent.putExtra("UserSeq", effect.memberId)
                  activity.startActivity(intent)
               }
               is ChatRoomEffect.DismissEffect -> {
                  // The same room sequence from the captured view model is handed to both the
                  // album list and the attached file list.
                  val roomSeq = (capturedSecond as ChatRoomViewModel).roomSeq
                  activity.startActivity(
                     Intent(activity, AlbumListActivity::class.java).putExtra("room_seq", roomSeq)
                  )
               }
               is ChatRoomEffect.RefreshEffect -> {
                  val roomSeq = (capturedSecond as ChatRoomViewModel).roomSeq
                  activity.startActivity(
                     Intent(activity, AttachFileListActivity::class.java).putExtra("room_seq", roomSeq)
                  )
               }
               is ChatRoomEffect.ReloadEffect -> {
                  activity.lifecycleScope.launch { ShowCameraCoroutine(activity)() }
               }
               is ChatRoomEffect.BackEffect -> {
                  activity.lifecycleScope.launch { ShowImagePickerCoroutine(activity)() }
               }
               is ChatRoomEffect.ImageViewer -> {
                  // Both checks must pass: an empty list or an index of -1 leaves the viewer
                  // closed.
                  if (effect.imageList.isNotEmpty()) {
                     val startPosition = effect.index
                     if (startPosition != -1) {
                        // putParcelableArrayListExtra takes an ArrayList, hence the cast of the
                        // effect's list rather than a copy.
                        val intent = Intent(activity, ImageViewerActivity::class.java)
                           .putParcelableArrayListExtra(
                              "attach_file_list",
                              effect.imageList as ArrayList<AttachFile>
                           )
                           .putExtra("startPosition", startPosition)
                        activity.startActivity(intent)
                     }
                  }
               }
               is ChatRoomEffect.AttachFileDownloader -> {
                  // The dialog offers a single save item, and the chosen position is handled by
                  // the download listener built for this effect's file.
                  val dialog = SelectorDialogFragment()
                  val items = arrayOf(activity.getString(R.string.chat_file_save))
                  val listener = DownloadDialogClickListener(activity, effect.file)
                  dialog.selectorItems = items.toList()
                  dialog.listener = listener
                  dialog.show(activity.supportFragmentManager, "DownloadNoticeFileDialog")
               }
               is ChatRoomEffect.RetryEffect -> {
                  // Called directly on the activity, not launched in its lifecycle scope like the
                  // camera and image picker branches.
                  SafStatusCoroutine(activity)()
               }
               is ChatRoomEffect.HideEffect -> {
                  val launcher = activity.galleryLauncher
                  // An empty fixed list means no member starts locked in the picker.
                  val fixedMembers = ArrayList<MemberInSelectedView>()
                  val intent = Intent(activity, SelectionMemberActivity::class.java)
                  intent.putExtra("fixed_member_list", fixedMembers)
                  intent.putExtra("title_type", "chat")
                  intent.putExtra("EXTRA_SELECT_MODE", true)
                  intent.putExtra("is_import_department_member", false)
                  // Started through the activity's gallery launcher, so the picker's result goes
                  // to whatever callback that launcher was registered with.
                  launcher.launch(intent)
               }
               is ChatRoomEffect.OpenFile -> {
                  activity.viewFile(effect.uri, effect.fileName)
               }
               is ChatRoomEffect.Preview -> {
                  val intent = Intent(activity, PreviewActivity::class.java)
                  intent.putExtra("preview_url", effect.url)
                  activity.startActivity(intent)
               }
               is ChatRoomEffect.CloseEffect, is ChatRoomEffect.CancelEffect -> {
                  activity.finish()
               }
               // The picker's result comes back to ChatRoomResultHandler 1, which forwards.
               is ChatRoomEffect.ConveyEffect -> {
                  // The file launcher is passed along so the target list reports back through it.
                  ConveyTargetListActivity.Launcher.start(activity, activity.fileLauncher)
               }
            }
            return Unit
         }
         5 -> {
            val text = arg as String
            val viewModel = capturedFirst as ChatRoomViewModel
            // The emoticon container is collapsed on every text change before visibility is worked
            // out.
            viewModel.emoticonContainerState.value = EmoticonContainerStateModel(false, false)
            // Visibility is false only when the text is blank and no emoticon is selected. Text "
            // " with no emoticon gives false, while empty text with an emoticon selected gives
            // true.
            val visible = !(text.isBlank() && viewModel.selectedEmoticon.value == null)
            (capturedSecond as MutableLiveData<Boolean>).value = visible
            return Unit
         }
         6 -> {
            // Failure path of a file download: any exception arrives here, with the message and
            // view model captured when the download began.
            val exception = arg as Exception
            val viewModel = capturedSecond as ChatRoomViewModel
            val message = capturedFirst as ChatMessageModelInView
            // The device copy of the message's file is deleted before any state is reset.
            message.deleteFileInDevice(viewModel.application)
            // Looked up by equality in the current list; if the message is no longer there, only
            // the toast below still happens.
            val index = viewModel.getMessages().indexOf(message)
            if (index != -1) {
               val item = viewModel.getMessages()[index]
               // Progress, current size and the loading flag are cleared on the same list item, so
               // a retry starts from zero.
               item.progress = 0
               item.currentFileSize = 0
               item.isFileLoading = false
               // postValue is used so the index can be published even when this callback runs off
               // the main thread.
               viewModel.failedMessageIndex.postValue(index)
            }
            // A FileDownloadException shows the download-failed message; any other exception is
            // reported as a network error.
            if (exception is FileDownloadException) {
               viewModel.showToast(R.string.chat_file_download_failed)
            } else {
               viewModel.showToast(R.string.common_network_error)
            }
            return Unit
         }
         8 -> {
            // The forward picker's members, with the single/group choice: true sends to each
            // member on their own.
            val members = arg as List<MemberInSelectedView>
            val viewModel = (capturedFirst as PersonListFragment).sharedViewModel
            val selectAll = (capturedSecond as SelectedMembersViewModel).selectionEnabled
            // The list is copied into a new ArrayList, so later changes to the incoming list do
            // not reach the shared view model.
            viewModel.mutableMembersWithFlag.value = Pair(ArrayList(members), selectAll)
            return Unit
         }
         9 -> {
            // Selected members may be null, which the next line turns into an empty result.
            val selectedMembers = (capturedFirst as MemberSelectViewModel).selectedMembers.value
            // Fixed members are filtered out, so only members the user added themselves are
            // returned.
            val result: List<MemberInSelectedView> = selectedMembers?.filterNot { it.fixed } ?: emptyList()
            val intent = Intent()
            intent.putExtra("selected_member_list", result as Serializable)
            val activity = capturedSecond as SelectionMemberActivity
            // Both URLs are copied unchanged from the launching intent and are null when that
            // intent did not carry them.
            intent.putExtra("success_url", activity.intent.getStringExtra("success_url"))
            intent.putExtra("fail_url", activity.intent.getStringExtra("fail_url"))
            // RESULT_OK is set before finish so the caller receives the selection.
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
            return Unit
         }
         10 -> {
            val position = arg as Int
            val dialog = capturedFirst as SelectorDialogFragment
            // The listener always runs first; the dialog is closed only afterwards and only when
            // the view model's dismissOnSelect flag is set.
            dialog.listener.onItemSelected(dialog, position)
            if ((capturedSecond as SelectorViewModel).dismissOnSelect) {
               dialog.dismiss()
            }
            return Unit
         }
         11 -> {
            val entity = arg as SimplePasswordWIFIEntity
            val dialog = SelectorDialogFragment()
            val activity = capturedFirst as SettingSimplePasswordActivity
            // One item only, so a tap can only mean forgetting this entity, which the listener
            // receives with the view model.
            val items = arrayOf(activity.getString(R.string.wifi_forget))
            val listener = SimplePasswordWifiDialogListener(capturedSecond as SettingSimplePasswordViewModel, entity)
            dialog.selectorItems = items.toList()
            dialog.listener = listener
            dialog.show(activity.supportFragmentManager, "DeleteWifiDialog")
            return Unit
         }
         12 -> {
            val request = arg as PermissionRequest
            // The permission list is assigned before the rationale is registered; kind 13 does the
            // same with a fragment as host.
            request.permissionList = capturedFirst as List<String>
            // The request's rationale is a RationaleLambda with kind 19 built on the captured
            // activity.
            request.Rationale(RationaleLambda(capturedSecond as androidx.fragment.app.FragmentActivity, 19))
            return Unit
         }
         13 -> {
            val request = arg as PermissionRequest
            request.permissionList = capturedFirst as List<String>
            // Same as kind 12, except the rationale is built on a fragment with kind 20.
            request.Rationale(RationaleLambda(capturedSecond as Fragment, 20))
            return Unit
         }
         // Kinds 14 to 28 and the last one were DAO transaction blocks, which the DAOs now run
         // themselves.
         else -> return Unit
      }
   }
}
