/*
 * Renders one chat notice row: a system line saying a member joined, left or was kicked out, above
 * an included date divider binding. setMessage records the message, raises a dirty bit and
 * requests a rebind. executeBindings later takes and clears the bits under the lock, then writes
 * only the parts those bits cover into the views. This binding owns the divider binding and
 * forwards invalidation, pending checks, lifecycle and execution to it.
 */
package app.binding2

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.domain.model.MessageType
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView

/**
 * The header given to the superclass is slot 2 of the mapped views, filled from the included
 * divider layout described by INCLUDES.
 */
class ChatNoticeItemBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : ChatMessageBinding3(bindingComponent, root, bindings[2] as ChatTextBinding) {

    val noticeText: TextView

    // bit 0: header, bit 1: message, bit 2: invalidate all
    var dirtyFlags: Long = -1

    /**
     * mapBindings walks the inflated tree into 3 slots: root layout, notice text and the included
     * divider binding.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 3, INCLUDES, null
        )
    )

    /**
     * Tags are cleared so the binding's tag lookup no longer matches these views, and the header
     * is registered as a contained binding so it follows this binding's rebind cycle.
     */
    init {
        (bindings[0] as ConstraintLayout).tag = null
        this.noticeText = bindings[1] as TextView
        noticeText.tag = null
        val header: ViewDataBinding? = this.header
        if (header != null) {
            setContainedBinding(header)
        }
        setRootTag(root)
        // Must come after header is available, because invalidateAll also invalidates the header.
        invalidateAll()
    }

    /**
     * Bit value 2 marks the message dirty; views change only later, in executeBindings.
     */
    override fun setMessage(message: ChatMessageModelInView?) {
        this.message = message
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 2
        }
        notifyPropertyChanged(72)
        requestRebind()
    }


    override fun executeBindings() {
        var dataTime: String? = null
        val message: ChatMessageModelInView?
        val dateDividerVisibility: Int
        var dirtyFlags : Long
        // Flags are copied and zeroed under the lock so that a setter running during this pass
        // marks a fresh rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        message = this.message
        // 6 covers the message bit (2) and invalidate-all (4); a header-only change (1) skips all
        // data work.
        val messageFlags = dirtyFlags and 6

        if (messageFlags != 0L) {
            val createdAt: String?
            val shouldRenderDateDivider: Boolean
            if (message != null) {
                createdAt = message.createdAt
                shouldRenderDateDivider = message.shouldRenderDateDivider
            } else {
                shouldRenderDateDivider = false
                createdAt = null
            }
            if (messageFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (shouldRenderDateDivider) 16 else 8).toLong()
            }
            if (createdAt != null) {
                // Keeps the first 10 characters of createdAt; a shorter createdAt makes substring
                // throw.
                dataTime = createdAt.substring(0, 10)
            }
            // With a null message the divider is hidden.
            dateDividerVisibility = if (shouldRenderDateDivider) View.VISIBLE else View.GONE
        } else {
            dateDividerVisibility = View.VISIBLE
        }
        if ((dirtyFlags and 6) != 0L) {
            val userNameText: String
            val noticeText= noticeText
            if (message != null) {
                val messageType = message.messageType
                // Join and leave lines are the sender name, a space and a localized suffix;
                // kick-outs format the to and from values into one string. For any other type, or
                // a null message, the text is left as it was.
                if (messageType == MessageType.RoomLeaveType) {
                    userNameText = java.lang.StringBuilder().append(message.sendUserName).append(" ").append(noticeText.context.getString(
                        R.string.chat_notice_left)).toString()
                    noticeText.text = userNameText
                } else if (messageType == MessageType.RoomJoinType) {
                    userNameText = java.lang.StringBuilder().append(message.sendUserName).append(" ").append(noticeText.context.getString(
                        R.string.chat_notice_joined)).toString()
                    noticeText.text = userNameText
                } else if (messageType is MessageType.KickOutType) {
                    noticeText.text = noticeText.context.getString(
                        R.string.chat_notice_kicked_out,
                        (message.messageType as MessageType.KickOutType).to,
                        (message.messageType as MessageType.KickOutType).from
                    )
                }
            }
            // Visibility and date text go to the included binding, which draws them in its own
            // pass.
            this.header.root.visibility = dateDividerVisibility
            this.header.setText(dataTime)
        }


        // Runs on every pass so the divider's own pending changes are flushed even when this
        // binding had none.
        this.header.executePendingBindings()
    }

    /**
     * Reports work while either this binding or the divider still has unbound changes.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true
            }
        }
        if (this.header.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assignment, not OR: earlier bits are replaced by the single invalidate-all bit,
            // which every mask in executeBindings already includes.
            this.dirtyFlags = 4
        }
        this.header.invalidateAll()
        requestRebind()
    }

    /**
     * Local id 0 is the included header; any other id is reported as no change.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeHeader(`object` as ChatTextBinding?, fieldId)
        }
        return false
    }

    /**
     * Field id 0 means the whole header object changed, which sets bit value 1 and returns true so
     * a rebind follows.
     */
    private fun onChangeHeader(Header: ChatTextBinding?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 1
            }
            return true
        }
        return false
    }

    /**
     * The divider receives the same owner so its LiveData observations follow the row's lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.header.setLifecycleOwner(lifecycleOwner)
    }

    companion object {
        val INCLUDES: ViewDataBinding.IncludedLayouts

        init {
            INCLUDES = ViewDataBinding.IncludedLayouts(3)
            INCLUDES.setIncludes(
                0,
                arrayOf("item_chat_time_divider"),
                intArrayOf(2),
                intArrayOf(R.layout.item_chat_time_divider)
            )
        }
    }
}
