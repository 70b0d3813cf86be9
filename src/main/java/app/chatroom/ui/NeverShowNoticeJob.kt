package app.chatroom.ui

import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The notice's "never show" job as the room's notice dialog launches it. */
class NeverShowNoticeJob(private val viewModel: ChatRoomViewModel, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // All state lives in the notice container; this job only delegates.
        viewModel.noticeMessageContainer.neverShowThisNoticeMessage()
    }
}
