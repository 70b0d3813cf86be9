/*
 * Runs the menu choice made for the clicked chat message on the view model. The continuation
 * delegates straight to the extension function, which switches on the action and updates clipboard
 * text, UI effects, notices or the pending download id.
 */
package com.evladex.daouoffice.chat.presentation.chatroom

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.model.MessageTypeInView
import kotlinx.coroutines.launch

/** The message menu's choice as ChatMessageMenuListener launches it. */
class SelectMessageDialogItemContinuation(
    private val viewModel: ChatRoomViewModel,
    private val selectedDialogAction: SelectMessageDialogAction
) : suspend (CoroutineScope) -> Unit {
    /**
     * The passed scope is ignored, and the work is launched in viewModelScope instead.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.selectMessageDialogItem(selectedDialogAction)
}

fun ChatRoomViewModel.selectMessageDialogItem(action: SelectMessageDialogAction) {
    viewModelScope.launch {
        // clickedMessage is read once when the coroutine starts, and with no clicked message
        // nothing happens.
        val message = clickedMessage ?: return@launch
        when (action) {
            SelectMessageDialogAction.CopyAction -> {
                postResourceMessage(R.string.menu_copy)
                when (message.messageTypeInView) {
                    MessageTypeInView.Text -> {
                        clipboardText.value = message.message
                    }
                    MessageTypeInView.Image, MessageTypeInView.File -> {
                        // For example, "my photo.png" is copied as "my_photo.png". With no
                        // attachment, the clipboard value becomes null.
                        clipboardText.value = message.chatMessageAttachFileModel?.name?.replace(" ", "_")
                    }
                }
            }
            // Save offers the attachment's save to the device (DownloadManager into Downloads).
            SelectMessageDialogAction.SaveAction -> message.chatMessageAttachFileModel?.let {
                uiEvent.value = ChatRoomEffect.AttachFileDownloader(it)
            }
            SelectMessageDialogAction.ForwardAction -> forwardMessage(message)
            SelectMessageDialogAction.NoticeAction -> {
                // A notice is posted only when mapToNoticeMessage returns non-null for the current
                // user.
                message.mapToNoticeMessage(currentUserSeq)?.let {
                    noticeMessageContainer.noticeMessage(roomSeq, it)
                }
            }
            SelectMessageDialogAction.DownloadAction -> {
                message.chatMessageAttachFileModel?.cryptId?.let {
                    // The cryptId is stored before RetryEffect is emitted, and with no cryptId
                    // neither step runs.
                    pendingMessage = it
                    uiEvent.value = ChatRoomEffect.RetryEffect
                }
            }
            else -> Unit
        }
    }
}
