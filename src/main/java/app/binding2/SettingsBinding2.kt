/*
 * Binds a developer-options layout to a DevelopOptionViewModel: switches mirror boolean LiveData,
 * two text views mirror string LiveData, one group's visibility follows the log-setting value, and
 * nine tappable views route through ClickListener ids into onClick. A LiveData change reaches
 * onFieldChange with its local field id, and the matching onChange method ORs one bit into
 * mDirtyFlags. A later executeBindings takes and clears those bits and refreshes only the affected
 * views. Bit 0x800 marks a new view model and 0x1000 a full refresh, and either one makes every
 * LiveData be re-read and re-registered. The included header binding profileImage follows this
 * binding's lifecycle owner, invalidation, pending state and execution.
 */
package app.binding2

import com.evladex.daouoffice.R
import kotlin.coroutines.EmptyCoroutineContext
import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.ui.dialog.CallbackDispatcher
import com.google.android.gms.tasks.Task
import app.setting.viewmodel.DevelopOptionViewModel
import app.setting.viewmodel.removeFcmToken
import com.evladex.daouoffice.common.data.datasource.local.FeaturePreference
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Takes the root view, button, the eight clickable ConstraintLayouts and the included header from
 * fixed slots of the mapped bindings array, and acts as the ClickHandler for every ClickListener
 * it creates.
 */
class SettingsBinding2 private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : ChatRoomHeaderBinding(component, view, bindings[1] as AppCompatButton, bindings[4] as ConstraintLayout, bindings[13] as ConstraintLayout, bindings[7] as ConstraintLayout, bindings[11] as ConstraintLayout, bindings[9] as ConstraintLayout, bindings[15] as ConstraintLayout, bindings[20] as ConstraintLayout, bindings[18] as ConstraintLayout, bindings[22] as CustomHeaderViewBinding?), ClickListener.ClickHandler {
    /**
     * Holds one bit per observed source plus control bits: 0x1 logLevelDebugView, 0x2
     * logLevelErrorView, 0x4 useLogSettingView, 0x8 header, 0x10 stgServerView, 0x20
     * logLevelInfoView, 0x40 devServerView, 0x80 logLevelWarnView, 0x100 registerIdView, 0x200
     * fcmTokenView, 0x400 prodServerView, 0x800 view model, 0x1000 full refresh, and 0x2000 or
     * 0x4000 for the visibility branch. It starts with all bits set and is replaced by 0x1000 when
     * init calls invalidateAll; every read and write happens under synchronized(this).
     */
    var mDirtyFlags: Long = -1L

    /**
     * Filled from fixed indexes of the bindings array in init; each index must match the view's
     * slot in the mapped layout, or the cast there throws or the wrong view gets bound.
     */
    val switchFirstOption: SwitchCompat
    val switchSecondOption: SwitchCompat
    val switchThirdOption: SwitchCompat
    val switchFourthOption: SwitchCompat
    val switchFifthOption: SwitchCompat
    val switchSixthOption: SwitchCompat
    val textStatusFirst: AppCompatTextView
    val switchSeventh: SwitchCompat
    val textStatusSecond: AppCompatTextView
    val switchEighth: SwitchCompat
    val layoutGroup: LinearLayoutCompat
    val switchNinth: SwitchCompat
    /**
     * Each listener carries the id that onClick switches on, so the id, not the field name,
     * decides the action, and executeBindings decides which view gets which listener.
     */
    val mCallback2: ClickListener
    val mCallback6: ClickListener
    val mCallback3: ClickListener
    val mCallback4: ClickListener
    val mCallback8: ClickListener
    val mCallback7: ClickListener
    val mCallback1: ClickListener
    val mCallback9: ClickListener
    val mCallback5: ClickListener

    /**
     * Maps the 25 slots of the layout, using sIncludes for the header at slot 22 and sViewsWithIds
     * for the two id-only views at 23 and 24, then delegates to the private constructor.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 25, sIncludes, sViewsWithIds))

    /**
     * Fields are assigned and the root is tagged before the listeners are created and before
     * invalidateAll schedules the first executeBindings, which reads all of them.
     */
    init {
        button.tag = null
        firstLayout.tag = null
        secondLayout.tag = null
        thirdLayout.tag = null
        fourthLayout.tag = null
        fifthLayout.tag = null
        sixthLayout.tag = null
        seventhLayout.tag = null
        eighthLayout.tag = null
        // Registers the header as a child binding so it takes part in this binding's rebinds.
        setContainedBinding(profileImage)
        (bindings[0] as LinearLayoutCompat).tag = null
        switchFirstOption = bindings[10] as SwitchCompat
        switchFirstOption.tag = null
        switchSecondOption = bindings[12] as SwitchCompat
        switchSecondOption.tag = null
        switchThirdOption = bindings[14] as SwitchCompat
        switchThirdOption.tag = null
        switchFourthOption = bindings[16] as SwitchCompat
        switchFourthOption.tag = null
        switchFifthOption = bindings[17] as SwitchCompat
        switchFifthOption.tag = null
        switchSixthOption = bindings[19] as SwitchCompat
        switchSixthOption.tag = null
        textStatusFirst = bindings[2] as AppCompatTextView
        textStatusFirst.tag = null
        switchSeventh = bindings[21] as SwitchCompat
        switchSeventh.tag = null
        textStatusSecond = bindings[3] as AppCompatTextView
        textStatusSecond.tag = null
        switchEighth = bindings[5] as SwitchCompat
        switchEighth.tag = null
        layoutGroup = bindings[6] as LinearLayoutCompat
        layoutGroup.tag = null
        switchNinth = bindings[8] as SwitchCompat
        switchNinth.tag = null
        // Associates this binding with the root view so the binding can be found from it.
        setRootTag(view)
        mCallback2 = ClickListener(this, 2)
        mCallback6 = ClickListener(this, 6)
        mCallback3 = ClickListener(this, 3)
        mCallback4 = ClickListener(this, 4)
        mCallback8 = ClickListener(this, 8)
        mCallback7 = ClickListener(this, 7)
        mCallback1 = ClickListener(this, 1)
        mCallback9 = ClickListener(this, 9)
        mCallback5 = ClickListener(this, 5)
        // Sets mDirtyFlags to 0x1000, so the first executeBindings reads every LiveData and
        // attaches all click listeners.
        invalidateAll()
    }

    /**
     * Every refresh mask in executeBindings contains 0x800, so a new model re-reads and
     * re-registers all its LiveData; with null, each switch is set to false and each text to null.
     * The property id 123 notification lets observers of this binding see the change.
     */
    override fun setViewModel(viewModel: DevelopOptionViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x800L
        }
        notifyPropertyChanged(123)
        requestRebind()
    }

    /**
     * Each onChange method serves one observed source: it marks that source's bit only when the
     * change is for object id 0 and returns whether it did, and onFieldChange passes that result
     * back.
     */
    fun onChangeHeaderBinding(localFieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                true
            }
            else -> false
        }
    }

    /**
     * Bit 0x1 belongs to logLevelDebugView, which drives switchThirdOption.
     */
    fun onChangeThirdOptionChecked(localFieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                true
            }
            else -> false
        }
    }

    /**
     * Bit 0x2 belongs to logLevelErrorView, which drives switchNinth.
     */
    fun onChangeNinthOptionChecked(localFieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                true
            }
            else -> false
        }
    }

    /**
     * Bit 0x20 belongs to logLevelInfoView, which drives switchSecondOption.
     */
    fun onChangeSecondOptionChecked(localFieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
                true
            }
            else -> false
        }
    }

    /**
     * Bit 0x80 belongs to logLevelWarnView, which drives switchFirstOption.
     */
    fun onChangeFirstOptionChecked(localFieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x80L
                }
                true
            }
            else -> false
        }
    }

    /**
     * Bit 0x200 belongs to fcmTokenView, which drives textStatusFirst.
     */
    fun onChangeFirstStatusText(localFieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x200L
                }
                true
            }
            else -> false
        }
    }

    /**
     * Bit 0x40 belongs to devServerView, which drives both switchFourthOption and
     * switchFifthOption.
     */
    fun onChangeFourthOptionChecked(localFieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                true
            }
            else -> false
        }
    }

    /**
     * Bit 0x10 belongs to stgServerView, which drives switchSixthOption.
     */
    fun onChangeSixthOptionChecked(localFieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                true
            }
            else -> false
        }
    }

    /**
     * Bit 0x100 belongs to registerIdView, which drives textStatusSecond.
     */
    fun onChangeSecondStatusText(localFieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x100L
                }
                true
            }
            else -> false
        }
    }

    /**
     * Bit 0x4 belongs to useLogSettingView, which drives switchEighth and the visibility of
     * layoutGroup.
     */
    fun onChangeEighthOptionChecked(localFieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                true
            }
            else -> false
        }
    }

    // Listener Stub Implementations
    override fun onClick(sourceId: Int, sourceView: View?) {
        // Each branch reads the view model once into a local and does nothing when it is null; ids
        // 3 to 9 also need a non-null source view because they pass its resource id on. Ids 3 to 6
        // go to onLogLevelSelected and 7 to 9 to onServerTypeSelected, so the option chosen
        // depends on the tapped view's id, not on the branch.
        when (sourceId) {
            1 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    // Hands removeFcmToken to viewModel.launch with an empty context; the token
                    // request below is issued from this method after launch returns and is not
                    // chained to the removal here.
                    viewModel.launch(EmptyCoroutineContext) { viewModel.removeFcmToken() }
                    // The completed token Task is cast to Task<Any?> and forwarded to a
                    // CallbackDispatcher built with the view model and the constant 6.
                    @Suppress("UNCHECKED_CAST")
                    FirebaseMessaging.getInstance().token.addOnCompleteListener { CallbackDispatcher(viewModel, 6).onComplete(it as Task<Any?>) }
                }
            }
            2 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    // Both the stored preference and useLogSettingView receive the negation of the
                    // current value, with null counted as true: true becomes false, false becomes
                    // true, and null gives null == false, which is false, so false is written to
                    // both.
                    val featurePreference: FeaturePreference = viewModel.commonRepository.featurePreference
                    val useLogSetting = viewModel.useLogSettingView
                    featurePreference.setUseLogSetting(useLogSetting.value == false)
                    // While this binding observes the LiveData, this write comes back through
                    // onFieldChange field 2, marks 0x4, and the next executeBindings updates
                    // switchEighth and layoutGroup.
                    useLogSetting.value = useLogSetting.value == false
                }
            }
            3 -> {
                val viewModel = viewModel
                if (viewModel != null && sourceView != null) {
                    viewModel.onLogLevelSelected(sourceView.id)
                }
            }
            4 -> {
                val viewModel = viewModel
                if (viewModel != null && sourceView != null) {
                    viewModel.onLogLevelSelected(sourceView.id)
                }
            }
            5 -> {
                val viewModel = viewModel
                if (viewModel != null && sourceView != null) {
                    viewModel.onLogLevelSelected(sourceView.id)
                }
            }
            6 -> {
                val viewModel = viewModel
                if (viewModel != null && sourceView != null) {
                    viewModel.onLogLevelSelected(sourceView.id)
                }
            }
            7 -> {
                val viewModel = viewModel
                if (viewModel != null && sourceView != null) {
                    viewModel.onServerTypeSelected(sourceView.id)
                }
            }
            8 -> {
                val viewModel = viewModel
                if (viewModel != null && sourceView != null) {
                    viewModel.onServerTypeSelected(sourceView.id)
                }
            }
            9 -> {
                val viewModel = viewModel
                if (viewModel != null && sourceView != null) {
                    viewModel.onServerTypeSelected(sourceView.id)
                }
            }
        }
    }

    /**
     * Snapshotting and clearing under the lock means changes arriving during this pass set fresh
     * bits for the next pass instead of being lost.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = viewModel
        var thirdChecked = false
        var ninthChecked = false
        var eighthChecked = false
        // These defaults never reach a view on their own, because each view update below is
        // guarded by the same mask as the block that computes its value.
        var layoutGroupVisibility = 0
        var sixthChecked = false
        var secondChecked = false
        var fourthChecked = false
        var firstChecked = false
        var statusSecondText: String? = null
        var statusFirstText: String? = null
        var seventhChecked = false
        // 0x1ff7 is the union of the per-source masks below, each being the source's bit plus
        // 0x800 and 0x1000. For example, with flags 0x100 only the 0x1900 test passes, so only
        // registerIdView is read and only textStatusSecond is refreshed.
        if ((dirtyFlags and 0x1ff7L) != 0L) {
            if ((dirtyFlags and 0x1801L) != 0L) {
                val thirdOption = viewModel?.logLevelDebugView
                // Moves the observer for slot 0 onto the current LiveData, or detaches it when
                // null, so after a model swap changes are observed on the new model's data.
                updateLiveDataRegistration(0, thirdOption)
                // safeUnbox turns a null value into false.
                thirdChecked = ViewDataBinding.safeUnbox(thirdOption?.value)
            }
            if ((dirtyFlags and 0x1802L) != 0L) {
                val ninthOption = viewModel?.logLevelErrorView
                updateLiveDataRegistration(1, ninthOption)
                ninthChecked = ViewDataBinding.safeUnbox(ninthOption?.value)
            }
            if ((dirtyFlags and 0x1804L) != 0L) {
                val eighthOption = viewModel?.useLogSettingView
                updateLiveDataRegistration(2, eighthOption)
                eighthChecked = ViewDataBinding.safeUnbox(eighthOption?.value)
                // Remembers which branch of the visibility expression was taken
                dirtyFlags = dirtyFlags or if (eighthChecked) 0x4000L else 0x2000L
                // For example, a true value gives View.VISIBLE, while false or a null value gives
                // View.GONE.
                layoutGroupVisibility = if (eighthChecked) View.VISIBLE else View.GONE
            }
            if ((dirtyFlags and 0x1810L) != 0L) {
                val sixthOption = viewModel?.stgServerView
                updateLiveDataRegistration(4, sixthOption)
                sixthChecked = ViewDataBinding.safeUnbox(sixthOption?.value)
            }
            if ((dirtyFlags and 0x1820L) != 0L) {
                val secondOption = viewModel?.logLevelInfoView
                updateLiveDataRegistration(5, secondOption)
                secondChecked = ViewDataBinding.safeUnbox(secondOption?.value)
            }
            if ((dirtyFlags and 0x1840L) != 0L) {
                val fourthOption = viewModel?.devServerView
                updateLiveDataRegistration(6, fourthOption)
                fourthChecked = ViewDataBinding.safeUnbox(fourthOption?.value)
            }
            if ((dirtyFlags and 0x1880L) != 0L) {
                val firstOption = viewModel?.logLevelWarnView
                updateLiveDataRegistration(7, firstOption)
                firstChecked = ViewDataBinding.safeUnbox(firstOption?.value)
            }
            if ((dirtyFlags and 0x1900L) != 0L) {
                val secondText = viewModel?.registerIdView
                updateLiveDataRegistration(8, secondText)
                statusSecondText = secondText?.value
            }
            if ((dirtyFlags and 0x1a00L) != 0L) {
                val firstText = viewModel?.fcmTokenView
                updateLiveDataRegistration(9, firstText)
                statusFirstText = firstText?.value
            }
            if ((dirtyFlags and 0x1c00L) != 0L) {
                val seventhOption = viewModel?.prodServerView
                updateLiveDataRegistration(10, seventhOption)
                seventhChecked = ViewDataBinding.safeUnbox(seventhOption?.value)
            }
        }

        // Listeners are attached only on a full refresh, not on a model change, because the
        // ClickListener objects never change and onClick reads viewModel when a tap happens. The
        // pairing is not positional: fourthLayout gets id 5, fifthLayout id 4 and secondLayout id
        // 6, so change it together with onClick.
        if ((dirtyFlags and 0x1000L) != 0L) {
            button.setOnClickListener(mCallback1)
            firstLayout.setOnClickListener(mCallback2)
            secondLayout.setOnClickListener(mCallback6)
            thirdLayout.setOnClickListener(mCallback3)
            fourthLayout.setOnClickListener(mCallback5)
            fifthLayout.setOnClickListener(mCallback4)
            sixthLayout.setOnClickListener(mCallback7)
            seventhLayout.setOnClickListener(mCallback9)
            eighthLayout.setOnClickListener(mCallback8)
        }
        if ((dirtyFlags and 0x1880L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(switchFirstOption, firstChecked)
        }
        if ((dirtyFlags and 0x1820L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(switchSecondOption, secondChecked)
        }
        if ((dirtyFlags and 0x1801L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(switchThirdOption, thirdChecked)
        }
        if ((dirtyFlags and 0x1840L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(switchFourthOption, fourthChecked)
            // switchFifthOption shows the same devServerView value as switchFourthOption, under
            // bit 0x40.
            CompoundButtonBindingAdapter.setChecked(switchFifthOption, fourthChecked)
        }
        if ((dirtyFlags and 0x1810L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(switchSixthOption, sixthChecked)
        }
        if ((dirtyFlags and 0x1a00L) != 0L) {
            TextViewBindingAdapter.setText(textStatusFirst, statusFirstText)
        }
        if ((dirtyFlags and 0x1c00L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(switchSeventh, seventhChecked)
        }
        if ((dirtyFlags and 0x1900L) != 0L) {
            TextViewBindingAdapter.setText(textStatusSecond, statusSecondText)
        }
        if ((dirtyFlags and 0x1804L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(switchEighth, eighthChecked)
            layoutGroup.visibility = layoutGroupVisibility
        }
        if ((dirtyFlags and 0x1802L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(switchNinth, ninthChecked)
        }
        // Runs the header's own pending bindings after this layout's views, on every pass.
        ViewDataBinding.executeBindingsOn(profileImage)
    }

    /**
     * The lock is held only while reading this binding's own flags; the header is asked
     * separately.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (profileImage.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Replaces the flags with 0x1000 instead of ORing it in, since that bit alone selects every
     * block in executeBindings; the header is invalidated as well.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1000L
        }
        profileImage.invalidateAll()
        requestRebind()
    }

    /**
     * The local field ids match the slots passed to updateLiveDataRegistration in executeBindings,
     * with 3 for the header. Unknown ids return false, which reports that nothing was marked.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, localFieldObjectId: Int): Boolean {
        return when (localFieldId) {
            0 -> onChangeThirdOptionChecked(localFieldObjectId)
            1 -> onChangeNinthOptionChecked(localFieldObjectId)
            2 -> onChangeEighthOptionChecked(localFieldObjectId)
            3 -> onChangeHeaderBinding(localFieldObjectId)
            4 -> onChangeSixthOptionChecked(localFieldObjectId)
            5 -> onChangeSecondOptionChecked(localFieldObjectId)
            6 -> onChangeFourthOptionChecked(localFieldObjectId)
            7 -> onChangeFirstOptionChecked(localFieldObjectId)
            8 -> onChangeSecondStatusText(localFieldObjectId)
            9 -> onChangeFirstStatusText(localFieldObjectId)
            // Field 10 is prodServerView, handled inline by marking 0x400 for switchSeventh.
            10 -> {
                when (localFieldObjectId) {
                    0 -> {
                        synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x400L
                        }
                        true
                    }
                    else -> false
                }
            }
            else -> false
        }
    }

    /**
     * Passes the owner on to the header too, so both observe LiveData under the same lifecycle.
     */
    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        profileImage.setLifecycleOwner(owner)
    }

    companion object {
        /**
         * Sized for the 25 mapped slots of the layout.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(25)
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Slot 0 includes custom_header_view at index 22, which the constructor casts to
            // CustomHeaderViewBinding.
            sIncludes.setIncludes(0, arrayOf("custom_header_view"), intArrayOf(22), intArrayOf(R.layout.custom_header_view))
            // Slots 23 and 24 are views located only by id and are not kept in fields.
            sViewsWithIds.put(R.id.activity_develop_option_view23, 23)
            sViewsWithIds.put(R.id.activity_develop_option_view24, 24)
        }
    }
}
