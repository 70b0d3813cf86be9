/*
 * Binds a ProfileInView and a ProfileViewModel to a scrolling profile screen made of caption and
 * value text views plus a department list. The setters and invalidateAll set bits in mDirtyFlags
 * under a lock and request a rebind. executeBindings later takes and clears those bits, recomputes
 * each field's label and visibility from the profile, attaches phone click handlers on a full
 * rebind, and rebuilds the department list. Taps on the three phone value views go through
 * ClickListener back into onClick, which posts the tapped number to the view model. Before a pass
 * reaches the department block, deptInfo and the view model must be non-null, because that block
 * asserts both with !!.
 */
package app.binding2

import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.dialog.ProfileViewModel
import app.dialog.createTextView
import app.member.organization2.TreeItemClickListener
import com.evladex.daouoffice.R
import com.evladex.daouoffice.member.presentation.model.ProfileInView

/**
 * Each argument is cast from a fixed slot of the mapped bindings array, and the slots are not in
 * argument order. For example, slots 12–16 fill the second to sixth arguments, and slot 18 is the
 * only LinearLayout. The sequence must therefore match ProfileBinding's parameter order exactly,
 * and a mismatched slot fails with a ClassCastException during construction.
 */
class ProfileInViewBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ProfileBinding(
    bindingComponent,
    view,
    bindings[0] as NestedScrollView,
    bindings[12] as TextView,
    bindings[13] as TextView,
    bindings[14] as TextView,
    bindings[15] as TextView,
    bindings[16] as TextView,
    bindings[1] as TextView,
    bindings[2] as TextView,
    bindings[3] as TextView,
    bindings[6] as TextView,
    bindings[7] as TextView,
    bindings[8] as TextView,
    bindings[10] as TextView,
    bindings[11] as TextView,
    bindings[5] as TextView,
    bindings[22] as TextView,
    bindings[9] as TextView,
    bindings[26] as TextView,
    bindings[4] as TextView,
    bindings[21] as TextView,
    bindings[29] as TextView,
    bindings[30] as TextView,
    bindings[31] as TextView,
    bindings[32] as TextView,
    bindings[33] as TextView,
    bindings[17] as TextView,
    bindings[18] as LinearLayout,
    bindings[19] as TextView,
    bindings[20] as TextView,
    bindings[23] as TextView,
    bindings[24] as TextView,
    bindings[25] as TextView,
    bindings[27] as TextView,
    bindings[28] as TextView
), ClickListener.ClickHandler {

    companion object {
        /**
         * These views are found by resource id rather than bound. mapBindings stores them in slots
         * 34–36 of the 37-slot array, and the constructor passes none of those slots on to
         * ProfileBinding.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.layout_profile_coordinator_content_view34, 34)
            put(R.id.layout_profile_coordinator_content_view35, 35)
            put(R.id.layout_profile_coordinator_content_view36, 36)
        }
    }

    // bit 0x1: profile, bit 0x2: viewModel, bit 0x4: full rebind
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Routes clicks to onClick with id 1. It is attached to infoText26, the mobile number value,
     * during a full rebind.
     */
    @JvmField
    val mCallback1: ClickListener

    /**
     * Routes clicks to onClick with id 2. It is attached to infoText27, the direct line value.
     */
    @JvmField
    val mCallback2: ClickListener

    /**
     * Routes clicks to onClick with id 3. It is attached to infoText19, the representative number
     * value.
     */
    @JvmField
    val mCallback3: ClickListener

    /**
     * mapBindings walks the view tree into a 37-slot array, and the private constructor then
     * unpacks that array.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 37, null, sViewsWithIds)
    )

    /**
     * Clearing each bound view's tag removes the marker that mapBindings used to locate it, and
     * setRootTag then ties the root view to this binding.
     */
    init {
        scrollView.setTag(null)
        infoText1.setTag(null)
        infoText2.setTag(null)
        infoText3.setTag(null)
        infoText4.setTag(null)
        infoText5.setTag(null)
        infoText6.setTag(null)
        infoText7.setTag(null)
        infoText8.setTag(null)
        infoText9.setTag(null)
        infoText10.setTag(null)
        infoText11.setTag(null)
        infoText12.setTag(null)
        infoText13.setTag(null)
        infoText14.setTag(null)
        infoText15.setTag(null)
        infoText16.setTag(null)
        infoText17.setTag(null)
        infoText18.setTag(null)
        infoText19.setTag(null)
        infoText20.setTag(null)
        infoText21.setTag(null)
        infoText22.setTag(null)
        infoText23.setTag(null)
        infoText24.setTag(null)
        infoText25.setTag(null)
        detailLayout.setTag(null)
        infoText26.setTag(null)
        infoText27.setTag(null)
        infoText28.setTag(null)
        infoText29.setTag(null)
        infoText30.setTag(null)
        infoText31.setTag(null)
        infoText32.setTag(null)
        setRootTag(view)
        // The callbacks are created after the views are ready but before invalidateAll, so the
        // first full rebind can attach them.
        mCallback1 = ClickListener(this, 1)
        mCallback2 = ClickListener(this, 2)
        mCallback3 = ClickListener(this, 3)
        // invalidateAll replaces the initial -1 with only the full-rebind bit. That bit still
        // selects every branch of executeBindings, because 0x4 lies inside both the 0x5 and the
        // 0x7 masks.
        invalidateAll()
    }

    /**
     * Marks only the view-model bit. In executeBindings this rebuilds the department list, whose
     * click handlers capture the view model. Texts and visibilities stay untouched because 0x2 is
     * outside the 0x5 mask.
     */
    override fun setViewModel(viewModel: ProfileViewModel?) {
        this.viewModel = viewModel
        // Flags change under the same lock that executeBindings uses to snapshot and clear them,
        // so a bit set during a pass is kept for the next one.
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(123)
        requestRebind()
    }

    /**
     * Marks the profile bit, which falls in both the 0x5 and 0x7 masks. On the next pass every
     * text, every visibility and the department list are recomputed.
     */
    override fun setProfile(profile: ProfileInView?) {
        this.profile = profile
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(91)
        requestRebind()
    }

    /**
     * Returns true while any bit is set, including right after construction.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Assigns rather than ORs, so pending profile or view-model bits are dropped. Nothing is lost,
     * because 0x4 alone runs every branch those bits would run.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * No observable fields are tracked, so a field change never schedules a rebind.
     */
    override fun onFieldChange(localFieldId: Int, sender: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * clickId is the id given to each ClickListener, and view is unused. Each branch acts only
     * when both the profile and the view model are set and the chosen number is non-empty.
     * Example: a tap on infoText26 reaches mCallback1, so clickId 1 posts the profile's mobileNo;
     * if mobileNo is empty, nothing is posted.
     */
    override fun onClick(
        clickId: Int,
        view: View?
    ) {
        when (clickId) {
            0x1 -> {
                val currentProfile = this.profile
                val currentViewModel = this.viewModel
                if (currentViewModel != null && currentProfile != null) {
                    currentProfile.mobileNo.apply {
                        if (!isEmpty()) {
                            currentViewModel.mutableTitle.postValue(this)
                        }
                    }
                }
            }
            0x2 -> {
                val currentProfile = this.profile
                val currentViewModel = this.viewModel
                if (currentViewModel != null && currentProfile != null) {
                    currentProfile.directTel.apply {
                        if (!isEmpty()) {
                            currentViewModel.mutableTitle.postValue(this)
                        }
                    }
                }
            }
            0x3 -> {
                val currentProfile = this.profile
                val currentViewModel = this.viewModel
                if (currentViewModel != null && currentProfile != null) {
                    // repTel is nullable, so a null number is skipped just like an empty one.
                    currentProfile.repTel?.apply {
                        if (!isEmpty()) {
                            currentViewModel.mutableTitle.postValue(this)
                        }
                    }
                }
            }
        }
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        // Snapshots and clears the flags in one locked step. A setter running during the pass sets
        // fresh bits and requests another rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // profile and viewModel are each read once, so a setter called mid-pass cannot mix old and
        // new objects within this pass.
        val currentProfile = this.profile
        val currentViewModel = this.viewModel
        var companyName: String? = null
        var anniversaryLabel: String? = null
        var birthdayLabel: String? = null
        var faxLabel: String? = null
        var gradeLabel: String? = null
        var repTelLabel: String? = null
        var messangerLabel: String? = null
        var addressLabel: String? = null
        var memoLabel: String? = null
        var mobileNoLabel: String? = null
        var directTelLabel: String? = null
        var jobLabel: String? = null
        var selfInfoLabel: String? = null
        var employeeNumberLabel: String? = null
        var locationLabel: String? = null
        var homePageLabel: String? = null
        // Visibility locals start at 0, but they are applied only inside the 0x5 block, where each
        // one is reassigned first.
        var faxVisibility = 0
        var anniversaryVisibility = 0
        var mobileNoVisibility = 0
        var selfInfoVisibility = 0
        var memoVisibility = 0
        var homePageVisibility = 0
        var jobVisibility = 0
        var gradeVisibility = 0
        var addressVisibility = 0
        var repTelVisibility = 0
        var employeeNumberVisibility = 0
        var locationVisibility = 0
        var messangerVisibility = 0
        var dutyVisibility = 0
        var birthdayVisibility = 0
        var directTelVisibility = 0
        var deptInfo: List<Pair<String, String>>? = null
        // Any of the three bits (0x7) gathers department data. Only the profile and full-rebind
        // bits (0x5) recompute labels and visibility, because those values depend on the profile
        // alone.
        if (dirtyFlags and 0x7L != 0L) {
            if (dirtyFlags and 0x5L != 0L) {
                var homePage: String? = null
                var messanger: String? = null
                var memo: String? = null
                var fax: String? = null
                var address: String? = null
                var repTel: String? = null
                var mobileNo: String? = null
                var job: String? = null
                var employeeNumber: String? = null
                var grade: String? = null
                var selfInfo: String? = null
                var location: String? = null
                var directTel: String? = null
                var faxExposure = false
                var anniversaryExposure = false
                var mobileNoExposure = false
                var selfInfoExposure = false
                var memoExposure = false
                var homePageExposure = false
                var jobExposure = false
                var gradeExposure = false
                var addressExposure = false
                var repTelExposure = false
                var employeeNumberExposure = false
                var locationExposure = false
                var messangerExposure = false
                var dutyExposure = false
                var birthdayExposure = false
                var directTelExposure = false
                // With a null profile every exposure stays false and every value stays null, so
                // the pass hides all fields.
                if (currentProfile != null) {
                    faxExposure = currentProfile.faxExposure
                    homePage = currentProfile.homePage
                    messanger = currentProfile.messanger
                    companyName = currentProfile.companyName
                    anniversaryLabel = currentProfile.anniversaryLabel
                    birthdayLabel = currentProfile.birthdayLabel
                    anniversaryExposure = currentProfile.anniversaryExposure
                    mobileNoExposure = currentProfile.mobileNoExposure
                    memo = currentProfile.memo
                    selfInfoExposure = currentProfile.selfInfoExposure
                    memoExposure = currentProfile.memoExposure
                    fax = currentProfile.fax
                    address = currentProfile.address
                    repTel = currentProfile.repTel
                    mobileNo = currentProfile.mobileNo
                    job = currentProfile.job
                    homePageExposure = currentProfile.homePageExposure
                    employeeNumber = currentProfile.employeeNumber
                    jobExposure = currentProfile.jobExposure
                    gradeExposure = currentProfile.gradeExposure
                    addressExposure = currentProfile.addressExposure
                    repTelExposure = currentProfile.repTelExposure
                    employeeNumberExposure = currentProfile.employeeNumberExposure
                    grade = currentProfile.grade
                    locationExposure = currentProfile.locationExposure
                    messangerExposure = currentProfile.messangerExposure
                    selfInfo = currentProfile.selfInfo
                    location = currentProfile.location
                    dutyExposure = currentProfile.dutyExposure
                    birthdayExposure = currentProfile.birthdayExposure
                    directTelExposure = currentProfile.directTelExposure
                    directTel = currentProfile.directTel
                }
                // A field shows only when its exposure flag is true. For example, faxExposure
                // false yields GONE, which removes the fax rows from the layout instead of leaving
                // blank space.
                faxVisibility = if (faxExposure) View.VISIBLE else View.GONE
                anniversaryVisibility = if (anniversaryExposure) View.VISIBLE else View.GONE
                mobileNoVisibility = if (mobileNoExposure) View.VISIBLE else View.GONE
                selfInfoVisibility = if (selfInfoExposure) View.VISIBLE else View.GONE
                memoVisibility = if (memoExposure) View.VISIBLE else View.GONE
                homePageVisibility = if (homePageExposure) View.VISIBLE else View.GONE
                jobVisibility = if (jobExposure) View.VISIBLE else View.GONE
                gradeVisibility = if (gradeExposure) View.VISIBLE else View.GONE
                addressVisibility = if (addressExposure) View.VISIBLE else View.GONE
                repTelVisibility = if (repTelExposure) View.VISIBLE else View.GONE
                employeeNumberVisibility = if (employeeNumberExposure) View.VISIBLE else View.GONE
                locationVisibility = if (locationExposure) View.VISIBLE else View.GONE
                messangerVisibility = if (messangerExposure) View.VISIBLE else View.GONE
                dutyVisibility = if (dutyExposure) View.VISIBLE else View.GONE
                birthdayVisibility = if (birthdayExposure) View.VISIBLE else View.GONE
                directTelVisibility = if (directTelExposure) View.VISIBLE else View.GONE
                // Value strings pass through profile.getLabel before display. Birthday,
                // anniversary and company name are used exactly as read from the profile.
                if (currentProfile != null) {
                    homePageLabel = currentProfile.getLabel(homePage)
                    messangerLabel = currentProfile.getLabel(messanger)
                    memoLabel = currentProfile.getLabel(memo)
                    faxLabel = currentProfile.getLabel(fax)
                    addressLabel = currentProfile.getLabel(address)
                    repTelLabel = currentProfile.getLabel(repTel)
                    mobileNoLabel = currentProfile.getLabel(mobileNo)
                    jobLabel = currentProfile.getLabel(job)
                    employeeNumberLabel = currentProfile.getLabel(employeeNumber)
                    gradeLabel = currentProfile.getLabel(grade)
                    selfInfoLabel = currentProfile.getLabel(selfInfo)
                    locationLabel = currentProfile.getLabel(location)
                    directTelLabel = currentProfile.getLabel(directTel)
                }
            }
            // deptInfo is read on any dirty bit, so a change to the view model alone still
            // refreshes the list from the current profile.
            if (currentProfile != null) {
                deptInfo = currentProfile.deptInfo
            } else {
                deptInfo = null
            }
        }
        if (dirtyFlags and 0x5L != 0L) {
            // Each caption view takes the same visibility as its value view. Views infoText1–14,
            // 16 and 18 are the captions; for example, infoText14 and infoText15 both take
            // faxVisibility, so a hidden field loses its caption too.
            this.infoText1.setVisibility(messangerVisibility)
            this.infoText2.setVisibility(birthdayVisibility)
            this.infoText3.setVisibility(anniversaryVisibility)
            this.infoText4.setVisibility(addressVisibility)
            this.infoText5.setVisibility(memoVisibility)
            this.infoText6.setVisibility(dutyVisibility)
            this.infoText7.setVisibility(mobileNoVisibility)
            this.infoText8.setVisibility(directTelVisibility)
            this.infoText9.setVisibility(jobVisibility)
            this.infoText10.setVisibility(selfInfoVisibility)
            this.infoText11.setVisibility(employeeNumberVisibility)
            this.infoText12.setVisibility(locationVisibility)
            this.infoText13.setVisibility(homePageVisibility)
            this.infoText14.setVisibility(faxVisibility)
            TextViewBindingAdapter.setText(this.infoText15, faxLabel)
            this.infoText15.setVisibility(faxVisibility)
            this.infoText16.setVisibility(gradeVisibility)
            TextViewBindingAdapter.setText(this.infoText17, gradeLabel)
            this.infoText17.setVisibility(gradeVisibility)
            this.infoText18.setVisibility(repTelVisibility)
            TextViewBindingAdapter.setText(this.infoText19, repTelLabel)
            this.infoText19.setVisibility(repTelVisibility)
            TextViewBindingAdapter.setText(this.infoText20, messangerLabel)
            this.infoText20.setVisibility(messangerVisibility)
            TextViewBindingAdapter.setText(this.infoText21, birthdayLabel)
            this.infoText21.setVisibility(birthdayVisibility)
            TextViewBindingAdapter.setText(this.infoText22, anniversaryLabel)
            this.infoText22.setVisibility(anniversaryVisibility)
            TextViewBindingAdapter.setText(this.infoText23, addressLabel)
            this.infoText23.setVisibility(addressVisibility)
            TextViewBindingAdapter.setText(this.infoText24, memoLabel)
            this.infoText24.setVisibility(memoVisibility)
            // Company name has no visibility of its own. It is written on every profile or full
            // pass and is null when there is no profile.
            TextViewBindingAdapter.setText(this.infoText25, companyName)
            // The duty caption infoText6 and the department list share dutyVisibility, so they
            // appear and disappear together.
            this.detailLayout.setVisibility(dutyVisibility)
            TextViewBindingAdapter.setText(this.infoText26, mobileNoLabel)
            this.infoText26.setVisibility(mobileNoVisibility)
            TextViewBindingAdapter.setText(this.infoText27, directTelLabel)
            this.infoText27.setVisibility(directTelVisibility)
            TextViewBindingAdapter.setText(this.infoText28, jobLabel)
            this.infoText28.setVisibility(jobVisibility)
            TextViewBindingAdapter.setText(this.infoText29, selfInfoLabel)
            this.infoText29.setVisibility(selfInfoVisibility)
            TextViewBindingAdapter.setText(this.infoText30, employeeNumberLabel)
            this.infoText30.setVisibility(employeeNumberVisibility)
            TextViewBindingAdapter.setText(this.infoText31, locationLabel)
            this.infoText31.setVisibility(locationVisibility)
            TextViewBindingAdapter.setText(this.infoText32, homePageLabel)
            this.infoText32.setVisibility(homePageVisibility)
        }
        // Listeners attach only on full rebinds. The callbacks read the profile and view model at
        // click time, so they need no reattaching when either one changes.
        if (dirtyFlags and 0x4L != 0L) {
            infoText19.setOnClickListener(mCallback3)
            infoText26.setOnClickListener(mCallback1)
            infoText27.setOnClickListener(mCallback2)
        }
        if (dirtyFlags and 0x7L != 0L) {
            val layout = detailLayout
            // Both values must be non-null at this point, or the assertions throw before the list
            // is touched.
            val groups: List<Pair<String, String>> = deptInfo!!
            val clickViewModel = currentViewModel!!
            // Clearing the layout first stops repeated passes from stacking duplicate entries.
            layout.removeAllViews()

            // An empty list shows a single "-" entry. The return leaves executeBindings, which has
            // no steps after this block.
            if (groups.isEmpty()) {
                layout.addView(createTextView(layout.context, "-"))
                return
            }
            // Each pair is read as (display name, code): the name is shown, and the code goes to
            // the click listener.
            for (group in groups) {
                val groupName = group.first
                val groupCode = group.second
                val textView = createTextView(layout.context, groupName)
                // Each entry captures this pass's view model, which is why a change to the view
                // model alone reruns this block.
                textView.setOnClickListener(
                    TreeItemClickListener(
                        clickViewModel,
                        groupCode,
                        1
                    )
                )
                layout.addView(textView)
            }
        }
    }
}
