/*
 * Binds a refreshable notice list to NoticeViewModel. isRefreshing drives the swipe-refresh
 * spinner, and isEmpty chooses whether contentLayout or refreshLayout is shown. The included
 * custom_header_view binding, emptyState, is linked as a contained binding. It follows this
 * binding for invalidation, pending checks, execution and lifecycle owner. Setters and LiveData
 * changes set dirty bits under a lock, and executeBindings clears them and updates only the views
 * those bits cover.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.notice.NoticeViewModel
import com.evladex.daouoffice.R

class RefreshListBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<out Any?>) : RecyclerRefreshBinding(bindingComponent, root, bindings[3] as CustomHeaderViewBinding, bindings[4] as RecyclerView, bindings[1] as SwipeRefreshLayout) {
    /**
     * Bits: 1 is isRefreshing, 2 isEmpty, 4 slot 2, 8 listModel and 16 a full rebind. All bits are
     * set until the invalidateAll call in init writes 0x10.
     */
    var mDirtyFlags: Long = -1L
    /**
     * The ConstraintLayout at mapped index 2, taken from the array in init.
     */
    val contentLayout: ConstraintLayout

    /**
     * Five slots: sIncludes places the header binding at index 3, and sViewsWithIds places the
     * RecyclerView at index 4.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds))

    init {
        // links the included header binding to this one
        val containedBinding: ViewDataBinding? = emptyState
        if (containedBinding != null) {
            setContainedBinding(containedBinding)
        }
        (bindings[0] as LinearLayoutCompat).setTag(null)
        contentLayout = bindings[2] as ConstraintLayout
        contentLayout.setTag(null)
        refreshLayout.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Bit 8 makes the next pass reread and re-register both isRefreshing and isEmpty from the new
     * model.
     */
    override fun setListModel(listModel: NoticeViewModel?) {
        this.listModel = listModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        notifyPropertyChanged(78)
        super.requestRebind()
    }

    /**
     * Slot 1 is isEmpty. A change sets bit 2, which refreshes both visibilities.
     */
    fun onChangeViewModelLoading(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }

    /**
     * Slot 0 is isRefreshing. A change sets bit 1, which refreshes the spinner state.
     */
    fun onChangeViewModelRefreshing(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // Pending work in the included header counts too, so a caller checking this binding also
        // flushes the emptyState.
        if (emptyState.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Invalidates the header too, so a full rebind also rebuilds emptyState on the next pass.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        emptyState.invalidateAll()
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> onChangeViewModelRefreshing(fieldId)
            1 -> onChangeViewModelLoading(fieldId)
            2 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4L
                        return true
                    }
                }
                false
            }
            else -> false
        }
    }

    /**
     * Takes and clears the bits under the lock, reads only the LiveData values whose masks
     * matched, and then runs the header's pending bindings.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val listModel = listModel
        var contentVisibility = 0
        val refreshing: Boolean
        val refreshLayoutVisibility: Int
        if ((0x1bL and dirtyFlags) != 0L) {
            if ((dirtyFlags and 0x19L) != 0L) {
                val isRefreshing: LiveData<Boolean>? = if (listModel != null) listModel.isRefreshing else null
                updateLiveDataRegistration(0, isRefreshing)
                // A null model or a null value unboxes to false, which stops the spinner.
                refreshing = ViewDataBinding.safeUnbox(if (isRefreshing != null) isRefreshing.value else null)
            } else {
                refreshing = false
            }
            val emptyDirty = dirtyFlags and 0x1aL
            if (emptyDirty != 0L) {
                val isEmpty: LiveData<Boolean>? = if (listModel != null) listModel.isEmpty else null
                updateLiveDataRegistration(1, isEmpty)
                val empty = ViewDataBinding.safeUnbox(if (isEmpty != null) isEmpty.value else null)
                if (emptyDirty != 0L) {
                    // These bits only record the branch taken; no later mask in this method tests
                    // them.
                    dirtyFlags = dirtyFlags or if (empty) 320L else 160L
                }
                // For an empty list contentLayout is VISIBLE and refreshLayout GONE, and a
                // non-empty list gets the reverse. A null isEmpty counts as not empty.
                val emptyVisibility = if (empty) View.VISIBLE else View.GONE
                if (empty) {
                    contentVisibility = View.GONE
                }
                // contentVisibility starts as VISIBLE (0) and is reused as a temporary. It first
                // holds refreshLayout's value, GONE for an empty list and VISIBLE otherwise, and
                // then takes emptyVisibility.
                refreshLayoutVisibility = contentVisibility
                contentVisibility = emptyVisibility
            } else {
                refreshLayoutVisibility = View.VISIBLE
            }
        } else {
            refreshLayoutVisibility = View.VISIBLE
            refreshing = false
        }
        if ((0x1aL and dirtyFlags) != 0L) {
            contentLayout.setVisibility(contentVisibility)
            refreshLayout.setVisibility(refreshLayoutVisibility)
        }
        if ((dirtyFlags and 0x19L) != 0L) {
            refreshLayout.setRefreshing(refreshing)
        }
        // Runs the header's pending bindings after this binding's own views, on every pass.
        emptyState.executePendingBindings()
    }

    /**
     * Passes the owner on, so the header's LiveData bindings observe under the same lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        emptyState.setLifecycleOwner(lifecycleOwner)
    }

    companion object {
        /**
         * Sizes the include table for five views. The entry set in init records that the view at
         * index 0 includes custom_header_view, whose binding goes into index 3.
         */
        val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(5)
        val sViewsWithIds: SparseIntArray

        init {
            sIncludes.setIncludes(0, arrayOf("custom_header_view"), intArrayOf(3), intArrayOf(R.layout.custom_header_view))
            sViewsWithIds = SparseIntArray()
            // recycler_view3 has no binding tag and is placed at index 4 by its id.
            sViewsWithIds.put(R.id.recycler_view3, 4)
        }
    }
}
