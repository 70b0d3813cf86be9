/*
 * Binds the status decorations of one chat message row: time, unread count, loading and
 * failed-send indicators and the resend control. Inputs are a ChatMessageModelInView, two Boolean
 * flags and a ChatRoomViewModel. Setters OR a bit into mDirtyFlags and request a rebind.
 * executeBindings takes the bits, derives each visibility from the message state, isOwnMessage and
 * the value stored in isSelected, and applies only the groups whose inputs changed. Tapping
 * unreadCountView reaches onClick, which posts the message to the view model's
 * attachmentMenuEvent.
 */
package app.binding2

import app.binding.setCountText
import app.binding.setTimeWithAmPm
import callback.ClickListener
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView

/**
 * Slots 1, 2, 3, 5, 6 and 8 go to the base class's views; slots 0, 4, 7 and 9 are handled in init.
 */
class ChatMessageItemBinding4 private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>) : ChatMessageItemBinding3(bindingComponent, view, bindings[5] as ConstraintLayout, bindings[2] as AppCompatTextView, bindings[8] as ImageView, bindings[3] as TextView, bindings[6] as ImageView, bindings[1] as AppCompatTextView), ClickListener.ClickHandler {
    /**
     * Starts with every bit set; bits are 0x1 isSelected, 0x2 message, 0x4 isOwnMessage, 0x8
     * chatRoomViewModel and 0x10 full invalidation.
     */
    var mDirtyFlags: Long = -1L
    val iconView5: ImageView
    val iconView: ImageView
    val callback: ClickListener

    /**
     * Ten slots; sViewsWithIds adds the view with the listed id, which lands in slot 9.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds))

    init {
        bindings[9] as LinearLayout
        unreadCountView.setTag(null)
        createdAtView.setTag(null)
        avatarView.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        iconView5 = bindings[4] as ImageView
        iconView5.setTag(null)
        iconView = bindings[7] as ImageView
        iconView.setTag(null)
        nameView.setTag(null)
        statusIcon.setTag(null)
        timeView.setTag(null)
        setRootTag(view)
        callback = ClickListener(this, 1)
        invalidateAll()
    }

    override fun setMessage(chatMessageModelInView: ChatMessageModelInView?) {
        message = chatMessageModelInView
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(26)
        requestRebind()
    }

    override fun setIsOwnMessage(aBoolean: Boolean?) {
        isOwnMessage = aBoolean
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
        notifyPropertyChanged(41)
        requestRebind()
    }

    /**
     * Stores into isSelected under bit 0x1; executeBindings uses it as the gate for showing
     * createdAtView.
     */
    override fun setShouldRenderTime(aBoolean: Boolean?) {
        isSelected = aBoolean
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(109)
        requestRebind()
    }

    /**
     * Bit 0x8 is in no mask of executeBindings, so the view model is read only when a tap arrives.
     */
    override fun setChatRoomViewModel(chatRoomViewModel: ChatRoomViewModel?) {
        this.chatRoomViewModel = chatRoomViewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x8L }
        notifyPropertyChanged(123)
        requestRebind()
    }

    /**
     * Reads message and view model at tap time, so the latest values are used; a null view model
     * makes the tap a no-op, while a null message is posted as null.
     */
    override fun onClick(sourceId: Int, view: View?) {
        val item = message
        val vm = chatRoomViewModel
        if (vm != null) {
            // Posts the current message (the failed send's resend target): its dialog offers resend or delete.
            vm.attachmentMenuEvent.value = item
        }
    }

    // Bits of dirtyFlags mark which variables changed since the last binding pass
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val isSelected = this.isSelected
        val msg = message
        val isOwnMessage = this.isOwnMessage
        // Mask 0x13 is isSelected, message or invalidation; safeUnbox turns a null Boolean into
        // false, which keeps the time hidden.
        val selectedFlags = dirtyFlags and 0x13L
        var resendVisibility = 0
        var isSelectedValue = false
        if (selectedFlags != 0L) {
            isSelectedValue = ViewDataBinding.safeUnbox(isSelected)
            if (selectedFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (isSelectedValue) 0x400L else 0x200L)
            }
        }

        // Mask 0x12 is message or invalidation; with a null message all values stay false or 0,
        // hiding every indicator and passing a count of 0.
        val messageFlags = dirtyFlags and 0x12L
        val hiddenVisibility = View.GONE
        var unreadCount = 0
        var sendFail = false
        var loadingVisibility = 0
        var notLoading = false
        var sendFailVisibility = 0
        var createdAt: String? = null
        var loading = false
        if (messageFlags != 0L) {
            if (msg != null) {
                unreadCount = msg.unreadCount
                createdAt = msg.createdAt
                loading = msg.isLoading()
                sendFail = msg.isSendFail
            }
            if (messageFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (loading) 0x1000L else 0x800L)
            }
            if ((dirtyFlags and 0x12L) != 0L) {
                dirtyFlags = dirtyFlags or (if (sendFail) 0x100000L else 0x80000L)
            }
            loadingVisibility = if (loading) View.VISIBLE else View.GONE
            notLoading = !loading
            sendFailVisibility = if (sendFail) View.VISIBLE else View.GONE
            if ((dirtyFlags and 0x12L) != 0L) {
                dirtyFlags = dirtyFlags or (if (!loading) 0x1000000L else 0x800000L)
            }
        }

        val ownFlags = dirtyFlags and 0x16L
        var isOwnMessageValue = false
        if (ownFlags != 0L) {
            // A null isOwnMessage unboxes to false, so the row is treated as someone else's
            // message.
            isOwnMessageValue = ViewDataBinding.safeUnbox(isOwnMessage)
            if (ownFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (isOwnMessageValue) 4194304L else 2097152L)
            }
        }

        var showTime = false
        // 0x400 marks isSelected true and 0x400000 isOwnMessage true; when only those flags
        // changed the message block was skipped, so sendFail is read again here. A selected
        // message shows its time only when its send did not fail.
        if ((dirtyFlags and 0x400400L) != 0L) {
            if (msg != null) {
                sendFail = msg.isSendFail
            }
            if ((dirtyFlags and 0x12L) != 0L) {
                dirtyFlags = dirtyFlags or (if (sendFail) 0x100000L else 0x80000L)
            }
            if ((0x400L and dirtyFlags) != 0L) {
                showTime = !sendFail
            }
        }
        val timeFlags = dirtyFlags and 0x13L
        if (timeFlags != 0L) {
            // Unselected messages, or passes with no bit of 0x13, force showTime to false.
            if (!isSelectedValue) {
                showTime = false
            }
            if (timeFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (showTime) 262144L else 131072L)
            }
        } else {
            showTime = false
        }

        val ownFailFlags = dirtyFlags and 0x16L
        var ownFailed = false
        if (ownFailFlags != 0L) {
            // ownFailed is true only for an own message whose send failed.
            ownFailed = if (isOwnMessageValue) sendFail else false
            if (ownFailFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (ownFailed) 256L else 128L)
            }
        }

        // 0x40000 marks showTime true and 0x100 ownFailed true; both later steps depend on
        // loading, so it is read again in case the message block did not run.
        if ((0x40100L and dirtyFlags) != 0L) {
            if (msg != null) {
                loading = msg.isLoading()
            }
            if ((dirtyFlags and 0x12L) != 0L) {
                dirtyFlags = dirtyFlags or (if (loading) 0x1000L else 0x800L)
            }
            notLoading = !loading
            if ((dirtyFlags and 0x12L) != 0L) {
                dirtyFlags = dirtyFlags or (if (!loading) 0x1000000L else 0x800000L)
            }
        }

        val unreadFlags = dirtyFlags and 0x16L
        var unreadVisibility = 0
        if (unreadFlags != 0L) {
            // Example: an own message that failed and is not loading gives hideUnread true and
            // timeView INVISIBLE, keeping its space; every other case leaves timeView visible.
            val hideUnread = if (ownFailed) notLoading else false
            if (unreadFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (hideUnread) 65536L else 32768L)
            }
            unreadVisibility = if (hideUnread) View.INVISIBLE else View.VISIBLE
        }

        val timeVisibilityFlags = dirtyFlags and 0x13L
        var timeVisibility = 0
        if (timeVisibilityFlags != 0L) {
            // createdAtView shows only when selected, not failed and not loading; otherwise it is
            // GONE.
            val showTimeNotLoading = if (showTime) notLoading else false
            if (timeVisibilityFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (showTimeNotLoading) 16384L else 8192L)
            }
            timeVisibility = if (showTimeNotLoading) View.VISIBLE else hiddenVisibility
        }

        val resendFlags = dirtyFlags and 0x12L
        if (resendFlags != 0L) {
            // resendVisibility stays 0 (VISIBLE) only for a failed send that is not loading;
            // loading overrides a failure, and every other case makes unreadCountView INVISIBLE.
            if (!notLoading) {
                sendFail = false
            }
            if (resendFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (sendFail) 64L else 32L)
            }
            if (!sendFail) {
                resendVisibility = View.INVISIBLE
            }
        }

        // Only a full invalidation attaches the listener, and init triggers one; the callback
        // reads the current message when tapped.
        if ((0x10L and dirtyFlags) != 0L) {
            unreadCountView.setOnClickListener(callback)
        }
        if ((dirtyFlags and 0x12L) != 0L) {
            unreadCountView.setVisibility(resendVisibility)
            setTimeWithAmPm(createdAtView, createdAt)
            avatarView.setVisibility(sendFailVisibility)
            iconView5.setVisibility(loadingVisibility)
            iconView.setVisibility(sendFailVisibility)
            setTimeWithAmPm(nameView, createdAt)
            statusIcon.setVisibility(sendFailVisibility)
            setCountText(timeView, unreadCount)
        }
        if ((dirtyFlags and 0x13L) != 0L) {
            createdAtView.setVisibility(timeVisibility)
        }
        if ((dirtyFlags and 0x16L) != 0L) {
            timeView.setVisibility(unreadVisibility)
        }
    }

    override fun hasPendingBindings(): Boolean {
        // True while any setter or invalidation bit waits for the next pass.
        synchronized(this) { if (mDirtyFlags != 0L) return true }
       return false
    }

    override fun invalidateAll() {
        // Overwrites with 0x10, which passes every mask above and also attaches the click
        // listener.
        synchronized(this) { mDirtyFlags = 0x10L }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        // Nothing observable is registered, so no field change ever asks for a rebind.
        return false
    }

    companion object {
        /**
         * Maps a view id to its slot so mapBindings places the view with that id in slot 9.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.unread_count_and_time_for_out_going_message_view9, 9)
        }
    }
}
