package com.evladex.daouoffice.chat.presentation.chatroom

import app.common.StatusException
import app.viewmodel2.BaseViewModel
import chat.room.usecase.CreateRoomUseCase
import chat.usecase.attachfile.ForwardAttachFileToBuddyUseCase
import chat.usecase.attachfile.ForwardAttachFileToRoomUseCase
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.model.BuddyDataModelInView
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import common.domain.DataResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Forwards attachments (by crypt id) to the targets picked in the forward picker, for the chat
 * room (its messages' attachments) and the all-files screen (its selected files). Nothing is sent
 * when no attachment is left; the outcome is posted on viewModel.
 */
class ForwardHelper(private val viewModel: BaseViewModel, private val userSeq: Long) : KoinComponent {
    private val forwardToRoomUseCase: ForwardAttachFileToRoomUseCase by inject()
    private val forwardToBuddyUseCase: ForwardAttachFileToBuddyUseCase by inject()
    private val createRoomUseCase: CreateRoomUseCase by inject()

    fun forwardToRoom(room: BuddyDataModelInView, messages: List<ChatMessageModelInView>) =
        sendMessage(room, messages.mapNotNull { it.chatMessageAttachFileModel?.cryptId })

    fun forwardToMembers(
        memberSeqList: List<Long>,
        messages: List<ChatMessageModelInView>,
        forwardIndividually: Boolean,
    ) = sendMessageToMembers(memberSeqList, messages.mapNotNull { it.chatMessageAttachFileModel?.cryptId }, forwardIndividually)

    fun sendMessage(room: BuddyDataModelInView, cryptIds: List<String>) {
        if (cryptIds.isEmpty()) return
        viewModel.launch {
            showResult(forwardToRoomUseCase.forward(userSeq, room.realRoomId, cryptIds))
        }
    }

    /**
     * Individually, each member gets the files in the one-to-one room with the current user;
     * otherwise one group room is made with all of them and the files go there.
     */
    fun sendMessageToMembers(memberSeqList: List<Long>, cryptIds: List<String>, forwardIndividually: Boolean) {
        if (cryptIds.isEmpty() || memberSeqList.isEmpty()) return
        viewModel.launch {
            if (forwardIndividually) {
                showResult(forwardToBuddyUseCase.forward(userSeq, ArrayList(memberSeqList), cryptIds))
            } else {
                when (val room = createRoomUseCase.createRoom((memberSeqList + userSeq).distinct(), userSeq)) {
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
