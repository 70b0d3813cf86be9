package app.notice

import app.common.StatusException

class ClearNoticeCountAction(private val viewModel: NoticeViewModel) {
  suspend fun clearNoticeCount() {
    try {
      // 마지막 업데이트 시간 이후에 공지사항이 없는 경우
      if (viewModel.commonRepository.featurePreference.notiBadgeCount <= 0) {

      }
      // 마지막 업데이트 시간 이후에 공지사항이 있는 경우
      else {
        viewModel.noticeRepository.clearNoticeCount()
        viewModel._clearSignal2.value = null
      }
    } catch (e: StatusException) {
      viewModel.handleResponse(e.response);
    }
  }

}
