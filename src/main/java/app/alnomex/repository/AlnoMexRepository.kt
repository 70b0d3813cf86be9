package app.alnomex.repository

import app.common.StatusException
import com.evladex.daouoffice.common.data.StatusResponse
import com.evladex.daouoffice.alnomex.data.datasource.local.AlnoMexPreference
import alnomex.remote.AlnoMexRemoteDataSource
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Every remote call rethrows failures as StatusException: 555 for an unknown host, 903 for
 * cancellation and 999 for anything else. A cancelled caller's cancellation is rethrown instead.
 */
class AlnoMexRepository(
    private val alnoMexRemoteDataSource: AlnoMexRemoteDataSource,
    val alnoMexPreference: AlnoMexPreference
) {

    suspend fun getMeetingRoomList() = try{
        alnoMexRemoteDataSource.getMeetingRoomList()
    } catch (e: Exception) {
        // StatusException is matched first, so a status from the data source passes through
        // unchanged instead of becoming 999. On the JVM, coroutine cancellation throws this
        // java.util.concurrent CancellationException, so a cancelled call also surfaces as 903,
        // unless the caller itself was cancelled, whose cancellation is rethrown.
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when (e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }
    /**
     * Only the response's data field is returned, not the whole response.
     */
    suspend fun getMeetingUrl(type: Int, token: String, roomName: String): String? = try {
        alnoMexRemoteDataSource.getMeetingUrl(type, token, roomName).data
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when (e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    suspend fun getPersonalInfoAgreement() = try {
        alnoMexRemoteDataSource.getPersonalInfoAgreement()
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when (e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }

    suspend fun setPersonalInfoAgreed(agreed: Boolean) = try {
        alnoMexRemoteDataSource.setPersonalInfoAgreement(agreed)
    } catch (e: Exception) {
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        throw when (e) {
            is StatusException -> e
            is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
            is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
            else -> StatusException(StatusResponse(e.message, "999", e.message))
        }
    }
}
