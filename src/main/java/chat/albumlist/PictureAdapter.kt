package chat.albumlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PictureBinding
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.model.PictureModelInView

class PictureAdapter(
    val albumListViewModel: AlbumListViewModel
) : ListAdapter<PictureModelInView, RecyclerView.ViewHolder>(PictureDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The item is inflated with the parent for its layout params but not attached, because
        // RecyclerView attaches item views itself.
        val binding = DataBindingUtil.inflate<PictureBinding>(inflater, R.layout.item_album_list_thumbnail, parent, false, null)
        return PictureViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PictureViewHolder
        getItem(position)?.let { picture ->
            viewHolder.binding.apply {
                setPicture(picture)
                setPictureViewModel(albumListViewModel)
                executePendingBindings()
            }
            // Load the next page shortly before the end of the list is reached
            if (position == itemCount - 20) {
                albumListViewModel.fetchMorePictures()
            }
        }
    }

    inner class PictureViewHolder(val binding: PictureBinding) :
        RecyclerView.ViewHolder(binding.root)
}
