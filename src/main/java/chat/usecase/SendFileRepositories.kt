package chat.usecase

import com.evladex.daouoffice.chat.data.model.FileLoadingStatus
import common.domain.DataResult
import repository.ChatRepository
import daou.common.repository.CommonRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import java.io.File

/**
 * Bundles the two repositories that SendFileMultiUserCoroutine reads from.
 */
class SendFileRepositories(
    val commonRepository: CommonRepository,
    val chatRepository: ChatRepository
) {
    /**
     * Sends the files to each member's room: one success per uploaded file, keyed by the room it
     * went to; the first failure ends the flow as a single error.
     */
    operator fun invoke(
        roomSeqs: ArrayList<Long>,
        files: ArrayList<File>,
        uploadCallback: (String) -> Any?,
        actionLambda: (FileLoadingStatus) -> Unit,
    ): Flow<DataResult<Pair<Long, SendFileRequestModel?>>> =
        flow { SendFileMultiUserCoroutine(this@SendFileRepositories, files, roomSeqs, uploadCallback, actionLambda)(this) }
            .catch { SendFileMultiUserErrorCoroutine()(this, it) }
}
