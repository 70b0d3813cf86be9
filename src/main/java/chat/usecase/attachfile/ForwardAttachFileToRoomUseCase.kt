/*
 * Forwards attached files, named by crypt ids, from one user into a single chat room. The request
 * runs on the IO dispatcher, and its status code decides between SuccessResult and ErrorResult.
 */
package chat.usecase.attachfile

import repository.ChatRepository
import app.chat.repository.requestForwardToRoom
import common.domain.DataResult
import com.evladex.daouoffice.common.data.StatusResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ForwardAttachFileToRoomUseCase(
    private val chatRepository: ChatRepository
) {
    suspend fun forward(
        userSeq: Long,
        roomSeq: Long,
        cryptIds: List<String>
    ): DataResult<StatusResponse> {
        val result = try {
            withContext(Dispatchers.IO) {
                // The request takes a list of rooms, so the single roomSeq is wrapped with listOf.
                chatRepository.requestForwardToRoom(userSeq, listOf(roomSeq), cryptIds)
            }
        } catch (e: Exception) {
            return DataResult.ErrorResult(e)
        }
        return when (result.code) {
            "200" -> {
                DataResult.SuccessResult(result)
            }
            else -> {
                // A code other than "200" loses the response and reports an empty Exception.
                DataResult.ErrorResult(Exception())
            }
        }
    }
}
