package app.network

import retrofit2.Call
import kotlinx.coroutines.CancellableContinuation

class CallCancellationHandlerCopy(
    private val continuation: CancellableContinuation<*>,
    private val call: Call<*>                   // Retrofit Call
): (Throwable) -> Unit {
    /**
     * The cause is ignored; cancelling depends only on continuation.isCancelled.
     */
    override fun invoke(cause: Throwable) {
        if (continuation.isCancelled) {
            call.cancel()
        }
    }
}
