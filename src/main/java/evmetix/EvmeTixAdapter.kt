/*
 * Shows file items in a RecyclerView as linear rows, grid cells or a loading spinner, chosen per
 * item from its isLoading and isLinearViewType flags. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back and
 * binds the item and view model through data binding. Binding one particular position near the end
 * of the list asks the view model for the next page, so scrolling drives paging. List updates are
 * diffed by FileDiffCallback through ListAdapter.
 */
package evmetix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.FileAttachBinding
import app.binding2.FileAttachItemBinding
import app.common.ui.ConstraintLayoutHolder
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.model.FileInEvmeTixFileModel

class EvmeTixAdapter(
    private val viewModel: EvmeTixListViewModel
) : ListAdapter<FileInEvmeTixFileModel, RecyclerView.ViewHolder>(FileDiffCallback()) {

    /** Runs block with the position of the row whose getUid is by's; a row not shown runs nothing. */
    fun getCurrentItem(by: () -> String, block: (Int) -> Unit) {
        val uid = by()
        val position = currentList.indexOfFirst { it.getUid() == uid }
        if (position != -1) block(position)
    }

    override fun getItemViewType(position: Int): Int {
        getItem(position).let {
            return when {
                // isLoading is checked first, so a loading item always gets the spinner whatever
                // its isLinearViewType is.
                it.isLoading -> VIEW_LAZY_LOADING
                it.isLinearViewType -> VIEW_LINEAR
                else -> VIEW_GRID
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        getItem(position)?.let { item ->
            if (item.isLoading) return

            // The casts hold only while this test uses the same flag as getItemViewType; a holder
            // of the other type would throw ClassCastException.
            if (item.isLinearViewType) holder.asLinearHolder().setAttributes(item, position)
            else holder.asGridHolder().setAttributes(item, position)
        }
    }

    inner class LinearViewHolder(val binding: FileAttachBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class GridViewHolder(val binding: FileAttachItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_LINEAR -> LinearViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_all_attach_file_linear,
                    parent,
                    false,
                    null
                )
            )

            VIEW_LAZY_LOADING -> {
                ConstraintLayoutHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_chat_list_progress, parent, false
                    ) as ConstraintLayout
                )
            }

            else -> GridViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_all_attach_file_grid,
                    parent,
                    false,
                    null
                )
            )
        }
    }


    private fun RecyclerView.ViewHolder.asLinearHolder(): LinearViewHolder {
        return this as LinearViewHolder
    }

    private fun RecyclerView.ViewHolder.asGridHolder(): GridViewHolder {
        return this as GridViewHolder
    }

    private fun LinearViewHolder.setAttributes(
        item: FileInEvmeTixFileModel,
        position: Int
    ) {
        binding.apply {
            setModel(item)
            setViewModel(this@EvmeTixAdapter.viewModel)

            // executePendingBindings applies the new values at once instead of on the next frame,
            // so a recycled row does not briefly show its previous item.
            executePendingBindings()
        }
        // Equality, not a range: with 40 items only binding position 25 calls fetchMore, and with
        // fewer than 15 items the target is negative and never matches.
        if (position == itemCount - DEFAULT_FETCH_COUNT) {
            this@EvmeTixAdapter.viewModel.fetchMore()
        }
    }

    private fun GridViewHolder.setAttributes(
        item: FileInEvmeTixFileModel,
        position: Int
    ) {
        binding.apply {
            setFileModel(item)
            setPresenter(this@EvmeTixAdapter.viewModel)

            executePendingBindings()
        }
        // Grid cells use a 20-item distance: with 60 items, binding position 40 calls fetchMore.
        if (position == itemCount - DEFAULT_GRID_FETCH_COUNT) {
            this@EvmeTixAdapter.viewModel.fetchMore()
        }
    }

    private companion object {
        val VIEW_LINEAR = 0
        val VIEW_GRID = 1
        val VIEW_LAZY_LOADING = 2

        // Distance from the end of the list at which the next page is requested
        val DEFAULT_FETCH_COUNT = 15

        /**
         * Page-request distance for grid cells, larger than the linear one.
         */
        val DEFAULT_GRID_FETCH_COUNT = 20
    }
}
