/*
 * Removes one member from a chat room. Before the room exists, it drops matching entries from the
 * local member list and adds a kick-out message. After the room exists, it runs the drawer's
 * kick-out use case and feeds each result to KickOutMemberCollector. That collector switches the
 * loading state, and on success it adds the kick-out message and refetches the members. An
 * exception thrown inside the flow only clears the loading state.
 */
package app.chatroom.ui

import com.evladex.daouoffice.chat.data.model.MemberData
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import common.domain.DataResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class KickOutMemberJob(
    private val viewModel: ChatRoomViewModel,
    private val member: MemberData
) {

    suspend fun run() {
        if (viewModel.isRoomNotCreated()) {
            // When memberList is null, nothing happens, not even the kick-out message.
            viewModel.memberList.value?.toMutableList()?.let {
                // An explicit iterator allows removal while walking the copy. Every entry with the
                // same memberSeq is removed, not just the first.
                val iterator = it.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().memberSeq == member.memberSeq)
                        iterator.remove()
                }
                viewModel.memberList.value = it
                viewModel.addKickOutMessage(
                    member,
                    viewModel.currentUserName
                )
            }
        } else {
            val kickOutMemberCollector = KickOutMemberCollector()
            // memberSeq must be non-null here. A null throws while the call's arguments are built,
            // before any flow exists, so the catch below never sees it.
            viewModel.chatRoomDrawerLayout.kickOutUseCase.invoke(
                roomSeq = viewModel.roomSeq,
                targetUserSequence = member.memberSeq!!,
                roomId = viewModel.chatRoomDrawerLayout.roomId
            )
                .onEach { kickOutMemberCollector.emit(it) }
                .catch { KickOutMemberErrorHandler(viewModel).handle() }
                .collect()
        }
    }

    inner class KickOutMemberCollector : FlowCollector<DataResult<Long?>> {
        override suspend fun emit(value: DataResult<Long?>) {
            when (value) {
                is DataResult.SuccessResult -> {
                    viewModel.addKickOutMessage(
                        member,
                        viewModel.currentUserName
                    )
                    // Loading is cleared before the members are fetched again.
                    viewModel.setLoading(false)
                    viewModel.fetchRoomMembers()
                }

                is DataResult.ErrorResult -> {
                    viewModel.setLoading(false)
                }

                is DataResult.LoadingResult -> {
                    viewModel.setLoading(true)
                }
            }
        }
    }

    /**
     * Used only by the catch above. It ends the loading state that a LoadingResult turned on.
     */
    class KickOutMemberErrorHandler(private val viewModel: ChatRoomViewModel) {
        fun handle() {
            viewModel.setLoading(false)
        }
    }

}
