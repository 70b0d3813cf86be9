/*
 * Bundles several unrelated deferred actions into one Function0, so a caller supplies a target
 * object, an argument and a case number, then calls invoke later. Each case casts target and arg
 * to the types it expects, so a caseId paired with the wrong objects fails with ClassCastException
 * only when invoke runs. The cases mark the chat list as loading and show its search keyboard,
 * clear a failed file flag, show a webapp retry dialog, open a chat room, or cancel running
 * coroutine work and clear pending state.
 */
package app.chat.share

import com.evladex.daouoffice.R
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.binding2.ListBinding
import app.auth.viewmodel.UpdateAppViewModel
import app.common.showKeyboard
import com.evladex.daouoffice.chat.constant.RoomTypeConstant
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import com.evladex.daouoffice.webapps.presentation.PopWebappActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import evmetix.EvmeTixListViewModel
import java.util.concurrent.CancellationException

/** Runs one of several deferred actions on [target] and [arg], chosen by [caseId]. */
class DelegatingAction(private val target: Any, private val arg: Any, private val caseId: Int) :
    Function0<Any?> {

    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                ((target as ChatListFragment).chatListViewModel.isLoading as MutableLiveData<Boolean>).setValue(true)
                // arg must be the chat list's binding; the keyboard opens on the search field in
                // its toolbar.
                val searchEdit = (arg as ListBinding).toolbar.searchInput
                searchEdit.showKeyboard()
                return Unit
            }
            1 -> {
                val viewModel = target as ChatRoomViewModel
                // indexOf compares by equals; if the message is no longer in the list it returns
                // -1 and nothing changes.
                val index = viewModel.getMessages().indexOf(arg as ChatMessageModelInView)
                if (index != -1) {
                    viewModel.getMessages()[index].isFileLoading = false
                    // postValue can be called off the main thread; observers receive the index
                    // later on the main thread.
                    viewModel.failedMessageIndex.postValue(index)
                }
                return Unit
            }
            2 -> {
                PopWebappActivity.showRetryDialog(20, target as PopWebappActivity, arg as String)
                return Unit
            }
            3 -> {
                val longValue = arg as Long
                val activity = target as MVVMActivity<*, *>
                val intent = Intent(activity, ChatRoomActivity::class.java)
                // arg is the room number and goes into the intent as a Long extra.
                intent.putExtra("room_seq", longValue)
                intent.putExtra("chat_type", RoomTypeConstant.ROOM)
                intent.putExtra("is_leaved_room", true)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left)
                return Unit
            }
            // Case 4 was Room's own read-only connection setup, which Room now runs itself.
            5 -> {
                val cause = CancellationException("user cancel")
                (target as kotlinx.coroutines.Job).cancel(cause)
                val viewModel = arg as UpdateAppViewModel
                viewModel.clearPending()
                viewModel.updateResult.setValue(null)
                return Unit
            }
            else -> {
                // caseId 4 and any other number not matched above land here, so target must be a
                // CoroutineScope and arg an EvmeTixListViewModel.
                val cause = CancellationException("cancel itself")
                cause.initCause(null)
                (target as CoroutineScope).cancel(cause)
                (arg as EvmeTixListViewModel).clearPending()
                return Unit
            }
        }
    }
}
