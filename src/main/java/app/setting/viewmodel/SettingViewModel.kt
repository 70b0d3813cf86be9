/*
 * Backs a settings screen. A click on a view id becomes a route string on routeEvent, and the
 * values shown on screen are seeded from the auth and common preferences. The push receive switch
 * is saved to the server first and then to the local push preference. Screens observe the
 * SingleLiveEvent and MutableLiveData fields. pushSetting has to be assigned before setPushReceive
 * can save anything; while it is null, the user only gets an error message.
 */
package app.setting.viewmodel

import android.accounts.Account
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.auth.api.AuthRepository
import app.viewmodel2.BaseViewModel
import com.evladex.daouoffice.R
import com.evladex.daouoffice.auth.domain.model.UpdateDialogData
import com.evladex.daouoffice.setting.data.model.PushSetting
import com.evladex.daouoffice.sync.data.repository.SyncRepository
import daou.common.repository.CommonRepository
import auth.domain.SaveSyncAccountUseCase
import app.permission.SingleLiveEvent
import app.common.StatusException
import app.alnomex.repository.AlnoMexRepository
import kotlin.coroutines.EmptyCoroutineContext
import app.logging.LogWriter
import setting.SettingRepository

/**
 * The repositories and use case are public vals because SyncCalendarAndContactTask reads
 * syncRepository, commonRepository and saveSyncAccountUseCase and posts to routeEvent and
 * syncAccountEvent from outside this class.
 */
class SettingViewModel(
    val context: Context,
    val authRepository: AuthRepository,
    val commonRepository: CommonRepository,
    val settingRepository: SettingRepository,
    val syncRepository: SyncRepository,
    val saveSyncAccountUseCase: SaveSyncAccountUseCase,
    val alnoMexRepository: AlnoMexRepository
    ) : BaseViewModel() {
    /**
     * Server-side push settings object. It stays null until something outside this class assigns
     * it, and setPushReceive writes usePush into it before sending it.
     */
    var pushSetting: PushSetting? = null

    val routeEvent = SingleLiveEvent<String>()
    /**
     * Each ...Live property is assigned the event object itself, so observing either name receives
     * the same emissions.
     */
    val routeEventLive: SingleLiveEvent<String> = routeEvent
    val toastEvent = SingleLiveEvent<Any>()
    val toastEventLive: SingleLiveEvent<Any> = toastEvent
    val updateDialogEvent = SingleLiveEvent<UpdateDialogData>()
    val updateDialogEventLive: SingleLiveEvent<UpdateDialogData> = updateDialogEvent
    val pushSwitchEvent = SingleLiveEvent<Boolean>()
    val pushSwitchEventLive: SingleLiveEvent<Boolean> = pushSwitchEvent
    val masterSyncEvent = SingleLiveEvent<Boolean>()
    val masterSyncEventLive: SingleLiveEvent<Boolean> = masterSyncEvent
    val syncAccountEvent = SingleLiveEvent<Account>()
    val syncAccountEventLive: SingleLiveEvent<Account> = syncAccountEvent
    val loginEvent = SingleLiveEvent<Boolean>()
    val loginEventLive: SingleLiveEvent<Boolean> = loginEvent
    /** Member sync state; the work monitor (ActivityEventObserver 1) clears it when the sync finishes (succeeded, failed or cancelled). */
    val isMemberSyncing = MutableLiveData(false)

    /**
     * These values are read from the preferences once, when the view model is built; later
     * preference changes appear only if something sets these LiveData again.
     */
    val serverHost = MutableLiveData(commonRepository.commonAuthPreference.serverHost)
    val userName = MutableLiveData(authRepository.authLocalDataSource.userName)
    val deviceId = MutableLiveData(commonRepository.deviceDataSource.deviceId)
    val versionName = MutableLiveData(
        commonRepository.deviceDataSource.versionNameWithDigit
    )
    val versionCode = MutableLiveData(commonRepository.deviceDataSource.versionCode)
    // gps agreed
    val gpsAgreed = MutableLiveData(commonRepository.featurePreference.isAgreeGpsCollect)
    val gpsAgreedLive = gpsAgreed
    val autoLoginBlocked = MutableLiveData(
        commonRepository.buildConfig.isAutoLoginBlock
    )
    /**
     * 기기등록상태
     */
    val otpDevice = MutableLiveData(authRepository.authLocalDataSource.isOtpDevice)

    /**
     * 외부접속 시, 로그인버튼 노출여부
     */
    val outsideLogin = MutableLiveData(commonRepository.commonAuthPreference.useOutsideLogin)
    // new version available
    val newVersionAvailable = MutableLiveData(authRepository.authLocalDataSource.newAppVersion != versionName.value)
    val navigationEvent = SingleLiveEvent<Unit>()
    val navigationEventLive: SingleLiveEvent<Unit> = navigationEvent
    val resultEvent = SingleLiveEvent<Any>()
    val resultEventLive = resultEvent
    val daouCloud: MutableLiveData<Boolean> = MutableLiveData(commonRepository.buildConfig.isDaouOfficeCloud)
    val autoLogin: MutableLiveData<Boolean> = MutableLiveData(commonRepository.commonAuthPreference.isAutoLogin)

    /**
     * push
     */
    val pushEnabled = MutableLiveData(false)
    val pushEnabledDefault = MutableLiveData(false)

    /**
     * An id not listed here leaves every event untouched. Three rows are gated. Version info needs
     * isPushChat(). Push menu and push time need pushEnabled to be exactly true, so a null value
     * counts as off and posts a hint message instead of routing.
     */
    fun onItemClick(id: Int) {
        if (id == R.id.cl_access_permission_contents) {
            routeEvent.value = "ROUTE_ACCESS_PERMISSION"
            return
        }
        if (id == R.id.cl_one_time_password) {
            routeEvent.value = "ROUTE_OTP_AUTH"
            return
        } else if (id == R.id.cl_font_size_settings) {
            routeEvent.value = "ROUTE_FONT_SCALE"
            return
        } else if (id == R.id.cl_password) {
            routeEvent.value = "ROUTE_PASSWORD_LOCK"
            return
        } else if (id == R.id.cl_gps_service) {
            routeEvent.value = "ROUTE_GPS_SERVICE"
            LogWriter.debug("SettingViewModel", "R.id.cl_gps_service click", false)
            return
        } else if (id == R.id.cl_today_sequence) {
            routeEvent.value = "ROUTE_TODAY_SEQUENCE"
            return
        } else if (id == R.id.ll_version_info) {
            if (commonRepository.pushPreference.isPushChat()) {
                routeEvent.value = "ROUTE_PUSH_CHAT"
                return
            }
            postResourceMessage(R.string.text_for_need_receive_push_chat)
            return
        } else if (id == R.id.cl_ekey_settings) {
            routeEvent.value = "ROUTE_ENTER_KEY_SETTING"
            return
        } else if (id == R.id.cl_push_menu) {
            if (pushEnabled.value == true) {
                routeEvent.value = "ROUTE_PUSH_MENU"
                return
            }
            postResourceMessage(R.string.text_for_need_receive_push)
            return
        } else if (id == R.id.cl_push_time) {
            if (pushEnabled.value == true) {
                routeEvent.value = "ROUTE_PUSH_TIME"
                return
            }
            postResourceMessage(R.string.text_for_need_receive_push_01)
            return
        } else if (id == R.id.sync_config) {
            routeEvent.value = "ROUTE_SYNC_TARGET"
            return
        } else if (id == R.id.cl_sync_cycle_direction) {
            routeEvent.value = "ROUTE_SYNC_CYCLE_DIRECTION"
            return
        } else if (id == R.id.cl_go_talk) {
            routeEvent.value = "ROUTE_GO_TALK"
        }
    }

    /**
     * Saves the push receive setting; on failure the push switch is turned back.
     */
    // POST_NOTIFICATIONS granted after the push switch was turned on: the setting is saved.
    fun onPermissionGranted() = setPushReceive()

    fun setPushReceive() {
        LogWriter.info( "SettingViewModel", "setPushReceive")
        // Copied into a local val so that the null check smart-casts and the coroutine below keeps
        // working on this same object even if the property is reassigned.
        val pushSetting = this.pushSetting
        if (pushSetting == null) {
            postResourceMessage(R.string.not_available_alert_text_00)
            return
        } else {
            val isPushReceive = pushEnabled.value
            // A null switch value is saved as false.
            pushSetting.usePush = isPushReceive ?: false
            launch(EmptyCoroutineContext) {
                try {
                    // The server save comes first; the local push preference and the success
                    // message follow only when that call returns without throwing.
                    settingRepository.setUserNotiSetting(pushSetting)
                    commonRepository.pushPreference.setUsePush(pushSetting.usePush)
                    postResourceMessage(R.string.alert_txt_08)
                } catch (e: StatusException) {
                    // Flips the switch: true becomes false, false becomes true, and null becomes
                    // false because null == false is false.
                    pushEnabled.value = (pushEnabled.value == false)
                    postResourceMessage(R.string.not_available_alert_text_00)
                }
            }
        }
    }
}
