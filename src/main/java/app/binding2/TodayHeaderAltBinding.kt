/*
 * Binds the header of the today screen: the current company name with a company-switch arrow, the
 * date, the user's thumbnail, and the name with position, all sized by a font-scale LiveData.
 * setHeader and setVm raise dirty bits and request a rebind. executeBindings snapshots and clears
 * the bits under the lock, reads the header fields, observes the view model's font scale, and
 * applies only the groups whose bits are set. Three ClickListener instances send taps on the
 * thumbnail, title and arrow back into onClick by callback id.
 */
package app.binding2

import androidx.appcompat.content.res.AppCompatResources
import app.binding.setDateHeader
import app.binding.setScaledTextSize
import app.common.loadImage
import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.data.datasource.local.entity.CompanyConfig
import com.evladex.daouoffice.today.presentation.model.TodayHeaderViewData
import app.dialog3.TodayViewModel
import java.util.Calendar

/**
 * Slots 1 to 5 go to the superclass views; slots 6 to 8 are layouts listed in VIEW_IDS and receive
 * no data.
 */
class TodayHeaderAltBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : TodayHeaderBinding(
    bindingComponent,
    root,
    bindings[2] as TextView,
    bindings[3] as AppCompatImageView,
    bindings[5] as AppCompatTextView,
    bindings[1] as AppCompatImageView,
    bindings[4] as TextView
), ClickListener.ClickHandler {
    // bit 0: font scale, 1: header, 2: view model, 3: invalidate all
    var dirtyFlags: Long = -1
    val companyVisibilityListener: ClickListener
    val openClickListener: ClickListener
    val nameVisibilityListener: ClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            9,
            null,
            VIEW_IDS
        )
    )

    init {
        val viewUserData: ConstraintLayout = bindings[6] as ConstraintLayout
        val ConstraintLayoutChangeListener: ConstraintLayout = bindings[8] as ConstraintLayout
        val greetingsLayout: ConstraintLayout = bindings[7] as ConstraintLayout
        titleText.tag = null
        iconView.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        subtitleText.tag = null
        actionIcon.tag = null
        countText.tag = null
        setRootTag(root)
        // Ids 3, 1 and 2 select the onClick branches; each listener is attached to one view in
        // executeBindings.
        companyVisibilityListener= ClickListener(this, 3)
        openClickListener= ClickListener(this, 1)
        nameVisibilityListener=ClickListener(this, 2)
        invalidateAll()
    }

    /**
     * Sets bit value 2 and notifies property id 118; the views update in the later pass.
     */
    override fun setHeader(header: TodayHeaderViewData?) {
        this.mHeader = header
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 2
        }
        notifyPropertyChanged(118)
        requestRebind()
    }

    /**
     * Bit value 4 reaches only the font-scale group (mask 13), since the header views do not read
     * the view model.
     */
    override fun setVm(viewModel: TodayViewModel?) {
        this.mVm = viewModel
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 4
        }
        notifyPropertyChanged(123)
        requestRebind()
    }

    /**
     * @return true if the Data been invalidated.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Overwrites every bit with 8, which masks 10, 13 and 8 all contain, so the next pass
     * refreshes everything and attaches the thumbnail listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8
        }
        requestRebind()
    }

    /**
     * Slot 0 is the font-scale LiveData registered in executeBindings.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeFontScale(
                `object` as LiveData<*>?,
                fieldId
            )
        }
        return false
    }

    /**
     * Field id 0 means the font-scale value changed; bit value 1 then reruns only the font-scale
     * group.
     */
    private fun onChangeFontScale(FontScale: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 1
            }
            return true
        }
        return false
    }

    /**
     * Callback 1 (thumbnail) posts the current user seq as text to toastMessageData, while
     * callbacks 2 (title) and 3 (arrow) both post null to errorData. With a null view model, no
     * branch does anything.
     */
    override fun onClick(callbackId: Int, view: View?) {
        when (callbackId) {
            1 -> {
                val viewModel: TodayViewModel? = this.mVm
                if (mVm != null) {
                    mVm.toastMessageData.setValue(mVm.commonRepository.userSession.currentUserSeq.toString())
                }
            }
            2 -> {
                val viewModel: TodayViewModel? = this.mVm
                if (mVm != null) {
                    mVm.errorData.setValue(null)
                }
            }
            3 -> {
                val viewModel: TodayViewModel? = this.mVm
                if (mVm != null) {
                    mVm.errorData.setValue(null)
                }
            }
        }
    }

    override fun executeBindings() {
        // These defaults stay in place when the header group is clean, which is harmless because
        // the views that read them are skipped then.
        var `CompanyListSize` = 0
        var companyArrowVisibility = 0
        var booleanIsMultiCompany = false
        var textTitleSize = 0.0f
        var list: List<CompanyConfig>? = null
        var CompanyLayoutViewModel: LiveData<*>? = null
        var headerUserNameAndPosition: String? = null
        var headerCurrentCompanyName: String? = null
        var headerTodayCalendar: Calendar? = null
        var headerUserThumbnail: String? = null

        val header: TodayHeaderViewData? = this.mHeader
        val viewModel: TodayViewModel? = this.mVm
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        // 10 is the header bit (2) plus invalidate-all (8).
        val headerFlags = dirtyFlags and 10
        if (headerFlags != 0L) {
            // A null header leaves every field at its default: no company and not multi-company,
            // so the arrow starts out GONE.
            if (header != null) {
                list = header.companyList
                headerUserThumbnail = header.userThumbnail
                headerUserNameAndPosition = header.userNameAndPosition
                booleanIsMultiCompany = header.isMultiCompany()
                headerTodayCalendar = header.todayCalendar
                headerCurrentCompanyName = header.currentCompanyName
            }
            if (headerFlags != 0L) {
                dirtyFlags = dirtyFlags or
                        if (booleanIsMultiCompany) 32.toLong() else 16.toLong()
            }
            // For example, 3 companies give 3 and a null list gives 0.
            `CompanyListSize` = if (list != null) list.size else 0
            companyArrowVisibility = if (booleanIsMultiCompany) View.VISIBLE else View.GONE
        }

        // 13 is font scale (1), view model (4) and invalidate-all (8).
        val fontScaleFlags = dirtyFlags and 13
        if (fontScaleFlags != 0L) {
            CompanyLayoutViewModel = if (mVm != null) mVm.fontScaleLive else null
            // Registers whatever LiveData the current view model holds, or clears slot 0 when
            // there is none; a null value unboxes to 0f.
            updateLiveDataRegistration(0, CompanyLayoutViewModel)
            textTitleSize = ViewDataBinding.safeUnbox(
                if (CompanyLayoutViewModel != null) CompanyLayoutViewModel.value as Float? else null
            )
        }

        if ((dirtyFlags and 10.toLong()) != 0L) {
            TextViewBindingAdapter.setText(
                titleText,
                headerCurrentCompanyName
            )
            // The third argument sets clickability, so the title and the arrow respond to taps
            // only for a multi-company header.
            ViewBindingAdapter.setOnClick(titleText, nameVisibilityListener, booleanIsMultiCompany)
            // Set first from isMultiCompany and possibly overridden below. For example, a header
            // that is not multi-company but has 2 companies ends VISIBLE, and one with 1 company
            // stays GONE.
            iconView.visibility = companyArrowVisibility
            val companyArrow: ImageView = iconView
            // the arrow is always shown when there is more than one company
            if (`CompanyListSize` > 1) {
                companyArrow.visibility = View.VISIBLE
            }
            ViewBindingAdapter.setOnClick(iconView, companyVisibilityListener, booleanIsMultiCompany)
            setDateHeader(subtitleText, headerTodayCalendar)
            // The default profile drawable is passed to the loader together with the thumbnail
            // URL.
            actionIcon.loadImage(headerUserThumbnail, true, AppCompatResources.getDrawable(actionIcon.context, R.drawable.ic_profile_default))
            TextViewBindingAdapter.setText(countText, headerUserNameAndPosition)
        }
        if (fontScaleFlags != 0L) {
            // The title and date use base 14, the name line uses base 16, and all three share the
            // same scale.
            setScaledTextSize(titleText, textTitleSize, 14)
            setScaledTextSize(subtitleText, textTitleSize, 14)
            setScaledTextSize(countText, textTitleSize, 16)
        }
        if ((dirtyFlags and 8) != 0L) {
            // Attached only on a full invalidation; the listener reads mVm when tapped.
            actionIcon.setOnClickListener(openClickListener)
        }
    }

    companion object {
        val VIEW_IDS: SparseIntArray

        init {
            VIEW_IDS= SparseIntArray()
            // Maps three layout ids to slots 6 to 8 of the 9 that mapBindings creates.
            VIEW_IDS.put(R.id.company_layout, 6)
            VIEW_IDS.put( R.id.constraint_layout_change_listener, 7)
            VIEW_IDS.put( R.id.upper_layer, 8)
        }
    }
}
