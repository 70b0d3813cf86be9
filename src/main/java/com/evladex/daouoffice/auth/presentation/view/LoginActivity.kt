/*
 * Hosts the login flow. Once the layout is inflated it clears any visible toast, may ask to exempt
 * the app from battery optimization, and starts the login coroutines, while the view model's
 * events go to router and error callbacks. initView picks the route from network state and stored
 * preferences: an outside re-login, or an auto-login with base config already set up, checks the
 * session and opens the main page when it is alive. Other routes go through startTargetLogin,
 * which runs a login use case and maps its integer result to a dialog, an activity or a fragment.
 * Use cases and the view model come lazily from the Koin scope on first access.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.evladex.daouoffice.auth.presentation.view

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import auth.domain.AutoLoginUseCase
import auth.domain.CheckSessionAliveUseCase
import auth.domain.FamilySharingComponent
import auth.domain.SkipUpdateLoginUseCase
import app.ui.binding.NamedBindingFragment
import app.chatroom.ui.DialogClickListener2
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.domain.service.DirectMessageService
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import app.binding2.LottieBindingBase
import com.evladex.daouoffice.member.data.datasource.MemberSyncWorker
import app.common.StatusException
import app.common.createAlertDialog
import app.dialog.ButtonClickListener
import common.domain.ClearDataUseCase
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import app.logging.LogWriter
import app.login.loginActivityCoroutine
import app.login.LoginActivityRouter
import app.login.LoginErrorCallback
import app.login.LoginFragment
import app.login.LoginRedirectCoroutine
import app.login.LoginServerFragment
import app.login.OtpLoginFragment
import app.login.OtpRegisterFragment
import app.login.PasswordChangeFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import daou.common.repository.CommonRepository
import app.permission.repeatOnStarted
import app.auth.viewmodel.LoginViewModel
import app.auth.viewmodel.RetryAutoLoginJob

/**
 * The base MVVMActivity is given R.layout.activity_login, and the overrides below supply the
 * binding, view model and observers it works with.
 */
class LoginActivity : MVVMActivity<LottieBindingBase, LoginViewModel>(R.layout.activity_login) {

    override fun onBindingInflated(binding: LottieBindingBase) {
        // 표시 중인 토스트를 메인 스레드에서 취소
        val toastHelper = toastHelper
        // On the main looper the toast is cancelled and its field cleared directly; from any other
        // thread the helper's own cancel is posted to its handler instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toastHelper.toast?.cancel()
            toastHelper.toast = null
        } else {
            toastHelper.handler.post { toastHelper.cancel() }
        }

        // The settings request fires each time this runs while the app is not yet exempt from
        // battery optimizations.
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            val intent = Intent()
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            // The exemption action takes the target app as a URI of the form package:<name>.
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        }

        repeatOnStarted { loginActivityCoroutine() }

        // launchWhenStarted suspends the redirect while the activity is below STARTED and resumes
        // it when the activity is started again.
        lifecycleScope.launchWhenStarted { LoginRedirectCoroutine(this@LoginActivity).redirect() }
    }

    override fun bindViewModel(binding: LottieBindingBase) {
        binding.setItemModel(createViewModel())
    }

    override fun observeViewModel(viewModel: LoginViewModel) {
        // Skip and retry events share LoginActivityRouter, and error and message events share
        // LoginErrorCallback; the two registrations of each class differ only in their integer
        // argument.
        viewModel.skipEventView.observe(this, Observer(LoginActivityRouter(this, 0)))
        viewModel.errorEventView.observe(this, Observer(LoginErrorCallback(this, 0)))
        viewModel.retryEventView.observe(this, Observer(LoginActivityRouter(this, 1)))
        viewModel.messageEvent.observe(this, Observer(LoginErrorCallback(this, 1)))
        // Every emission of step shows the password change fragment in password_init mode,
        // whatever the emitted value is.
        viewModel.step.observe(this) { showFragment(newPasswordFragment("password_init")) }
    }

    /**
     * Each dependency is fetched from this activity's Koin scope on first access and then cached;
     * authSettings only exposes the repository held by settingsLazy.
     */
    private val settingsLazy by lazy { getKoinScope().get<CommonRepository>() }
    val authSettings: CommonRepository get() = settingsLazy
    val sessionApiLazy by lazy { getKoinScope().get<CheckSessionAliveUseCase>() }
    val autoLoginLazy by lazy { getKoinScope().get<AutoLoginUseCase>() }
    val updateLazy by lazy { getKoinScope().get<SkipUpdateLoginUseCase>() }
    val preferenceLazy by lazy { getKoinScope().get<ClearDataUseCase>() }
    private val loginCoordinatorLazy by lazy { getKoinScope().get<FamilySharingComponent>() }
    /**
     * NONE mode skips locking, so it relies on the first access coming from a single thread.
     */
    private val viewModelLazy5 by lazy(LazyThreadSafetyMode.NONE) { getViewModel<LoginViewModel>() }

    /**
     * Every call returns the same cached LoginViewModel, so the handles taken below all point to
     * one instance.
     */
    override fun createViewModel() = viewModelLazy5

    /**
     * Null capabilities for the active network count as offline and fall through to the retry job
     * at the end; every online branch returns before reaching it.
     */
    fun initView() {
        val connectivityManager =
            application.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) != null) {
            // Outside re-login is checked before auto-login. A session result of exactly 200 leads
            // to the main page; any other value, or a StatusException, opens
            // OutsideWebViewActivity.
            if (authSettings.commonAuthPreference.isOutsideReLogin) {
                lifecycleScope.launch {
                    try {
                        if (sessionApiLazy.checkSessionAlive() == 200) {
                            // the outside page's login ends here: the base-config sync the other logins run after theirs
                            autoLoginLazy.syncBaseConfigService.syncAll()
                            MemberSyncWorker.enqueueSync(this@LoginActivity, false)
                            DirectMessageService.start(this@LoginActivity)

                            LogWriter.instance.debug(
                                "LoginActivity",
                                "on session alive -> MemberSyncWorker.start, DirectMessageService.start",
                                false
                            )
                            createViewModel().goMainPage()
                        } else
                            startActivity(
                                Intent(
                                    this@LoginActivity,
                                    OutsideWebViewActivity::class.java
                                )
                            )
                    } catch (exception: StatusException) {
                        // On failure the status response goes to the view model first, and the web
                        // view is still opened afterwards.
                        createViewModel().handleResponse(exception.statusResponse)
                        startActivity(
                            Intent(
                                this@LoginActivity,
                                OutsideWebViewActivity::class.java
                            )
                        )
                    }
                }
                return
            } else if (authSettings.commonAuthPreference.isAutoLoginStart) {
                // With base config already initialized, only a session check is needed. Without
                // it, first_auto_login runs the full auto-login with true.
                if (authSettings.commonAuthPreference.isInitializedBaseConfig) {
                    lifecycleScope.launch {
                        try {
                            // Unlike the outside branch, this path does not call syncAll. A
                            // non-200 result or a StatusException falls back to auto_login, which
                            // hits the else arm in startTargetLogin and calls autoLogin(false).
                            if (sessionApiLazy.checkSessionAlive() == 200) {
                                MemberSyncWorker.enqueueSync(this@LoginActivity, false)
                                DirectMessageService.start(this@LoginActivity)

                                LogWriter.instance.debug(
                                    "LoginActivity",
                                    "on session alive -> MemberSyncWorker.start and DirectMessageService.start",
                                    false
                                )
                                createViewModel().goMainPage()
                            } else
                                startTargetLogin("auto_login")
                        } catch (exception: StatusException) {
                            LogWriter.instance.error(
                                "LoginActivity",
                                "Session Alive check Fail. code: ${exception.statusResponse.code}, msg: ${exception.statusResponse.message}, ${exception.printStackTrace()}"
                            )
                            createViewModel().handleResponse(exception.statusResponse)
                            startTargetLogin("auto_login")
                        }
                    }
                    return
                }
                startTargetLogin("first_auto_login")
            } else
                showFragment(createStartFragment())
            return
        }
        // Only the text before the first newline of the network error string is kept; a
        // single-line string is kept whole.
        val timeOutMessage = getString(R.string.error_connect_network).split("\n")[0]
        // Loading is flagged before the retry job starts through the view model's launch, with an
        // empty extra context and the shortened message.
        createViewModel().loadingState.value = true
        val loginViewModel = createViewModel()
        loginViewModel.launch(EmptyCoroutineContext, RetryAutoLoginJob(loginViewModel, timeOutMessage, null))
    }

    fun createStartFragment(
        fail_type: String? = null,
    ): NamedBindingFragment<*, *> {
        // applyStoredHost runs only when hostAuth is false, because of the short-circuit. When it
        // runs it may write a host and user name as a side effect before LoginFragment is chosen.
        val fragment: NamedBindingFragment<*, *> = if (authSettings.commonAuthPreference.hostAuth || applyStoredHost()) {
            LoginFragment()
        } else {
            LoginServerFragment()
        }
        // The fail type is stored under FAIL_TYPE even when it is null, which is the default used
        // by most callers here.
        fragment.arguments = Bundle().apply {
            putString("FAIL_TYPE", fail_type)
        }
        return fragment
    }

    // 저장된 패밀리 사이트 정보가 있으면 호스트 주소와 사용자 이름을 적용한다.
    private fun applyStoredHost(): Boolean {
        val coordinator = loginCoordinatorLazy
        // No auth info, an empty user name or an empty host URL each return false before anything
        // is written. The host URL and user name are stored only when both are non-empty.
        val authInfo = coordinator.valneBexSharingRepository.getAuthInfo() ?: return false
        val userName = authInfo.userName.takeIf { it.isNotEmpty() } ?: return false
        val userUrl = authInfo.hostUrl.takeIf { it.isNotEmpty() } ?: return false
        coordinator.commonRepository.commonAuthPreference.setHostUrl(userUrl)
        coordinator.authRepository.setUserName(userName)
        return true
    }

    fun showFragment(fragment: NamedBindingFragment<*, *>) {
        // binding!! throws if this is called while the binding is null.
        val loginBinding = binding!!
        // The root layout is hidden and the frame shown, so once a fragment is placed it takes
        // over the whole screen.
        loginBinding.rootLayout.visibility = View.GONE
        loginBinding.frameLayout.visibility = View.VISIBLE
        // commitAllowingStateLoss lets the replacement go through even after the state is saved,
        // at the risk that the change is not restored later.
        supportFragmentManager.beginTransaction()
            .replace(loginBinding.frameLayout.id, fragment)
            .commitAllowingStateLoss()
    }

    fun startTargetLogin(targetLoginType: String) {
        LogWriter.instance.debug("LoginActivity", "startTargetLogin target=$targetLoginType", false)
        lifecycleScope.launch {
            try {
                // first_auto_login calls autoLogin(true), and update_passed_login calls
                // skipUpdateLogin(null, null). Any other string, including auto_login, calls
                // autoLogin(false).
                val loginResult = when (targetLoginType) {
                    "first_auto_login" -> autoLoginLazy.autoLogin(true)
                    "update_passed_login" -> updateLazy.skipUpdateLogin(null, null)
                    else -> autoLoginLazy.autoLogin(false)
                }

                // 로그인 결과 코드에 따른 화면 처리
                when (loginResult) {
                    // Codes without an arm of their own, such as 1007, 1010 or 1011, fall to the
                    // else arm and show the start fragment.
                    1009 -> {
                        createViewModel().goMainPage()
                    }

                    1001 -> {
                        // The update dialog's message comes from local data and shows as an empty
                        // string when null; both listeners get the same dialog data with different
                        // integer selectors.
                        val updateDialogData = authSettings.authLocalDataSource.updateDialogData
                        this@LoginActivity.createAlertDialog(
                            updateDialogData.updateMessage ?: "",
                            ButtonClickListener(this@LoginActivity, updateDialogData, 9),
                            DialogClickListener2(this@LoginActivity, updateDialogData, 7)
                        ).show()
                    }

                    1002 -> {
                        showFragment(OtpLoginFragment())
                    }

                    1003 -> {
                        val otpkeyFragment = OtpRegisterFragment()
                        showFragment(otpkeyFragment)
                    }

                    1004 -> {
                        // 비밀번호 초기화 화면으로
                        val passwordFragment = newPasswordFragment("password_init")
                        showFragment(passwordFragment)
                    }

                    1005 -> {
                        // The three password arms differ only in the password_type passed to the
                        // fragment.
                        val passwordFragment = newPasswordFragment("password_period_change")
                        showFragment(passwordFragment)
                    }

                    1006 -> {
                        val passwordFragment = newPasswordFragment("password_force_change")
                        showFragment(passwordFragment)
                    }

                    1008 -> {
                        // Codes 1008 and 1013 each toast their own failure string, then return to
                        // the start fragment with no fail type.
                        toastHelper.show(getString(R.string.password_match_failed), false)
                        val gwsharedFragment = createStartFragment()
                        showFragment(gwsharedFragment)
                    }

                    1012 -> {
                        startActivity(Intent(this@LoginActivity, OutsideWebViewActivity::class.java))
                    }

                    1013 -> {
                        toastHelper.show(getString(R.string.finger_match_failed), false)
                        val gwsharedFragment = createStartFragment()
                        showFragment(gwsharedFragment)
                    }

                    else -> {
                        val startFragment = createStartFragment()
                        showFragment(startFragment)
                    }
                }
            } catch (exception: StatusException) {
                // A failed login switches auto-login off before the error is logged, handed to the
                // view model and the start fragment shown.
                authSettings.commonAuthPreference.isAutoLogin = false

                LogWriter.instance.error("LoginActivity", "startTargetLogin fail reson code: ${exception.statusResponse.code} / message: ${exception.statusResponse.message} / name: ${exception.statusResponse.name} / ${exception.printStackTrace()}")

                createViewModel().handleResponse(exception.statusResponse)
                val startFragment = createStartFragment()
                showFragment(startFragment)
            }
        }
    }

    companion object {
        const val NO_RESULT = 0

        /**
         * The mode is passed under password_type; this file uses password_init,
         * password_period_change and password_force_change.
         */
        fun newPasswordFragment(passwordType: String): PasswordChangeFragment {
            val passwordFragment = PasswordChangeFragment()
            passwordFragment.arguments = Bundle().apply {
                putString("password_type", passwordType)
            }
            return passwordFragment
        }
    }
}
