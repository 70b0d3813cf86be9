/*
 * Adds one temporary file message per file to the shown list and starts an upload coroutine for
 * each in the given scope. Each job is stored under its temporary message id, and each finished
 * upload puts its send request into the caller's map under the Int that uploadFile returns.
 */
package com.evladex.daouoffice.chat.presentation.chatroom

import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import chat.usecase.SendFileRequestModel
import java.io.File

internal fun ChatRoomViewModel.createFileMessages(
    scope: CoroutineScope,
    files: List<File>,
    sendRoomMessages: MutableMap<Int, SendFileRequestModel>
) {
    files.forEachIndexed { index, file ->
        val tempMessage = ChatMessageModelInView.createTempFileMessage(file, resource).copy(
            sendUserSeq = currentUserSeq,
            file = file
        )
        messageList.value = currentMessages().plus(tempMessage)
        // The map is filled asynchronously, so it is complete only after every coroutine in scope
        // has finished; a null upload result adds no entry.
        activeDownloads[tempMessage.messageId] = scope.launch {
            uploadFile(file, tempMessage, index)?.let { sendRoomMessage ->
                val uploaded = sendRoomMessage.first
                sendRoomMessages[sendRoomMessage.second] = SendFileRequestModel(uploaded.file, uploaded.message, uploaded.attachFileData)
            }
        }
        messageList.value = currentMessages()
    }
}
