/*
 * Turns an ISO-style date string into text that shows year, month and day with localized units,
 * followed by a weekday name, and writes it into the bound text view. setText and invalidateAll
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the same lock, then parses the string and updates the view. A parse failure is logged
 * and leaves the view's previous text in place.
 */
package app.binding2

import app.binding.getWeekdayName
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import app.logging.LogWriter
import com.evladex.daouoffice.R
import java.text.SimpleDateFormat
import java.util.Calendar

class DateTextBinding(bindingComponent: DataBindingComponent?, root: View, dateView: AppCompatTextView) : ChatTextBinding(bindingComponent, root, dateView) {
    /**
     * Bit 1 marks new date text. Bit 2 marks the full pass set by invalidateAll().
     */
    var mDirtyFlags = 0L

    public override fun setText(text: String?) {
        // The value is stored before the flag is set, so the pass requested below reads the new
        // text.
        this.text = text
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(116)
        requestRebind()
    }

    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if(mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    public override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean = false
    public override fun executeBindings() {
        // Reading and clearing under the lock keeps a setText that arrives during this pass,
        // because its bit survives for the next pass.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val dateText: String? = text
        // Mask 3 covers both the setText bit and the invalidateAll bit. A null text skips every
        // write.
        if((3L and dirtyFlags) != 0L) {
            val view: AppCompatTextView = textView
            if(dateText != null) {
                try {
                    val instance: Calendar = Calendar.getInstance()
                    // The length picks the pattern: a 10-character value is parsed as a date only,
                    // and a longer one as a date plus time with a literal T.
                    val pattern = if(dateText.length <= 10) {
                        "yyyy-MM-dd"
                    }
                    else {
                        "yyyy-MM-dd'T'HH:mm:ss"
                    }
                    val date = SimpleDateFormat(pattern).parse(dateText)
                    if(date != null) {
                        instance.setTime(date)
                        // Shows year, month and day with their localized units, followed by the weekday
                        val year = Integer.parseInt(dateText.substring(0, 4))
                        val month = Integer.parseInt(dateText.substring(5, 7))
                        val day = Integer.parseInt(dateText.substring(8, 10))
                        val yearUnit: String = view.getContext().getString(R.string.date_unit_year)
                        val monthUnit: String = view.getContext().getString(R.string.date_unit_month)
                        val dayUnit: String = view.getContext().getString(R.string.date_unit_day)
                        // Sunday is 1 and Saturday is 7.
                        val dayOfWeek = instance.get(Calendar.DAY_OF_WEEK)
                        val context = view.getContext()
                        view.setText("$year$yearUnit $month$monthUnit $day$dayUnit " + getWeekdayName(dayOfWeek, context))
                        return
                    }
                }
                catch(exception: Exception) {
                    // Parse, substring and number errors all end here, and the view keeps its old
                    // text.
                    LogWriter.errorWithDefaults(LogWriter.instance, view.javaClass.simpleName, null, exception, 2)
                }
            }
        }
    }

}
