/*
 * Downloads one album image of a room on the IO dispatcher, takes a bare file name from the
 * Content-Disposition header, and passes the body to local storage. It returns true on success,
 * and every failure leaves as a StatusException.
 */
package app.chat.repository

import repository.ChatRepository
import app.common.StatusException
import chat.remote.DownloadAlbumImageContinuation
import com.evladex.daouoffice.common.data.StatusResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

internal suspend fun ChatRepository.downloadAlbumImage(
    roomKey: String,
    fileId: Long
): Boolean {
    try {
        var fileName = ""

        val response = withContext(Dispatchers.IO) {
            chat.remote.DownloadAlbumImageContinuation(remoteDataSource, roomKey, fileId).execute()
        }

        // The file name is taken from: ...; filename="name"
        response.headers()["Content-Disposition"]
            ?.also {
                // For `attachment; filename="a/b.png"`, index 1 is ` filename="a/b.png"`, which
                // ends up as "b.png". A header without ";" throws IndexOutOfBoundsException here,
                // which becomes code 999.
                val list = it.split(";")
                // A limit of 2 keeps any '=' inside the name itself.
                val nameList = list[1].split("=", limit = 2)
                fileName = nameList[1].replace("\"", "")
                    .substringAfterLast('/')
                    .substringAfterLast('\\')
            }
            ?: throw StatusException(StatusResponse(code = "901", message = "header filename is null"))

        // This check runs after the directory parts are stripped, so only a bare, non-dot name
        // reaches saveAlbumImage.
        if (fileName.isEmpty() || fileName == "." || fileName == "..") {
            throw StatusException(StatusResponse(code = "901", message = "header filename is invalid"))
        }

        // A null body skips the save, yet the call still returns true.
        response.body()?.also { localDataSource.saveAlbumImage(fileName, it) }

        return true
    } catch (t: Exception) {
        val message = t.message

        // The cancellation is rethrown only if the calling coroutine is cancelled; any other
        // CancellationException becomes code 903.
        if (t is CancellationException) currentCoroutineContext().ensureActive()
        throw when (t) {
            is StatusException -> t
            is UnknownHostException -> StatusException(StatusResponse(message, "555", message))
            is CancellationException -> StatusException(StatusResponse(message, "903", message))
            else -> StatusException(StatusResponse(message, "999", message))
        }
    }
}
