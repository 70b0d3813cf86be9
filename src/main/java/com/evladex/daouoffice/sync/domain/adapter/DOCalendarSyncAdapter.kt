/*
 * Syncs the device calendar for one account with a CalDAV server. onPerformSync first fills hostTo
 * from the account manager and stored settings, then builds the remote and local controllers and
 * probes the server. If the probe returns a bad code, it tries a fresh login before giving up with
 * a notification. If the sync database and the calendar store disagree, local data is reset. The
 * run then either fetches everything when nothing is cached, or reconciles collections, then
 * resources, then local edits. Each run that gets past the probe reschedules a periodic sync by
 * its outcome, notifies the calendar provider and checks consistency again.
 */
package com.evladex.daouoffice.sync.domain.adapter

import android.accounts.Account
import android.accounts.AccountManager
import android.app.ActivityManager
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SyncResult
import android.net.Uri
import android.os.Bundle
import app.auth.api.AuthRepository
import daou.common.repository.CommonRepository
import app.common.StatusException
import app.logging.LogFiles
import auth.domain.AccountLoginUseCase
import com.evladex.daouoffice.R
import com.evladex.daouoffice.auth.domain.model.UserLoginData
import com.evladex.daouoffice.auth.presentation.view.AccessBlockActivity
import com.evladex.daouoffice.auth.presentation.view.LoginActivity
import com.evladex.daouoffice.common.data.StatusResponse
import com.evladex.daouoffice.common.data.datasource.local.entity.CompanyConfig
import com.evladex.daouoffice.sync.data.model.CalendarResource
import com.evladex.daouoffice.sync.data.model.CalendarTO
import com.evladex.daouoffice.sync.data.model.HostTO
import com.evladex.daouoffice.sync.data.repository.SyncRepository
import com.evladex.daouoffice.sync.domain.SyncNotifier
import com.evladex.daouoffice.sync.domain.controller.CalDAVServerUpdaterController
import com.evladex.daouoffice.sync.domain.controller.CaldavController
import com.evladex.daouoffice.sync.domain.controller.CaldavLocalController
import com.evladex.daouoffice.sync.utils.CalDAVCommonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fortuna.ical4j.util.MapTimeZoneCache
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.regex.Pattern

/**
 * Runs on the framework's sync thread. Koin supplies the repositories, and the two-argument
 * constructor leaves parallel syncs off.
 */
class DOCalendarSyncAdapter @JvmOverloads constructor(context: Context, autoInitialize: Boolean, allowParallelSyncs: Boolean = false) : AbstractThreadedSyncAdapter(context, autoInitialize, allowParallelSyncs), KoinComponent{

    /**
     * Resolved lazily through Koin on first use, so no repository is looked up until a sync
     * touches it.
     */
    private val authRepository by inject<AuthRepository>()
    private val commonRepository by inject<CommonRepository>()
    private val syncRepository by inject<SyncRepository>()
    private val accountUseCase by inject<AccountLoginUseCase>()
    /**
     * Read only in setHostTo, for the password stored with the account.
     */
    private val accountManager by lazy { AccountManager.get(context) }

    /**
     * One instance for the adapter's lifetime. setHostTo overwrites it on each run before the
     * controllers, login and server upload read it.
     */
    private val hostTo: HostTO = HostTO()
    /**
     * Assigned by setCalDavController. Any helper that reaches these before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mController: CaldavController
    private lateinit var mLocalController: CaldavLocalController

    /**
     * Handles a login that failed after a 401. It drops the periodic schedule, counts an auth
     * exception and asks the user to re-enter credentials. result must be non-null.
     */
    private fun actionByAuthenticationFailCode(account: Account, authority: String?, result: SyncResult?){
        // The empty Bundle matches the extras registPeriodicSync uses, so this removes that
        // schedule. onPerformSync returns straight after, so nothing re-registers it in this run.
        ContentResolver.removePeriodicSync(account, authority, Bundle())
        result!!.stats.numAuthExceptions++
        LogFiles.d(TAG, "일정 : 아이디 인증 정보 오류, 동기화 예약과 정보를 제거합니다.")
        val title: String = context.getString(R.string.go_authenticate_error)
        SyncNotifier.requestUpdateAccountNotify(context, account, title)
    }

    /**
     * Handles a failed probe where login also failed. It retries every 900 seconds and keeps a
     * persisted failure counter that isResponseCodeSuccess clears on a 2xx probe.
     */
    private fun actionByServerErrorCode(authority: String?, account: Account, result: SyncResult?,  serverResponseCode: Int) {
        // A null authority only skips rescheduling; the counter and notification still update.
        if (authority != null) {
            registPeriodicSync(account, authority, 900)
        }
        result!!.stats.numIoExceptions++
        var serverErrorExceptionCnt = syncRepository.getCalendarExceptionCount()
        var title : String
        // Stored counts 0, 1 and 2 are raised to 1, 2 and 3 with the generic server-error text.
        // Once the stored count is 3, it stays there and the message switches.
        if (serverErrorExceptionCnt < 3) {
            syncRepository.setCalendarExceptionCount(++serverErrorExceptionCnt)
            title = context.getString(R.string.go_sync_server_error)
            LogFiles.d(TAG, "일정 : 서버가 죽어 있는 것으로 판단되어 15분 뒤에 재시도 합니다. serverResponseCode=${serverResponseCode} exceptionCnt : $serverErrorExceptionCnt")
        } else {
            // The over-limit text is filled with the current sync host.
            title = String.format(context.getString(R.string.go_sync_exception_over_limit_count), syncRepository.getSyncHost())
            LogFiles.d(TAG, "일정 : 서버가 죽어 있는 것으로 판단이 3회 이상되어 오류 문구를 변경 합니다.")
        }
        // Posted as a manual-sync notification, so the user can retry before the 15-minute
        // schedule fires.
        SyncNotifier.requestManuallySyncNotify(context, account, title)
    }

    /**
     * Returns mController.checkServer()'s code unchanged and only times it. It needs
     * setCalDavController to have run.
     */
    private fun checkServerAlive(): Int {
        val mCheckStartTime: Long = System.currentTimeMillis()
        LogFiles.d(TAG, "일정 서버 Alive 체크 요청")
        val serverResponseCode: Int = mController.checkServer()
        LogFiles.d(TAG, "일정 서버 Alive 체크 요청 완료 (" + (System.currentTimeMillis() - mCheckStartTime) + "ms) : responseCode = " + serverResponseCode)
        return serverResponseCode
    }

    /**
     * First fill when the local cache is empty. Each server calendar is stored as a collection,
     * then its events inside the configured date window are stored with their alarms.
     */
    private suspend fun fetchCalendarsToLocal() {
        LogFiles.d(TAG, "================로컬에 데이터가 없어서 새롭게 데이터를 가져옵니다.================")
        LogFiles.d(TAG, "서버 Calendars 요청 시작")

        val serverCalendars = getServerCalendars()

        val beginCal = CalDAVCommonUtil.getStartDateTime(syncRepository.getCalendarSyncStartDate())
        // Both window bounds are forced to UTC before being sent with the date query.
        beginCal.isUtc = true
        val endCal = CalDAVCommonUtil.getEndDateTime(syncRepository.getCalendarSyncEndDate())
        endCal.isUtc = true

        LogFiles.d(TAG, "서버 Calendars 정보 갯수 = " + serverCalendars.size)
        for (calendar in serverCalendars) {
            // Collections are keyed by hostTo.userName, which is the Android account name.
            mLocalController.upsertCollection(hostTo.userName, calendar)
            // A calendar without href leaves serverEvents null. The !! below then throws, which
            // ends the run through onPerformSync's catch.
            val serverEvents: List<CalendarResource>? =
                calendar.href?.let { mController!!.getCalendarFromPathByDate(it, beginCal, endCal) }

            // Each event inherits its calendar's isWritable, so events of the permissioned company
            // calendars from getServerCalendars are stored as writable.
            val list = serverEvents!!.map {
                val value = calendar.isWritable
                val withValue = it.copy(writable = value)
                withValue
            }

            LogFiles.d(TAG, "서버 Event 정보 갯수 = " + list.size)
            for(event in list){
                LogFiles.d(TAG, "summary : ${event.resource?.summary}")
                // The row id returned here is what upsertAlarm attaches the alarms to.
                val upsertEventId : Long = mLocalController.upsertEvent(calendar.localCalendarId, calendar.id, event)!!
                mLocalController.upsertAlarm(upsertEventId, event)
            }
        }
    }

    /**
     * Combines the CalDAV root listing with the user's calendar info from the app API. A null
     * listing gives an empty list, and a failed info response leaves every calendar unchanged.
     */
    private suspend fun getServerCalendars(): List<CalendarTO> {

        val rootCalendar = mController!!.getRootCalendar()
        val sequence = commonRepository.sessionPreference.getCurrentUserSeq().toString()
        val doResponse = syncRepository.getCalendarInfo(sequence)
        // Ids of company calendars the user has permission on
        val permissionIds = if( doResponse.isSuccess ){
            // Ids become Long so they can be compared with the Long parsed from the eTag below.
            doResponse.data.asSequence().filter { it.type == "company" && it.permission }.map { it.id.toLong() }.toList()
        } else {
            emptyList()
        }

        if (rootCalendar != null) {
            return rootCalendar.map {calendarTO ->
                // The calendar id is the digits of the first "_"-separated part of the eTag
                val userCalendarEventEntity = ((calendarTO.eTag?.split("_")?.first())?.let { Pattern.compile("[^0-9]").matcher(it).replaceAll("")?.toLongOrNull() })

                // For an eTag of "ab12_x", the first part is "ab12" and its digits give 12. If 12
                // is a permitted id, a writable copy is returned. A null eTag or one with no
                // digits yields null, which never matches.
                val calendar = if ( permissionIds.contains(userCalendarEventEntity) ){
                    // A new object is built so the listed CalendarTO is not changed. Fields not
                    // copied here keep CalendarTO()'s defaults.
                    val copy = CalendarTO()
                    copy.id = calendarTO.id
                    copy.account = calendarTO.account
                    copy.localCalendarId = calendarTO.localCalendarId
                    copy.eTag = calendarTO.eTag
                    copy.lastModDate = calendarTO.lastModDate
                    copy.displayName = calendarTO.displayName
                    copy.href = calendarTO.href
                    copy.isWritable = true
                    copy
                } else 
                    calendarTO

                calendar
            }
        }
        return emptyList()
    }

    companion object {
        /**
         * Log tag for every line this adapter writes.
         */
        private const val TAG: String = "GO_SYNC_CAL"

        // The filters below under the merged lambdas' names: company calendars the user has
        // permission on, and this app's sync processes.
        fun components(info: com.evladex.daouoffice.sync.data.model.CalendarInfo) = info.type == "company" && info.permission

        /**
         * Same ":sync" name test that getRunningSyncProcessPIDs applies.
         */
        fun checkAlreadyRunProcess(info: ActivityManager.RunningAppProcessInfo) = info.processName.contains(":sync")

        /**
         * The companion is initialised with the outer class, so ical4j is told to use its
         * map-based timezone cache before any parsing in this process.
         */
        init{
            System.setProperty("net.fortuna.ical4j.timezone.cache.impl", MapTimeZoneCache::class.java.name)
        }
    }

    /**
     * Every failure is turned into a StatusException: unknown host as 555, cancellation as 903,
     * anything else as 999. Only 400, and 423 with login.device.blocked or login.captcha, change
     * app state. Other codes just return false. A cancelled caller's cancellation is rethrown.
     */
    private suspend fun isAuthenticate(): Boolean {
        return try {
            // Null host, account or password fields are sent as empty strings. The device id and
            // auto-login flag come from the common repository.
            accountUseCase.login(UserLoginData(hostTo.host ?: "", hostTo.loginAccount ?: "", hostTo.password ?: "", commonRepository.deviceRepository.getDeviceId(),commonRepository.commonAuthPreference.isAutoLogin))
            // Runs only after login succeeds. An exception here also ends up in the catch and
            // returns false.
            tokenLogin()
            LogFiles.i(TAG, "authenticate success")
            true
        } catch (ex: Exception) {
            // If this coroutine is cancelled, ensureActive throws and the sync stops here. A
            // CancellationException from an active coroutine falls through and becomes 903.
            if (ex is CancellationException) currentCoroutineContext().ensureActive()
            val se = if (ex is StatusException) {
                ex
            } else if (ex is UnknownHostException) {
                StatusException(StatusResponse(ex.message, "555", ex.message))
            } else if (ex is CancellationException) {
                StatusException(StatusResponse(ex.message, "903", ex.message))
            } else {
                StatusException(StatusResponse(ex.message, "999", ex.message))
            }
            LogFiles.e(TAG, "authenticate fail=$se")
            val e = se.response
            // A null code gives null, which matches none of the branches below, so only false is
            // returned.
            val errorCode = e.code?.toInt()
            val errorMessage = e.name
            // 400 logs the user out and kills the sync processes.
            if (errorCode == 400) {
                forceLogout(errorCode)
            } else if (errorCode == 423) {
                if (errorMessage == "login.device.blocked") {
                    navigateAccessBlockScreen()
                } else if (errorMessage == "login.captcha") {
                    forceLogout(errorCode)
                }
            }
            false
        }
    }

    /**
     * Device verification is skipped when no pure app key is stored. Otherwise it sends the
     * current user's company id with the key.
     */
    private suspend fun tokenLogin(){
        val appKey = commonRepository.commonAuthPreference.getPureAppKey()
        if (appKey != null) {
            val companyIds = commonRepository.companyDataSource.getCompanyConfigList().map(CompanyConfig::companyId)
            val fcmIds = commonRepository.sessionPreference.getCurrentUserCompanyId()
            accountUseCase.verifyDevice(fcmIds, appKey)
        }
    }

    /**
     * Marks the session logged out and opens the login screen in a fresh task. is_clear_data and
     * the triggering code are passed as extras.
     */
    private fun forceLogout(code: Int) {
        commonRepository.commonAuthPreference.setLogout(true)
        with(Intent(context, LoginActivity::class.java)) {
            this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            this.putExtra("is_clear_data", true)
            this.putExtra("redirect_target", code)
            context.startActivity(this)
            // Called after startActivity. Killing the ":sync" processes can end the one running
            // this code when the adapter lives in such a process.
            killRunningSyncProcess()
        }
    }

    /**
     * Opens the access-block screen in a fresh task. Unlike forceLogout, it neither sets the
     * logout flag nor kills processes.
     */
    private fun navigateAccessBlockScreen() = with(Intent(context, AccessBlockActivity::class.java)) {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(this)
    }
    /**
     * Sends a kill to each pid from getRunningSyncProcessPIDs.
     */
    private fun killRunningSyncProcess() = getRunningSyncProcessPIDs().forEach(android.os.Process::killProcess)

    /**
     * Collects pids of the running processes whose name contains ":sync".
     */
    private fun getRunningSyncProcessPIDs(): List<Int> {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val apps = manager.runningAppProcesses
        return apps.asSequence().filter { it.processName.contains(":sync") }.map { it.pid }.toList()
    }

    /**
     * Checked before syncing to decide on a reset, and again in validateAfterSync to decide on a
     * 15-second retry.
     */
    private fun isEqualsCollectionData(): Boolean {
        return mLocalController.isEqualCollectionAndCalendar()
    }

    /**
     * A code of 299 or below clears the counter and notification. A 401 retries login and on
     * failure takes the auth path. Any other code, such as 503, also tries login first: success
     * lets the sync go on, failure takes the server-error path.
     */
    private suspend fun isResponseCodeSuccess(account: Account, authority: String?, result: SyncResult, serverResponseCode: Int): Boolean {

        return if (serverResponseCode <= 299) {
            // Only a successful probe resets the counter; a rescue by login leaves it as it is.
            syncRepository.setCalendarExceptionCount(0)
            SyncNotifier.removeNotification(context)
            true
        } else if ( serverResponseCode == 401 ){
            if (isAuthenticate()) {
                true
            } else {
                actionByAuthenticationFailCode(account, authority, result)
                false
            }
        } else if ( isAuthenticate() ){
            true
        } else {
            actionByServerErrorCode(authority, account, result, serverResponseCode)
            false
        }
    }

    /**
     * pollFrequency is in seconds. The extras are always an empty Bundle, so each call replaces
     * the period for this account and authority instead of adding a second schedule.
     */
    private fun registPeriodicSync(account: Account, authority: String, pollFrequency: Int) {
        val bundle = Bundle()
        ContentResolver.addPeriodicSync(
            account,
            authority,
            bundle,
            pollFrequency.toLong()
        )
    }

    /**
     * Logs the sizes of the sync database and calendar store for diagnosis, then has the local
     * controller wipe its data.
     */
    private fun resetAllData() {
        LogFiles.d(TAG, "================누군가 데이터를 삭제한 흔적이 있어 데이터를 초기화 합니다.================")
        val tempCollection = mLocalController.getCachedCalendars()
        val tempResource = mLocalController.getAllCachedCalendarResource()

        LogFiles.d(TAG, "싱크용 디비에 들어있는 데이터 정보 : Collection 갯수 : ${tempCollection.size}, Resource 갯수 : ${tempResource.size}")

        // getAllCalendar is queried twice: once for the null test and again for the size.
        if(mLocalController.getAllCalendar() != null){
            val tempCalendar = mLocalController.getAllCalendar()!!
            LogFiles.d(TAG,"캘린더 디비에 들어있는 데이터 정보 : 캘린더 갯수 : ${tempCalendar.size}")
        } else {
            LogFiles.d(TAG,"캘린더 디비에 들어있는 데이터 정보 : 캘린더에 데이터가 없습니다.")
        }

        LogFiles.d(TAG, "================누군가 데이터를 삭제한 흔적이 있어 데이터를 초기화 시작.================")
        mLocalController.resetAllData()
    }

    /**
     * Entry point called by the sync framework.
     */
    override fun onPerformSync(account: Account, extras: Bundle, authority: String, provider: ContentProviderClient, syncResult: SyncResult) {
        // Class lookups made through the thread's context loader on this framework thread resolve
        // against the app's classes.
        Thread.currentThread().contextClassLoader = context.classLoader
        // Must run before any logging in this sync.
        LogFiles.init(this.context)
        LogFiles.d(TAG, "----- 일정 동기화를 시작합니다.")
        // Work runs on Dispatchers.IO, and onPerformSync waits until that work has finished. A
        // cancelled sync interrupts this thread: runBlocking then throws InterruptedException,
        // which is dropped so that onPerformSync returns while the work ends in the background.
        try {
            runBlocking(Dispatchers.IO) {
                // Set only after every step below finishes, so any throw leads to the 5-minute
                // retry.
                var isSuccess = false
                try {
                    // Order matters: the controllers are built from hostTo, and the probe uses
                    // mController.
                    setHostTo(account)
                    setCalDavController(account)
                    val serverResponseCode = checkServerAlive()
                    // return@runBlocking also skips the rescheduling, notifyChange and
                    // validateAfterSync below. The schedule is then whatever the failure handler
                    // left.
                    if (!isResponseCodeSuccess(account, authority, syncResult, serverResponseCode)) {
                        // Rescheduling for a failed response is done inside isResponseCodeSuccess
                        return@runBlocking
                    }

                    // A mismatch between the sync database and the calendar store triggers a reset
                    // before the fetch path is chosen.
                    if ( !isEqualsCollectionData() ) {
                        resetAllData()
                    }

                    // The cache is read after any reset. An empty cache takes the full fetch,
                    // otherwise the incremental three-step update runs.
                    mLocalController.getCachedCalendars().let{
                        if( it.isEmpty() ){
                            fetchCalendarsToLocal()
                        } else {
                            upsertCalendarsToLocal(it.size)
                        }
                    }
                    isSuccess = true
                } catch (t: Throwable) {
                    if (t is RuntimeException) {
                        LogFiles.d(TAG, "동기화 비정상 종료 (runtime) : $t")
                    } else {
                        LogFiles.d(TAG, "동기화 비정상 종료 : $t")
                        t.printStackTrace()
                    }
                }

                if (isSuccess) {
                    // A stored period of 6 gives 6 * 3600 = 21600 seconds.
                    val syncPeriod = syncRepository.getCalendarSyncPeriod().toInt()
                    LogFiles.d(TAG, "동기화가 정상적으로 종료되었습니다.${syncPeriod} 시간 후에 다시 동기화를 합니다.")
                    registPeriodicSync(account, authority, syncPeriod * 3600)
                } else {
                    LogFiles.d(TAG, "동기화가 비정상적으로 종료되었습니다. 5 분 후에 다시 동기화를 합니다.")
                    // 300 seconds.
                    registPeriodicSync(account, authority, 5*60)
                }

                // notifyChange on the calendar provider's root lets observers reload. Its false
                // argument means this change does not ask for a network sync.
                val contentProviderUri : Uri = Uri.parse("content://com.android.calendar/")
                context.contentResolver.notifyChange(contentProviderUri, null, false)

                // Runs after the schedule above. A 15-second schedule set here replaces it, since
                // both use the same extras.
                validateAfterSync(account, authority, syncResult)
            }
        } catch (e: InterruptedException) {
            LogFiles.d(TAG, "동기화가 취소되었습니다.")
        }
    }

    /**
     * Compares the cached collections with the server's root listing through the remote
     * controller, then applies the differences locally. A null server listing is passed on as
     * null.
     */
    private fun updateCalendar() {
        val mCachedCollections = mLocalController.getCachedCalendars()
        var mCheckStartTime = System.currentTimeMillis()
        LogFiles.d(TAG, "updateCollection 서버 데이터 요청")
        val mServerCalendar: List<CalendarTO>? = mController.getRootCalendar()
        LogFiles.d(TAG, "updateCollection 서버 데이터 요청 완료 severCalendar.count = ${mServerCalendar?.size}, duration(msec) = ${(System.currentTimeMillis() - mCheckStartTime)}")
        mCheckStartTime = System.currentTimeMillis()
        LogFiles.d(TAG, "updateCollection 서버 데이터 비교 시작 serverCalendar.size = ${mServerCalendar?.size}, cachedCalendar.size = ${mCachedCollections.size}")
        LogFiles.d(TAG, "캐시된 로컬 데이터 : \n$mCachedCollections")
        LogFiles.d(TAG, "서버에서 내려 받은 collection : \n${mServerCalendar}")

        val mComparedData = mController.compareBetweenCachedAndServerCalendarCollection(mCachedCollections.toMutableList(), mServerCalendar?.toMutableList())
        LogFiles.d(TAG, "updateCollection 서버 데이터 비교 완료 (${(System.currentTimeMillis() - mCheckStartTime)}ms)")
        mCheckStartTime = System.currentTimeMillis()
        LogFiles.d(TAG, "updateCollection 반영 시작 comparedData.size = ${mComparedData.size}")
        mLocalController.processServerModifiedCalendar(mComparedData)
        LogFiles.d(TAG, "updateCollection 반영 완료 (${System.currentTimeMillis() - mCheckStartTime}ms)")
    }

    /**
     * For each cached collection, it fetches resource metadata in the UTC sync window and diffs it
     * against the cached resources. injectCalendarData then fills in the data, and the local
     * controller applies the result under the collection's local and server ids.
     */
    private fun updateCalendarResource() {
        var mCheckStartTime: Long

        val cachedCollections: List<CalendarTO> = mLocalController.getCachedCalendars()
        val mBeginCal = CalDAVCommonUtil.getStartDateTime(syncRepository.getCalendarSyncStartDate())
        val mEndCal = CalDAVCommonUtil.getEndDateTime(syncRepository.getCalendarSyncEndDate())

        mBeginCal.isUtc = true
        mEndCal.isUtc = true

        val cachSize = cachedCollections.size
        for (i in 0 until cachSize) {
            val currCollection = cachedCollections.get(i)
            mCheckStartTime = System.currentTimeMillis()
            LogFiles.d(TAG, "updateCalendarResource() 일정 메타데이터 요청, id=${currCollection.id}, name=${currCollection.displayName}, href=${currCollection.href}, beginDate=${mBeginCal}, endDate=$mEndCal")
            // A collection without href leaves serverResource null, and the !! on the next line
            // then throws.
            val serverResource: List<CalendarResource>? = currCollection.href?.let { mController.getCalendarResourceMetaData(it,mBeginCal, mEndCal) }
            LogFiles.d(TAG, "updateCalendarResource() 일정 메터데이터 요청 및 파싱 완료 id=${currCollection.id}, name=${currCollection.displayName}, href=${currCollection.href}, beginDate=${mBeginCal}, endDate=$mEndCal" +
                    " serverResource.size=" + serverResource!!.size + " duration(msec) = " +
                    (System.currentTimeMillis() - mCheckStartTime))
            val mCachedResources: ArrayList<CalendarResource> = mLocalController.getCachedCalendarResourceFromCollection(currCollection.id)
            LogFiles.d(TAG, "updateCalendarResource() 서버와 로컬 비교 시작 mCachedResources.size = ${mCachedResources.size}, mServerCalendarList.size = ${serverResource.size}")
            mCheckStartTime = System.currentTimeMillis()

            if (mCachedResources.isNotEmpty()) {
                LogFiles.d(TAG, "${(mCachedResources)[0].resource}")
            }

            val sortedData = mController.compareBetweenCachedAndServerCalendarResource(mCachedResources, serverResource.toMutableList())
            LogFiles.d(TAG, "updateCalendarResource 비교완료 및 동기화 시작 (${System.currentTimeMillis() - mCheckStartTime}ms), sortedData.size=${sortedData?.size}")
            mCheckStartTime = System.currentTimeMillis()

            val injectedData = mController.injectCalendarData(sortedData?.toMutableMap() as MutableMap<Int, MutableList<CalendarResource>>?)
            // This block only logs summaries; the same injectedData, even null, goes to
            // processServerModifiedCalendarResource.
            injectedData?.let { sortedData ->
                for (key in sortedData.keys) {
                    for( r in 0 until sortedData[key]!!.size){
                        LogFiles.d(TAG, "summary(resource) : ${sortedData[key]!![r]?.resource?.summary}")
                    }
                }
                LogFiles.d(TAG, "updateCalendarResource injectCalendarData 완료 (${System.currentTimeMillis() - mCheckStartTime}ms) sortedData.size=${sortedData.size}")
            }
            mCheckStartTime = System.currentTimeMillis()
            mLocalController.processServerModifiedCalendarResource(injectedData, currCollection.localCalendarId,  currCollection.id)

            LogFiles.d(TAG, "updateCalendarResource 로컬로 반영 완료 (${System.currentTimeMillis() - mCheckStartTime}ms)")
        }
    }

    /**
     * Uploads local edits. It gathers changed events and their reminders, groups them, sends them
     * with hostTo, then commits the returned added entries back to local storage.
     */
    private fun updateEventToServer() {
        var mCheckStartTime = System.currentTimeMillis()
        LogFiles.d(TAG, "updateEventToServer 로컬 변경 데이터 수집 요청")

        val updatedEvents  = mLocalController.getUpdatedEventList()
        LogFiles.d(TAG, "updateEventToServer updatedEvents.size = " + updatedEvents?.size)

        val updatedEventReminder = mLocalController.getEventReminder(updatedEvents)
        LogFiles.d(TAG, "updateEventToServer 로컬 변경 데이터 수집 완료 (${(System.currentTimeMillis() - mCheckStartTime)}ms)")
        LogFiles.d(TAG, "updateEventToServer updatedEventReminder.size = " + updatedEventReminder.size)

        LogFiles.d(TAG, "updateEventToServer 데이터 분류 시작")
        mCheckStartTime = System.currentTimeMillis()
        val sortedUpdateResource = mLocalController.sortUpdatedEvent(updatedEvents, updatedEventReminder)
        LogFiles.d(TAG, "updateEventToServer 데이터 분류 완료 (${(System.currentTimeMillis() - mCheckStartTime)}ms)")

        LogFiles.d(TAG, "updateEventToServer 서버로 반영 시작 sortedUpdateResource.size = ${sortedUpdateResource.size}")
        mCheckStartTime = System.currentTimeMillis()
        // A new updater is built on each call, so it holds no state between runs.
        val mAddedData = CalDAVServerUpdaterController().syncToServer(hostTo, sortedUpdateResource)?.toMutableMap()
        LogFiles.d(TAG, "updateEventToServer 서버로 반영 완료 (${(System.currentTimeMillis() - mCheckStartTime)}ms)")

        LogFiles.d(TAG, "updateEventToServer 로컬에 다시 반영 시작  mAddedData.size = ${mAddedData?.size}")
        mCheckStartTime = System.currentTimeMillis()
        mLocalController.commitAddedCalendar(mAddedData)
        LogFiles.d(TAG, "updateEventToServer 로컬에 다시 반영 완료 (${(System.currentTimeMillis() - mCheckStartTime)}ms)")

    }

    /**
     * Collections first, so resources are fetched for an up-to-date collection list. Local edits
     * are pushed last, after server changes are applied.
     */
    private fun upsertCalendarsToLocal(cachedCalendarCount: Int) {
        LogFiles.d(TAG, "================ 서버 데이터를 반영합니다..(cachedCalendar.count = $cachedCalendarCount) ================")
        LogFiles.d(TAG, "================ 컬렉션 데이터를 반영합니다.. ================")
        updateCalendar()
        LogFiles.d(TAG, "================ 변경 리소스 데이터를 반영합니다.. ================")
        updateCalendarResource()
        LogFiles.d(TAG, "================ 로컬 데이터를 반영합니다.. ================")
        updateEventToServer()
    }

    /**
     * If the stores still disagree after a sync, it retries in 15 seconds and counts a conflict in
     * the result.
     */
    private fun validateAfterSync(account: Account, authority: String, result: SyncResult){
        if (!isEqualsCollectionData()) {
            LogFiles.d(TAG, "동기화는 완료 되었으나 데이터가 제대로 되어 있지 않아 15 초 후에 다시 동기화를 합니다.")
            registPeriodicSync(account, authority, 15)
            result.stats.numConflictDetectedExceptions++
        }
    }

    /**
     * Password comes from AccountManager, falling back to the stored user password. A userName
     * already containing "@" is used as is; otherwise "name" with domain "corp" becomes
     * "name@corp".
     */
    private fun setHostTo(account: Account) {
        var pw = accountManager.getPassword(account)
        if (pw == null) {
            pw = commonRepository.authLocalDataSource.userPassword
        }
        var domainName = authRepository.authLocalDataSource.userDomainName
        if (domainName.isEmpty()) {
            domainName = commonRepository.sessionPreference.getCurrentUserDomainName()
        }

        val loginAccount = if ( authRepository.authLocalDataSource.userName.contains("@") )
            authRepository.authLocalDataSource.userName
        else
            authRepository.authLocalDataSource.userName + "@" + domainName

        // The host is seeded from the initial server host only while none is stored. The port is
        // rewritten on every run.
        if (syncRepository.getSyncHost().isEmpty()) {
            syncRepository.setSyncHost( commonRepository.commonAuthPreference.getInitServerHost())
        }
        syncRepository.setSyncPort(commonRepository.commonAuthPreference.getHostPort())

        hostTo.host = syncRepository.getSyncHost()
        hostTo.port = syncRepository.getSyncPort()
        // userName is the Android account name and keys local collections; loginAccount is what
        // isAuthenticate logs in with.
        hostTo.userName = account.name
        hostTo.password = pw
        hostTo.loginAccount = loginAccount
        LogFiles.d( TAG, "GOCalendarSyncAdapter ${hostTo.host}:${hostTo.port}, userName=${hostTo.userName}" )
    }

    /**
     * Controllers are rebuilt each run from the current hostTo, so setHostTo must run first.
     */
    private fun setCalDavController(account: Account) {
        mController = CaldavController(hostTo)
        mLocalController = CaldavLocalController(context, account.name)
    }
}
