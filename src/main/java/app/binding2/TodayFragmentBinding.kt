/*
 * Binds a swipe-to-refresh list layout to a TodayViewModel and drives two included layouts,
 * includedHeader and userInfo, as child bindings. The view model's refreshing and headerLive
 * LiveData drive the refresh indicator and the header passed to userInfo. Their changes return
 * through onFieldChange as bits in mDirtyFlags. Each executeBindings pass first pushes new values
 * into userInfo and then runs both child bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner are all passed on to the children so they stay in step with this binding.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evladex.daouoffice.R
import com.evladex.daouoffice.today.presentation.model.TodayHeaderViewData
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.dialog3.TodayViewModel

/**
 * Slots 3 and 4 hold child bindings for the included layouts rather than plain views, because
 * sIncludes tells mapBindings to create them.
 */
class TodayFragmentBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    views: Array<Any?>
) : RefreshListBinding2(bindingComponent, view,
    views[3] as CustomHeaderViewBinding,
    views[5] as RecyclerView,
    views[2] as SwipeRefreshLayout
) {
    // bits 0x1: refreshing, 0x2: header, 0x4: custom header, 0x8: view model, 0x10: everything
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * The today_user_info child in slot 4 receives the header and the view model on every pass
     * that changes them.
     */
    @JvmField
    val userInfo: TodayHeaderBinding

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds)
    )

    init {
        // This registers includedHeader as a child binding of this one.
        setContainedBinding(includedHeader)
        (views[0] as LinearLayoutCompat).setTag(null)
        (views[1] as CollapsingToolbarLayout).setTag(null)
        userInfo = views[4] as TodayHeaderBinding
        // Registered like includedHeader, so userInfo is treated as a child of this binding.
        setContainedBinding(userInfo)
        swipeRefresh.setTag(null)
        setRootTag(view)
        // The child bindings are already assigned at this point, which invalidateAll needs because
        // it also invalidates them.
        invalidateAll()
    }

    /**
     * Bit 0x8 falls in masks 0x19, 0x1a and 0x18, so a new model re-registers both LiveData and is
     * passed on to userInfo.
     */
    override fun setViewModel(viewModel: TodayViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        notifyPropertyChanged(120)
        requestRebind()
    }

    /**
     * Slot 0 (refreshing) maps to bit 0x1 when fieldId is 0. Other fieldIds return false.
     */
    fun onChangeRefreshing(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    /**
     * Slot 1 (headerLive) maps to bit 0x2 under the same rule.
     */
    fun onChangeHeader(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = viewModel
        var refreshing = false
        var header: TodayHeaderViewData? = null
        // 0x1b is the full-refresh bit 0x10, plus the view-model bit 0x8, plus header 0x2, plus
        // refreshing 0x1. Bit 0x4 is left out, so on its own it updates nothing here, but the
        // child passes below still run.
        if ((dirtyFlags and 0x1bL) != 0L) {
            if ((dirtyFlags and 0x19L) != 0L) {
                val refreshingLive = viewModel?.refreshing
                updateLiveDataRegistration(0, refreshingLive)
                // safeUnbox turns a null value or a missing model into false, which stops the
                // refresh indicator.
                refreshing = ViewDataBinding.safeUnbox(refreshingLive?.value)
            }
            if ((dirtyFlags and 0x1aL) != 0L) {
                val headerLive = viewModel?.headerLive
                updateLiveDataRegistration(1, headerLive)
                // header stays null when the model or the LiveData is missing, and that null is
                // passed to userInfo.
                if (headerLive != null) {
                    header = headerLive.value
                }
            }
        }
        if ((dirtyFlags and 0x1aL) != 0L) {
            userInfo.setHeader(header)
        }
        // 0x18 means a new view model or a full refresh.
        if ((dirtyFlags and 0x18L) != 0L) {
            userInfo.setVm(viewModel)
        }
        if ((dirtyFlags and 0x19L) != 0L) {
            swipeRefresh.setRefreshing(refreshing)
        }
        // The children run after setHeader and setVm, so userInfo binds the new values in this
        // same pass.
        executeBindingsOn(includedHeader)
        executeBindingsOn(userInfo)
    }

    /**
     * Reports pending work if this binding has dirty bits or if either child does.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (includedHeader.hasPendingBindings()) {
            return true
        }
        if (userInfo.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 16L
        }
        // Both children are fully redrawn together with this binding.
        includedHeader.invalidateAll()
        userInfo.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int,
    ): Boolean {
        // Slot 2 sets bit 0x4 inline. Unknown slots, and any fieldId other than 0, return false.
        when (localFieldId) {
            0 -> return onChangeRefreshing(fieldId)
            1 -> return onChangeHeader(fieldId)
            2 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 4L
                }
                return true
            }
        }
        return false
    }

    /**
     * Passing the owner on lets the children observe their own LiveData with the same lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        includedHeader.setLifecycleOwner(lifecycleOwner)
        userInfo.setLifecycleOwner(lifecycleOwner)
    }

    companion object {
        /**
         * Sized to the 6 slots. Each setIncludes call names the slot of the containing view, the
         * layout tag, the slot that receives the child binding, and the layout resource.
         */
        private val sIncludes = ViewDataBinding.IncludedLayouts(6)

        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sIncludes.setIncludes(0,
                arrayOf("custom_header_view"),
                intArrayOf(3),
                intArrayOf(R.layout.custom_header_view))
            sIncludes.setIncludes(1,
                arrayOf("today_user_info"),
                intArrayOf(4),
                intArrayOf(R.layout.today_user_info))
            // recycler_view4 lands in slot 5, which the constructor passes to the superclass as
            // the RecyclerView.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.recycler_view4, 5)
        }
    }
}
