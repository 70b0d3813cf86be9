/*
 * Applies the results of sending a new message to the chat room's list. On success the original
 * message is passed on as received, with the server's message id and an unread count of members
 * minus one. Only the current user is set as confirmed. On error the pending entry is replaced by
 * a failed copy at the end of the list, and any other result is ignored.
 */
package app.chatroom.ui

import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.evladex.daouoffice.chat.presentation.model.MessageSendingStatus
import common.domain.DataResult
import kotlinx.coroutines.flow.FlowCollector

class SentMessageCollector(
    private val viewModel: ChatRoomViewModel,
    private val message: ChatMessageModelInView,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The snapshot is taken before any branch runs, but only the error branch uses it.
        val items = viewModel.currentMessages().toMutableList()
        val vm = viewModel
        val dataResult = value as DataResult<*>
        if (dataResult is DataResult.SuccessResult) {
            val mt = (dataResult.data as Pair<*, *>).first as ChatMessageModelInView
            // Example: with 3 members the unread count is 2, and without a member list it is 0.
            val updated = message.copy(
                messageId = mt.messageId,
                unreadCount = (vm.memberList.value?.size ?: 1) - 1,
                confirmUsers = listOf(vm.currentUserSeq),
                messageSendingStatus = MessageSendingStatus.Uploaded,
            )
            vm.receiveMessage(
                message = updated,
                unreadCount = updated.unreadCount,
            )
            return
        }
        if (dataResult is DataResult.ErrorResult) {
            // Replace the pending message with an error-marked copy at the end.
            items.filter {
                // Every entry whose `cmid` matches is dropped, so a single failed copy remains
                // even if several entries matched.
                it.cmid != message.cmid
            }.toMutableList().apply {
                add(
                    message.copy(
                        isSendFail = true,
                        messageSendingStatus = MessageSendingStatus.Uploaded,
                    ),
                )
            }.apply {
                // Setting the value publishes the whole new list.
                vm.messageList.value = this
            }
        }
    }
}
