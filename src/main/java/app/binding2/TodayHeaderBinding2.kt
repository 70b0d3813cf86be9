/*
 * Fills the today-screen header from a TodayHeaderViewData and a TodayViewModel: company title and
 * switch arrow, date line, user thumbnail, and name with position, with text sizes driven by the
 * view model's font-scale LiveData. Setters only mark bits and schedule a rebind. executeBindings
 * takes a locked snapshot of the bits, computes every local on both branches, and writes the
 * header group, the font-scale group and the thumbnail listener separately according to their
 * masks. Taps on three views come back through onClick, where the callback id picks the view model
 * field to update.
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
 * The superclass receives slots 1 to 5; slots 6 to 8 are the layouts named in VIEW_IDS.
 */
class TodayHeaderBinding2 private constructor(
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
    val nameVisibilityListener: ClickListener
    val companyVisibilityListener: ClickListener
    val openClickListener: ClickListener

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
        // Looked up only so that their slots are used; no data is bound to them.
        val companyLayout = bindings[6] as ConstraintLayout
        val upperLayer = bindings[8] as ConstraintLayout
        val ConstraintLayoutChangeListener = bindings[7] as ConstraintLayout
        titleText.tag = null
        iconView.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        subtitleText.tag = null
        actionIcon.tag = null
        countText.tag = null
        setRootTag(root)
        // Callback ids 2, 3 and 1 pair the title, arrow and thumbnail with the matching onClick
        // branches.
        nameVisibilityListener= ClickListener(this, 2)
        companyVisibilityListener= ClickListener(this, 3)
        openClickListener= ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Marks bit value 2 and notifies property id 118; executeBindings applies the header later.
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
     * Marks bit value 4, which only the font-scale mask includes, and notifies property id 123.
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
        // No included bindings exist, so only this binding's own bits decide.
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Plain assignment wipes any pending bits in favour of 8, which every mask in executeBindings
     * covers.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8
        }
        requestRebind()
    }

    /**
     * Only slot 0, the font-scale LiveData, is observed; other ids report no change.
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
     * Field id 0 signals a new font-scale value, setting bit value 1 so that only text sizes are
     * recomputed.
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
     * Branch 1 puts the current user seq, as text, into toastMessageData; branches 2 and 3 both
     * set errorData to null. Every branch is skipped while mVm is null.
     */
    override fun onClick(callbackId: Int, view: View?) {
        when (callbackId) {
            1 -> {
                val viewModel: TodayViewModel? = this.mVm
                if (mVm != null) {
                    val currentUserSeq = mVm.commonRepository.userSession.currentUserSeq.toString()
                    mVm.toastMessageData.setValue(currentUserSeq)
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

    /**
     * Every local is assigned on both branches below, so each value is definitely set before the
     * guarded writes read it.
     */
    override fun executeBindings() {
        val list: List<CompanyConfig>?
        val ThumbnailUrlRequestBuilderSize: Int
        val TextViewShow: Int
        val headerTodayCalendar: Calendar?
        val headerUserThumbnail: String?
        val headerUserNameAndPosition: String?
        val booleanIsMultiCompany: Boolean
        val textTitleSize: Float
        val headerCurrentCompanyName: String?

        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val header: TodayHeaderViewData? = this.mHeader
        val viewModel: TodayViewModel? = this.mVm

        // 10 selects the header bit (2) or invalidate-all (8).
        val headerFlags = dirtyFlags and 10
        if (headerFlags != 0L) {
            if (header != null) {
                list = header.companyList
                headerUserThumbnail = header.userThumbnail
                headerUserNameAndPosition = header.userNameAndPosition
                booleanIsMultiCompany = header.isMultiCompany()
                headerTodayCalendar = header.todayCalendar
                headerCurrentCompanyName = header.currentCompanyName
            } else {
                // With no header, the group binds empty values: no company name, no date, no
                // thumbnail and a single-company state.
                booleanIsMultiCompany = false
                headerCurrentCompanyName = null
                list = null
                headerUserThumbnail = null
                headerUserNameAndPosition = null
                headerTodayCalendar = null
            }
            if (headerFlags != 0L) {
                dirtyFlags = dirtyFlags or
                        if (booleanIsMultiCompany) 32.toLong() else 16.toLong()
            }
            // Counts the companies; for example, a list of 2 gives 2, and a null list gives 0.
            ThumbnailUrlRequestBuilderSize = if (list != null) list.size else 0
            // The arrow is GONE unless isMultiCompany is true; the list-size check below can
            // still show it.
            TextViewShow = if (booleanIsMultiCompany) View.VISIBLE else View.GONE
        } else {
            ThumbnailUrlRequestBuilderSize = 0
            // VISIBLE here is never written, because the arrow is only touched under the same mask
            // 10.
            TextViewShow = View.VISIBLE
            booleanIsMultiCompany = false
            headerCurrentCompanyName = null
            headerTodayCalendar = null
            headerUserThumbnail = null
            headerUserNameAndPosition = null
        }

        // 13 joins the font-scale (1), view model (4) and invalidate-all (8) bits.
        val fontScaleFlags = dirtyFlags and 13
        if (fontScaleFlags != 0L) {
            val CompanyLayoutViewModelFontScale: LiveData<*>? =
                if (mVm != null) mVm.fontScaleLive else null
            // Switches slot 0 to the current view model's font-scale LiveData, or clears it when
            // mVm is null; a missing value unboxes to 0f.
            updateLiveDataRegistration(0, CompanyLayoutViewModelFontScale)
            textTitleSize = ViewDataBinding.safeUnbox(
                if (CompanyLayoutViewModelFontScale != null) CompanyLayoutViewModelFontScale.value as Float? else null
            )
        } else {
            // Never applied, because text sizes are only set under fontScaleFlags.
            textTitleSize = 0.0f
        }

        if ((dirtyFlags and 10.toLong()) != 0L) {
            TextViewBindingAdapter.setText(
                this.titleText,
                headerCurrentCompanyName
            )
            // The boolean controls clickability, so the title accepts taps only for a
            // multi-company header.
            ViewBindingAdapter.setOnClick(this.titleText, nameVisibilityListener, booleanIsMultiCompany)
            // Starts from isMultiCompany and may be raised below; for example, not multi-company
            // with 3 companies ends VISIBLE, and with 1 company stays GONE.
            this.iconView.visibility = TextViewShow
            val companyArrow: ImageView = this.iconView
            // the arrow is always shown when there is more than one company
            if (ThumbnailUrlRequestBuilderSize > 1) {
                companyArrow.visibility = View.VISIBLE
            }
            ViewBindingAdapter.setOnClick(
                this.iconView,
                companyVisibilityListener,
                booleanIsMultiCompany
            )
            setDateHeader(this.subtitleText, headerTodayCalendar)
            // The thumbnail URL goes to the loader with the default profile drawable as its
            // fallback argument.
            this.actionIcon.loadImage(headerUserThumbnail, true, AppCompatResources.getDrawable(this.actionIcon.context, R.drawable.ic_profile_default))
            TextViewBindingAdapter.setText(this.countText, headerUserNameAndPosition)
        }
        if (fontScaleFlags != 0L) {
            // The same scale is applied to base sizes 14, 14 and 16 for the title, date and name
            // lines.
            setScaledTextSize(this.titleText, textTitleSize, 14)
            setScaledTextSize(this.subtitleText, textTitleSize, 14)
            setScaledTextSize(this.countText, textTitleSize, 16)
        }
        if ((dirtyFlags and 8) != 0L) {
            // Bound once per full invalidation; mVm is read only when the thumbnail is tapped.
            this.actionIcon.setOnClickListener(this.openClickListener)
        }
    }
    companion object {
        /**
         * Filled by the companion's init before any binding is built; the three ids take slots 6
         * to 8 of the 9 that mapBindings creates.
         */
        val VIEW_IDS = SparseIntArray()
        init {
            VIEW_IDS.put(R.id.company_layout, 6)
            VIEW_IDS.put(R.id.constraint_layout_change_listener, 7)
            VIEW_IDS.put(R.id.upper_layer, 8)
        }
    }
}
