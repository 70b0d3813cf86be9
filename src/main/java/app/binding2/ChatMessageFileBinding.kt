/*
 * Binds a chat message row that shows an attached file, using the chat message, a pinned flag and
 * the chat-room view model. Each setter records a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes a snapshot of those bits, clears them and updates only the views
 * whose inputs changed; 0x20 means a full pass. Whether the file may be downloaded comes from the
 * view model's useMobileAttach LiveData, which is observed, so a change to it reruns the affected
 * branch. Clicks and long clicks reach the view model through numbered listeners, and the
 * contained chatimageprogresslayout binding is fed and executed at the end of each pass.
 */
package app.binding2

import app.binding.setOnLongClickAction
import callback.ClickListener
import callback.LongClickCallback
import androidx.databinding.adapters.TextViewBindingAdapter
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.chat.image.loadAttachFileIcon
import app.chat.image.setSizeText
import app.chatroom.ui.CancelMessageCoroutine
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.data.model.ChatMessageAttachFileData
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomViewModel
import com.evladex.daouoffice.chat.presentation.model.ChatMessageModelInView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The private constructor takes the mapped view array and casts each index to the view type the
 * superclass expects, so the indices here must match the slots that mapBindings fills.
 */
class ChatMessageFileBinding private constructor(
  bindingComponent: DataBindingComponent?,
  view: View,
  os: Array<Any?>
) : ChatProgressBinding2(
  bindingComponent, view, (os[1] as ConstraintLayout), (os[2] as CircularProgressBar),
  (os[9] as LinearLayout), (os[8] as ConstraintLayout), (os[4] as ImageView), (os[5] as TextView),
  (os[12] as ChatMessageItemBinding3), (os[10] as LinearLayout), (os[11] as LinearLayout),
  (os[6] as TextView)
), ClickListener.ClickHandler,
  LongClickCallback.Listener {

  /**
   * Maps the 15 binding slots of the inflated layout, including the included layout and the two
   * id-only views, into the array that the private constructor indexes.
   */
  constructor(bindingComponent: DataBindingComponent?, view: View) : this(
    bindingComponent, view,
    ViewDataBinding.mapBindings(bindingComponent, view, 15, INCLUDES, sViewsWithIds)
  )

  /**
   * Bit meanings: 0x1 is local field 0, 0x2 the useMobileAttach LiveData, 0x4 pinned, 0x8 chat
   * message, 0x10 chat-room view model and 0x20 full rebind. Higher bits are only ever set on the
   * local copy inside executeBindings. The initial -1 is replaced by 0x20 when init calls
   * invalidateAll.
   */
  var mDirtyFlags = -1L

  val cancelButton: ImageView

  val fileDownloadAndPreviewContainer: ConstraintLayout

  val clickListener2: ClickListener
  val clickListener3: ClickListener
  val clickListener4: ClickListener
  val clickListener5: ClickListener

  val longClickCallback: LongClickCallback

  /**
   * Clears the tags on the bound views and registers chatimageprogresslayout as a contained
   * binding, next to the explicit child calls in invalidateAll, hasPendingBindings and
   * executeBindings.
   */
  init {
    this.contentLayout.setTag(null)
    this.progressBar.setTag(null)
    this.avatarLayout.setTag(null)
    this.rootLayout.setTag(null)
    this.iconImage.setTag(null)
    this.nameText.setTag(null)
    (os[0] as ConstraintLayout).setTag(null)
    this.cancelButton = (os[3] as ImageView)
    this.cancelButton.setTag(null)
    this.fileDownloadAndPreviewContainer = (os[7] as ConstraintLayout)
    this.fileDownloadAndPreviewContainer.setTag(null)
    setContainedBinding(this.chatimageprogresslayout)
    this.reactionLayout.setTag(null)
    this.attachmentLayout.setTag(null)
    this.unreadText.setTag(null)

    setRootTag(view)
    // listeners
    clickListener2 = ClickListener(this, 2)
    // The listener ids 2 to 5 are the sourceId values that onClick switches on. They are created
    // before invalidateAll so that the full pass under 0x20 has them to attach.
    clickListener3 = ClickListener(this, 3)
    clickListener4 = ClickListener(this, 4)
    clickListener5 = ClickListener(this, 5)
    longClickCallback = LongClickCallback(this)
    invalidateAll()
  }

  /**
   * Resets the flags to the full-rebind bit alone, because every mask in executeBindings includes
   * 0x20; the child binding is invalidated as well.
   */
  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x20L
    }
    chatimageprogresslayout.invalidateAll()
    requestRebind()
  }

  /**
   * Reports pending work when any own bit is set or when the child binding still has work of its
   * own.
   */
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    return if (chatimageprogresslayout.hasPendingBindings()) {
      true
    } else false
  }

  /**
   * Local field 0 goes to onChangeTimeAndUnreadCount. Local field 1 is the useMobileAttach
   * LiveData registered in executeBindings; its change sets 0x2, which lies inside mask 0x3a, so
   * download and action visibility are recomputed. Any other id returns false.
   */
  public override fun onFieldChange(
    localFieldId: Int,
    `object`: Any?,
    fieldId: Int
  ): Boolean {
    when (localFieldId) {
      0 -> {
        return onChangeTimeAndUnreadCount(fieldId)
      }
      1 -> {
        when (fieldId) {
          0 -> {
            synchronized(this) {
              mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
          }
        }
      }
    }
    return false
  }

  /**
   * Field id 0 sets bit 0x1 and reports the change as handled; other field ids are ignored.
   */
  fun onChangeTimeAndUnreadCount(
    fieldId: Int
  ): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
      }
    }
    return false
  }

  /**
   * Bit 0x4 drives the background choice in executeBindings under mask 0x24.
   */
  override fun setPinned(pinned: Boolean?) {
    this.mPinned = pinned
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x4L
    }
    notifyPropertyChanged(44)
    super.requestRebind()
  }

  /**
   * Bit 0x8 reruns every message-derived value (mask 0x28) as well as the download and action
   * visibility (mask 0x3a).
   */
  override fun setChatMessage(chatMessage: ChatMessageModelInView?) {
    this.mChatMessage = chatMessage
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x8L
    }
    notifyPropertyChanged(26)
    super.requestRebind()
  }

  /**
   * Bit 0x10 re-reads useMobileAttach from the new view model (mask 0x3a) and passes the view
   * model to the child binding (mask 0x30).
   */
  override fun setChatRoomState(chatRoomViewModel: ChatRoomViewModel?) {
    this.mChatRoomState = chatRoomViewModel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x10L
    }
    notifyPropertyChanged(123)
    super.requestRebind()
  }

  /**
   * The child binding gets the same owner so its own LiveData observations follow this row's
   * lifecycle.
   */
  override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    super.setLifecycleOwner(lifecycleOwner)
    chatimageprogresslayout.lifecycleOwner = lifecycleOwner
  }

  /**
   * Both fields are read at click time, so a null message is still forwarded; without a view model
   * nothing happens.
   */
  override fun onLongClick() {
    val message = this.mChatMessage
    val viewModel = this.mChatRoomState
    if (viewModel != null) {
      viewModel.onMessageLongClick(message, true)
    }
  }

  /**
   * sourceId matches the listener ids. Id 2 on cancelButton launches a CancelMessageCoroutine. Id
   * 3 on avatarLayout posts the message, possibly null, to downloadFileEvent. Id 4 on
   * reactionLayout opens the file and id 5 on attachmentLayout previews it; only ids 4 and 5
   * require a non-null message.
   */
  override fun onClick(sourceId: Int, view: View?) {
    when (sourceId) {
      2 -> {
        val message = this.mChatMessage
        val viewModel = this.mChatRoomState
        if (viewModel != null) {
          val cancelMessage = CancelMessageCoroutine(viewModel, message, null)
          viewModel.launch(EmptyCoroutineContext, cancelMessage)
        }
      }
      3 -> {
        val message = this.mChatMessage
        val viewModel = this.mChatRoomState
        if (viewModel != null) {
          viewModel.downloadFileEvent.setValue(message)
        }
      }
      4 -> {
        val message = this.mChatMessage
        val viewModel = this.mChatRoomState
        if (viewModel != null && message != null) {
          viewModel.openAttachFile(message)
        }
      }
      5 -> {
        val message = this.mChatMessage
        val viewModel = this.mChatRoomState
        if (viewModel != null && message != null) {
          viewModel.showFilePreview(message.chatMessageAttachFileModel)
        }
      }
    }
  }

  public override fun executeBindings() {
    var dirtyFlags: Long
    // Takes the snapshot and clears the flags under the lock, so a setter that runs during the
    // pass sets fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0x0L
    }
    val pinnedValue = this.mPinned
    val message = this.mChatMessage
    val viewModel = this.mChatRoomState
    var fileModel: ChatMessageAttachFileData? = null
    var drawableDb: Drawable? = null

    // A null pinned value unboxes to false and selects the continued background.
    if ((dirtyFlags and 0x24L) != 0L) {
      val isPinned = ViewDataBinding.safeUnbox(pinnedValue)
      if ((dirtyFlags and 0x24L) != 0L) {
        if (isPinned) {
          dirtyFlags = dirtyFlags or 0x800000L
        } else {
          dirtyFlags = dirtyFlags or 0x400000L
        }
      }
      drawableDb = if (isPinned) {
        AppCompatResources.getDrawable(this.contentLayout.context, R.drawable.bg_chat_message_sent)
      } else {
        AppCompatResources.getDrawable(this.contentLayout.context, R.drawable.bg_chat_message_sent_continued)
      }
    }

    var shouldRenderTime = false
    var containerVisibility = 0
    var canDownload = false
    var fileLoading = false
    var existInDevice = false
    var loadingVisibility = 0
    var existVisibility = 0
    var fileIconVisibility = 0
    var attachFileName: String? = null
    var progress = 0
    var currentFileSize = 0
    var previewVisibility = 0
    var attachFileSize = 0

    // Mask 0x3a covers the LiveData, message, view model and full-rebind bits. The message-only
    // values inside are refreshed only under 0x28.
    if ((dirtyFlags and 0x3aL) != 0L) {
      if ((dirtyFlags and 0x28L) != 0L) {
        var shouldHideContainer = false
        // With a null message the defaults stay: container VISIBLE, icon VISIBLE, loading views
        // GONE, progress and sizes 0, name null.
        if (message != null) {
          shouldHideContainer = message.shouldHideFileDownloadAndPreviewContainer
          fileModel = message.chatMessageAttachFileModel
          progress = message.progress
          currentFileSize = message.currentFileSize
          fileLoading = message.isFileLoading
          shouldRenderTime = message.shouldRenderTime
        }
        if ((dirtyFlags and 0x28L) != 0L) {
          if (shouldHideContainer) {
            dirtyFlags = dirtyFlags or 0x2000L
          } else {
            dirtyFlags = dirtyFlags or 0x1000L
          }
        }
        if ((dirtyFlags and 0x28L) != 0L) {
          dirtyFlags = if (fileLoading) {
            dirtyFlags or 0x2020000L
          } else {
            dirtyFlags or 0x1010000L
          }
        }
        // For example, isFileLoading true makes loadingVisibility VISIBLE, which shows the
        // progress bar and cancel button, and fileIconVisibility GONE; false gives the reverse.
        containerVisibility = if (shouldHideContainer) View.GONE else View.VISIBLE
        fileIconVisibility = if (fileLoading) View.GONE else View.VISIBLE
        loadingVisibility = if (fileLoading) View.VISIBLE else View.GONE

        var canShowPreview = false
        var size: Int? = null
        if (fileModel != null) {
          canShowPreview = fileModel.canShowPreview
          size = fileModel.size
          attachFileName = fileModel.name
        }
        if ((dirtyFlags and 0x28L) != 0L) {
          if (canShowPreview) {
            dirtyFlags = dirtyFlags or 0x8000L
          } else {
            dirtyFlags = dirtyFlags or 0x4000L
          }
        }
        previewVisibility = if (canShowPreview) View.VISIBLE else View.GONE
        // A null size unboxes to 0 before it is passed to setSizeText.
        attachFileSize = ViewDataBinding.safeUnbox(size)
      }

      // Recomputed whenever 0x3a is dirty, not only when the message changes, because the check
      // goes through the root view's context. A null message counts as absent.
      existInDevice = message?.isExistInDevice(this.root.context) ?: false
      if ((dirtyFlags and 0x28L) != 0L) {
        if (existInDevice) {
          dirtyFlags = dirtyFlags or 0x200L
        } else {
          dirtyFlags = dirtyFlags or 0x100L
        }
      }
      if ((dirtyFlags and 0x3aL) != 0L) {
        if (existInDevice) {
          dirtyFlags = dirtyFlags or 0x80000L
        } else {
          dirtyFlags = dirtyFlags or 0x40000L
        }
      }

      // Registering again under local id 1 swaps the observed LiveData when the view model
      // changes. With a null view model the observation is dropped and canDownload becomes false.
      val canDownloadFile: LiveData<Boolean>? = viewModel?.useMobileAttach
      updateLiveDataRegistration(1, canDownloadFile)
      // reactionLayout takes this value only under 0x28, so it ends up shown only when the file
      // exists on the device.
      existVisibility = if ((dirtyFlags and 0x28L) != 0L && !existInDevice) View.GONE else View.VISIBLE
      canDownload = ViewDataBinding.safeUnbox(canDownloadFile?.value)
      if ((dirtyFlags and 0x3aL) != 0L) {
        dirtyFlags = if (canDownload) {
          dirtyFlags or 0x200000L
        } else {
          dirtyFlags or 0x100000L
        }
      }
    }

    // the download button stays hidden once the file is on the device or downloading is not allowed
    var hideDownload = if ((dirtyFlags and 0x40000L) != 0L) !canDownload else false
    // Bit 0x40000 is set above when the file is absent, so hideDownload starts as !canDownload in
    // that case and as false otherwise.
    var actionContainerVisibility = 0
    if ((dirtyFlags and 0x3aL) != 0L) {
      // Example: canDownload false with the file on the device makes rootLayout VISIBLE; both
      // false makes it GONE.
      val showActions = canDownload || existInDevice
      if ((dirtyFlags and 0x3aL) != 0L) {
        if (showActions) {
          dirtyFlags = dirtyFlags or 0x8000000L
        } else {
          dirtyFlags = dirtyFlags or 0x4000000L
        }
      }
      actionContainerVisibility = if (showActions) View.VISIBLE else View.GONE
    }
    var downloadVisibility = 0
    // A file already on the device forces hideDownload to true, so avatarLayout shows only when
    // the file is absent and canDownload is true. An absent file with canDownload false leaves it
    // GONE.
    if ((dirtyFlags and 0x3aL) != 0L) {
      if (existInDevice) {
        hideDownload = true
      }
      if ((dirtyFlags and 0x3aL) != 0L) {
        if (hideDownload) {
          dirtyFlags = dirtyFlags or 0x80L
        } else {
          dirtyFlags = dirtyFlags or 0x40L
        }
      }
      downloadVisibility = if (!hideDownload) View.VISIBLE else View.GONE
    }

    // Listeners and the child's own-message flag are set once per full rebind, not on every data
    // change.
    if ((dirtyFlags and 0x20L) != 0L) {
      setOnLongClickAction(contentLayout, this.longClickCallback)
      avatarLayout.setOnClickListener(this.clickListener3)
      cancelButton.setOnClickListener(this.clickListener2)
      chatimageprogresslayout.setIsOwnMessage(false)
      reactionLayout.setOnClickListener(this.clickListener4)
      attachmentLayout.setOnClickListener(this.clickListener5)
    }
    if ((dirtyFlags and 0x24L) != 0L) {
      contentLayout.background = drawableDb
    }
    if ((dirtyFlags and 0x28L) != 0L) {
      progressBar.progress = progress.toFloat()
      progressBar.visibility = loadingVisibility
      iconImage.loadAttachFileIcon(fileModel)
      iconImage.visibility = fileIconVisibility
      TextViewBindingAdapter.setText(nameText, attachFileName)
      cancelButton.visibility = loadingVisibility
      fileDownloadAndPreviewContainer.visibility = containerVisibility
      chatimageprogresslayout.setMessage(message)
      chatimageprogresslayout.setShouldRenderTime(shouldRenderTime)
      reactionLayout.visibility = existVisibility
      attachmentLayout.visibility = previewVisibility
      unreadText.setSizeText(currentFileSize, attachFileSize, fileLoading)
    }
    if ((dirtyFlags and 0x3aL) != 0L) {
      avatarLayout.visibility = downloadVisibility
      rootLayout.visibility = actionContainerVisibility
    }
    // The child binding receives the view model only when the view model or everything changes.
    if ((dirtyFlags and 0x30L) != 0L) {
      chatimageprogresslayout.setChatRoomViewModel(viewModel)
    }
    // Runs the child binding's pending work in this same pass, after setMessage,
    // setShouldRenderTime and setChatRoomViewModel have marked it.
    executeBindingsOn(chatimageprogresslayout)
  }

  companion object {
    val INCLUDES: ViewDataBinding.IncludedLayouts
    val sViewsWithIds: SparseIntArray

    /**
     * The 15 slots match the count given to mapBindings. Root index 0 includes the time and
     * unread-count layout at slot 12. The two ids are mapped to slots 13 and 14 so mapBindings can
     * find those views, but no binding code uses them.
     */
    init {
      INCLUDES = ViewDataBinding.IncludedLayouts(15)
      INCLUDES.setIncludes(
        0, arrayOf("unread_count_and_time_for_out_going_message"),
        intArrayOf(12), intArrayOf(R.layout.unread_count_and_time_for_out_going_message)
      )
      sViewsWithIds = SparseIntArray()
      sViewsWithIds.put(R.id.item_message_received_attach_file_view14, 13)
      sViewsWithIds.put(R.id.item_message_received_attach_file_view15, 14)
    }

  }
}
