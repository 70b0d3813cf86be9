/*
 * Binds one attachment row to a file model and the list view model. Setters and live-data
 * callbacks OR bits into mDirtyFlags and request a rebind. executeBindings then takes and clears
 * those bits under the lock and refreshes only the views whose bits are set. The model drives the
 * name, the subtitle, the check drawable and the download button. The model together with the view
 * model's profile value drives the attachment loader, and the view model's mode drives the outer
 * layout's visibility. Clicks and long clicks return through onClick and onLongClick, which
 * forward the current model to the view model.
 */
package app.binding2

import androidx.appcompat.content.res.AppCompatResources
import app.binding.setOnLongClickAction
import callback.ClickListener
import callback.LongClickCallback
import androidx.databinding.adapters.TextViewBindingAdapter
import com.evladex.daouoffice.R
import evmetix.EvmeTixListViewModel
import android.graphics.drawable.Drawable
import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.chat.image.loadAttachFile
import app.common.setVisibilityByMode
import chat.presentation.attachlist.AttachListState
import com.evladex.daouoffice.chat.data.model.AttachFileData
import com.evladex.daouoffice.chat.presentation.model.FileInEvmeTixFileModel

/**
 * Seven mapped views: indices 0 to 4 go to the superclass fields, and indices 5 and 6 are kept
 * here as attachItemLayout and thumbnailView.
 */
class AttachFileItemBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View, paramArrayOfObject: Array<Any?>
) : FileAttachBinding(bindingComponent, root, paramArrayOfObject[0] as ConstraintLayout, paramArrayOfObject[4] as ImageView, paramArrayOfObject[2] as AppCompatTextView, paramArrayOfObject[3] as TextView, paramArrayOfObject[1] as AppCompatImageView), ClickListener.ClickHandler, LongClickCallback.Listener {
    /**
     * Starts with every bit set until init's invalidateAll replaces it with 0x10. Bits: 0x1 mode
     * live data changed, 0x2 profile live data changed, 0x4 model set, 0x8 view model set, 0x10
     * full invalidation.
     */
    var mDirtyFlags: Long = -1L

    val attachItemLayout: ConstraintLayout
    val thumbnailView: AppCompatImageView
    /**
     * The ids 4, 2 and 3 passed to these listeners select the matching branch of onClick.
     */
    val rootClickListener: ClickListener
    val actionClickListener: ClickListener
    val secondaryClickListener: ClickListener
    val longClickCallback: LongClickCallback

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null)
    )

    init {
        this.rootLayout.setTag(null)
        this.imageIv.setTag(null)
        this.nameText.setTag(null)
        this.sizeText.setTag(null)
        this.checkIcon.setTag(null)
        this.attachItemLayout = (paramArrayOfObject[5] as ConstraintLayout)
        this.attachItemLayout.setTag(null)
        this.thumbnailView = (paramArrayOfObject[6] as AppCompatImageView)
        this.thumbnailView.setTag(null)
        this.setRootTag(root)
        this.rootClickListener = ClickListener(this, 4)
        this.actionClickListener = ClickListener(this, 2)
        this.secondaryClickListener = ClickListener(this, 3)
        this.longClickCallback = LongClickCallback(this)
        // Must come after the listeners exist, because the first pass attaches them under bit
        // 0x10.
        this.invalidateAll()
    }


    /**
     * Bit 0x4 refreshes every model-derived view on the next pass.
     */
    override fun setModel(model: FileInEvmeTixFileModel?) {
        this.mModel = model
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        this.notifyPropertyChanged(12)
        super.requestRebind()
    }

    /**
     * Bit 0x8 re-subscribes to the view model's mode and profile live data and reruns the
     * attachment loader and the mode visibility.
     */
    override fun setViewModel(viewModel: EvmeTixListViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        this.notifyPropertyChanged(123)
        super.requestRebind()
    }

    /**
     * Reached for local field 0, which executeBindings registers to the mode live data. A
     * whole-object change (fieldId 0) sets bit 0x1, which reruns the mode visibility. Other field
     * ids are ignored.
     */
    fun onChangeModelFlag(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    /**
     * Needs a view model. The model is marked only when present, while SelectionMode is applied
     * even for a null model.
     */
    override fun onLongClick() {
        val model = this.mModel
        val viewModel = this.mViewModel
        viewModel?.apply {
            model?.run {
                markFileClicked(this)
            }
            applyMode(AttachListState.SelectionMode)
        }
    }

    /**
     * 2 comes from rootLayout and opens the file, 3 comes from imageIv and posts the model to
     * downloadFileEvent, and 4 comes from attachItemLayout and marks the file. Fields are read at
     * click time, so a row that has been rebound acts on its new model, which may be null.
     */
    override fun onClick(viewId: Int, callbackArg_0: View?) {
        when (viewId) {
            2 -> {
                val model = this.mModel
                val viewModel = this.mViewModel
                if (viewModel != null) {
                    viewModel.openFile(model)
                }
            }
            3 -> {
                val model = this.mModel
                val viewModel = this.mViewModel
                if (viewModel != null) {
                    viewModel.downloadFileEvent.value = model
                }
            }
            4 -> {
                val model = this.mModel
                val viewModel = this.mViewModel
                viewModel?.markFileClicked(model)
            }
        }
    }


    /**
     * Flags are copied and cleared under the lock, so changes that arrive during this pass set
     * fresh bits and cause another pass.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val model = this.mModel
        val viewModel = this.mViewModel
        var createdDate: String? = null
        val attachFileData: AttachFileData?
        val thumbnailBackground: Drawable?
        val notImageFile: Boolean
        val fileName: String?
        if (dirtyFlags and 0x1eL != 0L) {
            attachFileData = model?.attachFileData
            // 0x14 is model set or full invalidation. Only these cases recompute the name,
            // subtitle, drawable and download state.
            val modelFlags = dirtyFlags and 0x14L
            fileName = if (modelFlags != 0L && attachFileData != null) attachFileData.name else null
            if (modelFlags != 0L) {
                val clicked: Boolean
                val imageFile: Boolean
                if (model != null) {
                    clicked = model.isClicked
                    imageFile = model.isImageFile
                } else {
                    clicked = false
                    imageFile = false
                }
                if (modelFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (clicked) 64L else 32L)
                }
                // A null model counts as not clicked, so it gets the off drawable.
                thumbnailBackground = AppCompatResources.getDrawable(
                        thumbnailView.context,
                        if (clicked) R.drawable.ic_check_on else R.drawable.ic_check_off
                )
                notImageFile = !imageFile
                if (dirtyFlags and 0x14L != 0L) {
                    dirtyFlags = dirtyFlags or (if (!imageFile) 0x400L else 0x200L)
                }
            } else {
                thumbnailBackground = null
                notImageFile = false
            }
        } else {
            thumbnailBackground = null
            fileName = null
            attachFileData = null
            notImageFile = false
        }

        var mViewModelModeLiveReadOnly: AttachListState? = null
        var mViewModelProfileValue: String? = null
        if (dirtyFlags and 0x1fL != 0L) {
            if (dirtyFlags and 0x19L != 0L) {
                // Slot 0 observes the mode live data, so its changes come back through
                // onFieldChange(0). A null view model passes null and drops the earlier observer.
                val modeLiveData = viewModel?.modeLiveReadOnly
                updateLiveDataRegistration(0, modeLiveData)
                mViewModelModeLiveReadOnly = modeLiveData?.value
            }

            if (dirtyFlags and 0x1eL != 0L) {
                // Slot 1 observes the profile value, and its changes set bit 0x2.
                val profileLiveData = viewModel?.profileValue
                updateLiveDataRegistration(1, profileLiveData)
                mViewModelProfileValue = profileLiveData?.value
            }
        }

        // The download button is only offered for downloadable non-image files outside click mode.
        var canDownload = if (dirtyFlags and 0x400L != 0L && model != null) model.canDownload else false
        // canDownload is read only when bit 0x400 marks a non-image file and is cleared again for
        // image files. For example, an image with canDownload true takes 0x200, stays false and
        // ends on 0x800.
        val downloadFlags = dirtyFlags and 0x14L
        if (downloadFlags != 0L) {
            if (!notImageFile) {
                canDownload = false
            }
            if (downloadFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (canDownload) 0x1000L else 0x800L)
            }
        } else {
            canDownload = false
        }

        // Visibility requires downloadable, non-image and not in click mode. For example, a
        // downloadable PDF in click mode gets GONE.
        var downloadVisible = if (dirtyFlags and 0x1000L != 0L) !(model?.isClickMode ?: false) else false
        val visibilityFlags = dirtyFlags and 0x14L
        val downloadVisibility: Int
        if (visibilityFlags != 0L) {
            if (!canDownload) {
                downloadVisible = false
            }
            if (visibilityFlags != 0L) {
                dirtyFlags = dirtyFlags or (if (downloadVisible) 256L else 128L)
            }
            downloadVisibility = if (!downloadVisible) View.GONE else View.VISIBLE
        } else {
            downloadVisibility = View.VISIBLE
        }

        // Listener objects are fixed for the binding's life, so they are attached only on full
        // invalidation.
        if (dirtyFlags and 0x10L != 0L) {
            setOnLongClickAction(this.rootLayout, longClickCallback)
            this.rootLayout.setOnClickListener(actionClickListener)
            this.imageIv.setOnClickListener(secondaryClickListener)
            this.attachItemLayout.setOnClickListener(rootClickListener)
        }
        if (dirtyFlags and 0x14L != 0L) {
            imageIv.visibility = downloadVisibility
            TextViewBindingAdapter.setText(this.nameText, fileName)
            val subtitle = this.sizeText
            if (model != null) {
                val createdAt = model.createdAt
                if (createdAt != null) {
                    // The first ten characters of createdAt are shown as the date.
                    createdDate = createdAt.substring(0, 10)
                }
                val sendUserName = model.sendUserName
                val context = subtitle.context
                val size = model.attachFileData?.size
                val fileSize: Long = size?.toLong() ?: 0L
                // The subtitle reads date, sender and size joined by a separator. A missing date
                // becomes empty and a null size is formatted as 0 bytes. With a null model the
                // subtitle keeps its previous text.
                subtitle.text = (createdDate ?: "") + " \u30fb " + sendUserName + " \u30fb " + Formatter.formatFileSize(context, fileSize)
            }
            thumbnailView.setImageDrawable(thumbnailBackground)
        }

        if (dirtyFlags and 0x1eL != 0L) {
            // attachFileData is null when the model is null, and the profile value is null unless
            // the profile bits ran.
            checkIcon.loadAttachFile(attachFileData, true, mViewModelProfileValue)
        }
        if (dirtyFlags and 0x19L != 0L) {
            // 0x19 is mode change, view model set or full invalidation.
            setVisibilityByMode(attachItemLayout, mViewModelModeLiveReadOnly)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces any pending bits with 0x10. Every mask above includes 0x10, so this single bit
     * reaches every block.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    /**
     * Local field 0 is the mode live data and 1 is the profile live data. Only whole-object
     * changes (fieldId 0) mark bits.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeModelFlag(fieldId)
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        this.mDirtyFlags = this.mDirtyFlags or 0x2L
                        return true
                    }
                }
            }
        }
        return false
    }
}
