/*
 * Binds one selectable app row. setSelectedApp sets bit 0x1 and setPresenter sets bit 0x2, and
 * each requests a rebind. executeBindings shows the app's name and checks the box from its
 * selected flag. A tap on the row reaches onClick, which rewrites the presenter's appsData so that
 * the tapped app is the one selected.
 */
package app.binding2

import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.selector2.SelectorViewModel
import com.evladex.daouoffice.share.presentation.model.SelectorAppInView

/**
 * Three mapped views (indices 0 to 2) are all handed to the superclass.
 */
class SelectorAppItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, paramArrayOfObject: Array<Any?>) : SelectorBinding(bindingComponent, root, paramArrayOfObject[0] as ConstraintLayout, paramArrayOfObject[1] as TextView, paramArrayOfObject[2] as AppCompatCheckBox), ClickListener.ClickHandler {
    /**
     * Bits: 0x1 app set, 0x2 presenter set, 0x4 full invalidation.
     */
    var mDirtyFlags: Long = -1L
    val clickListener: ClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null)
    )

    init {
        this.rootLayout.setTag(null)
        this.nameView.setTag(null)
        this.checkBox.setTag(null)
        this.setRootTag(root)
        // There is only one click handler, so onClick does not inspect viewId.
        this.clickListener = ClickListener(this, 1)
        this.invalidateAll()
    }

    override fun setSelectedApp(selectedApp: SelectorAppInView?) {
        this.mSelectedApp = selectedApp
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        this.notifyPropertyChanged(122)
        super.requestRebind()
    }

    override fun setPresenter(presenter: SelectorViewModel?) {
        this.mPresenter = presenter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        this.notifyPropertyChanged(123)
        super.requestRebind()
    }

    /**
     * Nothing happens when the presenter or the list value is null. toMutableList copies the list
     * but shares its elements, so the selected flags change on the same item objects. Assigning
     * the new list notifies the list's observers.
     */
    override fun onClick(viewId: Int, callbackArg_0: View?) {
        val innerModel = this.mSelectedApp
        val viewModel = this.mPresenter
        if (viewModel != null) {
            val list = viewModel.appsData
            val value = list.value
            // Only the clicked app stays selected.
            val apps = value?.toMutableList()
            if (apps != null) {
                val iterator = apps.iterator()
                while (iterator.hasNext()) {
                    iterator.next().selected = false
                }
                // The index is found by equality with this row's app.
                apps[apps.indexOf(innerModel)].selected = true
                list.value = apps
            }
        }
    }

    /**
     * 0x5 is app set or full invalidation. A presenter change alone (0x2) updates no view, because
     * the views read only the app. A null app shows no name and an unchecked box.
     */
    override fun executeBindings() {
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val selectedApp = this.mSelectedApp
        val appFlags = dirtyFlags and 0x5L
        var selected = false
        var mSelectedAppName: String? = null
        if (appFlags != 0L && selectedApp != null) {
            mSelectedAppName = selectedApp.name
            selected = selectedApp.selected
        }
        if (dirtyFlags and 0x4L != 0L) {
            // The listener is fixed, so it is attached only on full invalidation.
            rootLayout.setOnClickListener(this.clickListener)
        }
        if (appFlags != 0L) {
            TextViewBindingAdapter.setText(nameView, mSelectedAppName)
            CompoundButtonBindingAdapter.setChecked(checkBox, selected)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return if (mDirtyFlags != 0L) true else false }
    }

    /**
     * Replaces pending bits with 0x4, which reaches both blocks in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x4L }
        requestRebind()
    }

    /**
     * No observables are registered, so no field change marks anything.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }
}
