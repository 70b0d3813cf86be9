/*
 * Collects live messages. Until the first history load finishes, each new message is also kept in
 * pendingList, which initChatHistory merges in. A pair whose second value is true replaces an
 * existing row; any other pair is received as a new message.
 */
package com.evladex.daouoffice.chat.presentation.chatroom

import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import kotlinx.coroutines.flow.Flow

private suspend fun ChatRoomViewModel.onReceiveMessage(messageFlow: Flow<Pair<ChatMessageModelInView, Boolean>>) {
    messageFlow.collect { itemPair ->
        if (isFirstLoad and (itemPair.first !in pendingList)) {
            pendingList.add(itemPair.first)
        }
        itemPair.takeIf { it.second }?.let {
            replaceMessages(listOf(itemPair.first))
        } ?: receiveMessage(itemPair.first, null)
    }
}
