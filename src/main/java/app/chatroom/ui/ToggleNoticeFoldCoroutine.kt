package app.chatroom.ui

import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Folds or unfolds the room's notice banner, as its time text and more button launch it. */
class ToggleNoticeFoldCoroutine(private val viewModel: ChatRoomViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.noticeMessageContainer.changeNoticeMessageFoldFlag()
}
