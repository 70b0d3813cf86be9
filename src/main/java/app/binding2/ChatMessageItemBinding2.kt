/*
 * Binds one chat message row. The flag, the message model and the chat room view model are copied
 * into its five views, and clicks and long clicks are routed back to the chat room view model.
 * Each setter, and each change to the observed font scale, sets a bit in mDirtyFlags and requests
 * a rebind. executeBindings takes and clears those bits under the lock and updates only the views
 * whose inputs changed. Bits 1, 4, 8, 16 and 32 stand for the font scale, the flag, the message
 * model, the chat room model and a full rebind. Click listeners are attached once, on the full
 * rebind, and read the current models when they fire.
 */
package app.binding2

import androidx.appcompat.content.res.AppCompatResources
import app.binding.setScaledTextSize
import callback.ClickListener
import callback.LongClickCallback
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.attachfile.ChatCallbackDispatcher
import app.chat.image.ChatActionDispatcher
import app.chat.image.ChatLongClickListener
import app.chat.image.ScreenActionDispatcher
import app.common.view.LinkLongClickListener
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.evladex.daouoffice.common.presentation.view.custom.LongClickableLinkContainer
import common.setLinkifyWithCallbacks

/**
 * The mapped array is indexed by layout position: index 0 becomes linkContainer, 1 textView2, 2
 * rootView, 3 textView1 and 4 imageView, and all five are handed to ChatMessageBinding.
 */
class ChatMessageItemBinding2 private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<out Any?>) : ChatMessageBinding(bindingComponent, root, bindings[2] as View, bindings[4] as ImageView, bindings[0] as LongClickableLinkContainer, bindings[3] as TextView, bindings[1] as TextView), ClickListener.ClickHandler, LongClickCallback.Listener {
    /**
     * Starts with every bit set, but the invalidateAll call in init replaces it with 0x20 before
     * any bind. Every later read and write of it holds the lock on this binding.
     */
    var mDirtyFlags: Long = -1L
    val mCallback4: ClickListener
    val mCallback2: ClickListener
    val mCallback3: ClickListener
    val mLongClickCallback: LongClickCallback

    /**
     * mapBindings collects the tagged views of root into an array of five slots, with no included
     * layouts and no id-only views.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null))

    init {
        // Clears the tags that mapBindings read; setRootTag then stores this binding on root.
        rootView.setTag(null)
        imageView.setTag(null)
        linkContainer.setTag(null)
        textView1.setTag(null)
        textView2.setTag(null)
        setRootTag(root)
        // The ids 4, 2 and 3 come back as sourceId in onClick: the "more" arrow (4) and word (3)
        // show the whole message, the message (2) its menu.
        mCallback4 = ClickListener(this, 4)
        mCallback2 = ClickListener(this, 2)
        mCallback3 = ClickListener(this, 3)
        mLongClickCallback = LongClickCallback(this)
        // Sets the full-rebind bit and schedules the first executeBindings, which is the pass that
        // attaches the listeners.
        invalidateAll()
    }

    /**
     * Stores the model, marks bit 8, reports property id 26 and schedules a rebind. The next pass
     * refreshes the visibility of the long-message views and the text of textView2.
     */
    override fun setMessageModel(messageModel: ChatMessageModelInView?) {
        this.messageModel = messageModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        notifyPropertyChanged(26)
        super.requestRebind()
    }

    /**
     * Bit 4 drives the imageView drawable and both text colours. Through the 0x3c mask it also
     * reruns the text block of textView2.
     */
    override fun setFlag(flag: Boolean?) {
        this.flag = flag
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        notifyPropertyChanged(73)
        super.requestRebind()
    }

    /**
     * Bit 16 makes the next pass reread fontScale and rebind the text and listeners of textView2.
     */
    override fun setChatRoomModel(chatRoomModel: ChatRoomViewModel?) {
        this.chatRoomModel = chatRoomModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 16L
        }
        notifyPropertyChanged(123)
        super.requestRebind()
    }

    /**
     * mLongClickCallback is created with this as its listener and is handed to the
     * LinkLongClickListener on linkContainer. Only the chat room model must be non-null, so a null
     * message model or a null flag is passed on as it is.
     */
    override fun onLongClick() {
        val flag = flag
        val messagemodel = messageModel
        val chatroommodel = chatRoomModel
        if (chatroommodel != null) {
            chatroommodel.onMessageLongClick(messagemodel, flag)
        }
    }

    /**
     * sourceId is the id given to each ClickListener in init: 4 comes from imageView, 3 from
     * textView1 and 2 from linkContainer. Each case reads the current properties and does nothing
     * unless both models are set.
     */
    override fun onClick(sourceId: Int, callbackArg_0: View?) {
        when (sourceId) {
            4 -> {
                val chatRoomModel = chatRoomModel
                val messagemodelParam = messageModel
                if (chatRoomModel != null && messagemodelParam != null) {
                    chatRoomModel.showFullMessage(messagemodelParam)
                }
            }
            2 -> {
                val chatRoomModel = chatRoomModel
                val messagemodelParam = messageModel
                if (chatRoomModel != null && messagemodelParam != null) {
                    chatRoomModel.onMessageClick(messagemodelParam)
                }
            }
            3 -> {
                val chatRoomModel = chatRoomModel
                val messagemodelParam = messageModel
                if (chatRoomModel != null && messagemodelParam != null) {
                    chatRoomModel.showFullMessage(messagemodelParam)
                }
            }
        }
    }

    /**
     * Returns true while any dirty bit is still waiting for executeBindings.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Overwrites the bits rather than adding to them. Bit 32 alone is part of every mask tested in
     * executeBindings, so it rebinds every view and attaches the listeners.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L
        }
        super.requestRebind()
    }

    /**
     * Only slot 0, registered for the chat room's fontScale, is observed. Its change sets bit 1,
     * and returning true lets the framework schedule a rebind. Other slots and field ids return
     * false.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        if (localFieldId == 0) {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 1L
                    return true
                }
            }
        }
        return false
    }

    /**
     * Snapshots and clears the dirty bits under the lock, then works from the local copy. A bit
     * set by another thread during the pass therefore waits for the next pass.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val flag: Boolean? = flag
        val messagemodel: ChatMessageModelInView? = messageModel
        val chatroommodel: ChatRoomViewModel? = chatRoomModel
        val flagValue: Boolean
        val messageColor: Int
        val drawable: Drawable?
        val number1Color: Int
        val moreVisibility: Int
        if ((dirtyFlags and 0x3cL) != 0L) {
            // A null flag unboxes to false and is treated like false in every choice below.
            flagValue = ViewDataBinding.safeUnbox(flag)
            if ((dirtyFlags and 0x24L) != 0L) {
                // These bits, and those added for long messages below, only record which branch
                // was taken. No mask tested later in this method includes them.
                dirtyFlags = dirtyFlags or if (flagValue) 8832L else 4416L
            }
            if ((dirtyFlags and 0x24L) != 0L) {
                val messageView = textView1
                // A true flag picks text_black and bg_chat_text_other; false or null picks
                // text_primary and bg_chat_text_mine. The drawable goes to imageView.
                messageColor = if (flagValue) ViewDataBinding.getColorFromResource(messageView, R.color.text_black) else ViewDataBinding.getColorFromResource(messageView, R.color.text_primary)
                val context: Context
                val drawableId: Int
                if (flagValue) {
                    context = imageView.getContext()
                    drawableId = R.drawable.bg_chat_text_other
                } else {
                    context = imageView.getContext()
                    drawableId = R.drawable.bg_chat_text_mine
                }
                drawable = AppCompatResources.getDrawable(context, drawableId)
                if (flagValue) {
                    // textView2 uses the same colour choice for both its text and its links.
                    number1Color = ViewDataBinding.getColorFromResource(textView2, R.color.text_black)
                } else {
                    number1Color = ViewDataBinding.getColorFromResource(textView2, R.color.text_primary)
                }
            } else {
                // These defaults are never applied, because the view updates below test the same
                // 0x24 mask.
                number1Color = 0
                messageColor = 0
                drawable = null
            }
            val messageDirty = dirtyFlags and 0x28L
            if (messageDirty != 0L) {
                val messageText: String? = if (messagemodel != null) messagemodel.message else null
                // the extra views only show for messages longer than 350 characters
                val isLong = (messageText?.length ?: 0) > 350
                if (messageDirty != 0L) {
                    dirtyFlags = dirtyFlags or if (isLong) 2048L else 1024L
                }
                // A 350-character message hides rootView,
                // imageView and message, while a 351-character one shows them.
                moreVisibility = if (!isLong) View.GONE else View.VISIBLE
            } else {
                // This value is not applied, because the visibility update below tests the same
                // 0x28 mask.
                moreVisibility = View.VISIBLE
            }
        } else {
            // Reached only when the font-scale bit alone is set, so in this pass only the text
            // size changes.
            flagValue = false
            number1Color = 0
            messageColor = 0
            moreVisibility = View.VISIBLE
            drawable = null
        }
        var mediumFontSizeFlag = 0.0f
        // 0x31 lies within 0x3d, so this runs whenever the font scale, the chat room model or a
        // full rebind is pending.
        if ((dirtyFlags and 0x3dL) != 0L && (dirtyFlags and 0x31L) != 0L) {
            val mediumFontSize: LiveData<Float>? = if (chatroommodel != null) chatroommodel.fontScale else null
            // Registers fontScale in slot 0, so later changes arrive through onFieldChange as bit
            // 1. Passing a null LiveData drops the earlier registration.
            updateLiveDataRegistration(0, mediumFontSize)
            // A missing fontScale or a null value unboxes to 0f.
            mediumFontSizeFlag = ViewDataBinding.safeUnbox(if (mediumFontSize != null) mediumFontSize.value else null)
        }
        if ((0x28L and dirtyFlags) != 0L) {
            rootView.setVisibility(moreVisibility)
            imageView.setVisibility(moreVisibility)
            textView1.setVisibility(moreVisibility)
        }
        // Listeners are attached only during a full rebind. They need no refresh later, because
        // onClick and onLongClick read the models when they fire.
        if ((0x20L and dirtyFlags) != 0L) {
            imageView.setOnClickListener(mCallback4)
            val container = linkContainer
            val longClickCallback = mLongClickCallback
            // linkContainer gets its long click from a LinkLongClickListener built from the
            // container and mLongClickCallback.
            container.setOnLongClickListener(LinkLongClickListener(container, longClickCallback))
            linkContainer.setOnClickListener(mCallback2)
            textView1.setOnClickListener(mCallback3)
        }
        if ((dirtyFlags and 0x24L) != 0L) {
            imageView.setImageDrawable(drawable)
            textView1.setTextColor(messageColor)
            textView2.setTextColor(number1Color)
            textView2.setLinkTextColor(number1Color)
        }
        if ((dirtyFlags and 0x3cL) != 0L) {
            // A pass with the flag, model, chat room or full-rebind bit set before the chat room
            // model is set leaves the text unset; setting the model marks bit 16 and this runs
            // again.
            val textView = textView2
            // the message text needs a chat room view model
            val viewModel = chatroommodel
            // With no model, no chat room model or a null message, number1 keeps the text and
            // listeners from its previous binding.
            if (messagemodel != null && viewModel != null) {
                val messageText = messagemodel.message
                if (messageText != null) {
                    // One BooleanRef is shared by the long-click listener and the three link
                    // dispatchers, so all of them see the same flag value.
                    val longClicked = kotlin.jvm.internal.Ref.BooleanRef()
                    val shownText: String
                    // Example: a 400-character message shows its first 350 characters plus "...",
                    // 353 characters in all, while a 350-character message is shown whole.
                    if (messageText.length > 350) {
                        shownText = messageText.substring(0, 350) + "..."
                    } else {
                        // Each space becomes a no-break space, one character for one, so the
                        // length is unchanged and the substring keeps the whole text. The no-break
                        // spaces keep the text from wrapping at spaces.
                        shownText = messageText.replace(" ", "\u00a0").substring(0, messageText.lastIndex + 1)
                    }
                    textView.setText(shownText)
                    // Replaces the long-click listener of textView2 on every run of this block,
                    // using the flag already unboxed above.
                    textView.setOnLongClickListener(ChatLongClickListener(longClicked, viewModel, messagemodel, flagValue))
                    // ChatActionDispatcher receives the full messageText, while textView2 shows
                    // the possibly shortened text.
                    setLinkifyWithCallbacks(textView, ChatActionDispatcher(0, messageText, longClicked, viewModel), ChatCallbackDispatcher(viewModel, longClicked, 1), ScreenActionDispatcher(viewModel, longClicked, 0))
                }
            }
        }
        if ((dirtyFlags and 0x31L) != 0L) {
            // mediumFontSizeFlag was read earlier in this same pass under a condition that holds
            // whenever this mask matches.
            setScaledTextSize(textView2, mediumFontSizeFlag, 16)
        }
    }
}
