package u2

import repository.ChatRepository
import com.evladex.daouoffice.chat.data.datasource.local.entity.NoticeMessageEntity
import common.domain.DataResult

class ScaleInOutNoticeMessageUseCase(private val chatRepository: ChatRepository) {
    suspend operator fun invoke(entity: NoticeMessageEntity): DataResult<NoticeMessageEntity> =
        try {
            // Only isMinimized flips; the caller gets the toggled copy back, not the input entity.
            val new = entity.copy(isMinimized = !entity.isMinimized)
            // A failed save throws, and the catch below turns it into an ErrorResult.
            chatRepository.saveNoticeMessage(new)
            DataResult.SuccessResult(new)
        } catch (e: Exception) {
            DataResult.ErrorResult(e)
        }
}
