/*
 * Binds one file-message row. Progress, size text, retry visibility and thumbnail visibility come
 * from ChatMessageModelInView, the profile image is loaded with the presenter's baseUrl, and the
 * message and view model are passed on to the included viewAction binding. Setters set dirty bits
 * and request a rebind: 0x2 for the message, 0x4 for the presenter and 0x8 for a full
 * invalidation, plus 0x1 when viewAction reports a change. executeBindings takes and clears the
 * bits and ORs in extra bits that carry intermediate decisions from one step to the next. It then
 * updates only the affected views and finishes by running viewAction's own pending bindings. Taps
 * reach onClick by source id, and long presses on the profile image reach onLongClick.
 */
package app.binding2

import kotlin.coroutines.EmptyCoroutineContext
import app.binding.setOnLongClickAction
import callback.ClickListener
import callback.LongClickCallback
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.chat.image.loadChatMessageImage
import app.chat.image.setSizeText
import app.chatroom.ui.CancelMessageCoroutine
import com.evladex.daouoffice.BR
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.data.model.ChatMessageAttachFileData
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.makeramen.roundedimageview.RoundedImageView
import com.mikhaellopez.circularprogressbar.CircularProgressBar

class ChatFileMessageBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ChatProgressBinding(
    bindingComponent,
    root,
    bindings[2] as CircularProgressBar,
    bindings[1] as AppCompatImageView,
    bindings[4] as TextView,
    bindings[7] as CircularProgressIndicator,
    bindings[6] as ChatMessageItemBinding3
), ClickListener.ClickHandler, LongClickCallback.Listener {
    /**
     * Starts with every bit set. The init block's invalidateAll replaces the value with 0x8.
     */
    var mDirtyFlags: Long = -1L
    val ivRetry: ImageView
    val ivThumbnail: RoundedImageView
    val mCallback1: ClickListener
    val mCallback2: ClickListener
    val mTouchListener: LongClickCallback

    override fun setMessage(message: ChatMessageModelInView?) {
        this.message = message
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(26)
        super.requestRebind()
    }

    /**
     * 0x4 is in masks 0xE and 0xC. It reloads the image and passes the view model to `viewAction`.
     */
    override fun setChatRoomPresenter(presenter: ChatRoomViewModel?) {
        chatRoomPresenter = presenter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(123)
        super.requestRebind()
    }

    /**
     * Forwarding the owner lets the included viewAction binding observe LiveData under the same
     * lifecycle as this row.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        viewAction.lifecycleOwner = lifecycleOwner
    }

    /**
     * The row counts as pending when either its own bits or the included binding has work. So a
     * change inside viewAction alone still leads to executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return if (viewAction.hasPendingBindings()) {
            true
        } else {
            false
        }
    }

    /**
     * Resets the flags to 0x8, which is in every mask executeBindings tests (0xE, 0xA, 0xC and
     * 0x8). It also invalidates viewAction, so both bindings bind fully.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        viewAction.invalidateAll()
        super.requestRebind()
    }

    /**
     * Only slot 0, the included `viewAction`, is observed.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> onChangeActionView(
                `object` as ChatMessageItemBinding3?,
                fieldId
            )
            else -> false
        }
    }

    /**
     * Any change that viewAction reports sets bit 0x1, which no mask here reads. Its effect is to
     * make this binding pending, so that the next pass ends in executeBindingsOn(viewAction).
     */
    private fun onChangeActionView(
        ActionView: ChatMessageItemBinding3?,
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            BR._all -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    /**
     * Reads both fields at press time. With no presenter the press is ignored, while a null
     * message is passed through unchanged.
     */
    override fun onLongClick() {
        val message = this.message
        val presenter = chatRoomPresenter
        presenter?.onMessageLongClick(message, true)
    }

    /**
     * Id 2 comes from `imgProfile` and id 3 from `ivRetry`. Cancelling requires a non-null
     * message once a presenter exists, or `!!` throws.
     */
    override fun onClick(sourceId: Int, callbackArg_0: View?) {
        when (sourceId) {
            2 -> {
                val message = this.message
                val presenter = chatRoomPresenter
                if (presenter != null && message != null) {
                    presenter.onMessageClick(message)
                }
            }
            3 -> {
                val message = this.message
                val presenter_1 = chatRoomPresenter
                presenter_1 ?: return
                val fileCancel =
                    CancelMessageCoroutine(presenter_1, message!!, null)
                presenter_1.launch(EmptyCoroutineContext, fileCancel)
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val message: ChatMessageModelInView? = this.message
        val presenter: ChatRoomViewModel? = chatRoomPresenter
        var imageLoadParam: String? = null
        var progressVisibility = 0
        var currentFileSize = 0
        var sendFail = false
        var failVisibility = 0
        var shouldRenderTime = false
        var loadingVisibility = 0
        var fileSize = 0
        var fileLoading = false
        var progress = 0

        // Mask 0xE covers the message, the presenter and a full invalidation. Message fields are
        // read only under 0xA, and baseUrl needs only a non-null presenter.
        if ((0xEL and dirtyFlags) != 0L) {
            val messageFlags = dirtyFlags and 0xAL
            if (messageFlags != 0L) {
                var attachFile: ChatMessageAttachFileData? = null
                if (message != null) {
                    currentFileSize = message.currentFileSize
                    sendFail = message.isSendFail
                    attachFile = message.chatMessageAttachFileModel
                    fileLoading = message.isFileLoading
                    progress = message.progress
                    shouldRenderTime = message.shouldRenderTime
                }
                if (messageFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (sendFail) 32768L else 16384L)
                }
                if ((dirtyFlags and 0xAL) != 0L) {
                    // When fileLoading is true, the value ORed in (0x2220) contains bit 0x20,
                    // which the next block tests. The value used when it is false (0x1110) does
                    // not contain it, so showCancel stays false.
                    dirtyFlags = dirtyFlags or (if (fileLoading) 8736L else 4368L)
                }
                // The thumbnail shows only for a failed
                // send.
                failVisibility = if (sendFail) View.VISIBLE else View.GONE
                loadingVisibility = if (fileLoading) View.VISIBLE else View.GONE
                // A missing attachment, or a missing size, unboxes to 0.
                fileSize = ViewDataBinding.safeUnbox(attachFile?.size)
            }
            if (presenter != null) {
                imageLoadParam = presenter.baseUrl
            }
        }

        // The cancel button and progress are shown while loading a file that has not failed
        var showCancel = false
        if ((dirtyFlags and 0x20L) != 0L) {
            showCancel = !sendFail
        }
        val loadingFlags = dirtyFlags and 0xAL
        var cancelVisibility = 0
        if (loadingFlags != 0L) {
            if (!fileLoading) {
                showCancel = false
            }
            if (loadingFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (showCancel) 2176L else 1088L)
            }
            // Worked cases: a file that is loading and has not failed gives showCancel true, so
            // the progress and retry views become VISIBLE. Loading with a failed send, or not
            // loading at all, gives false. The progress is then INVISIBLE and keeps its space,
            // while the retry view is GONE.
            progressVisibility = if (showCancel) View.VISIBLE else View.INVISIBLE
            cancelVisibility = if (showCancel) View.VISIBLE else View.GONE
        }

        // Only a message change or a full invalidation refreshes these views. A presenter change
        // alone leaves them as they are.
        if ((0xAL and dirtyFlags) != 0L) {
            progressBar.progress = progress.toFloat()
            progressBar.setVisibility(progressVisibility)
            txtStatus.setVisibility(loadingVisibility)
            txtStatus.setSizeText(currentFileSize, fileSize, fileLoading)
            ivRetry.setVisibility(cancelVisibility)
            ivThumbnail.setVisibility(failVisibility)
            viewAction.setMessage(message)
            viewAction.setShouldRenderTime(shouldRenderTime)
        }
        // Listeners are attached once on full invalidation, and `viewAction` always treats this
        // row as an incoming message.
        if ((0x8L and dirtyFlags) != 0L) {
            setOnLongClickAction(imgProfile, mTouchListener)
            imgProfile.setOnClickListener(mCallback1)
            ivRetry.setOnClickListener(mCallback2)
            viewAction.setIsOwnMessage(false)
        }
        // The profile image reloads on a message, presenter or full-invalidation change, but never
        // for a null message. Until a presenter is set, imageLoadParam is null.
        if ((0xEL and dirtyFlags) != 0L && message != null) {
            imgProfile.loadChatMessageImage(message, imageLoadParam, indicator)
        }
        if ((0xCL and dirtyFlags) != 0L) {
            viewAction.setChatRoomViewModel(presenter)
        }
        // Runs last, so viewAction binds with the message, flags and view model it was just given.
        executeBindingsOn(viewAction)
    }

    companion object {
        /**
         * Sized to the eight slots mapBindings fills: 0 is the root, 1 to 5 are the tagged views,
         * 6 is the included layout and 7 is the view found by id.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(8)
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Registers the include inside the root (slot 0). Its binding goes into slot 6, which
            // the constructor casts to ChatMessageItemBinding3.
            sIncludes.setIncludes(
                0, arrayOf("unread_count_and_time_for_out_going_message"), intArrayOf(6), intArrayOf(
                    R.layout.unread_count_and_time_for_out_going_message
                )
            )
            sViewsWithIds.put(R.id.tv_chat_assigned_user_list_summary, 7)
        }
    }

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds)
    )

    /**
     * Clears the tags used to find each view and registers viewAction as a contained binding. It
     * then builds the listeners with ids 2 and 3 and the long-click callback, and finally
     * schedules the first full bind.
     */
    init {
        progressBar.setTag(null)
        imgProfile.setTag(null)
        txtStatus.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        ivRetry = bindings[3] as ImageView
        ivRetry.setTag(null)
        ivThumbnail = bindings[5] as RoundedImageView
        ivThumbnail.setTag(null)
        setContainedBinding(viewAction)
        setRootTag(root)
        mCallback1 = ClickListener(this, 2)
        mCallback2 = ClickListener(this, 3)
        mTouchListener = LongClickCallback(this)
        invalidateAll()
    }
}
