package app.main.repository

import app.common.StatusException
import app.common.cacheFile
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
 * Same as DownloadFileByFileCoroutine, but the target file comes from cacheFile and progress goes
 * to a DispatchFunction1 listener. Any Exception becomes a StatusException, except a cancelled
 * caller's cancellation, which is rethrown.
 */
internal class DownloadFileInCacheDirCoroutine (private val repository: MainRepository, private val fileName: String, private val url: String, private val listener: (com.evladex.daouoffice.chat.data.model.FileLoadingStatus) -> Unit) {
    suspend operator fun invoke() {
        try {
            val targetFile = repository.application.cacheFile(fileName)
            // The empty target is created before the transfer, off Dispatchers.IO. An existing
            // file is kept.
            if (!targetFile.exists()) {
                targetFile.createNewFile()
            }
            withContext(Dispatchers.IO) {
                DownloadFileByFileSuspend(repository.mainRemoteDataSource, url, targetFile, listener)()
            }
        } catch (e: Exception) {
            // A cancelled coroutine also lands here and leaves as a StatusException with code 903,
            // not as a cancellation, unless the caller itself was cancelled, whose cancellation is
            // rethrown.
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
