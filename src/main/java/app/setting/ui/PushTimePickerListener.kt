package app.setting.ui

import android.app.TimePickerDialog
import android.widget.TimePicker
import com.evladex.daouoffice.setting.presentation.view.PushTimeActivity

/**
 * The time picked for a push-time row (first 0: start, 1: end) becomes the screen's HHmm value and
 * label; the activity saves both when it is left.
 */
class PushTimePickerListener(
    private val activity: PushTimeActivity,
    private val pushTime: Pair<*, String>
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val time = String.format("%02d%02d", hourOfDay, minute)
        activity.viewModel.run {
            if (pushTime.first == 0) {
                pushStartTime = time
                pushStartTimeData.value = formatTimeLabel(time)
            } else {
                pushEndTime = time
                pushEndTimeData.value = formatTimeLabel(time)
            }
        }
    }
}
