package throttle

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * throttle -> 수회 작업 시 수행할 액션의 결과를 TTL 동안 캐싱하여 반환
 * TTL : 동일 리스트내의 같은 요청 작업이 반복 수행되는 시간( 제한 시간 )
 */
class ThrottleExecutor<T>(val items: List<T?>) {
    private var cached: T? = null
    private val ttlMillis: Long = 10000
    val mutex = Mutex()
    private var lastRunMillis: Long = -1L
    suspend fun enqueue(item: Int?, action: suspend () -> T?): T? {
        mutex.withLock {
            val currentMillis = System.currentTimeMillis()
            val diff = currentMillis - lastRunMillis

            // A call within ttlMillis (10 s) of the previous one counts as running; -1 means no
            // call has happened yet.
            val running = lastRunMillis != -1L && diff <= ttlMillis
            if (!running) {
                cached = null
            }
            // Every call restarts the window, including a throttled one, so calls under 10 s apart
            // never run the action again.
            lastRunMillis = currentMillis
            if (running) return cached ?: item as T?
            val actionResult = action.invoke()
            cached = when {
                // Only a result contained in items is kept for throttled calls.
                actionResult != null && items.contains(actionResult) -> actionResult
                else -> null
            }
            return actionResult
        }

    }
}
