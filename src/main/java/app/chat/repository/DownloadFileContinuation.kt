package app.chat.repository

import repository.ChatRepository
import app.chat.image.ScreenActionDispatcher
import app.common.StatusException
import app.common.downloadFile
import chat.remote.DownloadChatFileContinuation
import com.evladex.daouoffice.common.data.StatusResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Every failure leaves as StatusException: unknown host as 555, cancellation as 903, anything else
 * as 999. A cancelled caller's cancellation is rethrown instead.
 */
internal suspend inline fun ChatRepository.downFile(
    fileName: String,
    roomKey: String,
    fileId: Long,
    callback: ScreenActionDispatcher,
) {
    try {
        val file = application.downloadFile(fileName)
        // The target file is created empty before the remote call writes into it.
        if (file.exists().not()) file.createNewFile()

        withContext(Dispatchers.IO) {
            chat.remote.DownloadChatFileContinuation(
                remoteDataSource, roomKey, fileId, file, callback
            ).execute()
        }
    } catch (t: Exception) {
        val message = t.message

        // Coroutine cancellation is caught here too and becomes code 903, unless the caller itself
        // was cancelled, whose cancellation is rethrown; an existing StatusException passes
        // through unchanged.
        if (t is CancellationException) currentCoroutineContext().ensureActive()
        throw when (t) {
            is StatusException -> t
            is UnknownHostException -> StatusException(StatusResponse(message, "555", message))
            is CancellationException -> StatusException(StatusResponse(message, "903", message))
            else -> StatusException(StatusResponse(message, "999", message))
        }
    }
}
