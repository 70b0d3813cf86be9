/*
 * Binds a profile screen: an app bar with back, menu (favorite) and share buttons over two
 * included profile layouts, whose bindings are held as contained bindings. The view model's
 * profile LiveData drives the favorite icon and is handed to both included bindings, which also
 * receive the view model itself. Invalidation, pending checks and the lifecycle owner are all
 * passed down to those children. The back button finishes the Activity, the menu button forwards
 * to the view model, and the share button posts a text summary plus a contact Bundle to the view
 * model's mutableItems.
 */
package app.binding2

import kotlin.coroutines.EmptyCoroutineContext
import androidx.appcompat.content.res.AppCompatResources
import callback.ClickListener
import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.evladex.daouoffice.R
import com.evladex.daouoffice.member.presentation.model.ProfileInView
import com.google.android.material.appbar.AppBarLayout
import app.dialog.ProfileViewModel
public class ProfileFragmentBinding private constructor(
        _bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>) 
        : AppBarBinding(_bindingComponent,root,
            bindings[5] as AppBarLayout,
            bindings[1] as AppCompatImageView,
            bindings[2] as AppCompatImageView,
            bindings[3] as AppCompatImageView,
            bindings[7] as ProfileBinding,
            bindings[6] as ProfileBinding2,
            bindings[4] as CoordinatorLayout), ClickListener.ClickHandler {
    companion object {
          /**
           * Nine binding slots. Slot 4 (the CoordinatorLayout) includes the content layout, whose
           * binding goes to slot 7, and slot 5 (the AppBarLayout) includes the header, whose
           * binding goes to slot 6.
           */
          private val sIncludes = ViewDataBinding.IncludedLayouts(9)
          val sViewsWithIds = SparseIntArray()

        init {
            sIncludes.setIncludes(4, arrayOf("layout_profile_coordinator_content"),
                    intArrayOf(7), intArrayOf(R.layout.layout_profile_coordinator_content))
            sIncludes.setIncludes(5, arrayOf("layout_profile_coordinator_header"),
                    intArrayOf(6), intArrayOf(R.layout.layout_profile_coordinator_header))
            // The untagged toolbar_content view is found by id and stored in slot 8, which is not
            // passed to the superclass.
            sViewsWithIds.put(R.id.toolbar_content, 8)

        }
    }


    /**
     * Bits 0x1 and 0x4 come from local fields 0 and 2, 0x2 from the profile LiveData, 0x8 from a
     * new view model and 0x10 from a full rebind.
     */
    var dirtyFlags:Long= -1L

    /**이벤트 영역*/
    val shareClickListener: ClickListener = ClickListener(this, 3)
    val favoriteClickListener: ClickListener = ClickListener(this, 2)
    val closeClickListener: ClickListener = ClickListener(this, 1)

    init {
        appBar.tag = null
        backButton.tag=null
        menuButton.tag=null
        shareButton.tag=null
        // Registering the included bindings as contained bindings makes their rebind requests go
        // through this binding.
        setContainedBinding(toolbarContent)
        setContainedBinding(profileView)
        (bindings[0] as ConstraintLayout).tag = null
        rootLayout.tag=null

        setRootTag(root)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        // Also reports pending work when only an included binding is dirty, since executeBindings
        // runs theirs too.
        if (profileView.hasPendingBindings()) {
            return true
        }
        if (toolbarContent.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x10L
        }
        // Children are invalidated as well so the next pass redraws the whole screen, not just
        // this binding's own views.
        profileView.invalidateAll()
        toolbarContent.invalidateAll()
        requestRebind()
    }

    //라이프 사이클 call_back
    public override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // Passed down so the included bindings observe their LiveData under the same lifecycle as
        // this one.
        profileView.setLifecycleOwner(lifecycleOwner)
        toolbarContent.setLifecycleOwner(lifecycleOwner)
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int):Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeContentBinding(fieldId)
            }
            1 -> {
                // Local field 1 is the profile LiveData; bit 0x2 lies in 0x1a, so the favorite
                // icon and both included profiles are refreshed.
                return onChangeProfileState(fieldId)
            }
            2 -> {
                return onChangeHeaderBinding(fieldId)
            }
        }
        return false
    }

    fun onChangeContentBinding(fieldId: Int): Boolean {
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
    fun onChangeProfileState(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeHeaderBinding(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    //데이터를 변한다.
    override fun setViewModel(viewModel: ProfileViewModel?) {
        this.viewModel = viewModel
        synchronized(this) { dirtyFlags = dirtyFlags or 0x8L }
        notifyPropertyChanged(123)
        super.requestRebind()
    }
    //이벤트가 발생한다.
    override fun onClick(sourceId: Int,view:View?) {
        when (sourceId) {
            1 ->{
                // Source 1 is the back button; it finishes the hosting Activity.
                if (view != null) {
                    view.getContext()
                    if ((view.getContext() as Activity?) != null) {
                        (view.getContext() as Activity).finish()
                    }
                }
            }
            2 ->{
                val vm=viewModel
                if(vm!=null){
                         // Source 2 is the menu button; it only forwards to onClickFavorite.
                         vm.onClickFavorite()
                    }
                }

            3 ->{
                val vm=viewModel
                if (vm != null) {
                    // 프로필 텍스트와 연락처 번들을 함께 전달한다.
                    val buffer = mutableListOf<Any>()
                    // Lines are joined with "\n" and absent fields are skipped. Example: deptInfo
                    // "Dev", name "A", position "Lead", mobileNo "100" and the rest null give
                    // "Dev\nA Lead\n100".
                    val builder: StringBuilder = StringBuilder()
                    vm.profile.apply {
                        if (value?.deptInfo != null) {
                            builder.append(value?.deptInfo)
                        }
                        // Name and position share one line separated by a space; without a
                        // position, only the name follows the newline.
                        if (value?.position == null) {
                            builder.append("\n" + value?.name)
                        } else {
                            builder.append("\n" + value?.name + " " + value?.position)
                        }
                        if (value?.mobileNo != null) {
                            builder.append("\n" + value?.mobileNo)
                        }
                        if (value?.directTel != null) {
                            builder.append("\n" + value?.directTel)
                        }
                        if (value?.fax != null) {
                            builder.append("\n" + value?.fax)
                        }
                        if (value?.email != null) {
                            builder.append("\n" + value?.email)
                        }
                        buffer.add(builder.toString())
                        // The Bundle carries the same fields under fixed string keys, with a fixed
                        // integer type beside the second phone, third phone and email.
                        val bundle = Bundle()
                        bundle.apply {
                            putString("name", value?.name)
                            putString("company", value?.deptString)
                            putString("job_title", value?.position)
                            putString("phone", value?.mobileNo)
                            putString("secondary_phone", value?.directTel)
                            putInt("secondary_phone_type", 3)
                            putString("tertiary_phone", value?.fax)
                            putInt("tertiary_phone_type", 4)
                            putString("email", value?.email)
                            putInt("email_type", 2)
                        }
                        buffer.add(bundle)
                    }
                    // The list holds the text at index 0 and the Bundle at index 1, and observers
                    // of mutableItems receive both in one update.
                    vm.mutableItems.value=buffer
                }
            }
        }
    }
    //라이브 데이터를 관찰하고 있다가 업데이트가 되면 notify 한다.
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        var profileState: ProfileInView? = null
        val viewModel = viewModel
        var selectedByte: Drawable? =null
        // 0x1a is a profile change, a new view model or a full rebind; each such pass re-registers
        // the current view model's profile LiveData as local field 1.
        if ((dirtyFlags and 0x1aL) != 0L) {
            val profile = viewModel?.profile
            updateLiveDataRegistration(1, profile)
            profileState = profile?.value
            // A missing profile or favorite flag shows the unselected icon.
            val selectedBody=profileState?.favorite ?: false
            if(selectedBody) dirtyFlags = dirtyFlags or 0x40L else dirtyFlags = dirtyFlags or 0x20L
             selectedByte = AppCompatResources.getDrawable(
                menuButton.getContext(), if (selectedBody) R.drawable.ic_favorite_selected else R.drawable.ic_action_favorite)
        }
        if ((dirtyFlags and 0x10L) != 0L) {
            backButton.setOnClickListener(closeClickListener)
            menuButton.setOnClickListener(favoriteClickListener)
            shareButton.setOnClickListener(shareClickListener)
        }
        if ((dirtyFlags and 0x1aL) != 0L) {
            menuButton.setImageDrawable(selectedByte)
            // Both included bindings get the same profile value, which is null when the LiveData
            // is empty or the view model is absent.
            toolbarContent.setProfile(profileState)
            profileView.setProfile(profileState)
        }

        // 0x18 is only a new view model or a full rebind, so a profile change alone does not
        // re-set the children's view models.
        if ((dirtyFlags and 0x18L) != 0L) {
            toolbarContent.setViewModel(viewModel)
            profileView.setCompanyModel(viewModel)
        }
        // Runs after the children's inputs are set above, so they draw the new values in this same
        // pass.
        profileView.executePendingBindings()
        toolbarContent.executePendingBindings()
    }


    public constructor(_bindingComponent: DataBindingComponent?, root: View
    ) : this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 9, sIncludes, sViewsWithIds))
}
