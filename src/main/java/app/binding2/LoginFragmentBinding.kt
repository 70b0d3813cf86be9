/*
 * Binds the account login form to LoginAccountViewModel in both directions. The LiveData values
 * userId, userPassword, loginEnabled and loadingState drive the text fields, check box, button
 * visibility and submit state. Text watchers and a check box listener write user edits back into
 * the same LiveData. Each LiveData change or setFormModel call ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings swaps the flags out under the lock, re-reads only the
 * LiveData whose bits are set, re-registers their observers and updates the affected views. Eight
 * ClickListener instances route taps to onClick by callback id, and the submit path checks input
 * and network before asking the view model to log in.
 */
package app.binding2

import app.chat.image.setLoadingState
import callback.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import android.net.ConnectivityManager
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import app.auth.viewmodel.LoginAccountViewModel
import app.permission.NetworkStateLogger
import com.evladex.daouoffice.R

class LoginFragmentBinding private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>) : FormBinding2(bindingComponent, view, bindings[4] as Button, bindings[7] as Button, bindings[9] as AppCompatButton, bindings[8] as AppCompatCheckBox, bindings[3] as ConstraintLayout, bindings[6] as ConstraintLayout, bindings[10] as ConstraintLayout, bindings[13] as ConstraintLayout, bindings[2] as AppCompatEditText, bindings[5] as AppCompatEditText, bindings[11] as AppCompatImageView, bindings[1] as AppCompatImageView, bindings[0] as ScrollView, bindings[12] as TextView), ClickListener.ClickHandler {

    /**
     * mapBindings walks the layout for 15 views. sViewsWithIds adds the views found by resource id
     * rather than by tag, at slots 13 and 14.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, null, sViewsWithIds))

    /**
     * Bits: 0x1 userId, 0x2 loginEnabled, 0x4 loadingState, 0x8 userPassword, 0x10 the form model,
     * 0x20 full refresh. The field starts at -1 until invalidateAll in init replaces it with 0x20.
     */
    @JvmField
    var mDirtyFlags = -1L
    @JvmField
    val mClickCallback1: ClickListener
    @JvmField
    val mClickCallback2: ClickListener
    @JvmField
    val mClickCallback3: ClickListener
    @JvmField
    val mClickCallback4: ClickListener
    @JvmField
    val mClickCallback5: ClickListener
    @JvmField
    val mClickCallback6: ClickListener
    @JvmField
    val mClickCallback7: ClickListener
    @JvmField
    val mClickCallback8: ClickListener
    /**
     * These three listeners carry the reverse direction of the binding, copying view state into
     * the model. They are attached only on the full-refresh pass.
     */
    @JvmField
    val autoLoginListener: AutoLoginListener = AutoLoginListener()
    @JvmField
    val idListener: IdChangeListener = IdChangeListener()
    @JvmField
    val passwordListener: PasswordChangeListener = PasswordChangeListener()

    /**
     * Copies the check box state into loadingState, the same LiveData that executeBindings uses to
     * set the check box, so the two stay in step. With no model set, the change is dropped.
     */
    inner class AutoLoginListener : InverseBindingListener {
        override fun onChange() {
            val newValue = agreeCheckBox.isChecked
            val modelObj = formModel
            if (modelObj != null) {
                val liveData = modelObj.loadingState
                if (liveData != null) {
                    liveData.value = newValue
                }
            }
        }
    }

    /**
     * Copies the email field's text into userId after each edit. While slot 0 is observed, that
     * LiveData change comes back through onFieldChange as bit 0x1.
     */
    inner class IdChangeListener : InverseBindingListener {
        override fun onChange() {
            val newValue = TextViewBindingAdapter.getTextString(emailInput)
            val modelObj = formModel
            if (modelObj != null) {
                val liveData = modelObj.userId
                if (liveData != null) {
                    liveData.value = newValue
                }
            }
        }
    }

    /**
     * Works like IdChangeListener, for the password field and userPassword.
     */
    inner class PasswordChangeListener : InverseBindingListener {
        override fun onChange() {
            val newValue = TextViewBindingAdapter.getTextString(passwordInput)
            val modelObj = formModel
            if (modelObj != null) {
                val liveData = modelObj.userPassword
                if (liveData != null) {
                    liveData.value = newValue
                }
            }
        }
    }

    /**
     * The FormBinding2 fields were already taken from bindings by the constructor call. Here their
     * tags are cleared, the root is tagged with this binding, and the click callbacks are built
     * before invalidateAll schedules the first full bind.
     */
    init {
        // The view at index 14 has no field of its own; only its type is checked.
        bindings[14] as LinearLayout?
        cancelButton.tag = null
        confirmButton.tag = null
        submitButton.tag = null
        agreeCheckBox.tag = null
        innerContentLayout.tag = null
        innerButtonLayout.tag = null
        checkLayout.tag = null
        emailInput.tag = null
        passwordInput.tag = null
        eyeIcon.tag = null
        clearIcon.tag = null
        formScroll.tag = null
        errorText.tag = null
        setRootTag(view)
        mClickCallback5 = ClickListener(this, 5)
        mClickCallback1 = ClickListener(this, 1)
        mClickCallback6 = ClickListener(this, 6)
        mClickCallback2 = ClickListener(this, 2)
        mClickCallback3 = ClickListener(this, 3)
        mClickCallback7 = ClickListener(this, 7)
        mClickCallback4 = ClickListener(this, 4)
        mClickCallback8 = ClickListener(this, 8)
        invalidateAll()
    }

    /**
     * 0x20 is in every mask that executeBindings tests, so the next pass re-reads all four
     * LiveData values and also attaches every listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Replacing the model sets 0x10, which lies in every LiveData mask (0x31, 0x32, 0x34, 0x38).
     * All four values are then re-read from the new model and their observers move to it.
     * Listeners are not reattached, because 0x20 stays clear.
     */
    override fun setFormModel(FormModel: LoginAccountViewModel?) {
        this.formModel = FormModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(57)
        super.requestRebind()
    }

    /**
     * fieldId is the slot given to updateLiveDataRegistration: 0 userId, 1 loginEnabled, 2
     * loadingState, 3 userPassword. Only fieldIndex 0 marks a change, and a true return makes the
     * base class schedule a rebind.
     */
    public override fun onFieldChange(fieldId: Int, fieldObject: Any?, fieldIndex: Int): Boolean {
        when (fieldId) {
            0 -> {
                fieldObject as MutableLiveData<*>?
                return onChangeIdField(fieldIndex)
            }
            1 -> {
                fieldObject as MutableLiveData<*>?
                return onChangeLoginEnabledField(fieldIndex)
            }
            2 -> {
                fieldObject as MutableLiveData<*>?
                return onChangeLoadingStateField(fieldIndex)
            }
            // Slot 3 (userPassword) is handled inline and sets bit 0x8.
            3 -> {
                fieldObject as MutableLiveData<*>?
                if (fieldIndex == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8L
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Each of the three helpers marks its own bit only for index 0. Any other index reports no
     * change.
     */
    fun onChangeIdField(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    fun onChangeLoginEnabledField(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    fun onChangeLoadingStateField(index: Int): Boolean {
        when (index) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    /**
     * Callback ids map to views through the listeners set in executeBindings. Ids 1
     * (innerContentLayout) and 2 (cancelButton) clear userId. Ids 3 (innerButtonLayout) and 4
     * (confirmButton) clear userPassword. Id 5 (submitButton) tries to log in. Ids 6
     * (checkLayout), 7 (eyeIcon) and 8 (errorText) open login help. Every branch does nothing
     * while formModel is null.
     */
    override fun onClick(callbackId: Int, view: View?) {
        when (callbackId) {
            1 -> {
                val formModelVar = formModel
                if (formModelVar != null) {
                    formModelVar.userId.value = ""
                }
            }
            2 -> {
                val formModelVar = formModel
                if (formModelVar != null) {
                    formModelVar.userId.value = ""
                }
            }
            3 -> {
                val formModelVar = formModel
                if (formModelVar != null) {
                    formModelVar.userPassword.value = ""
                }
            }
            4 -> {
                val formModelVar = formModel
                if (formModelVar != null) {
                    formModelVar.userPassword.value = ""
                }
            }
            // Checks run in order and the first failure ends the tap. A null or blank id shows
            // login_enter_id, then a blank password shows login_enter_password, then no active
            // network shows the network error. For example, id "a" with password " " stops at the
            // password message.
            5 -> {
                val formModelVar = formModel
                if (formModelVar != null) {
                    val userIdLive = formModelVar.userId
                    val userIdText: CharSequence? = userIdLive.value
                    if (userIdText != null && !userIdText.isBlank()) {
                        val passwordText: CharSequence? = formModelVar.userPassword.value
                        if (passwordText != null && !passwordText.isBlank()) {
                            val commonAuthPreference = formModelVar.authPreferenceSource.commonAuthPreference
                            val autoLogin = formModelVar.loadingState.value
                            // Stores the check box state as the auto-login preference before the
                            // network check, so it is kept even when login does not go ahead. A
                            // null loadingState counts as false.
                            commonAuthPreference.isAutoLogin = autoLogin ?: false
                            val networkLoggingEnabled = NetworkStateLogger.enabled
                            val applicationContext = formModelVar.context.applicationContext
                            // The connectivity service is looked up through the model's
                            // application context.
                            val systemService = applicationContext.getSystemService("connectivity")
                            val connectivityManager = systemService as ConnectivityManager
                            // getNetworkCapabilities returns null when there is no active network,
                            // which sends the tap to showNetworkError.
                            if (connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) != null) {
                                val loginRepository = formModelVar.loginRepository
                                val otpDevice = loginRepository.authLocalDataSource.isOtpDevice
                                val authLocalDataSource = loginRepository.authLocalDataSource
                                val otpLoginIdBlank = authLocalDataSource.otpLoginId.isBlank()
                                val sameLoginId = authLocalDataSource.otpLoginId == userIdLive.value
                                // On an OTP device bound to a different, non-empty login id, no
                                // login is requested; the stored id is posted to otpLoginIdEvent
                                // instead. A blank stored id, or one equal to the typed id, falls
                                // through to a normal login.
                                if (otpDevice && !otpLoginIdBlank && !sameLoginId) {
                                    val otpLoginId = authLocalDataSource.otpLoginId
                                    formModelVar.otpLoginIdEvent.value = otpLoginId
                                    return
                                }
                                // Saves the typed id before asking the view model to log in with
                                // "account_login".
                                loginRepository.updateLoginId(userIdLive.value.toString())
                                formModelVar.requestLogin("account_login")
                                return
                            }
                            formModelVar.showNetworkError()
                            return
                        }
                        formModelVar.showMessage(R.string.login_enter_password)
                        return
                    }
                    formModelVar.showMessage(R.string.login_enter_id)
                    return
                }
            }
            6 -> {
                val formModelVar = formModel
                if (formModelVar != null) {
                    formModelVar.openLoginHelp()
                    return
                }
            }
            7 -> {
                val formModelVar = formModel
                if (formModelVar != null) {
                    formModelVar.openLoginHelp()
                    return
                }
            }
            8 -> {
                val formModelVar = formModel
                if (formModelVar != null) {
                    formModelVar.openLoginHelp()
                    return
                }
            }
        }
    }

    /**
     * Each view group is refreshed only when its mask hits. A mask is the group's LiveData bit
     * plus 0x10 (model) and 0x20 (full refresh). For example, typing in the email field sets only
     * 0x1, so this pass re-reads userId and updates cancelButton and emailInput, leaving the
     * password, check box and layouts alone.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long
        // Taking and clearing the flags under the lock means changes that arrive during this pass
        // set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val formModelVar = formModel
        var userIdText: String?
        var autoLoginChecked: Boolean
        var submitEnabled: Boolean
        var passwordText: String?
        var checkLayoutVisibility: Int
        var cancelButtonVisibility: Int
        var useGifIcon: Boolean
        var confirmButtonVisibility: Int
        // 0x3f covers all six change bits. With none set, the else branch only fills defaults, and
        // none of the view writes below run.
        if ((dirtyFlags and 0x3fL) != 0L) {
            val userIdFlags = dirtyFlags and 0x31L
            confirmButtonVisibility = View.INVISIBLE
            submitEnabled = true
            if (userIdFlags != 0L) {
                val userIdLive = if (formModelVar != null) {
                    formModelVar.userId
                } else {
                    null
                }
                // Re-registering slot 0 moves its observer to the current model's userId, or drops
                // it when the model is null.
                updateLiveDataRegistration(0, userIdLive)
                userIdText = if (userIdLive != null) {
                    userIdLive.value
                } else {
                    null
                }
                // An id of at least one character shows cancelButton. Null or "" makes it
                // INVISIBLE, which keeps its layout space.
                val hasUserId = (userIdText?.length ?: 0) >= 1
                if (userIdFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (hasUserId) 128L else 64L)
                }
                cancelButtonVisibility = if (hasUserId) View.VISIBLE else View.INVISIBLE
            } else {
                // The cancelButton write below uses the same 0x31 mask, so this value never
                // reaches the view.
                cancelButtonVisibility = View.VISIBLE
                userIdText = null
            }
            val loginEnabledFlags = dirtyFlags and 0x32L
            if (loginEnabledFlags != 0L) {
                val loginEnabledLive = if (formModelVar != null) {
                    formModelVar.loginEnabled
                } else {
                    null
                }
                updateLiveDataRegistration(1, loginEnabledLive)
                val loginEnabled = ViewDataBinding.safeUnbox(loginEnabledLive?.value)
                if (loginEnabledFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (loginEnabled) 2048L else 1024L)
                }
                // A true loginEnabled hides checkLayout (INVISIBLE). False, or a null value that
                // safeUnbox turns into false, shows it.
                checkLayoutVisibility = if (loginEnabled) View.INVISIBLE else View.VISIBLE
            } else {
                checkLayoutVisibility = View.VISIBLE
            }
            if ((dirtyFlags and 0x34L) != 0L) {
                val loadingStateLive = if (formModelVar != null) {
                    formModelVar.loadingState
                } else {
                    null
                }
                updateLiveDataRegistration(2, loadingStateLive)
                // The check box follows loadingState, the LiveData that AutoLoginListener writes,
                // so user toggles round-trip back here.
                autoLoginChecked = ViewDataBinding.safeUnbox(loadingStateLive?.value)
            } else {
                autoLoginChecked = false
            }
            val passwordFlags = dirtyFlags and 0x38L
            if (passwordFlags != 0L) {
                val passwordLive = if (formModelVar != null) {
                    formModelVar.userPassword
                } else {
                    null
                }
                updateLiveDataRegistration(3, passwordLive)
                passwordText = if (passwordLive != null) {
                    passwordLive.value
                } else {
                    null
                }
                // submitEnabled starts true and drops to false for a null or empty password. For
                // example, "abc" keeps submit enabled and shows confirmButton, while "" disables
                // submit and leaves confirmButton INVISIBLE.
                if ((passwordText?.length ?: 0) < 1) {
                    submitEnabled = false
                }
                if (passwordFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (submitEnabled) 8704L else 4352L)
                }
                if (submitEnabled) {
                    confirmButtonVisibility = View.VISIBLE
                }
            } else {
                passwordText = null
                submitEnabled = false
                confirmButtonVisibility = View.VISIBLE
            }
            // useGifIcon is a plain property, not LiveData, so it is re-read only when the model
            // changes or on a full refresh (mask 0x30).
            useGifIcon = if ((dirtyFlags and 0x30L) != 0L && formModelVar != null) {
                formModelVar.useGifIcon
            } else {
                false
            }
        } else {
            confirmButtonVisibility = View.VISIBLE
            cancelButtonVisibility = View.VISIBLE
            checkLayoutVisibility = View.VISIBLE
            useGifIcon = false
            userIdText = null
            autoLoginChecked = false
            submitEnabled = false
            passwordText = null
        }
        // Listeners are attached once, on the full-refresh pass, and later passes leave them in
        // place.
        if ((dirtyFlags and 0x20L) != 0L) {
            cancelButton.setOnClickListener(mClickCallback2)
            confirmButton.setOnClickListener(mClickCallback4)
            submitButton.setOnClickListener(mClickCallback5)
            CompoundButtonBindingAdapter.setListeners(agreeCheckBox, null, autoLoginListener)
            innerContentLayout.setOnClickListener(mClickCallback1)
            innerButtonLayout.setOnClickListener(mClickCallback3)
            checkLayout.setOnClickListener(mClickCallback6)
            TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, idListener)
            TextViewBindingAdapter.setTextWatcher(passwordInput, null, null, null, passwordListener)
            eyeIcon.setOnClickListener(mClickCallback7)
            errorText.setOnClickListener(mClickCallback8)
        }
        // Mask 0x31 is the userId bit, the model bit or a full refresh.
        if ((dirtyFlags and 0x31L) != 0L) {
            cancelButton.visibility = cancelButtonVisibility
            TextViewBindingAdapter.setText(emailInput, userIdText)
        }
        if ((dirtyFlags and 0x38L) != 0L) {
            confirmButton.visibility = confirmButtonVisibility
            submitButton.isEnabled = submitEnabled
            TextViewBindingAdapter.setText(passwordInput, passwordText)
        }
        if ((dirtyFlags and 0x34L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(agreeCheckBox, autoLoginChecked)
        }
        if ((dirtyFlags and 0x32L) != 0L) {
            checkLayout.visibility = checkLayoutVisibility
        }
        if ((dirtyFlags and 0x30L) != 0L) {
            clearIcon.setLoadingState(useGifIcon)
        }
    }

    /**
     * Holds views found by resource id rather than by tag, keyed to their slot in the bindings
     * array. Slot 13 is passed to FormBinding2, and slot 14 is only type-checked in init.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.footer_layout, 13)
            sViewsWithIds.put(R.id.fragment_login_account_view14, 14)
        }
    }

}
