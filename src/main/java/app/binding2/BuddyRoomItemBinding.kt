/*
 * Binds one chat-room row of a selection list. The row's content comes from a
 * BuddyDataModelInView. status supplies the server URL for the thumbnail, and profile holds the
 * selection state. Setters and onFieldChange only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, recomputes only the values
 * whose inputs changed and pushes them onto the views. A row click returns through the
 * ClickListener into onClick, which rewrites selectedRoom and roomList in profile.
 */
package app.binding2

import app.binding.setBackgroundColorByIndex
import app.common.loadImage
import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import chat.convey.list.ChatListInConveyViewModel
import chat.convey.list.ConveyTargetListViewModel
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.model.BuddyDataModelInView

/**
 * Each slot of the mapped bindings array is cast to the view type the base class expects at that
 * position; slot 0 is the row's root, kept as rootLayout4, and a layout that does not match makes
 * these casts throw ClassCastException.
 */
class BuddyRoomItemBinding private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>) : BuddyItemBinding2(bindingComponent, view, bindings[1] as TextView, bindings[7] as TextView, bindings[2] as ConstraintLayout, bindings[4] as TextView, bindings[8] as AppCompatTextView,
        bindings[6] as ConstraintLayout, bindings[10] as AppCompatTextView, bindings[9] as AppCompatImageView, bindings[11] as AppCompatCheckBox, bindings[5] as AppCompatTextView, bindings[3] as AppCompatImageView), ClickListener.ClickHandler {
    /**
     * Starts with every bit set, but init replaces it with 0x10 through invalidateAll before the
     * first pass. Bits: 0x1 server URL value, 0x2 status, 0x4 profile, 0x8 buddy, 0x10 full
     * invalidation; higher bits appear only in the local copy during executeBindings.
     */
    var mDirtyFlags: Long = -1L
    val rootLayout4: ConstraintLayout
    val callback: ClickListener

    /**
     * Maps the inflated hierarchy into a 12-slot array with no included layouts and no id-only
     * views, then hands it to the private constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, null))

    /**
     * Clears the binding tags on each view and tags the root with this binding; the click adapter
     * gets source id 1, and the first full pass is scheduled last, after every field is assigned.
     */
    init {
        nameText.setTag(null)
        deptText.setTag(null)
        rootLayout.setTag(null)
        titleText.setTag(null)
        rootLayout4 = bindings[0] as ConstraintLayout
        rootLayout4.setTag(null)
        positionText.setTag(null)
        contentLayout.setTag(null)
        subText.setTag(null)
        avatarImage.setTag(null)
        selectCheckBox.setTag(null)
        statusText.setTag(null)
        badgeImage.setTag(null)
        setRootTag(view)
        callback = ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Each setter stores its variable, ORs its own dirty bit under the lock, notifies with its
     * property id and schedules a rebind; buddy's bit 0x8 is part of every mask that updates a
     * view.
     */
    override fun setBuddy(buddyDataModelInView: BuddyDataModelInView?) {
        buddy = buddyDataModelInView
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x8L }
        notifyPropertyChanged(23)
        requestRebind()
    }

    /**
     * profile feeds only onClick: executeBindings tests no mask containing 0x4, so setting profile
     * alone redraws nothing.
     */
    override fun setProfile(chatListInConveyViewModel: ChatListInConveyViewModel?) {
        profile = chatListInConveyViewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
        notifyPropertyChanged(24)
        requestRebind()
    }

    /**
     * status supplies only the server URL, so bit 0x2 falls only under mask 0x1b and affects just
     * the badge thumbnail.
     */
    override fun setStatus(statusViewModel: ConveyTargetListViewModel?) {
        status = statusViewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(31)
        requestRebind()
    }

    /**
     * Needs buddy to be set, since the !! throws on null; a null profile makes the click do
     * nothing, and a roomList with no value writes null back. Example: with rooms A (clicked) and
     * B, clicking A sets selectedRoom to null and leaves both unclicked, while clicking B sets
     * selectedRoom to B, marks B and clears A.
     */
    override fun onClick(sourceId: Int, view: View?) {
        val buddyModel = buddy
        val listViewModel = profile
        listViewModel?.let {
            val roomVM = listViewModel.selectedRoom
            if (buddyModel!!.isClicked) roomVM.value = null
            else roomVM.value = buddyModel
            // Toggle the clicked room and clear the selection of every other room
            val list = listViewModel.roomList.value?.map {
                if (it.realRoomId == buddyModel.realRoomId) it.copy(isClicked = !it.isClicked)
                else it.copy(isClicked = false)
            }
            listViewModel.roomList.value = list
        }
    }

    // Bits of dirtyFlags mark which variables changed since the last binding pass
    public override fun executeBindings() {
        // Taking and zeroing the bits together means a setter that runs during this pass leaves
        // its bit for a new pass instead of having it wiped.
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val statusModel = status
        val buddyModel = buddy
        var isJoined = true
        var lastMessageText: String? = null
        var chatRoomName: String? = null
        var joinYn: String? = null
        var chatWithMe = false
        var titleVisibility = 0
        var roomLayoutVisibility = 0
        var deptTextVisibility = 0
        var hasMembers = false
        var pinLabel: String? = null
        var muteIconVisibility = 0
        var isNameEmptyString = false
        var isNameEmpty = false
        var memberCountText: String? = null
        var categoryVisibility = 0
        var isClicked = false
        var memberCountVisibility = 0
        var colorIndex = 0L
        var isJoinedYes = false
        var thumbnailUrl: String? = null

        // Mask 0x1b covers server URL value, status, buddy and full invalidation, each of which
        // can change the thumbnail; updateLiveDataRegistration observes the current serverUrl
        // LiveData as local field 0. Example: URL a/ and userImage p.png give a/p.png; with no URL
        // value the thumbnail stays null.
        if ((dirtyFlags and 0x1bL) != 0L) {
            val serverUrlData = if (statusModel != null) statusModel.serverUrl else null
            updateLiveDataRegistration(0, serverUrlData)
            val userImage = if (buddyModel != null) buddyModel.userImage else null
            val serverUrl = if (serverUrlData != null) serverUrlData.value else null
            thumbnailUrl = if (serverUrl != null) serverUrl + userImage else null

            // Mask 0x18 means buddy changed or a full invalidation; with a null buddy every value
            // keeps its default, so the row renders as a joined non-room with zero members and no
            // name.
            val roomFlags = dirtyFlags and 0x18L
            if (roomFlags != 0L) {
                var roomSeq: Long? = null
                var room = false
                var memberCount = 0
                var firstInCategory = false
                var usePin = false
                var usePush = false
                if (buddyModel != null) {
                    roomSeq = buddyModel.roomSeq
                    room = buddyModel.isRoom
                    joinYn = buddyModel.joinYn
                    chatWithMe = buddyModel.isChatWithMe()
                    memberCount = buddyModel.memberCount
                    firstInCategory = buddyModel.isFirstInCategory
                    usePin = buddyModel.usePin
                    usePush = buddyModel.usePush
                    isClicked = buddyModel.isClicked
                    chatRoomName = buddyModel.chatRoomName
                }
                if (roomFlags != 0L) {
                    // Each pair of constants records which branch a condition took as extra bits
                    // in the local dirtyFlags; later steps test those bits to decide whether a
                    // dependent value must be read.
                    dirtyFlags = dirtyFlags or (if (room) 1114112L else 557056L)
                }
                if ((dirtyFlags and 0x18L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (chatWithMe) 262400L else 131200L)
                }
                if ((dirtyFlags and 0x18L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (firstInCategory) 68719476736L else 34359738368L)
                }
                if ((dirtyFlags and 0x18L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (usePin) 16777216L else 8388608L)
                }
                if ((dirtyFlags and 0x18L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (usePush) 268435456L else 134217728L)
                }
                // A missing roomSeq falls back to 0, which setBackgroundColorByIndex then receives
                // as the index for titleText's background.
                colorIndex = roomSeq ?: 0L
                titleVisibility = View.INVISIBLE
                // Rooms show titleText and hide rootLayout while
                // keeping its space; other rows do the opposite.
                roomLayoutVisibility = if (room) View.INVISIBLE else View.VISIBLE
                if (room) {
                    titleVisibility = View.VISIBLE
                }
                deptTextVisibility = if (chatWithMe) View.VISIBLE else View.GONE
                hasMembers = memberCount > 0
                memberCountText = memberCount.toString()
                categoryVisibility = if (firstInCategory) View.VISIBLE else View.GONE
                // A pinned room (usePin true) gets the unpin string and an unpinned one the pin
                // string.
                pinLabel = nameText.resources.getString(if (usePin) R.string.chat_room_unpin else R.string.chat_room_pin)
                // avatarImage shows only for rooms whose usePush is false.
                muteIconVisibility = if (usePush) View.GONE else View.VISIBLE
                // Only a name of zero characters is swapped for the no-name string further down; a
                // null name stays null in statusText.
                isNameEmptyString = chatRoomName == ""
                if ((dirtyFlags and 0x18L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasMembers) 67108864L else 33554432L)
                }
                if ((dirtyFlags and 0x18L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isNameEmptyString) 4194304L else 2097152L)
                }
                isJoinedYes = joinYn == "Y"
                if ((dirtyFlags and 0x18L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isJoinedYes) 0x400L else 0x200L)
                }
                // Both a null and a zero-length name count as empty here, which decides between
                // taking an initial and using "".
                val nameLength = chatRoomName?.length ?: 0
                memberCountVisibility = if (hasMembers) View.VISIBLE else View.GONE
                isNameEmpty = nameLength == 0
                if ((dirtyFlags and 0x18L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (isNameEmpty) 0x4000L else 0x2000L)
                }
            }
        }

        val bindingFlags = dirtyFlags and 0x18L
        var roomName: String? = null
        var contentVisibility = 0
        if (bindingFlags != 0L) {
            // A chat with oneself counts as having members, so contentLayout stays visible even
            // with memberCount 0; positionText's visibility, computed earlier, is unaffected.
            if (chatWithMe) {
                hasMembers = true
            }
            roomName = if (isNameEmptyString) statusText.resources.getString(R.string.chat_room_no_name) else chatRoomName
            if (bindingFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (hasMembers) 4096L else 2048L)
            }
            contentVisibility = if (!hasMembers) View.GONE else View.VISIBLE
        }
        var initial: String? = null
        // Bit 0x2000 is set only for a non-empty name, so substring(0, 1) never meets an empty
        // string; empty or null names get "" below instead.
        if ((dirtyFlags and 0x2000L) != 0L && chatRoomName != null) {
            initial = chatRoomName.substring(0, 1)
        }
        // isJoined starts true and drops to false only for a joinYn that is neither Y nor null.
        // Example: Y or null keep the row joined; N greys both texts, shows the not-joined string
        // instead of the last message and makes the root unclickable.
        val joinYnMissing = (dirtyFlags and 0x200L) != 0L && joinYn == null
        val colorFlags = dirtyFlags and 0x18L
        val roomNameColor: Int
        val messageColor: Int
        if (colorFlags != 0L) {
            if (!isJoinedYes) {
                isJoined = joinYnMissing
            }
            if (isNameEmpty) {
                initial = ""
            }
            if (colorFlags != 0L) {
                // The joined constant includes bit 0x40000000 and the not-joined one does not, so
                // the buddy's message is read below only for joined rows.
                dirtyFlags = dirtyFlags or (if (isJoined) 22548578368L else 11274289184L)
            }
            messageColor = if (isJoined) ViewDataBinding.getColorFromResource(subText, R.color.text_hint) else ViewDataBinding.getColorFromResource(subText, R.color.text_secondary)
            roomNameColor = if (isJoined) ViewDataBinding.getColorFromResource(statusText, R.color.text_primary) else ViewDataBinding.getColorFromResource(statusText, R.color.text_secondary)
        } else {
            // Without bit 0x18 none of the views that use these values are touched, so these
            // defaults are never applied.
            messageColor = 0
            roomNameColor = 0
            isJoined = false
            initial = null
        }
        val message = if ((dirtyFlags and 0x40000000L) != 0L && buddyModel != null) buddyModel.message else null
        val textFlags = dirtyFlags and 0x18L
        if (textFlags != 0L) {
            lastMessageText = if (isJoined) message else subText.resources.getString(R.string.chat_room_not_joined)
        }
        if (textFlags != 0L) {
            TextViewBindingAdapter.setText(nameText, pinLabel)
            nameText.setVisibility(categoryVisibility)
            deptText.setVisibility(deptTextVisibility)
            rootLayout.setVisibility(roomLayoutVisibility)
            TextViewBindingAdapter.setText(titleText, initial)
            titleText.setVisibility(titleVisibility)
            setBackgroundColorByIndex(titleText, colorIndex)
            // The root gets the click callback on every 0x18 pass but is clickable only while
            // joined.
            ViewBindingAdapter.setOnClick(rootLayout4, callback, isJoined)
            TextViewBindingAdapter.setText(positionText, memberCountText)
            positionText.setVisibility(memberCountVisibility)
            contentLayout.setVisibility(contentVisibility)
            TextViewBindingAdapter.setText(subText, lastMessageText)
            subText.setTextColor(messageColor)
            avatarImage.setVisibility(muteIconVisibility)
            // The checkbox mirrors the buddy's isClicked, the flag onClick toggles in roomList.
            CompoundButtonBindingAdapter.setChecked(selectCheckBox, isClicked)
            TextViewBindingAdapter.setText(statusText, roomName)
            statusText.setTextColor(roomNameColor)
        }
        // Reloads the badge whenever URL, status, buddy or invalidation changed, passing
        // ic_profile_default as the fallback drawable.
        if ((dirtyFlags and 0x1bL) != 0L) {
            val imageView = badgeImage
            imageView.loadImage(thumbnailUrl, true, AppCompatResources.getDrawable(imageView.context, R.drawable.ic_profile_default))
        }
    }

    /**
     * True while any bit, including a server URL change from the LiveData, waits for the next
     * pass.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Overwrites rather than ORs: 0x10 alone passes every mask in executeBindings, so one full
     * pass covers whatever bits it replaced.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    // Local field 0 is the status model's server URL LiveData
    public override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        // Only a value change (fieldId 0) of the observed serverUrl LiveData sets bit 0x1;
        // returning true requests a rebind, which reloads the badge.
        if (localFieldId == 0) {
            value as LiveData<*>?
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                    return true
                }
            }
        }
        return false
    }
}
