/*
 * Requests a calendar and/or contacts sync for the signed-in user's sync account, using
 * SettingViewModel's repositories, use case and events. It is a suspend function type taking a
 * CoroutineScope, so it can be handed to a coroutine builder; invoke only forwards to
 * syncCalendarAndContact.
 */
package app.setting.viewmodel

import android.content.ContentResolver
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.ContactsContract
import com.evladex.daouoffice.R
import com.evladex.daouoffice.sync.utils.SyncStateUtil
import app.logging.LogWriter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * 캘린더/연락처 동기화 task
 */
class SyncCalendarAndContactTask(private val viewModel: SettingViewModel, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = syncCalendarAndContact()

    /**
     * The account is matched by name against the current user email. When no accounts exist at
     * all, the save use case runs, but syncAccount is then null, so this call requests no sync.
     */
    suspend fun syncCalendarAndContact() {
        val accounts = viewModel.syncRepository.getSyncAccounts()
        val syncAccount = accounts.firstOrNull {
            it?.name == viewModel.commonRepository.sessionPreference.currentUserEmail
        }
        if (accounts.isEmpty()) {
            viewModel.saveSyncAccountUseCase()
        }
        LogWriter.info("SettingViewModel", "syncCalendarAndContact accounts=$syncAccount")

        syncAccount?.let {
            // With master auto-sync off, the account is emitted on syncAccountEvent, and the
            // requests below are still made.
            if (!ContentResolver.getMasterSyncAutomatically()) {
                viewModel.syncAccountEvent.value = it
            }
            // State 0 requests both authorities, 1 only the calendar and 2 only contacts, each
            // with its own message; any other state routes to the same sync target screen that
            // onItemClick uses for sync_config.
            when (SyncStateUtil.getCurrentSyncState(syncAccount)) {
                0 -> {
                    // 주소록, 캘린더 동기화
                    ContentResolver.requestSync(
                        syncAccount,
                        CalendarContract.AUTHORITY,
                        Bundle()
                    )
                    ContentResolver.requestSync(
                        syncAccount,
                        ContactsContract.AUTHORITY,
                        Bundle()
                    )
                    viewModel.postResourceMessage(R.string.text_guide_sync_02)
                }
                1 -> {
                    // 캘린더만 동기화
                    ContentResolver.requestSync(
                        syncAccount,
                        CalendarContract.AUTHORITY,
                        Bundle()
                    )
                    viewModel.postResourceMessage(R.string.text_guide_sync_04)
                }
                2 -> {
                    // 주소록만 동기화
                    ContentResolver.requestSync(
                        syncAccount,
                        ContactsContract.AUTHORITY,
                        Bundle()
                    )
                    viewModel.postResourceMessage(R.string.text_guide_sync_05)
                }
                else -> {
                    /**
                     * 동기화 디테일 설정 화면으로 전환
                     */
                    viewModel.routeEvent.setValue("ROUTE_SYNC_TARGET")
                }
            }
        }
    }
}
