/*
 * Binds one notice message entity and the chat room view model to a notice banner layout. Each
 * setter records a dirty bit under the instance lock and asks for a rebind. executeBindings then
 * reads and clears those bits, works out texts, visibilities, line limits and the badge drawable,
 * and applies them to the views. It also sizes or animates the image view and loads an emoticon or
 * thumbnail into it with Coil. Click listeners are attached only on a full rebind and all route
 * through onClick by an integer id, while the visible-state LiveData is observed through
 * registration slot 0, which feeds onFieldChange.
 */
package app.binding2

import kotlin.coroutines.EmptyCoroutineContext
import coil.Coil
import coil.request.ImageRequest
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import androidx.appcompat.content.res.AppCompatResources
import callback.ClickListener
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.SparseIntArray
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.chat.image.loadAttachFileIcon
import app.chat.image.SizeAnimationListener
import app.chat.image.SizeAnimationUpdateListener
import app.chatroom.ui.ChangeNoticeMessageScaleJob
import app.chatroom.ui.ToggleNoticeFoldCoroutine
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.data.datasource.local.entity.NoticeMessageEntity
import com.evladex.daouoffice.chat.data.model.ChatMessageAttachFileData
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomEffect
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.IChatMessage
import com.evladex.daouoffice.webapps.domain.model.AttachFile

/**
 * Slots 2 to 9 of the mapped bindings array go to the superclass views. Slots 0, 1, 10 and 11 are
 * handled in init, and slots 12 to 14 come from viewsWithIds and are not kept.
 */
class NoticeMessageBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
    )
      : NoticeMessageBinding(bindingComponent, root
        , bindings[7] as AppCompatTextView
        , bindings[8] as AppCompatImageView
        , bindings[4] as ConstraintLayout
        , bindings[5] as ImageView
        , bindings[6] as TextView
        , bindings[3] as ImageView
        , bindings[2] as AppCompatTextView
        , bindings[9] as AppCompatTextView
      )
, ClickListener.ClickHandler {
    /**
     * Bits: 1 visible state, 2 notice message, 4 view model, 8 full rebind. The initial -1 is
     * replaced by 8 when init calls invalidateAll.
     */
    var dirtyFlags: Long = -1

    /**
     * Each listener carries the id that onClick switches on. Which view it is attached to is
     * decided in executeBindings, not by the field name.
     */
    val cancelClickListener: ClickListener
    val bodyClickListener: ClickListener
    val timeClickListener: ClickListener
    val deleteClickListener: ClickListener
    val moreClickListener: ClickListener
    val thumbnailClickListener: ClickListener
    val iconClickListener: ClickListener

    /**
     * mapBindings fills 15 slots, indices 0 to 14, which the primary constructor and init read by
     * position.
     */
    constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewsWithIds))

    /**
     * Only bit 2 is set here, which makes the next executeBindings recompute every text and
     * visibility derived from the message.
     */
    override fun setNoticeMessage(noticeMessage: NoticeMessageEntity?) {
        this.mNoticeMessage = noticeMessage
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2
        }
        this.notifyPropertyChanged(77)
        this.requestRebind()
    }

    /**
     * Bit 4 alone does not reach the 0xa-masked blocks, so a new view model only re-registers the
     * visible state, rereads baseUrl and reruns the image sizing and loading.
     */
    override fun setChatRoomState(viewModel: ChatRoomViewModel?) {
        this.mChatRoomState = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 4
        }
        this.notifyPropertyChanged(123)
        this.requestRebind()
    }

    val rootLayout: ConstraintLayout
    val timeText: AppCompatTextView
    val moreButton: AppCompatImageView
    /**
     * Clearing each tag removes the markers that mapBindings used to find the views, so they are
     * not matched again.
     */
    init {
        this.actionText.setTag(null)
        this.badgeImage.setTag(null)
        this.contentLayout.setTag(null)
        this.closeIcon.setTag(null)
        this.bodyText.setTag(null)
        this.iconImage.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.rootLayout = bindings[1] as ConstraintLayout
        this.rootLayout.setTag(null)
        this.timeText = bindings[10] as AppCompatTextView
        this.timeText.setTag(null)
        this.moreButton = bindings[11] as AppCompatImageView
        this.moreButton.setTag(null)
        this.dismissText.setTag(null)
        this.titleText.setTag(null)
        setRootTag(root)
        // Ids 1 to 7 here must match the cases in onClick.
        this.cancelClickListener = ClickListener(this, 5)
        this.bodyClickListener = ClickListener(this, 1)
        this.timeClickListener = ClickListener(this, 6)
        this.deleteClickListener = ClickListener(this, 2)
        this.moreClickListener = ClickListener(this, 7)
        this.thumbnailClickListener = ClickListener(this, 3)
        this.iconClickListener = ClickListener(this, 4)
        invalidateAll()

    }
    /**
     * Each case copies the fields into locals first, so one click works on a single consistent
     * pair of values even if a setter runs at the same time.
     */
    override fun onClick(sourceView: Int, callbackArg_0: android.view.View?) {
        when(sourceView) {
            // Bound to dismissText, the message body.
            1 -> {
                // localize variables for thread safety
                // viewModel
                val mChatRoomState = this.mChatRoomState
                // noticeMessage
                val noticeMessage = this.mNoticeMessage
                // viewModel != null
                if (mChatRoomState != null && noticeMessage != null) {
                    mChatRoomState.showFullMessage(noticeMessage)
                }
            }
            // Bound to iconImage. It opens the image viewer on a one-element list at index 0, and
            // a missing name or cryptId becomes an empty string.
            2 -> {
                // localize variables for thread safety
                // viewModel
                val mChatRoomState = this.mChatRoomState
                // noticeMessage
                val noticeMessage = this.mNoticeMessage
                // viewModel != null
                if (mChatRoomState != null) {
                    val chatMessageAttachFileModel = noticeMessage!!.chatMessageAttachFileModel
                    if (chatMessageAttachFileModel != null) {
                        val fileList = arrayListOf(
                                AttachFile(
                                        chatMessageAttachFileModel.getImagePreviewUrl(mChatRoomState.currentUserSeq),
                                        chatMessageAttachFileModel.name ?: "",
                                        chatMessageAttachFileModel.cryptId ?: ""
                                )
                        )
                        val effect = ChatRoomEffect.ImageViewer(fileList, 0)

                        mChatRoomState.uiEvent.setValue(effect)
                    }
                }
            }
            // Bound to contentLayout, the attachment row. It emits a download effect for the
            // message's attachment.
            3 -> {
                // localize variables for thread safety
                // viewModel
                val mChatRoomState = this.mChatRoomState
                // noticeMessage
                val noticeMessage: IChatMessage? = this.mNoticeMessage
                // viewModel != null
                if (mChatRoomState != null) {
                    val chatMessageAttachFileModel = noticeMessage!!.chatMessageAttachFileModel
                    if (chatMessageAttachFileModel != null) {
                        val effect = ChatRoomEffect.AttachFileDownloader(chatMessageAttachFileModel)
                        mChatRoomState.uiEvent.setValue(effect)
                    }
                }
            }
            // Bound to badgeImage. It starts the scale-change job in the view model's coroutine
            // scope.
            4 -> {
                // localize variables for thread safety
                // viewModel
                val mChatRoomState = this.mChatRoomState
                // viewModel != null
                if (mChatRoomState != null) {
                    mChatRoomState.launch(
                            EmptyCoroutineContext) {
                            ChangeNoticeMessageScaleJob(mChatRoomState).execute() }
                }
            }
            // Bound to titleText. Setting the visible state to false also reaches onFieldChange
            // through the slot 0 observer, which sets bit 1.
            5 -> {
                // localize variables for thread safety
                // viewModel
                val mChatRoomState = this.mChatRoomState
                // viewModel != null
                if (mChatRoomState != null) {
                    mChatRoomState.noticeMessageContainer.noticeMessageVisibleState.setValue(false)
                }
            }
            // Ids 6 (timeText) and 7 (moreButton) both launch the same fold toggle.
            6 -> {
                // localize variables for thread safety
                // viewModel
                val mChatRoomState = this.mChatRoomState
                // viewModel != null
                if (mChatRoomState != null) {
                    mChatRoomState.launch(
                            EmptyCoroutineContext,
                            ToggleNoticeFoldCoroutine(mChatRoomState, null))
                }
            }
            7 -> {
                // localize variables for thread safety
                // viewModel
                val mChatRoomState = this.mChatRoomState
                // viewModel != null
                if (mChatRoomState != null) {
                    mChatRoomState.launch(
                            EmptyCoroutineContext,
                            ToggleNoticeFoldCoroutine(mChatRoomState, null))
                }
            }
        }
    }
    /**
     * All view updates happen here on the rebind pass, driven only by the dirty bits captured at
     * its start.
     */
    public override fun executeBindings() {
        // The field is copied and zeroed inside the lock, so bits set by setters during this pass
        // stay pending for the next pass instead of being lost.
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val noticeMessage = this.mNoticeMessage
        val mChatRoomState = this.mChatRoomState
        var foldedVisibility = 0
        var hasImage = false
        var emoticonName: String? = null
        var deleted = false
        var attachFileName: String? = null
        var scaleDrawable: Drawable? = null
        var maxLines = 0
        var expandedVisibility = 0
        var noEmoticon = false
        var imageBaseUrl: String? = null
        var noticeVisible = false
        var attachFileModel: ChatMessageAttachFileData? = null
        var unfoldedVisibility = 0
        var attachFileVisibility = 0
        var sendUserName: String? = null
        // flag bits: 1 visible state, 2 noticeMessage, 4 viewModel, 8 full rebind
        if ((dirtyFlags and 0xfL) != 0L) {
            // The 0xa mask means the message changed or a full rebind was requested. Only then are
            // the message-derived values recomputed.
            if ((dirtyFlags and 0xaL) != 0L) {
                var hasAttachFile = false
                var minimized = false
                var folded = false
                if (noticeMessage != null) {
                    attachFileModel = noticeMessage.chatMessageAttachFileModel
                    hasAttachFile = noticeMessage.hasAttachFile
                    minimized = noticeMessage.isMinimized
                    hasImage = noticeMessage.hasImage
                    emoticonName = noticeMessage.emoticonName
                    deleted = noticeMessage.isDeleted
                    sendUserName = noticeMessage.sendUserName
                    folded = noticeMessage.isFolded
                }
                // These OR-ed branch bits are local to this pass. Of them, only 0x10, 0x400 and
                // 0x2000000 are read later, at the show and message decisions.
                dirtyFlags = dirtyFlags or (if (hasAttachFile) 8192L else 4096L)
                if ((dirtyFlags and 0xaL) != 0L) {
                    dirtyFlags = dirtyFlags or (if (minimized) 8945664L else 4472832L)
                }
                if ((dirtyFlags and 0xaL) != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasImage) 0x20L else 0x10L)
                }
                if ((dirtyFlags and 0xaL) != 0L) {
                    dirtyFlags = dirtyFlags or (if (deleted) 0x800L else 0x400L)
                }
                if ((dirtyFlags and 0xaL) != 0L) {
                    dirtyFlags = dirtyFlags or (if (folded) 131584L else 65792L)
                }
                attachFileName = attachFileModel?.name
                attachFileVisibility = if (hasAttachFile) View.VISIBLE else View.GONE
                // Example: isMinimized true gives the minimize icon, maxLines 1 and GONE for
                // actionText, timeText and titleText.
                scaleDrawable = AppCompatResources.getDrawable(badgeImage.context, if (minimized) R.drawable.ic_notice_minimize else R.drawable.ic_notice_expand)
                maxLines = if (minimized) 1 else 3
                expandedVisibility = if (minimized) View.GONE else View.VISIBLE
                noEmoticon = emoticonName == null
                // Example: isFolded true hides rootLayout and shows moreButton. False does the
                // reverse.
                foldedVisibility = if (folded) View.VISIBLE else View.GONE
                unfoldedVisibility = if (folded) View.GONE else View.VISIBLE
                if ((dirtyFlags and 0xaL) != 0L) {
                    dirtyFlags = dirtyFlags or (if (noEmoticon) 0x2000000L else 0x1000000L)
                }
            }
            val noticeMessageContainer = mChatRoomState?.noticeMessageContainer
            imageBaseUrl = mChatRoomState?.baseUrl
            val visibleState = noticeMessageContainer?.noticeMessageVisibleState
            // Registering slot 0 makes later changes of this LiveData arrive in onFieldChange with
            // localFieldId 0.
            updateLiveDataRegistration(0, visibleState)
            // A missing view model, container or value unboxes to false, which sends the sizing
            // step to its animated branch.
            noticeVisible = ViewDataBinding.safeUnbox(visibleState?.value as Boolean?)
        }
        // the message is shown only without emoticon and attach file
        var showMessage = (dirtyFlags and 0x2000000L) != 0L && attachFileModel == null
        var showImage = (dirtyFlags and 0x10L) != 0L && emoticonName != null
        var messageString: String? = if ((dirtyFlags and 0x400L) != 0L && noticeMessage != null) noticeMessage.message else null
        val imageVisibility: Int
        val messageVisibility: Int
        // Example: no emoticon, no attachment, not deleted gives showMessage true and showImage
        // false, so dismissText shows the message and iconImage is GONE.
        if ((dirtyFlags and 0xaL) != 0L) {
            if (hasImage) {
                showImage = true
            }
            if (deleted) {
                messageString = dismissText.resources.getString(R.string.chat_message_deleted)
            }
            if (!noEmoticon) {
                showMessage = false
            }
            dirtyFlags = dirtyFlags or (if (showImage) 128L else 64L)
            imageVisibility = if (showImage) View.VISIBLE else View.GONE
            if ((dirtyFlags and 0xaL) != 0L) {
                dirtyFlags = dirtyFlags or (if (showMessage) 2097152L else 1048576L)
            }
            messageVisibility = if (showMessage) View.VISIBLE else View.GONE
        } else {
            messageString = null
            imageVisibility = View.VISIBLE
            messageVisibility = View.VISIBLE
        }
        if ((dirtyFlags and 0xaL) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(actionText, sendUserName)
            this.actionText.setVisibility(expandedVisibility)
            this.badgeImage.setImageDrawable(scaleDrawable)
            this.contentLayout.setVisibility(attachFileVisibility)
            closeIcon.loadAttachFileIcon(attachFileModel)
            this.bodyText.setMaxLines(maxLines)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(bodyText, attachFileName)
            this.iconImage.setVisibility(imageVisibility)
            this.rootLayout.setVisibility(unfoldedVisibility)
            this.timeText.setVisibility(expandedVisibility)
            this.moreButton.setVisibility(foldedVisibility)
            this.dismissText.setMaxLines(maxLines)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(dismissText, messageString)
            this.dismissText.setVisibility(messageVisibility)
            this.titleText.setVisibility(expandedVisibility)
        }
        // Only a full rebind (bit 8) attaches listeners, so a setter call alone never re-wires
        // them.
        if ((dirtyFlags and 8) != 0.toLong()) {
            this.badgeImage.setOnClickListener(iconClickListener)
            this.contentLayout.setOnClickListener(thumbnailClickListener)
            this.iconImage.setOnClickListener(deleteClickListener)
            this.timeText.setOnClickListener(timeClickListener)
            this.moreButton.setOnClickListener(moreClickListener)
            this.dismissText.setOnClickListener(bodyClickListener)
            this.titleText.setOnClickListener(cancelClickListener)
        }
        // This step runs on any dirty bit, including visible-state-only changes, as long as a
        // message is set.
        if ((dirtyFlags and 0xfL) != 0L) {
            val view: ImageView = iconImage
            if (noticeMessage != null) {
                val minimizedSize = view.resources.getDimensionPixelSize(R.dimen.notice_image_minimized)
                val expandedSize = view.resources.getDimensionPixelSize(R.dimen.notice_image_expanded)
                // resize directly while visible, otherwise animate the size change
                if (noticeMessage.isMinimized) {
                    // Both sizes come from dimension resources. The animated branches pass
                    // expanded then minimized, or minimized then expanded, into the listener that
                    // resizes the view.
                    if (noticeVisible) {
                        view.layoutParams.height = minimizedSize
                        view.layoutParams.width = minimizedSize
                    } else {
                        // Each call starts a new 150 ms linear animator from 0 to 1, and no
                        // earlier animator is cancelled here.
                        val interpolator = LinearInterpolator()
                        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        animator.addUpdateListener(SizeAnimationListener(expandedSize, minimizedSize, view))
                        animator.setDuration(150L)
                        animator.setInterpolator(interpolator)
                        animator.start()
                    }
                } else if (noticeVisible) {
                    view.layoutParams.height = expandedSize
                    view.layoutParams.width = expandedSize
                } else {
                    val interpolator = LinearInterpolator()
                    val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                    animator.addUpdateListener(SizeAnimationUpdateListener(minimizedSize, expandedSize, view))
                    animator.setDuration(150L)
                    animator.setInterpolator(interpolator)
                    animator.start()
                }
                // Emoticons take precedence over image thumbnails, and they load even when the
                // notice is not visible.
                if (noticeMessage.hasEmoticon) {
                    val emoticonFileName = noticeMessage.emoticonName
                    val extension = if (emoticonFileName != null && emoticonFileName.endsWith(".png", false)) "" else ".gif"
                    val uri = Uri.parse("file:///android_asset/emoticons/" + noticeMessage.emoticonName + extension)
                    val imageLoader = Coil.imageLoader(view.context)
                    val requestBuilder = ImageRequest.Builder(view.context)
                    requestBuilder.data(uri)
                    requestBuilder.target(view)
                    // From API 28 the platform ImageDecoder-based decoder is used, otherwise
                    // Coil's GifDecoder.
                    requestBuilder.decoderFactory(if (Build.VERSION.SDK_INT >= 28) ImageDecoderDecoder.Factory() else GifDecoder.Factory())
                    requestBuilder.placeholder(R.drawable.bg_image_placeholder)
                    requestBuilder.crossfade(400)
                    imageLoader.enqueue(requestBuilder.build())
                } else if (noticeMessage.hasImage && noticeVisible && imageBaseUrl != null) {
                    val noticeAttachFileModel = noticeMessage.chatMessageAttachFileModel
                    val imageUrl = imageBaseUrl + noticeAttachFileModel?.thumbnail
                    val imageLoader = Coil.imageLoader(view.context)
                    val requestBuilder = ImageRequest.Builder(view.context)
                    requestBuilder.data(imageUrl)
                    requestBuilder.target(view)
                    requestBuilder.placeholder(R.drawable.bg_image_placeholder)
                    requestBuilder.crossfade(600)
                    imageLoader.enqueue(requestBuilder.build())
                }
                // Needed so that direct writes to layoutParams above take effect. The animated
                // branches rely on their listeners instead.
                view.requestLayout()
            }
        }
    }
    /**
     * True whenever any bit is still set, including the branch bits OR-ed into the field.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0.toLong()) {
                return false
            }
        }
        return true
    }
    /**
     * This assigns 8 rather than OR-ing it, so any pending partial bits are replaced by one full
     * rebind that covers them.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }
    /**
     * Only slot 0, the visible-state LiveData, is registered, so every other id reports no change.
     */
    public override fun onFieldChange(
            localFieldId: Int,
            `object`: Any?,
            fieldId: Int,
    )
            : Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeNoticeMessageContainerNoticeMessageVisibleState(fieldId)
            }
        }
        return false
    }
    private fun onChangeNoticeMessageContainerNoticeMessageVisibleState(
            fieldId: Int,
    )
            : Boolean {
        // Only field id 0 marks bit 1 and returns true to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1
            }
            return true
        }
        return false
    }
    /**
     * These ids have no field on this class. They are listed so mapBindings places their views
     * into slots 12 to 14.
     */
    companion object {
        @JvmField
        val viewsWithIds: SparseIntArray = SparseIntArray()
        init {
            viewsWithIds.put(R.id.textChatEvent, 12);
            viewsWithIds.put(R.id.linImg, 13);
            viewsWithIds.put(R.id.bottomGuideline, 14);
        }
    }
}
