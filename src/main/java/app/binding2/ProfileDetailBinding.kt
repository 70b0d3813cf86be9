/*
 * Binds a profile detail screen to two sources: a ProfileInView set directly through setProfile,
 * and a ProfileViewModel whose LiveData fields are observed (giftEnabled, profile, loading3,
 * ecouponBadge, timelineSimpleType). Setters and LiveData callbacks only OR bits into the shared
 * mDirtyFlags under a lock and ask for a rebind. executeBindings later takes and clears those
 * bits. It then computes texts, visibilities, alphas and backgrounds for just the affected groups
 * and writes them to the views. Taps go through eight ClickListener objects that all call back
 * into onClick with their own id. onClick turns each tap into a value posted on one of the view
 * model's mutable LiveData fields, or into a call on the model.
 */
package app.binding2

import androidx.appcompat.content.res.AppCompatResources
import app.common.loadImage
import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import app.dialog.ProfileViewModel
import app.logging.LogWriter
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.presentation.CollapsibleToolbar
import com.evladex.daouoffice.member.constant.TimelineDaySimpleType
import com.evladex.daouoffice.member.presentation.model.ProfileInView
/**
 * Takes the 30-slot view array filled by mapBindings and casts each slot to the type
 * ProfileBinding2 expects; slot 0 is the root CollapsibleToolbar. The binding also acts as the
 * click handler for its own ClickListener callbacks.
 */
class ProfileDetailBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ProfileBinding2(
    bindingComponent, root, bindings[10] as ConstraintLayout, bindings[28] as ConstraintLayout,
    bindings[0] as CollapsibleToolbar, bindings[3] as AppCompatTextView, bindings[14] as AppCompatImageView,
    bindings[4] as ConstraintLayout, bindings[5] as ConstraintLayout, bindings[6] as ConstraintLayout,
    bindings[7] as ConstraintLayout, bindings[8] as ConstraintLayout, bindings[2] as AppCompatTextView,
    bindings[1] as AppCompatImageView, bindings[9] as AppCompatTextView,
    bindings[13] as TextView, bindings[12] as TextView, bindings[11] as AppCompatTextView
), ClickListener.ClickHandler {
    /**
     * Bit set of pending work: 0x1 gift LiveData, 0x2 model profile LiveData, 0x4 loading3, 0x8
     * ecouponBadge, 0x10 timelineSimpleType, 0x20 profile, 0x40 companyModel, 0x80 full rebind.
     * The -1 start value is replaced by 0x80 when invalidateAll runs at the end of init. Every
     * read and write of this field happens inside synchronized(this).
     */
    @JvmField
    var mDirtyFlags: Long = -1

    /**
     * Each callback is built in init with this binding and a distinct id, and onClick switches on
     * that id; id 2 is attached to phoneButton.
     */
    @JvmField
    val mCallback2: ClickListener

    /**
     * Id 3, attached to emailButton.
     */
    @JvmField
    val mCallback3: ClickListener

    /**
     * Id 8, attached to headerRow.
     */
    @JvmField
    val mCallback8: ClickListener

    /**
     * Id 1, attached to emailRow.
     */
    @JvmField
    val mCallback1: ClickListener

    /**
     * Id 6, attached to giftButton.
     */
    @JvmField
    val mCallback6: ClickListener

    /**
     * Id 7, attached to ehrLayout.
     */
    @JvmField
    val mCallback7: ClickListener

    /**
     * Id 4, attached to mobileButton.
     */
    @JvmField
    val mCallback4: ClickListener

    /**
     * Id 5, attached to chatButton.
     */
    @JvmField
    val mCallback5: ClickListener

    /**
     * mapBindings walks the root view tree and fills 30 slots. It uses sViewsWithIds for views
     * found by id rather than by binding tag, then hands the array to the private constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 30, null, sViewsWithIds)
    )

    /**
     * Stores the profile before marking bit 0x20, so the pass scheduled by requestRebind reads the
     * new value. For this bit, only the 0xa0 groups are recomputed: name, photo, email row,
     * contact button visibilities, working date and status detail text.
     */
    override fun setProfile(profile: ProfileInView?) {
        this.profile = profile
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 32
        }
        notifyPropertyChanged(91)
        requestRebind()
    }

    /**
     * Marks bit 0x40, which is part of every model mask (0xc1, 0xd2, 0xc4, 0xc8). Replacing the
     * view model therefore re-reads and re-registers all five of its LiveData fields on the next
     * pass.
     */
    override fun setCompanyModel(companyModel: ProfileViewModel?) {
        this.companyModel = companyModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 64
        }
        notifyPropertyChanged(123)
        requestRebind()
    }

    /**
     * Handles local field 3 (ecouponBadge). It sets bit 0x8 only for field id 0, the id that
     * LiveData changes report, and returns true so a rebind is scheduled; other ids return false
     * and are ignored.
     */
    fun onChangeViewModelFlag3(index: Int): Boolean {
        if (index != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8
        }
        return true
    }

    /**
     * Same pattern for local field 0 (giftEnabled), bit 0x1.
     */
    fun onChangeViewModelFlag0(index: Int): Boolean {
        if (index != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1
        }
        return true
    }

    /**
     * Same pattern for local field 1 (the model's profile LiveData), bit 0x2.
     */
    fun onChangeViewModelFlag1(index: Int): Boolean {
        if (index != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2
        }
        return true
    }

    /**
     * Same pattern for local field 2 (loading3), bit 0x4.
     */
    fun onChangeViewModelFlag2(index: Int): Boolean {
        if (index != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4
        }
        return true
    }

    /**
     * Routes a change from an observed LiveData to its bit. localFieldId is the slot passed to
     * updateLiveDataRegistration in executeBindings: 0 gift, 1 profile, 2 loading3, 3
     * ecouponBadge, 4 timelineSimpleType. Slot 4 is handled inline with bit 0x10, and unknown
     * slots return false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelFlag0(fieldId)
            1 -> return onChangeViewModelFlag1(fieldId)
            2 -> return onChangeViewModelFlag2(fieldId)
            3 -> return onChangeViewModelFlag3(fieldId)
            4 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Copies and clears the dirty bits in one locked step. A change that arrives while views are
     * being written then sets fresh bits and causes another pass instead of being lost.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Both sources are read once into locals, so the whole pass works from the same pair of
        // objects.
        val profile = this.profile
        val model = this.companyModel
        // 0xa0 is 0x20|0x80, so the directly set profile is re-read only after setProfile or a
        // full invalidation.
        val profileFlags = dirtyFlags and 0xa0L
        val phoneVisibility: Int
        val mobileVisibility: Int
        val emailVisibility: Int
        val nameTitle: String?
        val chatVisibility: Int
        val profileThumbnail: String?
        val profileWorkingDate: String?
        val profileEmail: String?
        val workingStatusDetailText: String?
        val workingDateVisibility: Int
        if (profileFlags != 0L) {
            val profileCallEventExposure: Boolean
            val profileMobileNoExposure: Boolean
            val profileUseChatModule: Boolean
            val profileEmailExposure: Boolean
            val profilePosition: String?
            val profileName: String?
            if (profile != null) {
                // read profile.workingStatusDetail
                workingStatusDetailText = profile.workingStatusDetail
                // read profile.callEventExposure()
                profileCallEventExposure = profile.callEventExposure()
                // read profile.mobileNoExposure
                profileMobileNoExposure = profile.mobileNoExposure
                // read profile.thumbnail
                profileThumbnail = profile.thumbnail
                // read profile.workingDate
                profileWorkingDate = profile.workingDate
                // read profile.useChatModule
                profileUseChatModule = profile.useChatModule
                // read profile.email
                profileEmail = profile.email
                // read profile.position
                profilePosition = profile.position
                // read profile.name
                profileName = profile.name
                // read profile.emailExposure
                profileEmailExposure = profile.emailExposure
            } else {
                // With no profile, every contact action is hidden and all texts are cleared. For
                // example, setProfile(null) yields GONE for phone, mobile, chat, email and working
                // date, and a null name title.
                profileEmailExposure = false
                profileCallEventExposure = false
                profileMobileNoExposure = false
                profileUseChatModule = false
                profilePosition = null
                profileName = null
                workingStatusDetailText = null
                profileThumbnail = null
                profileWorkingDate = null
                profileEmail = null
            }
            if (profileFlags != 0L) {
                dirtyFlags = if (profileCallEventExposure) {
                    dirtyFlags or 0x800L
                } else {
                    dirtyFlags or 0x400L
                }
            }
            if ((dirtyFlags and 0xa0L) != 0L) {
                dirtyFlags = if (profileMobileNoExposure) {
                    dirtyFlags or 0x2000L
                } else {
                    dirtyFlags or 0x1000L
                }
            }
            if ((dirtyFlags and 0xa0L) != 0L) {
                dirtyFlags = if (profileUseChatModule) {
                    dirtyFlags or 0x200L
                } else {
                    dirtyFlags or 0x100L
                }
            }
            if ((dirtyFlags and 0xa0L) != 0L) {
                dirtyFlags = if (profileEmailExposure) {
                    dirtyFlags or 0x2000000L
                } else {
                    dirtyFlags or 0x1000000L
                }
            }
            // Each exposure flag maps straight to VISIBLE or GONE, so hidden contact buttons take
            // no space in the layout.
            phoneVisibility = if (profileCallEventExposure) View.VISIBLE else View.GONE
            mobileVisibility = if (profileMobileNoExposure) View.VISIBLE else View.GONE
            chatVisibility = if (profileUseChatModule) View.VISIBLE else View.GONE
            emailVisibility = if (profileEmailExposure) View.VISIBLE else View.GONE
            // A null working date counts as length 0, so both null and "" hide the working date
            // text.
            val workingDateLength = profileWorkingDate?.length ?: 0
            val nameWithSpace = profileName?.plus(" ")
            val workingDateEmpty = workingDateLength < 1
            if ((dirtyFlags and 0xa0L) != 0L) {
                dirtyFlags = if (workingDateEmpty) {
                    dirtyFlags or 0x8000000L
                } else {
                    dirtyFlags or 0x4000000L
                }
            }
            // A name N with position P becomes "N P"; a null name leaves nameTitle null.
            nameTitle = nameWithSpace?.plus(profilePosition!!)
            workingDateVisibility = if (workingDateEmpty) View.GONE else View.VISIBLE
        } else {
            // These defaults are never written to views, because every write that uses them sits
            // behind the same 0xa0 mask that this branch failed.
            emailVisibility = View.VISIBLE
            workingDateVisibility = View.VISIBLE
            chatVisibility = View.VISIBLE
            phoneVisibility = View.VISIBLE
            mobileVisibility = View.VISIBLE
            nameTitle = null
            profileThumbnail = null
            profileWorkingDate = null
            profileEmail = null
            workingStatusDetailText = null
        }
        // phoneAlpha starts at 0 because only some branches below assign it. Any 0 alpha left here
        // is never applied: the alpha step below is gated by the same 0xc2 bits that select the
        // real 1.0 or 0.3 values.
        var phoneAlpha = 0.0f
        var profileTypeSimple: TimelineDaySimpleType?
        var memberEmail: String?
        val ehrVisibility: Int
        var mobileAlpha: Float
        val giftVisibility: Int
        val ecouponVisibility: Int
        var emailAlpha: Float
        // 0xdf is every source bit except 0x20. This block runs for any view model or LiveData
        // change and is skipped when only setProfile ran.
        if ((dirtyFlags and 0xdfL) != 0L) {
            // 0xc1 means gift visibility is recomputed for a full rebind, a new view model, or a
            // change of its giftEnabled LiveData.
            val giftFlags = dirtyFlags and 0xc1L
            if (giftFlags != 0L) {
                val liveDataGiftEnabled = model?.giftEnabled
                // Registering under slot 0 makes later giftEnabled changes come back through
                // onFieldChange as bit 0x1. Passing null when there is no model drops the previous
                // observation.
                updateLiveDataRegistration(0, liveDataGiftEnabled)
                // safeUnbox turns a null value into false, so an unset giftEnabled hides the gift
                // button with GONE.
                val modelGiftEnabled = ViewDataBinding.safeUnbox(liveDataGiftEnabled?.value)
                if (giftFlags != 0L) {
                    dirtyFlags = if (modelGiftEnabled) {
                        dirtyFlags or 0x200000L
                    } else {
                        dirtyFlags or 0x100000L
                    }
                }
                giftVisibility = if (!modelGiftEnabled) View.GONE else View.VISIBLE
            } else {
                giftVisibility = View.VISIBLE
            }
            // 0xd2 covers the model's profile (0x2) and timelineSimpleType (0x10) LiveData. Both
            // are read together because the ehr step needs the day type and logs the member email.
            if ((dirtyFlags and 0xd2L) != 0L) {
                val liveDataProfile = model?.profile
                val liveDataTimelineDay = model?.timelineSimpleType
                updateLiveDataRegistration(1, liveDataProfile)
                updateLiveDataRegistration(4, liveDataTimelineDay)
                val detailProfile = liveDataProfile?.value
                profileTypeSimple = liveDataTimelineDay?.value
                // 0xc2 narrows this to changes that can affect the contact alphas; a change of
                // only the day type (0x10) skips it.
                val alphaFlags = dirtyFlags and 0xc2L
                if (alphaFlags != 0L) {
                    val existCallInfo: Boolean
                    val existMobileNo: Boolean
                    val existEmail: Boolean
                    // A missing profile counts as having no call info, mobile number or email, so
                    // all three buttons dim to 0.3.
                    if (detailProfile != null) {
                        existCallInfo = detailProfile.existCallInfo()
                        existMobileNo = detailProfile.existMobileNo()
                        existEmail = detailProfile.existEmail()
                    } else {
                        existCallInfo = false
                        existMobileNo = false
                        existEmail = false
                    }
                    if (alphaFlags != 0L) {
                        dirtyFlags = if (existCallInfo) {
                            dirtyFlags or 0x800000L
                        } else {
                            dirtyFlags or 0x400000L
                        }
                    }
                    if ((dirtyFlags and 0xc2L) != 0L) {
                        dirtyFlags = if (existMobileNo) {
                            dirtyFlags or 0x8000L
                        } else {
                            dirtyFlags or 0x4000L
                        }
                    }
                    if ((dirtyFlags and 0xc2L) != 0L) {
                        dirtyFlags = if (existEmail) {
                            dirtyFlags or 0x20000000L
                        } else {
                            dirtyFlags or 0x10000000L
                        }
                    }
                    // Example: existCallInfo true, existMobileNo false and existEmail false give
                    // alphas of 1.0 for phone, 0.3 for mobile and 0.3 for email.
                    emailAlpha = 1.0f
                    phoneAlpha = if (existCallInfo) 1.0f else 0.3f
                    mobileAlpha = if (existMobileNo) 1.0f else 0.3f
                    if (!existEmail) {
                        emailAlpha = 0.3f
                    }
                } else {
                    mobileAlpha = 0.0f
                    emailAlpha = 0.0f
                }
                memberEmail = detailProfile?.email
            } else {
                mobileAlpha = 0.0f
                emailAlpha = 0.0f
                profileTypeSimple = null
                phoneAlpha = 0.0f
                memberEmail = null
            }
            // 0xc4 ties ehrLayout visibility to the model's loading3 LiveData. False or null gives
            // INVISIBLE, which keeps its space, unlike the GONE used for the contact buttons.
            val ehrFlags = dirtyFlags and 0xc4L
            if (ehrFlags != 0L) {
                val liveDataEhrVisible = model?.loading3
                updateLiveDataRegistration(2, liveDataEhrVisible)
                val ehrVisible = ViewDataBinding.safeUnbox(liveDataEhrVisible?.value)
                ehrVisibility = if (ehrVisible) View.VISIBLE else View.INVISIBLE
                if (ehrFlags != 0L) {
                    dirtyFlags = if (ehrVisible) {
                        dirtyFlags or 0x80000L
                    } else {
                        dirtyFlags or 0x40000L
                    }
                }
            } else {
                ehrVisibility = View.VISIBLE
            }
            // 0xc8 ties the ecoupon badge to ecouponBadge; false or null hides it with GONE.
            val badgeFlags = dirtyFlags and 0xc8L
            if (badgeFlags != 0L) {
                val liveDataBadgeVisible = model?.ecouponBadge
                updateLiveDataRegistration(3, liveDataBadgeVisible)
                val badgeVisible = ViewDataBinding.safeUnbox(liveDataBadgeVisible?.value)
                ecouponVisibility = if (badgeVisible) View.VISIBLE else View.GONE
                if (badgeFlags != 0L) {
                    dirtyFlags = if (badgeVisible) {
                        dirtyFlags or 0x20000L
                    } else {
                        dirtyFlags or 0x10000L
                    }
                }
            } else {
                ecouponVisibility = View.VISIBLE
            }
        } else {
            // Nothing from the model changed. These defaults are not written, because every later
            // model step (0xc4, 0xd2, 0xc2, 0xc1, 0xc8, 0xd0) needs a bit that lies inside 0xdf.
            phoneAlpha = 0.0f
            emailAlpha = 0.0f
            mobileAlpha = 0.0f
            ehrVisibility = View.VISIBLE
            memberEmail = null
            profileTypeSimple = null
            ecouponVisibility = View.VISIBLE
            giftVisibility = View.VISIBLE
        }
        // Listeners are attached only on a full rebind (0x80). That happens on the first pass
        // after init and again after any invalidateAll.
        if ((dirtyFlags and 128L) != 0L) {
            ehrLayout.setOnClickListener(mCallback7)
            emailRow.setOnClickListener(mCallback1)
            headerRow.setOnClickListener(mCallback8)
            phoneButton.setOnClickListener(mCallback2)
            emailButton.setOnClickListener(mCallback3)
            mobileButton.setOnClickListener(mCallback4)
            chatButton.setOnClickListener(mCallback5)
            giftButton.setOnClickListener(mCallback6)
        }
        // 0xc4 is 0x80|0x40|0x4, matching the loading3 computation above.
        if ((dirtyFlags and 196L) != 0L) {
            ehrLayout.setVisibility(ehrVisibility)
        }
        // Under 0xd2, logs the day type and member email, then styles ehrLayout and ehrStatusText
        // from the same timelineSimpleType value. A null type becomes index -1 and falls to the
        // else branch of each when.
        if ((dirtyFlags and 210L) != 0L) {
            // ehr background status
            val ehrView: View = ehrLayout
            val logWriter = LogWriter.instance
            logWriter.info("ConstraintLayoutExt-ehrBackgroundStatus", "timelineDaySimpleTyp=$profileTypeSimple", false)
            logWriter.info("ConstraintLayoutExt-ehrBackgroundStatus", "userEmail=$memberEmail", false)
            val backgroundIndex = if (profileTypeSimple == null) {
                -1
            } else {
                ehrBackgroundSwitchMap[profileTypeSimple.ordinal]
            }
            // GO_TO_WORK picks the working background and LEAVE_WORK the left-work one. Every
            // other type, or null, gets the vacation background.
            when (backgroundIndex) {
                1 -> ehrView.setBackground(ContextCompat.getDrawable(ehrView.context, R.drawable.bg_ehr_status_working))
                2 -> ehrView.setBackground(ContextCompat.getDrawable(ehrView.context, R.drawable.bg_ehr_status_left_work))
                else -> ehrView.setBackground(ContextCompat.getDrawable(ehrView.context, R.drawable.bg_ehr_status_vacation))
            }
            // ehr status text
            val statusText = ehrStatusText
            logWriter.info("TextViewExt-ehrTextStatus", "timelineDateSimpleType=$profileTypeSimple", false)
            logWriter.info("TextViewExt-ehrTextStatus", "userEmail=$memberEmail", false)
            val textIndex = if (profileTypeSimple == null) {
                -1
            } else {
                ehrTextSwitchMap[profileTypeSimple.ordinal]
            }
            // ehrTextSwitchMap holds ordinal+1, so the enum's first constant shows
            // ehr_status_none, the second working, the third left work and the fourth vacation. A
            // fifth or later constant, or null, falls back to ehr_status_none.
            statusText.setText(
                when (textIndex) {
                    1 -> statusText.context.getString(R.string.ehr_status_none)
                    2 -> statusText.context.getString(R.string.ehr_status_working)
                    3 -> statusText.context.getString(R.string.ehr_status_left_work)
                    4 -> statusText.context.getString(R.string.ehr_status_vacation)
                    else -> statusText.context.getString(R.string.ehr_status_none)
                }
            )
        }
        // Every value written here comes from the directly set profile computed above; emailRow
        // and emailButton share emailVisibility.
        if ((dirtyFlags and 160L) != 0L) {
            TextViewBindingAdapter.setText(emailRow, profileEmail)
            emailRow.setVisibility(emailVisibility)
            phoneButton.setVisibility(phoneVisibility)
            emailButton.setVisibility(emailVisibility)
            mobileButton.setVisibility(mobileVisibility)
            chatButton.setVisibility(chatVisibility)
            TextViewBindingAdapter.setText(nameText, nameTitle)
            val view = photoView
            // The thumbnail may be null; it is passed with ic_profile_default, loaded through
            // AppCompatResources.
            view.loadImage(profileThumbnail, true, AppCompatResources.getDrawable(view.context, R.drawable.ic_profile_default))
            TextViewBindingAdapter.setText(workingDateText, profileWorkingDate)
            workingDateText.setVisibility(workingDateVisibility)
            TextViewBindingAdapter.setText(workingStatusText, workingStatusDetailText)
        }
        // Alpha is only applied when ViewDataBinding.getBuildSdkInt() is at least 11.
        if ((dirtyFlags and 194L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            phoneButton.setAlpha(phoneAlpha)
            emailButton.setAlpha(emailAlpha)
            mobileButton.setAlpha(mobileAlpha)
        }
        // 0xc1, matching the gift computation above.
        if ((dirtyFlags and 193L) != 0L) {
            giftButton.setVisibility(giftVisibility)
        }
        // 0xc8, matching the badge computation above.
        if ((dirtyFlags and 200L) != 0L) {
            ecouponBadge.setVisibility(ecouponVisibility)
        }
        // 0xd0 leaves out 0x2, so the colour follows day type, model or full changes but not a
        // profile LiveData change. It uses the same ordinal+1 index as the status text: indexes 2
        // to 4 pick an ehr colour, and anything else, including null, gets text_black.
        if ((dirtyFlags and 208L) != 0L) {
            // working status color
            val statusView: TextView = workingStatusText
            val colorIndex = if (profileTypeSimple == null) {
                -1
            } else {
                ehrTextSwitchMap[profileTypeSimple.ordinal]
            }
            when (colorIndex) {
                2 -> statusView.setTextColor(ContextCompat.getColor(statusView.context, R.color.ehr_status_left_work))
                3 -> statusView.setTextColor(ContextCompat.getColor(statusView.context, R.color.ehr_status_working))
                4 -> statusView.setTextColor(ContextCompat.getColor(statusView.context, R.color.ehr_status_vacation))
                else -> statusView.setTextColor(ContextCompat.getColor(statusView.context, R.color.text_black))
            }
        }
    }

    /**
     * Reports pending work whenever any dirty bit is set, including bits from a setter whose
     * scheduled pass has not run yet.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Assigns 0x80 instead of OR-ing it. Because 0x80 is in every mask, the next pass recomputes
     * everything and reattaches listeners, so older bits need not be kept.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80
        }
        requestRebind()
    }

    /**
     * Dispatches by the id each ClickListener was built with, and every case does nothing when
     * companyModel is null. All cases except the gift case only post a value on one of the model's
     * mutable LiveData fields.
     */
    override fun onClick(sourceId: Int, callbackArg_0: View?) {
        when (sourceId) {
            // Email row (1) posts the current profile's email as dialog text.
            1 -> {
                val model = companyModel
                if (model != null) {
                    val profileInView = model.mutableProfile.value
                    if (profileInView != null) {
                        model.mutableDialogText.setValue(profileInView.email)
                    }
                }
            }
            // Phone button (2) gathers the non-empty mobileNo, directTel and fax in that order and
            // posts them paired with the current day type, or DEFAULT when it is unset. Example:
            // with mobileNo and fax set and directTel empty, a two-item list is posted; with all
            // three empty, nothing is posted.
            2 -> {
                val model = companyModel
                if (model != null) {
                    val phoneNumbers = ArrayList<String>()
                    val profileInView = model.mutableProfile.value
                    if (profileInView != null) {
                        if (profileInView.mobileNo.length > 0) {
                            phoneNumbers.add(profileInView.mobileNo)
                        }
                        if (profileInView.directTel.length > 0) {
                            phoneNumbers.add(profileInView.directTel)
                        }
                        if (profileInView.fax.length > 0) {
                            phoneNumbers.add(profileInView.fax)
                        }
                    }
                    if (!phoneNumbers.isEmpty()) {
                        val profileTypeSimple = model.timelineSimpleType.value
                        val mapUnion = Pair(phoneNumbers, profileTypeSimple ?: TimelineDaySimpleType.DEFAULT)
                        model.mutableTimelineDay.setValue(mapUnion)
                    }
                }
            }
            // Email button (3) posts the email as an alert message, but only when it is non-null
            // and non-empty.
            3 -> {
                val model = companyModel
                if (model != null) {
                    val profileInView = model.mutableProfile.value
                    if (profileInView != null) {
                        val email = profileInView.email
                        if (email != null && email.length > 0) {
                            model.mutableAlertMessage.setValue(email)
                        }
                    }
                }
            }
            // Mobile button (4) checks for a non-empty mobileNo, then re-reads the profile
            // LiveData and posts that number as a toast message.
            4 -> {
                val model = companyModel
                if (model != null) {
                    val profileData = model.mutableProfile
                    val profileInView = profileData.value
                    if (profileInView != null) {
                        val profilePhone = profileInView.mobileNo
                        if (profilePhone != null && profilePhone.length > 0) {
                            val currentProfile = profileData.value
                            model.mutableToastMessage.setValue(currentProfile?.mobileNo)
                        }
                    }
                }
            }
            // Chat button (5) posts the model's memberId as the target id.
            5 -> {
                val model = companyModel
                if (model != null) {
                    val memberId = model.memberId
                    model.mutableTargetId.setValue(memberId)
                }
            }
            6 -> {
                val model = companyModel
                if (model != null) {
                    // Runs the gift action as a coroutine on EmptyCoroutineContext instead
                    // of on the click itself.
                    model.onClickIconGift()
                }
            }
            // ehrLayout (7) and headerRow (8) both post null on mutableRefresh, so an observer
            // cannot tell which of the two views was tapped.
            7 -> {
                val model = companyModel
                if (model != null) {
                    model.mutableRefresh.setValue(null)
                }
            }
            8 -> {
                val model = companyModel
                if (model != null) {
                    model.mutableRefresh.setValue(null)
                }
            }
        }
    }

    companion object {
        /**
         * Maps ids of layout views that carry no binding tag to their slots (15 to 29) in the
         * mapBindings array. Slot 28 is content_layout2, which the constructor passes on to
         * ProfileBinding2.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        /** Case of each day state in the ehr background's when: 1 working, 2 left work, 0 the rest. */
        private val ehrBackgroundSwitchMap = IntArray(TimelineDaySimpleType.values().size).apply {
            this[TimelineDaySimpleType.GO_TO_WORK.ordinal] = 1
            this[TimelineDaySimpleType.LEAVE_WORK.ordinal] = 2
        }

        /** Case of each day state in the ehr status text's and colour's when, in declaration order from 1. */
        private val ehrTextSwitchMap = IntArray(TimelineDaySimpleType.values().size) { it + 1 }

        init {
            sViewsWithIds.put(R.id.layout_profile_coordinator_header_view15, 15)
            sViewsWithIds.put(R.id.layout_profile_coordinator_header_view16, 16)
            sViewsWithIds.put(R.id.layout_profile_coordinator_header_view17, 17)
            sViewsWithIds.put(R.id.layout_profile_coordinator_header_view18, 18)
            sViewsWithIds.put(R.id.layout_profile_coordinator_header_view19, 19)
            sViewsWithIds.put(R.id.layout_profile_coordinator_header_view20, 20)
            sViewsWithIds.put(R.id.layout_profile_coordinator_header_view21, 21)
            sViewsWithIds.put(R.id.layout_profile_coordinator_header_view22, 22)
            sViewsWithIds.put(R.id.layout_profile_coordinator_header_view23, 23)
            sViewsWithIds.put(R.id.layout_profile_coordinator_header_view24, 24)
            sViewsWithIds.put(R.id.layout_profile_coordinator_header_view25, 25)
            sViewsWithIds.put(R.id.layout_profile_coordinator_header_view26, 26)
            sViewsWithIds.put(R.id.layout_profile_coordinator_header_view27, 27)
            sViewsWithIds.put(R.id.content_layout2, 28)
            sViewsWithIds.put(R.id.layout_profile_coordinator_header_view29, 29)
        }
    }

    /**
     * Clears the binding tags on the views this binding handles, tags the root, and builds the
     * eight callbacks. Only then does it call invalidateAll, so the first pass finds every
     * callback ready when it attaches listeners.
     */
    init {
        ehrLayout.setTag(null)
        toolbar.setTag(null)
        emailRow.setTag(null)
        headerRow.setTag(null)
        phoneButton.setTag(null)
        emailButton.setTag(null)
        mobileButton.setTag(null)
        chatButton.setTag(null)
        giftButton.setTag(null)
        nameText.setTag(null)
        photoView.setTag(null)
        ecouponBadge.setTag(null)
        workingDateText.setTag(null)
        workingStatusText.setTag(null)
        ehrStatusText.setTag(null)
        setRootTag(root)
        mCallback2 = ClickListener(this, 2)
        mCallback3 = ClickListener(this, 3)
        mCallback8 = ClickListener(this, 8)
        mCallback1 = ClickListener(this, 1)
        mCallback6 = ClickListener(this, 6)
        mCallback7 = ClickListener(this, 7)
        mCallback4 = ClickListener(this, 4)
        mCallback5 = ClickListener(this, 5)
        invalidateAll()
    }
}
