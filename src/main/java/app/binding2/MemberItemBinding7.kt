/*
 * Binds one chat-room member row: avatar, name with job title, a timeline status label and a muted
 * label, with click and long-click handling on the row. Three setters (member, muted, view model)
 * and a LiveData observation of the member's timeline type each raise their own dirty bit.
 * executeBindings takes the bits under the lock and tests combined masks, so each view is
 * refreshed only when an input it reads has changed. Click handlers read the current member and
 * view model when they fire and push events into the view model's LiveData.
 */
package app.binding2

import androidx.appcompat.content.res.AppCompatResources
import app.binding.setOnLongClickAction
import app.binding.setTimelineType
import app.common.loadImage
import callback.ClickListener
import callback.LongClickCallback
import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.constant.RoomTypeConstant
import com.evladex.daouoffice.chat.data.model.MemberData
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomEffect
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.member.constant.TimelineDaySimpleType
import chat.presentation.component.ChatRoomDrawerLayout
/**
 * Slots 1 to 4 go to the superclass views, and slots 5 and 6 are the inner layouts listed in
 * VIEW_IDS.
 */
class MemberItemBinding7 private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : ChatMemberBinding(
    bindingComponent,
    root,
    bindings[4] as TextView,
    bindings[2] as AppCompatTextView,
    bindings[1] as AppCompatImageView,
    bindings[3] as AppCompatTextView
), ClickListener.ClickHandler, LongClickCallback.Listener {
    // bit 0: timeline type, 1: member, 2: muted, 3: view model, 4: invalidate all
    var dirtyFlags: Long = -1
    val rootLayout: ConstraintLayout
    val clickListener: ClickListener
    val longClickListener: LongClickCallback

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            7,
            null,
            VIEW_IDS
        )
    )

    init {
        // Fetched only so that their slots are consumed; no data is bound to them.
        val roomMemberItem: ConstraintLayout = bindings[5] as ConstraintLayout
        val roomUserItem: ConstraintLayout = bindings[6] as ConstraintLayout
        roleText.tag = null
        this.rootLayout = bindings[0] as ConstraintLayout
        rootLayout.tag = null
        statusText.tag = null
        avatarView.tag = null
        nameText.tag = null
        setRootTag(root)
        // Callback id 2 is passed on, but onClick does not branch on it.
        clickListener= ClickListener(this, 2)
        longClickListener= LongClickCallback(this)
        invalidateAll()
    }

    /**
     * Sets bit value 4; property id 47 is notified before the rebind is requested.
     */
    override fun setMuted(muted: Boolean?) {
        this.mMuted = muted
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 4
        }
        notifyPropertyChanged(47)
        requestRebind()
    }

    override fun setMember(member: MemberData?) {
        this.mMember = member
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 2
        }
        notifyPropertyChanged(66)
        requestRebind()
    }

    /**
     * The view model supplies the image base URL (mask 0x1a) and is read again by both click
     * handlers.
     */
    override fun setVm(viewModel: ChatRoomViewModel?) {
        this.mVm = viewModel
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 8
        }
        notifyPropertyChanged(123)
        requestRebind()
    }

    /**
     * Called when the registered timeline LiveData emits; field id 0 means its value changed,
     * which sets bit value 1.
     */
    private fun onChangeMemberTimelineSimpleType(
        MemberTimelineSimpleType: LiveData<*>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 1
            }
            return true
        }
        return false
    }

    /**
     * The member goes to the drawer's memberEvent only when the room type is RoomTypeConstant.ROOM
     * (compared by identity) and the member is not the current user; a member with no memberSeq
     * also passes the check.
     */
    override fun onLongClick() {
        val member: MemberData? = this.mMember
        val viewModel: ChatRoomViewModel? = this.mVm
        if (mVm != null) {
            member!!
            if (mVm.roomType === RoomTypeConstant.ROOM) {
                val memberSeq: Long? = member.memberSeq
                if (memberSeq == null || memberSeq != mVm.currentUserSeq) {
                    val drawer: ChatRoomDrawerLayout = mVm.getChatRoomDrawerLayout()
                    drawer.memberEvent.setValue(member)
                }
            }
        }
    }

    /**
     * Emits a Profile effect carrying the member's seq; nothing happens when the view model, the
     * member or memberSeq is null.
     */
    override fun onClick(callbackId: Int, view: View?) {
        val member: MemberData? = this.mMember
        val viewModel: ChatRoomViewModel? = this.mVm
        if (mVm != null) {
            if (member != null) {
                val memberSeq: Long? = member.memberSeq
                if (memberSeq != null) {
                    val data = ChatRoomEffect.Profile(memberSeq)
                    mVm.uiEvent.setValue(data)
                }
            }
        }
    }

    /**
     * @return true if the Data been invalidated.
     */
    override fun hasPendingBindings(): Boolean {
        // Only this binding's own bits are checked, since it has no included bindings.
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces every bit with 16, which each mask in executeBindings contains, so the next
            // pass rebinds every view and attaches the listeners.
            dirtyFlags = 16
        }
        requestRebind()
    }

    /**
     * Slot 0 is the timeline LiveData registered in executeBindings.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeMemberTimelineSimpleType(
                `object` as LiveData<*>?,
                fieldId
            )
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val datum: MemberData? = this.mMember
        val muted: Boolean? = this.mMuted
        val viewModel: ChatRoomViewModel? = this.mVm
        var mutedVisibility = 0
        var memberImageRequestBuilder: String? = null
        val memberNameAndJobTitle: String?
        val memberImage: String?
        val memberTimelineSimpleType: TimelineDaySimpleType?

        if ((dirtyFlags and 0x1b) != 0L) {
            // The outer mask 0x1b joins the timeline, member, view model and invalidate-all bits;
            // inside it, each value is computed only under its own narrower mask.
            if ((dirtyFlags and 0x12) != 0L) {
                val jobTitle: String?
                val memberName: String?
                if (datum != null) {
                    jobTitle = datum.jobTitle
                    memberName = datum.memberName
                } else {
                    memberName = null
                    jobTitle = null
                }
                // String templates turn nulls into the text null, so a null datum shows "null
                // null" and a missing job title appends " null".
                memberNameAndJobTitle = memberName + " " + jobTitle
            } else {
                memberNameAndJobTitle = null
            }
            // 0x1a is the member, view model or invalidate-all bit.
            memberImage = if ((dirtyFlags and 0x1a) != 0L && datum != null) datum.memberImage else null
            if ((dirtyFlags and 0x13) != 0L) {
                val memberTimelineSimpleTypeLiveData = datum?.timelineSimpleType
                // Puts the member's timeline LiveData in slot 0 in place of any earlier one, or
                // clears the slot for a null datum; later emissions reach
                // onChangeMemberTimelineSimpleType.
                updateLiveDataRegistration(0, memberTimelineSimpleTypeLiveData)
                memberTimelineSimpleType = memberTimelineSimpleTypeLiveData?.value
            } else {
                memberTimelineSimpleType = null
            }
        } else {
            memberTimelineSimpleType = null
            memberNameAndJobTitle = null
            memberImage = null
        }

        // 0x14 is the muted bit or invalidate-all; mutedVisibility keeps its start value 0,
        // View.VISIBLE, only when muted is true.
        val mutedFlags = dirtyFlags and 0x14
        if (mutedFlags != 0L) {
            // A null muted unboxes to false, so the label is GONE unless muted is true.
            val booleanMuted: Boolean = ViewDataBinding.safeUnbox(muted)
            if (mutedFlags != 0L) {
                dirtyFlags = dirtyFlags or
                        if (booleanMuted) 64.toLong() else 32.toLong()
            }
            if (!booleanMuted) {
                mutedVisibility = View.GONE
            }
        }

        val imageFlags = 0x1aL and dirtyFlags
        if (imageFlags != 0L) {
            // Plain concatenation with no separator; a null memberImage appends the text null.
            // With no view model or base URL, the loader receives null along with the default
            // profile drawable.
            val imageBaseUrl: String? = if (mVm != null) mVm.baseUrl else null
            if (imageBaseUrl != null) {
                memberImageRequestBuilder = imageBaseUrl + memberImage
            }
        }

        if ((dirtyFlags and 0x14) != 0L) {
            this.roleText.visibility = mutedVisibility
        }
        if ((dirtyFlags and 0x10) != 0L) {
            // Attached only on a full invalidation, because the listeners read the member and view
            // model at click time instead of capturing them.
            setOnLongClickAction(this.rootLayout, this.longClickListener)
            this.rootLayout.setOnClickListener(this.clickListener)
        }
        if ((dirtyFlags and 0x13) != 0L) {
            // Runs for timeline, member or full changes, and passes null when there is no datum.
            setTimelineType(this.statusText, memberTimelineSimpleType)
        }
        if (imageFlags != 0L) {
            this.avatarView.loadImage(memberImageRequestBuilder, true, AppCompatResources.getDrawable(this.avatarView.context, R.drawable.ic_profile_default))
        }
        if ((dirtyFlags and 0x12) != 0L) {
            // Null-tolerant text setter from the data binding adapters.
            TextViewBindingAdapter.setText(this.nameText, memberNameAndJobTitle)
        }
    }
    companion object {
        val VIEW_IDS: SparseIntArray

        init{
            VIEW_IDS= SparseIntArray()
            // Maps two inner layout ids to slots 5 and 6 of the 7 that mapBindings creates.
            VIEW_IDS.put(R.id.constraint_layout, 5)
            VIEW_IDS.put(R.id.constraint_layout2, 6)
        }
    }
}
