/*
 * Binds one chat file message row to its ChatMessageModelInView, its pinned flag and its
 * ChatRoomViewModel, using the data binding dirty-flag scheme. Each setter, and each change of the
 * room's useMobileAttach LiveData, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under a lock and updates only the view groups
 * they cover. Clicks come back through ClickListener ids into onClick, and long clicks into
 * onLongClick; both forward the current message to the room view model. invalidateAll must run
 * once at construction so that the first pass attaches the listeners.
 */
package app.binding2

import androidx.appcompat.content.res.AppCompatResources
import com.evladex.daouoffice.R
import kotlin.coroutines.EmptyCoroutineContext
import app.binding.setCountText
import app.binding.setOnLongClickAction
import app.binding.setTimeWithAmPm
import callback.ClickListener
import callback.LongClickCallback
import androidx.databinding.adapters.TextViewBindingAdapter
import android.graphics.drawable.Drawable
import android.text.format.Formatter
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.chat.image.loadAttachFileIcon
import app.chat.image.setSizeText
import app.chatroom.ui.CancelMessageCoroutine
import com.evladex.daouoffice.chat.data.model.ChatMessageAttachFileData
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.mikhaellopez.circularprogressbar.CircularProgressBar

/**
 * The base binding receives its views by fixed slot in the bindings array. These slot numbers, and
 * the ones read in init, must match the order that mapBindings produces for the 16-view layout.
 */
class ChatMessageFileItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ChatMessageBinding2(
    bindingComponent,
    view,
    bindings[1] as ConstraintLayout?,
    bindings[13] as AppCompatTextView?,
    bindings[9] as LinearLayout?,
    bindings[8] as ConstraintLayout?,
    bindings[3] as ImageView?,
    bindings[5] as TextView?,
    bindings[10] as LinearLayout?,
    bindings[11] as LinearLayout?,
    bindings[6] as TextView?,
    bindings[12] as AppCompatTextView?
), ClickListener.ClickHandler, LongClickCallback.Listener {

    // maps the 16 views of the layout before handing them to the base binding
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 16, null, sViewsWithIds)
    )

    // views
    val progressBar: CircularProgressBar
    val fileIconView: ImageView
    val fileContainer: ConstraintLayout

    // listeners
    val downloadClickListener: ClickListener
    /**
     * Like downloadClickListener with id 3, these listeners pass the id given in init to onClick:
     * 4, 5 and 2. messageClickListener goes to onLongClick instead.
     */
    val previewClickListener: ClickListener
    val deleteClickListener: ClickListener
    val messageClickListener: LongClickCallback
    val retryClickListener: ClickListener
    /**
     * Bits: 0x1 means the useMobileAttach value changed, 0x2 pinned, 0x4 chat message, 0x8 room
     * state, 0x10 full rebind. The field starts at -1 so pending bindings report true until init's
     * invalidateAll replaces it with 0x10.
     */
    var mDirtyFlags: Long = -1L

    /**
     * Reads under the same lock the setters use. Any nonzero value means executeBindings still has
     * work to do.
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
     * Bit 0x10 falls inside every mask executeBindings tests (0x12, 0x14, 0x1d, 0x10), so this
     * alone rebinds everything and rewires the listeners. It replaces pending bits rather than
     * adding to them.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 16
        }
        requestRebind()
    }

    /**
     * Field id 0 is the slot under which executeBindings registers the room's useMobileAttach
     * LiveData. Returning true requests a rebind; any other id returns false.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelUseMobileAttach(
                `object` as LiveData<Boolean>?,
                fieldId
            )
        }
        return false
    }

    private fun onChangeViewModelUseMobileAttach(
        ViewModelUseMobileAttach: LiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        // This sets bit 0x1, which lies only inside mask 0x1d, so only the download and
        // file-action visibilities are recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x4 is in masks 0x14 and 0x1d, so a new message refreshes all text, progress and
     * visibility views. 26 is the binding property id reported to observers.
     */
    override fun setChatMessage(chatMessage: ChatMessageModelInView?) {
        this.mChatMessage = chatMessage
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(26)
        requestRebind()
    }

    /**
     * Bit 0x2 is only in mask 0x12, so changing pinned swaps just the row background.
     */
    override fun setPinned(pinned: Boolean?) {
        this.mPinned = pinned
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(44)
        requestRebind()
    }

    /**
     * Bit 0x8 is only in mask 0x1d. It re-registers the new room's useMobileAttach LiveData and
     * recomputes the download and file-action visibilities.
     */
    override fun setChatRoomState(chatRoomState: ChatRoomViewModel?) {
        this.mChatRoomState = chatRoomState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(123)
        requestRebind()
    }

    /**
     * The message is passed even when it is null. Without a room state the long click does
     * nothing.
     */
    override fun onLongClick() {
        val data = mChatMessage
        mChatRoomState?.onMessageLongClick(data, false)
    }

    /**
     * Every branch does nothing while no room state is set. Ids 4 and 5 also need a message, while
     * ids 2 and 3 assume a message is present.
     */
    override fun onClick(v: Int, view: View?) {
        val message = mChatMessage
        val roomState = mChatRoomState
        when (v) {
            // Id 2 comes from retryClickListener on iconImage, which is shown only while the file
            // is loading. It starts CancelMessageCoroutine in the room view model's own coroutine
            // scope.
            2 -> if (roomState != null) {
                roomState.launch(EmptyCoroutineContext, CancelMessageCoroutine(roomState, message!!, null))
            }
            // Id 3 (avatarLayout) posts the message to downloadFileEvent for its observers. Id 4
            // (reactionLayout) opens the file, and id 5 (attachmentLayout) shows its preview.
            3 -> if (roomState != null) {
                roomState.downloadFileEvent.setValue(message!!)
            }
            4 -> if (roomState != null && message != null) {
                roomState.openAttachFile(message)
            }
            5 -> if (roomState != null && message != null) {
                roomState.showFilePreview(message.chatMessageAttachFileModel)
            }
        }
    }

    public override fun executeBindings() {
        // The snapshot and reset happen inside the lock, so a setter racing with this pass sets
        // fresh bits that trigger another rebind instead of being lost.
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val pinned: Boolean? = mPinned
        val message: ChatMessageModelInView? = mChatMessage
        val roomState: ChatRoomViewModel? = mChatRoomState
        var backgroundDrawable: Drawable? = null
        // Mask 0x12 means pinned changed or a full rebind. safeUnbox turns a null pinned into
        // false, which gives the plain file background. The high bits OR'd in here and below only
        // record which branch was taken; only 0x80000 is read again.
        if ((dirtyFlags and 0x12L) != 0L) {
            val isPinned = ViewDataBinding.safeUnbox(pinned)
            if ((dirtyFlags and 0x12L) != 0L) {
                dirtyFlags = dirtyFlags or (if (isPinned) 0x4000000L else 0x2000000L)
            }
            // pinned messages get their own background
            val backgroundRes = if (isPinned) R.drawable.bg_chat_message_pinned else R.drawable.bg_chat_file_message
            backgroundDrawable = AppCompatResources.getDrawable(rootLayout.context, backgroundRes)
        }
        // These defaults apply when the message or its attachment is null: zero counts and sizes,
        // no name, and visibility 0, which equals View.VISIBLE.
        var unreadCount = 0
        var createdAt: String? = null
        var attachFileModel: ChatMessageAttachFileData? = null
        var fileContainerVisibility = 0
        var fileIconVisibility = 0
        var shortTime: String? = null
        var existInDevice = false
        var useMobileAttach = false
        var timeVisibility = 0
        var openVisibility = 0
        var previewVisibility = 0
        var sizeText: String? = null
        var name: String? = null
        var progress = 0
        var loadingVisibility = 0
        var currentFileSize = 0
        var fileLoading = false
        var fileSize = 0
        // Mask 0x1d covers the LiveData value, message, room and full rebind. The inner 0x14 block
        // re-reads message fields only for a message change or a full rebind.
        if ((dirtyFlags and 0x1dL) != 0L) {
            if ((dirtyFlags and 0x14L) != 0L) {
                var shouldHideContainer = false
                var shouldRenderTime = false
                if (message != null) {
                    shouldHideContainer = message.shouldHideFileDownloadAndPreviewContainer
                    unreadCount = message.unreadCount
                    createdAt = message.createdAt
                    attachFileModel = message.chatMessageAttachFileModel
                    progress = message.progress
                    currentFileSize = message.currentFileSize
                    fileLoading = message.isFileLoading
                    shouldRenderTime = message.shouldRenderTime
                }
                if ((dirtyFlags and 0x14L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (shouldHideContainer) 0x4000L else 0x2000L)
                }
                if ((dirtyFlags and 0x14L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (fileLoading) 0x1041000L else 0x820800L)
                }
                if ((dirtyFlags and 0x14L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (shouldRenderTime) 0x400L else 0x200L)
                }
                // Loading swaps the file icon for the progress bar and iconImage. For example,
                // isFileLoading true gives fileIconVisibility GONE and loadingVisibility VISIBLE.
                fileContainerVisibility = if (shouldHideContainer) View.GONE else View.VISIBLE
                fileIconVisibility = if (fileLoading) View.GONE else View.VISIBLE
                loadingVisibility = if (fileLoading) View.VISIBLE else View.GONE
                timeVisibility = if (shouldRenderTime) View.VISIBLE else View.GONE
                // keeps only the HH:mm part of the timestamp
                shortTime = createdAt?.substring(11, 16)
                var canShowPreview = false
                var size: Int? = null
                if (attachFileModel != null) {
                    canShowPreview = attachFileModel.canShowPreview
                    size = attachFileModel.size
                    name = attachFileModel.name
                }
                if ((dirtyFlags and 0x14L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (canShowPreview) 0x10000L else 0x8000L)
                }
                previewVisibility = if (canShowPreview) View.VISIBLE else View.GONE
                // A null size unboxes to 0 and is formatted as a zero size in the current locale's
                // units.
                fileSize = ViewDataBinding.safeUnbox(size)
                sizeText = Formatter.formatFileSize(root.context, fileSize.toLong())
            }
            // This is evaluated on every 0x1d pass, including passes where only the LiveData or
            // the room changed. With no message it is false.
            existInDevice = message?.isExistInDevice(root.context) ?: false
            if ((dirtyFlags and 0x14L) != 0L) {
                dirtyFlags = dirtyFlags or (if (existInDevice) 0x100L else 0x80L)
            }
            if ((dirtyFlags and 0x1dL) != 0L) {
                // 0x80000 marks a file not present in the device. It is the one recorded bit read
                // later to decide on the download button.
                dirtyFlags = dirtyFlags or (if (existInDevice) 0x100000L else 0x80000L)
            }
            val useMobileAttachData: LiveData<*>? = roomState?.useMobileAttach
            // Slot 0 matches onFieldChange. Registering again on each pass moves the observer to
            // the current room's LiveData, or drops it when the room is null.
            updateLiveDataRegistration(0, useMobileAttachData)
            // Outside a message change this value goes unused, because reactionLayout is only
            // updated inside the 0x14 block.
            openVisibility =
                if ((dirtyFlags and 0x14L) != 0L && !existInDevice) View.GONE else View.VISIBLE
            // A null room, or a LiveData that has no value yet, counts as false.
            useMobileAttach = ViewDataBinding.safeUnbox(useMobileAttachData?.value as Boolean?)
            if ((dirtyFlags and 0x1dL) != 0L) {
                dirtyFlags = dirtyFlags or (if (useMobileAttach) 0x400000L else 0x200000L)
            }
        }
        var hideDownloadButton = false
        // Cases: not in the device with useMobileAttach true leaves the download button visible;
        // not in the device with false hides it; a file already in the device hides it below
        // either way.
        if ((dirtyFlags and 0x80000L) != 0L) {
            hideDownloadButton = !useMobileAttach
        }
        var fileActionVisibility = 0
        if ((dirtyFlags and 0x1dL) != 0L) {
            // File actions show when mobile attach is on or the file is already in the device.
            // Only both being false hides contentLayout.
            val showFileActions = if (useMobileAttach) true else existInDevice
            if ((dirtyFlags and 0x1dL) != 0L) {
                dirtyFlags = dirtyFlags or (if (showFileActions) 0x10000000L else 0x8000000L)
            }
            fileActionVisibility = if (showFileActions) View.VISIBLE else View.GONE
        }
        var downloadVisibility = 0
        if ((dirtyFlags and 0x1dL) != 0L) {
            if (existInDevice) {
                hideDownloadButton = true
            }
            if ((dirtyFlags and 0x1dL) != 0L) {
                dirtyFlags = dirtyFlags or (if (hideDownloadButton) 0x40L else 0x20L)
            }
            downloadVisibility = if (!hideDownloadButton) View.VISIBLE else View.GONE
        }
        // Only a full rebind attaches the listeners, since they never change after construction.
        if ((dirtyFlags and 0x10L) != 0L) {
            setOnLongClickAction(rootLayout, messageClickListener)
            avatarLayout.setOnClickListener(downloadClickListener)
            iconImage.setOnClickListener(retryClickListener)
            reactionLayout.setOnClickListener(previewClickListener)
            attachmentLayout.setOnClickListener(deleteClickListener)
        }
        if ((dirtyFlags and 0x12L) != 0L) {
            rootLayout.background = backgroundDrawable
        }
        // With a null message these views show the defaults: time hidden, file icon shown, preview
        // hidden and a zero size.
        if ((dirtyFlags and 0x14L) != 0L) {
            setTimeWithAmPm(nameText, createdAt)
            TextViewBindingAdapter.setText(nameText, shortTime)
            nameText.visibility = timeVisibility
            iconImage.visibility = loadingVisibility
            TextViewBindingAdapter.setText(timeText, name)
            progressBar.progress = progress.toFloat()
            progressBar.visibility = loadingVisibility
            fileIconView.loadAttachFileIcon(attachFileModel)
            fileIconView.visibility = fileIconVisibility
            fileContainer.visibility = fileContainerVisibility
            reactionLayout.visibility = openVisibility
            attachmentLayout.visibility = previewVisibility
            TextViewBindingAdapter.setText(unreadTextWrapper, sizeText)
            unreadTextWrapper.setSizeText(currentFileSize, fileSize, fileLoading)
            setCountText(unreadText, unreadCount)
        }
        // These two visibilities also depend on the room and its LiveData, so any 0x1d change
        // applies them, not just a message change.
        if ((dirtyFlags and 0x1dL) != 0L) {
            avatarLayout.visibility = downloadVisibility
            contentLayout.visibility = fileActionVisibility
        }
    }

    companion object {
        /**
         * Holds the views that have an id but no binding expression; mapBindings places them in
         * slots 14 and 15 of the bindings array.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.item_message_received_attach_file_view14, 14)
            sViewsWithIds.put(R.id.item_message_received_attach_file_view15, 15)
        }
    }

    init {
        // Each bound view's tag is cleared to null after mapping, and setRootTag stores this
        // binding as the root view's tag.
        val v_line: View? = bindings[15] as View?
        val toggleImage: ConstraintLayout? = bindings[14] as ConstraintLayout?
        // initialize
        rootLayout!!.setTag(null)
        nameText!!.setTag(null)
        avatarLayout!!.setTag(null)
        contentLayout!!.setTag(null)
        iconImage!!.setTag(null)
        timeText!!.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        // Slots 2, 4 and 7 are cast non-null here because only this subclass uses them; they are
        // not passed to the base constructor.
        progressBar = bindings[2] as CircularProgressBar
        progressBar.setTag(null)
        fileIconView = bindings[4] as ImageView
        fileIconView.setTag(null)
        fileContainer = bindings[7] as ConstraintLayout
        fileContainer.setTag(null)
        reactionLayout!!.setTag(null)
        attachmentLayout!!.setTag(null)
        unreadTextWrapper!!.setTag(null)
        unreadText!!.setTag(null)
        setRootTag(view)
        // listeners
        downloadClickListener = ClickListener(this, 3)
        previewClickListener = ClickListener(this, 4)
        deleteClickListener = ClickListener(this, 5)
        messageClickListener = LongClickCallback(this)
        retryClickListener = ClickListener(this, 2)
        // Leaves only bit 0x10 pending, so the first pass binds every view and wires the
        // listeners.
        invalidateAll()
    }
}
