/*
 * Converts between ical4j calendar components and the app's transfer objects (CalendarResource,
 * ResourceTO, AlarmTO, CalendarTO), builds CalDAV REPORT and PROPFIND request bodies, and runs
 * REPORT, PUT and DELETE calls through the caldav4j HttpClient. On the read side,
 * generateCalendarQuery or generateCalendarMultiget builds a request and getCalDAVResponse
 * executes it. The resulting response enumeration then goes to getCalendarResourceFromResponse,
 * getCalendarResourceOnlyMetaData or getCollectionDataFromResponse. On the write side,
 * convertVEventFromCalendarResource and convertVAlarmFromCaslendarResource build components, and
 * updateCalendar wraps an event in a VCALENDAR and PUTs it conditionally on the stored ETag. Alarm
 * minutes and EXDATE strings use formats that the conversions in both directions share.
 */
package com.evladex.daouoffice.sync.domain

import android.text.TextUtils
import logging.Loggable
import com.evladex.daouoffice.sync.data.model.AlarmTO
import com.evladex.daouoffice.sync.data.model.CalendarResource
import com.evladex.daouoffice.sync.data.model.CalendarTO
import com.evladex.daouoffice.sync.data.model.ResourceTO
import java.io.IOException
import java.text.ParseException
import java.util.ArrayList
import java.util.Date
import java.util.Enumeration
import java.util.regex.Matcher
import java.util.regex.Pattern
import net.fortuna.ical4j.model.Calendar
import net.fortuna.ical4j.model.Component
import net.fortuna.ical4j.model.ComponentList
import net.fortuna.ical4j.model.DateList
import net.fortuna.ical4j.model.DateTime
import net.fortuna.ical4j.model.Dur
import net.fortuna.ical4j.model.Property
import net.fortuna.ical4j.model.PropertyList
import net.fortuna.ical4j.model.component.VAlarm
import net.fortuna.ical4j.model.component.VEvent
import net.fortuna.ical4j.model.component.VTimeZone
import net.fortuna.ical4j.model.parameter.Value
import net.fortuna.ical4j.model.property.Action
import net.fortuna.ical4j.model.property.CalScale
import net.fortuna.ical4j.model.property.Description
import net.fortuna.ical4j.model.property.DtEnd
import net.fortuna.ical4j.model.property.DtStart
import net.fortuna.ical4j.model.property.Duration
import net.fortuna.ical4j.model.property.ExDate
import net.fortuna.ical4j.model.property.Location
import net.fortuna.ical4j.model.property.ProdId
import net.fortuna.ical4j.model.property.RRule
import net.fortuna.ical4j.model.property.Summary
import net.fortuna.ical4j.model.property.TzId
import net.fortuna.ical4j.model.property.Uid
import net.fortuna.ical4j.model.property.Version
import org.apache.commons.httpclient.HostConfiguration
import org.apache.commons.httpclient.HttpException
import org.apache.commons.httpclient.HttpStatus
import org.apache.webdav.lib.properties.CurrentUserPrivilegeSetProperty
import org.apache.webdav.lib.properties.GetLastModifiedProperty
import org.apache.webdav.lib.util.DOMUtils
import org.apache.webdav.lib.util.QName
import org.osaf.caldav4j.CalDAVConstants
import org.osaf.caldav4j.CalDAVResource
import org.osaf.caldav4j.exceptions.CalDAV4JException
import org.osaf.caldav4j.methods.CalDAV4JMethodFactory
import org.osaf.caldav4j.methods.DeleteMethod
import org.osaf.caldav4j.methods.HttpClient
import org.osaf.caldav4j.model.request.CalDAVReportRequest
import org.osaf.caldav4j.model.request.CalendarMultiget
import org.osaf.caldav4j.model.request.CalendarQuery
import org.osaf.caldav4j.model.request.CompFilter
import org.osaf.caldav4j.model.request.PropFilter
import org.osaf.caldav4j.model.request.PropProperty
import org.osaf.caldav4j.model.request.TimeRange
import org.osaf.caldav4j.model.response.CalDAVResponse
import org.osaf.caldav4j.model.util.PropertyFactory
import org.osaf.caldav4j.util.MethodUtil
import org.w3c.dom.DOMException

/**
 * Has no instance fields; every method works only on its arguments, though several of them modify
 * the objects passed in.
 */
@Suppress("RegExpRedundantEscape")
class CaldavModel {
    /**
     * Fills only eTag, href and lastModDate; any calendar data in the response is not read.
     */
    private fun convertCalendarMetaDataFromCalDAVResponse(response: CalDAVResponse): CalendarResource {
        val tempResource = CalendarResource()
        // A response without getlastmodified, or without a parseable date, is stored as 0.
        val lastModDate = response.getProperty(QName("DAV:", "getlastmodified")) as GetLastModifiedProperty?

        tempResource.eTag = response.eTag
        tempResource.href = response.href
        tempResource.lastModDate = lastModDate?.date?.time ?: 0

        return tempResource
    }

    /**
     * Uses the first VTIMEZONE and the first VEVENT of the resource's calendar; the non-null casts
     * throw if the calendar lacks either one.
     */
    private fun convertCalendarResourceFromCalDAVResource(resource: CalDAVResource): CalendarResource {
        val tempResource = CalendarResource()
        val c = resource.calendar
        val meta = resource.resourceMetadata
        val vtz = c.getComponent("VTIMEZONE") as VTimeZone
        val vevent = c.getComponent("VEVENT") as VEvent
        val list = vevent.alarms

        tempResource.timeZoneId = getTimezoneFromComp(vtz, vevent)
        // When the event has no alarms, getAlarmFromComp returns null and null is what reaches
        // addAlarms.
        tempResource.addAlarms(getAlarmFromComp(list)?.toList())
        tempResource.resource = getResourceFromComp(vevent)
        tempResource.href = meta.href
        tempResource.eTag = meta.eTag

        return tempResource
    }

    /**
     * Turns each alarm trigger's duration into a total minute count: days times 1440 plus hours
     * times 60 plus minutes. For example, a trigger of P1DT2H30M gives 1440 + 120 + 30 = 1590.
     * Seconds and the duration's sign are not read, so only the magnitude is kept.
     */
    private fun getAlarmFromComp(list: ComponentList<VAlarm>?): MutableList<AlarmTO>? {
        // Returns null, not an empty list, for both a null and an empty alarm list.
        if (list == null || list.size <= 0) return null
        val result = ArrayList<AlarmTO>()
        for (alarm in list) {
            val tempAlarm = AlarmTO()
            val dur = alarm.trigger.duration
            val minutes = dur.minutes + (dur.hours * 60)
            val tempMinute = (dur.days * 1440) + minutes
            tempAlarm.minute = tempMinute
            result.add(tempAlarm)
        }
        return result
    }

    /**
     * The list itself must be non-null because of the !!, while null entries and entries with a
     * null href are skipped.
     */
    private fun getHrefsFromCollections(list: List<CalendarResource?>?): MutableList<String?> {
        val result = ArrayList<String?>()

        for (i in 0 until list!!.size) {
            val tempCollection = list[i] ?: continue
            val href = tempCollection.href ?: continue
            result.add(href)
        }
        return result
    }

    /**
     * Maps a VEVENT onto a ResourceTO. Each non-null cast requires SUMMARY, DESCRIPTION, DTSTART,
     * DTEND, RRULE, DURATION, UID and LOCATION to be present; a missing one throws instead of
     * leaving a field empty.
     */
    private fun getResourceFromComp(component: Component?): ResourceTO? {
        // Component 에서 선언할 수 있는 누락값 처리 필요.
        if (component == null) return null
        val result = ResourceTO()
        val summary = (component.getProperty(Property.SUMMARY) as Summary).value!!
        val description = (component.getProperty(Property.DESCRIPTION) as Description).value!!
        val start = component.getProperty(Property.DTSTART) as DtStart
        val end = component.getProperty(Property.DTEND) as DtEnd
        val rrule = component.getProperty(Property.RRULE) as RRule
        val duration = component.getProperty(Property.DURATION) as Duration
        val uuid = component.getProperty(Property.UID) as Uid
        val location = (component.getProperty(Property.LOCATION) as Location).value!!
        // Collects every EXDATE property on the event, not just the first one.
        val exceptionValue = component.getProperties<Property>(Property.EXDATE) as PropertyList<Property>
        var tempString: String
        var m: Array<out Matcher>

        // &amp; is decoded first, so text that was double-escaped, such as "&amp;lt;", ends up as
        // "<". The same three-step order is used for description and location.
        m = arrayOf(Pattern.compile("&amp;").matcher(summary))
        // Each step builds a fresh Matcher over the previous step's result, and replaceAll
        // rewrites every match. For example, "Tom &amp; Jerry &lt;3" becomes "Tom & Jerry <3".
        m[0].let {
            tempString = it.replaceAll("&")
            m = arrayOf(Pattern.compile("&lt;").matcher(tempString))
            tempString = m[0].replaceAll("<")
            val match = tempString
            m = arrayOf(Pattern.compile("&gt;").matcher(match))
            tempString = m[0].replaceAll(">")
        }
        result.summary = tempString
        m = arrayOf(Pattern.compile("&amp;").matcher(description))
        m[0].let {
            tempString = it.replaceAll("&")
            val match = tempString
            m = arrayOf(Pattern.compile("&lt;").matcher(match))
            tempString = m[0].replaceAll("<")
            m = arrayOf(Pattern.compile("&gt;").matcher(tempString))
            tempString = m[0].replaceAll(">")
        }
        result.description = tempString
        // A DATE-TIME start marks a timed event (allday 0) and a date-only start marks an all-day
        // event (allday 1); startTime is epoch milliseconds in both cases.
        when (val c = start.date) {
            is DateTime -> {
                // setUtc changes the parsed component's own date object, which the UNTIL
                // adjustment below reads back through startTime.
                c.setUtc(true)
                result.startTime = c.time
                result.allday = 0
            }
            else -> {
                result.startTime = c.time
                result.allday = 1
            }
        }
        // The end is converted the same way as the start, but allday is decided by DTSTART alone.
        when (val c = end.date) {
            is DateTime -> {
                c.setUtc(true)
                result.endTime = c.time
            }
            else -> {
                result.endTime = c.time
            }
        }
        // Stores the DURATION text as it stands, e.g. "PT1H30M", which
        // convertVEventFromCalendarResource parses again with Dur.
        result.duration = duration.value
        val recur = rrule.recur
        val until = recur.until
        // For timed events only, UNTIL keeps its calendar day but takes the start's time of day,
        // read in the device's default time zone. For example, with a 09:30:00 start, an UNTIL at
        // 00:00 becomes 09:30:00 of that same day, and it is then stored back into recur as a UTC
        // DATE-TIME.
        if (until != null) {
            if (result.allday != 1) {
                // 밀리 세컨으로 Date 를 만들었을 때 기기에 설정된 timezone이 반영되어
                // Millisecond 가 추가될 수 있음. Until 값 설정에 오류가 생길 가능성이 있음.
                val tempStart = Date(result.startTime)
                val hour = tempStart.hours
                val minute = tempStart.minutes
                val seconds = tempStart.seconds
                until.hours = hour
                until.minutes = minute
                until.seconds = seconds
                val tempDateTime = DateTime(until)
                tempDateTime.setUtc(true)
                recur.until = tempDateTime
            }
        }

        // Read after the UNTIL adjustment, because the RRULE value is rendered from its Recur and
        // so carries the adjusted UNTIL.
        result.rrule = rrule.value
        result.uuid = uuid.value
        m = arrayOf(Pattern.compile("&amp;").matcher(location))
        m[0].let {
            tempString = it.replaceAll("&")
            m = arrayOf(Pattern.compile("&lt;").matcher(tempString))
            tempString = m[0].replaceAll("<")
            m = arrayOf(Pattern.compile("&gt;").matcher(tempString))
            tempString = m[0].replaceAll(">")
        }
        result.location = tempString

        // Takes only the first date of each EXDATE property and stores it as a UTC DATE-TIME
        // string of the form yyyyMMdd'T'HHmmss'Z'; convertVEventFromCalendarResource later keeps
        // only the part before the "T".
        if (exceptionValue.size > 0) {
            val tempList = ArrayList<String>()
            exceptionValue.forEach {
                val tempDate = (it as ExDate).dates[0]
                val tempDateTime = DateTime(tempDate)
                tempDateTime.setUtc(true)
                tempList.add(tempDateTime.toString())
            }
            result.exDates = tempList
        }
        return result
    }

    /**
     * Reads TZID from the VTIMEZONE tied to DTSTART's time zone. Any failure, such as a date-only
     * or floating start with no time zone, falls back to "UTC".
     */
    private fun getTimezoneFromComp(component: Component?, vEvent: VEvent): String {
        var tzid: String

        try {
            val temp = vEvent.getProperty(Property.DTSTART) as DtStart
            val id = temp.timeZone.vTimeZone.getProperty(Property.TZID) as TzId
            tzid = id.value!!
        } catch (e: Exception) {
            tzid = "UTC"
        }
        return tzid
    }

    /**
     * Reverses getAlarmFromComp. Each minute count is split into days, hours and minutes, and all
     * three are negated so the trigger fires before the start. For example, 1590 gives days
     * 1590/60/24 = 1, hours 26 % 24 = 2 and minutes 1590 % 60 = 30, which is -P1DT2H30M. Every
     * alarm's minute must be non-null.
     */
    fun convertVAlarmFromCaslendarResource(tempResource: CalendarResource): MutableList<VAlarm> {
        val alarmList = tempResource.alarms
        val result = ArrayList<VAlarm>()

        for (i in 0 until alarmList.size) {
            val item = alarmList.get(i)
            val dur = Dur((((item.minute!! / 60) / 24) * -1), ((item.minute!! / 60) % 24) * -1, (item.minute!! % 60) * -1, 0)
            val alarm = VAlarm(dur)
            // Each alarm is given an empty DESCRIPTION together with ACTION:DISPLAY.
            alarm.properties.add(Description(""))
            alarm.properties.add(Action.DISPLAY)
            result.add(alarm)
        }
        return result
    }

    /**
     * Builds a VEVENT from the resource. The start and end come from the first matching case: a
     * timed event with a positive endTime, then a duration, then an all-day event. If none
     * matches, no DTSTART or DTEND is added. The RRULE's UNTIL is then aligned to the start, and
     * UID, LOCATION and EXDATE are added.
     */
    fun convertVEventFromCalendarResource(mCalendarResource: CalendarResource): VEvent {
        val vEvent = VEvent()
        val properties = vEvent.properties
        val resources = mCalendarResource.resource

        properties.add(Summary(resources?.summary))
        // Adds the resource's zone as a TZID property on the event and also, further down, as a
        // TZID parameter on each DTSTART and DTEND.
        properties.add(TzId(mCalendarResource.timeZoneId))

        if (resources?.description != null) {
            properties.add(Description(resources.description))
        } else {
            properties.add(Description())
        }

        var startEvent: DtStart? = null
        var endEvent: DtEnd? = null
        val tzid = net.fortuna.ical4j.model.parameter.TzId(mCalendarResource.timeZoneId)
        // When resources is null, the -1 fallback keeps this branch from running. Only a timed
        // event with a known end gets DATE-TIME start and end values taken straight from the
        // stored milliseconds.
        if ((resources?.endTime ?: -1L) > 0 && (resources == null || resources.allday != 1)) {
            startEvent = DtStart(DateTime(resources?.startTime ?: -1L), false)
            endEvent = DtEnd(DateTime(resources?.endTime ?: -1L), false)

            startEvent.parameters.add(tzid)
            endEvent.parameters.add(tzid)

            properties.add(endEvent)
            properties.add(startEvent)
        } else if (resources?.duration != null) {
            val duration = Dur(resources.duration)
            if (resources.allday == 1) {
                startEvent = DtStart(net.fortuna.ical4j.model.Date(resources.startTime), false)

                endEvent = DtEnd(net.fortuna.ical4j.model.Date(duration.getTime(Date(resources.startTime))), false)
                endEvent.parameters.add(tzid)

                properties.add(endEvent)
            } else {
                startEvent = DtStart(DateTime(resources.startTime), false)

                endEvent = DtEnd(DateTime(duration.getTime(Date(resources.startTime))), false)
                endEvent.parameters.add(tzid)

                properties.add(endEvent)
            }
            startEvent.parameters.add(tzid)
            properties.add(startEvent)
        } else if (resources != null && resources.allday == 1) {
            startEvent = DtStart(net.fortuna.ical4j.model.Date(resources.startTime), false)

            if (resources.endTime > 0) {
                endEvent = DtEnd(net.fortuna.ical4j.model.Date(resources.endTime), false)
                endEvent.parameters.add(tzid)
                properties.add(endEvent)
            } else {
                endEvent = DtEnd(net.fortuna.ical4j.model.Date(resources.startTime + (1000 * 60 * 60 * 24)), false)
                endEvent.parameters.add(tzid)
                properties.add(endEvent)

            }
            startEvent.parameters.add(tzid)
            properties.add(startEvent)
        }
        // An RRULE string that fails to parse is printed and left off the event, and the rest of
        // the event is still built.
        if (TextUtils.isEmpty(resources?.rrule).not()) {
            try {
                val rruleStr = resources?.rrule
                val rrule = RRule(rruleStr)
                val until = rrule.recur.until
                if (until != null) {
                    // For all-day events, UNTIL is reduced to a DATE so that its type matches the
                    // DATE start.
                    if (resources != null && resources.allday == 1) {
                        val tempDate = net.fortuna.ical4j.model.Date(until.time)
                        rrule.recur.until = tempDate
                    } else {
                        // For timed events, UNTIL becomes a UTC DATE-TIME. If the start's time of
                        // day is later than UNTIL's, UNTIL moves back one day. For example, an
                        // 18:00 start with UNTIL at 09:00 loses a day. Both values are read with
                        // the device's default time zone. startEvent is only set when one of the
                        // date branches above ran; otherwise the !! throws an exception that the
                        // ParseException catch does not handle.
                        val tempDate = DateTime(until.time)
                        tempDate.setUtc(true)

                        val eventStartDate = startEvent!!.date
                        var startHour = eventStartDate.hours
                        val startMin = eventStartDate.minutes

                        val endHour = tempDate.hours
                        val endMin = tempDate.minutes

                        // A midnight start is counted as hour 24, so it is always later than any
                        // UNTIL hour and always moves UNTIL back one day.
                        if (startHour == 0 && startMin == 0) startHour = 24
                        if ((startHour > endHour) || (startHour == endHour && startMin > endMin)) {
                            val tempCal = java.util.Calendar.getInstance()
                            tempCal.timeInMillis = tempDate.time
                            // add carries into the month, so the 1st moves back to the last day
                            // of the previous month.
                            tempCal.add(java.util.Calendar.DATE, -1)
                            tempDate.time = tempCal.timeInMillis
                        }

                        rrule.recur.until = tempDate
                    }
                }

                properties.add(rrule)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        if (resources?.uuid != null) {
            val uid = Uid(resources.uuid)
            properties.add(uid)
        }

        // LOCATION and DESCRIPTION are always present, empty when the resource has none, while UID
        // is added only when a uuid exists.
        if (resources?.location != null) {
            properties.add(Location(resources.location))
        } else {
            properties.add(Location())
        }
        // Each string is cut at the first "T" and parsed as a DATE, so yyyyMMdd'T'HHmmss'Z'
        // becomes a whole-day exclusion and the time of day is lost. Each date becomes its own
        // EXDATE property, and any entry that fails to parse is printed and skipped.
        if (resources?.exDates != null) {
            if (resources.exDates!!.size > 0) {
                val list = PropertyList<Property>()
                resources.exDates!!.forEach {
                    try {
                        val tempDate = it.split("T")[0]
                        val date = net.fortuna.ical4j.model.Date(tempDate)
                        val dates = DateList(Value.DATE).apply { add(date) }
                        val exDate = ExDate(dates)
                        list.add(exDate)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                properties.addAll(list)
            }
        }
        return vEvent
    }

    /**
     * Sends DELETE for the path using the client's own host configuration; HttpException and
     * IOException from the call reach the caller.
     */
    @Throws(HttpException::class, IOException::class)
    fun deleteCalendar(mHttpClient: HttpClient, factory: CalDAV4JMethodFactory?, path: String?): Boolean {
        val delMethod = DeleteMethod(path)
        mHttpClient.executeMethod(mHttpClient.hostConfiguration, delMethod)

        // 200 OK, 202 Accepted and 204 No Content count as success; any other status returns false.
        return delMethod.statusCode == 204 || delMethod.statusCode == 200 || delMethod.statusCode == 202
    }

    /**
     * Asks for the ETag, last-modified time and full calendar data of each listed href, with "C"
     * and "D" as the CalDAV and DAV: prefixes. A null list throws in getHrefsFromCollections.
     */
    fun generateCalendarMultiget(list: List<CalendarResource?>?): CalendarMultiget {
        val multiget = CalendarMultiget("C", "D")
        multiget.addProperty(CalDAVConstants.PROP_GETETAG)
        multiget.addProperty("DAV:", "D", "getlastmodified")
        multiget.addProperty("urn:ietf:params:xml:ns:caldav", "C", "calendar-data")
        multiget.hrefs = getHrefsFromCollections(list)

        return multiget
    }

    /**
     * Nests a VEVENT comp-filter inside a VCALENDAR comp-filter. The DTSTAMP prop-filter is added
     * only when useDtStamp is true and both of its bounds are set, and the time-range is added
     * only when both range bounds are set. A filter with one missing bound is left out entirely.
     * setUtc changes the DateTime objects the caller passed in.
     */
    @Suppress("SameParameterValue")
    fun generateCalendarQuery(dtStampStart: DateTime?, dtStampEnd: DateTime?, rangeStart: DateTime?, rangeEnd: DateTime?, useDtStamp: Boolean): CalendarQuery {
        val result = CalendarQuery("C", "D")
        result.addProperty(CalDAVConstants.PROP_GETETAG)
        result.addProperty("DAV:", "D", "getlastmodified")
        result.addProperty("urn:ietf:params:xml:ns:caldav", "C", "calendar-data")
        val calfilter = CompFilter("C")
        calfilter.name = "VCALENDAR"
        val compFilter = CompFilter("C")
        compFilter.name = "VEVENT"

        if (useDtStamp && dtStampStart != null && dtStampEnd != null) {
            val propFilter = PropFilter("C")
            propFilter.name = "DTSTAMP"
            dtStampStart.setUtc(true)
            dtStampEnd.setUtc(true)
            propFilter.setTimeRange(dtStampStart, dtStampEnd)

            compFilter.addPropFilter(propFilter)
        }
        if (rangeStart != null && rangeEnd != null) {
            rangeStart.setUtc(true)
            rangeEnd.setUtc(true)
            val timeRang = TimeRange("C", rangeStart, rangeEnd)
            compFilter.timeRange = timeRang
        }

        calfilter.addCompFilter(compFilter)
        result.compFilter = calfilter

        return result
    }

    /**
     * Wraps each response in a CalDAVResource; null responses, and any response whose wrapping
     * throws, are dropped without being logged.
     */
    fun getCalDAVResourcesFromCalDAVResponse(responseEnum: Enumeration<CalDAVResponse>): List<CalDAVResource> {
        val result = ArrayList<CalDAVResource>()
        while (responseEnum.hasMoreElements()) {
            try {
                val tempResponse = responseEnum.nextElement()
                if (tempResponse != null) {
                    val tempResource = CalDAVResource(tempResponse)
                    result.add(tempResource)
                }
            } catch (e: Exception) {
            }
        }
        return result
    }

    /**
     * Runs a REPORT with the given request and returns the multistatus responses, or null if the
     * status is above 299 or the call throws.
     */
    @Suppress("DEPRECATION")
    fun getCalDAVResponse(path: String?, httpClient: HttpClient, request: CalDAVReportRequest?, mMethodFactory: CalDAV4JMethodFactory, configuration: HostConfiguration?): Enumeration<CalDAVResponse>? {
        val method = mMethodFactory.createCalDAVReportMethod()
        method.path = path
        method.setReportRequest(request)

        return runCatching {
            httpClient.executeMethod(configuration, method)
            Loggable.debug(TAG, "getCalDAVResponse, statusCode=${method.statusCode}")
            // runCatching is inline, so this return leaves getCalDAVResponse itself rather than
            // only the lambda.
            if (method.statusCode > 299) return null
            method.responses
        }.onSuccess {
            return it
        }.onFailure {
            Loggable.error(TAG, "getCalDAVResponse exception=$it")
            return null
        }.getOrNull()
    }

    /**
     * Drains the enumeration into a list and hands it to CalDAVResourcePutter, returning that
     * parser's result as a mutable list. A null or empty enumeration yields a new empty list.
     */
    fun getCalendarResourceFromResponse(enumeration: Enumeration<CalDAVResponse>?): MutableList<CalendarResource> {
        val startTime = System.currentTimeMillis()
        val temp = ArrayList<CalDAVResponse>()

        Loggable.debug(TAG, "데이터 파싱 시작")
        if (enumeration == null) {
            Loggable.debug(TAG, "데이터 파싱 완료 : 소요 시간 - ${System.currentTimeMillis() - startTime}")
            return ArrayList()
        }
        while (enumeration.hasMoreElements()) {
            temp.add(enumeration.nextElement())
        }
        if (temp.size > 0) {
            val tempParser = CalDAVResourcePutter(temp)
            Loggable.debug(TAG, "데이터 파싱 완료 : 소요 시간 - ${System.currentTimeMillis() - startTime}")
            return tempParser.execute().toMutableList()
        }
        Loggable.debug(TAG, "데이터 파싱 완료 : 소요 시간 - ${System.currentTimeMillis() - startTime}")
        return ArrayList()
    }

    /**
     * Builds one metadata-only CalendarResource per response, so hrefs, ETags and modification
     * times can be compared without parsing any event data.
     */
    fun getCalendarResourceOnlyMetaData(responses: Enumeration<CalDAVResponse>): MutableList<CalendarResource> {
        val result = mutableListOf<CalendarResource>()
        while (responses.hasMoreElements()) {
            val response = responses.nextElement()
            result.add(convertCalendarMetaDataFromCalDAVResponse(response))
        }
        return result
    }

    /**
     * Reads a PROPFIND response built from getPathPropProperty's property set. The getlastmodified
     * and privilege-set casts, and the later element reads, require each property to be present,
     * or else the method throws.
     */
    fun getCollectionDataFromResponse(response: Enumeration<CalDAVResponse>, rootPath: String): MutableList<CalendarTO> {
        val result = ArrayList<CalendarTO>()
        val qName = QName("DAV:", "iscollection")
        val qNameForGetLastModified = QName("DAV:", "getlastmodified")
        val qNameForCurrentUserPrivilegeSet = QName("DAV:", "current-user-privilege-set")
        while (response.hasMoreElements()) {
            val tempResponse = response.nextElement()
            val tempTO = CalendarTO()
            val etag = tempResponse.getProperty(CalDAVConstants.QNAME_GETETAG)
            val displayName = tempResponse.getProperty(CalDAVConstants.QNAME_DISPLAYNAME)
            val isCollection = tempResponse.getProperty(qName)
            val lastModifiedDate = tempResponse.getProperty(qNameForGetLastModified) as GetLastModifiedProperty
            val privilegeSet = tempResponse.getProperty(qNameForCurrentUserPrivilegeSet) as CurrentUserPrivilegeSetProperty

            // 현재 path 에 대한 collection 정보가 응답에 포함되는 경우 제거.
            if (isCollection.element.textContent == "0" || rootPath == tempResponse.href) {
                continue
            }
            // 현재 사용자의 권한이 write 권한인지 판단.
            tempTO.isWritable = DOMUtils.getElementsByTagNameNS(privilegeSet.element, "write-content", "DAV:").length == 1
            tempTO.displayName = displayName.element.textContent
            tempTO.eTag = etag.element.textContent
            tempTO.href = (tempResponse.href)

            try {
                // A missing date gives 0, while a DOMException is printed and leaves lastModDate
                // at its default.
                tempTO.lastModDate = lastModifiedDate.date?.time ?: 0
            } catch (e: DOMException) {
                e.printStackTrace()
            }
            result.add(tempTO)
        }
        return result
    }

    /**
     * Builds a propfind asking for iscollection, getetag and getlastmodified. On a
     * CalDAV4JException the error is printed and whatever was built is returned, which is null if
     * creating propfind itself failed.
     */
    fun getMetaDataProperty(): PropProperty? {
        var propFind: PropProperty? = null
        try {
            propFind = PropertyFactory.createProperty("propfind")
            val prop = PropertyFactory.createProperty("prop")
            val iscollection = PropProperty("DAV:", "D", "iscollection")
            val eTag = PropProperty("DAV:", "D", "getetag")
            val lastModDate = PropProperty("DAV:", "D", "getlastmodified")
            prop.addChild(iscollection)
            prop.addChild(eTag)
            prop.addChild(lastModDate)
            propFind.addChild(prop)
        } catch (e: CalDAV4JException) {
            e.printStackTrace()
        }
        return propFind
    }

    /**
     * Same as getMetaDataProperty, but also asks for displayname and current-user-privilege-set,
     * which getCollectionDataFromResponse reads.
     */
    fun getPathPropProperty(): PropProperty? {
        var propFind: PropProperty? = null
        try {
            propFind = PropertyFactory.createProperty("propfind")
            val prop = PropertyFactory.createProperty("prop")
            val displayName = PropProperty("DAV:", "D", "displayname")
            val iscollection = PropProperty("DAV:", "D", "iscollection")
            val eTag = PropProperty("DAV:", "D", "getetag")
            val lastModDate = PropProperty("DAV:", "D", "getlastmodified")
            val privilegeSet = PropProperty("DAV:", "D", "current-user-privilege-set")

            prop.addChild(iscollection)
            prop.addChild(displayName)
            prop.addChild(eTag)
            prop.addChild(lastModDate)
            prop.addChild(privilegeSet)

            propFind.addChild(prop)
        } catch (e: CalDAV4JException) {
            e.printStackTrace()
        }
        return propFind
    }

    /**
     * Appends the resource to bucket i, creating the bucket on first use, and returns the same map
     * it was given, now changed.
     */
    fun putComparedCalendarResource(sortedData: MutableMap<Int, MutableList<CalendarResource>>, i: Int, resource: CalendarResource): MutableMap<Int, MutableList<CalendarResource>> {
        if (sortedData[i] == null) {
            sortedData[i] = mutableListOf()
        }
        sortedData[i]!!.add(resource)
        return sortedData
    }

    /**
     * Same grouping as putComparedCalendarResource, but for CalendarTO collections.
     */
    fun putComparedCollection(sortedData: MutableMap<Int, MutableList<CalendarTO>>, i: Int, collection: CalendarTO): MutableMap<Int, MutableList<CalendarTO>> {
        if (sortedData[i] == null) {
            sortedData[i] = mutableListOf()
        }
        sortedData[i]!!.add(collection)
        return sortedData
    }

    /**
     * Matches entries by href and returns the matched entries from fullDataList, removing each
     * matched pair from both input lists. For example, list [A(h1), B(h2)] and full [A'(h1),
     * C(h3)] return [A'] and leave list [B] and full [C]. TextUtils.equals counts two null hrefs
     * as equal. A null list returns a new empty list and leaves fullDataList unchanged.
     */
    fun replaceEqualData(list: MutableList<CalendarResource>?, fullDataList: MutableList<CalendarResource>): MutableList<CalendarResource> {
        if (list == null) {
            return mutableListOf()
        }
        val equalArr = mutableListOf<CalendarResource>()

        for (i in list.size - 1 downTo 0) {
            val r = list[i]
            for (s in fullDataList.size - 1 downTo 0) {
                val fullR = fullDataList[s]
                if (TextUtils.equals(r.href, fullR.href)) {
                    equalArr.add(fullR)
                    list.remove(r)
                    fullDataList.remove(fullR)
                }
            }
        }
        return equalArr
    }

    /**
     * Wraps the event in a VCALENDAR with PRODID, VERSION 2.0 and GREGORIAN and PUTs it to the
     * resource's href. It returns true on success and false on any other status, while
     * HttpException and IOException reach the caller.
     */
    @Throws(HttpException::class, IOException::class)
    fun updateCalendar(mHttpClient: HttpClient, mMethodFactory: CalDAV4JMethodFactory, event: VEvent?, tempResource: CalendarResource): Boolean {
        val calendar = Calendar()
        calendar.run {
            properties.add(ProdId("-//OSAF//NONSGML CalDAV4j Client//EN"))
            properties.add(Version.VERSION_2_0)
            properties.add(CalScale.GREGORIAN)
            components.add(event)
        }
        val putMethod = mMethodFactory.createPutMethod()

        putMethod.addEtag(tempResource.eTag)
        putMethod.setPath(tempResource.href)
        // Makes the PUT conditional on the stored ETag, so a server copy changed since that ETag
        // was read gets 412 Precondition Failed, and the method returns false.
        putMethod.setIfMatch(true)
        putMethod.setRequestBody(calendar)

        mHttpClient.executeMethod(mHttpClient.hostConfiguration, putMethod)

        // HttpStatus.SC_MULTI_STATUS is 207, so statuses such as 201 Created and 204 No Content
        // count as success. A returned non-empty ETag replaces the stored one, ready for the next
        // conditional PUT.
        return if (putMethod.statusCode < HttpStatus.SC_MULTI_STATUS) {
            val header = putMethod.getResponseHeader("ETag")
            val eTag = header?.value
            if (!TextUtils.isEmpty(eTag)) tempResource.eTag = eTag
            true
        } else {
            try {
                // StatusToExceptions turns the failed status into a CalDAV4JException, which is
                // printed here rather than passed on.
                MethodUtil.StatusToExceptions(putMethod)
            } catch (e: CalDAV4JException) {
                e.printStackTrace()
            }
            false
        }
    }

    /**
     * TAG is the tag on every Loggable message this class writes.
     */
    companion object {
        private const val TAG = "GO_SYNC"
    }
}
