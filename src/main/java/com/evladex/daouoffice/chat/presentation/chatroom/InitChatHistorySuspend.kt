/*
 * Applies a loaded page of chat history to the room view model. On the first load, messages that
 * arrived live during loading (pendingList) are merged in and deduplicated by messageId; later
 * loads use the page as given. When the page only fills link previews, it replaces matching rows.
 * Otherwise it becomes the whole shown list: the room name and push setting are updated, a scroll
 * to the bottom is requested once, and the newest message that did not fail to send is marked
 * read. On error, an error string is posted and the screen is cancelled 700 ms later.
 */
package com.evladex.daouoffice.chat.presentation.chatroom

import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.data.model.ExtParameter
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import kotlinx.coroutines.delay
import logging.Logger
import common.domain.DataResult
import kotlin.coroutines.EmptyCoroutineContext

internal suspend fun ChatRoomViewModel.initChatHistory(
    messagesResult: DataResult<Triple<List<ChatMessageModelInView>, ExtParameter?, Boolean>>
) {
    when (messagesResult) {
        is DataResult.SuccessResult -> {
            messagesResult.data.run {
                val messages = mutableListOf<ChatMessageModelInView>()
                if (isFirstLoad) {
                    // distinctBy keeps the first occurrence, so a pending message that is also in
                    // the page keeps the page's copy and its position.
                    messages.addAll(
                        messagesResult.data.first.plus(pendingList).distinctBy { it.messageId })
                } else {
                    messages.addAll(messagesResult.data.first)
                }
                if (messages.isNotEmpty()) {
                    Logger.debug(
                        "ChatRoomViewModel",
                        "initChatHistory lastMessage :${messages.last().messageId.toString()}, ${messages.last().message}",
                        false
                    )
                }
                // Cleared here, so onReceiveMessage stops adding to pendingList from now on.
                isFirstLoad = false
                // When third is true, the messages with filled link previews replace their rows;
                // otherwise the list is replaced and the room name and push setting are applied.
                if (messagesResult.data.third) {
                    replaceMessages(applyMessageGrouping(messages))
                } else {
                    updateRoomName(messagesResult.data.second?.chatRoomName)
                    val displayMessages = applyMessageGrouping(messages)
                    messageList.value = displayMessages
                    chatRoomDrawerLayout.usePush.value = messagesResult.data.second?.usePush ?: false
                    // hasLoaded guards the scroll, so only the first full list jumps to the
                    // bottom.
                    if (hasLoaded.value == false) {
                        commandChannel.trySend(ChatRoomEvent.ScrollToBottom(true))
                        hasLoaded.value = true
                    }
                    if (displayMessages.isNotEmpty()) {
                        launchOnScope(EmptyCoroutineContext) {
                            // If every shown message failed to send, nothing is marked read.
                            displayMessages.lastOrNull { !it.isSendFail }?.let {
                                readMessage(roomSeq, it.messageId)
                            }
                        }
                    }
                }
            }
        }

        is DataResult.ErrorResult -> {
            mutableErrorCode.postValue(R.string.message_share_room_disabled)
            delay(700L)
            uiEvent.value = ChatRoomEffect.CancelEffect
        }

        else -> {}
    }
}
