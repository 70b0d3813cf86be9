/*
 * Gives callers the data for the today screen: remote lookups and timeline-history updates, plus
 * locally stored menu entries keyed by host or locale code. Each remote method moves the call onto
 * the IO dispatcher and forwards its arguments to the remote data source. Some do this through
 * top-level functions that take that source as a parameter, and others call a member of it.
 * Failures are then sorted by exception type into a StatusException code. Local methods call the
 * local data source on the caller's dispatcher, and the class keeps no mutable state of its own
 * beyond the two injected sources.
 */
package app.today.repository

import app.common.StatusException
import app.logging.LogWriter
import com.evladex.daouoffice.common.data.StatusResponse
import com.evladex.daouoffice.common.data.model.DoResponse
import com.evladex.daouoffice.today.data.datasource.local.TodayLocalDataSource
import com.evladex.daouoffice.today.data.model.TimelineHistory
import com.evladex.daouoffice.today.data.datasource.local.entity.TodayMenu
import com.evladex.daouoffice.today.data.model.Approval
import com.evladex.daouoffice.today.data.model.AttendanceManagement
import com.evladex.daouoffice.today.data.model.Board
import com.evladex.daouoffice.today.data.model.CalendarEvent
import com.evladex.daouoffice.today.data.model.CommunityData
import com.evladex.daouoffice.today.data.model.Data
import com.evladex.daouoffice.today.data.model.Survey
import com.evladex.daouoffice.today.data.model.Task
import com.evladex.daouoffice.today.data.model.TodayMenuDetail
import com.evladex.daouoffice.today.data.model.TodayReport
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import today.remote.TodayRemoteDataSource
import today.remote.getCalendar

/**
 * Wraps the remote and local today data sources. Every remote call runs on Dispatchers.IO and
 * reaches callers only as a StatusException (unless the caller itself was cancelled, whose
 * cancellation is rethrown); local calls get no such mapping.
 */
class TodayRepository (
        private val todayRemoteDataSource: TodayRemoteDataSource,
        private val todayLocalDataSource: TodayLocalDataSource
) {
    /**
     * This sets the error mapping repeated in every remote call below. A StatusException passes
     * through unchanged, and any other Exception becomes a StatusException with code "555", "903"
     * or "999", except the cancellation of a caller that was itself cancelled, which is rethrown.
     * Throwables that are not Exception, such as Error, are not caught.
     */
    suspend fun getApproval(host: Int, menudomainurl: String, viewtype: String): DoResponse<List<Approval>> {
        // The try encloses withContext, so an exception thrown inside the IO block comes back out
        // of withContext and is caught here, on the caller's context.
        try {
            // The full package path points this call at the top-level getApproval in today.remote,
            // which takes the data source as its first argument, and not at this member of the
            // same name.
            return withContext(Dispatchers.IO){today.remote.getApproval(todayRemoteDataSource, host, menudomainurl, viewtype)}
        } catch (e: Exception) {
            // ensureActive throws only when the calling coroutine's own Job is no longer active,
            // so a real cancellation of the caller leaves unwrapped. If the caller is still
            // active, the exception drops through to the branches below.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // This check comes first so that an error already carrying a status from the remote
            // layer keeps its own code instead of falling to the catch-all "999".
            if (e is StatusException) {
                throw e
            } else if (e is UnknownHostException) {
                // For example, a lookup of the server name that fails with no network gives
                // UnknownHostException and code "555". e.message is passed as both the first and
                // third argument, and it may be null.
                throw StatusException(StatusResponse(e.message, "555", e.message))
            } else if (e is CancellationException) {
                // On the JVM, coroutine cancellation arrives as this exception type. A cancelled
                // call therefore reaches callers as a StatusException with "903" rather than as a
                // cancellation, unless the caller itself was cancelled, whose cancellation is
                // rethrown above.
                throw StatusException(StatusResponse(e.message, "903", e.message))
            } else {
                // Every other Exception lands here, a socket timeout for example, since only
                // UnknownHostException is singled out among I/O errors.
                throw StatusException(StatusResponse(e.message, "999", e.message))
            }
        }
    }

    /**
     * This method takes no arguments, so the top-level remote function gets only the data source,
     * and the error mapping matches getApproval.
     */
    suspend fun getAttendanceManagement(): DoResponse<AttendanceManagement> {
        try {
            return withContext(Dispatchers.IO){ today.remote.getAttendanceManagement(todayRemoteDataSource)}
        } catch (e: Exception) {
            // The check still runs before the type tests, so even a CancellationException that is
            // also some other type cannot be remapped while the caller is cancelled.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            if (e is StatusException) {
                throw e
            } else if (e is UnknownHostException) {
                throw StatusException(StatusResponse(e.message, "555", e.message))
            } else if (e is CancellationException) {
                throw StatusException(StatusResponse(e.message, "903", e.message))
            } else {
                throw StatusException(StatusResponse(e.message, "999", e.message))
            }
        }
    }

    /**
     * host is forwarded unchanged as an Int, which differs from the String host taken by the local
     * menu methods further down.
     */
    suspend fun getBoardData(host: Int): DoResponse<List<Board>> {
        try {
            return withContext(Dispatchers.IO){today.remote.getBoardData(todayRemoteDataSource, host)}
        } catch (e: Exception) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            if (e is StatusException) {
                throw e
            } else if (e is UnknownHostException) {
                throw StatusException(StatusResponse(e.message, "555", e.message))
            } else if (e is CancellationException) {
                throw StatusException(StatusResponse(e.message, "903", e.message))
            } else {
                throw StatusException(StatusResponse(e.message, "999", e.message))
            }
        }
    }

    /**
     * The remote function here is the imported getCalendar, whose name differs from this method's,
     * so it is called without a package path.
     */
    suspend fun getTodayMenuSchedule(host: Int): DoResponse<List<CalendarEvent>> {
        try {
            return withContext(Dispatchers.IO){getCalendar(todayRemoteDataSource, host)}
        } catch (e: Exception) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            if (e is StatusException) {
                throw e
            } else if (e is UnknownHostException) {
                throw StatusException(StatusResponse(e.message, "555", e.message))
            } else if (e is CancellationException) {
                throw StatusException(StatusResponse(e.message, "903", e.message))
            } else {
                throw StatusException(StatusResponse(e.message, "999", e.message))
            }
        }
    }

    /**
     * type is forwarded as given. Any check of its value is left to the remote function.
     */
    suspend fun getCommunityList(host: Int, type: String): DoResponse<List<CommunityData>> {
        try {
            return withContext(Dispatchers.IO){today.remote.getCommunityList(todayRemoteDataSource, host, type)}
        } catch (e: Exception) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            if (e is StatusException) {
                throw e
            } else if (e is UnknownHostException) {
                throw StatusException(StatusResponse(e.message, "555", e.message))
            } else if (e is CancellationException) {
                throw StatusException(StatusResponse(e.message, "903", e.message))
            } else {
                throw StatusException(StatusResponse(e.message, "999", e.message))
            }
        }
    }

    /**
     * All six arguments are forwarded in declaration order after the data source. totalCount and
     * pgcnt stay strings, so no number parsing happens in this layer.
     */
    suspend fun getMailList(
        host: Int,
        flag: Int,
        menudomainurl: String,
        searchWord: String,
        totalCount: String,
        pgcnt: String
    ): DoResponse<Data> {
        try {
            return withContext(Dispatchers.IO){today.remote.getMailList(todayRemoteDataSource, host, flag, menudomainurl, searchWord, totalCount, pgcnt)}
        } catch (e: Exception) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            if (e is StatusException) {
                throw e
            } else if (e is UnknownHostException) {
                throw StatusException(StatusResponse(e.message, "555", e.message))
            } else if (e is CancellationException) {
                throw StatusException(StatusResponse(e.message, "903", e.message))
            } else {
                throw StatusException(StatusResponse(e.message, "999", e.message))
            }
        }
    }

    /**
     * Unlike the top-level calls above, this one uses a member of the remote data source directly,
     * and pageSize passes through unchanged.
     */
    suspend fun getReportData(pageSize: Int): DoResponse<List<TodayReport>> {
        try {
            return withContext(Dispatchers.IO){todayRemoteDataSource.getReportData(pageSize)}
        } catch (e: Exception) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            if (e is StatusException) {
                throw e
            } else if (e is UnknownHostException) {
                throw StatusException(StatusResponse(e.message, "555", e.message))
            } else if (e is CancellationException) {
                throw StatusException(StatusResponse(e.message, "903", e.message))
            } else {
                throw StatusException(StatusResponse(e.message, "999", e.message))
            }
        }
    }

    /**
     * pageSize, f and t go to the member in the same order they are declared here.
     */
    suspend fun getSurvey(pageSize: Int, f: String, t:String): DoResponse<List<Survey>> {
        try {
            return withContext(Dispatchers.IO){todayRemoteDataSource.getSurvey(pageSize, f, t)}
        } catch (e: Exception) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            if (e is StatusException) {
                throw e
            } else if (e is UnknownHostException) {
                throw StatusException(StatusResponse(e.message, "555", e.message))
            } else if (e is CancellationException) {
                throw StatusException(StatusResponse(e.message, "903", e.message))
            } else {
                throw StatusException(StatusResponse(e.message, "999", e.message))
            }
        }
    }

    /**
     * This is the same wrap and mapping as getReportData, with only pageSize forwarded.
     */
    suspend fun getTask(pageSize: Int): DoResponse<List<Task>> {
        try {
            return withContext(Dispatchers.IO){todayRemoteDataSource.getTask(pageSize)}
        } catch (e: Exception) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            if (e is StatusException) {
                throw e
            } else if (e is UnknownHostException) {
                throw StatusException(StatusResponse(e.message, "555", e.message))
            } else if (e is CancellationException) {
                throw StatusException(StatusResponse(e.message, "903", e.message))
            } else {
                throw StatusException(StatusResponse(e.message, "999", e.message))
            }
        }
    }

    /**
     * This is a local read with no dispatcher switch and no try, so an exception from the local
     * source reaches the caller unmapped. The dispatcher used is whatever the local source or the
     * caller picks.
     */
    suspend fun getTodayMenuDetailList(localeCode: String) : List<TodayMenuDetail> {
        LogWriter.instance.info("TodayRepository", "getTodayMenuDetailList host=$localeCode")
        return todayLocalDataSource.getAllTodayMenu(localeCode)
    }

    /**
     * The order matters: every entry for localeCode is removed before menuList is written, so the
     * stored set is replaced rather than added to. menuList is stored as given and is not filtered
     * by localeCode.
     */
    suspend fun resetTodayMenuByHost(localeCode: String, menuList: ArrayList<TodayMenu>) {
        LogWriter.instance.info("TodayRepository", "resetTodayMenuByHost menus=$menuList")
        // If this ran after the insert, it would also delete the entries just written whenever
        // they share localeCode.
        todayLocalDataSource.removeAllTodayMenuByHost(localeCode)
        todayLocalDataSource.setTodayMenuList(menuList)
    }

    /**
     * This and the next three methods are plain delegations, so their results, empty lists
     * included, are whatever the local source returns.
     */
    suspend fun getTodayMenuList(host: String): List<TodayMenu> = todayLocalDataSource.getTodayMenuList(host)

    suspend fun getTodayMenuNameList(host: String): List<String> = todayLocalDataSource.getTodayMenuNameList(host)

    /**
     * The Int count comes back unchanged from the local source, which decides how host and appName
     * are matched.
     */
    suspend fun countTodayMenuName(host: String, appName: String): Int = todayLocalDataSource.countTodayMenuName(host, appName)

    /**
     * The return type is inferred from removeTodayMenu on the local source, because this
     * expression body declares none.
     */
    suspend fun removeTodayMenu(host: String, appName: String) = todayLocalDataSource.removeTodayMenu(host, appName)

    /**
     * The arguments are reordered on the way through: the member receives timelineHistory, option,
     * timelineId, f, not the order of this signature.
     */
    suspend fun updateTimelineHistory(timelineId: Long, f: String, timelineHistory: TimelineHistory, option: Boolean ): DoResponse<TimelineHistory> {
        try {
            return withContext(Dispatchers.IO){todayRemoteDataSource.updateTimelineHistory(timelineHistory, option, timelineId, f)}
        } catch (e: Exception) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            if (e is StatusException) {
                throw e
            } else if (e is UnknownHostException) {
                throw StatusException(StatusResponse(e.message, "555", e.message))
            } else if (e is CancellationException) {
                throw StatusException(StatusResponse(e.message, "903", e.message))
            } else {
                throw StatusException(StatusResponse(e.message, "999", e.message))
            }
        }
    }

    /**
     * Despite its name, this method calls updateTimeLineStatus on the remote source, forwarding
     * host as a Long together with atcomp and timelineHistory.
     */
    suspend fun addTimelineHistory(host: Long, atcomp: String,  timelineHistory: TimelineHistory): DoResponse<TimelineHistory> {
        try {
            return withContext(Dispatchers.IO){todayRemoteDataSource.updateTimeLineStatus(host, atcomp, timelineHistory)}
        } catch (e: Exception) {
            // This is the same cancellation check as in every remote method above, so a cancelled
            // caller sees its cancellation and not a "903" StatusException.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            if (e is StatusException) {
                throw e
            } else if (e is UnknownHostException) {
                throw StatusException(StatusResponse(e.message, "555", e.message))
            } else if (e is CancellationException) {
                throw StatusException(StatusResponse(e.message, "903", e.message))
            } else {
                throw StatusException(StatusResponse(e.message, "999", e.message))
            }
        }
    }

}
