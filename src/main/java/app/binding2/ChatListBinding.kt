/*
 * Binds the chat list screen to a ChatListViewModel. Six LiveData values (loading, XMPP connected,
 * room list, XMPP state visible, refreshing, search mode) control the status text, loading
 * animation, refresh indicator, connection label and the two included layouts. Each LiveData is
 * registered under a local id n, and its changes come back through onFieldChange as bit 1 shl n.
 * Bit 0x100 (new model) and bit 0x200 (invalidateAll) belong to every mask, so either one re-reads
 * all six values. The header and toolbar child bindings are run, invalidated and given the
 * lifecycle owner together with this one.
 */
package app.binding2

import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.share.ChatListViewModel
import com.airbnb.lottie.LottieAnimationView
import com.evladex.daouoffice.R

/**
 * Slots 6 and 7 hold the bindings of the two layouts declared in sIncludes. Slot 8 is the view
 * found by id through sViewsWithIds, and the remaining slots are tagged views.
 */
class ChatListBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : ListBinding(bindingComponent, view, os[7] as ImageEditBinding, os[6] as CustomHeaderViewBinding, os[3] as SwipeRefreshLayout, os[8] as RecyclerView, os[2] as TextView) {
    // Pending change bits, one per observed variable or LiveData
    var dirtyFlags = -1L
    /**
     * Shows the empty-list message. It is visible only while the room list is null or empty.
     */
    val statusText: TextView
    val loadingAnimation: LottieAnimationView

    /**
     * Nine views are mapped, using the include and id tables from the companion object.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds)
    )

    /**
     * setContainedBinding registers toolbar and header as children of this binding before the
     * first rebind is requested.
     */
    init {
        setContainedBinding(toolbar)
        setContainedBinding(header)
        (os[0] as ConstraintLayout).tag = null
        (os[1] as ConstraintLayout).tag = null
        statusText = os[4] as TextView
        statusText.tag = null
        loadingAnimation = os[5] as LottieAnimationView
        loadingAnimation.tag = null
        refreshLayout.tag = null
        emptyView.tag = null
        setRootTag(view)
        invalidateAll()
    }

    /**
     * 0x100 is in every mask in executeBindings, so a new model re-reads all six LiveData values
     * and moves each observer to the new model's LiveData.
     */
    override fun setItems(model: ChatListViewModel?) {
        items = model
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x100L
        }
        notifyPropertyChanged(25)
        requestRebind()
    }

    /**
     * Each onChange method accepts only fieldId 0, the id that LiveData observers report for a
     * value change. Any other fieldId returns false and marks nothing.
     */
    fun onChangeHeaderFlag(i: Int): Boolean {
        if (i != 0) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        return true
    }

    fun onChangeLoadingFlag(i: Int): Boolean {
        if (i != 0) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x10L
        }
        return true
    }

    fun onChangeSearchFlag(i: Int): Boolean {
        if (i != 0) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x20L
        }
        return true
    }

    fun onChangeListFlag(i: Int): Boolean {
        if (i != 0) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 8L
        }
        return true
    }

    fun onChangeEmptyFlag(i: Int): Boolean {
        if (i != 0) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 4L
        }
        return true
    }

    fun onChangeRefreshFlag(i: Int): Boolean {
        if (i != 0) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x40L
        }
        return true
    }

    fun onChangeTitleFlag(i: Int): Boolean {
        if (i != 0) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        return true
    }

    /**
     * Each block runs only when its own LiveData bit, the items bit or the invalidate bit is set.
     * Blocks that do not run leave their locals at 0 or null, but those locals are also not
     * written out below.
     */
    override fun executeBindings() {
        var dirty: Long
        synchronized(this) {
            dirty = dirtyFlags
            dirtyFlags = 0L
        }
        val viewModel = items
        var searchBarVisibility = 0
        var loadingVisibility = 0
        var emptyVisibility = 0
        var connectionStateVisibility = 0
        var refreshing = false
        var headerVisibility = 0
        var connectionText: String? = null
        var emptyMessage: String? = null
        if ((dirty and 0x3fcL) != 0L) {
            // 0x304 is 0x200 | 0x100 | 0x4. This block therefore runs after invalidateAll, after
            // setItems, or when the LiveData at local id 2 changes.
            val loadingDirty = dirty and 0x304L
            if (loadingDirty != 0L) {
                val data = viewModel?.isLoading
                // This starts observing the LiveData under local id 2. Later value changes arrive
                // as onFieldChange(2, …), which sets bit 0x4, the same bit this block checks.
                updateLiveDataRegistration(2, data)
                // safeUnbox turns null into false. A missing model or an unset value therefore
                // hides the animation.
                val loading = ViewDataBinding.safeUnbox(data?.value)
                if (loadingDirty != 0L) {
                    dirty = dirty or (if (loading) 8388608L else 4194304L)
                }
                loadingVisibility = if (!loading) View.GONE else View.VISIBLE
            }
            val connectionDirty = dirty and 0x308L
            if (connectionDirty != 0L) {
                val data = viewModel?.isXmppConnected
                updateLiveDataRegistration(3, data)
                val connected = ViewDataBinding.safeUnbox(data?.value)
                if (connectionDirty != 0L) {
                    dirty = dirty or (if (connected) 8192L else 4096L)
                }
                connectionText = if (connected) "Xmpp Connected" else "Xmpp Disconnected"
            }
            val listDirty = dirty and 0x310L
            if (listDirty != 0L) {
                val data = viewModel?.chatRoomList
                updateLiveDataRegistration(4, data)
                val list = data?.value
                // A null list counts as size 0. For example, a null list or an empty list gives
                // size < 1, and the empty text is shown.
                val size = list?.size ?: 0
                val isEmpty = size < 1
                if (listDirty != 0L) {
                    dirty = dirty or (if (isEmpty) 524288L else 262144L)
                }
                emptyVisibility = if (!isEmpty) View.GONE else View.VISIBLE
            }
            val connectionStateDirty = dirty and 0x320L
            if (connectionStateDirty != 0L) {
                val data = viewModel?.isXmppStateVisible
                updateLiveDataRegistration(5, data)
                val visible = ViewDataBinding.safeUnbox(data?.value)
                if (connectionStateDirty != 0L) {
                    dirty = dirty or (if (visible) 32768L else 16384L)
                }
                connectionStateVisibility = if (!visible) View.GONE else View.VISIBLE
            }
            if ((dirty and 0x340L) != 0L) {
                val data = viewModel?.isRefreshing
                updateLiveDataRegistration(6, data)
                refreshing = ViewDataBinding.safeUnbox(data?.value)
            }
            val searchDirty = dirty and 0x380L
            if (searchDirty != 0L) {
                val data = viewModel?.isSearchMode
                updateLiveDataRegistration(7, data)
                val searchMode = ViewDataBinding.safeUnbox(data?.value)
                if (searchDirty != 0L) {
                    dirty = dirty or (if (searchMode) 2230272L else 1115136L)
                }
                // In search mode the header is hidden and the search-bar root keeps 0 (VISIBLE).
                // Otherwise the header shows and the search bar is GONE. The empty message follows
                // the same flag.
                headerVisibility = if (searchMode) View.GONE else View.VISIBLE
                if (!searchMode) {
                    searchBarVisibility = View.GONE
                }
                emptyMessage = if (searchMode) {
                    statusText.resources.getString(R.string.chat_search_empty)
                } else {
                    statusText.resources.getString(R.string.chat_list_empty)
                }
            }
        }
        // The toolbar gets the model only on setItems or invalidateAll, not when LiveData values
        // change.
        if ((dirty and 0x300L) != 0L) {
            toolbar.setVm(viewModel)
        }
        // Each write uses the same mask as the block that computed its value, so a view is only
        // touched when its source was re-read in this pass.
        if ((dirty and 0x380L) != 0L) {
            toolbar.root.visibility = searchBarVisibility
            header.root.visibility = headerVisibility
            TextViewBindingAdapter.setText(statusText, emptyMessage)
        }
        if ((dirty and 0x310L) != 0L) {
            statusText.visibility = emptyVisibility
        }
        if ((dirty and 0x304L) != 0L) {
            loadingAnimation.visibility = loadingVisibility
        }
        if ((dirty and 0x340L) != 0L) {
            refreshLayout.isRefreshing = refreshing
        }
        if ((dirty and 0x308L) != 0L) {
            TextViewBindingAdapter.setText(emptyView, connectionText)
        }
        if ((dirty and 0x320L) != 0L) {
            emptyView.visibility = connectionStateVisibility
        }
        // The children run after this binding's own writes, so the toolbar already has the model
        // set above when it binds.
        executeBindingsOn(header)
        executeBindingsOn(toolbar)
    }

    /**
     * The screen counts as pending while this binding or either child still has unbound changes.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        if (header.hasPendingBindings()) {
            return true
        }
        if (toolbar.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Assigning 0x200 replaces the pending bits. Because 0x200 is in every mask, the next pass
     * refreshes every view, and the children are invalidated with it.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x200L
        }
        header.invalidateAll()
        toolbar.invalidateAll()
        requestRebind()
    }

    /**
     * Local id n sets bit 1 shl n. For example, id 4 (chatRoomList, registered in executeBindings)
     * sets 0x10, which falls under mask 0x310 and updates the empty-list visibility.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeHeaderFlag(fieldId)
            1 -> return onChangeTitleFlag(fieldId)
            2 -> return onChangeEmptyFlag(fieldId)
            3 -> return onChangeListFlag(fieldId)
            4 -> return onChangeLoadingFlag(fieldId)
            5 -> return onChangeSearchFlag(fieldId)
            6 -> return onChangeRefreshFlag(fieldId)
            7 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x80L
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * The same owner is passed to both children, so LiveData observed in this binding and in them
     * follows one lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        header.setLifecycleOwner(lifecycleOwner)
        toolbar.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * IncludedLayouts(9) matches the nine mapped views. setIncludes says the two layouts sit
     * inside the view at slot 1 and that their bindings go into slots 6 and 7. sViewsWithIds lets
     * mapBindings find recycler_view2 by id and place it in slot 8.
     */
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(9)
        val sViewsWithIds: SparseIntArray

        init {
            sIncludes.setIncludes(
                1,
                arrayOf(
                    "custom_header_view",
                    "layout_chat_list_search_bar"
                ),
                intArrayOf(6, 7),
                intArrayOf(R.layout.custom_header_view, R.layout.layout_chat_list_search_bar)
            )
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.recycler_view2, 8)
        }
    }
}
