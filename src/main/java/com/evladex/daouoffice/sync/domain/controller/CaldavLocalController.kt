/*
 * Keeps the device calendar provider (through CalendarAPICompat) and the local CalDAV cache
 * database (through CaldavDBProxy) consistent with each other for a single account. Server-side
 * changes arrive as maps keyed 1, 3 and 4 (update, delete, insert) and are written to both the
 * provider and the cache. Locally edited provider events go the other way: getUpdatedEventList,
 * getEventReminder and sortUpdatedEvent build a map keyed 6, 5 and 2 (add, delete, modify),
 * commitAddedCalendar consumes a map of that shape, and clearSync then settles the dirty flags.
 * The mutable accountName is shared by every path: it stamps inserted rows and filters cached
 * reads.
 */
package com.evladex.daouoffice.sync.domain.controller

import logging.GaloisLogger

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.evladex.daouoffice.sync.CalendarAPICompat
import com.evladex.daouoffice.sync.data.db.CaldavDBProxy
import com.evladex.daouoffice.sync.data.db.CaldavDatabaseManager
import com.evladex.daouoffice.sync.data.model.CalendarResource
import com.evladex.daouoffice.sync.data.model.CalendarTO
import com.evladex.daouoffice.sync.data.model.CalendarsTO
import com.evladex.daouoffice.sync.data.model.EventsTO
import com.evladex.daouoffice.sync.data.model.RemindersTO
import com.evladex.daouoffice.sync.utils.CalendarAPIUtil

import java.util.UUID
import java.util.TimeZone

/**
 * Each instance owns its own proxy and provider wrapper, both bound to the given context.
 */
class CaldavLocalController(private val mContext: Context) {
    /**
     * Stamped onto every collection or resource this class inserts or updates, and used to filter
     * cached reads; when it is null, only rows whose account is also null pass those filters.
     */
    private var accountName : String? = null
    private val mLocalDBProxy = CaldavDBProxy(mContext)
    private val mCalendarAPI = CalendarAPICompat(mContext)

    /**
     * Sets the account both here and on the provider wrapper so the two cannot diverge from the
     * start.
     */
    constructor(mContext: Context, accountName: String?) : this(mContext) {
        this.accountName = accountName
        mCalendarAPI.setAccountName(accountName)
    }

    /**
     * Uses the server href to find the cached collection, then removes the provider calendar, the
     * collection row and the collection's resources, in that order. A null href or an unknown href
     * only logs an error.
     */
    private fun deleteCalendar(to: CalendarTO?) {
        val mSavedData = if (to?.href != null){
            mLocalDBProxy.getCollection(to.href!!)
        }else{
            null
        }
        // The cached row supplies both ids: localCalendarId for the provider and id for the
        // database. A row with either id null throws here.
        if (mSavedData != null) {
            //delete local calendar data
            mCalendarAPI.deleteCalendar(mSavedData.localCalendarId!!)
            //delete local db data
            mLocalDBProxy.deleteCollection(mSavedData.id!!)
            //delete local Collection Resource
            mLocalDBProxy.deleteCollectionResource(mSavedData.id!!)
        } else {
            GaloisLogger.error(
                "CaldavLocalController", "deleteCollection : mSavedData is null mCollection.href : ${to?.href}"
            )
        }
    }

    /**
     * Both deletions are skipped independently: with no cached match nothing happens, and a cached
     * resource without a provider event id still has its database row removed.
     */
    private fun deleteEvent(to: CalendarResource?) {
        val mSavedData = mLocalDBProxy.getResource(to?.href)
        mSavedData?.resource?.calendarEventId?.let { mCalendarAPI.deleteEvent(it) }
        mSavedData?.resource?.id?.let { id ->
            mLocalDBProxy.deleteResource(id)
        }
    }

    /**
     * Creates the provider calendar first so its id can be written into the collection row. If
     * mkCalendar returns null, localCalendarId keeps whatever value it already had.
     */
    private fun insertCalendar(to: CalendarTO?) {
        val calendar = CalendarAPIUtil.convertCollectionToCalendar(to)
        val calendarId = mCalendarAPI.mkCalendar(calendar)
        if (calendarId != null && to != null) {
            to.localCalendarId = calendarId
        }
        // The id returned by insertCollection becomes the transfer object's id, so callers can use
        // it as the parent collection id for the calendar's events.
        val collectionId = to?.let {
            it.account = accountName
            mLocalDBProxy.insertCollection(0, it)
        }
        if (to != null) {
            to.id = collectionId!!
        }
    }

    /**
     * Copies the cached id and localCalendarId onto the incoming object so that updateCollection
     * overwrites the existing row rather than describing a new one.
     */
    private fun updateCalendar(to: CalendarTO?) {
        val mSavedData = if (to?.href != null){
            mLocalDBProxy.getCollection(to.href!!)
        }else{
            null
        }
        if (mSavedData != null) {
            val calendar = CalendarAPIUtil.convertCollectionToCalendar(to)
            to!!.id = mSavedData.id
            to.localCalendarId = mSavedData.localCalendarId
            mCalendarAPI.updateCalendar(mSavedData.localCalendarId!!, calendar)
            to.account = accountName
            mLocalDBProxy.updateCollection(to)
        } else {
            GaloisLogger.error(
                "CaldavLocalController", "updateCollection : mSavedData is null mCollection.href : ${to?.href}"
            )
        }
    }


    //이벤트 수신
    private fun updateEvent(to: CalendarResource?) {
        // Looks up the cached resource by href and copies its database ids onto the incoming
        // resource. The provider event and the cache row are then updated from the merged object.
        val mSavedData = mLocalDBProxy.getResource(to?.href)

        // If there is no cached match, each id falls back to 0, so the provider update targets
        // event id 0.
        to?.resource?.parentCollectionId = mSavedData?.resource?.parentCollectionId ?: 0

        to?.resource?.calendarEventId = mSavedData?.resource?.calendarEventId ?: 0

        to?.resource?.id = mSavedData?.resource?.id ?: 0

        val event = to?.let { CalendarAPIUtil.convertCalendarResourceToEvent(it) }

        // Uses the calendarEventId copied from the cache above, so the provider event is edited in
        // place rather than recreated.
        to?.resource?.let { mCalendarAPI.updateEvent(it.calendarEventId, event) }

        to?.account = accountName
        to?.let { mLocalDBProxy.updateResource(it) }
        // Writes the cached resource id onto the object again after updateResource has finished
        // with it.
        to?.resource?.id = mSavedData?.resource?.id ?: 0
    }

    /**
     * Processes every provider event currently reported as updated. An event that is both dirty
     * and flagged for deletion is removed from the provider and from the cache together with its
     * alarms; any other event has its sync state completed.
     */
    fun clearSync() {
        getUpdatedEventList()?.forEach {
            // The non-null assertion means an updated event without a resource or a dirty value
            // throws and stops the loop.
            val dirty = it?.resource?.dirty!!
            val deleteFlag = it!!.deleteFlag
            if (dirty == 1 && deleteFlag == 1) {
                it?.let {
                    mCalendarAPI.deleteEvent(it.id)

                    // The cache is searched by provider event id because the provider row has just
                    // been deleted and only its id remains.
                    val savedData = mLocalDBProxy.getResourceByEventId(it.id)
                    val resourceId : Long? = savedData?.resource?.id
                    resourceId?.let { id ->
                        mLocalDBProxy.deleteAlarm(id)
                        mLocalDBProxy.deleteResource(id)
                    }
                }
            } else {
                it?.let {it1 -> mCalendarAPI.completeSync(it1.id) }
            }
        }
    }

    /**
     * Applies a map produced in the shape of sortUpdatedEvent: 2 updates the cache and provider, 5
     * removes, 6 inserts. Any other key is ignored, and a null map throws.
     */
    fun commitAddedCalendar(eventResult: MutableMap<Int, ArrayList<CalendarResource>>?) {
        val keys = eventResult!!.keys

        for (i in keys) {
            val eventList = eventResult[i]
            val size = eventList?.size ?: 0
            for (j in 0 until size) {
                val event = eventList?.get(j)
                when (i) {
                    // 수정
                    2 -> {
                        // Cache rows are written before the provider so that both hold the same
                        // converted resource.
                        event?.let {
                            it.account = accountName
                            mLocalDBProxy.updateResource(it)
                            if(it.alarms != null) {
                                mLocalDBProxy.updateAlarm(it)
                            }
                            it.resource?.calendarEventId?.let { id ->
                                mCalendarAPI.updateEvent(
                                    id, CalendarAPIUtil.convertCalendarResourceToEvent(it)
                                )
                            }

                            // 리커런스 업데이트.
                            if (!TextUtils.isEmpty(it?.resource?.rrule)) {
                                // For a recurring event, the provider instances that point to this
                                // event as their original are looked up by its provider id.
                                val recurEvents = it?.resource?.calendarEventId?.let { id ->
                                    mCalendarAPI.getEventListByOriginalId(
                                        id
                                    )
                                }
                                // A cancelled instance (eventStatus 2) is deleted. Every other
                                // instance is detached from its original by clearing
                                // originRecurEventId and originRecurSyncId and is then saved
                                // again.
                                recurEvents?.forEach { item ->
                                    // 취소된 반복 이벤트는 삭제, 나머지는 원본 반복 정보를 지우고 업데이트
                                    if (item?.resource?.eventStatus == 2) {
                                        mCalendarAPI.deleteEvent(item.id)
                                    } else {
                                        item?.apply {
                                            resource?.originRecurEventId = 0L
                                            resource?.originRecurSyncId = null
                                            mCalendarAPI.updateEvent(
                                                id,
                                                item
                                            )
                                        }
                                    }
                                }
                            }

                            // 리마인더 업데이트.
                            val taskAlarms = it?.let { alarmEvent ->
                                CalendarAPIUtil.convertCalendarResourceToReminder(
                                    alarmEvent
                                )
                            }
                            // Every converted reminder is pushed to the provider event. A null
                            // conversion result throws here.
                            for (index in 0 until taskAlarms!!.size) {
                                it?.resource?.calendarEventId?.let { id ->
                                    mCalendarAPI.updateReminder(
                                        id,
                                        taskAlarms[index]
                                    )
                                }
                            }
                        }
                    }
                    // 삭제
                    5 -> {
                        // The resource row and its alarms are removed by the same database id, and
                        // the provider event is then removed by its own id.
                        event?.resource?.id?.let { id ->
                            mLocalDBProxy.deleteResource(id)
                        }
                        event?.resource?.id?.let { id ->
                            mLocalDBProxy.deleteAlarm(id)
                        }
                        event?.resource?.calendarEventId?.let { id ->
                            mCalendarAPI.deleteEvent(id)
                        }
                    }
                    // 추가
                    6 -> {
                        // The provider event is read back to learn which provider calendar it
                        // belongs to; that calendar maps to a cached collection whose id becomes
                        // the parent collection id.
                        val tmpEvent = event?.resource?.calendarEventId?.let {
                            mCalendarAPI.getEvent(
                                it
                            )
                        }
                        val collectionId = tmpEvent?.calendarId?.let { calendarId ->
                            mLocalDBProxy.getCollectionByCalendarId(
                                calendarId
                            )?.id
                        }
                        collectionId?.let {
                            event?.resource?.parentCollectionId = it
                        }

                        val resourceId = event?.let {
                            it.account = accountName
                            mLocalDBProxy.insertResource(it)
                        }
                        // Throws if the event is null. Otherwise the new database id is written
                        // back so the alarms below can reference it.
                        event?.resource?.id = resourceId!!

                        // Each alarm receives the new resource id before insertAlarm, so the
                        // stored alarms point to the row inserted just above.
                        if (event?.alarms != null) {
                            event.alarms.forEach { item ->
                                item?.parentResourceId = resourceId
                            }
                            event.let { mLocalDBProxy.insertAlarm(it) }
                        }

                        // The provider event is rewritten from the resource that now carries its
                        // database ids.
                        event?.resource?.calendarEventId?.let { id ->
                            mCalendarAPI.updateEvent(
                                id,
                                CalendarAPIUtil.convertCalendarResourceToEvent(event)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads all cached resources and keeps only those whose account equals accountName.
     */
    fun getAllCachedCalendarResource(): List<CalendarResource> {
        val resultList = mLocalDBProxy.getAllCachedResources()
        return resultList.filter { item -> item.account == accountName }
    }

    //전체 캘린더 정보를 읽어옴
    fun getAllCalendar(): ArrayList<CalendarsTO>? {
        // The account name is passed explicitly, so the result covers only this account's provider
        // calendars.
        return mCalendarAPI.getCalendars(accountName)
    }

    /**
     * No account filter is applied here; the collection id alone selects the rows.
     */
    fun getCachedCalendarResourceFromCollection(collectionId: Long): ArrayList<CalendarResource> {
        return mLocalDBProxy.getCachedResourcesFromCollection(collectionId)
    }

    fun getCachedCalendars(): List<CalendarTO> {
        val resultList = mLocalDBProxy.getCachedCalendars()
        return resultList.filter { item -> item.account == accountName }
    }

    /**
     * Collects provider reminders for events that have hasAlarm set to 1. Events with no reminders
     * get no entry, so a missing key means no reminders. A null list throws.
     */
    fun getEventReminder(eventList: ArrayList<EventsTO?>?): Map<EventsTO?, ArrayList<RemindersTO>> {
        val taskMap: MutableMap<EventsTO?, ArrayList<RemindersTO>> = HashMap()
        for (i in 0 until eventList!!.size) {
            if (eventList[i]?.hasAlarm == 1) {
                val event = eventList[i]
                val reminderList = event?.let { mCalendarAPI.getReminders(it.id) }
                // Throws if the event itself is null, because reminderList is then null as well.
                if (reminderList!!.size > 0) {
                    // Keys are EventsTO objects, so grouping depends on how EventsTO implements
                    // equals and hashCode.
                    if (taskMap[event] == null) {
                        taskMap[event] = arrayListOf()
                    }
                    taskMap[event]?.addAll(
                        reminderList
                    )
                }
            }
        }
        return taskMap
    }

    fun getUpdatedEventList(): ArrayList<EventsTO?>? {
        // Copies the provider result into a fresh ArrayList that the caller can modify; a null
        // result stays null.
        return mCalendarAPI.getUpdatedEventList()?.let { ArrayList(it) }
    }

    /**
     * Wraps each updated provider event in its cached CalendarResource, or in a new one when none
     * is cached. The event's resource replaces the cached resource, and at most one alarm from
     * taskMap is attached.
     */
    fun getUpdatedResources(
        eventList: ArrayList<EventsTO?>?,
        taskMap: MutableMap<EventsTO?, RemindersTO?>?
    ): ArrayList<CalendarResource> {
        val resultList = ArrayList<CalendarResource>()
        for (j in 0 until eventList!!.size) {
            val event = eventList[j]
            var saved = event?.id?.let { mLocalDBProxy.getResourceByEventId(it) }
            if (saved != null) {
                saved.resource = event?.resource
            } else {
                saved = CalendarResource()
                saved.resource = event?.resource
            }
            if (taskMap?.containsKey(event) == true) {
                saved.addAlarm(taskMap[event]?.alarm)
            }
            resultList.add(saved)
        }
        return resultList
    }

    /**
     * Returns false as soon as any cached calendar of this account no longer exists in the
     * provider, and true when all of them exist or when the cache is empty. A cached calendar with
     * a null localCalendarId throws.
     */
    fun isEqualCollectionAndCalendar(): Boolean {
        val cachedCalendars = getCachedCalendars()
        for (i in 0 until cachedCalendars.size) {
            val tmpCalendar = cachedCalendars[i]
            val tmpCalendarData = mCalendarAPI.getCalendar(tmpCalendar.localCalendarId!!)
            if(tmpCalendarData == null) {
                return false
            }
        }
        return true
    }

    /**
     * Updates run before deletes, and deletes before inserts. Each key is optional, and a missing
     * list is skipped.
     */
    fun processServerModifiedCalendar(comparedData: Map<Int, List<CalendarTO>>) {
        // 1 : 수정, 3 : 삭제, 4 : 추가
        comparedData[1]?.let { it ->
            for (i in 0 until it.size) {
                updateCalendar(it[i])
            }
        }
        comparedData[3]?.let { it ->
            for (i in 0 until it.size) {
                deleteCalendar(it[i])
            }
        }
        comparedData[4]?.let { it ->
            for (i in 0 until it.size) {
                insertCalendar(it[i])
            }
        }
    }

    /**
     * Handles resources for a single calendar: 1 updates the event and replaces its alarms, 3
     * deletes, and 4 inserts through upsertEvent, whose result is used as the provider event id.
     */
    fun processServerModifiedCalendarResource(event: Map<Int, List<CalendarResource>>?, calendarId : Long, parentCollectionId : Long) {
        // 1 : 수정, 3 : 삭제, 4 : 추가
        event?.get(1)?.let { it ->
            for (i in 0 until it.size) {
                updateEvent(it[i])
                val tmpResource = it[i]
                // The alarms are keyed by the provider event id that updateEvent copied from the
                // cache.
                tmpResource?.resource?.let { resource ->
                    upsertAlarm(resource.calendarEventId, it[i])
                }
            }
        }
        event?.get(3)?.let { it ->
            for (i in 0 until it.size) {
                deleteEvent(it[i])
            }
        }
        event?.get(4)?.let { it ->
            for (i in 0 until it.size) {
                val tmpEvent = it[i]
                // upsertEvent returns 0 when the cached eTag matches, so the following alarm step
                // then receives 0 as its event id.
                val eventId = upsertEvent(calendarId, parentCollectionId, tmpEvent)!!
                // Alarms are written only when the resource actually carries some.
                if (tmpEvent?.alarms != null && tmpEvent.alarms.size > 0){
                    upsertAlarm(
                        eventId,
                        tmpEvent
                    )
                }
            }
        }
    }

    fun resetAllData() {
        if (GaloisLogger.logLevel.equals("W") || GaloisLogger.logLevel.equals("I") || GaloisLogger.logLevel.equals("D")) {
            GaloisLogger.log(
                "W",
                "GO_SYNC",
                "로컬과 서버의 데이터가 맞지 않아 로컬 정보를 모두 삭제시킵니다."
            )
            // Logcat output also depends on its own switch, separate from the level check above.
            if (GaloisLogger.isLogcatEnabled) {
                Log.w(
                    "GO_SYNC",
                    "로컬과 서버의 데이터가 맞지 않아 로컬 정보를 모두 삭제시킵니다."
                )
            }
        }
        CaldavDatabaseManager.getInstance(mContext)?.deleteAll()
        // A separate CalendarAPICompat instance is used here, with the account passed as an
        // argument.
        CalendarAPICompat(mContext).deleteCalendarFromAccount(accountName)
    }

    /**
     * Keeps this field and the provider wrapper's account the same, as the secondary constructor
     * does.
     */
    fun setAccountName(accountName: String?) {
        this.accountName = accountName
        mCalendarAPI.setAccountName(accountName)
    }

    /**
     * Sorts updated provider events into 6 (no cached row), 5 (deleteFlag 1 or eventStatus 2) and
     * 2 (everything else). Each entry gets the cache's uuid and parent collection id, the device
     * time zone, the alarms from taskMap and the parent collection href.
     */
    fun sortUpdatedEvent(
        eventList: ArrayList<EventsTO?>?,
        taskMap: Map<EventsTO?, ArrayList<RemindersTO>>? //<event, event reminder list>
    ): MutableMap<Int, ArrayList<CalendarResource>> {
        // 6 : 추가, 5 : 삭제, 2 : 수정
        val resultMap = mutableMapOf(
            6 to ArrayList<CalendarResource>(),
            5 to ArrayList<CalendarResource>(),
            2 to ArrayList<CalendarResource>()
        )
        for (j in 0 until eventList!!.size) {
            val event = eventList[j]
            // For example, an event with id 42 and a cached row goes to 5 if its deleteFlag is 1;
            // without a cached row it goes to 6 even if it is flagged deleted, because the null
            // check comes first.
            var saved = event?.id?.let { mLocalDBProxy.getResourceByEventId(it) }
            when {
                //새로 추가
                saved == null -> {
                    // The new wrapper shares the event's resource object, so the uuid assigned on
                    // the next line is visible through saved as well.
                    saved = CalendarResource()
                    saved.resource = event?.resource
                    //uuid 추가
                    event?.resource?.uuid = UUID.randomUUID().toString()
                    saved.let {
                        resultMap[6]?.add(it)
                    }
                }
                //삭제
                event?.deleteFlag == 1 || event?.resource?.eventStatus == 2 -> {
                    //uuid 추가
                    event?.resource?.uuid = saved.resource?.uuid
                    //parent collection id 추가
                    event?.resource?.parentCollectionId = saved.resource?.parentCollectionId!!
                    // The cached uuid and parent collection id are copied onto the event's
                    // resource first, so replacing the resource keeps both. A null cached parent
                    // collection id throws.
                    saved.resource = event?.resource
                    saved.let {
                        resultMap[5]?.add(it)
                    }
                }
                //수정
                else -> {
                    //uuid 정보 동기화
                    event?.resource?.uuid = saved.resource?.uuid
                    //parent collection data 동기화
                    event?.resource?.parentCollectionId = saved.resource?.parentCollectionId!!
                    // Same merge as for deletions: identity fields come from the cache, and
                    // everything else comes from the provider event.
                    saved.resource = event?.resource
                    saved.let {
                        resultMap[2]?.add(it)
                    }
                }
            }
            //timezone 삽입
            saved.timeZoneId = TimeZone.getDefault().id

            // Each alarm is linked to saved.resource.id, which is now the provider resource's id,
            // and then attached to saved.
            if (taskMap?.containsKey(event) == true) {
                val arrlist = taskMap[event]
                for (j in 0 until arrlist!!.size) {
                    taskMap[event]?.get(j)?.alarm?.parentResourceId =
                        saved.resource?.id
                    saved.addAlarm(taskMap[event]?.get(j)?.alarm)
                }
            }
            //collection href 삽입
            val collectionHref = event?.calendarId?.let {
                // The provider calendar id is mapped to the cached collection, whose href becomes
                // parentPath. When no match is found, parentPath is left unchanged.
                mLocalDBProxy.getCollectionByCalendarId(it)?.href
            }
            collectionHref?.let {
                saved.parentPath = it
            }
        }

        return resultMap
    }


    /**
     * Replaces rather than merges: the cached alarms and the provider reminders of eventId are
     * deleted before the new ones are added. Null alarms return 0 and change nothing; an empty
     * list clears both stores and returns 0; for example, three alarms create three reminders and
     * return 3.
     */
    fun upsertAlarm(eventId: Long, to: CalendarResource?): Int {
        if (to?.alarms == null) {
            return 0
        } else {
            val alarms = to.alarms
            to.resource?.id?.let { mLocalDBProxy.deleteAlarm(it) }
            mCalendarAPI.deleteReminderFromEvent(eventId)
            if (alarms.isNotEmpty()) {
                for (i in 0 until (alarms.size ?: 0)) {
                    val alarmTO = alarms[i]
                    val tmpReminder = CalendarAPIUtil.convertAlarmToReminder(alarmTO)
                    tmpReminder.eventId = eventId
                    val reminderId = mCalendarAPI.addReminder(tmpReminder)
                    // Stores the provider reminder id on each alarm before insertAlarm persists
                    // them all at once.
                    alarmTO.reminderId = reminderId
                }
                mLocalDBProxy.insertAlarm(to)
                return alarms.size
            }

        }
        return 0
    }


    /**
     * Upserts a collection by href and returns its database id, or null when to is null. A
     * non-null account overrides the converted calendar's accountName, and that account is stored
     * on the row.
     */
    fun upsertCollection(account: String?,to: CalendarTO?): Long? {
        val saved = if (to?.href != null){
            mLocalDBProxy.getCollection(to?.href!!)
        }else{
            null
        }

        val calendar = CalendarAPIUtil.convertCollectionToCalendar(to)

        if (account != null) {
            calendar.accountName = account
        }

        //신규 등록
        if (saved == null) {
            // No cached row: create the provider calendar, then insert the collection with the id
            // it returned.
            val calendarId = mCalendarAPI.mkCalendar(calendar)
            if (calendarId != null && to != null) {
                to.localCalendarId = calendarId
            }
            //cache와 localDB의 컬렉션 id를 동기화
            GaloisLogger.debug("SYNC_CAL", "calendarId id : $calendarId")
            val collectionId = to?.let {
                it.account = account
                mLocalDBProxy.insertCollection(0, it)
            }
            collectionId?.let { to?.id = it }
            GaloisLogger.debug(
                "SYNC_CAL",
                "mCollection id : ${to?.id}"
            )
            //업데이트
        } else {
            // An existing row keeps its database id and provider calendar id. Only its content and
            // account are refreshed.
            to!!.id = saved.id
            to.localCalendarId = saved.localCalendarId
            mCalendarAPI.updateCalendar(saved.localCalendarId!!, calendar)
            to.account = account
            mLocalDBProxy.updateCollection(to)
        }
        return to?.id
    }

    /**
     * Creates the event when its href is not cached, rewrites it when the eTag differs, and
     * returns 0 without any writes when the eTag is unchanged. Otherwise it returns the provider
     * event id.
     */
    fun upsertEvent(calendarId : Long,parentCollectionId : Long,to: CalendarResource?): Long? {
        val saved = mLocalDBProxy.getResource(to?.href)
        if (saved == null) {
            val event = to?.let { CalendarAPIUtil.convertCalendarResourceToEvent(it) }
            event?.calendarId = calendarId
            // The event is placed in the given provider calendar, and the given parentCollectionId
            // is stored on the resource.
            val eventId = mCalendarAPI.addEvent(event)
            to?.resource?.parentCollectionId = parentCollectionId
            if (eventId != null) {
                to?.resource?.calendarEventId = eventId
            }
            val resourceId = to?.let {
                it.account = accountName
                mLocalDBProxy.insertResource(it)
            }
            // Throws if to is null; otherwise the new database id is kept for linking the alarms
            // below.
            to?.resource?.id = resourceId!!
        } else if (!TextUtils.equals(saved.eTag, to?.eTag)) {
            // The cached ids are reused so that the provider event and the cache row are updated
            // in place. Any null cached id throws.
            to?.resource?.parentCollectionId = saved.resource?.parentCollectionId!!
            to?.resource?.calendarEventId = saved.resource?.calendarEventId!!
            to?.resource?.id = saved.resource?.id!!
            val event = to?.let { CalendarAPIUtil.convertCalendarResourceToEvent(it) }
            event?.calendarId = calendarId
            to?.resource?.let { mCalendarAPI.updateEvent(it.calendarEventId, event) }
            to?.let {
                it.account = accountName
                mLocalDBProxy.updateResource(it)
            }
            to?.resource?.id = saved.resource!!.id
        } else {

            return 0
        }

        // Alarms are linked to the resource id here, so that a later upsertAlarm stores them
        // against the correct row.
        if (to?.alarms != null) {
            val alarms = to.alarms
            for (i in alarms.indices) {
                alarms[i].parentResourceId = to.resource?.id
            }
        }
        return to?.resource?.calendarEventId
    }
}
