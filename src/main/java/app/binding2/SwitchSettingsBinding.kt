/*
 * Binds a settings screen with five switch rows and an included header to SyncTargetViewModel.
 * Each switch's checked state follows one LiveData, one row's visibility follows
 * masterSyncDisabled, and taps on the rows go back to the view model. executeBindings registers
 * each LiveData in a numbered slot, so a later change arrives in onFieldChange with that slot
 * number, sets the matching dirty bit and requests a rebind of just that switch. A new view model
 * (bit 0x80) or a full invalidation (bit 0x100) is part of every mask, so either one re-reads and
 * re-registers everything. The header's lifecycle owner, pending state and invalidation are
 * forwarded, so it binds along with the screen.
 */
package app.binding2

import callback.ClickListener
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.setting.viewmodel.SyncTargetViewModel
import com.evladex.daouoffice.BR
import com.evladex.daouoffice.R

class SwitchSettingsBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : AbstractSwitchBinding(
    bindingComponent,
    root,
    bindings[2] as SwitchCompat,
    bindings[1] as ConstraintLayout,
    bindings[9] as ConstraintLayout,
    bindings[3] as ConstraintLayout,
    bindings[5] as ConstraintLayout,
    bindings[7] as ConstraintLayout,
    /* headerView = */ bindings[11] as CustomHeaderViewBinding,
    /* switchSecond = */ bindings[4] as SwitchCompat,
    /* switchThird = */ bindings[6] as SwitchCompat,
    /* switchFourth = */ bindings[8] as SwitchCompat,
    /* switchFifth = */ bindings[10] as SwitchCompat
), ClickListener.ClickHandler {
    /**
     * Bits: 0x1 option0Checked, 0x2 option1Checked, 0x4 option3Checked, 0x8 masterSyncDisabled,
     * 0x10 option4Checked, 0x40 option2Checked, 0x80 the view model and 0x100 a full invalidation.
     * The field starts with every bit set until the init block's invalidateAll.
     */
    var mDirtyFlags: Long = -1L
    val mCallback3: ClickListener
    val mCallback4: ClickListener
    val mCallback5: ClickListener
    val mCallback1: ClickListener
    val mCallback2: ClickListener

    /**
     * Forwarding the owner lets the header binding observe LiveData under the same lifecycle as
     * this screen.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        headerview.lifecycleOwner = lifecycleOwner
    }

    override fun setViewModel(syncTargetViewModel: SyncTargetViewModel?) {
        viewModel = syncTargetViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(123)
        super.requestRebind()
    }

    /**
     * The screen is pending when its own bits are set or the header has work of its own.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return headerview.hasPendingBindings()
    }

    /**
     * This assigns 0x100 instead of ORing it in. Because every mask in executeBindings includes
     * 0x100, every switch, the row visibility and the click listeners are still rebound.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 256L
        }
        headerview.invalidateAll()
        super.requestRebind()
    }

    /**
     * Slot numbers follow the updateLiveDataRegistration calls in executeBindings, not the option
     * numbers: slot 2 holds option3Checked and slot 6 holds option2Checked. Each handler reacts
     * only to BR._all and returns whether it set a bit.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeSwitchOnFlag(fieldId)
            1 -> return onChangeSwitchTwoFlag(fieldId)
            2 -> return onChangeSwitchThreeFlag(fieldId)
            3 -> return onChangeSwitchFourFlag(fieldId)
            4 -> return onChangeSwitchFiveFlag(fieldId)
            5 -> return onChangeViewModelSwitchFlag(fieldId)
            6 -> if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                return true
            }
        }
        return false
    }

    fun onChangeViewModelSwitchFlag(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    fun onChangeSwitchOnFlag(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    fun onChangeSwitchTwoFlag(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            return true
        }
        return false
    }

    fun onChangeSwitchFiveFlag(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    fun onChangeSwitchThreeFlag(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            return true
        }
        return false
    }

    fun onChangeSwitchFourFlag(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
            }
            return true
        }
        return false
    }

    /**
     * Ids map to rows as the listeners are wired in executeBindings: 1 is layoutFirst and calls
     * onSyncTargetClick(0), 2 is layoutThird and calls it with 1, 3 is layoutFourth with 2, and 4
     * is layoutFifth with 3. Id 5 is layoutSecond and is handled here directly. Every branch does
     * nothing while viewModel is null.
     */
    override fun onClick(sourceId: Int, callbackArg_0: View?) {
        when (sourceId) {
            1 -> {
                val viewModel: SyncTargetViewModel? = this.viewModel
                if (viewModel != null) {
                    viewModel.onSyncTargetClick(0)
                }
            }
            2 -> {
                val viewModel: SyncTargetViewModel? = this.viewModel
                if (viewModel != null) {
                    viewModel.onSyncTargetClick(1)
                }
            }
            3 -> {
                val viewModel: SyncTargetViewModel? = this.viewModel
                if (viewModel != null) {
                    viewModel.onSyncTargetClick(2)
                }
            }
            4 -> {
                val viewModel: SyncTargetViewModel? = this.viewModel
                if (viewModel != null) {
                    viewModel.onSyncTargetClick(3)
                }
            }
            5 -> {
                val viewModel: SyncTargetViewModel? = this.viewModel
                if (viewModel != null) {
                    val fifthSource = viewModel._option4Checked
                    // Turning the fifth option on clears all the others
                    if (fifthSource.value == false) {
                        viewModel._option0Checked.value = false
                        viewModel._option1Checked.value = false
                        viewModel._option2Checked.value = false
                        viewModel._option3Checked.value = false
                        fifthSource.value = false
                        fifthSource.value = true
                        viewModel.syncTarget.value = null
                        return
                    }
                    // When the fifth option's value is true or null, the tap only turns it off and
                    // leaves the other options and syncTarget as they are.
                    fifthSource.value = false
                }
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // Taking and clearing the bits under the lock means a LiveData change during binding
            // sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel: SyncTargetViewModel? = this.viewModel
        var firstChecked = false
        var secondChecked = false
        var thirdChecked = false
        var fourthChecked = false
        var fifthChecked = false
        var fifthItemVisibility = 0

        // Mask 0x1DF is the union of the per-switch masks below. Each read runs only when its own
        // bit, the view-model bit or the invalidation bit is set.
        if ((0x1DFL and dirtyFlags) != 0L) {
            // Worked case: option1Checked changes, onFieldChange(1) sets 0x2, and only the 0x182
            // block re-reads the value and updates checkMail, while the other switches keep their
            // state. With a null view model each slot is registered with null and each value
            // unboxes to false.
            if ((dirtyFlags and 0x181L) != 0L) {
                val firstCheckedData = viewModel?.option0Checked
                updateLiveDataRegistration(0, firstCheckedData)
                firstChecked = ViewDataBinding.safeUnbox(firstCheckedData?.value)
            }
            if ((dirtyFlags and 0x182L) != 0L) {
                val secondCheckedData = viewModel?.option1Checked
                updateLiveDataRegistration(1, secondCheckedData)
                secondChecked = ViewDataBinding.safeUnbox(secondCheckedData?.value)
            }
            if ((dirtyFlags and 0x184L) != 0L) {
                val fourthCheckedData = viewModel?.option3Checked
                updateLiveDataRegistration(2, fourthCheckedData)
                fourthChecked = ViewDataBinding.safeUnbox(fourthCheckedData?.value)
            }
            val visibleFlags = dirtyFlags and 0x188L
            if (visibleFlags != 0L) {
                val fifthVisibleData = viewModel?.masterSyncDisabled
                updateLiveDataRegistration(3, fifthVisibleData)
                // A true value makes the row VISIBLE. A false or null value hides it as GONE.
                val fifthVisible = ViewDataBinding.safeUnbox(fifthVisibleData?.value)
                if (visibleFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (fifthVisible) 1024L else 512L)
                }
                // The result is applied to
                // `layoutSecond` below.
                fifthItemVisibility = if (!fifthVisible) View.GONE else View.VISIBLE
            }
            if ((dirtyFlags and 0x190L) != 0L) {
                val fifthCheckedData = viewModel?.option4Checked
                updateLiveDataRegistration(4, fifthCheckedData)
                fifthChecked = ViewDataBinding.safeUnbox(fifthCheckedData?.value)
            }
            if ((dirtyFlags and 0x1C0L) != 0L) {
                val thirdCheckedData = viewModel?.option2Checked
                updateLiveDataRegistration(6, thirdCheckedData)
                thirdChecked = ViewDataBinding.safeUnbox(thirdCheckedData?.value)
            }
        }
        if ((dirtyFlags and 0x181L) != 0L) {
            // option0Checked drives checkAll rather than a switch named after a single option.
            CompoundButtonBindingAdapter.setChecked(checkAll, firstChecked)
        }
        // Listeners are attached only on a full invalidation. mCallback5 goes on layoutSecond, so
        // that row takes the fifth-option branch of onClick.
        if ((0x100L and dirtyFlags) != 0L) {
            layoutFirst.setOnClickListener(mCallback1)
            layoutSecond.setOnClickListener(mCallback5)
            layoutThird.setOnClickListener(mCallback2)
            layoutFourth.setOnClickListener(mCallback3)
            layoutFifth.setOnClickListener(mCallback4)
        }
        if ((dirtyFlags and 0x188L) != 0L) {
            layoutSecond.setVisibility(fifthItemVisibility)
        }
        if ((dirtyFlags and 0x182L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(checkMail, secondChecked)
        }
        if ((dirtyFlags and 0x1C0L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(checkCalendar, thirdChecked)
        }
        if ((dirtyFlags and 0x184L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(checkContact, fourthChecked)
        }
        if ((dirtyFlags and 0x190L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(checkFifth, fifthChecked)
        }
        // Runs the header's pending bindings last, after this screen's own views.
        executeBindingsOn(headerview)
    }

    companion object {
        /**
         * There are 23 slots. Slot 0 is the root layout, 1 to 10 are the tagged rows and switches,
         * 11 is the included header, and 12 to 22 are views found only by id, which have no
         * expressions bound to them.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts =
            ViewDataBinding.IncludedLayouts(23)
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sIncludes.setIncludes(
                0, arrayOf("custom_header_view"), intArrayOf(11), intArrayOf(
                    R.layout.custom_header_view
                )
            )
            sViewsWithIds.put(R.id.tv_setting_notification_sync_first_title, 12)
            sViewsWithIds.put(R.id.tv_setting_notification_sync_first_summary, 13)
            sViewsWithIds.put(R.id.tv_setting_notification_sync_third_title, 14)
            sViewsWithIds.put(R.id.tv_setting_notification_sync_third_summary, 15)
            sViewsWithIds.put(R.id.tv_setting_notification_sync_fourth_title, 16)
            sViewsWithIds.put(R.id.tv_setting_notification_sync_fourth_summary, 17)
            sViewsWithIds.put(R.id.tv_setting_notification_sync_fifth_title, 18)
            sViewsWithIds.put(R.id.tv_setting_notification_sync_fifth_summary, 19)
            sViewsWithIds.put(R.id.tv_setting_notification_sync_sixth_title, 20)
            sViewsWithIds.put(R.id.tv_setting_notification_sync_sixth_summary, 21)
            sViewsWithIds.put(R.id.line, 22)
        }
    }

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds)
    )

    /**
     * Clears the tags used to find each view and registers the header as a contained binding. It
     * then builds the five listeners with the ids onClick switches on and schedules the first full
     * bind.
     */
    init {
        checkAll.setTag(null)
        layoutFirst.setTag(null)
        layoutSecond.setTag(null)
        layoutThird.setTag(null)
        layoutFourth.setTag(null)
        layoutFifth.setTag(null)
        setContainedBinding(headerview)
        (bindings[0] as LinearLayoutCompat).setTag(null)
        checkMail.setTag(null)
        checkCalendar.setTag(null)
        checkContact.setTag(null)
        checkFifth.setTag(null)
        setRootTag(root)
        mCallback3 = ClickListener(this, 3)
        mCallback4 = ClickListener(this, 4)
        mCallback5 = ClickListener(this, 5)
        mCallback1 = ClickListener(this, 1)
        mCallback2 = ClickListener(this, 2)
        invalidateAll()
    }
}
