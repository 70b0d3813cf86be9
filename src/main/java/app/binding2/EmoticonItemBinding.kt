/*
 * Binds one emoticon cell: it shows the emoticon's image in an ImageView and, on tap, hands that
 * emoticon to the chat room view model. The two setters record which input changed as a bit in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views that the set bits affect. Taps go through ClickListener back to
 * onClick, which reads both fields at tap time.
 */
package app.binding2

import callback.ClickListener
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.chat.image.loadEmoticon
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.EmoticonModel

class EmoticonItemBinding private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>) : EmoticonBinding2(bindingComponent, view, 0), ClickListener.ClickHandler {

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null))

    /**
     * Bit 0x1 marks the emoticon, 0x2 the view model and 0x4 a full refresh. The field starts at
     * -1 (every bit set) until invalidateAll in init replaces it with 0x4.
     */
    @JvmField
    var mDirtyFlags = -1L
    @JvmField
    val emoticonImage: ImageView
    @JvmField
    val mClickCallback1: ClickListener

    init {
        (bindings[0] as ConstraintLayout).tag = null
        // The tag was only needed to find the view while mapping, so it is cleared here.
        emoticonImage = (bindings[1] as ImageView).also { it.tag = null }
        setRootTag(view)
        mClickCallback1 = ClickListener(this, 1)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun setEmoticon(emoticon: EmoticonModel?) {
        this.emoticon = emoticon
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(34)
        super.requestRebind()
    }

    override fun setChatRoomViewModel(chatRoomViewModel: ChatRoomViewModel?) {
        this.chatRoomViewModel = chatRoomViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(123)
        super.requestRebind()
    }

    public override fun onFieldChange(fieldId: Int, fieldObject: Any?, fieldIndex: Int): Boolean {
        return false
    }

    public override fun executeBindings() {
        var flags: Long
        var emoticonVar: EmoticonModel?
        synchronized(this) {
            flags = mDirtyFlags
            mDirtyFlags = 0
        }
        emoticonVar = emoticon
        // Only invalidateAll sets 0x4, so the click listener is attached on the first pass and not
        // again on later emoticon changes.
        if (flags and 0x4L != 0L) {
            emoticonImage.setOnClickListener(mClickCallback1)
        }
        // Mask 0x5 reloads the image for a new emoticon or a full refresh. Setting only the view
        // model (0x2) leaves the image alone, since onClick reads the view model when tapped.
        if (flags and 0x5L != 0L) {
            emoticonImage.loadEmoticon(emoticonVar, false)
        }
    }

    override fun onClick(callbackId: Int, view: View?) {
        val emoticonVar = emoticon
        val chatRoomViewModelVar = chatRoomViewModel
        // A tap before the view model is set does nothing.
        if (chatRoomViewModelVar != null) {
            chatRoomViewModelVar.selectedEmoticon.value = emoticonVar
            chatRoomViewModelVar.isUploading.value = false
        }
    }

}
