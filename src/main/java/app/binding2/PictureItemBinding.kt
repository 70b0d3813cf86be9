/*
 * Binds one album grid cell. The thumbnail loads the view model's userInfo LiveData value followed
 * by the picture's thumbnailMid, the check icon and border follow the picture's isClicked flag,
 * and the selection overlay is hidden whenever select mode is off. Two LiveData sources are
 * observed: selectModeLive as local field 0 and userInfo as local field 1. Their changes set bits
 * that executeBindings reads to limit which views it updates. A long press turns on select mode
 * and selects the picture, while a tap forwards the picture to the view model.
 */
package app.binding2

import androidx.appcompat.content.res.AppCompatResources
import app.common.loadImage
import callback.ClickListener
import callback.LongClickCallback
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import chat.albumlist.AlbumListViewModel
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.presentation.model.PictureModelInView

public class PictureItemBinding private constructor(
    root: View,
    val contentLayout: ConstraintLayout,
    val thumbnailView: AppCompatImageView,
    val selectedLayout: ConstraintLayout,
    val iconView: ImageView,
    _bindingComponent: DataBindingComponent?) 
    :PictureBinding(_bindingComponent, root, 2) , LongClickCallback.Listener, ClickListener.ClickHandler
{
    // Bit 0x1 is a select-mode change, 0x2 a userInfo change, 0x4 a new picture, 0x8 a new view
    // model and 0x10 a full rebind; the -1 start is replaced by 16 (0x10) in init.
    var dirtyFlags: Long = -1L

    /**이벤트 영역*/
    val longClickListener: LongClickCallback = LongClickCallback(this)
    val clickListener :ClickListener =ClickListener(this,2)

    init {
        contentLayout.tag = null
        thumbnailView.tag = null
        selectedLayout.tag = null
        iconView.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (dirtyFlags != 0L) return true }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 16L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeModelState(fieldId)
            // Local field 1 is userInfo; bit 0x2 matches only the 0x1e and 0x1f masks, so only the
            // thumbnail URL is rebuilt.
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x2L
                    }
                    return true
                }
            }
        }
        return false
    }

    fun onChangeModelState(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }
    //데이터를 변경한다.
    override fun setPicture(Picture: PictureModelInView?) {
        this.picture = Picture
        synchronized(this) { dirtyFlags = dirtyFlags or 0x4L }
        notifyPropertyChanged(87)
        super.requestRebind()
    }

    override fun setPictureViewModel(viewModel: AlbumListViewModel?) {
        this.viewModel = viewModel
        synchronized(this) { dirtyFlags = dirtyFlags or 0x8L }
        notifyPropertyChanged(123)
        super.requestRebind()
    }


    //이벤트가 발생한다.
    override fun onLongClick() {
        val picture=picture
        val viewModel=viewModel
        if(viewModel!=null)
        {
            requireNotNull(picture)
            val isSelected= viewModel.selectModeLive
            // A null select-mode value is not equal to false, so the long press does nothing until
            // the LiveData holds a value; when select mode is already on, the long press is also
            // ignored.
            if(isSelected.value==false)
            {
                viewModel.toggleSelectMode()
                // Called after toggleSelectMode, so the view model sees the mode switch before the
                // click.
                viewModel.onPictureClicked(picture)
            }
        }
    }
    // Unlike the long press, a tap is forwarded whatever the select-mode state.
    override fun onClick(sourceId: Int, view:View?) {
        val picture=picture
        val viewModel=viewModel
        if(viewModel!=null)
        {
            viewModel.onPictureClicked(picture!!)
        }
    }

    //라이브데이터를 관찰하고 있다가 업데이트가 되면 notify.. trigger 한다.
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        var urlEndPoint:String?=null
        var infoEndPoint:String?=null
        val picture=picture
        val viewmodel=viewModel

        var iconViewIconIdInt:Drawable?=null
        var selectedLayoutBackGround:Drawable? =null
        var binderSelectedLayoutBindSelectModeInt=0

        if ((dirtyFlags and 0x1eL) != 0L)
        {
            urlEndPoint=picture?.thumbnailMid
            if ((dirtyFlags and 0x14L) != 0L) {
                // A null picture counts as not clicked, which gives the off icon and no border.
                val clicked=picture?.isClicked ?: false
                if(clicked)dirtyFlags = dirtyFlags or 0x440L
                else dirtyFlags = dirtyFlags or 0x220L
                iconViewIconIdInt= AppCompatResources.getDrawable(iconView.getContext(),if (clicked) R.drawable.album_icon_check_on else R.drawable.album_icon_check_off)
                selectedLayoutBackGround= if (clicked) AppCompatResources.getDrawable(selectedLayout.getContext(), R.drawable.album_border) else null
            }
        }
        if((dirtyFlags and 0x1fL) != 0L)
        {
            if ((dirtyFlags and 0x19L) != 0L)
            {
                val bdm=viewmodel?.selectModeLive
                updateLiveDataRegistration(0, bdm)
                // safeUnbox turns a missing value into false, so the overlay stays hidden until
                // select mode is known to be on.
                val visibilityInt=ViewDataBinding.safeUnbox(bdm?.value)
                if (visibilityInt)dirtyFlags = dirtyFlags or 0x100L else dirtyFlags = dirtyFlags or 0x80L

                // The default 0 equals View.VISIBLE, so the overlay shows when select mode is on
                // and is GONE otherwise.
                if(!visibilityInt) binderSelectedLayoutBindSelectModeInt= View.GONE
            }
            if ((dirtyFlags and 0x1eL) != 0L)
            {
                val memberModel=viewmodel?.userInfo
                updateLiveDataRegistration(1, memberModel)
                val prefix=memberModel?.value
                // Example: userInfo "u/" and thumbnailMid "m.jpg" give "u/m.jpg"; with no userInfo
                // value the thumbnail is loaded with null.
                infoEndPoint= if (prefix != null) prefix + urlEndPoint!! else null
            }
        }
        if((dirtyFlags and 0x10L) != 0L)
        {
            // Both listener objects are fixed, so they are attached only on a full rebind.
            contentLayout.setOnLongClickListener(longClickListener)
            contentLayout.setOnClickListener(clickListener)
        }
        if((dirtyFlags and 0x1eL) != 0L)
        {
            thumbnailView.loadImage(infoEndPoint, false, null)
        }
        // Only a new picture or a full rebind updates the icon and border, since both depend only
        // on isClicked.
        if((dirtyFlags and 0x14L) != 0L)
        {
            selectedLayout.setBackground(selectedLayoutBackGround)
            iconView.setImageDrawable(iconViewIconIdInt)
        }
        if((dirtyFlags and 0x19L) != 0L)
        {
            selectedLayout.visibility=binderSelectedLayoutBindSelectModeInt
        }
    }

    public constructor(_bindingComponent: DataBindingComponent?, root: View
    ) : this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 4, null, null))

    private constructor(_bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
    ) : this(
    root,
        bindings[0] as ConstraintLayout,
        bindings[1] as AppCompatImageView,
        bindings[2] as ConstraintLayout,
        bindings[3] as ImageView,
        _bindingComponent
    )
}
