/*
 * Binds a push-time settings screen to a PushTimeViewModel. Four live data values of the model are
 * observed in slots 0, 1, 2 and 4: end time, use flag, start time and time zone. Each change sets
 * its own dirty bit, and executeBindings refreshes only the matching switch, container visibility
 * or text. The included header binding is invalidated, rebound and checked for pending work
 * together with this binding. Taps on three panels reach onClick, which flips the use flag or
 * posts the start or end time through messageEvent.
 */
package app.binding2

import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.setting.viewmodel.PushTimeViewModel
import com.evladex.daouoffice.R

/**
 * Ten mapped slots. Index 9 holds the included header binding instead of a plain view.
 */
class SettingsSwitchBinding private constructor(bindingComponent: DataBindingComponent?, root: View, paramArrayOfObject: Array<Any?>) : ConstraintBinding(bindingComponent, root, paramArrayOfObject[7] as ConstraintLayout, paramArrayOfObject[5] as ConstraintLayout, paramArrayOfObject[1] as ConstraintLayout, paramArrayOfObject[9] as CustomHeaderViewBinding), ClickListener.ClickHandler {
    /**
     * Bits: 0x1 end time, 0x2 use flag, 0x4 start time, 0x8 header field, 0x10 time zone, 0x20
     * model set, 0x40 full invalidation.
     */
    var mDirtyFlags: Long = -1L
    val switchView: SwitchCompat
    val toggleContainer: LinearLayoutCompat
    val titleView: AppCompatTextView
    val subtitleView: AppCompatTextView
    val nameView: AppCompatTextView
    val rootClickListener: ClickListener
    val headerClickListener: ClickListener
    val switchClickListener: ClickListener

    /**
     * Passing INCLUDES makes mapBindings place the header layout's binding at index 9.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, null)
    )

    init {
        this.container.setTag(null)
        this.leftPanel.setTag(null)
        this.rightPanel.setTag(null)
        // Registers the header as a child binding of this one.
        setContainedBinding(this.headerBinding)
        (paramArrayOfObject[0] as LinearLayoutCompat).setTag(null)
        this.switchView = (paramArrayOfObject[2] as SwitchCompat)
        this.switchView.setTag(null)
        this.toggleContainer = (paramArrayOfObject[3] as LinearLayoutCompat)
        this.toggleContainer.setTag(null)
        this.titleView = (paramArrayOfObject[4] as AppCompatTextView)
        this.titleView.setTag(null)
        this.subtitleView = (paramArrayOfObject[6] as AppCompatTextView)
        this.subtitleView.setTag(null)
        this.nameView = (paramArrayOfObject[8] as AppCompatTextView)
        this.nameView.setTag(null)
        this.setRootTag(root)
        // listeners
        this.rootClickListener = ClickListener(this, 3)
        this.headerClickListener = ClickListener(this, 2)
        this.switchClickListener = ClickListener(this, 1)
        // Runs after the listeners exist, since the first pass attaches them under bit 0x40.
        this.invalidateAll()
    }

    /**
     * Bit 0x20 appears in every live-data mask, so a new model re-subscribes to all four values.
     */
    override fun setModel(model: PushTimeViewModel?) {
        this.mModel = model
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        this.notifyPropertyChanged(93)
        super.requestRebind()
    }

    /**
     * The header observes with the same lifecycle owner as this binding.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.headerBinding.lifecycleOwner = lifecycleOwner
    }

    /**
     * Slots 0, 1, 2 and 4 are the model's live data values and slot 3 is the header. Only fieldId
     * 0 marks a bit.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeModelPushEndTimeData(fieldId)
            1 -> return onChangeModelUsePushTimeData(fieldId)
            2 -> return onChangeModelPushStartTimeData(fieldId)
            3 -> return onChangeHeaderBinding(fieldId)
            4 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Sets bit 0x8 when the header reports a whole-object change.
     */
    fun onChangeHeaderBinding(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
                return true
            }
        }
        return false
    }

    /**
     * Slot 0 (end time) sets bit 0x1, which refreshes nameView.
     */
    fun onChangeModelPushEndTimeData(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    /**
     * Slot 2 (start time) sets bit 0x4, which refreshes subtitleView.
     */
    fun onChangeModelPushStartTimeData(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
                return true
            }
        }
        return false
    }

    /**
     * Slot 1 (use flag) sets bit 0x2, which refreshes the switch and the container visibility.
     */
    fun onChangeModelUsePushTimeData(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }

    /**
     * 1 comes from rightPanel and toggles the flag, 2 comes from leftPanel and posts the start
     * time with code 0, and 3 comes from container and posts the end time with code 1. With a null
     * model nothing happens.
     */
    override fun onClick(viewId: Int, callbackArg_0: View?) {
        when (viewId) {
            1 -> {
                val model = this.mModel
                if (model != null) {
                    // Toggles the push time switch.
                    val usePushTime = model.usePushTimeData
                    // true becomes false, false becomes true, and null becomes false.
                    usePushTime.value = usePushTime.value == false
                }
            }
            2 -> {
                val model = this.mModel
                if (model != null) {
                    model.messageEvent.value = Pair(0, model.pushStartTime)
                }
            }
            3 -> {
                val model = this.mModel
                if (model != null) {
                    model.messageEvent.value = Pair(1, model.pushEndTime)
                }
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val model = this.mModel
        var pushTimeUsed = false
        var timeZone: String? = null
        var pushEndTime: String? = null
        var pushStartTime: String? = null
        var toggleVisibility = View.VISIBLE
        // 0x77 is the union of the four live-data masks below.
        if (dirtyFlags and 0x77L != 0L) {
            if (dirtyFlags and 0x61L != 0L) {
                val pushEndTimeData = model?.pushEndTimeData
                // Slot 0 observes the end time. A null model passes null and drops the earlier
                // observer.
                updateLiveDataRegistration(0, pushEndTimeData)
                pushEndTime = pushEndTimeData?.value
            }
            val usePushTimeFlags = dirtyFlags and 0x62L
            if (usePushTimeFlags != 0L) {
                val usePushTimeData = model?.usePushTimeData
                updateLiveDataRegistration(1, usePushTimeData)
                // safeUnbox turns a null value into false, which unchecks the switch and hides the
                // toggle container.
                pushTimeUsed = ViewDataBinding.safeUnbox(usePushTimeData?.value)
                if (usePushTimeFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (pushTimeUsed) 256L else 128L)
                }
                toggleVisibility = if (pushTimeUsed) View.VISIBLE else View.GONE
            }
            if (dirtyFlags and 0x64L != 0L) {
                val pushStartTimeData = model?.pushStartTimeData
                updateLiveDataRegistration(2, pushStartTimeData)
                pushStartTime = pushStartTimeData?.value
            }
            // 0x70 is time-zone change, model set or full invalidation.
            if (dirtyFlags and 0x70L != 0L) {
                val timeZoneLiveData = model?.timeZoneData
                updateLiveDataRegistration(4, timeZoneLiveData)
                timeZone = timeZoneLiveData?.value
            }
        }
        if (dirtyFlags and 0x40L != 0L) {
            // The listeners are fixed, so they are attached only on full invalidation.
            this.container.setOnClickListener(rootClickListener)
            this.leftPanel.setOnClickListener(headerClickListener)
            this.rightPanel.setOnClickListener(switchClickListener)
        }
        if (dirtyFlags and 0x62L != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchView, pushTimeUsed)
            this.toggleContainer.visibility = toggleVisibility
        }
        if (dirtyFlags and 0x70L != 0L) {
            TextViewBindingAdapter.setText(this.titleView, timeZone)
        }
        if (dirtyFlags and 0x64L != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, pushStartTime)
        }
        if (dirtyFlags and 0x61L != 0L) {
            TextViewBindingAdapter.setText(this.nameView, pushEndTime)
        }
        // Runs every pass, so pending header changes are applied together with this binding's.
        executeBindingsOn(this.headerBinding)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // Reports pending work while the header still has bindings to run.
        return if (this.headerBinding.hasPendingBindings()) true else false
    }

    /**
     * Replaces pending bits with 0x40, which every mask includes, and invalidates the header as
     * well.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L
        }
        this.headerBinding.invalidateAll()
        requestRebind()
    }

    /**
     * INCLUDES has ten slots, matching the mapBindings count. It declares that the view at index 0
     * includes custom_header_view, whose binding is stored at index 9.
     */
    companion object {
        @JvmField
        val INCLUDES = ViewDataBinding.IncludedLayouts(10)

        init {
            INCLUDES.setIncludes(0, arrayOf<String>("custom_header_view"),
                    intArrayOf(9),
                    intArrayOf(R.layout.custom_header_view))
        }
    }
}
