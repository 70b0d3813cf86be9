/*
 * Binds the location-agreement setting screen to LocationAgreementSettingViewModel. Three LiveData
 * values from the view model drive a checkbox's label and checked state, a layout background and a
 * formatted date text. executeBindings registers each LiveData in a numbered slot, and changes to
 * them come back through onFieldChange as dirty bits, as do the view model setter and
 * invalidateAll. The checkbox writes its state back into gps through mCheckedListener. Two clicks,
 * routed by id through onClick, either post the contract URL into errorMessageEvent or launch
 * saveLocationAgreement. Listeners are attached only on the full rebind that init requests.
 */
package app.binding2

import androidx.appcompat.content.res.AppCompatResources
import com.evladex.daouoffice.R
import kotlin.coroutines.EmptyCoroutineContext
import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.logging.Logger
import app.setting.viewmodel.saveLocationAgreement
import app.setting.viewmodel.LocationAgreementSettingViewModel

/**
 * Bits in mDirtyFlags: 1 is isAgreeGpsCollect, 2 gps, 4 agreementGpsAt, 8 the view model and
 * 0x10 a full rebind. Values of 32 and above only record which branch was taken.
 */
class GpsAgreementSettingBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<out Any?>) : DayListItemBinding(bindingComponent, root, bindings[5] as AppCompatCheckBox, bindings[2] as ConstraintLayout, bindings[4] as ConstraintLayout, bindings[7] as AppCompatImageView, bindings[3] as TextView, bindings[1] as TextView), ClickListener.ClickHandler {
    /**
     * Inverse binding for the checkbox: it reads isChecked from the view and stores it into
     * viewModel.gps. With no view model, or when gps is not a MutableLiveData, the change is
     * dropped and the view keeps its new state.
     */
    val mCheckedListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            // Inverse of viewModel.gps
            val binding: DayListItemBinding = this@GpsAgreementSettingBinding
            val callCheckBoxIsChecked = binding.checkBox.isChecked
            val viewModel = binding.viewModel
            if (viewModel != null) {
                val viewModelGps = viewModel.gps as? MutableLiveData<Boolean>
                if (viewModelGps != null) {
                    // setValue makes gps notify slot 1, which sets bit 2. The next pass applies
                    // the same checked value again, which CompoundButtonBindingAdapter.setChecked
                    // skips when it already matches, and it swaps the background of layout2.
                    viewModelGps.setValue(callCheckBoxIsChecked)
                }
            }
        }
    }
    /**
     * Begins with every bit set; the invalidateAll call in init replaces it with 0x10.
     */
    var mDirtyFlags: Long = -1L
    val mCallback1: ClickListener
    val mCallback2: ClickListener

    /**
     * Fifteen slots: the tagged views at indexes 0 to 5, plus the id-only views that sViewsWithIds
     * places at 6 to 14.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds))

    init {
        checkBox.setTag(null)
        layout1.setTag(null)
        layout2.setTag(null)
        (bindings[0] as LinearLayoutCompat).setTag(null)
        textView2.setTag(null)
        textView1.setTag(null)
        setRootTag(root)
        // Ids 1 and 2 are the sourceIds that onClick switches on; 1 is attached to textView1 and 2
        // to layout1.
        mCallback1 = ClickListener(this, 1)
        mCallback2 = ClickListener(this, 2)
        invalidateAll()
    }

    /**
     * Bit 8 makes the next pass reread and re-register all three LiveData values of the new view
     * model.
     */
    override fun setViewModel(viewModel: LocationAgreementSettingViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    /**
     * Only field id 0 sets bit 2, which refreshes the checked state and the background of layout2.
     * Other ids return false, so no rebind is scheduled.
     */
    fun onChangeViewModelGps(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }

    /**
     * Only field id 0 sets bit 1, which refreshes the checkbox label.
     */
    fun onChangeViewModelFlag(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    /**
     * Case 2, from layout1, reads gpsContractUrl from the feature preferences, logs it and posts
     * it as the value of errorMessageEvent. Case 1, from textView1, saves only when gps holds
     * true, so a false or null value does nothing.
     */
    override fun onClick(sourceId: Int, callbackArg_0: View?) {
        when (sourceId) {
            2 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    val repository = viewModel.commonRepository
                    Logger.debug("GPSAgreementSettingViewModel", "goContractLink gpsContractUrl=" + repository.featurePreference.gpsContractUrl, false)
                    val gpsContractUrl = repository.featurePreference.gpsContractUrl
                    // setValue is the main-thread LiveData setter; it runs here inside the view's
                    // click callback.
                    viewModel.errorMessageEvent.setValue(gpsContractUrl)
                }
            }
            1 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    val gps: LiveData<Boolean> = viewModel.gps
                    val checkBtn = gps.value
                    val repository = viewModel.commonRepository
                    val agreeGpsCollect = repository.featurePreference.isAgreeGpsCollect
                    Logger.debug("GPSAgreementSettingViewModel", "save checkBtn=" + checkBtn + ", isAgreeGpsCollect=" + agreeGpsCollect, false)
                    // Example: with gps true and isAgreeGpsCollect stored as false, agree becomes
                    // true and saveLocationAgreement(true) runs in a coroutine launched on the
                    // view model. A stored true instead gives false.
                    if (gps.value == true) {
                        val agree = !repository.featurePreference.isAgreeGpsCollect
                        viewModel.launch(EmptyCoroutineContext) { viewModel.saveLocationAgreement(agree) }
                    }
                }
            }
        }
    }

    /**
     * Returns true while any dirty bit is still waiting for executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Overwrites the bits with 0x10 alone. Every mask in executeBindings includes that bit, so
     * each view is refreshed and the listeners are attached.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        // These slots match the updateLiveDataRegistration calls: 0 is isAgreeGpsCollect, 1 gps
        // and 2 agreementGpsAt.
        when (localFieldId) {
            0 -> return onChangeViewModelFlag(fieldId)
            1 -> return onChangeViewModelGps(fieldId)
            // Slot 2 sets bit 4, which only the date-text masks include.
            2 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4L
                        return true
                    }
                }
                return false
            }
        }

        return false
    }

    /**
     * Takes and clears the bits under the lock, reads each LiveData whose mask matched, then
     * applies the values to the views, with the date text last.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel: LocationAgreementSettingViewModel? = viewModel
        val viewModelIsAgreeGpsCollectLabel: String?
        val viewModelGpsBoolean: Boolean
        val viewModelGpsDrawable: Drawable?
        val viewModelErrorMessageEvent: String?

        if ((dirtyFlags and 0x1fL) != 0L) {
            val agreeDirty = dirtyFlags and 0x19L
            if (agreeDirty != 0L) {
                // A null view model registers null in slot 0, which drops any earlier observation.
                // Because null unboxes to false, the label then falls back to location_not_agreed.
                val isAgreeGpsCollect: LiveData<Boolean>? = if (viewModel != null) viewModel.isAgreeGpsCollect else null
                updateLiveDataRegistration(0, isAgreeGpsCollect)
                val agreed = ViewDataBinding.safeUnbox(if (isAgreeGpsCollect != null) isAgreeGpsCollect.value else null)
                if (agreeDirty != 0L) {
                    // These bits, like those added for gps below, are never tested again in this
                    // method.
                    dirtyFlags = dirtyFlags or if (agreed) 64L else 32L
                }
                val resources: Resources
                val stringId: Int
                if (agreed) {
                    resources = checkBox.getResources()
                    stringId = R.string.location_agreed
                } else {
                    resources = checkBox.getResources()
                    stringId = R.string.location_not_agreed
                }
                viewModelIsAgreeGpsCollectLabel = resources.getString(stringId)
            } else {
                viewModelIsAgreeGpsCollectLabel = null
            }
            val gpsDirty = dirtyFlags and 0x1aL
            if (gpsDirty != 0L) {
                val gps: LiveData<Boolean>? = if (viewModel != null) viewModel.gps else null
                updateLiveDataRegistration(1, gps)
                viewModelGpsBoolean = ViewDataBinding.safeUnbox(if (gps != null) gps.value else null)
                if (gpsDirty != 0L) {
                    dirtyFlags = dirtyFlags or if (viewModelGpsBoolean) 256L else 128L
                }
                // A checked gps gives layout2 the bg_check_on background; unchecked or null gives
                // bg_check_off.
                viewModelGpsDrawable = AppCompatResources.getDrawable(layout2.getContext(), if (viewModelGpsBoolean) R.drawable.bg_check_on else R.drawable.bg_check_off)
            } else {
                viewModelGpsDrawable = null
                viewModelGpsBoolean = false
            }
            // 0x1c covers agreementGpsAt, the view model and a full rebind.
            if ((dirtyFlags and 0x1cL) != 0L) {
                val errorMessageEvent: LiveData<String>? = if (viewModel != null) viewModel.agreementGpsAt else null
                updateLiveDataRegistration(2, errorMessageEvent)
                // This holds the value of agreementGpsAt, the string the date text is built from.
                viewModelErrorMessageEvent = if (errorMessageEvent != null) errorMessageEvent.value else null
            } else {
                viewModelErrorMessageEvent = null
            }
        } else {
            viewModelErrorMessageEvent = null
            viewModelIsAgreeGpsCollectLabel = null
            viewModelGpsDrawable = null
            viewModelGpsBoolean = false
        }

        if ((dirtyFlags and 0x1aL) != 0L) {
            // The checked state and the background change together under 0x1a, so after a pass
            // they always reflect the same gps value.
            CompoundButtonBindingAdapter.setChecked(checkBox, viewModelGpsBoolean)
            layout2.setBackground(viewModelGpsDrawable)
        }
        if ((dirtyFlags and 0x19L) != 0L) {
            // The agreement label is set as the checkbox's own text.
            TextViewBindingAdapter.setText(checkBox, viewModelIsAgreeGpsCollectLabel)
        }
        if ((0x10L and dirtyFlags) != 0L) {
            // The checkbox change listener is null, so mCheckedListener is the only hook on user
            // toggles.
            CompoundButtonBindingAdapter.setListeners(checkBox, null, mCheckedListener)
            layout1.setOnClickListener(mCallback2)
            textView1.setOnClickListener(mCallback1)
        }
        if ((dirtyFlags and 0x1cL) != 0L) {
            val textView = textView2
            // A null value leaves textView2 with whatever text it had before.
            if (viewModelErrorMessageEvent != null) {
                try {
                    if (viewModelErrorMessageEvent.length == 0) {
                        textView.setText("")
                        // An empty string clears the text. The return ends executeBindings, and
                        // this block is its last step anyway.
                        return
                    }
                    // year, month and day are read from fixed positions of the date string
                    val year = Integer.parseInt(viewModelErrorMessageEvent.substring(0, 4))
                    // Characters 4 and 7 are skipped without being checked, and parseInt drops
                    // leading zeros, so a field written as 03 shows as 3.
                    val month = Integer.parseInt(viewModelErrorMessageEvent.substring(5, 7))
                    val day = Integer.parseInt(viewModelErrorMessageEvent.substring(8, 10))
                    // The text joins each number with its unit string from resources, with a space
                    // between the parts and one after the day.
                    textView.setText(year.toString() + textView.getContext().getString(R.string.date_unit_year) + " " + month
                            + textView.getContext().getString(R.string.date_unit_month) + " " + day
                            + textView.getContext().getString(R.string.date_unit_day) + " ")
                } catch (e: Exception) {
                    // A string shorter than ten characters, or one that is not numeric at those
                    // positions, throws. The text is then cleared and the error is logged.
                    textView.setText("")
                    Logger.error("SettingTextViewBindingAdapter", throwable = e)
                }
            }
        }
    }

    companion object {
        /**
         * Maps view ids that carry no binding tag to slots 6 to 14 of the mapped array. Slot 7,
         * R.id.icon, becomes the AppCompatImageView given to DayListItemBinding.
         */
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.activity_location_agreement_view6, 6)
            sViewsWithIds.put(R.id.icon, 7)
            sViewsWithIds.put(R.id.text_view2, 8)
            sViewsWithIds.put(R.id.activity_location_agreement_view9, 9)
            sViewsWithIds.put(R.id.activity_location_agreement_view10, 10)
            sViewsWithIds.put(R.id.activity_location_agreement_view11, 11)
            sViewsWithIds.put(R.id.activity_location_agreement_view12, 12)
            sViewsWithIds.put(R.id.activity_location_agreement_view13, 13)
            sViewsWithIds.put(R.id.activity_location_agreement_view14, 14)
        }
    }
}
