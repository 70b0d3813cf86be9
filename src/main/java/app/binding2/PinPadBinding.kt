/*
 * Binds a PIN entry screen to a ChatTimeModel. Four LiveData fields (message, digits, label,
 * shake) and setTimeModel set bits 1, 2, 4, 8 and 16 in mDirtyFlags, and invalidateAll sets 32.
 * executeBindings takes the bits and re-reads and re-observes only the LiveData whose mask
 * matches. It then updates two text views, four divider backgrounds that show empty or filled
 * digit slots, and a shake animation on the layout. Twelve keypad views get ClickListener
 * instances whose source ids route taps through onClick into the model, which appends a digit,
 * clears, or removes the last digit.
 */
package app.binding2

import androidx.appcompat.content.res.AppCompatResources
import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LiveData
import com.evladex.daouoffice.R
import password.ChatTimeModel

/**
 * Receives the views collected by mapBindings and passes seven of them, by fixed index, to the
 * parent binding. The remaining views are picked out in init.
 */
class PinPadBinding private constructor(bindingComponent2: DataBindingComponent?, view2: View, objs: Array<out Any?>) : ChatTimeBinding(bindingComponent2, view2,
        objs[2] as TextView,
        objs[4] as View,
        objs[5] as View,
        objs[6] as View,
        objs[7] as View,
        objs[3] as ConstraintLayout,
        objs[1] as TextView
), ClickListener.ClickHandler {
    /**
     * Starts with every bit set; the call to invalidateAll() at the end of init replaces it with 32.
     */
    var mDirtyFlags = -1L

    /**
     * mapBindings walks the layout and fills a 25-slot array. Slots 20 to 24 are located through
     * the id table in the companion.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view,
            ViewDataBinding.mapBindings(bindingComponent, view, 25, null, sViewsWithIds))

    /**
     * Bit 1 marks the message. Only fieldId 0 counts: returning true tells the data binding base
     * to schedule a rebind, and false ignores the change.
     */
    fun onChangeViewModelMessage(fieldId: Int): Boolean = if(fieldId == 0) {
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        true
    } else {
        false
    }

    /**
     * Bit 2 marks the digit array, under the same fieldId 0 rule.
     */
    fun onChangeViewModelDigits(fieldId: Int): Boolean = if(fieldId == 0) {
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        true
    } else {
        false
    }

    /**
     * Bit 4 marks the label, under the same fieldId 0 rule.
     */
    fun onChangeViewModelLabel(fieldId: Int): Boolean = if(fieldId == 0) {
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        true
    } else {
        false
    }

    val textView9: TextView
    val textView10: TextView
    val textView11: TextView
    val textView12: TextView
    val textView8: TextView
    val textView13: TextView
    val textView14: TextView
    val textView15: TextView
    val textView16: TextView
    val imageView: ImageButton
    val textView17: TextView
    val textView18: TextView

    /**
     * Each listener holds the source id that onClick switches on. The digit listeners use their
     * own digit, clearListener uses 10, zeroListener 11 and backspaceListener 12.
     */
    val digit3Listener: ClickListener
    val digit4Listener: ClickListener
    val digit5Listener: ClickListener
    val digit6Listener: ClickListener
    val digit7Listener: ClickListener
    val digit8Listener: ClickListener
    val digit9Listener: ClickListener
    val clearListener: ClickListener
    val zeroListener: ClickListener
    val backspaceListener: ClickListener
    val digit1Listener: ClickListener
    val digit2Listener: ClickListener
    /**
     * Replaces all bits with 32 rather than OR-ing it in. Bit 32 lies inside every mask that
     * executeBindings tests, so the next pass re-reads each LiveData and reattaches the keypad
     * listeners.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 32L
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

    /**
     * localFieldId follows the slots passed to updateLiveDataRegistration() in f(): 0 is message, 1 digits, 2 label, 3
     * shake.
     */
    public override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        when(localFieldId) {
            0 -> {
                return onChangeViewModelMessage(fieldId)
            }
            1 -> {
                return onChangeViewModelDigits(fieldId)
            }
            2 -> {
                return onChangeViewModelLabel(fieldId)
            }
            3 -> {
                // Bit 8 marks the shake flag. Any other fieldId falls through to false.
                if(fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 8L
                    }
                    return true
                }
            }
        }
        return false
    }

    public override fun executeBindings() {
        // Taking and clearing the flags under the lock means a field change that arrives mid-pass
        // is kept for the next pass instead of being lost.
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val model: ChatTimeModel? = timeModel
        var shake = false
        val message: String?
        val background0: Drawable?
        val background1: Drawable?
        val background2: Drawable?
        val background3: Drawable?
        val label: String?
        if((0x3fL and dirtyFlags) != 0L) {
            // 0x31 covers the message, a model change and a full pass. updateLiveDataRegistration
            // observes the LiveData in slot 0, so its updates reach onFieldChange with
            // localFieldId 0. With a null model, both the LiveData and the message are null.
            if((dirtyFlags and 0x31L) != 0L) {
                val messageData: LiveData<*>? = model?.message
                updateLiveDataRegistration(0, messageData)
                message = messageData?.value as String?
            }
            else {
                message = null
            }

            // 0x32 covers the digits, a model change and a full pass. Slot 1 keeps the digit array
            // observed.
            val digitFlags = dirtyFlags and 0x32L
            if(digitFlags != 0L) {
                val digitsData: LiveData<*>? = model?.digits
                updateLiveDataRegistration(1, digitsData)
                // getFromArray returns null for an index outside the array, so an array shorter
                // than four leaves the missing slots empty.
                val digits = digitsData?.value as Array<String?>?

                val digit0: String?
                val digit1: String?
                val digit2: String?
                val digit3: String?
                if(digits != null) {
                    digit3 = ViewDataBinding.getFromArray(digits, 3) as String?
                    digit0 = ViewDataBinding.getFromArray(digits, 0) as String?
                    digit1 = ViewDataBinding.getFromArray(digits, 1) as String?
                    digit2 = ViewDataBinding.getFromArray(digits, 2) as String?
                }
                else {
                    digit2 = null
                    digit3 = null
                    digit0 = null
                    digit1 = null
                }

                // Only null counts as an empty slot; any non-null string gets the filled
                // background.
                val digit3Empty = digit3 == null
                val digit0Empty = digit0 == null
                val digit1Empty = digit1 == null
                val digit2Empty = digit2 == null
                if(digitFlags != 0L) {
                    // Records the branch taken for each slot in higher bits of the local copy:
                    // 8192 or 4096 for slot 3, 128 or 64 for slot 0, 2048 or 1024 for slot 1, and
                    // 512 or 256 for slot 2.
                    dirtyFlags = dirtyFlags or (if(digit3Empty) 8192L else 4096L)
                }

                if((dirtyFlags and 0x32L) != 0L) {
                    dirtyFlags = dirtyFlags or (if(digit0Empty) 128L else 64L)
                }

                if((dirtyFlags and 0x32L) != 0L) {
                    dirtyFlags = dirtyFlags or (if(digit1Empty) 2048L else 1024L)
                }

                if((dirtyFlags and 0x32L) != 0L) {
                    dirtyFlags = dirtyFlags or (if(digit2Empty) 512L else 256L)
                }

                // Empty digit slots get a different background than filled ones
                val context = dividerTop.getContext()
                background3 = if(digit3Empty) AppCompatResources.getDrawable(context, R.drawable.bg_pin_digit_empty) else AppCompatResources.getDrawable(context, R.drawable.bg_pin_digit_filled)
                val context1 = dividerStart.getContext()
                background0 = if(digit0Empty) AppCompatResources.getDrawable(context1, R.drawable.bg_pin_digit_empty) else AppCompatResources.getDrawable(context1, R.drawable.bg_pin_digit_filled)
                val context2 = dividerEnd.getContext()
                background1 = if(digit1Empty) AppCompatResources.getDrawable(context2, R.drawable.bg_pin_digit_empty) else AppCompatResources.getDrawable(context2, R.drawable.bg_pin_digit_filled)
                background2 = if(digit2Empty) AppCompatResources.getDrawable(dividerBottom.getContext(), R.drawable.bg_pin_digit_empty) else AppCompatResources.getDrawable(dividerBottom.getContext(), R.drawable.bg_pin_digit_filled)
            }
            else {
                background2 = null
                background3 = null
                background0 = null
                background1 = null
            }

            // 0x34 covers the label, a model change and a full pass. Slot 2 keeps the label
            // observed.
            if((dirtyFlags and 0x34L) != 0L) {
                val labelData: LiveData<*>? = model?.label
                updateLiveDataRegistration(2, labelData)
                label = labelData?.value as String?
            }
            else {
                label = null
            }

            // 0x38 covers shake, a model change and a full pass. safeUnbox turns a null Boolean
            // into false, so a missing model or a missing value means no shake.
            if((dirtyFlags and 0x38L) != 0L) {
                val shakeData: LiveData<*>? = model?.shake
                updateLiveDataRegistration(3, shakeData)
                shake = ViewDataBinding.safeUnbox(shakeData?.value as Boolean?)
            }
        }
        else {
            message = null
            background2 = null
            label = null
            background3 = null
            background0 = null
            background1 = null
        }

        if((dirtyFlags and 0x34L) != 0L) {
            // The label goes to textTime, while the message goes to textDate at the end of the
            // pass.
            TextViewBindingAdapter.setText(textTime, label)
        }

        // Backgrounds are written only under the same digit mask that computed them, so the nulls
        // from the else branches never reach the dividers.
        if((dirtyFlags and 0x32L) != 0L) {
            dividerStart.setBackground(background0)
            dividerEnd.setBackground(background1)
            dividerBottom.setBackground(background2)
            dividerTop.setBackground(background3)
        }

        if((dirtyFlags and 0x38L) != 0L) {
            val layout: ConstraintLayout = timeLayout
            // Shakes the layout sideways when the view model asks for it
            if(shake) {
                // The keyframes are spread evenly over 1000 ms, swinging 10 pixels either way and
                // ending at 0, so the layout settles where it started. The animation runs on every
                // pass covered by 0x38 while shake is true, so a model swap or full pass with
                // shake still true plays it again.
                val animator = ObjectAnimator.ofFloat(layout, "translationX", 0f, -10f, 10f, -10f, 10f, -10f, 0f)
                animator.duration = 1000L
                animator.start()
            }
        }

        // Only invalidateAll() sets 0x20, so listeners and cleared backgrounds are applied once per full pass,
        // not on every field change.
        if((0x20L and dirtyFlags) != 0L) {
            textView9.setBackground(null)
            textView9.setOnClickListener(digit3Listener)
            textView10.setBackground(null)
            textView10.setOnClickListener(digit4Listener)
            textView11.setBackground(null)
            textView11.setOnClickListener(digit5Listener)
            textView12.setBackground(null)
            textView12.setOnClickListener(digit6Listener)
            textView8.setBackground(null)
            textView8.setOnClickListener(digit7Listener)
            textView13.setBackground(null)
            textView13.setOnClickListener(digit8Listener)
            textView14.setBackground(null)
            textView14.setOnClickListener(digit9Listener)
            textView15.setBackground(null)
            textView15.setOnClickListener(clearListener)
            textView16.setBackground(null)
            textView16.setOnClickListener(zeroListener)
            imageView.setOnClickListener(backspaceListener)
            textView17.setBackground(null)
            textView17.setOnClickListener(digit1Listener)
            textView18.setBackground(null)
            textView18.setOnClickListener(digit2Listener)
        }

        if((0x31L and dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(textDate, message)
        }
    }

    /**
     * Bit 16 lies in every field mask, so the next pass re-registers all four LiveData against the
     * new model.
     */
    public override fun setTimeModel(model: ChatTimeModel?) {
        timeModel = model
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 16L
        }
        notifyPropertyChanged(111)
        requestRebind()
    }

    /**
     * Ids 1 to 9 append that digit, 11 appends 0, 10 emits on clearEvent, and 12 removes the last
     * digit. A null timeModel makes every click do nothing, and unknown ids are ignored.
     */
    public override fun onClick(sourceId: Int, callbackView: View) {
        val model: ChatTimeModel?
        when(sourceId) {
            1 -> {
                model = timeModel
                if(model != null) {
                    model.appendDigit("1")
                }
            }
            2 -> {
                model = timeModel
                if(model != null) {
                    model.appendDigit("2")
                }
            }
            3 -> {
                model = timeModel
                if(model != null) {
                    model.appendDigit("3")
                }
            }
            4 -> {
                model = timeModel
                if(model != null) {
                    model.appendDigit("4")
                }
            }
            5 -> {
                model = timeModel
                if(model != null) {
                    model.appendDigit("5")
                }
            }
            6 -> {
                model = timeModel
                if(model != null) {
                    model.appendDigit("6")
                }
            }
            7 -> {
                model = timeModel
                if(model != null) {
                    model.appendDigit("7")
                }
            }
            8 -> {
                model = timeModel
                if(model != null) {
                    model.appendDigit("8")
                }
            }
            9 -> {
                model = timeModel
                if(model != null) {
                    model.appendDigit("9")
                }
            }
            10 -> {
                model = timeModel
                if(model != null) {
                    // The null value carries nothing; observers of clearEvent react to the
                    // emission itself. setValue must run on the main thread, which is where view
                    // click callbacks arrive.
                    model.clearEvent.setValue(null)
                }
            }
            11 -> {
                model = timeModel
                if(model != null) {
                    model.appendDigit("0")
                }
            }
            12 -> {
                model = timeModel
                // Removes the last entered digit
                if(model != null && model.lastDigitIndex() != -1) {
                    // In mode 2, the prompt text is reset to pin_enter_again before the digit is
                    // removed.
                    if(model.mode == 2) {
                        model.prompt.setValue(model.context.getString(R.string.pin_enter_again))
                    }

                    val input = model.enteredPin
                    // A missing array becomes four null slots, the size that executeBindings
                    // reads. If lastDigitIndex() returns 1, an array of 1, 2, null, null becomes
                    // 1, null, null, null and is set back, so observers of enteredPin see the
                    // change.
                    var values = input.getValue() as Array<String?>?
                    if(values == null) {
                        values = arrayOfNulls(4)
                    }

                    values[model.lastDigitIndex()] = null
                    input.setValue(values)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Clears the tag of each mapped view and links the root to this binding through setRootTag. It
     * then builds the listeners with the source ids that onClick expects.
     */
    init {
        textTime.setTag(null)
        dividerStart.setTag(null)
        dividerEnd.setTag(null)
        dividerBottom.setTag(null)
        dividerTop.setTag(null)
        timeLayout.setTag(null)
        (objs[0] as ConstraintLayout).setTag(null)
        textView9 = objs[10] as TextView
        textView9.setTag(null)
        textView10 = objs[11] as TextView
        textView10.setTag(null)
        textView11 = objs[12] as TextView
        textView11.setTag(null)
        textView12 = objs[13] as TextView
        textView12.setTag(null)
        textView8 = objs[14] as TextView
        textView8.setTag(null)
        textView13 = objs[15] as TextView
        textView13.setTag(null)
        textView14 = objs[16] as TextView
        textView14.setTag(null)
        textView15 = objs[17] as TextView
        textView15.setTag(null)
        textView16 = objs[18] as TextView
        textView16.setTag(null)
        imageView = objs[19] as ImageButton
        imageView.setTag(null)
        textView17 = objs[8] as TextView
        textView17.setTag(null)
        textView18 = objs[9] as TextView
        textView18.setTag(null)
        textDate.setTag(null)
        setRootTag(view2)
        digit9Listener = ClickListener(this, 9)
        digit5Listener = ClickListener(this, 5)
        digit1Listener = ClickListener(this, 1)
        clearListener = ClickListener(this, 10)
        digit6Listener = ClickListener(this, 6)
        digit2Listener = ClickListener(this, 2)
        digit7Listener = ClickListener(this, 7)
        digit3Listener = ClickListener(this, 3)
        digit8Listener = ClickListener(this, 8)
        digit4Listener = ClickListener(this, 4)
        backspaceListener = ClickListener(this, 12)
        zeroListener = ClickListener(this, 11)
        // Runs after every field is assigned, so the full pass it requests finds all listeners in
        // place.
        invalidateAll()
    }

    companion object {
        @JvmField
        val sViewsWithIds = (run { SparseIntArray().apply { put(R.id.activity_simple_password_view20, 20)
            put(R.id.activity_simple_password_view21, 21)
            put(R.id.activity_simple_password_view22, 22)
            put(R.id.activity_simple_password_view23, 23)
            put(R.id.activity_simple_password_view24, 24) } })
    }
}
