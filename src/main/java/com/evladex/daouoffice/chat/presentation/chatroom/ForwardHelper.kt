package com.evladex.daouoffice.chat.presentation.chatroom

import app.common.StatusException
import app.viewmodel2.BaseViewModel
import chat.room.usecase.CreateRoomUseCase
import chat.usecase.attachfile.ForwardAttachFileToBuddyUseCase
import chat.usecase.attachfile.ForwardAttachFileToRoomUseCase
import chat.usecase.message.SendMessageToRoomsUseCase
import chat.usecase.message.SendMessageUseCase
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.model.BuddyDataModelInView
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.evladex.daouoffice.chat.presentation.model.MessageTypeInView
import common.domain.DataResult
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.UUID

/**
 * Forwards attachments (by crypt id) to the targets picked in the forward picker, for the chat
 * room (its messages' attachments) and the all-files screen (its selected files); a text message
 * of the room is sent as a new message to the same targets. The outcome is posted on viewModel.
 */
class ForwardHelper(private val viewModel: BaseViewModel, private val userSeq: Long) : KoinComponent {
    private val forwardToRoomUseCase: ForwardAttachFileToRoomUseCase by inject()
    private val forwardToBuddyUseCase: ForwardAttachFileToBuddyUseCase by inject()
    private val createRoomUseCase: CreateRoomUseCase by inject()
    private val sendTextUseCase: SendMessageUseCase by inject()
    private val sendTextToMembersUseCase: SendMessageToRoomsUseCase by inject()

    fun forwardToRoom(room: BuddyDataModelInView, messages: List<ChatMessageModelInView>) {
        texts(messages).forEach { viewModel.launch { sendText(room.realRoomId, it) } }
        sendMessage(room, messages.mapNotNull { it.chatMessageAttachFileModel?.cryptId })
    }

    fun forwardToMembers(
        memberSeqList: List<Long>,
        messages: List<ChatMessageModelInView>,
        forwardIndividually: Boolean,
    ) {
        if (memberSeqList.isNotEmpty()) texts(messages).forEach { text ->
            viewModel.launch {
                if (forwardIndividually) {
                    showResult(sendTextToMembersUseCase.sendToRooms(text.message, ArrayList(memberSeqList)))
                } else {
                    when (val room = createRoomUseCase.createRoom((memberSeqList + userSeq).distinct(), userSeq)) {
                        is DataResult.SuccessResult -> sendText(room.data, text)
                        is DataResult.ErrorResult -> showResult(room)
                        else -> Unit
                    }
                }
            }
        }
        sendMessageToMembers(memberSeqList, messages.mapNotNull { it.chatMessageAttachFileModel?.cryptId }, forwardIndividually)
    }

    private fun texts(messages: List<ChatMessageModelInView>) =
        messages.filter { it.messageTypeInView == MessageTypeInView.Text && it.message.isNotEmpty() }

    /** The text (or emoticon) goes into the room as a new message of the current user. */
    private suspend fun sendText(roomSeq: Long, message: ChatMessageModelInView) =
        showResult(sendTextUseCase(roomSeq, UUID.randomUUID().toString(), message.message, userSeq, message.emoticonName)
            .first { it !is DataResult.LoadingResult })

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
