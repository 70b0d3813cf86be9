/*
 * Binds one chip of the selected-members strip. The name text shows the member's name and
 * position, and the image view named closeButton loads an avatar whose URL is the selection
 * model's organizationInfo LiveData value followed by the member's thumbnail. Setters and the
 * LiveData callback OR bits into dirtyFlags and request a rebind, and executeBindings consumes
 * those bits to decide which views to touch. A click on the root layout asks the selection model
 * to exclude the member.
 */
package app.binding2

import androidx.appcompat.content.res.AppCompatResources
import app.common.loadImage
import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.evladex.daouoffice.R
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedView
import app.member.selection.MemberSelectedAdapter
import app.member.selection.SelectedMembersViewModel
public class MemberSelectedItemBinding private constructor(r:DataBindingComponent?,
                                                           root: View,
                                                           rootLayout: ConstraintLayout,
                                                           nameText: TextView,
                                                           closeButton: AppCompatImageView)
    :MemberSelectedBinding2(r,root,rootLayout,nameText,closeButton) , ClickListener.ClickHandler
{
    // Bit 0x1 is an organizationInfo change, 0x2 a new member, 0x4 a new adapter, 0x8 a new
    // selection model and 0x10 a full rebind; the -1 start is replaced by 0x10 in init.
    var dirtyFlags: Long = -1L

    /**이벤트 영역*/
    val clickListener: ClickListener = ClickListener(this, 1)

    constructor(_bindingComponent: DataBindingComponent?, view: View)
            : this(_bindingComponent, view, ViewDataBinding.mapBindings(
            _bindingComponent, view, 5, null, sViewsWithIds
        ))

    // Slot 1 is the close button and slot 2 the name text, so the slot order differs from the
    // parameter order.
    private constructor(_bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>)
            : this(_bindingComponent, view,
        bindings[0] as ConstraintLayout,
        bindings[2] as TextView,
        bindings[1] as AppCompatImageView
    )

    init {
        rootLayout.tag = null
        nameText.tag = null
        closeButton.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return dirtyFlags != 0L }
    }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x10L }
        requestRebind()
    }



    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeMemberState(fieldId)
        }
        return false
    }

    // Fired for local field 0, the organizationInfo LiveData; bit 0x1 alone matches 0x1b but not
    // 0x12, so only the image reloads and the text stays.
    private fun onChangeMemberState(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
                return true
            }
        }
        return false
    }
    //데이터를 변경한다.
    override fun setSelectModel(viewModel: SelectedMembersViewModel?) {
        this.selectModel = viewModel
        synchronized(this) { dirtyFlags = dirtyFlags or 0x8L }
        notifyPropertyChanged(123)
        super.requestRebind()
    }

    override fun setMember(Member: MemberInSelectedView?) {
        this.member = Member
        synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
        notifyPropertyChanged(66)
        super.requestRebind()
    }

    override fun setViewModel(MemberSelectModel:MemberSelectedAdapter?) {
        this.viewModel = MemberSelectModel
        // The adapter is only held here, and no block in executeBindings tests 0x4, so this
        // pass changes no views.
        synchronized(this) { dirtyFlags = dirtyFlags or 0x4L }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    //이벤트가 발생한다.
    override fun onClick(sourceId: Int, view:View?) {
        val member=member
        // The click goes to selectModel, not to the adapter held by setViewModel; with no
        // selection model the click is ignored.
        val adapter=selectModel
        if(adapter!=null)
        {
            requireNotNull(member)
            adapter.excludeMembers(listOf(member))
        }

    }

    //라이브데이터를 관찰하고 있다가 업데이트가 되면 notify.. trigger 한다.
    override fun executeBindings() {
        var dirtyFlags=0L
        var memberImage: String? =null
        var nameTextTextString:String?=null
        var memberModelNameTextTextString :String?
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val member=member
        val vm=selectModel
        if((dirtyFlags and 0x1bL) != 0L)
        {
            val memberThumbnail=member?.thumbnail
            val bindingStringObserver=vm?.organizationInfo
            // Re-registering on each such pass moves the observation to a new selection model's
            // organizationInfo, whose later values return as bit 0x1.
            updateLiveDataRegistration(0, bindingStringObserver)
            val prefix=bindingStringObserver?.value
            // Example: prefix "org/" and thumbnail "3.png" give "org/3.png"; without a prefix the
            // image URL is null.
            memberImage= if (prefix != null) prefix+memberThumbnail!! else null
            // Text is rebuilt only for a new member or a full rebind. Name "B" with position
            // "Staff" gives "B Staff", and a null name leaves the text null.
            if((dirtyFlags and 0x12L) != 0L)
            {
                val memberPosition=member?.position
                val memberName=member?.name
                memberModelNameTextTextString=memberName?.plus(" ")
                if(memberModelNameTextTextString!=null) nameTextTextString=memberModelNameTextTextString+memberPosition!!
            }
        }
        if((dirtyFlags and 0x10L) != 0L)
        {
            // The listener object is fixed, so it is attached only on the full rebind after
            // construction or invalidateAll.
            rootLayout.setOnClickListener(clickListener)
        }
        if((dirtyFlags and 0x12L) != 0L)
        {
            TextViewBindingAdapter.setText(nameText, nameTextTextString)
        }
        if((dirtyFlags and 0x1bL) != 0L)
        {
            closeButton.loadImage(memberImage, true, AppCompatResources.getDrawable(closeButton.getContext(), R.drawable.ic_user_default_round))
        }
    }





    companion object {
        /**
         * Ids without binding tags are mapped to array slots 3 and 4; those slots are not passed
         * to the constructor.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            //뷰 id -> 바인딩 인덱스
            sViewsWithIds.put(R.id.check, 3)
            sViewsWithIds.put(R.id.space, 4)
        }
    }
}
