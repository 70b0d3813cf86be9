/*
 * Fetches one page of file-type attachments in a chat room for the current user and maps them to
 * view models. Without a stored current user seq it returns an error result before any request is
 * made. Any exception from the request or the mapping is caught and returned as an error result,
 * not thrown.
 */
package app.chat.attachfile

import repository.ChatRepository
import daou.common.repository.CommonRepository
import app.errors.DefaultException
import com.evladex.daouoffice.chat.constant.AttachTypeConstant
import com.evladex.daouoffice.chat.data.model.ChatRoomAttachData
import com.evladex.daouoffice.chat.presentation.model.AttachFileInView
import common.domain.DataResult

class GetAttachFileListInRoomUseCase(
    private val commonRepository: CommonRepository,
    private val chatRepository: ChatRepository,
) {

    suspend operator fun invoke(
        roomSeq: Long,
        lastSeq: Long?,
        pagingSize: Int
    ): DataResult<List<AttachFileInView>> {
        return try {
            val userSeq = commonRepository.commonPreference.getCurrentUserSeq()
                ?: return DataResult.ErrorResult(DefaultException().apply { message = "userSeq is null" })

            val result = chatRepository.getAttachFileList(
                roomSeq,
                lastSeq,
                pagingSize,
                userSeq,
                AttachTypeConstant.FILE
            )

            // The data is cast to a list of ChatRoomAttachData, so a null or non-list value throws
            // here and becomes an error result.
            DataResult.SuccessResult((result.data as List<ChatRoomAttachData>).map { it.mapToAttachFileInView() }.toList())
        } catch (e: Exception) {
            DataResult.ErrorResult(e)
        }
    }
}
