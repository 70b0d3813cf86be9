/*
 * Adds the selected members to a chat room. Before the room exists, it only extends the view
 * model's member list locally and appends a room-join message for each member. After the room
 * exists, it runs the invite use case and passes the results to InviteMemberCollector. That
 * collector then applies the returned member list or shows an error.
 */
package app.chatroom.ui

import com.evladex.daouoffice.chat.data.model.MemberData
import com.evladex.daouoffice.chat.domain.model.MessageType
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedView
import common.domain.DataResult
import app.common.StatusException
import kotlinx.coroutines.flow.FlowCollector

class InviteMemberJob(
    private val viewModel: ChatRoomViewModel,
    private val members: ArrayList<MemberInSelectedView>
) {
    suspend fun run() {
        if (viewModel.isRoomNotCreated()) {
            // A new list is built and assigned rather than changing the current one. If memberList
            // holds null, the let block is skipped, null is assigned back and no members are
            // added.
            viewModel.memberList.value = viewModel.memberList.value?.let { oldMemberList ->
                ArrayList(oldMemberList).apply {
                    members.forEach {
                        val newInviteMember = it.mapToChatRoomMemberModel()
                        // Each copied member gets its timeline type looked up by id before it
                        // joins the list.
                        newInviteMember.timelineSimpleType = viewModel.timelineRepository.getTimelineSimpleType(it.id)
                        add(newInviteMember)
                    }
                }
            }
            // This runs even when memberList was null. For example, inviting two members appends
            // two RoomJoinType messages after the current messages, in selection order.
            viewModel.messageList.value =
                ArrayList<ChatMessageModelInView>(viewModel.currentMessageList()).apply {
                    addAll(members.map {
                        ChatMessageModelInView.createEmptyMessage().copy(
                            sendUserName = it.name,
                            messageType = MessageType.RoomJoinType
                        )
                    })
                }

        } else {
            // The lambda is built and invoked at once with a fresh collector. Only the members'
            // ids are sent, together with the room and current user sequences.
            chat.usecase.InviteMemberLambda(
                viewModel.inviteMemberUseCase,
                viewModel.roomSeq,
                ArrayList(members.map { it.id }),
                viewModel.currentUserSeq
            )(InviteMemberCollector())
        }
    }

    /**
     * On success, the member list is replaced by the returned data after applyTimelineType. Any
     * other result, such as loading, is ignored.
     */
    inner class InviteMemberCollector : FlowCollector<DataResult<List<MemberData>>> {
        override suspend fun emit(value: DataResult<List<MemberData>>) {
            when (value) {
                is DataResult.SuccessResult -> {
                    viewModel.memberList.value = viewModel.applyTimelineType(value.data)
                }

                is DataResult.ErrorResult -> {
                    // Uses the response message of a StatusException when there is one. Any other
                    // exception, or a null message, falls back to the result's string form.
                    viewModel.showMessage(
                        (value.exception as? StatusException)?.response?.message
                            ?: value.toString()
                    )
                }

                else -> {}
            }
        }
    }
}
