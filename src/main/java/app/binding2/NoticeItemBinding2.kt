/*
 * Binds one notice list row from NoticeViewData and sends its clicks to NoticeViewModel. setNotice
 * and setHandler set dirty bits and request a rebind. executeBindings redraws the icon, texts,
 * color and alpha only when the notice or a full rebind is pending. The handler is read at click
 * time rather than bound to views, so changing it alone updates no view. Nothing is observed, so
 * onFieldChange never triggers a rebind.
 */
package app.binding2

import app.binding.setOnLongClickAction
import app.common.loadImage
import callback.ClickListener
import callback.LongClickCallback
import androidx.databinding.adapters.TextViewBindingAdapter
import android.os.Build
import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.notice.ClickNoticeItemCoroutine
import app.notice.NoticeViewModel
import com.evladex.daouoffice.R
import com.evladex.daouoffice.notice.presentation.model.NoticeViewData
import kotlin.coroutines.EmptyCoroutineContext

class NoticeItemBinding2 private constructor(
  bindingComponent: DataBindingComponent?,
  view: View,
  os: Array<Any?>
) : NoticeItemBinding(
  bindingComponent, view, (os[0] as ConstraintLayout), (os[1] as AppCompatImageView),
  (os[3] as AppCompatTextView), (os[2] as AppCompatTextView), (os[4] as AppCompatTextView)
), ClickListener.ClickHandler,
  LongClickCallback.Listener {

  constructor(bindingComponent: DataBindingComponent?, view: View) : this(
    bindingComponent, view,
    ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds)
  )

  /**
   * Bit meanings: 0x1 is notice, 0x2 handler and 0x4 full rebind; the initial -1 becomes 0x4 when
   * init calls invalidateAll.
   */
  var mDirtyFlags = -1L

  val clickListener: ClickListener

  val longClickCallback: LongClickCallback

  init {
    this.rootLayout.setTag(null)
    this.iconImage.setTag(null)
    this.titleText.setTag(null)
    this.bodyText.setTag(null)
    this.dateText.setTag(null)

    setRootTag(view)
    // listeners
    clickListener = ClickListener(this, 2)
    longClickCallback = LongClickCallback(this)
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
      if (mDirtyFlags == 0L) {
        return false
      }
    }
    return true
  }

  public override fun onFieldChange(
    localFieldId: Int,
    `object`: Any?,
    fieldId: Int
  ): Boolean {
    // No fields are observed, so every field change is reported as unhandled.
    return false
  }

  override fun setNotice(notice: NoticeViewData?) {
    this.noticeData = notice
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x1L
    }
    notifyPropertyChanged(76)
    super.requestRebind()
  }

  /**
   * Bit 0x2 appears in no mask in executeBindings, because the handler is read only inside the
   * click callbacks.
   */
  override fun setHandler(noticeHandler: NoticeViewModel?) {
    this.noticeHandler = noticeHandler
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x2L
    }
    notifyPropertyChanged(123)
    super.requestRebind()
  }

  override fun onLongClick() {
    val notice = this.noticeData
    val handler = this.noticeHandler
    // Requires both a handler and a notice, then posts the notice id paired with its readAt value
    // to readNoticeEvent.
    if (handler != null && notice != null) {
      val id = notice.id
      val readAt = notice.readAt
      val readNotice = Pair(id, readAt)
      handler.readNoticeEvent.setValue(readNotice)
    }
  }

  override fun onClick(sourceId: Int, view: View?) {
    // sourceId is not checked because only one click listener exists. The notice may be null when
    // it is handed to ClickNoticeItemCoroutine, which is run through handler.launch.
    val notice = this.noticeData
    val handler = this.noticeHandler
    if (handler != null) {
      val clickItem = ClickNoticeItemCoroutine(notice, handler)
      handler.launch(EmptyCoroutineContext) { clickItem.run() }
    }
  }

  public override fun executeBindings() {
    var dirtyFlags: Long
    // Takes the snapshot and clears the flags under the lock, so a setter that runs during the
    // pass marks a new rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0x0L
    }
    val notice = noticeData
    var colorIdAndroidColorColorTransparent = 0
    var message: String? = null
    var f0 = 0f
    var convertedCreatedAt: String? = null
    var profile: String? = null
    var sender: String? = null
    // Mask 0x5 means the notice or a full rebind changed; a null notice counts as unread.
    if ((dirtyFlags and 0x5L) != 0L) {
      var read = false
      if (notice != null) {
        message = notice.message
        read = notice.isRead()
        sender = notice.sender
        profile = notice.profile
        convertedCreatedAt = notice.convertedCreatedAt
      }
      if ((dirtyFlags and 0x5L) != 0L) {
        if (read) {
          dirtyFlags = dirtyFlags or 0x50L
        } else {
          dirtyFlags = dirtyFlags or 0x28L
        }
      }
      // Read notices get alpha 0.5 and the notice_unread color; unread ones, including a null
      // notice, get alpha 1.0 and text_primary.
      f0 = if (read) {
        0.5f
      } else {
        1.0f
      }
      val conditionalColorId = if (read) {
        R.color.notice_unread
      } else {
        R.color.text_primary
      }
      // Resolves the chosen resource id to a color int through bodyText before it is applied.
      colorIdAndroidColorColorTransparent =
          ViewDataBinding.getColorFromResource(this.bodyText, conditionalColorId)
    }
    // Listeners are attached once per full rebind, not on each notice change.
    if ((dirtyFlags and 0x4L) != 0L) {
      setOnLongClickAction(rootLayout, this.longClickCallback)
      rootLayout.setOnClickListener(this.clickListener)
    }
    if ((dirtyFlags and 0x5L) != 0L) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        this.iconImage.alpha = f0
      }
      // Passes ic_profile_default to loadImage together with the profile value.
      iconImage.loadImage(profile, true, AppCompatResources.getDrawable(iconImage.context, R.drawable.ic_profile_default))
      TextViewBindingAdapter.setText(titleText, sender)
      bodyText.setTextColor(colorIdAndroidColorColorTransparent)
      TextViewBindingAdapter.setText(bodyText, message)
      TextViewBindingAdapter.setText(dateText, convertedCreatedAt)
    }
  }


  companion object {
    val sViewsWithIds: SparseIntArray

    /**
     * mapBindings reserves 7 slots: indices 0 to 4 are the bound views, and slots 5 and 6 are
     * located only through these ids.
     */
    init {

      sViewsWithIds = SparseIntArray()
      sViewsWithIds.put(R.id.item_notice_view5, 5)
      sViewsWithIds.put(R.id.item_notice_view6, 6)
    }

  }
}
