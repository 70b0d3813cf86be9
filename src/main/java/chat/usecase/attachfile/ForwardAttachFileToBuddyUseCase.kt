/*
 * Forwards attached files, named by crypt ids, from one user to several buddies. The repository
 * request runs on the IO dispatcher, and its reply is mapped into a DataResult.
 */
package chat.usecase.attachfile

import repository.ChatRepository
import app.chat.repository.requestForwardToBuddy
import common.domain.DataResult
import com.evladex.daouoffice.common.data.StatusResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ForwardAttachFileToBuddyUseCase(
    private val chatRepository: ChatRepository
) {
    suspend fun forward(
        userSeq: Long,
        buddySeqs: ArrayList<Long>,
        cryptIds: List<String>
    ): DataResult<StatusResponse> {

        val result = try {
            withContext(Dispatchers.IO) {
                chatRepository.requestForwardToBuddy(userSeq, buddySeqs, cryptIds)
            }
        } catch (e: Exception) {
            // A failed request returns at once, so only a received response reaches the code
            // check.
            return DataResult.ErrorResult(e)
        }
        // Only the code "200" counts as success. Any other code gives an ErrorResult holding an
        // empty Exception, and the response is dropped.
        return when (result.code) {
            "200" -> {
                DataResult.SuccessResult(result)
            }
            else -> {
                DataResult.ErrorResult(Exception())
            }
        }
    }
}
