package extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A LiveData that passes on a value of this one only after no newer value came for [timeoutMillis].
 */
fun <T> LiveData<T>.debounce(scope: CoroutineScope, timeoutMillis: Long = 300L): LiveData<T> {
    val result = MediatorLiveData<T>()
    var job: Job? = null
    result.addSource(this) { value ->
        job?.cancel()
        job = scope.launch {
            delay(timeoutMillis)
            result.value = value
        }
    }
    return result
}
