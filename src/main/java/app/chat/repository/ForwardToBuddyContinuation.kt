/*
 * Forwards the attachments named by cryptIds to the given buddies on the IO dispatcher and returns
 * the remote call's result. An HttpException whose error body parses as StatusResponse becomes a
 * StatusException; otherwise the original HttpException is rethrown. Other exceptions pass through
 * unchanged.
 */
package app.chat.repository

import repository.ChatRepository
import app.common.StatusException
import app.logging.LogWriter
import chat.remote.ForwardChatAttachBuddyContinuation
import com.evladex.daouoffice.common.data.StatusResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal suspend inline fun ChatRepository.requestForwardToBuddy(
    userSeq: Long, buddySeqs: ArrayList<Long>, cryptIds: List<String>
) = try {
    withContext(Dispatchers.IO) {
        chat.remote.ForwardChatAttachBuddyContinuation(remoteDataSource, buddySeqs, cryptIds, userSeq).execute()
    }
} catch (http: HttpException) {
    // An OkHttp body can be read only once, so the string is kept for both parsing and logging.
    val errorBody = http.response()?.errorBody()?.string()
    var responseData: StatusResponse? = null
    if (errorBody != null) {
        responseData = try {
            Gson().fromJson<StatusResponse>(errorBody, StatusResponseBuddyTypeToken().type)
        } catch (e: Exception) {
            // If the body is malformed, the raw body is logged and the parse error replaces the
            // HTTP error.
            LogWriter.error("String.toObject()", errorBody)
            throw e
        }
    }
    // responseData stays null when there is no error body, or when Gson yields null for it.
    if (responseData != null) throw StatusException(responseData) else throw http
}

/**
 * This subclass gives Gson the StatusResponse type.
 */
internal class StatusResponseBuddyTypeToken : TypeToken<StatusResponse>()
