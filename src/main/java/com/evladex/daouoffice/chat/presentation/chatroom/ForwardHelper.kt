package com.evladex.daouoffice.chat.presentation.chatroom

import app.common.StatusException
import chat.usecase.attachfile.ForwardAttachFileToBuddyUseCase
import chat.usecase.attachfile.ForwardAttachFileToRoomUseCase
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.model.BuddyDataModelInView
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import common.domain.DataResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Forwards the attachments of chat messages to the targets picked in the forward picker. Messages
 * without an attachment are skipped; when none is left, nothing is sent.
 */
class ForwardHelper(private val viewModel: ChatRoomViewModel) : KoinComponent {
    private val forwardToRoomUseCase: ForwardAttachFileToRoomUseCase by inject()
    private val forwardToBuddyUseCase: ForwardAttachFileToBuddyUseCase by inject()

    fun forwardToRoom(room: BuddyDataModelInView, messages: List<ChatMessageModelInView>) {
        val cryptIds = messages.mapNotNull { it.chatMessageAttachFileModel?.cryptId }
        if (cryptIds.isEmpty()) return
        viewModel.launch {
            showResult(forwardToRoomUseCase.forward(viewModel.currentUserSeq, room.realRoomId, cryptIds))
        }
    }

    /**
     * Individually, each member gets the files in the one-to-one room with the current user;
     * otherwise one group room is made with all of them and the files go there.
     */
    fun forwardToMembers(
        memberSeqList: List<Long>,
        messages: List<ChatMessageModelInView>,
        forwardIndividually: Boolean,
    ) {
        val cryptIds = messages.mapNotNull { it.chatMessageAttachFileModel?.cryptId }
        if (cryptIds.isEmpty() || memberSeqList.isEmpty()) return
        val userSeq = viewModel.currentUserSeq
        viewModel.launch {
            if (forwardIndividually) {
                showResult(forwardToBuddyUseCase.forward(userSeq, ArrayList(memberSeqList), cryptIds))
            } else {
                when (val room = viewModel.createRoomUseCase.createRoom((memberSeqList + userSeq).distinct(), userSeq)) {
                    is DataResult.SuccessResult -> showResult(forwardToRoomUseCase.forward(userSeq, room.data, cryptIds))
                    is DataResult.ErrorResult -> showResult(room)
                    else -> Unit
                }
            }
        }
    }

    private fun showResult(result: DataResult<*>) {
        when (result) {
            is DataResult.SuccessResult -> viewModel.postResourceMessage(R.string.message_forward_done)
            is DataResult.ErrorResult -> when (val e = result.exception) {
                is StatusException -> viewModel.handleResponse(e.statusResponse)
                else -> viewModel.handleException(e.message)
            }
            else -> Unit
        }
    }
}
