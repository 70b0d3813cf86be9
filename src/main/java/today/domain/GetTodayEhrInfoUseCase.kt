/*
 * Loads today's attendance record and stores clock-in time, clock-out time and server time in push
 * preferences. It then builds a view model whose booleans come from which fields are present. The
 * preference writes happen before the view data is built, so they persist even if a later step
 * throws. Exceptions are converted to StatusException with the same codes as the other today use
 * cases, and a cancelled caller's cancellation is rethrown through ensureActive.
 */
package today.domain

import app.common.StatusException
import app.logging.LogWriter
import app.today.repository.TodayRepository
import com.evladex.daouoffice.common.data.StatusResponse
import com.evladex.daouoffice.today.presentation.model.TodayEhrViewData
import daou.common.repository.CommonRepository
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class GetTodayEhrInfoUseCase(
    private val commonRepository: CommonRepository,
    private val todayRepository: TodayRepository
) {
    suspend fun fetchEhrInfo(): TodayEhrViewData {
        try {
            val response = todayRepository.getAttendanceManagement()
            val data = response.data

            LogWriter.info(LogWriter.instance, TAG, "isNightWork=${data.nightWork}")

            // 출퇴근 정보 저장
            commonRepository.pushPreference.apply {
                // Missing times are stored as empty strings and a missing server time as 0,
                // replacing whatever values were stored before.
                setWorkingInTime(data.workInTime ?: "")
                setWorkingOutTime(data.workOutTime ?: "")
                setWorkingAtServerTime((data.serverTime ?: 0L))
            }

            // Clock-in and clock-out states depend only on whether the time strings are non-empty,
            // so workInTime "09:00" with workOutTime null gives isClockIn true and isClockOut
            // false.
            val isEngaged = !data.workInTime.isNullOrEmpty()
            val isCheckedOut = !data.workOutTime.isNullOrEmpty()
            // Nullable flags count as true only when they are exactly true, so null reads as
            // false.
            val isOverWork = (data.overWork == true)
            val isNightWork = (data.nightWork == true)
            // Display fallbacks differ from the stored ones: a missing time shows as "-" here but
            // was saved as an empty string above.
            val workInTime = (data.workInTime ?: "-")
            val workOutTime = (data.workOutTime ?: "-")
            val totalTime = (data.totalTime ?: "-")
            val myStatus = (data.myStatus?.name ?: "")
            val timelineStatusList = (data.timelineStatusList ?: listOf())

            return TodayEhrViewData(
                isClockIn = isEngaged,
                isClockOut = isCheckedOut,
                isOverWork = isOverWork,
                isNightWork = isNightWork,
                clockInTime = workInTime,
                clockOutTime = workOutTime,
                weeklyTime = totalTime,
                currentStatus = myStatus,
                workingStatusList = timelineStatusList
            )
        } catch (e: Exception) {
            // If the coroutine itself is cancelled, ensureActive throws that cancellation instead
            // of the StatusException below; a CancellationException without caller cancellation
            // becomes code 903.
            if (e is java.util.concurrent.CancellationException) currentCoroutineContext().ensureActive()
            throw when (e) {
                is StatusException -> e
                is java.net.UnknownHostException -> StatusException(
                    StatusResponse(message = e.message, code = "555", name = e.message)
                )
                is java.util.concurrent.CancellationException -> StatusException(
                    StatusResponse(message = e.message, code = "903", name = e.message)
                )
                else -> StatusException(
                    StatusResponse(message = e.message, code = "999", name = e.message)
                )
            }
        }
    }

    private companion object {
        const val TAG = "GetTodayEhrInfoUseCase"
    }
}
