package chat.usecase

import app.errors.DefaultException
import app.timeline.repository.TimelineRepository
import com.evladex.daouoffice.chat.presentation.model.BuddyDataModelInView
import common.domain.DataResult
import daou.common.repository.CommonRepository
import repository.ChatRepository

/**
 * One page of the user's chat rooms (GET /api/chat/new/buddies), pinned rooms first as the server
 * sends them, paired with whether this is the last page. Timeline states are requested for the
 * 1:1 rooms shown.
 */
class GetChatRoomListUseCase(
    private val chatRepository: ChatRepository,
    private val commonRepository: CommonRepository,
    private val timelineRepository: TimelineRepository
) {
    suspend operator fun invoke(page: Int, size: Int) = getChatRoomList(page, size)

    suspend fun getChatRoomList(page: Int, size: Int): DataResult<Pair<List<BuddyDataModelInView>, Boolean>> =
        try {
            val currentUserSeq = commonRepository.sessionPreference.getCurrentUserSeq()
                ?: throw DefaultException().apply { message = "user sequence is null" }
            val response = chatRepository.getChatBuddies(page, size, currentUserSeq)
            if (!response.isSuccess) throw Exception(response.message)
            val rooms = response.data.orEmpty().map { it.mapToModelInView(currentUserSeq) }
            timelineRepository.requestTimelineSimple(rooms.mapNotNull { it.buddySeq })
            DataResult.SuccessResult(rooms to (response.page?.lastPage ?: true))
        } catch (e: Exception) {
            DataResult.ErrorResult(e)
        }
}
