/*
 * Binds the font-size settings screen to FontScaleViewModel. Three switches mirror
 * normalSelectedLive, bigSelectedLive and biggerSelectedLive, and a sample text follows the
 * fontScaleView size. Tapping any of three rows reports the tapped view's id to
 * onFontScaleSelected. Switch toggles flow back into the LiveData through inverse listeners, while
 * LiveData changes, setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings clears the flags under the lock, re-reads only the LiveData whose bits are set,
 * then always runs the included header binding, which also shares this binding's invalidation,
 * pending check and lifecycle owner.
 */
package app.binding2

import callback.ClickListener
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.setting.viewmodel.FontScaleViewModel
import com.evladex.daouoffice.R
import com.evladex.daouoffice.setting.presentation.FontScale

class SettingsBinding private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>) : AbstractSettingsBinding(bindingComponent, view, bindings[3] as ConstraintLayout, bindings[1] as ConstraintLayout, bindings[5] as ConstraintLayout, bindings[8] as CustomHeaderViewBinding), ClickListener.ClickHandler {

    /**
     * mapBindings collects nine views. sIncludes tells it that slot 8 is an included
     * custom_header_view layout, which arrives as a CustomHeaderViewBinding.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, null))

    @JvmField
    val normalSwitchListener: NormalSwitchListener = NormalSwitchListener()
    @JvmField
    val bigSwitchListener: BigSwitchListener = BigSwitchListener()
    @JvmField
    val biggerSwitchListener: BiggerSwitchListener = BiggerSwitchListener()
    /**
     * Bits: 0x1 normalSelectedLive, 0x2 biggerSelectedLive, 0x4 fontScaleView, 0x8
     * bigSelectedLive, 0x10 header binding, 0x20 view model, 0x40 full refresh. The field is -1
     * until init calls invalidateAll.
     */
    @JvmField
    var mDirtyFlags = -1L
    @JvmField
    val normalSwitch: SwitchCompat
    @JvmField
    val bigSwitch: SwitchCompat
    @JvmField
    val biggerSwitch: SwitchCompat
    @JvmField
    val fontSizeText: AppCompatTextView
    @JvmField
    val mClickCallback1: ClickListener
    @JvmField
    val mClickCallback3: ClickListener
    @JvmField
    val mClickCallback2: ClickListener

    /**
     * Writes a user toggle of normalSwitch into normalSelectedLive, and drops it when no view
     * model is set. The two listeners below do the same for their own switch and LiveData.
     */
    inner class NormalSwitchListener : InverseBindingListener {
        override fun onChange() {
            val checked = normalSwitch.isChecked
            val viewModel = viewModel
            if (viewModel != null) {
                val liveData = viewModel.normalSelectedLive
                if (liveData != null) {
                    liveData.value = checked
                }
            }
        }
    }

    inner class BigSwitchListener : InverseBindingListener {
        override fun onChange() {
            val checked = bigSwitch.isChecked
            val viewModel = viewModel
            if (viewModel != null) {
                val liveData = viewModel.bigSelectedLive
                if (liveData != null) {
                    liveData.value = checked
                }
            }
        }
    }

    inner class BiggerSwitchListener : InverseBindingListener {
        override fun onChange() {
            val checked = biggerSwitch.isChecked
            val viewModel = viewModel
            if (viewModel != null) {
                val liveData = viewModel.biggerSelectedLive
                if (liveData != null) {
                    liveData.value = checked
                }
            }
        }
    }

    /**
     * setContainedBinding links headerview to this binding, so the header's rebind requests are
     * routed through this one.
     */
    init {
        layoutFirst.setTag(null)
        layoutSecond.setTag(null)
        layoutThird.setTag(null)
        setContainedBinding(headerview)
        (bindings[0] as LinearLayoutCompat).setTag(null)
        normalSwitch = bindings[2] as SwitchCompat
        normalSwitch.setTag(null)
        bigSwitch = bindings[4] as SwitchCompat
        bigSwitch.setTag(null)
        biggerSwitch = bindings[6] as SwitchCompat
        biggerSwitch.setTag(null)
        fontSizeText = bindings[7] as AppCompatTextView
        fontSizeText.setTag(null)
        setRootTag(view)
        mClickCallback1 = ClickListener(this, 1)
        mClickCallback3 = ClickListener(this, 3)
        mClickCallback2 = ClickListener(this, 2)
        invalidateAll()
    }

    /**
     * 0x40 is in every mask that executeBindings tests. The header is invalidated too, since
     * executeBindingsOn only rebinds it when it has pending work.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L
        }
        headerview.invalidateAll()
        requestRebind()
    }

    /**
     * Reports pending work if this binding has any dirty bit, or if the header has its own pending
     * work.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return if (headerview.hasPendingBindings()) {
            true
        } else false
    }

    /**
     * 0x20 lies in every LiveData mask (0x61, 0x62, 0x64, 0x68), so a new view model re-reads all
     * four values and moves their observers. It does not reattach listeners.
     */
    override fun setViewModel(ViewModel: FontScaleViewModel?) {
        viewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(38)
        super.requestRebind()
    }

    /**
     * Passes the owner on so the header's LiveData observers follow the same lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        headerview.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 normal, 1 bigger, 2
     * fontScaleView, 3 big. Slot 4 is cast to the header binding type. Only fieldId 0 counts as a
     * change, and a true return schedules a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as MutableLiveData<*>?
                return onChangeViewModelNormalSelectedLive(fieldId)
            }
            1 -> {
                `object` as MutableLiveData<*>?
                return onChangeViewModelBiggerSelectedLive(fieldId)
            }
            2 -> {
                `object` as LiveData<*>?
                return onChangeViewModelFontScaleView(fieldId)
            }
            3 -> {
                `object` as MutableLiveData<*>?
                return onChangeViewModelBigSelectedLive(fieldId)
            }
            // A header change sets 0x10, which no mask in executeBindings contains. It only marks
            // this binding pending, and the header rebinds itself through executeBindingsOn.
            4 -> {
                `object` as CustomHeaderViewBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Each of the four helpers marks its own bit only for fieldId 0. Any other id reports no
     * change.
     */
    fun onChangeViewModelNormalSelectedLive(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    fun onChangeViewModelBiggerSelectedLive(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    fun onChangeViewModelFontScaleView(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    fun onChangeViewModelBigSelectedLive(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    /**
     * Rows are told apart by view.id, not by callbackId. All three ids make the same call, so the
     * view model works out the scale from the tapped row's id. Nothing happens without a view
     * model or a view.
     */
    override fun onClick(callbackId: Int, view: View?) {
        when (callbackId) {
            1 -> {
                val viewModel = viewModel
                if (viewModel != null && view != null) {
                    viewModel.onFontScaleSelected(view.id)
                }
            }
            2 -> {
                val viewModel = viewModel
                if (viewModel != null && view != null) {
                    viewModel.onFontScaleSelected(view.id)
                }
            }
            3 -> {
                val viewModel = viewModel
                if (viewModel != null && view != null) {
                    viewModel.onFontScaleSelected(view.id)
                }
            }
        }
    }

    /**
     * Each switch or text is refreshed only when its mask hits. A mask is the LiveData bit plus
     * 0x20 (view model) and 0x40 (full refresh). For example, a change to bigSelectedLive sets
     * 0x8, which matches only mask 0x68, so just bigSwitch is re-checked.
     */
    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // The view model is read once, so every value in this pass comes from the same instance.
        val viewModel = viewModel
        val bigSelected: Boolean
        val fontScaleViewValue: Float?
        val biggerSelected: Boolean
        val normalSelected: Boolean
        // 0x6f is every bit except the header's 0x10. With none of them set, all values keep their
        // defaults and no switch or text write below runs.
        if (dirtyFlags and 0x6fL != 0L) {
            normalSelected = if (dirtyFlags and 0x61L != 0L) {
                val viewModelNormalSelectedLive = if (viewModel != null) viewModel.normalSelectedLive else null
                updateLiveDataRegistration(0, viewModelNormalSelectedLive)
                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // value leaves the switch unchecked.
                ViewDataBinding.safeUnbox(if (viewModelNormalSelectedLive != null) viewModelNormalSelectedLive.value else null)
            } else false
            biggerSelected = if (dirtyFlags and 0x62L != 0L) {
                val viewModelBiggerSelectedLive = if (viewModel != null) viewModel.biggerSelectedLive else null
                updateLiveDataRegistration(1, viewModelBiggerSelectedLive)
                ViewDataBinding.safeUnbox(if (viewModelBiggerSelectedLive != null) viewModelBiggerSelectedLive.value else null)
            } else false
            fontScaleViewValue = if (dirtyFlags and 0x64L != 0L) {
                val viewModelFontScaleView = if (viewModel != null) viewModel.fontScaleView else null
                // Re-registering slot 2 moves the observer to the current model's fontScaleView,
                // or drops it when the model is null.
                updateLiveDataRegistration(2, viewModelFontScaleView)
                if (viewModelFontScaleView != null) viewModelFontScaleView.value else null
            } else null
            bigSelected = if (dirtyFlags and 0x68L != 0L) {
                val viewModelBigSelectedLive = if (viewModel != null) viewModel.bigSelectedLive else null
                updateLiveDataRegistration(3, viewModelBigSelectedLive)
                ViewDataBinding.safeUnbox(if (viewModelBigSelectedLive != null) viewModelBigSelectedLive.value else null)
            } else false
        } else {
            bigSelected = false
            normalSelected = false
            biggerSelected = false
            fontScaleViewValue = null
        }
        // This block runs on a full refresh only. layoutFirst gets callback 2 and layoutSecond
        // callback 1, which makes no difference because onClick treats all ids alike.
        if (dirtyFlags and 0x40L != 0L) {
            layoutFirst.setOnClickListener(mClickCallback2)
            layoutSecond.setOnClickListener(mClickCallback1)
            layoutThird.setOnClickListener(mClickCallback3)
            // The inverse listeners go in once here, so later passes that re-check the switches do
            // not replace them.
            CompoundButtonBindingAdapter.setListeners(normalSwitch, null, normalSwitchListener)
            CompoundButtonBindingAdapter.setListeners(bigSwitch, null, bigSwitchListener)
            CompoundButtonBindingAdapter.setListeners(biggerSwitch, null, biggerSwitchListener)
        }
        if (dirtyFlags and 0x61L != 0L) {
            CompoundButtonBindingAdapter.setChecked(normalSwitch, normalSelected)
        }
        if (dirtyFlags and 0x68L != 0L) {
            CompoundButtonBindingAdapter.setChecked(bigSwitch, bigSelected)
        }
        if (dirtyFlags and 0x62L != 0L) {
            CompoundButtonBindingAdapter.setChecked(biggerSwitch, biggerSelected)
        }
        if (dirtyFlags and 0x64L != 0L) {
            // A null size, from no view model or an unset LiveData, falls back to
            // FontScale.NORMAL's size, applied in sp.
            fontSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScaleViewValue ?: FontScale.NORMAL.size())
        }
        // Runs after this binding's own writes. The header rebinds only if it has pending changes.
        executeBindingsOn(headerview)
    }

    companion object {
        /**
         * Describes the one included layout: in the root (index 0), the custom_header_view layout
         * fills bindings slot 8.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(9)

        init {
            sIncludes.setIncludes(0, arrayOf("custom_header_view"), intArrayOf(8), intArrayOf(R.layout.custom_header_view))
        }
    }
}
