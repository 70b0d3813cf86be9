package app.chatroom.ui

import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A file row's cancel button: stops the message's upload or download and takes its job off the tracked ones. */
class CancelMessageCoroutine(
    private val viewModel: ChatRoomViewModel,
    private val message: ChatMessageModelInView?,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val messageId = message?.messageId ?: return
        viewModel.activeDownloads.remove(messageId)?.cancel()
    }
}
