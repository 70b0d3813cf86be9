/*
 * Holds the state behind a "today" dashboard screen: per-section loading flags, cached section
 * lists, and LiveData or one-shot events that a view observes. Creating the instance launches a
 * location-agreement check, which stores the server's GPS agreement in feature preferences and
 * then runs checkGpsAgree. fetchMenuDetails takes the menu entries, starts one coroutine per
 * recognized app name, and always follows with a header load. The GPS flow asks for location
 * permissions through permissionList, reads the last known location and reports back through
 * callbacks. The menu and URL methods emit company id and URL pairs through companyUrl.
 */
package app.dialog3

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.api.AuthRepository
import app.common.StatusException
import app.logging.LogWriter
import app.notification.showEtcNotification
import app.permission.PermissionUtil
import app.permission.SingleLiveEvent
import app.today.repository.TodayRepository
import app.viewmodel2.BaseViewModel
import auth.domain.ChangeCompanyUseCase
import auth.domain.CheckSessionAliveUseCase
import auth.domain.SaveSyncAccountUseCase
import com.evladex.daouoffice.R
import com.evladex.daouoffice.today.data.GPSInfoService
import com.evladex.daouoffice.today.data.model.CalendarEvent
import com.evladex.daouoffice.today.data.model.Mail
import com.evladex.daouoffice.today.data.model.TodayMenuDetail
import com.evladex.daouoffice.today.presentation.model.TodayApprovalViewData
import com.evladex.daouoffice.today.presentation.model.TodayBoardViewData
import com.evladex.daouoffice.today.presentation.model.TodayCommunityViewData
import com.evladex.daouoffice.today.presentation.model.TodayEhrViewData
import com.evladex.daouoffice.today.presentation.model.TodayHeaderViewData
import com.evladex.daouoffice.today.presentation.model.TodayReportViewData
import com.evladex.daouoffice.today.presentation.model.TodaySurveyViewData
import com.evladex.daouoffice.today.presentation.model.TodayTaskViewData
import daou.common.repository.CommonRepository
import setting.SettingRepository
import today.domain.GetTodayApprovalInfoUseCase
import today.domain.GetTodayBoardInfoUseCase
import today.domain.GetTodayCommunityListUseCase
import today.domain.GetTodayEhrInfoUseCase
import today.domain.GetTodayHeaderUseCase
import today.domain.GetTodayReportInfoUseCase
import today.domain.GetTodaySurveyInfoUseCase
import today.domain.GetTodayTaskInfoUseCase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Many collaborators are internal rather than private, so module code that is handed this instance
 * can reach them, such as the community and approval list helpers built in fetchMenuDetails.
 */
class TodayViewModel(
    internal val context: Context,
    val commonRepository: CommonRepository,
    val todayRepository: TodayRepository,
    private val settingRepository: SettingRepository,
    val authRepository: AuthRepository,
    internal val getTodayHeaderInfo: GetTodayHeaderUseCase,
    internal val getTodayEhrInfo: GetTodayEhrInfoUseCase,
    internal val getTodayBoardInfo: GetTodayBoardInfoUseCase,
    internal val getTodayApprovalInfo: GetTodayApprovalInfoUseCase,
    internal val getTodayReportInfo: GetTodayReportInfoUseCase,
    internal val getTodaySurveyInfo: GetTodaySurveyInfoUseCase,
    internal val getTodayTaskInfo: GetTodayTaskInfoUseCase,
    internal val getTodayCommunityInfo: GetTodayCommunityListUseCase,
    private val checkSessionAliveUseCase: CheckSessionAliveUseCase,
    internal val companyChangeUseCase: ChangeCompanyUseCase,
    internal val saveSyncAccountUseCase: SaveSyncAccountUseCase,
) : BaseViewModel() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    // The setter keeps its Kotlin name; on the JVM it must not take BaseViewModel.setLoading's name.
    @set:JvmName("setIsLoading")
    var isLoading = false
    /**
     * These flags are plain vars, not LiveData, so a reader only sees the value at the moment it
     * reads and gets no change notification.
     */
    var isRefreshing = false
    var isCheckingSession = false
    var isAgreeGps = false
    var isLoadingBoard = false
    var isLoadingApproval = false
    var isLoadingReport = false
    var isLoadingSurvey = false
    var isLoadingTask = false
    var isLoadingCommunity = false
    var isLoadingMail = false
    var isLoadingCalendar = false
    var isLoadingEhr = false

    var isReadNotified = false
    var isGpsSuccess = false
    var isGpsFailed = false

    var isCompanyChanged = false
    var isSessionAlive = false


    /**
     * Each public name is the same SingleLiveEvent object as its backing field, not a read-only
     * view, so anything holding the public name can post to it too.
     */
    val toastMessageData = SingleLiveEvent<String>()
    val toastMessage = toastMessageData

    /**
     * The pair carries the current user's company id first and the full URL to open second. All
     * three menu or URL methods below emit through it.
     */
    private val _company = SingleLiveEvent<Pair<Long, String>>()
    val companyUrl = _company

    val gpsPermissionsData = SingleLiveEvent<List<String>>()
    val gpsPermissions = gpsPermissionsData

    private val _reload = SingleLiveEvent<Any>()
    val reload = _reload

    /**
     * The first value is the cloud build flag and the second is whether the location agreement
     * notice was already read. Both are set together by loadGpsAgreeState.
     */
    private val _loadGpsAgreeState = SingleLiveEvent<Pair<Boolean, Boolean>>()
    val gpsAgreeState = _loadGpsAgreeState

    internal val menuRefreshData = SingleLiveEvent<Any>()
    val menuRefresh = menuRefreshData

    /**
     * checkGpsAgree sets this to null when neither the GPS nor the network location provider is
     * enabled.
     */
    private val _loadGPSData = SingleLiveEvent<Any>()
    val gpsLocation = _loadGPSData

    val headerData = SingleLiveEvent<Any>()
    val header = headerData

    /**
     * Receives both location permission names whenever either is denied. A view is expected to
     * request them and then retry.
     */
    private val _permissionList = SingleLiveEvent<List<String>>()
    val permissionList = _permissionList

    internal val boardData = SingleLiveEvent<Any>()
    val board = boardData
    /**
     * This getter returns boardData itself, so writes through either name reach the same
     * observers.
     */
    internal val _liveData get() = boardData

    internal val approvalData = SingleLiveEvent<Any>()
    val approval = approvalData

    internal val sessionExpiredData = SingleLiveEvent<Int>()
    val sessionExpired = sessionExpiredData

    val errorData = SingleLiveEvent<Unit>()
    val error = errorData

    /**
     * Each MutableLiveData is exposed through a LiveData-typed property so that outside callers
     * cannot set it.
     */
    internal val headerLiveData = MutableLiveData<TodayHeaderViewData>()
    val headerLive: LiveData<TodayHeaderViewData> = headerLiveData

    internal val refreshingLiveData = MutableLiveData<Boolean>(false)
    val refreshing: LiveData<Boolean> = refreshingLiveData

    internal val menuLiveData = MutableLiveData<List<TodayMenuDetail>>(emptyList())
    val menuLive: LiveData<List<TodayMenuDetail>> = menuLiveData

    val ehrLiveData = MutableLiveData<TodayEhrViewData>()
    val ehrLive: LiveData<TodayEhrViewData> = ehrLiveData
    /**
     * This is another read-only view of ehrLiveData, evaluated on each access.
     */
    val ehrDisplayData: LiveData<TodayEhrViewData> get() = ehrLiveData

    /**
     * These are declared as read-only Lists even though they start as mutable lists. Callers
     * replace a whole list by reassigning it rather than editing it in place.
     */
    var calendarEvents: List<CalendarEvent> = mutableListOf()
    var mailList: List<Mail> = mutableListOf()
    var boardList: List<TodayBoardViewData> = mutableListOf()
    var approvalList: List<TodayApprovalViewData> = mutableListOf()
    var reportList: List<TodayReportViewData> = mutableListOf()
    var surveyList: List<TodaySurveyViewData> = mutableListOf()
    var taskList: List<TodayTaskViewData> = mutableListOf()
    var communityList: List<TodayCommunityViewData> = mutableListOf()

    internal val gpsAgreeLiveData = MutableLiveData<Boolean>(false)
    val gpsAgreeLive: LiveData<Boolean> = gpsAgreeLiveData

    internal val readNotifiedLiveData = MutableLiveData<Boolean>(false)
    val readNotifiedLive: LiveData<Boolean> = readNotifiedLiveData

    /**
     * The font scale is read from preferences once, at construction. A later preference change
     * only shows up if something posts it here.
     */
    internal val fontScaleLiveData =
        MutableLiveData<Float>(commonRepository.getFeaturePreference().fontScale)
    val fontScaleLive: LiveData<Float> = fontScaleLiveData

    /**
     * Starting this at construction means the GPS agreement state is refreshed every time the view
     * model is created, before any screen action.
     */
    init {
        launch(context = EmptyCoroutineContext) {
            requestAgreementLocation()
        }
    }

    /**
     * Returns true only when the use case reports code 200. Any other code posts an empty message
     * and returns false. A StatusException is logged and handed to handleResponse, and false is
     * returned. Other exception types are not caught and reach the caller.
     */
    suspend fun checkSessionAlive(): Boolean {
        return try {
            LogWriter.info("F", "Check session Alive, Before Company Change")
            val resultCode = checkSessionAliveUseCase.checkSessionAlive()
            if (resultCode == 200) {
                true
            } else {
                postEmptyMessage()
                false
            }
        } catch (e: StatusException) {
            LogWriter.error("F", "Session Alive check Fail. code: ${e.statusResponse.code}, msg: ${e.statusResponse.message}, ${e.printStackTrace()}")
            e.statusResponse.apply { handleResponse(this) }
            false
        }
    }


    /**
     * Uses the default locale and time zone, so the result is the device's local calendar day in
     * yyyy-MM-dd form.
     */
    fun todayDate(): String {
        val today = Date(System.currentTimeMillis())
        val simpleDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return simpleDate.format(today)
    }

    /**
     * Formats the current instant with milliseconds and a zone offset in the default zone. If the
     * text from index 26 onward has no colon, a colon is spliced in at index 26.
     */
    fun currentDateTimeIso(): String {
        val calendar = Calendar.getInstance()
        val defaultTimeZone = TimeZone.getDefault()
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone(defaultTimeZone.id)
        }
        val strDate = df.format(Date(calendar.timeInMillis))
        val isoTimeZone = strDate.substring(26)
        return if (isoTimeZone.contains(":")) {
            strDate
        } else {
            strDate.substring(0, 26) + ":" + isoTimeZone
        }
    }

    /**
     * Calendar.add rolls over month and year boundaries, so on the first of a month the result is
     * the last day of the previous month.
     */
    fun yesterdayDate(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, -1)
        val defaultTimeZone = TimeZone.getDefault()
        val df = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone(defaultTimeZone.id)
        }
        return df.format(calendar.time)
    }

    /**
     * Matching ignores case because the name is uppercased with Locale.ROOT; for example "Mail"
     * selects the MAIL branch. Unknown names are skipped. Each match launches its own coroutine,
     * so the section loads run concurrently, and a duplicated entry starts a duplicate load.
     */
    fun fetchMenuDetails(data: List<TodayMenuDetail>) {
        data.forEach { item ->
            when (item.appName.uppercase(Locale.ROOT)) {
                "REPORT" -> launch(EmptyCoroutineContext) {
                    getReportList()
                }

                "SURVEY" -> launch(EmptyCoroutineContext) {
                    getSurveyList()
                }

                "EHR" -> launch(EmptyCoroutineContext) {
                    getEhrInfo()
                }

                "MAIL" -> launch(EmptyCoroutineContext) {
                    getMailList()
                }

                "TASK" -> launch(EmptyCoroutineContext) {
                    getTaskList()
                }

                "BOARD" -> launch(EmptyCoroutineContext) {
                    getBoardList()
                }

                "CALENDAR" -> launch(EmptyCoroutineContext) {
                    getCalendarList()
                }

                "COMMUNITY" -> launch(EmptyCoroutineContext) {
                    // Community and approval loading go through helper objects that receive this
                    // view model, not through a member suspend function.
                    CommunityListCoroutine(this@TodayViewModel).run()
                }

                "APPROVAL" -> launch(EmptyCoroutineContext) {
                    ApprovalListCoroutine(this@TodayViewModel).run()
                }

                else -> {}
            }
        }
        // The header load sits outside the loop, so it runs even when the menu list is empty or
        // has no recognized entries.
        launch(EmptyCoroutineContext) {
            getHeaderInfo()
        }
    }

    /**
     * Nothing is shown unless the user agreed to GPS collection and the cloud build flag is set.
     * regType is parsed as a timestamp. On API 24 and later the pattern accepts an ISO offset such
     * as +09:00; older versions use a pattern without any zone.
     */
    fun showGpsNotification(isSuccess: Boolean, regType: String?) {
        if (!commonRepository.getFeaturePreference().isAgreeGpsCollect) return
        if (!commonRepository.getBuildConfig().isDaouOfficeCloud) return

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val dateTimeFormat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
        } else {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
        }
        val calendar = Calendar.getInstance()
        // The parsed instant is placed in a Calendar in the device's default zone, so the fields
        // below are local time even when the text carried a different offset.
        calendar.time = dateTimeFormat.parse(regType)
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based
        val month = calendar[Calendar.MONTH] + 1
        // Month and day stay unpadded while hour and minute are zero-padded, so 8:05 renders as
        // "08:05".
        val date = calendar[Calendar.DATE]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val min = calendar[Calendar.MINUTE]

        val sessionPreference = commonRepository.getSessionPreference()
        // The two branches differ only in the first string resource. Both append the same detail
        // line with the timestamp and company name.
        if (isSuccess) {
            val desc = context.getString(R.string.attendance_check_success, sessionPreference.getCurrentUserCompanyName()) +
                "\n" +
                context.getString(R.string.attendance_check_detail, "$year.$month.$date ${"%02d".format(hour)}:${"%02d".format(min)}", sessionPreference.getCurrentUserCompanyName())
            showEtcNotification(notificationManager, context, sessionPreference.currentUserName, desc)
        } else {
            val desc = context.getString(R.string.attendance_check_fail, sessionPreference.getCurrentUserCompanyName()) +
                "\n" +
                context.getString(R.string.attendance_check_detail, "$year.$month.$date ${"%02d".format(hour)}:${"%02d".format(min)}", sessionPreference.getCurrentUserCompanyName())
            showEtcNotification(notificationManager, context, sessionPreference.currentUserName, desc)
        }
    }

    /**
     * Does nothing when mobile attendance is off. A failed response or a StatusException turns GPS
     * collection agreement off locally. Only a successful response updates the stored contract
     * URL, agreement and agreement time, and then runs checkGpsAgree with no-op callbacks.
     */
    private suspend fun requestAgreementLocation() {
        if (!commonRepository.getAuthLocalDataSource().useMobileAttend) return
        try {
            val response = authRepository.getAgreementGps()
            if (!response.isSuccess) {
                commonRepository.getFeaturePreference().isAgreeGpsCollect = false
                return
            }
            // Store the server-side agreement state before checking GPS
            val featurePreference = commonRepository.getFeaturePreference()
            featurePreference.gpsContractUrl = response.data.contractUrl
            featurePreference.isAgreeGpsCollect = response.data.agreement
            // The agreement time is stored only when the user agreed. Otherwise it is cleared to
            // an empty string, so a stale time never stays behind after a withdrawal.
            featurePreference.agreementGpsAt = if (response.data.agreement) response.data.agreedAt else ""
            checkGpsAgree(true, {}, {})
        } catch (e: StatusException) {
            LogWriter.error("F", "requestAgreementLocation fail reason $e")
            commonRepository.getFeaturePreference().isAgreeGpsCollect = false
            handleResponse(e.statusResponse)
        }
    }

    /**
     * Reads the cloud build flag and the notice-read flag and emits them together as one pair.
     */
    fun loadGpsAgreeState() {
        val isLoadMyCloud = commonRepository.getBuildConfig().isDaouOfficeCloud
        val isReadNotified = commonRepository.getFeaturePreference().isReadNotifiedAgreementLocation
        _loadGpsAgreeState.value = Pair(isLoadMyCloud, isReadNotified)
    }

    /**
     * When GPS attendance is off, onSuccess runs at once with zero coordinates. Otherwise, if any
     * location permission is denied, the permission list is emitted and neither callback runs.
     * With no provider enabled, a null location is emitted. Otherwise the last known location goes
     * to LocationCallbackHandler, and a failure only removes location updates.
     */
    fun checkGpsAgree(
        isFollowReadNotifiedAgreementLocation: Boolean,
        onSuccess: ((Array<Double>) -> Unit),
        onCompleteIfNeed: () -> Unit,
    ) {
        // This value is read only for the log line. The branch below reads the setting again.
        val useGpsAttend = commonRepository.getAuthLocalDataSource().useGpsAttend
        val featurePreference = commonRepository.getFeaturePreference()
        LogWriter.info("F", "checkGpsAgree useGpsAttend=$useGpsAttend, isAgreeGpsCollect=${featurePreference.isAgreeGpsCollect}, " +
                "isReadNotifiedAgreementLocation=${featurePreference.isReadNotifiedAgreementLocation}, isFollowReadNotifiedAgreementLocation=$isFollowReadNotifiedAgreementLocation")

        if (commonRepository.getAuthLocalDataSource().useGpsAttend) {
            val locationPermits = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            if (PermissionUtil.anyDenied(context, locationPermits)) {
                _permissionList.value = locationPermits.asList()
                return
            }

            val helper = GPSInfoService(context)
            val gpsEnabled = helper.gpsEnabled
            val locationClient = helper.fusedLocationClient

            if (!gpsEnabled && !helper.networkEnabled) {
                _loadGPSData.value = null
                locationClient.removeLocationUpdates(helper.locationCallback)
            } else {
                val locationCallback = LocationCallbackHandler(onCompleteIfNeed, helper, this, onSuccess, isFollowReadNotifiedAgreementLocation)
                locationClient.lastLocation
                    .addOnSuccessListener { locationCallback(it) }
                    .addOnFailureListener { e -> e.printStackTrace(); locationClient.removeLocationUpdates(helper.locationCallback) }
            }
        } else {
            // Both coordinates are zero, so a caller receives a fixed placeholder position when
            // GPS attendance is disabled.
            val lngLat = arrayOf(0.0, 0.0)
            onSuccess(lngLat)
        }
    }

    /**
     * The path is appended to the base URL with no separator added, so url must fit the end of the
     * base as given.
     */
    fun postCompanyUrl(url: String) {
        val urlFireBase = commonRepository.buildBaseUrl()
        val companyUrl = urlFireBase + url
        _company.value = Pair(
            commonRepository.getSessionPreference().currentUserCompanyId,
            companyUrl
        )
    }

    // 카드의 항목이나 앱 메뉴를 현재 회사의 웹 메뉴로 연다
    fun openMenu(location: String) {
        postCompanyUrl(location)
    }

    /**
     * Goes through openMenu(location) to postCompanyUrl, so the same base URL prefix applies.
     */
    fun openUrl(url: String) = openMenu(url)

    /**
     * Unlike postCompanyUrl, this uses the caller's prefix and not the repository's base URL. For
     * example, appName "MAIL" gives urlPrefix + "app/mail", so the prefix needs its own trailing
     * slash.
     */
    fun openMenu(appName: String, urlPrefix: String) {
        _company.value = Pair(
            commonRepository.getSessionPreference().currentUserCompanyId,
            urlPrefix + "app/" + appName.lowercase(Locale.ROOT)
        )
    }

    /**
     * The server is contacted only when agreeing. Declining just marks the notice as read and
     * leaves the stored agreement unchanged. A non-success response shows "[code]message" and
     * still marks the notice read. A StatusException skips that flag, so the notice counts as
     * unread.
     */
    fun setGpsCollectAgree(isAgreementGps: Boolean) {
        LogWriter.debug("F", "setGpsCollectAgree isAgree=$isAgreementGps", false)
        launch(EmptyCoroutineContext) {
            try {
                if (isAgreementGps) {
                    val response = settingRepository.setAgreementGPS(isAgreementGps)
                    if (response.isSuccess) {
                        LogWriter.debug("F", "setAgreementGPS result.data=${response.data}", false)
                        commonRepository.getFeaturePreference().isAgreeGpsCollect = true
                        commonRepository.getFeaturePreference().agreementGpsAt = response.data.agreedAt
                    } else {
                        postStringMessage("[${response.code}]${response.message}")
                    }
                }
                commonRepository.getFeaturePreference().isReadNotifiedAgreementLocation = true
            } catch (e: StatusException) {
                e.statusResponse.apply { handleResponse(this) }
            }
        }
    }
}
