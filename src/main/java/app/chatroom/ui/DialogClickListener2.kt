/*
 * Routes a dialog's button click to one of several screen actions, chosen by popUpType. Each case
 * casts host and data to the types it expects, so a type number paired with the wrong host or
 * payload throws a ClassCastException at click time. Cases 4 to 7 share one rule: an update
 * importance of "high" or "urgent" closes the screen, and any other value lets the user continue.
 * The clicked button index is not read.
 */
package app.chatroom.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.common.openUrl
import com.evladex.daouoffice.auth.domain.model.UpdateDialogData
import com.evladex.daouoffice.auth.presentation.view.LoginActivity
import com.evladex.daouoffice.chat.data.model.MemberData
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.evladex.daouoffice.alnomex.presentation.model.AlnoMexRoomViewData
import com.evladex.daouoffice.main.presentation.MainActivity
import com.evladex.daouoffice.webapps.presentation.AddConWebappActivity
import com.evladex.daouoffice.webapps.presentation.PopWebappActivity
import app.login.LoginFragment
import app.login.LoginServerFragment
import app.notice.DeleteNoticeCoroutine
import app.notice.NoticeFragment
import app.permission.PermissionFragment
import app.permission.PermissionResult
import app.webapps.SkipUpdateLoginCoroutine
import alnomex.room.RoomBottomSheetDialog
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

class DialogClickListener2(
    val host: Any,
    val data: Any,
    val popUpType: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (popUpType) {
            0 -> {
                // Case 0 builds the chat room view model and runs the kick-out job in that view
                // model's scope.
                val vm = (host as ChatRoomActivity).createViewModel()
                vm.launch(EmptyCoroutineContext) { KickOutMemberJob(vm, data as MemberData).run() }
            }
            1 -> {
                (host as ChatRoomActivity).lifecycleScope.launch {
                    // This is tied to the activity's lifecycleScope, so the deletion is cancelled
                    // if the activity is destroyed first.
                    DeleteMessageCoroutine(host, data as ChatMessageModelInView)()
                }
            }
            // Completes the fragment's pending permission result as denied, listing every
            // permission in data and an empty second list.
            2 -> {
                (host as PermissionFragment).result.complete(PermissionResult.Denied(
                    (data as Array<String>).toList(),
                    listOf()
                ))
            }
            3 -> {
                val viewModel = (host as NoticeFragment).viewModel
                // data is the long-pressed notice's (id, readAt), as NoticeItemBinding2 sends it.
                // It is handed whole to the delete coroutine.
                val pair = (data as Pair<String, String>)
                viewModel.launch(EmptyCoroutineContext) { DeleteNoticeCoroutine(viewModel, pair).run() }
            }
            4 -> {
                val importance = (data as UpdateDialogData).importance
                (host as AddConWebappActivity).apply {
                    // This is an exact, case-sensitive match, so "High" takes the else branch.
                    if (importance == "high" || importance == "urgent") {
                        finish()
                    } else {
                        dialog?.cancel()
                    }
                }
            }
            5 -> {
                val importance = (data as UpdateDialogData).importance
                (host as PopWebappActivity).apply {
                    if (importance == "high" || importance == "urgent") {
                        finish()
                    } else {
                        dialog?.cancel()
                        // Lower importance closes the dialog, then runs the skip-update login in a
                        // freshly created view model's scope.
                        val viewModel = createViewModel()
                        viewModel.launch(EmptyCoroutineContext) { SkipUpdateLoginCoroutine(viewModel = viewModel)() }
                    }
                }
            }
            6 -> {
                val importance = (data as UpdateDialogData).importance
                (host as LoginFragment).apply {
                    if (importance == "high" || importance == "urgent") {
                        activity?.finish()
                    } else {
                        // Login proceeds with the update_passed_login marker, and LoginActivity
                        // below passes the same marker.
                        viewModel.requestLogin("update_passed_login")
                    }
                }
            }
            7 -> {
                val importance = (data as UpdateDialogData).importance
                (host as LoginActivity).apply {
                    if (importance == "high" || importance == "urgent") {
                        finish()
                    } else {
                        startTargetLogin("update_passed_login")
                    }
                }
            }
            // If the fragment is detached, its activity is null and the click does nothing.
            // Otherwise the URL opens before the activity finishes.
            8 -> {
                (host as LoginServerFragment).activity?.also { activity ->
                    (data as String).let {
                        activity.openUrl(it)
                        activity.finish()
                    }
                }
            }
            // Forwards the chosen room's data to the bottom sheet's view model.
            9 -> (host as RoomBottomSheetDialog).getViewModel().dispatchRoomEntry(data as AlnoMexRoomViewData)
            else -> {
                // Every other popUpType, including negatives, is treated as a MainActivity update
                // prompt.
                MainActivity.handleUpdateAction(host as MainActivity, data as UpdateDialogData)
            }
        }
    }
}
