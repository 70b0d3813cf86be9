package chatroomui

import android.view.View
import android.widget.Toast
import app.common.hideKeyboard
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.chat.presentation.model.EmoticonContainerStateModel

/**
 * What the chat room does with one of its view model's events, chosen by kind: 1 leaves the
 * room's screen, 2 shows an error text, 7 tells that a download finished, 8 scrolls to the newest
 * message after the list was resized, 9 shows or hides the emoticon panel; the other events carry
 * nothing the screen shows.
 */
class ChatRoomEventHandler(private val activity: ChatRoomActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = activity.binding ?: return
        when (kind) {
            1 -> activity.finish()
            2 -> (value as? String ?: (value as? Int)?.let { activity.getString(it) })?.let {
                Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
            }
            7 -> Toast.makeText(activity, activity.getString(R.string.d_download_saved_onoffice), Toast.LENGTH_SHORT).show()
            8 -> binding.messageList.adapter?.let { binding.messageList.scrollToPosition(maxOf(0, it.itemCount - 1)) }
            9 -> (value as? EmoticonContainerStateModel)?.let { state ->
                binding.bottomFragment.visibility = if (state.visible) View.VISIBLE else View.GONE
                if (state.visible && !state.showKeyboard) binding.messageInput.hideKeyboard()
            }
            else -> {}
        }
    }
}
