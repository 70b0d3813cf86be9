package app.chatroom.ui

import app.common.hideKeyboard
import app.common.showKeyboard
import app.util.ViewVisibilityUtils
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity

/**
 * Shows or hides the emoticon panel under the input. Opening it lowers the keyboard; closing it
 * brings the keyboard back only when the input had focus.
 */
class ToggleEmoticonCoroutineV2(private val isVisible: Boolean, private val activity: ChatRoomActivity, private val isInputFocus: Boolean) {
    suspend operator fun invoke() {
        val binding = activity.binding!!
        if (isVisible) {
            binding.messageInput.hideKeyboard()
            ViewVisibilityUtils.show(binding.bottomFragment)
        } else {
            ViewVisibilityUtils.hide(binding.bottomFragment)
            if (isInputFocus) binding.messageInput.showKeyboard()
        }
    }
}
