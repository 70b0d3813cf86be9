package com.evladex.daouoffice.chat.presentation.chatroom

import common.domain.DataResult
import kotlin.coroutines.EmptyCoroutineContext

private suspend fun ChatRoomViewModel.leaveRoom(useTransfer: Boolean) {
    val result = leaveChatRoomUseCase.leaveChatRoom(
        roomSeq,
        useTransfer,
        currentUserSeq,
        roomType
    )

    // On failure no effect is emitted, so the screen stays open.
    if (result is DataResult.SuccessResult) {
        uiEvent.value = ChatRoomEffect.CancelEffect
    }
}

/** Leaves the room in the view model's scope, as the leave dialogs start it. */
fun ChatRoomViewModel.launchLeaveRoom(useTransfer: Boolean) = launch(EmptyCoroutineContext) { leaveRoom(useTransfer) }
