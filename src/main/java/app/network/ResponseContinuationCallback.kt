package app.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResponseContinuationCallback(private val continuation: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // Only 2xx codes pass the body on; any other status goes to resumeWithException wrapped in HttpException,
        // which keeps the Response.
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null) continuation.resume(body)
            else continuation.resumeWithException(NullPointerException("Response body was null"))
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }
}
