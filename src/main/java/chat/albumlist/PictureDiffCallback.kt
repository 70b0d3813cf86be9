/*
 * Lets DiffUtil match pictures by message id when a new list is submitted.
 */
package chat.albumlist

import androidx.recyclerview.widget.DiffUtil
import com.evladex.daouoffice.chat.presentation.model.PictureModelInView

internal class PictureDiffCallback : DiffUtil.ItemCallback<PictureModelInView>() {
    /**
     * This counts as the same only when both pictures are checked, so any pair with an unchecked
     * picture is rebound.
     */
    override fun areContentsTheSame(oldItem: PictureModelInView, newItem: PictureModelInView): Boolean {
        return oldItem.isClicked && newItem.isClicked
    }

    override fun areItemsTheSame(oldItem: PictureModelInView, newItem: PictureModelInView): Boolean {
        return oldItem.messageId == newItem.messageId
    }
}
