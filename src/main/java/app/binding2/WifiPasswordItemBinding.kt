/*
 * Binds one saved Wi-Fi row. setEntity sets bit 0x1 and setViewModel sets bit 0x2, and each
 * requests a rebind. executeBindings shows the SSID and, in passwordView, a connected or
 * not-connected label with a matching color. A long press on the root layout posts the row's
 * entity to the view model's wifiEntityData.
 */
package app.binding2

import app.binding.setOnLongClickAction
import callback.LongClickCallback
import androidx.databinding.adapters.TextViewBindingAdapter
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.setting.viewmodel.SettingSimplePasswordViewModel
import com.evladex.daouoffice.R
import com.evladex.daouoffice.setting.data.datasource.local.entity.SimplePasswordWIFIEntity

/**
 * Index 2 becomes the superclass's passwordView. Index 0 is the root layout and index 1 is the
 * SSID view.
 */
class WifiPasswordItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, paramArrayOfObject: Array<Any?>) : WifiPasswordBinding(bindingComponent, root, paramArrayOfObject[2] as TextView), LongClickCallback.Listener {
    /**
     * Bits: 0x1 entity set, 0x2 view model set, 0x4 full invalidation.
     */
    var mDirtyFlags: Long = -1L
    val longClickCallback: LongClickCallback
    val ssidView: TextView
    val rootLayout: ConstraintLayout

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null)
    )

    init {
        this.rootLayout = (paramArrayOfObject[0] as ConstraintLayout)
        this.rootLayout.setTag(null)
        this.ssidView = (paramArrayOfObject[1] as TextView)
        this.ssidView.setTag(null)
        this.passwordView.setTag(null)
        this.setRootTag(root)
        this.longClickCallback = LongClickCallback(this)
        this.invalidateAll()
    }

    /**
     * Bit 0x1 recomputes the SSID, label and color on the next pass.
     */
    override fun setEntity(entity: SimplePasswordWIFIEntity?) {
        this.mWifiEntity = entity
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        this.notifyPropertyChanged(127)
        super.requestRebind()
    }

    /**
     * No view reads the view model, so this only affects what the long press targets.
     */
    override fun setViewModel(viewModel: SettingSimplePasswordViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        this.notifyPropertyChanged(123)
        super.requestRebind()
    }

    /**
     * No observables are registered, so no field change marks anything.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * The entity is posted even when it is null. Nothing happens without a view model.
     */
    override fun onLongClick() {
        val entity = this.mWifiEntity
        val viewModel = this.mViewModel
        if (viewModel != null) {
            viewModel.wifiEntityData.value = entity
        }
    }

    /**
     * Mask 5 is entity set or full invalidation.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val entity = this.mWifiEntity
        val entityFlags = dirtyFlags and 5L
        var connected = false
        var ssid: String? = null
        var statusText: String? = null
        var textColor = 0
        if (entityFlags != 0L) {
            if (entity != null) {
                ssid = entity.ssid
                // A null entity leaves the SSID empty and counts as not connected, so the
                // not-connected label and hint color still apply.
                connected = entity.isConnected(root.context)
            }
            if (entityFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (connected) 80L else 40L)
            }
            statusText = passwordView.resources.getString(if (connected) R.string.wifi_connected else R.string.wifi_not_connected)
            // The color comes from status_connected when connected and from text_hint otherwise,
            // resolved through passwordView's context.
            textColor = ViewDataBinding.getColorFromResource(passwordView, if (connected) R.color.status_connected else R.color.text_hint)
        }

        if (dirtyFlags and 0x4L != 0L) {
            // The callback is fixed, so it is attached only on full invalidation.
            setOnLongClickAction(rootLayout, longClickCallback)
        }

        if (dirtyFlags and 0x5L != 0L) {
            TextViewBindingAdapter.setText(this.ssidView, ssid)
            TextViewBindingAdapter.setText(this.passwordView, statusText)
            passwordView.setTextColor(textColor)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return if (mDirtyFlags != 0L) true else false }
    }

    /**
     * Replaces pending bits with 0x4, which reaches both view blocks.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x4L }
        requestRebind()
    }
}
