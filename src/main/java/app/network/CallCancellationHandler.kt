package app.network

import retrofit2.Call
import kotlinx.coroutines.CancellableContinuation

// 최상위 클래스: 생성자에 필요한 continuation, call 을 주입받음
class CallCancellationHandler(
    private val continuation: CancellableContinuation<*>,
    private val call: Call<*>                   // Retrofit Call
) : (Throwable) -> Unit {
    /**
     * The cause is ignored; cancelling depends only on continuation.isCancelled.
     */
    override fun invoke(cause: Throwable) {
        if (continuation.isCancelled) {
            call.cancel()
        }
    }
}
