/*
 * Talks to a CalDAV server for one host account, lists its calendar collections and events, and
 * pushes local changes back. The init block configures a single HttpClient with credentials and
 * host settings, then hands that host configuration, the method factory and the user's calendar
 * root path to one shared CalDAVCollection. Read calls send PROPFIND or REPORT requests and turn
 * the responses into CalendarTO or CalendarResource lists through CaldavModel. The compare methods
 * sort cached and server items into integer-keyed buckets. syncLocalToServer resets the
 * collection's calendarCollectionRoot for each resource, and every later call that reads that
 * root, such as add and getCalendarByCachedData, uses the most recently set path.
 */
package com.evladex.daouoffice.sync.domain.controller

import app.logging.LogFiles
import app.logging.LogWriter

import android.text.TextUtils

import com.evladex.daouoffice.sync.data.model.CalendarResource
import com.evladex.daouoffice.sync.data.model.CalendarTO
import com.evladex.daouoffice.sync.data.model.HostTO
import com.evladex.daouoffice.sync.domain.CaldavModel
import com.evladex.daouoffice.sync.domain.CollectionComparator
import com.evladex.daouoffice.sync.utils.CommonUtil

import java.io.IOException
import java.util.Collections
import java.util.Random

import net.fortuna.ical4j.model.Calendar
import net.fortuna.ical4j.model.DateTime
import net.fortuna.ical4j.model.component.VAlarm
import net.fortuna.ical4j.model.component.VEvent
import net.fortuna.ical4j.model.property.CalScale
import net.fortuna.ical4j.model.property.ProdId
import net.fortuna.ical4j.model.property.Version

import org.apache.commons.httpclient.HostConfiguration
import org.apache.commons.httpclient.HttpException
import org.apache.commons.httpclient.HttpStatus
import org.apache.commons.httpclient.UsernamePasswordCredentials
import org.apache.commons.httpclient.auth.AuthScope
import org.apache.commons.lang.StringUtils
import org.osaf.caldav4j.CalDAVCollection
import org.osaf.caldav4j.CalDAVResource
import org.osaf.caldav4j.exceptions.CalDAV4JException
import org.osaf.caldav4j.exceptions.DOMValidationException
import org.osaf.caldav4j.methods.CalDAV4JMethodFactory
import org.osaf.caldav4j.methods.HttpClient
import org.osaf.caldav4j.model.request.CalendarMultiget
import org.osaf.caldav4j.model.request.CalendarQuery
import org.osaf.caldav4j.model.request.PropProperty
import org.osaf.caldav4j.util.ICalendarUtils
import org.osaf.caldav4j.util.MethodUtil
import org.osaf.caldav4j.util.UrlUtils
import org.osaf.caldav4j.util.XMLUtils
import org.w3c.dom.DOMException

/**
 * CaldavController - CalDav 프로토콜과 CalDav4j 를 이용하여 일정 데이터를 서버에서
 * 받고, 서버로 전송하는 역할을 한다. 또한 로컬(cached) 데이터와 서버 데이터를 비교한다.
 */

class CaldavController(private val host: HostTO) {

    /**
     * All four helpers are lazy, but the init block touches the collection, the client and the
     * factory, so those three are created during construction. CaldavModel is only created on
     * first use.
     */
    private val mCalDAVCollection by lazy { CalDAVCollection() }
    private val mHttpClient by lazy { HttpClient() }
    private val mMethodFactory by lazy { CalDAV4JMethodFactory() }
    private val mCaldavModel by lazy { CaldavModel() }

    /**
     * Fetches the full server copies of the given resources with one calendar-multiget REPORT
     * against the collection's current root. If building the DOM document fails, the error is only
     * logged and the request is still attempted. A null response gives an empty list instead of an
     * exception.
     */
    private fun getCalendarByCachedData(cachedData: MutableList<CalendarResource>): MutableList<CalendarResource> {
        val multiget: CalendarMultiget = mCaldavModel.generateCalendarMultiget(cachedData)

        try {
            multiget.createNewDocument(XMLUtils.getDOMImplementation())
        } catch (e: DOMException) {
            LogFiles.error(TAG, "getCalendarByCachedData exception ${e.message}")
        } catch (e: DOMValidationException) {
            LogFiles.error(TAG, "getCalendarByCachedData exception ${e.message}")
        }

        val calDAVResponse =
            mCaldavModel.getCalDAVResponse(
                mCalDAVCollection.getCalendarCollectionRoot(),
                mHttpClient,
                multiget,
                mMethodFactory,
                mCalDAVCollection.hostConfiguration
            )
                ?: return mutableListOf()

        return mCaldavModel.getCalendarResourceFromResponse(calDAVResponse)
    }

    /**
     * Every collection lookup starts from this path. For example, userName "kim" gives
     * "/principals/users/kim/calendars/".
     */
    private fun getCalendarRootPath(): String {
        return "/principals/users/${host.userName}/calendars/"
    }

    /**
     * With preemptive authentication, the credentials go out with the first request instead of
     * waiting for a 401 challenge. Both the connect timeout and the socket read timeout are 300000
     * ms, which is five minutes. The credentials are registered for AuthScope.ANY, so they apply
     * to any host and realm. The protocol is chosen from the port by CommonUtil.
     */
    private fun setHttpClient(hostUrl: String, port: Int, user: String, password: String) {
        mHttpClient.apply {
            params.isAuthenticationPreemptive = true
            httpConnectionManager.params.connectionTimeout = 300000
            httpConnectionManager.params.soTimeout = 300000
            state.setCredentials(AuthScope.ANY, UsernamePasswordCredentials(user, password))

            val config = HostConfiguration().apply {
                setHost(hostUrl, port, CommonUtil.getHostProtocol(port))
            }

            hostConfiguration = config
        }
    }

    /**
     * Creates the event on the server as a new .ics file inside a VCALENDAR 2.0 Gregorian wrapper.
     * The alarms are attached to the same VEvent object after it is placed in the calendar, so
     * they still appear in the request body.
     */
    @Throws(CalDAV4JException::class)
    fun add(client: HttpClient?, vevent: VEvent, alarms: MutableList<VAlarm>?): CalDAVResource? {
        val calendar = Calendar().apply {
            properties.add(ProdId("-//OSAF//NONSGML CalDAV4j Client//EN"))
            properties.add(Version.VERSION_2_0)
            properties.add(CalScale.GREGORIAN)
            components.add(vevent)
        }

        alarms?.let { vevent.alarms.addAll(it) }

        val random = Random()

        // The loop makes up to three PUT attempts. The first uses the event UID as the file name.
        // Each retry appends a random int and writes that new UID into the calendar so the file
        // name and the UID match. For example, "abc.ics" becomes "abc-12345.ics". If all three
        // attempts return 412, the method returns null.
        for (i in 0 until 3) {
            var filename = ICalendarUtils.getUIDValue(vevent)

            if (i > 0) {
                filename = "$filename-${random.nextInt()}".also {
                    ICalendarUtils.setUIDValue(calendar, it)
                }
            }

            val icsFilename = "$filename.ics"

            val method = mMethodFactory.createPutMethod().apply {
                path = "${mCalDAVCollection.getCalendarCollectionRoot()}/$icsFilename"
                setAllEtags(true)
                // setAllEtags together with setIfNoneMatch sends If-None-Match: *, so the PUT only
                // creates a file and never overwrites one. An existing file name is answered with
                // 412, which triggers the next attempt.
                setIfNoneMatch(true)
                setRequestBody(calendar)
            }

            var newResource: CalDAVResource? = null

            try {
                client?.executeMethod(mCalDAVCollection.hostConfiguration, method)
                // The ETag header is read before the status is checked. A missing header becomes
                // an empty string instead of null.
                val etag = StringUtils.defaultString(UrlUtils.getHeaderPrettyValue(method, "ETag"), "")
                newResource = CalDAVResource(calendar, etag, method.getPath())
            } catch (e: Exception) {
                method.releaseConnection()
                throw CalDAV4JException("Trouble executing PUT", e)
            }

            val status = method.statusCode

            if (status == HttpStatus.SC_CREATED || status == HttpStatus.SC_NO_CONTENT) {
                method.releaseConnection()
                return newResource
            }

            if (status == HttpStatus.SC_PRECONDITION_FAILED) {
                method.releaseConnection()
                continue
            }

            // For any status other than 201, 204 or 412, the body is read and the connection
            // released, then MethodUtil.StatusToExceptions turns the status into an exception.
            try {
                method.responseBodyAsString
            } catch (e: IOException) {
                e.printStackTrace()
            }

            method.releaseConnection()
            MethodUtil.StatusToExceptions(method)
        }

        return null
    }

    /**
     * Sends a depth-1 PROPFIND to the calendar root as a reachability and login check. The request
     * goes through the client's own host configuration. A transport failure is reported as 500, so
     * callers cannot tell a network error from a server error.
     */
    fun checkServer(): Int {
        try {
            val method = mMethodFactory.createPropFindMethod()

            method.apply {
                depth = 1
                path = getCalendarRootPath()
                setPropFindRequest(mCaldavModel.getPathPropProperty())
            }

            mHttpClient.executeMethod(method)
            return method.statusCode
        } catch (e: HttpException) {
            LogFiles.error(TAG, "checkServer Fail path=${getCalendarRootPath()}, ${e.message} ")
            e.printStackTrace()
        } catch (e: IOException) {
            LogFiles.error(TAG, "checkServer Fail path=${getCalendarRootPath()}, ${e.message} ")
            e.printStackTrace()
        }

        return HttpStatus.SC_INTERNAL_SERVER_ERROR
    }

    /**
     * Matches each server collection to a cached one by exact href, using case-sensitive equals.
     * Each matched cached entry is removed from cachedPathTO, so whatever is left in that
     * caller-owned list at the end exists only locally and goes to key 3. The other keys are 4
     * (only on the server), 1 (server lastModDate newer) and 0 (equal dates). When the cached copy
     * is newer, the collection is only logged and left out of the result. Example: cached A(10),
     * B(5) and server A(12), C(3) give 1:[A], 4:[C], 3:[B].
     */
    fun compareBetweenCachedAndServerCalendarCollection(
        cachedPathTO: MutableList<CalendarTO>?,
        serverPathTO: MutableList<CalendarTO>?
    ): MutableMap<Int, MutableList<CalendarTO>> {
        val result = mutableMapOf<Int, MutableList<CalendarTO>>()

        if (serverPathTO != null) {
            for (serverIndex in 0 until serverPathTO.size) {
                val server = serverPathTO[serverIndex]
                var same: CalendarTO? = null
                var cached: CalendarTO? = null

                val cachedCount = cachedPathTO?.size!!

                if (cachedCount > 0) {
                    for (cachedIndex in 0 until cachedCount) {
                        cached = cachedPathTO!![cachedIndex]

                        // The inner loop stops at the first href match, so removing an element
                        // from the list being scanned never shifts an index that is still to be
                        // visited.
                        if (cached.href.equals(server.href, false)) {
                            cachedPathTO.remove(cached).also {
                                same = cached
                            }
                            break
                        }
                    }
                }

                when {
                    same == null -> {
                        /* 서버에는 있는데 local db 에는 없음: local 에 저장할 것들 */
                        mCaldavModel.putComparedCollection(result, 4, server)
                        LogFiles.debug(TAG, "compare calendar add ${server.displayName} ")
                    }
                    same!!.lastModDate < server.lastModDate -> {
                        /* 서버 정보가 더 최신임: local 정보를 update 할 것 */
                        mCaldavModel.putComparedCollection(result, 1, server)
                        LogFiles.debug(TAG, "compare calendar update ${server.displayName} ")
                    }
                    same!!.lastModDate == server.lastModDate -> {
                        /* 양쪽에 있음 */
                        mCaldavModel.putComparedCollection(result, 0, server)
                        LogFiles.debug(TAG, "compare calendar same ${server.displayName} ")
                    }
                    else -> {
                        /* cached 쪽이 더 최신인 경우: 로그만 남긴다 */
                        LogFiles.debug(TAG, "compare calendar unknown " +
                                "server.name=${server.displayName}, cached.name=${same!!.displayName}, " +
                                "cached.lastModDate=${same!!.lastModDate}, server.lastModDate=${server.lastModDate}")
                    }
                }
            }
        }

        var cached: CalendarTO?

        if (cachedPathTO != null) {
            // Only the cached entries that no server href claimed are still in the list at this
            // point.
            for (cachedIndex in 0 until cachedPathTO.size) {
                cached = cachedPathTO[cachedIndex]
                /* local db 에는 있는데 server 에 없음: local 정보를 delete 할것 */
                mCaldavModel.putComparedCollection(result, 3, cached)
            }
        }

        return result
    }

    /**
     * Classifies events by href and eTag, and mutates both input lists. Cached items are walked
     * from the end so that removing the current item leaves the indices still to be visited
     * unchanged. Every branch removes the cached item, so cachedResource is always empty on
     * return. Example: cached X(e1), Y(e2) and server X(e9), Z give 3:[Y], 1:[server X], 4:[Z].
     */
    fun compareBetweenCachedAndServerCalendarResource(
        cachedResource: MutableList<CalendarResource>,
        mCalendarResources: MutableList<CalendarResource>
    ): MutableMap<Int?, MutableList<CalendarResource>?>? {
        val result = mutableMapOf<Int, MutableList<CalendarResource>>()

        var cachedIndex = cachedResource.size - 1

        while (-1 < cachedIndex) {
            val cached = cachedResource[cachedIndex]
            var same = false
            var serv: CalendarResource? = null
            var serverIndex = mCalendarResources.size - 1

            while (-1 < serverIndex) {
                serv = mCalendarResources[serverIndex]

                if (cached.href.equals(serv.href, false)) {
                    same = true
                    break
                }

                serverIndex--
            }

            when {
                !same -> {
                    // server 에는 없는데 cached 에는 있는 것. local 에서 삭제된것
                    mCaldavModel.putComparedCalendarResource(result, 3, cached)
                    cachedResource.remove(cached)
                }
                // TextUtils.equals treats two null eTags as equal, so items with no eTag on either
                // side count as unchanged. The server copy, not the cached one, is put under key
                // 1.
                !TextUtils.equals(cached.eTag, serv!!.eTag) -> {
                    // eTag 가 다른 것. server 에서 업데이트된 것이므로 cached 로 복사해야 한다.
                    mCaldavModel.putComparedCalendarResource(result, 1, serv!!)
                    cachedResource.remove(cached)
                    mCalendarResources.remove(serv)
                }
                else -> {
                    // 같은 데이터는 양쪽 목록에서 제거한다.
                    cachedResource.remove(cached)
                    mCalendarResources.remove(serv)
                }
            }

            cachedIndex--
        }

        // Matched server items were removed above, so the items left here exist only on the server
        // and go to key 4.
        val serverCount = mCalendarResources.size

        for (index in 0 until serverCount) {
            mCaldavModel.putComparedCalendarResource(result, 4, mCalendarResources[index])
        }

        // Copies the result into the nullable-typed map that the return type declares.
        val remap = mutableMapOf<Int?, MutableList<CalendarResource>?>()
        result.entries.forEach { entry ->
            if (entry.key != null || entry.value != null) {
                remap[entry.key] = entry.value
            }
        }

        return remap
    }

    /**
     * Sends a time-range calendar-query REPORT for the path, with the first two query arguments
     * null and the last flag false. The elapsed milliseconds are logged.
     */
    fun getCalendarFromPathByDate(
        path: String,
        startDate: DateTime?,
        endDate: DateTime?
    ): MutableList<CalendarResource> {
        val query: CalendarQuery = mCaldavModel.generateCalendarQuery(null, null, startDate, endDate, false)
        val beginTime = System.currentTimeMillis()

        LogFiles.debug(TAG,"$path - 서버 요청 시작")
        val calDAVResponse = mCaldavModel.getCalDAVResponse(path, mHttpClient, query, mMethodFactory,
            mCalDAVCollection.hostConfiguration
        )
        LogFiles.debug(TAG,"$path - 서버 요청 완료 : 소요 시간 - ${System.currentTimeMillis() - beginTime}")

        return mCaldavModel.getCalendarResourceFromResponse(calDAVResponse)
    }

    /**
     * This variant passes startDate and endDate as the first two query arguments and sets the last
     * flag to true. A null response becomes a NullPointerException carrying a message, while the
     * date variant passes the response straight to the converter.
     */
    fun getCalendarFromPathByLastModified(
        path: String?,
        startDate: DateTime?,
        endDate: DateTime?,
        begin: DateTime?,
        finish: DateTime?
    ): MutableList<CalendarResource> {
        val query =
            mCaldavModel.generateCalendarQuery(startDate, endDate, begin, finish, true)
        val resources = mCaldavModel.getCalDAVResponse(
            path,
            mHttpClient,
            query,
            mMethodFactory,
            mCalDAVCollection.hostConfiguration
        )
            ?: throw NullPointerException("getCalendarFromPathByLastModified/서버로부터 정보를 받을 수 없습니다.")

        return mCaldavModel.getCalendarResourceFromResponse(resources)
    }

    fun getCalendarResourceMetaData(
        path: String,
        start: DateTime?,
        finish: DateTime?
    ): MutableList<CalendarResource> {
        // Removes the calendar-data property from the query, so the server returns only per-item
        // metadata and no iCalendar bodies. That keeps a scan of a large range cheap before full
        // data is fetched.
        val query =
            mCaldavModel.generateCalendarQuery(null, null, start, finish, false)
        val properties = query.properties
        val iterator = properties.iterator()

        while (iterator.hasNext()) {
            val property = iterator.next() as PropProperty

            if (TextUtils.equals(property.elementName, "calendar-data")) {
                properties.remove(property)
            }
        }
        val before = System.currentTimeMillis()

        LogFiles.debug(TAG, "$path - 서버로 메타데이터 요청 시작")

        val calDAVResponse =
            mCaldavModel.getCalDAVResponse(
                path,
                mHttpClient,
                query,
                mMethodFactory,
                mCalDAVCollection.hostConfiguration
            )

        LogFiles.debug(TAG, "$path - 서버로 메타데이터 요청 완료 : 소요 시간 - ${System.currentTimeMillis() - before}")

        // The !! turns a null response into a NullPointerException.
        return mCaldavModel.getCalendarResourceOnlyMetaData(calDAVResponse!!)
    }

    /**
     * Lists the calendar collections under the user's root with a depth-1 PROPFIND and sorts them
     * with CollectionComparator. A non-2xx status or an I/O failure gives null, which callers can
     * tell apart from an empty list.
     */
    fun getRootCalendar(): MutableList<CalendarTO>? {
        val method = mMethodFactory.createPropFindMethod()

        method.apply {
            depth = 1
            path = getCalendarRootPath()
        }

        LogWriter.logInfo(TAG,"getRootCollection : methodPath : ${method.path}")

        try {
            method.apply {
                setPropFindRequest(mCaldavModel.getPathPropProperty())
            }

            // This request uses the collection's host configuration. At this point it is the same
            // object the init block copied from the client.
            mHttpClient.executeMethod(mCalDAVCollection.hostConfiguration, method)

            val status = method.statusCode

            if (200 <= status && status < 300) {
                val response = method.responses

                return mCaldavModel.getCollectionDataFromResponse(response!!, getCalendarRootPath()).also {
                    Collections.sort<CalendarTO>(it, CollectionComparator())
                }
            }
        } catch (e: HttpException) {
            LogFiles.error(TAG, "rootCollection get Fail ${e.message} ")
            e.printStackTrace()
        } catch (e: IOException) {
            LogFiles.debug(TAG, "rootCollection get Fail ${e.message} ")
            e.printStackTrace()
        }

        return null
    }

    /**
     * Replaces the entries in buckets 4 and 1 with full server copies. One multiget is sent for
     * the union of both buckets, so 2 inserts and 3 updates cost a single request for 5 hrefs.
     * replaceEqualData then merges the fetched data back into each bucket. The same map is
     * returned after mutation, and null input gives null.
     */
    fun injectCalendarData(
        serverResource: MutableMap<Int, MutableList<CalendarResource>>?
    ): MutableMap<Int, MutableList<CalendarResource>>? {
        val insertData = serverResource?.get(4)
        val updateData = serverResource?.get(1)

        var needInjectData: MutableList<CalendarResource>? = null

        if ((insertData!= null && insertData.size > 0) ||
            (updateData != null && updateData.size > 0)) {
            needInjectData = mutableListOf<CalendarResource>()

            if (insertData != null) {
                needInjectData.addAll(insertData)
            }

            if (updateData != null) {
                needInjectData.addAll(updateData)
            }

            val replaceData = getCalendarByCachedData(needInjectData).toMutableList()

            if (insertData != null)
                serverResource?.put(4,
                    mCaldavModel.replaceEqualData(insertData, replaceData))

            if (updateData != null)
                serverResource?.put(1,
                    mCaldavModel.replaceEqualData(updateData, replaceData))
        }

        return serverResource
    }

    /**
     * 서버에 변경된 정보를 적용한다. 실제 로컬정보를 변경하는 것은 아니다. 변경된 로컬 정보를 서버에 적용하기만 한다.
     * 로컬에서 변경한, 추가, 삭제 작업을 실행시킨다.
     * 서버에 제대로 적용된 데이터만 결과 map 에 담겨서 반환한다.
     */
    fun syncLocalToServer(
        syncData: Map<Int, MutableList<CalendarResource>>
    ): MutableMap<Int, MutableList<CalendarResource>> {
        val resultMap = hashMapOf<Int, MutableList<CalendarResource>>()
        /* 삭제된 정보를 서버에서 지워준다. */
        val deleteList : MutableList<CalendarResource> = syncData[5] ?: mutableListOf()
        // The delete bucket is keyed 5, updates 2 and adds 6. Only resources the server accepted
        // are put in resultMap under the same key.
        resultMap[5] = mutableListOf()
            var event: VEvent
            var path: String
            var resources: MutableList<VAlarm>

            deleteList.forEach { resource ->
            event = mCaldavModel.convertVEventFromCalendarResource(resource)

            try {
                // Deletes are skipped for events without a UID and for resources without a parent
                // path.
                event.uid ?: return@forEach
                resource.parentPath ?: return@forEach

                path = resource.parentPath!!
                // Switches the shared collection root to the resource's own calendar before each
                // server call. That root is left at the last path set here when this method
                // returns.
                mCalDAVCollection.calendarCollectionRoot = path

                if (mCaldavModel.deleteCalendar(mHttpClient, mMethodFactory, resource.href)) {
                    resultMap[5]!!.add(resource)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /* 수정된 정보를 서버에 적용시킨다. */
        val updateList : MutableList<CalendarResource> = syncData[2] ?: mutableListOf()
        resultMap[2] = mutableListOf()
        updateList.forEach { resource ->
            event = mCaldavModel.convertVEventFromCalendarResource(resource)
            // Alarms stored with the resource are converted back onto the event so the updated
            // server copy keeps them.
            resources = mCaldavModel.convertVAlarmFromCaslendarResource(resource).toMutableList()
            if (resources.size > 0) {
                event.alarms.addAll(resources)
            }

            try {
                resource.parentPath ?: return@forEach
                path = resource.parentPath!!
                mCalDAVCollection.calendarCollectionRoot = path

                if (mCaldavModel.updateCalendar(mHttpClient, mMethodFactory, event, resource)) {
                    resultMap[2]!!.add(resource)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /* 추가된 정보를 서버에도 적용시킨다. */
        val addCalendarList = syncData[6]!!
        resultMap[6] = mutableListOf()
        addCalendarList.forEach addCalendar@{ resource ->
            event = mCaldavModel.convertVEventFromCalendarResource(resource)
            resources = mCaldavModel.convertVAlarmFromCaslendarResource(resource).toMutableList()

            try {
                event.uid ?: return@addCalendar
                resource.parentPath ?: return@addCalendar
                path = resource.parentPath!!
                mCalDAVCollection.calendarCollectionRoot = path
                val addedResource = add(mHttpClient, event, resources)
                // The server-assigned eTag and href from the PUT are stored on the resource. A
                // null result from add leaves both null.
                resource.eTag = addedResource?.resourceMetadata?.eTag
                resource.href = addedResource?.resourceMetadata?.href
                // After the PUT, one multiget re-reads the new item to copy the server's
                // lastModDate. The resource is reported as added only if that read returns
                // something.
                val injectedList = getCalendarByCachedData(mutableListOf(resource)).toMutableList()

                if (injectedList.isNotEmpty()) {
                    var lastModifiedDate: Long? = null
                    injectedList[0]?.let { lastModifiedDate = it.lastModDate }
                    resource.lastModDate = lastModifiedDate
                    resultMap[6]!!.add(resource)
                }
            } catch (e: CalDAV4JException) {
                e.printStackTrace()
            }
        }

        return resultMap
    }

    companion object {
        /**
         * Log tag used by every LogFiles call in this class.
         */
        private const val TAG = "GO_SYNC_CAL"
    }

    /**
     * The client is configured first so that its hostConfiguration exists before it is shared with
     * the collection. A missing host, login or password becomes an empty string instead of failing
     * construction.
     */
    init {
        setHttpClient(
            host.host ?: "",
            host.port,
            host.loginAccount ?: "",
            host.password ?: ""
        )
        mCalDAVCollection.apply {
            hostConfiguration = mHttpClient.hostConfiguration
            calendarCollectionRoot = getCalendarRootPath()
            methodFactory = mMethodFactory
        }
    }

}
