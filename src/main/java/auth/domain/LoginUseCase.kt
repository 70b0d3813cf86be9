/*
 * Runs the checks and steps of signing in: it fetches the server's login config and the app
 * version rules, logs the user in, and stores the credentials and XMPP host settings. Results that
 * need a follow-up screen are not returned. They are thrown as a LoginException with a numeric
 * code, so callers must catch it. State is shared through the preferences in commonRepository and
 * the local data source in authRepository. The class also creates notification channels and starts
 * the direct-message service and member sync.
 */
package auth.domain

import android.content.Context
import android.os.Build
import com.evladex.daouoffice.R
import analytics.AnalyticsConfig
import app.auth.api.AuthRepository
import app.auth.api.PreAuthRepository
import auth.exception.LoginException
import app.common.StatusException
import app.common.createNotificationChannel
import app.logging.LogWriter
import com.evladex.daouoffice.auth.data.model.LoginConfigData
import com.evladex.daouoffice.auth.data.model.LoginData
import com.evladex.daouoffice.auth.data.model.VersionCheckData
import com.evladex.daouoffice.auth.domain.model.UserLoginData
import com.evladex.daouoffice.chat.domain.service.DirectMessageService
import com.evladex.daouoffice.common.data.model.DoResponse
import daou.common.repository.CommonRepository
import com.evladex.daouoffice.member.data.datasource.MemberSyncWorker
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

abstract class BaseAuthUseCase(
    val commonRepository: CommonRepository,
    private val preAuthRepository: PreAuthRepository,
    val authRepository: AuthRepository,
    private val context: Context,
) {
    /**
     * Shared by checkLoginConfig and checkVersion, which apply the login config and decide on app
     * updates through it.
     */
    val helper = LoginUseCaseHelper()

    /**
     * The local password is stored only after initPassword returns without throwing, so a failed
     * server call leaves the old password in place.
     */
    suspend fun saveUserPasswordWithCode(password: String, code: String) {
        authRepository.initPassword(password, code)

        authRepository.authLocalDataSource.userPassword = password
    }

    suspend fun saveUserPassword(id: String, password: String, code: String) {
        authRepository.changePassword(id, password, code)
        authRepository.authLocalDataSource.userPassword = password
    }

    /**
     * The user id, password, login data and XMPP host are saved before the redirect is inspected.
     * They therefore stay stored even when a redirect throws a LoginException. Only a response
     * with no matching redirect clears isLogout.
     */
    suspend fun login(userData: UserLoginData) {
        val response = loginWithAppKeyReset(userData)
        val loginData = response.data as LoginData

        val xmppPreference = commonRepository.xmppPreference
        xmppPreference.setXmppDomain(loginData.xmppDomain.toString())
        xmppPreference.setHost(loginData.xmppHost.toString())

        if (AnalyticsConfig.isEnabled) {
            Firebase.analytics.setUserId(userData.id)
        }
        LogWriter.crashlytics?.setUserId(userData.id)
        authRepository.setUserName(userData.id)
        authRepository.authLocalDataSource.userPassword = userData.password

        commonRepository.commonAuthPreference.setUserLoginData(userData)

        // Each listed redirect maps to its own code. For example, "/passwordChange" with
        // useSkipPwdChange true throws 1005, and with it false throws 1006. Several paths share a
        // code, such as "/otpRegist" and "/otpPreRegist", which both throw 1003.
        when (loginData.redirect) {
            "/passwordInit" -> {
                throw LoginException(1004)
            }

            "/passwordChange" -> {
                if (loginData.useSkipPwdChange) {
                    throw LoginException(1005)
                } else {
                    throw LoginException(1006)
                }
            }

            "/otpRegist", "/otpPreRegist" -> {
                throw LoginException(1003)
            }

            "/googleOtpRegist" -> {
                throw LoginException(1016)
            }

            "/otpLogin", "/otpPostRegist" -> {
                throw LoginException(1002)
            }

            "/googleOtpLogin" -> {
                throw LoginException(1017)
            }

            else -> {
                commonRepository.commonAuthPreference.isLogout = false
            }
        }
    }

    @Throws(StatusException::class)
    private suspend fun loginWithAppKeyReset(userData: UserLoginData): DoResponse<LoginData> {
        return try {
            val deviceLang = commonRepository.deviceDataSource.getDeviceLocalLang()
            authRepository.loginUser(
                userData = userData,
                deviceLang = deviceLang
            )
        } catch (e: StatusException) {
            LogWriter.w(
                "LoginUseCase",
                "loginWithRemoveAppKey() fail and appKey reset reason, errorCode=" + e.statusResponse.code + ", errorMsg=" + e.message
            )
            commonRepository.commonAuthPreference.appKey = ""
            throw e
        }
    }

    suspend fun verifyDevice(deviceTimestamp: Long, timestampSignature: String) {
        val result =
            authRepository.tokenLogin(deviceTimestamp, timestampSignature) as DoResponse<*>
        // Code "1017" is checked before isSuccess, so it surfaces as LoginException(1017) rather
        // than the general failure 1008.
        if (result.code == "1017") {
            throw LoginException(1017)
        }

        if (!result.isSuccess) {
            throw LoginException(1008)
        }
    }

    suspend fun checkLoginConfig() {
        val baseUrl = commonRepository.buildBaseUrl()
        val response = preAuthRepository.getLoginConfig(baseUrl)

        val loginConfigData = response.data as LoginConfigData
        // A non-cloud build rejects a server whose isService is true (1010). A cloud build
        // requires isService to be exactly true, so null also fails (1011).
        if (!commonRepository.buildConfig.isDaouOfficeCloud) {
            if (loginConfigData.isService == true) {
                throw LoginException(1010)
            }
        } else {
            if (loginConfigData.isService != true) {
                throw LoginException(1011)
            }
        }

        // The config is applied before the outside-login check, so it is kept even when 1012 is
        // thrown.
        helper.applyLoginConfig(loginConfigData)

        if (loginConfigData.useOutSideLogin == true) {
            commonRepository.commonAuthPreference.useOutsideLogin = true
            // A null outside URL is stored as an empty string. The flag and URL are saved before
            // 1012 is thrown, so the caller can read them.
            commonRepository.commonAuthPreference.outsideLoginUrl = loginConfigData.outSideLoginUrl ?: ""
            throw LoginException(1012)
        } else {
            commonRepository.commonAuthPreference.useOutsideLogin = false
        }
    }

    suspend fun checkVersion() {
        val version = commonRepository.deviceDataSource.getVersionNameWithDigit()
        val deviceLang = commonRepository.deviceDataSource.getDeviceLocalLang()
        val response = authRepository.getVersionCheckData(
            version = version,
            deviceLang = deviceLang
        )

        val versionData = response.data as VersionCheckData
        // The version data is saved before the update check, so it persists even when 1001 is
        // thrown.
        helper.saveAppVersion(versionData)
        if (helper.isAppUpdate(versionData)) {
            throw LoginException(1001)
        }
    }

    fun createNotificationChannels() {
        // Notification channels exist only from API 26 (O), so older devices skip the whole
        // method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        context.createNotificationChannel(
            "notification_mail",
            "mail"
        )

        context.createNotificationChannel(
            "notification_chat",
            getString(R.string.notification_chat_title)
        )

        context.createNotificationChannel(
            "notification_etc",
            getString(R.string.notification_etc_title)
        )
    }

    private fun getString(resId: Int): String {
        return context.getString(resId)
    }

    /**
     * Starts the direct-message service and then enqueues the member sync worker, both with this
     * class's context.
     */
    fun startMemberSync() {
        DirectMessageService.Starter.start(context)
        MemberSyncWorker.MemberSyncLauncher.enqueueSync(context, false)
        LogWriter.d("MemberSyncWorker", "MemberSyncWorker.start", false)
    }
}
