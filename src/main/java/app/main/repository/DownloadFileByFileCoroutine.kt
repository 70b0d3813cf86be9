package app.main.repository

import app.common.StatusException
import app.common.downloadFile
import app.logging.LogWriter
import app.main.remote.DownloadFileByFileSuspend
import com.evladex.daouoffice.common.data.StatusResponse
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Downloads url into the file that downloadFile resolves for fileName and reports progress to
 * statusListener. Any Exception reaches the caller as a StatusException, except a cancelled
 * caller's cancellation, which is rethrown.
 */
internal class DownloadFileByFileCoroutine (private val repository: MainRepository, private val fileName: String, private val url: String, private val statusListener: (com.evladex.daouoffice.chat.data.model.FileLoadingStatus) -> Unit) {
    suspend operator fun invoke() {
        try {
            val targetFile = repository.application.downloadFile(fileName)
            // The empty target is created before the request, on the caller's dispatcher. An
            // existing file is reused, not recreated.
            if (!targetFile.exists()) {
                targetFile.createNewFile()
            }
            withContext(Dispatchers.IO) {
                DownloadFileByFileSuspend(repository.mainRemoteDataSource, url, targetFile, statusListener)()
            }
        } catch (e: Exception) {
            // Coroutine cancellation is a java.util.concurrent.CancellationException, so it is
            // caught too and rethrown as a StatusException with code 903, unless the caller itself
            // was cancelled, whose cancellation is rethrown as is.
            LogWriter.e("MainRepository", "downloadFileByFile exception=${e.message}")
            // Wrap every failure in a StatusException carrying a status code.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            throw when (e) {
                is StatusException -> e
                is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
                is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
                else -> StatusException(StatusResponse(e.message, "999", e.message))
            }
        }
    }
}
