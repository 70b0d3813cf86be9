/*
 * Binds this layout's views to the MainViewModel held in organization. Five LiveData booleans and
 * the plain showShortcuts flag switch views between VISIBLE, INVISIBLE and GONE, and ten click
 * sources lead to view model events. A setter or a LiveData change ORs a bit into mDirtyFlags and
 * asks for a rebind. executeBindings then takes and clears those bits under the lock and touches
 * only the views whose own bit is set, or whose value depends on the view-model bit 0x20 or the
 * full-refresh bit 0x40. Click listeners are attached only on a full refresh, and each one calls
 * onClick with its own id.
 */
package app.binding2

import com.evladex.daouoffice.R
import kotlin.coroutines.EmptyCoroutineContext
import callback.ClickListener
import android.util.SparseIntArray
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.main.MainViewModel
import app.main.MenuRefreshCoroutine

/**
 * The views array comes from mapBindings, and each cast assumes its slot holds that view type. If
 * a layout change moves a view to another slot, construction fails.
 */
class HomeFragmentBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    views: Array<Any?>
) : OrganizationBinding(bindingComponent, view,
    views[7] as ConstraintLayout,
    views[6] as ConstraintLayout,
    views[16] as ConstraintLayout,
    views[8] as ConstraintLayout,
    views[21] as ConstraintLayout,
    views[2] as ConstraintLayout,
    views[13] as ConstraintLayout,
    views[1] as RecyclerView,
    views[4] as RecyclerView,
    views[5] as RecyclerView,
    views[10] as TextView,
    views[18] as TextView,
    views[14] as TextView,
    views[17] as TextView,
    views[19] as TextView,
    views[20] as TextView,
    views[9] as TextView,
    views[11] as TextView,
    views[12] as TextView
), ClickListener.ClickHandler {
    // bits 0x1..0x10: live data fields 0..4, 0x20: view model, 0x40: everything
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Slot 15 is shown only while loading is true.
     */
    @JvmField
    val progressBar: ProgressBar

    /**
     * Slot 3 takes callback1 and is shown or hidden with careListVisibility.
     */
    @JvmField
    val careHeader: ConstraintLayout

    /**
     * Each ClickListener passes its id to onClick. Ids 4 and 8, 5 and 9, and 6 and 10 lead to the
     * same view model action.
     */
    @JvmField
    val callback9: ClickListener

    @JvmField
    val callback5: ClickListener

    @JvmField
    val callback1: ClickListener

    @JvmField
    val callback10: ClickListener

    @JvmField
    val callback6: ClickListener

    @JvmField
    val callback2: ClickListener

    @JvmField
    val callback7: ClickListener

    @JvmField
    val callback3: ClickListener

    @JvmField
    val callback8: ClickListener

    @JvmField
    val callback4: ClickListener

    /**
     * mapBindings fills an array of 37 slots from the layout tags and sViewsWithIds, and the
     * private constructor casts those slots.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 37, null, sViewsWithIds)
    )

    init {
        // The tag on each bound view is cleared once mapBindings has located the view, so the tag
        // no longer carries binding data.
        rootLayout.setTag(null)
        headerLayout.setTag(null)
        infoLayout.setTag(null)
        memberLayout.setTag(null)
        deptLayout.setTag(null)
        bottomLayout.setTag(null)
        (views[0] as CoordinatorLayout).setTag(null)
        progressBar = views[15] as ProgressBar
        progressBar.setTag(null)
        careHeader = views[3] as ConstraintLayout
        careHeader.setTag(null)
        memberList.setTag(null)
        deptList.setTag(null)
        groupList.setTag(null)
        nameText.setTag(null)
        titleText.setTag(null)
        countText.setTag(null)
        statusText.setTag(null)
        dateText.setTag(null)
        typeText.setTag(null)
        memoText.setTag(null)
        emailText.setTag(null)
        phoneText.setTag(null)
        // Ties this binding to the root view, so the binding can be looked up from that view.
        setRootTag(view)
        // listeners
        callback9 = ClickListener(this, 9)
        callback5 = ClickListener(this, 5)
        callback1 = ClickListener(this, 1)
        callback10 = ClickListener(this, 10)
        callback6 = ClickListener(this, 6)
        callback2 = ClickListener(this, 2)
        callback7 = ClickListener(this, 7)
        callback3 = ClickListener(this, 3)
        callback8 = ClickListener(this, 8)
        callback4 = ClickListener(this, 4)
        // Runs after all callbacks exist, because the first pass reads them when it attaches
        // listeners on bit 0x40.
        invalidateAll()
    }

    /**
     * Bit 0x20 makes the next pass re-read every view model value and re-register every LiveData
     * against the new model. notifyPropertyChanged tells observers of this binding that the
     * variable changed.
     */
    override fun setOrganization(viewModel: MainViewModel?) {
        organization = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(62)
        requestRebind()
    }

    /**
     * Reached through onFieldChange for slot 3. fieldId 0 means the LiveData value changed, so the
     * method sets bit 0x8 and returns true. Any other fieldId is ignored and returns false.
     */
    fun onChangeShowHelpButtons(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
            }
            return true
        }
        return false
    }

    /**
     * Slot 0 (useCareSite) maps to bit 0x1, following the same fieldId 0 rule.
     */
    fun onChangeUseCareSite(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    /**
     * Slot 1 (syncState) maps to bit 0x2.
     */
    fun onChangeSyncState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            return true
        }
        return false
    }

    /**
     * Slot 2 (loading) maps to bit 0x4.
     */
    fun onChangeLoading(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            return true
        }
        return false
    }

    /**
     * Every branch does nothing when organization is null, so clicks before setOrganization are
     * dropped.
     */
    override fun onClick(sourceId: Int, view: View?) {
        when (sourceId) {
            1 -> {
                val viewModel = organization
                if (viewModel != null) {
                    viewModel.headerClickEvent.setValue(null)
                }
            }
            2 -> {
                val viewModel = organization
                if (viewModel != null) {
                    // A null or false useCareSite selects the second address.
                    val url = if (viewModel.useCareSite.value == true)
                        "https://care.groupware.example/hc/ko" else "https://account.groupware.example/hc/ko"
                    viewModel.openHelpEvent.setValue(url)
                }
            }
            3 -> {
                val viewModel = organization
                if (viewModel != null) {
                    // The first address is used only when useCareSite is true and gptInstalled is
                    // false. Every other combination gives the second.
                    val url = if (viewModel.useCareSite.value == true && !viewModel.gptInstalled)
                        "https://go.groupware.example/gpt_mobileins" else "https://go.groupware.example/gpt_mobile"
                    viewModel.openGptEvent.setValue(url)
                }
            }
            4 -> {
                val viewModel = organization
                if (viewModel != null) {
                    viewModel.shortcutClickEvent.setValue(null)
                }
            }
            5 -> {
                val viewModel = organization
                if (viewModel != null) {
                    // The text is built at click time from copyValue, so it reflects the view
                    // model as it is when tapped.
                    val text = viewModel.makeCopyText(viewModel.copyValue)
                    viewModel.copyEvent.setValue(text)
                }
            }
            6 -> {
                val viewModel = organization
                if (viewModel != null) {
                    viewModel.phoneClickEvent.setValue(null)
                }
            }
            7 -> {
                val viewModel = organization
                if (viewModel != null) {
                    // Each click creates a new MenuRefreshCoroutine and runs it through the view
                    // model's launch with an empty context.
                    val coroutine = MenuRefreshCoroutine(viewModel)
                    viewModel.launch(EmptyCoroutineContext) { coroutine.run() }
                }
            }
            8 -> {
                val viewModel = organization
                if (viewModel != null) {
                    viewModel.shortcutClickEvent.setValue(null)
                }
            }
            9 -> {
                val viewModel = organization
                if (viewModel != null) {
                    val text = viewModel.makeCopyText(viewModel.copyValue)
                    viewModel.copyEvent.setValue(text)
                }
            }
            10 -> {
                val viewModel = organization
                if (viewModel != null) {
                    viewModel.phoneClickEvent.setValue(null)
                }
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            // Because the flags are copied and cleared under the lock, a change that arrives while
            // views are being updated sets a fresh bit and gets its own pass.
            mDirtyFlags = 0L
        }
        val viewModel = organization
        var careVisibility = 0
        var defaultListVisibility = 0
        var syncDoneVisibility = 0
        var progressVisibility = 0
        var refreshVisibility = 0
        var syncLayoutVisibility = 0
        var helpVisibility = 0
        var shortcutVisibility = 0
        var menuListVisibility = 0
        var careListVisibility = 0
        // 0x7f covers every input bit. Each block below tests 0x60 plus its own bit, so it runs on
        // a full refresh, on a new view model, or on its own LiveData change. For example, if only
        // loading changed, the flags are 0x04, and only the 0x64 blocks run.
        if ((dirtyFlags and 0x7fL) != 0L) {
            if ((dirtyFlags and 0x60L) != 0L) {
                // showShortcuts is read as a plain value with no LiveData registration, so it
                // refreshes only on bit 0x20 or 0x40. A null view model counts as false, which
                // makes the shortcut views GONE.
                val showShortcuts = viewModel?.showShortcuts ?: false
                dirtyFlags = dirtyFlags or if (showShortcuts) 65536L else 32768L
                shortcutVisibility = if (!showShortcuts) View.GONE else View.VISIBLE
            }
            if ((dirtyFlags and 0x61L) != 0L) {
                val useCareSite = viewModel?.useCareSite
                // Registering at slot 0 makes later changes to this LiveData arrive as
                // onFieldChange(0, ...), which sets bit 0x1. The other blocks use slots 1 to 4 in
                // the same way.
                updateLiveDataRegistration(0, useCareSite)
                // safeUnbox turns a null value, including one caused by a missing view model, into
                // false.
                val care = ViewDataBinding.safeUnbox(useCareSite?.value)
                dirtyFlags = dirtyFlags or if (care) 67113216L else 33556608L
                // When care is true, the info and member layouts, the care header and the dept
                // list show, and the group list turns INVISIBLE. When care is false the reverse
                // happens, except that the two layouts become GONE instead of keeping their space.
                careVisibility = if (care) View.VISIBLE else View.GONE
                careListVisibility = if (care) View.VISIBLE else View.INVISIBLE
                defaultListVisibility = if (care) View.INVISIBLE else View.VISIBLE
            }
            if ((dirtyFlags and 0x62L) != 0L) {
                val syncState = viewModel?.syncState
                updateLiveDataRegistration(1, syncState)
                val synced = ViewDataBinding.safeUnbox(syncState?.value)
                dirtyFlags = dirtyFlags or if (synced) 17039360L else 8519680L
                // The done layout and the sync layout are always opposite: exactly one of them is
                // VISIBLE, and both keep their space.
                syncDoneVisibility = if (synced) View.VISIBLE else View.INVISIBLE
                syncLayoutVisibility = if (synced) View.INVISIBLE else View.VISIBLE
            }
            if ((dirtyFlags and 0x64L) != 0L) {
                val loadingLive = viewModel?.loading
                updateLiveDataRegistration(2, loadingLive)
                val loading = ViewDataBinding.safeUnbox(loadingLive?.value)
                dirtyFlags = dirtyFlags or if (loading) 5242880L else 2621440L
                // While loading, the progress bar shows and countText turns INVISIBLE. countText
                // is the view that starts the menu refresh through id 7. When not loading, the bar
                // is GONE.
                progressVisibility = if (loading) View.VISIBLE else View.GONE
                refreshVisibility = if (loading) View.INVISIBLE else View.VISIBLE
            }
            if ((dirtyFlags and 0x68L) != 0L) {
                val showHelpButtons = viewModel?.showHelpButtons
                updateLiveDataRegistration(3, showHelpButtons)
                val showHelp = ViewDataBinding.safeUnbox(showHelpButtons?.value)
                dirtyFlags = dirtyFlags or if (showHelp) 16384L else 8192L
                // INVISIBLE rather than GONE, so rootLayout and headerLayout keep their space when
                // the help buttons are hidden.
                helpVisibility = if (!showHelp) View.INVISIBLE else View.VISIBLE
            }
            if ((dirtyFlags and 0x70L) != 0L) {
                val menuLoaded = viewModel?.menuLoaded
                updateLiveDataRegistration(4, menuLoaded)
                val loaded = ViewDataBinding.safeUnbox(menuLoaded?.value)
                dirtyFlags = dirtyFlags or if (loaded) 1024L else 512L
                menuListVisibility = if (loaded) View.VISIBLE else View.GONE
            }
        }
        // The listeners never change, so they are attached only on the full-refresh bit set by
        // invalidateAll, not on every pass.
        if ((dirtyFlags and 0x40L) != 0L) {
            rootLayout.setOnClickListener(callback3)
            headerLayout.setOnClickListener(callback2)
            careHeader.setOnClickListener(callback1)
            countText.setOnClickListener(callback7)
            statusText.setOnClickListener(callback8)
            dateText.setOnClickListener(callback9)
            typeText.setOnClickListener(callback10)
            memoText.setOnClickListener(callback4)
            emailText.setOnClickListener(callback5)
            phoneText.setOnClickListener(callback6)
        }
        // Each update below repeats the mask that computed its value. Without that, a view could
        // receive an untouched local, which defaults to 0 (View.VISIBLE).
        if ((dirtyFlags and 0x68L) != 0L) {
            rootLayout.setVisibility(helpVisibility)
            headerLayout.setVisibility(helpVisibility)
        }
        if ((dirtyFlags and 0x61L) != 0L) {
            infoLayout.setVisibility(careVisibility)
            memberLayout.setVisibility(careVisibility)
            careHeader.setVisibility(careListVisibility)
            deptList.setVisibility(careListVisibility)
            groupList.setVisibility(defaultListVisibility)
        }
        if ((dirtyFlags and 0x62L) != 0L) {
            deptLayout.setVisibility(syncLayoutVisibility)
            bottomLayout.setVisibility(syncDoneVisibility)
        }
        if ((dirtyFlags and 0x64L) != 0L) {
            progressBar.setVisibility(progressVisibility)
            countText.setVisibility(refreshVisibility)
        }
        if ((dirtyFlags and 0x70L) != 0L) {
            memberList.setVisibility(menuListVisibility)
        }
        if ((dirtyFlags and 0x60L) != 0L) {
            nameText.setVisibility(shortcutVisibility)
            titleText.setVisibility(shortcutVisibility)
            statusText.setVisibility(shortcutVisibility)
            memoText.setVisibility(shortcutVisibility)
        }
    }

    /**
     * Reports pending work while any bit is set, including the -1 that mDirtyFlags holds before
     * invalidateAll runs.
     */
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
            // Assigns instead of ORing. 0x40 alone satisfies every mask in executeBindings, so it
            // covers any bits that were pending.
            mDirtyFlags = 64L
        }
        requestRebind()
    }

    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int,
    ): Boolean {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 useCareSite, 1
        // syncState, 2 loading, 3 showHelpButtons, 4 menuLoaded. An unknown slot returns false.
        when (localFieldId) {
            0 -> return onChangeUseCareSite(fieldId)
            1 -> return onChangeSyncState(fieldId)
            2 -> return onChangeLoading(fieldId)
            3 -> return onChangeShowHelpButtons(fieldId)
            4 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * Maps layout ids of views that have no binding tag to their slot in the views array.
         * dept_layout lands in slot 21, which the constructor passes to the superclass.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.dept_layout, 21)
            sViewsWithIds.put(R.id.slide_menu_layout_view22, 22)
            sViewsWithIds.put(R.id.slide_menu_layout_view23, 23)
            sViewsWithIds.put(R.id.slide_menu_layout_view24, 24)
            sViewsWithIds.put(R.id.slide_menu_layout_view25, 25)
            sViewsWithIds.put(R.id.slide_menu_layout_view26, 26)
            sViewsWithIds.put(R.id.slide_menu_layout_view27, 27)
            sViewsWithIds.put(R.id.slide_menu_layout_view28, 28)
            sViewsWithIds.put(R.id.slide_menu_layout_view29, 29)
            sViewsWithIds.put(R.id.slide_menu_layout_view30, 30)
            sViewsWithIds.put(R.id.slide_menu_layout_view31, 31)
            sViewsWithIds.put(R.id.slide_menu_layout_view32, 32)
            sViewsWithIds.put(R.id.slide_menu_layout_view33, 33)
            sViewsWithIds.put(R.id.slide_menu_layout_view34, 34)
            sViewsWithIds.put(R.id.slide_menu_layout_view35, 35)
            sViewsWithIds.put(R.id.slide_menu_layout_view36, 36)
        }
    }
}
