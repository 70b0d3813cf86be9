/*
 * Runs one contact sync for an account on the sync adapter's thread. It builds the server
 * connection from the stored user name, domain and host settings and the account password, then
 * probes the server. A 401 response or any other failure ends the run early and schedules the next
 * attempt. A healthy server gets a CardDavController run. Completion is signalled through a
 * handler that sets two volatile flags, which this thread polls until they are set or a time limit
 * passes. The periodic sync is then re-registered with the configured period.
 */
package com.evladex.daouoffice.sync.domain.adapter

import android.accounts.Account
import android.accounts.AccountManager
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import android.os.Message
import android.provider.ContactsContract

import app.auth.api.AuthRepository

import app.logging.LogFiles

import com.evladex.daouoffice.sync.data.model.CommonServerHostTO
import com.evladex.daouoffice.sync.data.repository.SyncRepository
import com.evladex.daouoffice.sync.domain.CardDavBiz
import com.evladex.daouoffice.sync.domain.CommonHandler
import com.evladex.daouoffice.sync.domain.SyncNotifier
import com.evladex.daouoffice.sync.domain.controller.CardDavController
import com.evladex.daouoffice.sync.domain.controller.CardDavServerController
import com.evladex.daouoffice.sync.utils.CommonUtil

import daou.common.repository.CommonRepository
import com.evladex.daouoffice.R

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import strings.StringUtils2

/**
 * Repositories are resolved lazily through Koin on first use, so the component graph must be
 * started before the first sync.
 */
class DOContactSyncAdapter(context: Context, autoInitialize: Boolean) : AbstractThreadedSyncAdapter(context, autoInitialize), KoinComponent {

    companion object {
        private const val TAG: String = "GO_SYNC_CARD/CardDavController"
    }

    @Volatile
    private var isSyncComplete = false
    @Volatile
    private var isSyncSuccess = false

    /**
     * Created once per adapter and reused on every sync, which is why onPerformSync resets both
     * flags before each run.
     */
    private val syncCompleteNotiHandler = initSyncCompleteHandler()

    private val authRepository: AuthRepository by inject()
    private val commonRepository: CommonRepository by inject()
    private val syncRepository: SyncRepository by inject()


    /**
     *  handler for when sync is complete
     */
    private fun initSyncCompleteHandler(): CommonHandler {
        return object : CommonHandler() {
            override fun handleMessage(msg: Message?) {
                // A null message or any code other than 100 or 101 still marks the sync complete
                // but leaves isSyncSuccess as it was, which is false after the reset, so the run
                // counts as failed.
                val msgCode = msg?.what
                isSyncComplete = true
                when(msgCode){
                    100 -> {
                        isSyncSuccess = false
                    }
                    101 -> {
                        isSyncSuccess = true
                    }
                }
            }
        }
    }

    /**
     * regist periodic sync interval
     */
    private fun registPeriodicSync(account: Account, authority: String, interval: Int) {
        // sync interval
        val bundle = Bundle()
        // The interval is in seconds. Extras are always an empty Bundle, so each call replaces the
        // period of the same account and authority rather than adding a second schedule.
        ContentResolver.addPeriodicSync(
            account, authority, bundle, interval.toLong()
        )
    }

    override fun onPerformSync(
        account: Account, extras: Bundle, authority: String,
        provider: ContentProviderClient, syncResult: SyncResult
    ) {
        try {
            LogFiles.init(context)
            LogFiles.printDebugLog(TAG, "--------- 연락처 동기화를 시작합니다.")

            val accountManager = AccountManager.get(context)
            // A stored name containing no "@" gets "@" and the current domain appended, giving the
            // login account. A name that already contains "@" is used as is.
            val accountId = authRepository.authLocalDataSource.userName
            var accountName = authRepository.authLocalDataSource.userName
            if (!StringUtils2.containsText(authRepository.authLocalDataSource.userName, "@", false)) {
                accountName =
                    accountId + "@" + commonRepository.domainSettings.getCurrentUserDomainName()
            }

            // The host is seeded only when none is stored, while the port is overwritten from the
            // host settings on every run.
            if (syncRepository.getSyncHost().isEmpty()) {
                syncRepository.setSyncHost(commonRepository.hostSettings.getInitServerHost())
            }
            syncRepository.setSyncPort(commonRepository.hostSettings.getHostPort())

            val serverInfo = CommonServerHostTO().apply {
                host = syncRepository.getSyncHost()
                port = syncRepository.getSyncPort()
                user = account.name
                // user is the Android account name, while loginAccount is the domain-qualified
                // name built above. The protocol is derived from the port.
                password = accountManager.getPassword(account)
                protocol = CommonUtil.getHostProtocol(port)
                loginAccount = accountName
            }

            LogFiles.printDebugLog(TAG, "GOContactSyncAdapter/onPerformSync "+serverInfo.host+":"+serverInfo.port+", "+serverInfo.user)

            val checkServer = CardDavServerController(serverInfo)
            val callTime = System.currentTimeMillis()
            LogFiles.printDebugLog(TAG, "연락처 서버 Alive 체크 요청")
            val serverAliveCode = checkServer.checkServer()
            LogFiles.printDebugLog(TAG, "연락처 서버 Alive 체크 요청 완료 : 소요 시간="+(System.currentTimeMillis() - callTime)+", serverAliveCode="+serverAliveCode)

            // Only codes below 299 count as alive and go on to the sync below; 401 removes the
            // periodic sync and every other code reschedules it in 30 minutes, and both stop the run.
            when {
                // 서버가 살아 있으면 동기화를 진행하고 연락처 동기화 exception count 수를 초기화
                serverAliveCode < 299 -> {
                    // Resetting to zero restarts the three-failure count used in the else branch.
                    syncRepository.setContactExceptionCount(0)

                    val mContext: Context = context
                    SyncNotifier.removeNotification(mContext)
                }

                // Authorize Exception인 경우에는 주기적 동기화를 제거
                serverAliveCode == 401 -> {
                    ContentResolver.removePeriodicSync(account, authority, Bundle())
                    syncResult.stats.numAuthExceptions ++

                    LogFiles.printDebugLog(TAG, "연락처 : 아이디 인증 정보 오류, 동기화를 제거합니다.")
                    val title = context.getString(R.string.txt_cannot_contact_sync)
                    SyncNotifier.requestUpdateAccountNotify(context, account, title)

                    // Returning here also skips the later re-registration, so the removed periodic
                    // sync stays removed.
                    return
                }

                // Exception인 경우에는 30분 후 동기화 재시도를 위해 interval setting을 조정
                else -> {
                    syncResult.stats.numIoExceptions++

                    var content = ""
                    // With stored counts 0, 1 and 2, the count becomes 1, 2 and 3 and the retry
                    // text is shown. From 3 on, the count stops growing and the message names the
                    // host.
                    val curCount = syncRepository.getContactExceptionCount()
                    if (curCount < 3) {
                        syncRepository.setContactExceptionCount(curCount+1)

                        content = context.getString(R.string.txt_retry_work_result)
                        LogFiles.printDebugLog(TAG, "연락처 : 서버가 죽어 있는 것으로 판단되어 30분 뒤에 재시도 합니다. serverAliveCode: "+serverAliveCode+", exceptionCnt : "+(curCount+1))
                    } else {
                        content = String.format(context.getString(R.string.txt_server_not_responding), syncRepository.getSyncHost())
                        LogFiles.printDebugLog(TAG, "연락처 : 서버가 죽어 있는 것으로 판단이 3회 이상되어 오류 문구를 변경 합니다. serverAliveCode: "+serverAliveCode)
                    }
                    // 1800 seconds is 30 minutes; returning keeps it from being replaced by the
                    // normal period registered after the sync below.
                    registPeriodicSync(account, authority, 1800)

                    SyncNotifier.requestManuallySyncNotify(context, account, content)
                    return
                }
            }

            val syncBiz = CardDavBiz(context, serverInfo)
            val davController = CardDavController(syncBiz)

            // 동기화 완료 여부를 받기 위해 handler 추가
            isSyncComplete = false
            isSyncSuccess = false
            davController.setSyncCompleteNotiHandler(syncCompleteNotiHandler)
            davController.run()

            // The loop polls every 1.5 s and gives up after 80 steps, that is 120 s. On timeout
            // isSyncSuccess stays false unless the handler set it, so the run counts as an I/O
            // failure.
            var step = 0
            while(!isSyncComplete) {
                try {
                    Thread.sleep(1500) // 1.5초에 한번씩 동기화가 완료되었는지 체크

                    step ++

                    // 동기화가 2분동안 끝나지 않았을 때 오류 전송
                    if (step >= 80) {
                        isSyncComplete = true
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    // Restores the interrupt status before leaving the loop. After this the code
                    // treats the sync like a timeout.
                    Thread.currentThread().interrupt()
                    break
                }
            }

            // The stored period is in hours. For example, 24 becomes 24 × 60 × 60 = 86400 seconds
            // when it is registered below.
            val interval = syncRepository.getContactSyncPeriod().toInt()

            if (isSyncSuccess) {
                // clearSync is called only after a reported success. Failures and timeouts are
                // recorded in the stats instead.
                davController.clearSync()
                LogFiles.printDebugLog(TAG, "동기화가 정상적으로 종료되었습니다." + interval + " 시간 후에 다시 동기화를 합니다.")
            } else {
                syncResult.stats.numIoExceptions ++
            }
            registPeriodicSync(account, authority, interval * 60 * 60) // 동기화 종료 후 다시 setting

            // notifyChange passes no observer and syncToNetwork false, so observers of contacts
            // data refresh without requesting an upload sync.
            context.contentResolver.notifyChange(ContactsContract.AUTHORITY_URI, null, false)
        } catch (e :Exception) {
            LogFiles.printErrorLog(TAG, "동기화 오류 ${e.message}")
            e.printStackTrace()
            // Any exception thrown during the run, including one thrown during setup, is recorded
            // as an I/O exception. The periodic sync is then not re-registered.
            syncResult.stats.numIoExceptions++
        }
    }
}
