/*
 * Loads more room messages, keyed on the first message currently shown, and merges them into the
 * view model. load passes that message's id to getRoomMessageUseCase and collects every result
 * with MoreMessageListCollector. Only success results change state.
 */
package app.chatroom.ui

import com.evladex.daouoffice.chat.data.model.ExtParameter
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import common.domain.DataResult
import kotlinx.coroutines.flow.FlowCollector

class MoreMessageListLoader(private val viewModel: ChatRoomViewModel) {
    suspend fun load() {
        // Falls back to -1 when the list is null or empty, or when the first message has no id.
        val firstMessageId = viewModel.messageList.value
            ?.firstOrNull()
            ?.messageId
            ?: -1L
        viewModel.getRoomMessageUseCase(viewModel.roomType, firstMessageId, viewModel.roomSeq, viewModel.currentUserSeq)
            .collect(MoreMessageListCollector())
    }

    inner class MoreMessageListCollector : FlowCollector<DataResult<Triple<List<ChatMessageModelInView>, ExtParameter?, Boolean>>> {
        override suspend fun emit(value: DataResult<Triple<List<ChatMessageModelInView>, ExtParameter?, Boolean>>) {
            if (value is DataResult.SuccessResult) {
                val (originalTargetMessageList, extParameter, isInitialLoading) = value.data
                // The flagged second result holds only the messages whose link previews were
                // filled in; they replace their rows, and room name and push settings are not
                // updated here.
                if (isInitialLoading) {
                    viewModel.replaceMessages(originalTargetMessageList)
                } else {
                    // Fetched messages are placed before the current ones and the whole list is
                    // regrouped. For example, 20 fetched plus 30 shown gives 50 messages to group.
                    viewModel.messageList.value = viewModel.applyMessageGrouping(
                        originalTargetMessageList + (viewModel.messageList.value ?: listOf())
                    )
                    viewModel.updateRoomName(extParameter?.chatRoomName)
                    // usePush falls back to false when extParameter is null.
                    viewModel.chatRoomDrawerLayout.usePush.value = extParameter?.usePush ?: false
                }
            }
        }
    }
}
