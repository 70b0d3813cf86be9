/*
 * Drives the sync detail screen: it turns the stored contact and calendar sync periods and the
 * calendar start date into display labels, saves new periods, and on creation looks up the current
 * user's sync account to set two switch states. Labels are built in property initializers from
 * syncRepository and context. The init coroutine then calls updateSyncStatus, which writes
 * masterSyncEnabled and syncEnabled. Both switches start false and stay false when no matching
 * account is found.
 */
package app.setting.viewmodel

import android.content.ContentResolver
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.viewmodel2.BaseViewModel
import com.evladex.daouoffice.R
import com.evladex.daouoffice.sync.data.repository.SyncRepository
import com.evladex.daouoffice.sync.utils.SyncStateUtil
import daou.common.repository.CommonRepository
import auth.domain.SaveSyncAccountUseCase
import app.permission.SingleLiveEvent
import kotlin.coroutines.EmptyCoroutineContext
import app.logging.LogWriter

class SyncDetailSettingViewModel constructor(
    private val saveSyncAccountUseCase: SaveSyncAccountUseCase,
    private val context: Context,
    val syncRepository: SyncRepository,
    private val commonRepository: CommonRepository
) : BaseViewModel() {
    /**
     * liveData
     */
    val syncStatusEvent = SingleLiveEvent<Int>()
    val syncStatusEventLive: SingleLiveEvent<Int> = syncStatusEvent
    val syncPeriodEvent = SingleLiveEvent<Any>()
    val syncPeriodEventLive: SingleLiveEvent<Any> = syncPeriodEvent

    /**
     * Property initializers run in declaration order; context is a constructor property, so it is
     * already set when these call the label helpers.
     */
    val contactSyncPeriod: MutableLiveData<String> = MutableLiveData(
        toSyncPeriodLabel(syncRepository.getContactSyncPeriod())
    )
    val contactSyncPeriodLive: MutableLiveData<String> = contactSyncPeriod
    val calendarSyncPeriod: MutableLiveData<String> = MutableLiveData(
        toSyncPeriodLabel(syncRepository.getCalendarSyncPeriod())
    )
    val calendarSyncPeriodLive: MutableLiveData<String> = calendarSyncPeriod
    val calendarSyncStartDate: MutableLiveData<String> = MutableLiveData(
        toStartDateLabel(syncRepository.getCalendarSyncStartDate())
    )
    val calendarSyncStartDateLive: MutableLiveData<String> = calendarSyncStartDate
    val syncEnabled = MutableLiveData(false)
    val syncEnabledLive: MutableLiveData<Boolean> = syncEnabled
    val masterSyncEnabled = MutableLiveData(false)
    val masterSyncEnabledLive: MutableLiveData<Boolean> = masterSyncEnabled

    /**
     * 컨텍트 / 캘린더 동기화 주기 (설정 프레퍼런스)
     */
    private fun toSyncPeriodLabel(data: String): String {
        val isManual = data == "24"
        return when {
            isManual -> {
                val resources = context.resources
                val syncPeriods = resources.getStringArray(R.array.sync_period)
                syncPeriods[3]
            }
            else -> {
                data + context.getString(R.string.text_unit_hour)
            }
        }
    }

    /**
     * 캘린더 동기화 기간(설정 프레퍼런스)
     */
    fun toStartDateLabel(
        data: String
    ): String {
        val resources = context.resources
        val startDates = resources.getStringArray(R.array.sync_start_date)
        val startDateText = resources.getStringArray(R.array.sync_start_date_text)
        var capturedData = startDateText[0]
        startDates.forEachIndexed { index, item ->
            if (item == data) {
                capturedData = startDateText[index]
            }
        }
        return capturedData
    }

    /**
     * 동기화상태 ui변경
     */
    private fun updateSyncStatus(state: Int) {
        when (state) {
            0 -> {
                // 동기화 활성화 되어 있을 때
                masterSyncEnabled.value = true
                syncEnabled.value = true
            }
            1 -> {
                // 캘린더 주소록 동기화 둘 중 하나 실패했을 때
                masterSyncEnabled.value = true
                syncEnabled.value = false
            }
            2 -> {
                // 캘린더 주소록 동기화 둘 중 하나 실패했을 때
                masterSyncEnabled.value = false
                syncEnabled.value = true
            }
            else -> {
                // 전체 동기화 비활성화 되어 있을 때
                masterSyncEnabled.value = false
                syncEnabled.value = false
            }
        }
    }

    /**
     * 컨텍트 / 캘린더 동기화 기간(설정 프레퍼런스)
     * @param type : 1 - 연락처, 2 - 캘린더
     */
    fun setSyncPeriod(type: Int, period: String) {
        when (type) {
            1 -> {
                syncRepository.setContactSyncPeriod(period)
                contactSyncPeriod.value = toSyncPeriodLabel(period)
            }
            2 -> {
                syncRepository.setCalendarSyncPeriod(period)
                calendarSyncPeriod.value = toSyncPeriodLabel(period)
            }
        }
        postResourceMessage(R.string.alert_txt_10)
    }

    /**
     * Declared after the LiveData fields, so they exist before the launched work writes them. If
     * no sync accounts exist, the save use case runs and the switches are left as they are. With
     * master auto-sync off, 3 is passed, so both switches go off without reading the account's
     * state.
     */
    init {
        // call sync account check UseCase
        launch(EmptyCoroutineContext) {
            val accounts = syncRepository.getSyncAccounts()
            if(accounts.isEmpty()){
                saveSyncAccountUseCase()
            }else{
                val syncAccount = accounts.firstOrNull {
                    it?.name == commonRepository.sessionPreference.currentUserEmail
                }
                if (syncAccount != null) {
                    updateSyncStatus(
                        if(ContentResolver.getMasterSyncAutomatically()){
                            SyncStateUtil.getCurrentSyncState(syncAccount)
                        }else{
                            3
                        }
                    )
                } else {
                    LogWriter.error(
                        tag = "SyncDetailSettingViewModel",
                        message = "account not found. accounts=${accounts.toList()}"
                    )
                }
            }
        }

    }

}
