/*
 * Binds a member-selection screen layout to a SelectionDeptMemberViewModel and a hasMore flag, and
 * keeps a bit mask of which inputs have changed since the last pass. Setters, invalidateAll and
 * onFieldChange OR bits into mDirtyFlags under a lock and then request a rebind. executeBindings
 * takes and clears that mask, reads only the LiveData whose bits are set, registers that LiveData
 * again for change callbacks, and pushes text, visibility and enabled state into the views. Taps
 * on three views come back into onClick by id, and that method writes new values into the view
 * model's LiveData. Edits in the search field flow back through TextChangeCallback, and the two
 * included layouts are invalidated, given the lifecycle owner and executed along with this
 * binding.
 */
package app.binding2

import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.evladex.daouoffice.R
import com.evladex.daouoffice.member.constant.DeptMemberMailTypeConstant
import com.evladex.daouoffice.member.presentation.model.SelectionDialogEventData
import com.google.android.material.tabs.TabLayout
import app.dialog2.NormalBottomSheetSelectionItemModel
import app.member.selection2.SelectionDeptMemberViewModel
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedDeptView

/**
 * Casts fixed slots of the mapped view array into the base class fields: slot 0 is the root, slots
 * 8 and 9 are the included bindings, slots 10 and 14 come from sViewsWithIds, and slot 5 is read
 * separately in init.
 */
class MemberMailBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : MainTabsBinding(
    bindingComponent,
    root,
    bindings[3] as AppCompatImageView,
    bindings[4] as ConstraintLayout,
    bindings[7] as TextView,
    bindings[8] as CustomHeaderViewBinding,
    bindings[2] as AppCompatEditText,
    bindings[6] as ConstraintLayout,
    bindings[1] as ViewPager2,
    bindings[9] as ProgressBinding4,
    bindings[10] as TabLayout,
    bindings[14] as ViewPager2
),
    ClickListener.ClickHandler {
    /**
     * Handed to the search field's text watcher in executeBindings, and the same instance is
     * reused on every pass.
     */
    val mCallback: InverseBindingListener = TextChangeCallback()
    /**
     * Pending-change mask. Bit 128 is hasMore, 256 is presenter and 512 is a full invalidate. Bits
     * 1 to 64 mark a change from the observable under local field ids 0 to 6 in turn, as set in
     * onFieldChange. Starts as all ones until init assigns 512.
     */
    var mDirtyFlags = -1L
    /**
     * Taken from slot 5 because the base class does not receive it; it shows companyNameTitle.
     */
    val headerText: AppCompatTextView
    /**
     * All three listeners are built with this binding as handler and with ids 1, 2 and 3, which
     * match the branches of onClick.
     */
    val clickListener1: ClickListener
    val clickListener2: ClickListener
    val clickListener3: ClickListener

    /**
     * Maps 16 view slots from the root, using INCLUDES for the included layouts and sViewsWithIds
     * for views with ids, then passes the array to the private constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 16, INCLUDES, sViewsWithIds)
            )

    /**
     * Clears the tags left on views for mapping and links the included bindings. The click
     * listeners are created before invalidateAll so their fields are set when the first pass
     * attaches them.
     */
    init {
        iconView.tag = null
        headerLayout.tag = null
        titleText.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        headerText = bindings[5] as AppCompatTextView
        headerText.tag = null
        setContainedBinding(header)
        searchInput.tag = null
        contentLayout.tag = null
        viewPager.tag = null
        setContainedBinding(memberSync)
        setRootTag(root)
        clickListener2 = ClickListener(this, 2)
        clickListener3 = ClickListener(this, 3)
        clickListener1 = ClickListener(this, 1)
        // Sets only bit 512, which every mask in executeBindings contains, so the first pass
        // updates every view.
        invalidateAll()
    }

    /**
     * The bit is set before requestRebind so the scheduled pass sees it. Bit 128 is read only
     * through mask 640.
     */
    override fun setHasMore(hasMore: Boolean?) {
        this.hasMore = hasMore
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 128L
        }
        notifyPropertyChanged(53)
        super.requestRebind()
    }

    /**
     * Bit 256 is in every LiveData mask, so a new presenter makes the next pass read and register
     * all of its LiveData again.
     */
    override fun setPresenter(presenter: SelectionDeptMemberViewModel?) {

        this.presenter = presenter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 256L
        }
        notifyPropertyChanged(123)
        super.requestRebind()

    }

    /**
     * For LiveData the data binding library reports field id 0. Returning true makes it request a
     * rebind, and any other id is ignored.
     */
    fun onChangeHeader(index: Int): Boolean {
        if (index == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        } else {
            return false
        }
    }

    fun onChangeSyncInfo(index: Int): Boolean {
        if (index == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 32L
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Local id 2 is the selectedMembersLive registration, and bit 4 drives the titleText text.
     */
    fun onChangeMailSubject(index: Int): Boolean {
        if (index == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Local id 3 is companyNameInput, and bit 8 drives the search text and the clear icon.
     */
    fun onChangeNameQuery(index: Int): Boolean {
        if (index == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Local id 1 is companyNameTitle, and bit 2 drives headerText.
     */
    fun onChangeTitle(index: Int): Boolean {
        if (index == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Local id 4 is listMode, and bit 16 drives headerLayout visibility.
     */
    fun onChangeEnabled(index: Int): Boolean {
        if (index == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 16L
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Id 1 comes from iconView, id 2 from headerLayout and id 3 from contentLayout. Every branch
     * does nothing when presenter is null.
     */
    override fun onClick(index: Int, view: View) {
        if (index != 1) {
            if (index != 2) {
                if (index == 3) {
                    val viewModel = this.presenter
                    if (viewModel != null) {
                        // Groups are added in a fixed order (receivers, references, hidden
                        // references), and a type whose list is null is skipped. The result holds
                        // zero to three pairs and is published even when it is empty.
                        val groups = java.util.ArrayList<Pair<DeptMemberMailTypeConstant, List<MemberInSelectedDeptView>>>()
                        val receivers = viewModel.receiverMembers.value
                        if (receivers != null) {
                            groups.add(Pair(DeptMemberMailTypeConstant.Receiver, receivers))
                        }

                        val references = viewModel.referenceMembers.value
                        if (references != null) {
                            groups.add(Pair(DeptMemberMailTypeConstant.Reference, references))
                        }

                        val hiddenReferences = viewModel.hiddenReferenceMembers.value
                        if (hiddenReferences != null) {
                            groups.add(Pair(DeptMemberMailTypeConstant.HiddenReference, hiddenReferences))
                        }

                        viewModel.groupedMembersData.value = groups
                    }
                }
            } else {
                val viewModel = this.presenter
                if (viewModel != null) {
                    val companyNames = viewModel.companyNames
                    // Each company name is passed as both constructor arguments of its item.
                    val items = java.util.ArrayList<NormalBottomSheetSelectionItemModel>(companyNames.size)

                    for (item in companyNames) {
                        items.add(NormalBottomSheetSelectionItemModel(item, item))
                    }

                    val title: String = viewModel.context.getString(R.string.select_company)

                    // The selected index is the position of the current title in companyNames, or
                    // -1 when the title is null or not listed. For example, names [A, B] with
                    // title B give 1.
                    viewModel.selectionDialogEventData.value = SelectionDialogEventData(title, items, companyNames.indexOf(viewModel.companyNameTitleData.value))
                }
            }
        } else {
            val viewModel = this.presenter
            if (viewModel != null) {

                // An empty value makes the next pass empty the search field and hide iconView,
                // because the length drops to 0.
                viewModel.companyNameInput.value = ""
            }
        }
    }

    /**
     * Copies and zeroes the mask inside the lock, so changes that arrive while the views are
     * updated set fresh bits for the next pass and are not lost.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }

        val hasMoreValue = this.hasMore
        val viewModel = this.presenter
        // 640 is 512 + 128, so this runs on a full invalidate or on a hasMore change.
        val hasMoreFlags = dirtyFlags and 640L
        var hasMoreUnboxed = false
        var sendLayoutVisibility = 0
        if (hasMoreFlags != 0L) {
            hasMoreUnboxed = safeUnbox(hasMoreValue)
            if (hasMoreFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (hasMoreUnboxed) 32768L else 16384L)
            }

            // The send layout shows only when hasMore is true. A null hasMore counts as false.
            sendLayoutVisibility = if (hasMoreUnboxed) View.VISIBLE else View.GONE
        }

        var titleText: String? = null
        var selectedMembersText: String? = null
        var companyNameText: String? = null
        var clearButtonVisibility = 0
        var companySelectVisibility = 0
        var syncCompletedUnboxed = false
        var syncProgressVisibility = 0
        // 862 is 512 + 256 + 64 + 16 + 8 + 4 + 2, the union of the LiveData masks below. This
        // whole block is skipped when only hasMore changed.
        if ((dirtyFlags and 862L) != 0L) {
            if ((dirtyFlags and 770L) != 0L) {
                val companyNameTitle = viewModel?.companyNameTitle
                // Ties this LiveData to local id 1, so its later changes reach onFieldChange as id
                // 1.
                this.updateLiveDataRegistration(1, companyNameTitle)
                titleText = companyNameTitle?.value
            }

            if ((dirtyFlags and 772L) != 0L) {
                val selectedMembersLive = viewModel?.selectedMembersLive
                this.updateLiveDataRegistration(2, selectedMembersLive)
                selectedMembersText = selectedMembersLive?.value
            }

            val nameQueryFlags = dirtyFlags and 776L
            if (nameQueryFlags != 0L) {
                val companyNameInput = viewModel?.companyNameInput
                this.updateLiveDataRegistration(3, companyNameInput)
                companyNameText = companyNameInput?.value
                // hasText is false for null or empty text. For example, "ab" has length 2, so the
                // clear icon becomes VISIBLE.
                val hasText = (companyNameText?.length ?: 0) > 0
                if (nameQueryFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasText) 8192L else 4096L)
                }

                clearButtonVisibility = if (hasText) View.VISIBLE else View.GONE
            }

            val listModeFlags = dirtyFlags and 784L
            if (listModeFlags != 0L) {
                val listMode = viewModel?.listMode
                this.updateLiveDataRegistration(4, listMode)
                val listModeUnboxed = safeUnbox(listMode?.value)
                if (listModeFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (listModeUnboxed) 2048L else 1024L)
                }

                // headerLayout, which opens the company dialog, shows only in list mode, and a
                // null value hides it.
                companySelectVisibility = if (listModeUnboxed) View.VISIBLE else View.GONE
            }

            val syncFlags = dirtyFlags and 832L
            if (syncFlags != 0L) {
                val syncCompleted = viewModel?.syncCompleted
                // Registered under id 6, which onFieldChange handles inline by setting bit 64.
                this.updateLiveDataRegistration(6, syncCompleted)
                syncCompletedUnboxed = safeUnbox(syncCompleted?.value)
                if (syncFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (syncCompletedUnboxed) 131072L else 65536L)
                }

                // Reversed on purpose: the sync view shows while sync is not completed, including
                // when the value is null.
                syncProgressVisibility = if (syncCompletedUnboxed) View.GONE else View.VISIBLE
            }
        }

        // Only invalidateAll sets bit 512, so listeners and the text watcher are attached once per
        // full invalidate and not on every change.
        if ((dirtyFlags and 512L) != 0L) {
            this.iconView.setOnClickListener(this.clickListener1)
            this.headerLayout.setOnClickListener(this.clickListener2)
            // Only the after-change callback is given, so user edits reach TextChangeCallback.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, this.mCallback)
            this.contentLayout.setOnClickListener(this.clickListener3)
        }

        if ((dirtyFlags and 776L) != 0L) {
            this.iconView.visibility = clearButtonVisibility
            // TextViewBindingAdapter.setText leaves the field alone when the text is unchanged,
            // which keeps the two-way loop with TextChangeCallback from repeating.
            TextViewBindingAdapter.setText(this.searchInput, companyNameText)
        }

        if ((dirtyFlags and 784L) != 0L) {
            this.headerLayout.visibility = companySelectVisibility
        }

        if ((dirtyFlags and 772L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, selectedMembersText)
        }

        if ((dirtyFlags and 770L) != 0L) {
            TextViewBindingAdapter.setText(this.headerText, titleText)
        }

        if ((dirtyFlags and 832L) != 0L) {
            // The search field accepts input only after sync completes, while the sync view shows
            // until then.
            this.searchInput.isEnabled = syncCompletedUnboxed
            this.memberSync.root.visibility = syncProgressVisibility
        }

        if ((dirtyFlags and 640L) != 0L) {
            // A disabled view gets no clicks, so click id 3 fires only when hasMore is true.
            this.contentLayout.isEnabled = hasMoreUnboxed
            this.viewPager.visibility = sendLayoutVisibility
        }

        // 768 is 512 + 256, so the sync view receives the presenter on a full invalidate or a
        // presenter change.
        if ((dirtyFlags and 768L) != 0L) {
            this.memberSync.setLoadingState(viewModel)
        }

        // Included bindings run after this binding's own updates, and each checks its own dirty
        // state.
        executeBindingsOn(this.header)
        executeBindingsOn(this.memberSync)
    }

    /**
     * Checks this binding's mask under the lock first, then the two included bindings. Pending
     * work anywhere reports true.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            }
        }

        if (header.hasPendingBindings()) {
            return true
        }
        else if (memberSync.hasPendingBindings()) {
            return true
        } else {
            return false
        }
    }
    /**
     * Assigns 512 instead of OR-ing it in. Every mask contains 512, so the bits it discards are
     * still covered.
     */
    override fun invalidateAll() {
        synchronized(this) { this.mDirtyFlags = 512L }
        this.header.invalidateAll()
        this.memberSync.invalidateAll()
        super.requestRebind()
    }

    /**
     * Maps each local field id to the bit of the LiveData registered under it. Ids outside 0 to 6
     * return false.
     */
    override fun onFieldChange(localFieldId: Int, changedObject: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return this.onChangeHeader(fieldId)
            1 -> return this.onChangeTitle(fieldId)
            2 -> return this.onChangeMailSubject(fieldId)
            3 -> return this.onChangeNameQuery(fieldId)
            4 -> return this.onChangeEnabled(fieldId)
            5 -> return this.onChangeSyncInfo(fieldId)
            6 -> if (fieldId != 0) {
                return false
            } else {
                synchronized(this) { this.mDirtyFlags = this.mDirtyFlags or 64L }
                return true
            }
            else -> return false
        }
    }

    /**
     * Passes the owner to both included bindings so their LiveData observers follow the same
     * lifecycle.
     */
    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        this.header.setLifecycleOwner(owner)
        this.memberSync.setLifecycleOwner(owner)
    }

    companion object {
        /**
         * Declares that the view in slot 0 includes two layouts, whose bindings go into slots 8
         * and 9.
         */
        private val INCLUDES: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(16).apply {
            this.setIncludes(0, arrayOf("custom_header_view", "layout_member_sync_info"), intArrayOf(8, 9), intArrayOf(R.layout.custom_header_view, R.layout.layout_member_sync_info))
        }

        /**
         * Views with these ids go into slots 10 to 15. Only slots 10 and 14 are cast and passed to
         * the base class.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.tab_layout, 10)
            put(R.id.activity_selection_dept_member_view11, 11)
            put(R.id.activity_selection_dept_member_view12, 12)
            put(R.id.activity_selection_dept_member_view13, 13)
            put(R.id.view_pager, 14)
            put(R.id.activity_selection_dept_member_view15, 15)
        }
    }

    // Writes the edited company name back into the view model (two-way binding)
    private inner class TextChangeCallback : InverseBindingListener {
        override fun onChange() {
            // An edit made while presenter or companyNameInput is null is not stored anywhere.
            val text = TextViewBindingAdapter.getTextString(this@MemberMailBinding.searchInput)
            val viewModel = this@MemberMailBinding.presenter
            if (viewModel != null) {
                val companyNameInput = viewModel.companyNameInput
                if (companyNameInput != null) {
                    companyNameInput.value = text
                }
            }
        }
    }
}
