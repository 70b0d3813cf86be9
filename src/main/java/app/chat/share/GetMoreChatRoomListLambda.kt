package app.chat.share

import common.domain.DataResult

/**
 * Loads the next page of rooms, or of search results while a keyword is set, and appends it to the
 * list. The page index moves on only on success.
 */
class GetMoreChatRoomListLambda(private val viewModel: ChatListViewModel) {
    suspend operator fun invoke() = with(viewModel) {
        val keyword = searchKeyword.value
        val result = if (keyword.isNotBlank()) searchChatRoomUseCase.searchRooms(page = pageIndex, query = keyword)
        else getChatRoomListUseCase.invoke(pageIndex, ChatListViewModel.PER_PAGE_ITEM_COUNT)
        if (result is DataResult.SuccessResult) {
            hasMorePages = !result.data.second
            val rooms = getBuddyList() + result.data.first
            setChatBuddyListAndTimelineUpdate(if (keyword.isBlank()) rooms.markFirstInCategory() else rooms)
            pageIndex++
        }
    }
}
