/*
 * Exposes notice operations to coroutine callers by pairing two sources. Server notices go through
 * action objects (or readAll directly) and come back in DoResponse or DoPageResponse wrappers,
 * while popup notices and their attached files are read, stored and removed through the local
 * source. Each public method wraps a single call in the same try/catch shape, so the methods
 * differ only in what they call inside the try. The repository holds no state beyond the two
 * injected sources and sets no order in which its methods must be called.
 */
package notice.data.repository

import app.common.StatusException
import com.evladex.daouoffice.common.data.StatusResponse
import com.evladex.daouoffice.common.data.model.DoPageResponse
import com.evladex.daouoffice.common.data.model.DoResponse
import com.evladex.daouoffice.notice.data.datasource.local.NoticeLocalDataSource
import com.evladex.daouoffice.notice.data.datasource.local.entity.PopupNotice
import com.evladex.daouoffice.notice.data.datasource.local.entity.PopupAttachFile
import com.evladex.daouoffice.notice.data.model.HomePopupNotice
import com.evladex.daouoffice.notice.data.model.Notice
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import notice.ClearNoticeCountAction
import notice.DeleteAllNoticeAction
import notice.DeleteNoticeAction
import notice.HomePopupNoticeListAction
import notice.NoticeSource
import notice.RequestNoticeListAction

/**
 * Wraps a remote source, whose actions run on Dispatchers.IO, and a local source, which is called
 * directly. Every public method turns any Exception into a StatusException, so that is the one
 * type callers need to catch. Throwables that are not Exceptions still pass through unchanged, and
 * so does the cancellation of a caller that was itself cancelled.
 */
class NoticeRepository(
    private val remoteDataSource: NoticeSource
    , private val localDataSource: NoticeLocalDataSource
) {
    /**
     * The codes are private, so callers meet them only as the code string inside the
     * StatusResponse of a thrown StatusException.
     */
    companion object {
        /**
         * Fallback code for any Exception that matches none of the earlier branches: not a
         * StatusException, not a CancellationException and not an UnknownHostException.
         */
        private const val UNKNOWN_ERROR_CODE = "999"
        /**
         * Code given when an UnknownHostException reaches a catch block, that is, when a host name
         * could not be resolved to an address.
         */
        private const val SERVER_ERROR_CODE = "555"
        /**
         * A cancelled coroutine reaches the caller as a StatusException carrying this code, not as
         * a CancellationException, unless the caller itself was cancelled, whose cancellation is
         * rethrown.
         */
        private const val COROUTINE_SCOPE_EXIT_ERROR_CODE = "903"

    }

    /**
     * Runs ClearNoticeCountAction against the remote source and returns its DoResponse unchanged;
     * the catch block below is the pattern that every later method repeats.
     */
    @Throws(StatusException::class)
    suspend fun clearNoticeCount(): DoResponse<List<Notice>> {
        // The return sits inside the try, so a successful result leaves the method directly and
        // the catch only ever ends by throwing.
        try {
            // withContext suspends the caller until execute() finishes on the IO pool and hands
            // back its result. Any exception thrown inside comes back out of withContext into the
            // catch, including the CancellationException that withContext throws when the caller
            // is cancelled while waiting.
            return withContext(Dispatchers.IO) { ClearNoticeCountAction(remoteDataSource).execute() }
        } catch (e: Exception) {
            // This check has to come before the when. ensureActive throws the caller's own
            // cancellation if its job is no longer active, so a cancelled caller still stops with
            // a CancellationException rather than a StatusException.
            // java.util.concurrent.CancellationException is the class that kotlinx.coroutines uses
            // for cancellation on the JVM, so coroutine cancellations match this test.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // when takes the first branch that matches. A StatusException is rethrown as-is,
            // keeping its own code. Example: an UnknownHostException with message "h" becomes
            // StatusException(StatusResponse("h", "555", "h")). A null message puts null into both
            // message slots.
            throw when (e) {
                is StatusException -> e
                is CancellationException -> StatusException(
                    StatusResponse(
                        e.message,
                        COROUTINE_SCOPE_EXIT_ERROR_CODE,
                        e.message
                    )
                )
                is UnknownHostException -> StatusException(
                    StatusResponse(
                        e.message,
                        SERVER_ERROR_CODE,
                        e.message
                    )
                )
                else -> StatusException(
                    StatusResponse(
                        e.message,
                        UNKNOWN_ERROR_CODE,
                        e.message
                    )
                )
            }
        }
    }

    /**
     * Runs DeleteAllNoticeAction against the remote source; the server's DoResponse is returned
     * without inspection.
     */
    @Throws(StatusException::class)
    suspend fun deleteAllNotices(): DoResponse<List<Notice>> {
        // Nothing is retried. A single failure of the action ends the call with the mapped
        // exception.
        try {
            // DeleteAllNoticeAction takes only the remote source, so what it removes is decided by
            // that action and its source, not by any argument here.
            return withContext(Dispatchers.IO) { DeleteAllNoticeAction(remoteDataSource).execute() }
        } catch (e: Exception) {
            // Same mapping as in clearNoticeCount: pass StatusException through, 903 for cancellation,
            // 555 for an unresolved host, 999 for anything else.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // A StatusException thrown by the action is matched first, so its code survives and is
            // not replaced by 999.
            throw when (e) {
                is StatusException -> e
                is CancellationException -> StatusException(
                    StatusResponse(
                        e.message,
                        COROUTINE_SCOPE_EXIT_ERROR_CODE,
                        e.message
                    )
                )
                is UnknownHostException -> StatusException(
                    StatusResponse(
                        e.message,
                        SERVER_ERROR_CODE,
                        e.message
                    )
                )
                else -> StatusException(
                    StatusResponse(
                        e.message,
                        UNKNOWN_ERROR_CODE,
                        e.message
                    )
                )
            }
        }
    }

    suspend fun deleteNotice(noticeId: String): DoResponse<List<Notice>> {
        // noticeId is forwarded unchecked, so an empty or unknown id is judged only by the action
        // and the server.
        try {
            // The IO switch covers only the action; the catch runs back on the caller's context.
            return withContext(Dispatchers.IO) {
                // A new action object is built on every call, so no request state carries over
                // between deletions.
                DeleteNoticeAction(
                    remoteDataSource,
                    noticeId
                ).execute()
            }
        } catch (e: Exception) {
            // A cancellation that arrives while the caller is still active falls through this
            // check and is reported as code 903.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // Mapping order matches clearNoticeCount, so callers can handle every method's
            // failures with one catch for StatusException.
            throw when (e) {
                is StatusException -> e
                is CancellationException -> StatusException(
                    StatusResponse(
                        e.message,
                        COROUTINE_SCOPE_EXIT_ERROR_CODE,
                        e.message
                    )
                )
                is UnknownHostException -> StatusException(
                    StatusResponse(
                        e.message,
                        SERVER_ERROR_CODE,
                        e.message
                    )
                )
                else -> StatusException(
                    StatusResponse(
                        e.message,
                        UNKNOWN_ERROR_CODE,
                        e.message
                    )
                )
            }

        }
    }

    /**
     * Fetches the home popup notices through HomePopupNoticeListAction and returns them as
     * DoResponse<List<HomePopupNotice>>. It stores nothing locally; saving them is left to the
     * caller through setPopupNoticeList.
     */
    suspend fun getHomePopupNoticeList(): DoResponse<List<HomePopupNotice>> {
        // Only the remote call is wrapped, so an empty list from the server is returned as a
        // normal result, not as an error.
        try {
            // The action receives only the remote source, so the list it returns depends entirely
            // on that source.
            return withContext(Dispatchers.IO) { HomePopupNoticeListAction(remoteDataSource).execute() }
        } catch (e: Exception) {
            // Checking cancellation here stops a home screen that has gone away from receiving a
            // 903 StatusException in place of its own cancellation.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // An UnknownHostException thrown here becomes code 555, which lets a caller tell a
            // name-resolution failure apart from the 999 fallback.
            throw when (e) {
                is StatusException -> e
                is CancellationException -> StatusException(
                    StatusResponse(
                        e.message,
                        COROUTINE_SCOPE_EXIT_ERROR_CODE,
                        e.message
                    )
                )
                is UnknownHostException -> StatusException(
                    StatusResponse(
                        e.message,
                        SERVER_ERROR_CODE,
                        e.message
                    )
                )
                else -> StatusException(
                    StatusResponse(
                        e.message,
                        UNKNOWN_ERROR_CODE,
                        e.message
                    )
                )
            }

        }
    }

    //팝업 attachfile 리스트 가져오기
    @Throws(StatusException::class)
    suspend fun getPopupAttachFileList(popupId: Long): List<PopupAttachFile> {
        // Reads the attached files stored for one popup id. The local call is made on the caller's
        // context, because no withContext surrounds it.
        try {
            // The list from the local source is returned as-is; whether an id with no files gives
            // an empty list depends on that source.
            return localDataSource.getPopupAttachFileList(popupId)
        } catch (e: Exception) {
            // The same cancellation check applies to local calls, so an interrupted database read
            // still rethrows the caller's cancellation.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // Local failures that match no specific branch, such as storage errors, end up with
            // the 999 code.
            throw when (e) {
                is StatusException -> e
                is CancellationException -> StatusException(
                    StatusResponse(
                        e.message,
                        COROUTINE_SCOPE_EXIT_ERROR_CODE,
                        e.message
                    )
                )
                is UnknownHostException -> StatusException(
                    StatusResponse(
                        e.message,
                        SERVER_ERROR_CODE,
                        e.message
                    )
                )
                else -> StatusException(
                    StatusResponse(
                        e.message,
                        UNKNOWN_ERROR_CODE,
                        e.message
                    )
                )
            }

        }
    }

    //팝업공지사항 가져오기
    @Throws(StatusException::class)
    suspend fun getPopupNotice(popupId: Long): PopupNotice? {
        // Reads one stored popup notice. A null result is returned as null and is not turned into
        // an error.
        try {
            // popupId is passed through unchanged; callers must handle the null case themselves.
            return localDataSource.getPopupNotice(popupId)
        } catch (e: Exception) {
            // Cancellation is checked before mapping, so a cancelled caller never receives a
            // StatusException from this lookup.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // Only thrown exceptions are mapped here; a missing notice reaches the caller as null,
            // never as a StatusException.
            throw when (e) {
                is StatusException -> e
                is CancellationException -> StatusException(
                    StatusResponse(
                        e.message,
                        COROUTINE_SCOPE_EXIT_ERROR_CODE,
                        e.message
                    )
                )
                is UnknownHostException -> StatusException(
                    StatusResponse(
                        e.message,
                        SERVER_ERROR_CODE,
                        e.message
                    )
                )
                else -> StatusException(
                    StatusResponse(
                        e.message,
                        UNKNOWN_ERROR_CODE,
                        e.message
                    )
                )
            }

        }
    }

    //팝업공지사항 리스트 가져오기
    @Throws(StatusException::class)
    suspend fun getPopupNoticeList(): List<PopupNotice> {
        // Returns every popup notice the local source holds, with no filtering or sorting done
        // here.
        try {
            // An empty store is passed back as whatever the local source returns for it, with no
            // special handling.
            return localDataSource.getPopupNoticeList()
        } catch (e: Exception) {
            // Same ordering as the other methods: the caller's own cancellation wins over any
            // mapping.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // Local reads can hit the UnknownHostException branch only if the local source itself
            // throws one.
            throw when (e) {
                is StatusException -> e
                is CancellationException -> StatusException(
                    StatusResponse(
                        e.message,
                        COROUTINE_SCOPE_EXIT_ERROR_CODE,
                        e.message
                    )
                )
                is UnknownHostException -> StatusException(
                    StatusResponse(
                        e.message,
                        SERVER_ERROR_CODE,
                        e.message
                    )
                )
                else -> StatusException(
                    StatusResponse(
                        e.message,
                        UNKNOWN_ERROR_CODE,
                        e.message
                    )
                )
            }

        }
    }

    /**
     * Requests one page of notices through RequestNoticeListAction and returns its DoPageResponse.
     * The page, size and noticeStatuses values are handed on without range or emptiness checks, so
     * the action and the server decide what a zero size or an empty status array means.
     */
    @Throws(StatusException::class)
    suspend fun fetchNoticePage(
        page: Int
        , size: Int
        , noticeStatuses: Array<String>

    ): DoPageResponse<List<Notice>> {
        // Every failure, including a failure to build the action, is caught here and mapped.
        try {
            // The whole action, from construction to execute(), runs on the IO pool.
            return withContext(Dispatchers.IO) {
                // Arguments are passed in the order page, size, then statuses. Swapping page and
                // size would still compile, since both are Int.
                RequestNoticeListAction(
                    remoteDataSource,
                    page,
                    size,
                    noticeStatuses
                ).execute()
            }
        } catch (e: Exception) {
            // A page request dropped because its caller was cancelled rethrows that cancellation
            // instead of reporting 903.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // The page result and its wrapper type never pass through this mapping, which only
            // ever turns exceptions into StatusException.
            throw when (e) {
                is StatusException -> e
                is CancellationException -> StatusException(
                    StatusResponse(
                        e.message,
                        COROUTINE_SCOPE_EXIT_ERROR_CODE,
                        e.message
                    )
                )
                is UnknownHostException -> StatusException(
                    StatusResponse(
                        e.message,
                        SERVER_ERROR_CODE,
                        e.message
                    )
                )
                else -> StatusException(
                    StatusResponse(
                        e.message,
                        UNKNOWN_ERROR_CODE,
                        e.message
                    )
                )
            }


        }
    }


    /**
     * Marks all notices as read by calling readAll on the remote source directly instead of
     * through an action object.
     */
    @Throws(StatusException::class)
    suspend fun readAllNotices(): DoResponse<List<Notice>> {
        // The catch keeps the same shape as in the action-based methods, so readAll failures map
        // to the same codes.
        try {
            // The DoResponse that readAll returns is passed back without inspection.
            return withContext(Dispatchers.IO) { remoteDataSource.readAll() }
        } catch (e: Exception) {
            // If readAll throws a CancellationException while the caller is still running,
            // ensureActive returns and the exception becomes code 903.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // A StatusException from readAll is rethrown unchanged.
            throw when (e) {
                is StatusException -> e
                is CancellationException -> StatusException(
                    StatusResponse(
                        e.message,
                        COROUTINE_SCOPE_EXIT_ERROR_CODE,
                        e.message
                    )
                )
                is UnknownHostException -> StatusException(
                    StatusResponse(
                        e.message,
                        SERVER_ERROR_CODE,
                        e.message
                    )
                )
                else -> StatusException(
                    StatusResponse(
                        e.message,
                        UNKNOWN_ERROR_CODE,
                        e.message
                    )
                )
            }

        }
    }

    //팝업 관련 attachfile 삭제
    @Throws(StatusException::class)
    suspend fun removeAllPopupAttachFile() {
        // Deletes every stored popup attached file, whichever popup it belongs to. It returns
        // Unit, so success is shown only by the absence of an exception.
        try {
            // No popup id is involved, so this clears all files in one call.
            localDataSource.removeAllPopupAttachFile()
        } catch (e: Exception) {
            // Cancellation is checked first, so a cancelled caller sees its own cancellation
            // rather than 903.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // Failures from the local delete come back as StatusException, mostly with the 999
            // code.
            throw when (e) {
                is StatusException -> e
                is CancellationException -> StatusException(
                    StatusResponse(
                        e.message,
                        COROUTINE_SCOPE_EXIT_ERROR_CODE,
                        e.message
                    )
                )
                is UnknownHostException -> StatusException(
                    StatusResponse(
                        e.message,
                        SERVER_ERROR_CODE,
                        e.message
                    )
                )
                else -> StatusException(
                    StatusResponse(
                        e.message,
                        UNKNOWN_ERROR_CODE,
                        e.message
                    )
                )
            }

        }
    }

    //모든 팝업 삭제
    @Throws(StatusException::class)
    suspend fun removeAllPopupNotice() {
        // Deletes every stored popup notice. Attached files are removed separately by
        // removeAllPopupAttachFile.
        try {
            // The whole removal is left to the local source; nothing here scopes it.
            localDataSource.removeAllPopupNotice()
        } catch (e: Exception) {
            // Same cancellation check as in the reads, applied to this delete.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // The local error's message is copied into both message slots of the StatusResponse.
            throw when (e) {
                is StatusException -> e
                is CancellationException -> StatusException(
                    StatusResponse(
                        e.message,
                        COROUTINE_SCOPE_EXIT_ERROR_CODE,
                        e.message
                    )
                )
                is UnknownHostException -> StatusException(
                    StatusResponse(
                        e.message,
                        SERVER_ERROR_CODE,
                        e.message
                    )
                )
                else -> StatusException(
                    StatusResponse(
                        e.message,
                        UNKNOWN_ERROR_CODE,
                        e.message
                    )
                )
            }

        }
    }

    //팝업 attachfile 리스트 저장
    @Throws(StatusException::class)
    suspend fun setPopupAttachFileList(list: List<PopupAttachFile>) {
        // Stores a list of popup attached files through the local source. An empty list is passed
        // on as-is.
        try {
            // How duplicates or existing rows are treated depends on the local source, not on this
            // method.
            localDataSource.setPopupAttachFileList(list)
        } catch (e: Exception) {
            // The write is not retried or rolled back here; a cancelled caller receives its own
            // cancellation.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // Storage failures reach the caller as StatusException, mostly with code 999.
            throw when (e) {
                is StatusException -> e
                is CancellationException -> StatusException(
                    StatusResponse(
                        e.message,
                        COROUTINE_SCOPE_EXIT_ERROR_CODE,
                        e.message
                    )
                )
                is UnknownHostException -> StatusException(
                    StatusResponse(
                        e.message,
                        SERVER_ERROR_CODE,
                        e.message
                    )
                )
                else -> StatusException(
                    StatusResponse(
                        e.message,
                        UNKNOWN_ERROR_CODE,
                        e.message
                    )
                )
            }

        }
    }

    //팝업공지사항 저장
    @Throws(StatusException::class)
    suspend fun setPopupNotice(notice: PopupNotice) {
        // Stores one popup notice through the local source. Its files are saved separately with
        // setPopupAttachFileList.
        try {
            // The notice object is handed to the local source unchanged.
            localDataSource.setPopupNotice(notice)
        } catch (e: Exception) {
            // The same cancellation rule as every other method applies before mapping.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // A StatusException raised by the local source keeps its own code.
            throw when (e) {
                is StatusException -> e
                is CancellationException -> StatusException(
                    StatusResponse(
                        e.message,
                        COROUTINE_SCOPE_EXIT_ERROR_CODE,
                        e.message
                    )
                )
                is UnknownHostException -> StatusException(
                    StatusResponse(
                        e.message,
                        SERVER_ERROR_CODE,
                        e.message
                    )
                )
                else -> StatusException(
                    StatusResponse(
                        e.message,
                        UNKNOWN_ERROR_CODE,
                        e.message
                    )
                )
            }

        }
    }

    //팝업공지사항 리스트 저장
    @Throws(StatusException::class)
    suspend fun setPopupNoticeList(list: List<PopupNotice>) {
        // Stores a whole list of popup notices, for example the ones fetched by
        // getHomePopupNoticeList once the caller has converted them.
        try {
            // An empty list is forwarded; whether that changes stored data is up to the local
            // source.
            localDataSource.setPopupNoticeList(list)
        } catch (e: Exception) {
            // The cancellation check runs before any mapping, as in every method of this class.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            // Any failure not already a StatusException is wrapped with one of the three private
            // codes.
            throw when (e) {
                is StatusException -> e
                is CancellationException -> StatusException(
                    StatusResponse(
                        e.message,
                        COROUTINE_SCOPE_EXIT_ERROR_CODE,
                        e.message
                    )
                )
                is UnknownHostException -> StatusException(
                    StatusResponse(
                        e.message,
                        SERVER_ERROR_CODE,
                        e.message
                    )
                )
                else -> StatusException(
                    StatusResponse(
                        e.message,
                        UNKNOWN_ERROR_CODE,
                        e.message
                    )
                )
            }

        }
    }


}
