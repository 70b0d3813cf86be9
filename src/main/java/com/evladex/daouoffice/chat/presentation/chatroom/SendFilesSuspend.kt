package com.evladex.daouoffice.chat.presentation.chatroom

import kotlinx.coroutines.coroutineScope
import chat.usecase.SendFileRequestModel
import java.io.File
import java.util.TreeMap

private suspend fun ChatRoomViewModel.sendFiles(files: List<File>) {
    // Keyed by file index so the requests are sent in the order the files were given
    val tempSendFiles = mutableMapOf<Int, SendFileRequestModel>()
    // coroutineScope returns only after every send job launched inside it has finished, so the map
    // is complete before sorting.
    coroutineScope {
        createFileMessages(this, files, tempSendFiles)
    }

    // TreeMap orders entries by ascending index key.
    val sortedFiles = TreeMap(tempSendFiles)
    sortedFiles.values.forEach { roomMessage ->
        coroutineScope {
            sendFile(roomusecase.UploadedFile(roomMessage.file, roomMessage.chatMessageModel, roomMessage.attachFileData!!))
        }
    }
}
