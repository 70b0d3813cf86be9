/*
 * Binds one attachment row: an AttachFileInView held as attachment fills the date label, download
 * indicator, file icon, name and info line, and an AttachFileListViewModel held as user receives
 * the row's taps. Both setters OR a bit into dirtyFlags under the object lock and request a
 * rebind. executeBindings then takes and clears those bits and writes only to the views whose bits
 * are set. Three ClickListener instances are created once in init, and each calls onClick with its
 * own number, which decides between opening the file and asking for a preview URL.
 */
package app.binding2

import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.attachfile.AttachFileListViewModel
import app.chat.image.loadFileIcon
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.model.AttachFileInView

/**
 * mapBindings fills the array from the seven tagged views. Slot 0 is the root and slot 2 is the
 * inner layout kept as attachFileLayout. The other slots go to AttachmentBinding.
 */
class AttachFileItemBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : AttachmentBinding(
    bindingComponent,
    view,
    bindings[1] as TextView,
    bindings[6] as AppCompatImageView,
    bindings[3] as AppCompatImageView,
    bindings[4] as AppCompatTextView,
    bindings[5] as AppCompatTextView
), ClickListener.ClickHandler {

    // Pending change bits: 1 = attachment, 2 = user, 4 = click listeners
    var dirtyFlags = -1L
    /**
     * Tapping this layout runs the preview path in onClick (flag 2).
     */
    val attachFileLayout: ConstraintLayout
    val clickListener3: ClickListener
    val clickListener2: ClickListener
    val clickListener1: ClickListener

    /**
     * This constructor has no included layouts and no id-only views, so mapBindings gets null for
     * both.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 7, null, null)
    )

    /**
     * The view tags are cleared once mapBindings has used them to locate the views, and setRootTag
     * links the root view to this binding. invalidateAll runs last, after all three listeners
     * exist.
     */
    init {
        label.tag = null
        thumbnail.tag = null
        removeButton.tag = null
        nameView.tag = null
        sizeView.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        attachFileLayout = bindings[2] as ConstraintLayout
        attachFileLayout.tag = null
        setRootTag(view)
        // The number given to each ClickListener comes back as clickFlag in onClick: 1 label, 2
        // attachFileLayout, 3 thumbnail.
        clickListener3 = ClickListener(this, 3)
        clickListener2 = ClickListener(this, 2)
        clickListener1 = ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * The value is stored right away, but views change only in the next executeBindings. Several
     * calls before then merge into one rebind.
     */
    override fun setAttachment(
        attachFileInView: AttachFileInView?
    ) {
        this.attachment = attachFileInView
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(12)
        requestRebind()
    }

    /**
     * No view reads user, so bit 2 matches no mask in executeBindings. The new model is only read
     * when the next tap reaches onClick.
     */
    override fun setUser(attachFileListViewModel: AttachFileListViewModel?) {
        this.user = attachFileListViewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        notifyPropertyChanged(123)
        requestRebind()
    }

    /**
     * Flags 1 and 3 both post the attachment to mutableOpenFileEvent, even when the attachment is
     * null. Flag 2 needs both attachment and model to be non-null.
     */
    override fun onClick(clickFlag: Int, view: View?) {
        when (clickFlag) {
            1 -> {
                val attach = attachment
                val viewModel = user
                if (viewModel != null) {
                    viewModel.mutableOpenFileEvent.setValue(attach)
                }
            }
            2 -> {
                val attach = attachment
                val viewModel = user
                if (viewModel != null && attach != null) {
                    try {
                        // A previewable file posts the URL built from cryptId and returns early. A
                        // file that cannot be previewed, or any exception while building the URL,
                        // shows the same file_preview_unavailable message.
                        if (attach.getCanPreview()) {
                            viewModel.mutablePreviewUrl.setValue(viewModel.getFilePreviewUrl(attach.cryptId))
                            return
                        }
                        viewModel.postResourceMessage(R.string.file_preview_unavailable)
                    } catch (e: Exception) {
                        viewModel.postResourceMessage(R.string.file_preview_unavailable)
                    }
                }
            }
            3 -> {
                val attach = attachment
                val viewModel = user
                if (viewModel != null) {
                    viewModel.mutableOpenFileEvent.setValue(attach)
                }
            }
        }
    }

    /**
     * The flags are copied and reset inside the lock, so a setter called during the view updates
     * marks a new rebind instead of being lost.
     */
    override fun executeBindings() {
        var dirty: Long
        synchronized(this) {
            dirty = dirtyFlags
            dirtyFlags = 0L
        }
        val attachFileInView: AttachFileInView? = attachment
        // Mask 5 is the attachment bit (1) plus the listener bit (4) that invalidateAll sets. A
        // full invalidate therefore rebinds the content as well, with null values if no attachment
        // has been set.
        val attachmentDirty = dirty and 5L
        var dateVisibility = 0
        var downloadVisibility = 0
        var fileName: String? = null
        var extension: String? = null
        var date: String? = null
        if (attachmentDirty != 0L) {
            var createdAt: String? = null
            var isFinished = false
            var isFirstFileInDate = false
            if (attachFileInView != null) {
                createdAt = attachFileInView.createdAt
                isFinished = attachFileInView.download
                extension = attachFileInView.extension
                isFirstFileInDate = attachFileInView.isFirstFileInDate
                fileName = attachFileInView.fileName
            }
            if (attachmentDirty != 0L) {
                dirty = dirty or (if (isFinished) 16L else 8L)
            }
            if ((dirty and 5L) != 0L) {
                dirty = dirty or (if (isFirstFileInDate) 64L else 32L)
            }
            // createdAt needs at least 10 characters, and those first 10 become the date label.
            date = createdAt?.substring(0, 10)
            downloadVisibility = if (isFinished) View.VISIBLE else View.INVISIBLE
            // dateVisibility stays 0 (VISIBLE) only for the first file of a date. Every other row
            // hides its date label with GONE.
            if (!isFirstFileInDate) {
                dateVisibility = View.GONE
            }
        }
        if ((dirty and 4L) != 0L) {
            label.setOnClickListener(clickListener1)
            thumbnail.setOnClickListener(clickListener3)
            attachFileLayout.setOnClickListener(clickListener2)
        }
        if ((dirty and 5L) != 0L) {
            TextViewBindingAdapter.setText(label, date)
            label.visibility = dateVisibility
            thumbnail.visibility = downloadVisibility
            // A null extension leaves the icon the view already shows.
            if (extension != null) {
                removeButton.loadFileIcon(extension)
            }
            TextViewBindingAdapter.setText(nameView, fileName)
            // "MM-dd HH:mm ・ sender ・ size" line under the file name
            if (attachFileInView != null) {
                val fileInfo = attachFileInView
                var time: String? = null
                val createdAt = fileInfo.createdAt
                if (createdAt != null) {
                    // This needs at least 16 characters. In a value shaped like
                    // YYYY-MM-DDTHH:mm:ss, slices 5..10 and 11..16 give "MM-DD HH:mm", skipping
                    // the separator at index 10.
                    val day = createdAt.substring(5, 10)
                    val clock = createdAt.substring(11, 16)
                    time = "$day $clock"
                }
                // When createdAt is null the time part and its separator are left out.
                // Formatter.formatFileSize renders the byte count in the device locale's units. If
                // the attachment is null, the text is not touched at all.
                sizeView.text = (if (time != null) time + " \u30fb " else "") +
                    fileInfo.sendUserName + " \u30fb " +
                    Formatter.formatFileSize(sizeView.context, fileInfo.size.toLong())
            }
        }
    }

    /**
     * This returns true while any bit, including the unread user bit, is still pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (if (dirtyFlags != 0L) true else false) {
                return true
            }
            return false
        }
    }

    /**
     * Assigning 0x4 replaces any other pending bits. Through mask 5, this one bit rebinds the
     * listeners and every attachment view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * None of the bound values are observed, so no field change ever marks this binding dirty.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }
}
