/*
 * Shows a calendar in a bottom sheet and reports the day the user picks to onDateSelected.
 * setupViews marks today once, then wires the calendar to CallbackDispatcher kind 0, which
 * launches selectDateAndDismiss. It wires the arrow to ClickDispatcher kind 0, which only
 * dismisses the sheet.
 */
package app.ui.dialog

import app.ui.binding.BindingBottomSheetFragment
import app.binding2.CalendarBinding
import app.handlers.ActivityEventHandler
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.evladex.daouoffice.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class CalendarBottomSheetFragment(
    val onDateSelected: ActivityEventHandler
) : BindingBottomSheetFragment<CalendarBinding>() {
    override val layoutId: Int
        get() = R.layout.fragment_calendar_bottom_sheet
    /**
     * Cleared on the first setupViews, so later calls keep the user's pick instead of resetting it
     * to today.
     */
    var firstLoad = true

    override fun setupViews() {
        if (firstLoad) {
            firstLoad = false
            binding.calendar.setSelectedDate(CalendarDay.today())
        }

        binding.calendar.setOnDateChangedListener(CallbackDispatcher(this, 0))

        binding.arrowView.setOnClickListener(ClickDispatcher(this, 0))
    }

    // Hands the picked date on, then closes the sheet after a short delay.
    fun selectDateAndDismiss(selectedDate: CalendarDay?): suspend CoroutineScope.() -> Unit = {
        onDateSelected.invoke(selectedDate!!)
        delay(100L)
        dismiss()

    }

}
