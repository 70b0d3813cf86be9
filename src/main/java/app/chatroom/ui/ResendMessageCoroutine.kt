/*
 * Sends a failed message again after calling `prepareMessageSend`. Text without an image goes
 * through a flow that wraps `SendMessageContinuation`, and `ResendUploadCollector` applies each
 * result to the message list. Messages with an attachment or an image are first shown as
 * uploading. After that, `ResendFileCoroutine` is launched and its job is stored in
 * `activeDownloads` under the message id.
 */
package app.chatroom.ui

import app.util.FileUtils
import app.util.TextUtils2
import chat.usecase.message.SendMessageContinuation
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.evladex.daouoffice.chat.presentation.model.MessageSendingStatus
import common.domain.DataResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.EmptyCoroutineContext

class ResendMessageCoroutine(
    private val viewModel: ChatRoomViewModel,
    private val message: ChatMessageModelInView,
) {

    suspend fun run() {
        val vm = viewModel
        val m = message
        vm.prepareMessageSend()
        // Plain messages are sent again; attachments are uploaded again below.
        if (!m.isAttachFile()) {
            // A message that has an image but no attachment also falls through to the upload path
            // below.
            if (!m.hasImage) {
                val sendFlow = flow {
                    // A null `cmid` is sent as an empty string, and the emoticon path is null when
                    // none is selected.
                    SendMessageContinuation(
                        m.message,
                        vm.sendMessage,
                        vm.roomSeq,
                        m.cmid ?: "",
                        vm.currentUserSeq,
                        vm.selectedEmoticon.value?.path,
                    ).invoke(this)
                }
                val collector = ResendUploadCollector(vm, m)
                sendFlow.collect(collector)
                return
            }
        }
        val imodel = m.chatMessageAttachFileModel
        // If the attach model, its name or a file is missing, the resend stops quietly after
        // `prepareMessageSend`.
        if (imodel == null) return
        if (imodel.name == null) return
        // The stored path wins over the message's own `file`.
        val file = imodel.path?.let { File(it) } ?: m.file
        if (file == null) return
        // The copy clears the failure flag and shows the upload as in progress before any work
        // starts.
        val newMesseg = m.copy(
            isFileLoading = true,
            file = file,
            messageSendingStatus = MessageSendingStatus.Uploading,
            tempImageUri = file?.let { FileUtils.getUriForFile2(it, vm.application) },
            isSendFail = false,
        )
        // The original `m` is the target, so the list shows the uploading copy in place of the
        // failed entry.
        vm.messageList.value = TextUtils2.replaceItems(
            items = vm.currentMessages(),
            target = m,
            replacement = newMesseg,
        )
        file?.let {
            // The job is keyed by the original message id, so it can be looked up again through
            // `activeDownloads`.
            vm.activeDownloads[m.messageId] = vm.launch(
                context = EmptyCoroutineContext,
                block = { ResendFileCoroutine(vm, it, newMesseg).resend() },
            )
        }
    }

    /**
     * Turns each result of the text resend into an update of the view model's messages.
     */
    private class ResendUploadCollector(
        private val viewModel: ChatRoomViewModel,
        private val message: ChatMessageModelInView,
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            val vm = viewModel
            val dataResult = value as DataResult<*>
            when (dataResult) {
                is DataResult.SuccessResult -> {
                    // A success carries a pair made of the sent message and a flag that is true
                    // once sending is finished.
                    val mmodel = (dataResult.data as Pair<*, *>)
                        .first as ChatMessageModelInView
                    val isFinish = (dataResult.data as Pair<*, *>)
                        .second as Boolean
                    // The first result goes in as a received message, read by all but the sender:
                    // with 5 members the unread count is 4; without a member list it is 0.
                    if (!isFinish) {
                        // The creation time is reset to now, and the emoticon name is kept from
                        // the original message.
                        val updated = mmodel.copy(
                            createdAt = SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss",
                            ).format(Date()),
                            emoticonName = message.emoticonName,
                        )
                        vm.receiveMessage(
                            message = updated,
                            unreadCount = (vm.memberList.value?.size ?: 1) - 1,
                        )
                        return
                    }
                    // The finished result replaces the entry with a copy marked as uploaded and no
                    // longer loading.
                    vm.replaceMessages(
                        messages = listOf(
                            mmodel.copy(
                                isFileLoading = false,
                                messageSendingStatus = MessageSendingStatus.Uploaded,
                            ),
                        ),
                    )
                }

                is DataResult.LoadingResult -> {
                    // While loading, the original entry is shown as uploading; any other result is
                    // ignored.
                    vm.messageList.value = TextUtils2.replaceItems(
                        items = vm.currentMessages(),
                        target = message,
                        replacement = message.copy(
                            messageSendingStatus = MessageSendingStatus.Uploading,
                        ),
                    )
                }

                else -> {}
            }
        }
    }
}
