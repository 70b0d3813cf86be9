/*
 * Gives callers one suspend function per authentication, device, OTP and configuration request,
 * plus one local user-name setter. Each suspend function runs its remote call on Dispatchers.IO
 * inside runSuspendCatching, then unwraps the Result with getOrThrow. The caller therefore gets
 * either the call's value or a StatusException, and a cancellation of the caller itself is
 * rethrown unchanged. Most calls go through the shared AuthApiHolder; FCM token calls use
 * FcmRemoteDataSource, and ESS authentication uses EssRetrofitFactory. Apart from the user name
 * kept in AuthLocalDataSource, the class keeps no state of its own between calls.
 */
package app.auth.api

import app.auth.remote.AddDeviceInfoCoroutine
import app.auth.remote.AuthApiHolder
import app.auth.remote.ChangePasswordCall
import app.auth.remote.DeleteOtpRegisterCall
import app.auth.remote.DeviceRegistCall
import app.auth.remote.FcmRemoteDataSource
import app.auth.remote.GetAgreementGpsCall
import app.auth.remote.GetBaseConfigCall
import app.auth.remote.GetECouponServiceConfigCall
import app.auth.remote.GetGoogleOtpSecretKeyCall
import app.auth.remote.GetMobileAccessCall
import app.auth.remote.GetMobileConfigCall
import app.auth.remote.GetSessionAliveCall
import app.auth.remote.GetSiteConfigCall
import app.auth.remote.GetUserSessionCall
import app.auth.remote.GetVersionCheckDataCall
import app.auth.remote.InitPasswordToCall
import app.auth.remote.loginCoroutine
import app.auth.remote.logoutCoroutine
import app.auth.remote.otpLoginCoroutine
import app.auth.remote.registerOtpCoroutine
import app.auth.remote.requestMobileAccessPermissionCoroutine
import app.auth.remote.skipPasswordChangeCoroutine
import app.auth.remote.tokenLoginCoroutine
import app.auth.remote.VerifyGoogleOtpCoroutine
import app.common.StatusException
import app.main.remote.EssAuthenticationFetch
import app.main.remote.EssRetrofitFactory
import com.evladex.daouoffice.auth.data.datasource.local.AuthLocalDataSource
import com.evladex.daouoffice.auth.domain.model.UserLoginData
import com.evladex.daouoffice.common.data.StatusResponse
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * The four data sources are public vals, so other code can reach them directly and bypass the
 * error mapping that runSuspendCatching applies here.
 */
class AuthRepository(
    val authRemoteDataSource: AuthApiHolder,
    val authLocalDataSource: AuthLocalDataSource,
    val fcmRemoteDataSource: FcmRemoteDataSource,
    val essRemoteDataSource: EssRetrofitFactory
) {

    /**
     * Registers through fcmRemoteDataSource rather than the auth API, so its failures are mapped
     * the same way but come from a different backend client.
     */
    suspend fun registerFcmDevice(
        token: String,
        name: String,
        deviceId: String
    ) = runSuspendCatching {
        // The request body is a plain string map with the keys "name", "token" and "deviceId"; all
        // three values are passed through without checks, and empty strings are sent as they are.
        val map = HashMap<String, String>()
        map["name"] = name
        map["token"] = token
        map["deviceId"] = deviceId
        withContext(Dispatchers.IO) { AddDeviceInfoCoroutine.addDeviceInfo(fcmRemoteDataSource, map) }
    }.getOrThrow()

    /**
     * Like most functions below, this one has no arguments of its own; the call object is built
     * with only the shared data source and invoked at once.
     */
    suspend fun getMobileConfig(
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { GetMobileConfigCall(authRemoteDataSource)() }
    }.getOrThrow()

    suspend fun getGoogleOtpSecretKey(
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { GetGoogleOtpSecretKeyCall(authRemoteDataSource)() }
    }.getOrThrow()

    suspend fun requestMobileAccessPermission(
        userId: String,
        deviceId: String,
        phoneNumber: String,
        countryCode: String
    ) = runSuspendCatching {
        // Arguments are forwarded in the order userId, deviceId, phoneNumber, countryCode, which
        // differs from registerOtpDevice, where there is no deviceId and an otpCode follows.
        withContext(Dispatchers.IO) { requestMobileAccessPermissionCoroutine(authRemoteDataSource, userId, deviceId, phoneNumber, countryCode) }
    }.getOrThrow()

    suspend fun verifyGoogleOtp(
        otpCode: String
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { VerifyGoogleOtpCoroutine.verifyGoogleOtp(authRemoteDataSource, otpCode) }
    }.getOrThrow()

    //비밀번호 변경
    suspend fun changePassword(
        currentPassword: String,
        newPassword: String,
        newPasswordConfirm: String
    ) = runSuspendCatching {
        // ChangePasswordCall takes the data source last, unlike most other call objects here, so
        // adding an argument must keep this order.
        withContext(Dispatchers.IO) { ChangePasswordCall(currentPassword, newPassword, newPasswordConfirm, authRemoteDataSource)() }
    }.getOrThrow()

    suspend fun validateToken(
        otp: String
    ) = runSuspendCatching {
        // The otp is passed before the data source, the reverse of most other helpers in this
        // class.
        withContext(Dispatchers.IO) { otpLoginCoroutine(otp, authRemoteDataSource) }
    }.getOrThrow()

    suspend fun tokenLogin(
        timestamp: Long,
        token: String
    ) = runSuspendCatching {
        // The helper receives token before timestamp, the reverse of this function's own parameter
        // order.
        withContext(Dispatchers.IO) { tokenLoginCoroutine(authRemoteDataSource, token, timestamp) }
    }.getOrThrow()

    suspend fun skipPasswordChange(
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { skipPasswordChangeCoroutine(authRemoteDataSource) }
    }.getOrThrow()

    suspend fun requestESSAuthentication(
        user: String,
        browserId: String,
        sessionId: String
    ) = runSuspendCatching {
        // The non-null assertion runs inside the caught block, so a null fetch result raises a
        // NullPointerException that runSuspendCatching turns into a StatusException with code
        // "999" before mapToDomainModel is reached.
        withContext(Dispatchers.IO) { EssAuthenticationFetch(essRemoteDataSource, browserId, sessionId, user).fetch() }!!.mapToDomainModel()
    }.getOrThrow()


    suspend fun registerDevice(
        deviceId: String,
        deviceOs: String,
        deviceOsVersion: String,
        deviceModel: String,
        deviceLabel: String,
        localeLang: String
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { DeviceRegistCall(authRemoteDataSource, deviceId, deviceOs, deviceOsVersion, deviceModel, deviceLabel, localeLang)() }
    }.getOrThrow()

    suspend fun unregisterDevice(
        token: String
    ) = runSuspendCatching {
        // Calls the data source method directly rather than through a call object, still on
        // Dispatchers.IO and with the same error mapping.
        withContext(Dispatchers.IO) { fcmRemoteDataSource.removeFcmToken(token) }
    }.getOrThrow()
    suspend fun getAgreementGps(
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { GetAgreementGpsCall(authRemoteDataSource)() }
    }.getOrThrow()

    suspend fun getBaseConfig(
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { GetBaseConfigCall(authRemoteDataSource)() }
    }.getOrThrow()

    suspend fun loginUser(
        userData: UserLoginData,
        deviceLang: String
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { loginCoroutine(userData, authRemoteDataSource, deviceLang) }
    }.getOrThrow()

    suspend fun getECouponServiceConfig(
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { GetECouponServiceConfigCall(authRemoteDataSource)() }
    }.getOrThrow()

    suspend fun getUserSession(
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { GetUserSessionCall(authRemoteDataSource)() }
    }.getOrThrow()

    suspend fun getSiteConfig(
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { GetSiteConfigCall(authRemoteDataSource)() }
    }.getOrThrow()

    /**
     * Reports whether the session is alive through GetSessionAliveCall; a network failure such as
     * an unresolved host surfaces as code "555", not as a false result.
     */
    suspend fun checkStatus(
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { GetSessionAliveCall(authRemoteDataSource)() }
    }.getOrThrow()

    /**
     * Not suspend and not wrapped: the write to local storage runs on the caller's thread, and any
     * exception from the setter reaches the caller without being mapped.
     */
    fun setUserName(value: String) {
        authLocalDataSource.userName = value
    }

    /** Records the ID entered on the login form. */
    fun updateLoginId(value: String) = setUserName(value)

    suspend fun fetchMobileAccess(
        userId: String,
        deviceId: String
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { GetMobileAccessCall(authRemoteDataSource, userId, deviceId)() }
    }.getOrThrow()

    suspend fun getVersionCheckData(
        version: String,
        deviceLang: String
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { GetVersionCheckDataCall(authRemoteDataSource, version, deviceLang)() }
    }.getOrThrow()

    suspend fun initPassword(
        password: String,
        confirm: String
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { InitPasswordToCall(authRemoteDataSource, password, confirm)() }
    }.getOrThrow()

    suspend fun logoutUser(
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { logoutCoroutine(authRemoteDataSource) }
    }.getOrThrow()

    suspend fun registerOtpDevice(
        userId: String,
        phoneNumber: String,
        countryCode: String,
        otpCode: String
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { registerOtpCoroutine(authRemoteDataSource, userId, phoneNumber, countryCode, otpCode) }
    }.getOrThrow()

    suspend fun deleteOtpDevice(
        registerKey: String
    ) = runSuspendCatching {
        withContext(Dispatchers.IO) { DeleteOtpRegisterCall(authRemoteDataSource, registerKey)() }
    }.getOrThrow()

    /**
     * 코루틴 예외 처리
     */
    private suspend inline fun <T> runSuspendCatching(crossinline block: suspend () -> T) =
        try {
            // On success the block's value is returned unchanged, and getOrThrow in each caller
            // unwraps it.
            Result.success(block())
        } catch (e: Exception) {
            // Every Exception other than cancellation of the caller becomes a StatusException.
            // An existing StatusException is kept as
            // is, an unresolved host gets code "555", cancellation gets "903" and anything else
            // gets "999", each with e.message as both message fields. The imported
            // CancellationException is the type coroutines throw on the JVM; when the caller
            // itself has been cancelled, the cancellation is rethrown instead of being mapped.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // Order matters: StatusException is checked first, so an error already mapped by a
            // call object keeps its own code instead of being remapped to "999".
            val exception = when (e) {
                is StatusException -> e
                is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
                is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
                else -> StatusException(StatusResponse(e.message, "999", e.message))
            }
            // The failure is rethrown by getOrThrow at each call site, so wrapping in Result only
            // serves to route every caught exception through this mapping; because only Exception
            // is caught, Errors are never mapped.
            Result.failure(exception)
        }
}
