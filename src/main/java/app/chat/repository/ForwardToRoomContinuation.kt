/*
 * Forwards the attachments named by cryptIds into the given rooms on the IO dispatcher and yields
 * the remote call's result. An HTTP error with a parseable StatusResponse body is rethrown as a
 * StatusException; otherwise the HttpException is rethrown as is. Any other exception propagates.
 */
package app.chat.repository

import repository.ChatRepository
import app.common.StatusException
import app.logging.LogWriter
import chat.remote.ForwardChatAttachRoomContinuation
import com.evladex.daouoffice.common.data.StatusResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal suspend inline fun ChatRepository.requestForwardToRoom(
    userSeq: Long, roomKeyList: List<Long>, cryptIds: List<String>
) = try {
    withContext(Dispatchers.IO) {
        chat.remote.ForwardChatAttachRoomContinuation(remoteDataSource, roomKeyList, cryptIds, userSeq).execute()
    }
} catch (http: HttpException) {
    // The error body is read into a string once, because an OkHttp response body cannot be read
    // twice.
    val errorBody = http.response()?.errorBody()?.string()
    var responseData: StatusResponse? = null
    if (errorBody != null) {
        responseData = try {
            Gson().fromJson<StatusResponse>(errorBody, StatusResponseRoomTypeToken().type)
        } catch (e: Exception) {
            // An unparseable error body is logged, and that parse exception is thrown instead of
            // the HTTP error.
            LogWriter.error("String.toObject()", errorBody)
            throw e
        }
    }
    // If there is no body, or it parses to null, the caller gets the raw HttpException.
    if (responseData != null) throw StatusException(responseData) else throw http
}

/**
 * This subclass supplies the StatusResponse Type to Gson.fromJson.
 */
internal class StatusResponseRoomTypeToken : TypeToken<StatusResponse>()
