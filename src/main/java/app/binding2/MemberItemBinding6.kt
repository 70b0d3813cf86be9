/*
 * Binds one member row of a selection list. It shows the member's name and position, marks the row
 * selected, dims fixed members to half opacity and loads an avatar whose URL is the view model's
 * query LiveData value followed by the member's thumbnail. Setters and the LiveData callback only
 * OR bits into dirtyFlags and request a rebind. executeBindings then takes and clears those bits
 * under the lock and updates only the views whose inputs changed. A click on the row asks the view
 * model to remove the member unless it is fixed.
 */
package app.binding2

import androidx.appcompat.content.res.AppCompatResources
import app.common.loadImage
import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import android.util.SparseIntArray
import com.evladex.daouoffice.R
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedView
import member.viewmodel.MemberSelectViewModel
import selection.SelectedBindingAdapter

public class MemberItemBinding6 private constructor(
        root: View,
        avatarView: AppCompatImageView,
        nameView: AppCompatTextView,
        layout: ConstraintLayout,
        _bindingComponent: DataBindingComponent?) 
        :MemberSelectedBinding(root,avatarView,nameView,layout,_bindingComponent) , ClickListener.ClickHandler
{
    companion object {
          /**
           * Maps ids of views without binding tags to array slots 3 and 4 for mapBindings; those
           * slots are not passed to the constructor.
           */
          val sViewsWithIds = SparseIntArray()
         init {
            //뷰 id -> 바인딩 인덱스
            sViewsWithIds.put(R.id.check, 3)
            sViewsWithIds.put(R.id.space, 4)
        }
    }
    // Bit 0x1 is a query LiveData change, 0x2 a new member, 0x4 a new view model and 0x8 a full
    // rebind; the -1 start value has every bit set until invalidateAll in init narrows it to 0x8.
    var dirtyFlags: Long = -1L

     val clickListener:ClickListener =ClickListener(this,1)

    init {
        layout.tag = null
        nameView.tag = null
        avatarView.tag = null
        setRootTag(root)
        // Runs after the tags are cleared so the first pass sets every view, including the click
        // listener guarded by 0x8.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (dirtyFlags != 0L) return true }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x8L }
        requestRebind()
    }

    // Local field 0 is the query LiveData registered in executeBindings; its bit 0x1 lies inside
    // the 0xf mask, so only the avatar is reloaded.
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeMemberState(fieldId)
        }
        return false
    }

    private fun onChangeMemberState(fieldId: Int): Boolean {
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
     override fun setMember(member: MemberInSelectedView?)
    {
        this.member = member
        synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
        notifyPropertyChanged(66)
        super.requestRebind()
    }

    override fun setMemberViewModel(viewModel: MemberSelectViewModel?)
    {
        this.viewModel = viewModel
        synchronized(this) { dirtyFlags = dirtyFlags or 0x4L }
        notifyPropertyChanged(123)
        super.requestRebind()
    }
    //이벤트가 발생한다.
    override fun onClick(sourceId: Int, view:View?) {
        // Reads each property once into a local so the null check and the call use the same values
        // even if a setter runs in between.
        val member=member
        val viewModel=viewModel
        if(viewModel!=null)
        {
            requireNotNull(member)
            // Fixed members are never removed by a click, and with no view model the click does
            // nothing.
            if(!member.fixed)viewModel.removeMembers(listOf(member))
        }

    }
    //라이브데이터를 관찰하고 있다가 업데이트가 되면 notify.. trigger 한다.
    override fun executeBindings() {
        var dirtyFlags=0L
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setter running during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        var textView2TextString :String? =null
        var memberImage:String?=null
        var layoutSetBackgroundSelectedInt=false
        var nameViewTextTextString:String?
        var selectedFloat=0f

        val viewModel=viewModel
        val member=this.member
        if((dirtyFlags and 0xfL) != 0L)
        {
            // 0xa means a new member or a full rebind. Example: name "A" with position "Lead"
            // gives the text "A Lead", while a null name leaves the text null.
            if((dirtyFlags and 0xaL) != 0L)
            {
                var memberPosition:String?=null
                var memberName:String?=null
                var memberFixed=false
                if(member!=null)
                {
                    // A null member leaves selected and fixed false, so the row is shown
                    // unselected at full opacity.
                    layoutSetBackgroundSelectedInt=member.selected
                    memberPosition=member.position
                    memberName=member.name
                    memberFixed=member.fixed
                }
                if(memberFixed)dirtyFlags = dirtyFlags or 0x20L
                else dirtyFlags = dirtyFlags or 0x10L
                nameViewTextTextString=memberName?.plus(" ")
                if(memberFixed) selectedFloat= 0.5f
                else selectedFloat= 1.0f
                if(nameViewTextTextString!=null) textView2TextString=nameViewTextTextString+memberPosition!!
            }
            val memberThumbnail=member?.thumbnail
            val viewmodelQuery=viewModel?.mutableQuery
            // Re-registered on every pass with any of the four bits, so a new view model moves the
            // observation to its LiveData.
            updateLiveDataRegistration(0,viewmodelQuery)
            val query=viewmodelQuery?.value
            // Example: query "img/" and thumbnail "7.png" give "img/7.png"; with no query value
            // memberImage stays null.
            if(query!=null) memberImage=query+memberThumbnail!!
        }
        if ((dirtyFlags and 0xAL) != 0L){
            SelectedBindingAdapter.setSelected(layout, layoutSetBackgroundSelectedInt)
            TextViewBindingAdapter.setText(nameView, textView2TextString)
            if (ViewDataBinding.getBuildSdkInt()>=11) layout.setAlpha(selectedFloat)
        }
        if((dirtyFlags and 0x8L) != 0L){
            // The listener object never changes, so it is attached only on a full rebind.
            layout.setOnClickListener(clickListener)
        }
        if ((dirtyFlags and 0xfL) != 0L){
            avatarView.loadImage(memberImage, true, AppCompatResources.getDrawable(avatarView.getContext(), R.drawable.ic_user_default_round))
        }
    }



    public constructor(_bindingComponent: DataBindingComponent?, root: View
    ) : this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 5, null, sViewsWithIds))

    // Slot 0 is the row layout, slot 1 the avatar and slot 2 the name text.
    private constructor(_bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
    ) : this(
            root,
        bindings[1] as AppCompatImageView,
        bindings[2] as AppCompatTextView,
        bindings[0] as ConstraintLayout,
        _bindingComponent
    )
}
