/*
 * Applies the result of sending one pending message to the chat room view model. A success result
 * yields an uploaded copy carrying the server's ids and metadata, which is passed on as either a
 * received message or a replacement. An error result swaps the pending entry for a failed copy in
 * the posted list.
 */
package app.chatroom.ui

import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.evladex.daouoffice.chat.presentation.model.MessageSendingStatus
import common.domain.DataResult
import kotlinx.coroutines.flow.FlowCollector

class ChatMessageCollector<T>(
    val viewModel: ChatRoomViewModel,
    val message: ChatMessageModelInView
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (value) {
            is DataResult.SuccessResult<*> -> {
                // The payload must be a Pair of the server's message and the add-directly flag, or
                // the cast throws a ClassCastException. The unread count below is members minus
                // one, so 5 members give 4.
                val (resultMessageInfo, needToAddDirectly) = value.data as Pair<ChatMessageModelInView, Boolean>

                // Without a loaded message list the unread count falls back to 0
                val uploadedMessage = message.copy(
                    messageId = resultMessageInfo.messageId,
                    unreadCount = (viewModel.memberList.value?.size ?: 1) - 1,
                    confirmUsers = listOf(viewModel.currentUserSeq),
                    cmid = resultMessageInfo.cmid,
                    metaData = resultMessageInfo.metaData,
                    messageSendingStatus = MessageSendingStatus.Uploaded
                )

                if(!needToAddDirectly) {
                    viewModel.receiveMessage(message = uploadedMessage, uploadedMessage.unreadCount)
                } else {
                    viewModel.replaceMessages(listOf(uploadedMessage))
                }
            }
            is DataResult.ErrorResult -> {
                // Replace the pending message with a copy marked as deleted
                val messageList = viewModel.messageList
                val oldList = viewModel.currentMessages()
                // filterNot drops every entry with this cmid, and the failed copy is appended at
                // the end, so it lands last in the list.
                val newList = oldList.filterNot { it.cmid == message.cmid }.toMutableList().apply {
                    add(
                        message.copy(
                            isSendFail = true,
                            messageSendingStatus = MessageSendingStatus.Uploaded
                        )
                    )
                }

                messageList.postValue(newList)
            }
        }
    }
}
