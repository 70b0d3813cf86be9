/*
 * Binds one attachment row to a PopupAttachViewData in popupData and sends taps on the close icon
 * to the PopupNoticeViewModel in presenter. Setting either variable ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then fills the name and size text, hides the icon for files
 * that cannot be downloaded, and makes the root clickable only when preview is allowed. presenter
 * is read only when a click happens, so a new presenter changes no views.
 */
package app.binding2

import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.evladex.daouoffice.R
import com.evladex.daouoffice.notice.presentation.model.PopupAttachViewData
import app.notice.PopupNoticeViewModel

/**
 * Each cast assumes its mapBindings slot holds that view type; slot 5 comes from sViewsWithIds.
 */
class PopupAttachItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    views: Array<Any?>
) : PopupAttachBinding(bindingComponent, view,
    views[3] as ConstraintLayout,
    views[5] as AppCompatImageView,
    views[1] as AppCompatTextView,
    views[4] as AppCompatImageView,
    views[2] as AppCompatTextView
), ClickListener.ClickHandler {
    // bits 0x1: view model, 0x2: attach file, 0x4: everything
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Slot 0 receives callback1, and usePreview controls whether it is clickable.
     */
    @JvmField
    val rootLayout: ConstraintLayout

    /**
     * callback2 goes on closeIconView; callback1 goes on rootLayout.
     */
    @JvmField
    val callback2: ClickListener

    @JvmField
    val callback1: ClickListener

    /**
     * mapBindings fills 6 slots, numbered 0 to 5.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds)
    )

    init {
        iconView.setTag(null)
        nameView.setTag(null)
        closeIconView.setTag(null)
        rootLayout = views[0] as ConstraintLayout
        rootLayout.setTag(null)
        descView.setTag(null)
        setRootTag(view)
        // listeners
        callback2 = ClickListener(this, 2)
        callback1 = ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * executeBindings tests bit 0x2 together with the full-refresh bit through mask 6, so a new
     * file redraws the row.
     */
    override fun setPopupData(attachFile: PopupAttachViewData?) {
        popupData = attachFile
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(12)
        requestRebind()
    }

    /**
     * Bit 0x1 lies outside mask 6, so this setter redraws nothing. It still makes
     * hasPendingBindings true until the next pass clears the bits.
     */
    override fun setPresenter(viewModel: PopupNoticeViewModel?) {
        presenter = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(123)
        requestRebind()
    }

    override fun onClick(sourceId: Int, view: View?) {
        when (sourceId) {
            // a click on the previewable root has no further effect
            1 -> Unit
            // popupData is read at click time, so the event carries the row's current file, which
            // may be null. Nothing is sent while presenter is null.
            2 -> {
                val attachFile = popupData
                val viewModel = presenter
                if (viewModel != null) {
                    viewModel.attachClickEvent.setValue(attachFile)
                }
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val attachFile = popupData
        var name: String? = null
        var downloadVisibility = 0
        var usePreview = false
        var sizeStr: String? = null
        // A null attachFile leaves the name and size null, usePreview false and downloadable
        // false, so the icon is INVISIBLE.
        if ((dirtyFlags and 6L) != 0L) {
            var downloadable = false
            if (attachFile != null) {
                name = attachFile.name
                usePreview = attachFile.usePreview
                sizeStr = attachFile.sizeStr
                downloadable = attachFile.downloadable
            }
            // downloadVisibility starts at 0, which is View.VISIBLE. Only a file that cannot be
            // downloaded changes it, to INVISIBLE, so the row keeps its layout.
            dirtyFlags = dirtyFlags or if (downloadable) 16L else 8L
            if (!downloadable) {
                downloadVisibility = View.INVISIBLE
            }
        }
        if ((dirtyFlags and 6L) != 0L) {
            iconView.setVisibility(downloadVisibility)
            TextViewBindingAdapter.setText(nameView, name)
            // setOnClick attaches callback1 and also sets the root's clickable state from
            // usePreview.
            ViewBindingAdapter.setOnClick(rootLayout, callback1, usePreview)
            TextViewBindingAdapter.setText(descView, sizeStr)
        }
        // The close listener never changes, so it is attached only on the full-refresh bit.
        if ((dirtyFlags and 4L) != 0L) {
            closeIconView.setOnClickListener(callback2)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int,
    ): Boolean {
        // No LiveData is registered here, so no field change is handled.
        return false
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Slot 5 is the superclass's second argument.
            sViewsWithIds.put(R.id.icon_view, 5)
        }
    }
}
