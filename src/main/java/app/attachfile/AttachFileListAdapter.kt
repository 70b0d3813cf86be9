/*
 * Shows a room's attachment files in a RecyclerView and asks the view model for the next page as
 * the user scrolls. Each row inflates a data-binding layout and binds both the view model and its
 * file. Binding a row near the end raises the view model's loading flag. It then runs
 * fetchMoreAttachFiles inside the view model's coroutine scope.
 */
package app.attachfile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import app.binding2.AttachmentBinding
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.model.AttachFileInView
import kotlin.coroutines.EmptyCoroutineContext

class AttachFileListAdapter(
    val viewModel: AttachFileListViewModel
) : ListAdapter<AttachFileInView, AttachFileListAdapter.AttachFileViewHolder>(AttachFileDiffCallback()) {

    override fun onBindViewHolder(holder: AttachFileViewHolder, position: Int) {
        val attachFile = getItem(position)
        attachFile ?: return

        with(holder.binding) {
            setUser(viewModel)
            setAttachment(attachFile)
            // executePendingBindings applies the new values now, not on the next frame, so a
            // recycled row does not briefly show its previous file.
            executePendingBindings()
        }

        // Example: after a first page of 40, binding position 20 starts the fetch. With fewer than
        // 20 items the target is negative, so no fetch starts from here.
        if (position == itemCount - 20) {    // fetch more files when 20 items are left
            viewModel.setLoadingFlag(true)
            viewModel.launch(EmptyCoroutineContext) {
                try {
                    viewModel.fetchMoreAttachFiles()
                } finally {
                    viewModel.setLoadingFlag(false)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachFileViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = DataBindingUtil.inflate<AttachmentBinding>(inflater, R.layout.item_attach_file_in_chat_room_info, parent, false)

        return AttachFileViewHolder(binding)
    }

    inner class AttachFileViewHolder(val binding: AttachmentBinding) : RecyclerView.ViewHolder(binding.root)
}
