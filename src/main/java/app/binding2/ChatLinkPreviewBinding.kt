/*
 * Binds a chat message's link metadata into a preview row: the title goes into nameText, the URL
 * into a second text view and the preview image into avatarView, and tapping the row passes the
 * URL to the view model. setMessage and setViewModel record what changed as bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the object's lock
 * and updates only the views tied to them. The click listener is attached once, on the full bind
 * that invalidateAll in init requests.
 */
package app.binding2

import coil.Coil
import coil.request.ImageRequest
import coil.decode.SvgDecoder
import callback.ClickListener
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.data.datasource.local.entity.MessageMetaData
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.makeramen.roundedimageview.RoundedImageView

class ChatLinkPreviewBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : ChatProfileBinding(component, view, os[2] as TextView, os[1] as RoundedImageView), ClickListener.ClickHandler {

    /**
     * Starts with every bit set, but init ends in invalidateAll(), which replaces it with 0x4.
     */
    var mDirtyFlags: Long = -1

    val mboundView0: LinearLayout
    val mboundView3: TextView
    val mCallback22: ClickListener

    /**
     * The four mapped slots are the root LinearLayout at 0, the image view at 1, the name text at
     * 2 and the subtitle text at 3, which the primary constructor casts in that order.
     */
    constructor(component: DataBindingComponent?, view: View)
            : this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, null))

    init {
        this.avatarView.tag = null
        this.nameText.tag = null
        this.mboundView0 = os[0] as LinearLayout
        this.mboundView0.tag = null
        this.mboundView3 = os[3] as TextView
        this.mboundView3.tag = null
        this.setRootTag(view)
        // A single callback with id 1 serves the whole row, so onClick ignores which.
        this.mCallback22 = ClickListener(this, 1)
        invalidateAll()
    }

    override fun setMessage(message: ChatMessageModelInView?) {
        this.message = message
        synchronized(this) {
            // Flag bits: 0x1 means the message changed, 0x2 means the view model changed, and 0x4
            // is the initial full bind set by invalidateAll(). The mask 0x5 therefore means the message or the
            // first bind.
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(26)
        requestRebind()
    }

    override fun setViewModel(viewModel: ChatRoomViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(123)
        requestRebind()
    }

    /**
     * Does nothing unless both a view model and message metadata are present, and reads the
     * current fields at click time rather than the last bound values.
     */
    override fun onClick(which: Int, sourceView: View) {
        val viewModel = this.viewModel
        val messageModel = this.message
        if (viewModel != null) {
            val metaData = messageModel?.metaData
            if (metaData != null) {
                viewModel.handleUrl(metaData.url)
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Taking the flags and zeroing them under the lock means a setter that runs during this
        // pass marks a new rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val messageModel = this.message
        var statusText: String? = null
        val haveMetaData: Boolean
        val metaData: MessageMetaData?
        if ((dirtyFlags and 0x5L) != 0L) {
            metaData = messageModel?.metaData
            haveMetaData = metaData != null
            if ((dirtyFlags and 0x5L) != 0L) {
                // Example: after setMessage the flags are 0x1; with metadata they become 0x51, so
                // the 0x10 and 0x40 checks below read the URL and title; without it they become
                // 0x29 and both stay null.
                dirtyFlags = if (haveMetaData) dirtyFlags or 0x50L else dirtyFlags or 0x28L
            }
        } else {
            haveMetaData = false
            metaData = null
        }

        val messageMetaDataUrl = if ((dirtyFlags and 0x10L) != 0L && metaData != null) metaData.url else null
        val messageMetaDataTitle = if ((dirtyFlags and 0x40L) != 0L && metaData != null) metaData.title else null

        val haveMessage = (dirtyFlags and 0x5L) != 0L
        val statusTextSubtitle: String?
        if (haveMessage) {
            // Without metadata both texts are set to the empty string, clearing whatever the views
            // showed before.
            statusText = if (haveMetaData) messageMetaDataTitle else ""
            statusTextSubtitle = if (haveMetaData) messageMetaDataUrl else ""
        } else {
            statusTextSubtitle = null
        }
        if (haveMessage) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(nameText, statusText)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView3, statusTextSubtitle)

            val avatarImage = this.avatarView
            // Metadata present makes the image view visible before the load is queued, while a
            // message with no metadata hides it.
            if (metaData != null) {
                val image = metaData.image
                avatarImage.visibility = View.VISIBLE
                // A blank image URL falls back to a bundled drawable
                val imageResult: Any? = if (!image.isNullOrBlank()) {
                    val imageLoader = Coil.imageLoader(avatarImage.context)
                    val builder = ImageRequest.Builder(avatarImage.context)
                    builder.data(image)
                    builder.target(avatarImage)
                    builder.decoderFactory(SvgDecoder.Factory(false))
                    builder.placeholder(R.drawable.bg_image_placeholder)
                    builder.crossfade(800)
                    imageLoader.enqueue(builder.build())
                    Unit
                } else {
                    val imageLoader = Coil.imageLoader(avatarImage.context)
                    val builder = ImageRequest.Builder(avatarImage.context)
                    builder.data(R.drawable.ic_link_preview_default)
                    builder.target(avatarImage)
                    builder.crossfade(600)
                    builder.placeholder(R.drawable.bg_image_placeholder)
                    imageLoader.enqueue(builder.build())
                }
                if (imageResult == null) {
                    avatarImage.visibility = View.GONE
                }
            } else {
                avatarImage.visibility = View.GONE
            }
        }
        // Only the full bind from invalidateAll attaches the listener; later message or view model
        // changes reuse the one already set.
        if ((dirtyFlags and 0x4L) != 0L) {
            this.mboundView0.setOnClickListener(this.mCallback22)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if(mDirtyFlags == 0L) false else true
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * No observable fields are registered, so changes arrive only through the two setters.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }
}
