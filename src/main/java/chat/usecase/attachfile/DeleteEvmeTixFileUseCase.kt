/*
 * Deletes the given chat messages for the signed-in user. The session lookup and the repository
 * call both run inside one try, so the caller always gets a DataResult and never an exception.
 */
package chat.usecase.attachfile

import repository.ChatRepository
import app.errors.DefaultException
import common.domain.DataResult
import daou.common.repository.CommonRepository
import com.evladex.daouoffice.common.data.StatusResponse

class DeleteEvmeTixFileUseCase(
    private val commonRepository: CommonRepository,
    private val chatRepository: ChatRepository
) {
    suspend fun deleteAll(messages: ArrayList<Long>): DataResult<StatusResponse> {
        try {
            // A missing user sequence is thrown as DefaultException so that the catch below turns
            // it into an ErrorResult.
            val userSeq = commonRepository.sessionPreference.getCurrentUserSeq() ?: throw DefaultException().apply {
                message = "useSequence null"
            }

            return DataResult.SuccessResult(chatRepository.deleteChatMessage(messages, userSeq))
        } catch (e: Exception) {
            return DataResult.ErrorResult(e)
        }
    }
}
