/*
 * Synchronizes the member directory (departments, users, department relations, relation order,
 * domain codes and favorites) from the remote source into the local database as one unique
 * WorkManager job. The companion enqueues that job only when no run of it is pending or running,
 * and keeps the run id, locale and reset flag in process-wide fields. doWork hands the worker to
 * DoWorkCoroutine. Each sync function pages through one endpoint and throws StatusException on a
 * non-200 code; setWorkerProgress polls their results and saves the returned dates as the next
 * rdate values.
 */
package com.evladex.daouoffice.member.data.datasource

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.common.StatusException
import daou.common.repository.CommonRepository
import app.di.DoWorkCoroutine
import app.logging.LogWriter
import app.member.remote.MemberRemoteDataSource
import app.member.remote.getDepartments
import app.member.remote.getDeptRelations
import app.member.remote.getDomainCodes
import app.member.remote.getRelationOrder
import app.member.remote.getTargetCompanies
import app.member.remote.getUserFavorite
import app.member.remote.getUsers
import com.evladex.daouoffice.common.data.StatusResponse
import com.evladex.daouoffice.member.data.datasource.local.MemberLocalDataSource
import com.evladex.daouoffice.member.data.datasource.local.MemberPreference
import com.evladex.daouoffice.member.data.model.DeptRelationResponse
import com.google.firebase.perf.metrics.AddTrace
import java.util.UUID
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * KoinComponent lets the fields below resolve their dependencies with inject(), since WorkManager
 * builds the worker from only a context and its parameters.
 */
class MemberSyncWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams), KoinComponent {

    /**
     * These fields live in the companion, so the whole process shares them across runs; they are
     * not persisted, so after the process dies workerId stays null until enqueueSync runs again.
     */
    companion object MemberSyncLauncher {
        private const val MEM_SYNC_WORK_NAME = "MemberSync"

        var workerId: UUID? = null
        /**
         * resetSync and syncLocale are written only by enqueueSync, just before a new request is
         * enqueued; they reach the worker through this shared state, not through the request's
         * input data.
         */
        var resetSync = false
        var syncLocale: String = ""

        fun enqueueSync(context: Context, isResetSync : Boolean) {
            // get() waits on the calling thread for the runs under the unique name. An ENQUEUED or
            // RUNNING run makes the call adopt that run's id and return without enqueuing, so a
            // call with isResetSync true during an active sync leaves resetSync unchanged.
            WorkManager.getInstance(context)
                .getWorkInfosForUniqueWork(MEM_SYNC_WORK_NAME)
                .get()
                .forEach { workInfo ->
                    if (listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING).contains(workInfo.state)) {
                        workerId = workInfo.id
                        LogWriter.info("MemberSyncWorker", "Worker State ${workInfo.state}")
                        LogWriter.info("MemberSyncWorker", "MemberSyncWorker already running workerId=$workerId, isResetSync=$isResetSync")
                        return
                    }
                }

            LogWriter.info("MemberSyncWorker", "Worker is not Running")
            // From API 24 the configuration holds a locale list whose first entry is the primary
            // one; older versions expose a single locale. toLanguageTag turns either into a BCP 47
            // tag such as ko-KR.
            val locale = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                context.resources.configuration.locales[0]
            } else {
                context.resources.configuration.locale
            }
            syncLocale = locale.toLanguageTag()
            resetSync = isResetSync
            val workRequest = OneTimeWorkRequestBuilder<MemberSyncWorker>()
                .build()
            // KEEP leaves an unfinished run with the same name in place instead of replacing it.
            WorkManager.getInstance(context).enqueueUniqueWork(
                MEM_SYNC_WORK_NAME,
                ExistingWorkPolicy.KEEP,
                workRequest
            )
            workerId = workRequest.id
            LogWriter.info("MemberSyncWorker", "start workerId=$workerId, isResetSync=$isResetSync")
        }

        /**
         * Worker 진행상태 Observer 등록
         * @param context Context
         * @param lifecycleOwner LifecycleOwner
         * @param observer Observer<WorkInfo>
         * @return Boolean worker status bind 성공여부
         */
        fun bindMonitor(
            context: Context,
            lifecycleOwner: LifecycleOwner,
            observer: Observer<in WorkInfo>
        ): Boolean {
            LogWriter.info("MemberSyncWorker", "bindMonitor workerId=$workerId, observer=$observer")
            // workerId is only set by enqueueSync, so this returns false if no sync has been
            // enqueued or found in this process, or when WorkManager no longer knows that run
            // (its LiveData would then hand the observer null).
            workerId?.takeIf { WorkManager.getInstance(context).getWorkInfoById(it).get() != null }?.let {
                // observe binds the observer to lifecycleOwner, so LiveData delivers updates only
                // while the owner is at least STARTED and drops the observer once it is destroyed.
                WorkManager.getInstance(context)
                    .getWorkInfoByIdLiveData(it)
                    .observe(lifecycleOwner, observer)
                return true
            } ?: run {
                LogWriter.info("MemberSyncWorker", "bindMonitor workId is Null")
                return false
            }
        }
    }

    /**
     * Koin resolves these lazily on first access, so a missing definition fails when a sync step
     * first uses it, not when the worker is constructed.
     */
    private val remoteDataSource: MemberRemoteDataSource by inject()
    private val localDataSource: MemberLocalDataSource by inject()
    val preference: MemberPreference by inject()
    private val settings: CommonRepository by inject()

    /**
     * coroutineScope makes doWork wait for every child coroutine started in it, and a failing
     * child cancels the rest and rethrows here.
     */
    override suspend fun doWork(): Result = coroutineScope { DoWorkCoroutine(this@MemberSyncWorker)(this) }

    internal suspend fun resetMemberLocal() {
        // Each stored rdate is cleared together with its table, so the next department and user
        // syncs send an empty rdate. relationRdate is cleared too, but no relation rows are
        // deleted here.
        preference.departmentRdate = ""
        localDataSource.deleteDepartmentAll()
        preference.userRdate = ""
        localDataSource.deleteMemberAll()
        preference.relationRdate = ""
        LogWriter.info("MemberSyncWorker", "reset remove cache data")
    }

    /**
     * Polls the five results every 150 ms until six units are counted. The dept, user, domain code
     * and favorite results count one each; the relation result counts two because it also drives
     * syncRelationOrder. Each pass handles at most one newly completed result, in the order
     * listed, and the map flags stop any result from being counted twice.
     */
    internal suspend fun setWorkerProgress(
        progressCallback: suspend (Double) -> Unit,
        deptSync: Deferred<String>,
        userSync: Deferred<String>,
        deptRelationSync: Deferred<Pair<String, Map<Long, Boolean>>>,
        domainCodeSync: Deferred<Unit>,
        userFavoriteSync: Deferred<Unit>
    ) {
        val totalTasks = 6 // deptSync, userSync, deptRelationSync, relationOrderSync, domainCodeSync, userFavoriteSync
        var tasksCompleted = 0

        // 완료된 작업을 한 번만 처리하기 위한 처리 여부 표시
        val tasks = mutableMapOf<Deferred<*>, Boolean>(
            deptSync to false,
            userSync to false,
            deptRelationSync to false,
            domainCodeSync to false,
            userFavoriteSync to false
        )

        // 모든 작업이 완료될 때까지 반복
        while (tasksCompleted < totalTasks) {
            // Progress divides by 7 while the loop stops at 6, so in-loop values go from 0 up to
            // at most 5 / 7.0 * 100 ≈ 71.4 before the final 100.0. For example, three finished
            // units report 3 / 7.0 * 100 ≈ 42.86.
            progressCallback(tasksCompleted / 7.0 * 100)
            // await on a completed Deferred returns at once, or rethrows the exception if that
            // sync failed. That exception ends the loop before any later date is saved.
            if (deptSync.isCompleted && tasks[deptSync] == false) {
                // deptSync 처리
                preference.departmentRdate = deptSync.await()
                tasksCompleted++
                tasks[deptSync] = true
            } else if (userSync.isCompleted && tasks[userSync] == false) {
                // userSync 처리
                preference.userRdate = userSync.await()
                tasksCompleted++
                tasks[userSync] = true
            } else if (deptRelationSync.isCompleted && tasks[deptRelationSync] == false) {
                // deptRelationSync 처리
                val pair = deptRelationSync.await()
                // The relation date is saved before the relation order is fetched, so a throw from
                // syncRelationOrder leaves relationRdate already advanced.
                preference.relationRdate = pair.first
                tasksCompleted++
                val map = pair.second
                // relationOrderSync 처리
                syncRelationOrder(map)
                // The second increment stands for syncRelationOrder, which runs inline here with
                // the passive-sort map returned by syncDeptRelationSync.
                tasksCompleted++
                tasks[deptRelationSync] = true
            } else if (domainCodeSync.isCompleted && tasks[domainCodeSync] == false) {
                // domainCodeSync 처리
                tasksCompleted++
                tasks[domainCodeSync] = true
            } else if (userFavoriteSync.isCompleted && tasks[userFavoriteSync] == false) {
                // userFavoriteSync 처리
                tasksCompleted++
                tasks[userFavoriteSync] = true
            }

            // A pass that finds nothing new still waits. Several results that finish together are
            // recorded one per pass, 150 ms apart.
            delay(150)
        }
        // Runs only once all six units are counted, after both the relation rows and the relation
        // order flags are written.
        localDataSource.resetRelationRootRow()

        // 모든 작업이 완료되었을 때 최종 진행률 콜백 호출
        progressCallback(100.0)
    }

    @AddTrace(enabled = true, name = "syncDepartment")
    internal suspend fun syncDepartment(rdate: String): String {
        var responseDate : String
        var rdate = rdate
        var page = 0
        var insertSize = 0
        var deleteSize = 0
        // When the company list has changed, all departments are deleted and rdate becomes empty,
        // so the pages below refetch everything instead of only the changes since the saved date.
        if (settings.company.multiCompany.isChangeCompanyList){
            LogWriter.info("MemberSyncWorker", "MemberSyncWorker/syncDepartment isChangeCompany delete department")
            localDataSource.deleteDepartmentAll()
            rdate = ""
        }
        LogWriter.info("MemberSyncWorker", "remote.getDepartments rdate=$rdate")

        // Pages start at 0, and the loop ends only when a response reports lastPage true; a null
        // page or null lastPage keeps it going.
        do {
            val response = remoteDataSource.getDepartments(page.toString(), rdate)
            if (response.code != "200") {
                LogWriter.error("MemberSyncWorker", "remote.getDepartments fail code=${response.code}")
                // Throwing here keeps the pages already written, but no date is returned, so the
                // next run starts again from the old rdate.
                throw StatusException(StatusResponse("remote.getDepartments fail code=${response.code}", null, null))
            }
            // Each page overwrites responseDate, so the last page's date wins. Without a date the
            // request's rdate is kept, for example the empty string after a company change.
            responseDate = response.date ?: rdate
            LogWriter.info("MemberSyncWorker", "remote.getDepartments page=$page, size=${response.data?.size}, responseData=${response.data}")
            // Within a page, upserts run before deletions.
            response.mapToInsertDB().let { departmentResponses ->
                LogWriter.info("MemberSyncWorker", "remote.getDepartments insert.size=${departmentResponses.size}")
                localDataSource.upsertDepartment(departmentResponses)
                insertSize += departmentResponses.size
            }
            response.mapToDeleteDB().let { departmentResponses ->
                LogWriter.info("MemberSyncWorker", "remote.getDepartments delete.size=${departmentResponses.size}")
                localDataSource.deleteDepartment(departmentResponses)
                deleteSize += departmentResponses.size
            }

            ++page
        } while (response.page?.lastPage != true)
        return responseDate
    }

    @AddTrace(enabled = true, name = "syncDeptMemberRelation")
    internal suspend fun syncDeptRelationSync(rdate: String): Pair<String, Map<Long, Boolean>> {
        var page = 0
        var response: DeptRelationResponse
        var targetRdate = rdate
        // Keyed by companyId and filled across all pages.
        val passiveSortMap = mutableMapOf<Long, Boolean>()
        if (settings.company.multiCompany.isChangeCompanyList){
            LogWriter.info("MemberSyncWorker", "syncDeptRelationSync isChangeCompany init rdate")
            targetRdate = ""
        }
        // The target-company list is fetched with targetRdate. If it carries no data, the function
        // returns the caller's rdate and an empty map and skips every relation write.
        val targetCompaniesResult = remoteDataSource.getTargetCompanies(targetRdate)
            .data ?: return Pair(rdate,passiveSortMap)
        // Relations of each target company are removed before the paged fetch, so the pages below
        // rebuild those companies' rows.
        targetCompaniesResult.forEach {
            LogWriter.info("MemberSyncWorker", "remove relation target company=$it")
            localDataSource.removeRelationByCompany(it)
        }
        LogWriter.info("MemberSyncWorker", "remote.getDeptRelations targetCompanies=$targetCompaniesResult, rdate=$targetRdate")
        do {
            // Pages are requested only for the target companies; targetRdate is not sent with this
            // call.
            response = remoteDataSource.getDeptRelations(page.toString(), targetCompaniesResult)
            if (response.code != "200") {
                LogWriter.error("MemberSyncWorker", "remote.getDeptRelations fail code=${response.code}")
                throw StatusException(StatusResponse("remote.getDeptRelations fail code=${response.code}", null, null))
            }
            LogWriter.info("MemberSyncWorker", "remote.getDeptRelations insert page=$page, size=${response.data?.size}, responseData=${response.data}")
            // An empty or null page skips the insert but still advances the page counter.
            if ((response.data ?: emptyList()).isNotEmpty()) {
                val insertData = response.toInsertDB()
                localDataSource.insertDeptMember(insertData)
            }
            // Each page's entries with isUsePassiveSort true go into the map, so every value is
            // true. Duplicate companyIds collapse to one key.
            response.data?.let { data ->
                val companyToPassiveSort = data
                    .asSequence()
                    .filter { it.isUsePassiveSort == true }
                    .map { (it.companyId ?: -1L) to true }
                    .toMap()
                // An entry with a null companyId lands under key -1. Because every value is true,
                // merging page after page only adds keys.
                passiveSortMap.putAll(companyToPassiveSort)
            }
            ++page
        } while (response.page?.lastPage != true)

        // Returns the last page's date, or the caller's rdate (not targetRdate) when that page has
        // none.
        return Pair(response.date ?: rdate,passiveSortMap)
    }

    @AddTrace(enabled = true, name = "syncDomainCode")
    internal suspend fun syncDomainCode(){
        // Domain codes are replaced in full on every run. The table is emptied first, so a failing
        // page leaves only the pages inserted before it.
        localDataSource.deleteDomainCodeAll()
        var page = 0
        do {
            val response = remoteDataSource.getDomainCodes(page.toString())
            if (response.code != "200") {
                LogWriter.error("MemberSyncWorker", "remote.getDomainCodes fail code=${response.code}")
                throw StatusException(StatusResponse("remote.getDomainCodes fail code=${response.code}", null, null))
            }
            LogWriter.info("MemberSyncWorker", "remote.getDomainCode response=${response.data}")
            localDataSource.insertDomainCode(response.toInsertDB())
            ++page
        } while (response.page?.lastPage != true)
    }

    @AddTrace(enabled = true, name = "syncFavoriteUser")
    internal suspend fun syncFavoriteUser() {
        // A single request with no paging and no rdate, so favorites are refetched in full on
        // every run.
        val response = remoteDataSource.getUserFavorite()
        if (response.code != "200") {
            LogWriter.error("MemberSyncWorker", "syncFavoriteUser ${response.code}")
            throw StatusException(StatusResponse("syncFavoriteUser ${response.code}", null, null))
        }
        LogWriter.info("MemberSyncWorker", "remote.getUserFavorite responseData=${response.data}")
        localDataSource.updateMemberFavorite(response.toUpdateDB())
    }

    @AddTrace(enabled = true, name = "syncUser")
    internal suspend fun syncUsers(rdate:String): String {
        var page = 0
        var responseDate : String
        var rdate = rdate
        var insertSize = 0
        var updateSize = 0
        var deleteSize = 0
        // Same rule as syncDepartment: a changed company list wipes all members and forces a full
        // fetch from an empty rdate.
        if (settings.company.multiCompany.isChangeCompanyList){
            LogWriter.info("MemberSyncWorker", "syncUser isChangeCompanyList deleteMemberAll")
            localDataSource.deleteMemberAll()
            rdate = ""
        }
        LogWriter.info("MemberSyncWorker", "remote.getUsers rdate=$rdate")
        do {
            val response = remoteDataSource.getUsers(page.toString(), rdate)
            if (response.code != "200") {
                LogWriter.error("MemberSyncWorker", "syncUser remote.getUsers fail code=${response.code}")
                throw StatusException(StatusResponse("syncUser remote.getUsers fail code=${response.code}", null, null))
            }
            responseDate = response.date ?: rdate
            LogWriter.info("MemberSyncWorker", "remote.getUsers page=$page, size=${response.data?.size}, responseData=${response.data}")
            // Each page applies inserts, then updates, then deletes. A constraint violation from
            // any of them is rethrown as a StatusException carrying the SQLite message, and it
            // stops paging with the earlier pages already written.
            try {
                response.mapToInsertDB().let { userResponses ->
                    localDataSource.insertMember(userResponses)
                    insertSize += userResponses.size
                }
                response.mapToUpdateDB().let { userResponses ->
                    localDataSource.updateMember(userResponses)
                    updateSize += userResponses.size
                }
                response.mapToDeleteDB().let { userResponses ->
                    localDataSource.deleteMember(userResponses)
                    deleteSize += userResponses.size
                }
            } catch (e: SQLiteConstraintException) {
                LogWriter.error("MemberSyncWorker", "syncUser SQLiteConstraintException ${e.message}")
                throw StatusException(
                    StatusResponse(e.message, null, null)
                )
            }
            ++page
        } while (response.page?.lastPage != true)
        return responseDate
    }

    @AddTrace(enabled = true, name = "syncRelationOrder")
    private suspend fun syncRelationOrder(passiveSortMap:Map<Long,Boolean>) {
        // Fetched only after the relation sync, because toInsertDB merges this response with the
        // passive-sort map built there.
        val response = remoteDataSource.getRelationOrder()
        if (response.code != "200") {
            LogWriter.error("MemberSyncWorker", "syncRelationOrder ${response.code}")
            throw StatusException(StatusResponse("syncRelationOrder ${response.code}", null, null))
        }
        LogWriter.info("MemberSyncWorker", "remote.getRelationOrder responseData=${response.data}")
        val insertData = response.toInsertDB(passiveSortMap)
        // Existing sort flags are deleted for each companyId in the new data before the insert, so
        // companies missing from the response keep their old flags. A companyId that repeats in
        // insertData is simply deleted again.
        insertData.forEach {
            localDataSource.deleteRelationRootSortFlagByCompanyId(it.companyId)
        }
        localDataSource.insertRelationRootSortFlag(insertData)
    }
}
