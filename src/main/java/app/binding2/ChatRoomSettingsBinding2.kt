/*
 * Drives a settings screen from a SettingSimplePasswordViewModel. Five LiveData values on it set
 * row visibility, one text and two checked states, and three click callbacks turn taps into
 * view-model actions. Each LiveData is registered in its own slot, and onFieldChange turns a
 * change in a slot into a dirty bit, which executeBindings consumes to re-read only the flagged
 * values. Setting a new view model (0x40) or a full invalidation (0x80) re-reads every value. An
 * included header binding is kept in step: invalidations, pending checks, lifecycle owner and
 * binding passes are all forwarded to it.
 */
package app.binding2

import com.evladex.daouoffice.R
import kotlin.coroutines.EmptyCoroutineContext
import callback.ClickListener
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.setting.viewmodel.ClickSettingButtonAction
import app.setting.viewmodel.SettingSimplePasswordViewModel
import app.setting.viewmodel.ToggleBioAuthentication

class ChatRoomSettingsBinding2 private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : ChatRoomSettingsBinding (component, view, os[7] as ConstraintLayout, os[5] as ConstraintLayout, os[4] as TextView, os[3] as ConstraintLayout, os[10] as CustomHeaderViewBinding, os[14] as RecyclerView, os[1] as ConstraintLayout, os[6] as SwitchCompat), ClickListener.ClickHandler {

    /**
     * Bits 0x1, 0x2, 0x4, 0x10 and 0x20 mark a change in LiveData slots 0, 1, 2, 4 and 5, 0x8 the
     * included header, 0x40 a new view model and 0x80 a full bind; starting with all bits set, it
     * holds 0x80 once init has run invalidateAll.
     */
    var mDirtyFlags: Long = -1

    val mboundView6: SwitchCompat
    val mboundView12: ConstraintLayout
    val mboundView9: TextView
    val mCallback19: ClickListener
    val mCallback21: ClickListener
    val mCallback20: ClickListener

    /**
     * Seventeen view slots are mapped, with the header layout filled in from sIncludes and the ids
     * listed in sViewsWithIds.
     */
    constructor(component: DataBindingComponent?, view: View): this(component, view, ViewDataBinding.mapBindings(component, view, 17, sIncludes, sViewsWithIds))

    init {
        this.infoLayout.tag = null
        this.headerLayout.tag = null
        this.rootLayout.tag = null
        this.switchLayout.tag = null
        // setContainedBinding links the header so its rebind requests go through this binding.
        val header: ViewDataBinding? = this.unreadLayout
        if (header != null) {
            setContainedBinding(header)
        }
        (os[0] as ConstraintLayout).tag = null
        this.mboundView6 = os[6] as SwitchCompat
        this.mboundView6.tag = null
        this.mboundView12 = os[8] as ConstraintLayout
        this.mboundView12.tag = null
        this.mboundView9 = os[9] as TextView
        this.mboundView9.tag = null
        this.notifySwitch.tag = null
        this.titleText.tag = null
        this.setRootTag(view)
        // The ids match the listeners set in f(): 3 is headerLayout, 2 is rootLayout, and
        // 1 is swItem.
        this.mCallback19 = ClickListener(this, 3)
        this.mCallback21 = ClickListener(this, 1)
        this.mCallback20 = ClickListener(this, 2)
        invalidateAll()
    }

    /**
     * Marks 0x40, which is in every value mask, so the next pass re-reads and re-registers all
     * five LiveData from the new view model.
     */
    override fun setSettings(viewModel: SettingSimplePasswordViewModel?) {
        this.settings = viewModel
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(123)
        requestRebind()
    }

    /**
     * Called for slot 3, the included header binding; field id 0 marks bit 0x8 and reports the
     * change as handled.
     */
    fun onChangeHeaderViewModel(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    /**
     * Returning true only for field id 0 tells the caller a rebind is needed; any other id leaves
     * the flags alone.
     */
    fun onChangeStatusLiveData(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    fun onChangeSubtitleLiveData(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }

    fun onChangeEnabledLiveData(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    fun onChangeNameLiveData(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    /**
     * Each branch reads settings at click time and does nothing when it is null.
     */
    override fun onClick(which: Int, sourceView: View) {
        val coroutineContext = EmptyCoroutineContext
        val viewModel: SettingSimplePasswordViewModel?
        when (which) {
            3 -> {
                viewModel = this.settings
                if(viewModel != null) {
                    // When bioAuthLiveData is already true, the toggle runs without calling
                    // canAuthenticate at all.
                    if(viewModel.bioAuthLiveData.getValue() == true) {
                        viewModel.launch(coroutineContext) { ToggleBioAuthentication(viewModel)() }
                        return
                    }
                    val authCode = viewModel.biometricManager.canAuthenticate()
                    val context = viewModel.application
                    // Codes 1 and 11 post a message and leave the setting unchanged. Only
                    // success (0) toggles it; any other failure code leaves it unchanged too.
                    when (authCode) {
                        1 -> {
                            viewModel.postMessage(context.getString(R.string.chat_setting_admin_only))
                        }
                        11 -> {
                            viewModel.postMessage(context.getString(R.string.chat_setting_no_permission))
                        }
                        0 -> {
                            viewModel.launch(coroutineContext) { ToggleBioAuthentication(viewModel)() }
                        }
                    }
                }
            }
            2 -> {
                viewModel = this.settings
                if(viewModel != null) {
                    // The trigger is only set while the simple password is on; with it off, a tap
                    // on this row has no effect.
                    if(viewModel.simplePwdLiveData.getValue() == true) {
                        viewModel.bioAuthTrigger.setValue(null)
                    }
                }
            }
            1 -> {
                viewModel = this.settings
                if(viewModel != null) {
                    // Runs ClickSettingButtonAction through the view model's launch, passing an
                    // empty coroutine context.
                    viewModel.launch(coroutineContext) { ClickSettingButtonAction(viewModel)() }
                }

            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val viewModel = this.settings
        var settingsPwdName: String? = null
        val settingsSsidVisible: Int
        val simplePwdVisible: Int
        val enabledVisible: Int
        val titleVisible: Int
        val settingsBoolean: Boolean
        val status: Boolean
        // 0xf7 covers the LiveData, view model and full-bind bits, so a change flagged only by the
        // header (0x8) skips straight to executeBindingsOn.
        val bindData = (0xf7L and dirtyFlags) != 0L
        if (bindData) {
            // Each mask pairs one LiveData bit with 0xc0, so its value is re-read when that
            // LiveData changed, when the view model was replaced, or on the full bind; for
            // example, flags of 0x2 alone skip this block but enter the 0xc2 one.
            if ((dirtyFlags and 0xc1L) != 0L) {
                val settingsSsidLiveData = viewModel?.ssidLiveData
                // updateLiveDataRegistration observes the LiveData in slot 0, so its later changes
                // come back through onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, settingsSsidLiveData)

                val data = settingsSsidLiveData?.value as List<*>?
                val ssidSize = data?.size ?: 0
                // A list of two entries shows infoLayout; a null view model, or a null or empty
                // list, gives size 0 and hides it.
                val resultSsid = ssidSize > 0

                if ((dirtyFlags and 0xc1L) != 0L) {
                    dirtyFlags = if (resultSsid) dirtyFlags or 0x8000L else dirtyFlags or 0x4000L
                }
                settingsSsidVisible = if (!resultSsid) View.GONE else View.VISIBLE
            } else {
                settingsSsidVisible = View.VISIBLE
            }
            if ((dirtyFlags and 0xc2L) != 0x0L) {
                val settingsSimplePwdStatus = viewModel?.simplePwdStatus
                updateLiveDataRegistration(1, settingsSimplePwdStatus)
                val data = settingsSimplePwdStatus?.value as Boolean?
                val data2 = ViewDataBinding.safeUnbox(data)
                if ((dirtyFlags and 0xc2L) != 0x0L) {
                    dirtyFlags = if (data2) dirtyFlags or 0x200L else dirtyFlags or 0x100L
                }
                simplePwdVisible = if (!data2) View.GONE else View.VISIBLE
            } else {
                simplePwdVisible = View.VISIBLE
            }
            if ((dirtyFlags and 0xc4L) != 0x0L) {
                val liveData = viewModel?.simplePwdLiveData
                updateLiveDataRegistration(2, liveData)
                val simplePwdLiveData = liveData?.value as Boolean?
                settingsBoolean = ViewDataBinding.safeUnbox(simplePwdLiveData)
                if ((dirtyFlags and 0xc4L) != 0x0L) {
                    dirtyFlags = if (settingsBoolean) dirtyFlags or 0x800L else dirtyFlags or 0x400L
                }
                enabledVisible = if (!settingsBoolean) View.GONE else View.VISIBLE
            } else {
                settingsBoolean = false
                enabledVisible = View.VISIBLE
            }
            if ((dirtyFlags and 0xd0L) != 0x0L) {
                val liveData2 = viewModel?.bioAuthLiveData
                updateLiveDataRegistration(4, liveData2)
                val bioAuthLiveData = liveData2?.value as Boolean?
                status = ViewDataBinding.safeUnbox(bioAuthLiveData)
            } else {
                status = false
            }
            if ((dirtyFlags and 0xe0L) != 0x0L) {
                val liveData3 = viewModel?.ssidStatusLiveData
                updateLiveDataRegistration(5, liveData3)
                if (liveData3 != null) {
                    // A null name hides mboundView12 and clears mboundView9's text; any non-null
                    // string, even an empty one, shows it.
                    settingsPwdName = liveData3.getValue() as String?
                }
                val hasName = settingsPwdName != null
                if ((dirtyFlags and 0xe0L) != 0x0L) {
                    dirtyFlags = if (hasName) dirtyFlags or 0x2000L else dirtyFlags or 0x1000L
                }
                titleVisible = if (hasName) View.VISIBLE else View.GONE
            } else {
                settingsPwdName = null
                titleVisible = View.VISIBLE
            }
        } else {
            // These defaults are never written to views, because each update below checks the same
            // mask that guarded the read.
            settingsPwdName = null
            settingsBoolean = false
            settingsSsidVisible = View.VISIBLE
            titleVisible = View.VISIBLE
            enabledVisible = View.VISIBLE
            simplePwdVisible = View.VISIBLE
            status = false
        }

        // Example: after only bit 0x20, just mboundView12 and mboundView9 are updated and every
        // other view keeps its value.
        if ((0xc1L and dirtyFlags) != 0x0L) {
            this.infoLayout.visibility = settingsSsidVisible
        }
        if ((0x80L and dirtyFlags) != 0x0L) {
            // The callback objects never change, so they are attached only on the full bind.
            this.headerLayout.setOnClickListener(this.mCallback19)
            this.rootLayout.setOnClickListener(this.mCallback20)
            this.notifySwitch.setOnClickListener(this.mCallback21)
        }
        if ((0xc2L and dirtyFlags) != 0x0L) {
            this.headerLayout.visibility = simplePwdVisible
        }
        if ((0xc4L and dirtyFlags) != 0x0L) {
            this.switchLayout.visibility = enabledVisible
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, settingsBoolean)
        }
        if ((dirtyFlags and 0xe0L) != 0x0L) {
            this.mboundView12.visibility = titleVisible
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, settingsPwdName)
        }
        if ((dirtyFlags and 0xd0L) != 0x0L) {
            // The bio-auth value sets the checked state of titleText, which is cast to a
            // SwitchCompat here.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.titleText as SwitchCompat, status)
        }

        // The included header's pending bindings run after this binding's own views are updated.
        executeBindingsOn(this.unreadLayout)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            }
        }

        // Pending work in the header alone also counts as pending for this binding.
        return if (this.unreadLayout.hasPendingBindings()) true else false
    }

    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x80L
        }
        // The header is invalidated as well, so a full bind refreshes both.
        this.unreadLayout.invalidateAll()

        requestRebind()
    }

    /**
     * Maps a change in a registration slot to its dirty bit: slots 0, 1, 2, 4 and 5 hold LiveData
     * and slot 3 holds the header binding, while an unknown slot returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as LiveData<*>?
                return onChangeNameLiveData(fieldId)
            }
            1 -> {
                `object` as LiveData<*>?
                return onChangeStatusLiveData(fieldId)
            }
            2 -> {
                `object` as LiveData<*>?
                return onChangeEnabledLiveData(fieldId)
            }
            3 -> {
                `object` as CustomHeaderViewBinding?
                return onChangeHeaderViewModel(fieldId)
            }
            4 -> {
                `object` as LiveData<*>?
                return onChangeSubtitleLiveData(fieldId)
            }
            5 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        this.mDirtyFlags = this.mDirtyFlags or 0x20L
                    }
                    return true
                }
                return false
            }
            else -> return false
        }
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // Forwarding the owner lets the header's LiveData follow the same lifecycle as this
        // binding's.
        this.unreadLayout.setLifecycleOwner(lifecycleOwner)
    }

    companion object {
        @JvmField
        val sIncludes = ViewDataBinding.IncludedLayouts(17)

        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // The header layout is included at slot 10, which the constructor casts to
            // CustomHeaderViewBinding.
            sIncludes.setIncludes(0, arrayOf("custom_header_view"), intArrayOf(10), intArrayOf(R.layout.custom_header_view))
            // Slots 11 to 16 are views with ids but no bound expressions; slot 14, member_list, is
            // the RecyclerView passed to the base class.
            sViewsWithIds.put(R.id.activity_setting_simple_password_view11, 11)
            sViewsWithIds.put(R.id.activity_setting_simple_password_view12, 12)
            sViewsWithIds.put(R.id.activity_setting_simple_password_view13, 13)
            sViewsWithIds.put(R.id.member_list, 14)
            sViewsWithIds.put(R.id.activity_setting_simple_password_view15, 15)
            sViewsWithIds.put(R.id.activity_setting_simple_password_view16, 16)
        }
    }
}
