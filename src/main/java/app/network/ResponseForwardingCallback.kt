package app.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResponseForwardingCallback(private val continuation: CancellableContinuation<Response<Any>>): Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // Every response, including non-2xx, goes unchanged to resume; only call failures reach resumeWithException.
        continuation.resume(response)
    }
}
