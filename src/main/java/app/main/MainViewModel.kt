/*
 * Holds the main screen's state. On creation it syncs the base configuration when auto login
 * started, loads the channel, picked and slide menus into LiveData, and reads the action carried
 * by the launch intent. Screens then drive it through launchUrl, openAppPath and the active-menu
 * setters, which rewrite the menu lists so that the selected bottom tab or slide entry carries an
 * active flag. findActiveMenuId reads that flag back when the menus reload. Results reach the
 * views through MutableLiveData states and SingleLiveEvent signals, and the session, badge,
 * re-login and popup-notice work runs in suspend functions or in blocks passed to launch.
 */
package app.main

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.api.AuthRepository
import app.common.StatusException
import app.feed.category.FeedCategory
import app.feed.category.LinkCategory
import app.feed.category.OrganizationCategory
import app.feed.category.WebCategory
import app.logging.LogWriter
import app.main.repository.MainRepository
import app.mapper.MenuNotificationCountMapper
import app.mapper.MenuNotificationListMapper
import app.menu.BottomTabItem
import app.menu.ChannelMenu
import app.menu.MenuViewData
import app.permission.SingleLiveEvent
import app.viewmodel2.BaseViewModel
import com.evladex.daouoffice.R
import auth.domain.CheckDomainUseCase
import auth.domain.CheckSessionAliveUseCase
import auth.domain.ReLoginUseCase
import auth.domain.SkipUpdateLoginUseCase
import auth.domain.SyncBaseConfigService
import com.evladex.daouoffice.auth.domain.model.UpdateDialogData
import com.evladex.daouoffice.main.constant.ActionToMain
import com.evladex.daouoffice.main.presentation.model.ActionNotiExtra
import com.evladex.daouoffice.main.presentation.model.ActionToMainDispatcher
import com.evladex.daouoffice.notice.data.datasource.local.entity.PopupAttachFile
import com.evladex.daouoffice.notice.data.datasource.local.entity.PopupNotice
import com.evladex.daouoffice.today.presentation.model.MenuNotificationCountViewData
import daou.common.repository.CommonRepository
import java.util.Date
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import menu.usecase.GetECouponServiceConfigUseCase
import menu.usecase.GetLocalESSMenuListUseCase
import menu.usecase.GetPickedMenuListUseCase
import menu.usecase.GetSlideMenuListUseCase
import menu.usecase.MenuBadgeRepos
import notice.data.repository.NoticeRepository
import throttle.ThrottleExecutor

/**
 * Every dependency is a constructor parameter. launchIntent is copied into the property of the
 * same name only near the end of init, after the menu loads are started and just before
 * resolveAction reads it.
 */
class MainViewModel(
    launchIntent: Intent?,
    val commonRepository: CommonRepository,
    val authRepository: AuthRepository,
    val noticeRepository: NoticeRepository,
    val mainRepository: MainRepository,
    val getSlideMenuListUseCase: GetSlideMenuListUseCase,
    val getPickedMenuListUseCase: GetPickedMenuListUseCase,
    val getMenuBadgeCountUseCase: MenuBadgeRepos,
    val badgeCountMapper: MenuNotificationCountMapper,
    val menuBadgeMapper: MenuNotificationListMapper,
    val syncBaseConfigService: SyncBaseConfigService,
    val skipUpdateLoginUseCase: SkipUpdateLoginUseCase,
    val checkSessionAliveUseCase: CheckSessionAliveUseCase,
    val getESSMenuListUseCase: GetLocalESSMenuListUseCase,
    val getECouponServiceConfigUseCase: GetECouponServiceConfigUseCase,
    val checkDomainUseCase: CheckDomainUseCase,
    val reLoginUseCase: ReLoginUseCase,
    val throttleExecutor: ThrottleExecutor<Int>
) : BaseViewModel() {

    /**
     * The URL recorded by launchUrl once its push-session check passes, or by updateWebappUrl; it
     * starts empty.
     */
    var lastUrl = ""

    /**
     * Read once at construction. launchUrl sets the token-login cookie only when this is true and
     * the domain check also passes.
     */
    val isDaouOfficeCloud = commonRepository.buildConfig.isDaouOfficeCloud
    val isOtpDevice = authRepository.authLocalDataSource.isOtpDevice

    /**
     * Bottom tabs built by loadPickedMenus. isClicked marks the selected tab, and markActiveMenu,
     * setActiveMenu, openAppPath and findActiveMenuId read or rewrite that flag.
     */
    val _appMenuListLiveData = MutableLiveData<List<BottomTabItem>>()
    val appMenuListLiveData: LiveData<List<BottomTabItem>> get() = _appMenuListLiveData

    /**
     * Becomes the result of syncBaseConfigService.hasChanged() in init. It stays false when auto
     * login did not start, or when the sync threw StatusException.
     */
    val _syncCompletedLiveData = MutableLiveData(false)
    val syncCompletedLiveData: LiveData<Boolean> get() = _syncCompletedLiveData

    /**
     * Slide menu entries from loadSlideMenus; isActive marks the selected entry.
     * updateMenuListForBadge replaces the list with a copy mapped with badge counts.
     */
    val _channelMenuListLiveData = MutableLiveData<List<MenuViewData>>(emptyList())
    val channelMenuListLiveData: LiveData<List<MenuViewData>> get() = _channelMenuListLiveData

    /**
     * Filled by loadEssMenus from the local ESS menu list, not by loadPickedMenus.
     * clearPickedActive resets every isActive flag in it.
     */
    val _pickedMenuListLiveData = MutableLiveData<List<MenuViewData>>(emptyList())
    val pickedMenuListLiveData: LiveData<List<MenuViewData>> get() = _pickedMenuListLiveData

    /**
     * The localized channel list from loadChannelMenus; _multiChannel is derived from its size at
     * the same moment.
     */
    val _menuChannelListLiveData = MutableLiveData<List<ChannelMenu>>()
    val menuChannelListLiveData: LiveData<List<ChannelMenu>> get() = _menuChannelListLiveData

    val _essMenuVisibleLiveData = MutableLiveData<Boolean>(true)
    val essMenuVisibleLiveData: LiveData<Boolean> get() = _essMenuVisibleLiveData

    /**
     * Set in init from the integrated-menu feature flag; vmGetShowMenu and menuLoaded expose it
     * read-only.
     */
    val menuListLoadedLiveData = MutableLiveData(false)

    /**
     * Starts true, and loadChannelMenus sets it true again once the channels are published.
     * loadSlideMenus updates the empty-menu state only while this is true, and loadEssMenus only
     * while it is false, so at most one of them writes that state.
     */
    val _channelListLoadedLiveData = MutableLiveData(true)
    val channelListLoadedLiveData: LiveData<Boolean> get() = _channelListLoadedLiveData

    /**
     * Written only by setSessionAlive, which also sends the same value on _chatEvent.
     */
    val _sessionAliveLiveData = MutableLiveData(false)
    val sessionAliveLiveData: LiveData<Boolean> get() = _sessionAliveLiveData

    /**
     * Holds whether the list of whichever loader the channel-loaded flag selects came back empty.
     */
    val _emptyMenuStateLiveData = MutableLiveData(false)
    val emptyMenuStateLiveData: LiveData<Boolean> get() = _emptyMenuStateLiveData

    val _loadingStateLiveData = MutableLiveData(false)
    val loadingStateLiveData: LiveData<Boolean> get() = _loadingStateLiveData

    val _appSelectEvent = SingleLiveEvent<Any>()
    val appSelectEventLiveData get() = _appSelectEvent

    val _urlEvent = SingleLiveEvent<Int>()
    val urlEventLiveData get() = _urlEvent

    val _chatEvent = SingleLiveEvent<Boolean>()
    val chatEventLiveData get() = _chatEvent

    /**
     * onBackUnhandled emits (true, false) here.
     */
    val _loginEvent = SingleLiveEvent<Pair<Boolean, Boolean>>()
    val loginEventLiveData get() = _loginEvent

    val _objectEvent3 = SingleLiveEvent<Any>()
    val objectEvent3LiveData get() = _objectEvent3

    /**
     * Carries the id of the popup notice to show and its index in popupNotices, as emitted by
     * processPopupNotices.
     */
    val _popupEvent = SingleLiveEvent<Pair<Long, Int>>()
    val popupEventLiveData get() = _popupEvent

    val _stringEvent = SingleLiveEvent<String>()
    val stringEventLiveData get() = _stringEvent

    val _objectEvent4 = SingleLiveEvent<Any>()
    val objectEvent4LiveData get() = _objectEvent4

    val _objectEvent5 = SingleLiveEvent<Any>()
    val objectEvent5LiveData get() = _objectEvent5

    val _stringEvent4 = SingleLiveEvent<String>()
    val stringEvent4LiveData get() = _stringEvent4

    val _stringEvent5 = SingleLiveEvent<String>()
    val stringEvent5LiveData get() = _stringEvent5

    val _intPairEvent = SingleLiveEvent<Pair<Int, Int>>()
    val intPairEventLiveData get() = _intPairEvent

    val _objectEvent6 = SingleLiveEvent<Any>()
    val objectEvent6LiveData get() = _objectEvent6

    /**
     * selectTodayMenu emits the today tab here when the bottom tabs contain one.
     */
    val _selectedAppMenu = SingleLiveEvent<BottomTabItem>()
    val menuNavigation get() = _selectedAppMenu

    val _menuEvent = SingleLiveEvent<String>()
    val menuEventLiveData get() = _menuEvent

    /**
     * loadPickedMenus emits here the URLs of the WebCategory tabs that do not open externally.
     */
    val _appPathListLiveData = SingleLiveEvent<List<String>>()
    val appPathListLiveData get() = _appPathListLiveData

    /**
     * launchUrl emits (url, isSelectedDaouOffice, isDaouOffice) here, after its session check and
     * cookie step.
     */
    val _tripleEvent = SingleLiveEvent<Triple<String, Boolean, Boolean>>()
    val tripleEventLiveData get() = _tripleEvent

    val _objectEvent7 = SingleLiveEvent<Any>()
    val objectEvent7LiveData get() = _objectEvent7

    val _updateDialogEvent = SingleLiveEvent<Pair<UpdateDialogData, Boolean>>()
    val updateDialogEventLiveData get() = _updateDialogEvent

    val _stringEvent6 = SingleLiveEvent<String>()
    val stringEvent6LiveData get() = _stringEvent6

    val _objectEvent = SingleLiveEvent<Any>()
    val objectEventLiveData get() = _objectEvent

    /**
     * init emits the action resolved from the launch intent here, with false as the second
     * argument.
     */
    val _dispatcherEvent = SingleLiveEvent<ActionToMainDispatcher>()
    val dispatcherEventLiveData get() = _dispatcherEvent

    val _objectEvent2 = SingleLiveEvent<Any>()
    val objectEvent2LiveData get() = _objectEvent2

    /**
     * reLogin emits the result code here only when that code forces a logout.
     */
    val _intEvent = SingleLiveEvent<Int>()
    val intEventLiveData get() = _intEvent

    val _boolPairEvent = SingleLiveEvent<Pair<String, Boolean>>()
    val boolPairEventLiveData get() = _boolPairEvent

    val _stringEvent2 = SingleLiveEvent<String>()
    val stringEvent2LiveData get() = _stringEvent2

    val _stringEvent3 = SingleLiveEvent<String>()
    val stringEvent3LiveData get() = _stringEvent3

    val _stringPairEvent = SingleLiveEvent<Pair<String, String>>()
    val stringPairEventLiveData get() = _stringPairEvent

    val _unitEvent = SingleLiveEvent<Unit>()
    val unitEventLiveData get() = _unitEvent

    val _unitEvent2 = SingleLiveEvent<Unit>()
    val unitEventLiveData2 get() = _unitEvent2

    val _unitEvent3 = SingleLiveEvent<Unit>()
    val unitEventLiveData3 get() = _unitEvent3

    val _unitEvent4 = SingleLiveEvent<Unit>()
    val unitEventLiveData4 get() = _unitEvent4

    /**
     * Set by resolveAction from the launch intent. resetAction returns it to NONE and also clears
     * actionNotiExtra.
     */
    var actionToMain: ActionToMain = ActionToMain.NONE
    var actionNotiExtra: ActionNotiExtra? = null

    /**
     * True when the chat module flag is off. loadPickedMenus then drops the CHAT tab, and
     * loadSlideMenus drops the "chat" entry.
     */
    val hideTodayMenu = !commonRepository.featurePreference.getChatModuleFlag()

    var launchIntent: Intent? = null
    /**
     * Popups queued for display by processPopupNotices. That method only appends, so a second call
     * adds to whatever is already queued here.
     */
    val popupNotices: ArrayList<PopupNotice> = ArrayList()
    /**
     * Index of the last queued popup, or -1 while none is queued; processPopupNotices sets it to
     * the queue size minus one.
     */
    var popupIndex = -1

    /**
     * Set by loadChannelMenus: true only for two or more channels, false for one or none.
     */
    val _multiChannel = MutableLiveData(false)
    val multiChannelLiveData: LiveData<Boolean> get() = _multiChannel

    /**
     * The order of steps matters. Until launchIntent is assigned near the end of this block, the
     * constructor parameter shadows a property that is still null.
     */
    init {
        LogWriter.d(TAG, msg = "init called")

        // The base config sync runs only for an auto-login start. A StatusException from it is
        // logged and leaves _syncCompletedLiveData false.
        if (commonRepository.commonAuthPreference.isAutoLoginStart) {
            launch(EmptyCoroutineContext) {
                try {
                    LogWriter.d(TAG, msg = "Sync BaseConfig started.")
                    LogWriter.crashlytics?.setUserId(commonRepository.userDataSource.userId)
                    val result = syncBaseConfigService.hasChanged()

                    _syncCompletedLiveData.value = result
                } catch (baseConfigError: StatusException) {
                    LogWriter.e(TAG, msg = "Sync BaseConfig fail. e: ${baseConfigError.message}")
                }
            }
        }

        launch(EmptyCoroutineContext) {
            loadChannelMenus()
        }

        menuListLoadedLiveData.value = commonRepository.featurePreference.getUseIntegratedMenu()

        // Within this block the picked menus load before the slide menus. Passing true marks the
        // today entry as selected in both lists, since nothing is active yet.
        launch(EmptyCoroutineContext) {
            loadPickedMenus(true)
            loadSlideMenus(true)
        }

        // This must come before resolveAction, which reads the property. Without it the property
        // would still be null and every launch would resolve to NONE.
        this.launchIntent = launchIntent

        _dispatcherEvent.value = ActionToMainDispatcher(resolveAction(), false)
    }

    /**
     * For a push event with a dead session, this stops after the chat event and leaves lastUrl
     * unchanged. Otherwise it records lastUrl, sets the cookie on a cloud build whose domain check
     * passes, and emits the URL on _tripleEvent.
     */
    fun launchUrl(url: String, isSelectedDaouOffice: Boolean = false, isPushEvent: Boolean = false, isDaouOffice: Boolean = false) {
        launch(EmptyCoroutineContext) {
            if (isPushEvent && !checkSessionAlive()) {
                // checkSessionAlive has already called handleSessionExpired, which set the chat
                // event to false, or handleResponse. This sets the chat event to true afterwards.
                _chatEvent.value = true

                return@launch
            }

            lastUrl = url

            // Because && short-circuits, checkDomain runs only on cloud builds. setCookie gets
            // both the URL and its token-login URL before the URL is emitted.
            if (isDaouOfficeCloud && checkDomainUseCase.checkDomain()) {
                LogWriter.e(TAG, msg = "trying to set cookie...")
                mainRepository.setCookie(url, buildTokenLoginUrl(url))
            }

            _tripleEvent.value = Triple(url, isSelectedDaouOffice, isDaouOffice)
        }
    }

    /**
     * Returns true only when the use case reports 200. Any other code marks the session dead
     * through handleSessionExpired. A StatusException is logged and passed to handleResponse. Both
     * failure paths return false.
     */
    suspend fun checkSessionAlive() =
        try {
            LogWriter.d(TAG, msg = "Check session Alive")
            val resultCallback = checkSessionAliveUseCase.checkSessionAlive()

            if (resultCallback == 200) {
                true
            } else {
                handleSessionExpired()

                false
            }
        } catch (sessionAliveError: StatusException) {
            // printStackTrace() returns Unit, which is appended to the message
            LogWriter.e(TAG, msg = "Session Alive check Fail. code: ${sessionAliveError.response.code}, msg: ${sessionAliveError.response.message}, ${sessionAliveError.printStackTrace()}")

            handleResponse(sessionAliveError.response)

            false
        }

    /**
     * Runs loadEssMenus first when any channel has the key "ess". It then maps each channel to a
     * ChannelMenu whose display name follows the device language, with koName as the fallback when
     * that language's name is empty. For example, with "ja" and an empty jpName, koName is shown.
     * The last argument is true only for the "daouoffice" key.
     */
    suspend fun loadChannelMenus() {
        commonRepository.menuDataSource.getChannelMenuList().let { channels ->
            if (channels.any { it.channelKey == "ess" }) {
                loadEssMenus()
            }

            // Only these exact strings match. Any other value, such as "ko" or "fr", takes the
            // else branch.
            when (commonRepository.deviceDataSource.getDeviceLocalLang()) {
                "en" -> channels.map {
                    ChannelMenu(
                        it.clientId,
                        it.channelKey,
                        if (it.enName.isNotEmpty()) it.enName else it.koName,
                        it.koName,
                        it.jpName,
                        it.enName,
                        it.zhcnName,
                        it.zhtwName,
                        it.viName,
                        it.channelKey == "daouoffice"
                    )
                }

                "ja" -> channels.map {
                    ChannelMenu(
                        it.clientId,
                        it.channelKey,
                        if (it.jpName.isNotEmpty()) it.jpName else it.koName,
                        it.koName,
                        it.jpName,
                        it.enName,
                        it.zhcnName,
                        it.zhtwName,
                        it.viName,
                        it.channelKey == "daouoffice"
                    )
                }

                "zh_CN" -> channels.map {
                    ChannelMenu(
                        it.clientId,
                        it.channelKey,
                        if (it.zhcnName.isNotEmpty()) it.zhcnName else it.koName,
                        it.koName,
                        it.jpName,
                        it.enName,
                        it.zhcnName,
                        it.zhtwName,
                        it.viName,
                        it.channelKey == "daouoffice"
                    )
                }

                "zh_TW" -> channels.map {
                    ChannelMenu(
                        it.clientId,
                        it.channelKey,
                        if (it.zhtwName.isNotEmpty()) it.zhtwName else it.koName,
                        it.koName,
                        it.jpName,
                        it.enName,
                        it.zhcnName,
                        it.zhtwName,
                        it.viName,
                        it.channelKey == "daouoffice"
                    )
                }

                "vi" -> channels.map {
                    ChannelMenu(
                        it.clientId,
                        it.channelKey,
                        if (it.viName.isNotEmpty()) it.viName else it.koName,
                        it.koName,
                        it.jpName,
                        it.enName,
                        it.zhcnName,
                        it.zhtwName,
                        it.viName,
                        it.channelKey == "daouoffice"
                    )
                }

                else -> channels.map {
                    // The default branch shows koName directly, with no fallback.
                    ChannelMenu(
                        it.clientId,
                        it.channelKey,
                        it.koName,
                        it.koName,
                        it.jpName,
                        it.enName,
                        it.zhcnName,
                        it.zhtwName,
                        it.viName,
                        it.channelKey == "daouoffice"
                    )
                }
            }.apply {
                // Publishes the channel list, then derives the multi-channel flag from it: three
                // channels give true, one gives false.
                _menuChannelListLiveData.value = this
                _multiChannel.value = size > 1

                _channelListLoadedLiveData.value = true
            }
        }
    }

    /**
     * Builds bottom tabs from the picked menus, chooses each tab's category, and drops the CHAT
     * tab when hideTodayMenu is set. It then marks the selected tab and publishes both the tabs
     * and their in-app web paths.
     */
    suspend fun loadPickedMenus(isTodayMenuSelected: Boolean) {
        getPickedMenuListUseCase.getPickedMenuList().map { menu ->
            BottomTabItem(
                menu.id,
                menu.appName,
                menu.localName,
                menu.badgeCount,
                when {
                    // System and self-location menus become WebCategory before appName is checked.
                    // So a system menu named "today" is still a web tab, while a non-system "chat"
                    // menu becomes FeedCategory.CHAT.
                    menu.isSystemMenu || menu.isSelfLocation() -> WebCategory(menu.menuUrl, menu.isSelfLocation())

                    else -> when (menu.appName) {
                        "today" -> FeedCategory.TODAY
                        "chat" -> FeedCategory.CHAT
                        "org" -> OrganizationCategory.ORG
                        "notification" -> FeedCategory.NOTIFICATION
                        else -> when (menu.menuUrl.isEmpty()) {
                            // An unknown appName with an empty menuUrl becomes
                            // OrganizationCategory.EXT. With a URL, it becomes a LinkCategory for
                            // that URL.
                            true -> OrganizationCategory.EXT
                            false -> LinkCategory(menu.menuUrl)
                        }
                    }
                },
                menu.iconSrc ?: -1,
                false,
                isDormant = menu.isDisable
            )
        }.filter {
            when (hideTodayMenu) {
                true -> it.type != FeedCategory.CHAT
                false -> true
            }
        }.map {
            it.copy(
                isClicked =
                when (isTodayMenuSelected) {
                    true -> it.appName == "TODAY".lowercase(Locale.getDefault())
                    // findActiveMenuId reads the lists as they are before this publish. An active
                    // slide entry therefore wins over the previously clicked tab.
                    false -> it.id == findActiveMenuId()
                }
            )
        }.also { menus ->
            _appMenuListLiveData.value = menus
            // This reads back the value set on the line above. A web tab with opensExternally
            // false and the URL "app/mail" contributes "app/mail". A TODAY tab, or a web tab that
            // opens externally, contributes nothing.
            _appPathListLiveData.value = _appMenuListLiveData.value?.filter {
                it.type is WebCategory && (it.type as WebCategory).opensExternally.not()
            }?.map {
                (it.type as WebCategory).url
            }
        }
    }

    /**
     * The active flag is computed before the "chat" filter. The empty state is written only while
     * the channel list counts as loaded. A StatusException goes to handleResponse and leaves the
     * previous list in place.
     */
    suspend fun loadSlideMenus(isTodayMenuSelected: Boolean) {
        try {
            getSlideMenuListUseCase.getSlideMenuList().map {
                it.copy(
                    isActive = when (isTodayMenuSelected) {
                        true -> it.appName == "today"
                        false -> it.id == findActiveMenuId()
                    }
                )
            }.filter {
                when (hideTodayMenu) {
                    true -> it.appName != "chat"
                    false -> true
                }
            }.also {
                if (_channelListLoadedLiveData.value == true) {
                    _emptyMenuStateLiveData.value = it.isEmpty()
                }

                _channelMenuListLiveData.value = it
            }
        } catch (slideMenuError: StatusException) {
            handleResponse(slideMenuError.response)
        }
    }

    /**
     * The result code from the throttled re-login is logged. Any of the listed codes sets the
     * logout preference and emits the code on _intEvent. Any other code changes nothing here.
     */
    suspend fun reLogin() {
        throttleExecutor.enqueue(-1) {
            reLoginUseCase.reLogin()
        }.also {
            LogWriter.i(TAG, msg = "reLogin result=$it")

            // Result codes that force a logout
            if (it in listOf(1002, 1003, 1004, 1005, 1006, 1008, 1016, 1017)) {
                commonRepository.commonAuthPreference.setLogout(true)
                _intEvent.value = it
            }
        }
    }

    /**
     * Merges the server popups with the stored ones, matching on both id and updatedAt. A match
     * keeps the stored copy; an unmatched popup is new. Only showMobile popups are written back,
     * and the store is then replaced as a whole.
     */
    suspend fun processPopupNotices(popupList: ArrayList<PopupNotice>, attachList: ArrayList<PopupAttachFile>) {
        val oldNoticeList = noticeRepository.getPopupNoticeList()
        val newNoticeList: ArrayList<PopupNotice> = arrayListOf()
        val currentTime = Date().time

        popupList.forEach { popup ->
            var isNewData = true

            // Every stored entry is compared, and the loop does not stop at the first match.
            // Duplicate stored entries are therefore each kept and queued.
            oldNoticeList.forEach { old ->
                if ((old.id == popup.id) && (old.updatedAt == popup.updatedAt)) {
                    if (popup.showMobile) {
                        newNoticeList.add(old)
                    }

                    // A matched stored popup is queued when it is active and its closePeriod has
                    // passed, even when showMobile is false. For example, closePeriod one hour ago
                    // queues it, while one hour ahead keeps it stored but not shown.
                    if (old.activate && old.closePeriod <= currentTime) {
                        popupNotices.add(old)
                    }

                    isNewData = false
                }
            }

            if (isNewData && popup.showMobile) {
                newNoticeList.add(popup)
                popupNotices.add(popup)
            }
        }

        // Removing before setting replaces the whole store. Stored popups that are missing from
        // popupList are dropped, and the attachments are replaced in the same way.
        noticeRepository.removeAllPopupNotice()
        noticeRepository.setPopupNoticeList(newNoticeList.toList())

        noticeRepository.removeAllPopupAttachFile()
        noticeRepository.setPopupAttachFileList(attachList.toList())

        // With 3 popups queued, popupIndex is 2 and the event carries (popupNotices[2].id, 2).
        // With none queued, it is -1 and no event fires.
        popupIndex = popupNotices.size - 1

        if (popupIndex >= 0) {
            _popupEvent.value = popupNotices[popupIndex].id to popupIndex
        }
    }

    /**
     * Fetches the badge counts, maps them to view data, and rewrites the slide menu list with
     * them; a null list is mapped from empty. Only StatusException is caught, and it goes to
     * handleResponse.
     */
    suspend fun updateMenuListForBadge() {
        try {
            val notificationsCount = getMenuBadgeCountUseCase()
            val countMapper: Any? = null
            val notificationsViewData = badgeCountMapper.mapFrom(notificationsCount, countMapper) as MenuNotificationCountViewData

            _channelMenuListLiveData.value = menuBadgeMapper.mapFrom(_channelMenuListLiveData.value ?: emptyList(), notificationsViewData)
        } catch (menuBadgeError: StatusException) {
            handleResponse(menuBadgeError.response)
        }
    }

    /**
     * Publishes the local ESS list into _pickedMenuListLiveData. It sets the empty state from that
     * list only while the channel list counts as not loaded.
     */
    suspend fun loadEssMenus() {
        getESSMenuListUseCase.getLocalEssMenuList().apply {
            if (_channelListLoadedLiveData.value == false) {
                _emptyMenuStateLiveData.value = isEmpty()
            }

            _pickedMenuListLiveData.value = this
        }
    }

    fun buildTokenLoginUrl(targetUrl: String): String {
        val companyId = commonRepository.sessionPreference.currentUserCompanyId.toString()
        val endPoint = Uri.parse(commonRepository.buildBaseUrl())
        var token = ""

        // The token is the value of the first "key=value" pair of the app key
        try {
            // With no "=" in the first segment, the next split throws. The exception is logged,
            // and token keeps that whole segment. For "a=x=y", the token is "x".
            token = commonRepository.commonAuthPreference.getAppKey().split(";")[0]
            token = token.split("=")[1]
        } catch (e: Exception) {
            LogWriter.e(TAG, msg = "Failed to get token")
        }

        return Uri
            .Builder()
            .run {
                scheme(endPoint.scheme)
                encodedAuthority(endPoint.authority)
                // Uri.Builder makes the path absolute because an authority is set, so the result
                // reads /tokenlogin.
                path("tokenlogin")
                appendQueryParameter("token", token)
                appendQueryParameter("companyId", companyId)
                appendQueryParameter("pcVersion", "true")

                if (targetUrl.isNotBlank()) {
                    val navigateTo = Uri.parse(targetUrl).path

                    appendQueryParameter("returnUrl", navigateTo)
                }

                build()
            }.toString()
    }

    /**
     * When a TODAY tab exists, the tab itself is emitted for navigation. Otherwise the picked
     * flags are cleared and the "today" entry is marked active in the slide and tab lists.
     */
    fun selectTodayMenu() {
        when (val todayMenu = _appMenuListLiveData.value?.firstOrNull { it.type.name == "TODAY" }) {
            null -> {
                clearPickedActive()
                markActiveMenu("today")
            }

            else -> _selectedAppMenu.value = todayMenu

        }
    }

    /**
     * Each flag comes from the last tab or slide entry whose URL equals path. Either one being
     * active makes launchUrl treat the page as selected.
     */
    fun openAppPath(path: String, openExternal: Boolean) {
        val bottomTabActive = _appMenuListLiveData.value?.findLast { (it.type as? WebCategory)?.url == path }?.isClicked ?: false
        val channelMenuActive = _channelMenuListLiveData.value?.findLast { it.menuUrl == path }?.isActive ?: false

        launchUrl(path, bottomTabActive || channelMenuActive, isDaouOffice = openExternal)
        // the page is shown on the web tab (the callers are the today and notification pages)
        _objectEvent7.value = null

        // A path starting with "link/" opens without moving the active mark. Any other path also
        // becomes the active menu.
        if (path.startsWith("link/").not()) {
            setActiveMenu(path, openExternal)
        }
    }

    /**
     * An entry becomes active exactly when its appName equals the argument, and every other entry
     * is cleared. An unknown name therefore leaves nothing marked in either list.
     */
    fun markActiveMenu(appName: String) {
        _channelMenuListLiveData.value?.map {
            it.copy(isActive = appName == it.appName)
        }?.let { _channelMenuListLiveData.value = it }
        _appMenuListLiveData.value?.map {
            it.copy(isClicked = appName == it.appName)
        }?.let { _appMenuListLiveData.value = it }

        clearPickedActive()
    }

    /**
     * A slide entry needs both the URL and the self-location flag to match. A bottom tab needs
     * only its WebCategory URL to match, so non-web tabs are always cleared. Exceptions are only
     * logged.
     */
    fun setActiveMenu(menuUrl: String, isSelfLocation: Boolean) {
        try {
            clearPickedActive()

            _channelMenuListLiveData.value?.map {
                it.copy(isActive = it.menuUrl == menuUrl && it.isSelfLocation() == isSelfLocation)
            }?.let { _channelMenuListLiveData.value = it }
            _appMenuListLiveData.value?.map {
                it.copy(isClicked = (it.type as? WebCategory)?.url == menuUrl)
            }?.let { _appMenuListLiveData.value = it }

            // Any URL under "app/mail" also fires _objectEvent6.
            if (menuUrl.startsWith("app/mail")) {
                _objectEvent6.value = null
            }
        } catch (e: Exception) {
            LogWriter.e(TAG, msg = "setActiveMenu exception ${e.message}")
        }
    }

    /**
     * Reads the serializable "actionName" extra, and stores whatever it resolves to in
     * actionToMain. A missing intent, extras or extra gives NONE. A value of another type throws
     * ClassCastException at the cast.
     */
    fun resolveAction(): ActionToMain =
        when (launchIntent?.extras?.getSerializable("actionName")) {
            null -> ActionToMain.NONE
            else -> launchIntent?.extras?.getSerializable("actionName") as ActionToMain
        }.also {
            actionToMain = it
        }

    /**
     * An active slide entry wins. Otherwise the first clicked bottom tab is used. The result is
     * null when neither list is loaded or neither list has a mark.
     */
    fun findActiveMenuId(): Long? {
        val channelMenuId = _channelMenuListLiveData.value?.firstOrNull { it.isActive }?.id

        if (channelMenuId != null) {
            return channelMenuId
        }

        val appMenuId = _appMenuListLiveData.value?.firstOrNull { it.isClicked }?.id

        return appMenuId
    }

    /**
     * Posts the stored update-dialog data together with the show flag. It uses postValue rather
     * than a direct write, so the call does not have to come from the main thread.
     */
    fun postUpdateDialog(shouldShow: Boolean) {
        _updateDialogEvent.postValue(authRepository.authLocalDataSource.updateDialogData to shouldShow)
    }

    /**
     * The session state and the chat event get the same value; handleSessionExpired calls this
     * with false.
     */
    fun setSessionAlive(isAlive: Boolean) {
        _sessionAliveLiveData.value = isAlive
        _chatEvent.value = isAlive
    }

    fun resetAction() {
        actionToMain = ActionToMain.NONE
        actionNotiExtra = null
    }

    /**
     * A null list stays null. Otherwise every entry is copied with isActive false.
     */
    fun clearPickedActive() {
        _pickedMenuListLiveData.value = _pickedMenuListLiveData.value?.map { it.copy(isActive = false) }
    }


    // The lists and events under the names the main screen's handlers and bindings use.
    val appMenuList get() = _appMenuListLiveData
    val channelMenuList get() = _channelMenuListLiveData
    val menuChannelList get() = _menuChannelListLiveData
    val essMenuList get() = _pickedMenuListLiveData
    val _channelListLoaded get() = _channelListLoadedLiveData
    val emptyMenuState get() = _emptyMenuStateLiveData
    val loadingState get() = _loadingStateLiveData
    val popupEvent get() = _popupEvent
    val tripleEvent get() = _tripleEvent
    val objectEvent7 get() = _objectEvent7
    val unitEvent4 get() = _unitEvent4
    val stringEvent get() = _stringEvent
    val objectEvent get() = _objectEvent
    val intEvent get() = _intEvent
    val loginEvent get() = _loginEvent
    val isCloud get() = isDaouOfficeCloud

    val bottomSheetVisible = MutableLiveData(false)
    val menuIcon = MutableLiveData(R.drawable.ic_more_active)
    val channelSelectorVisible = MutableLiveData(false)
    val badgeCountEvent = SingleLiveEvent<Pair<Int, Int>>()
    val afterConfirmEvent = SingleLiveEvent<Any?>()
    val _externalUrlEvent = SingleLiveEvent<String>()
    val _browserUrlEvent = SingleLiveEvent<String>()
    val _webappRefreshEvent = SingleLiveEvent<Any?>()
    val _essDownloadEvent = SingleLiveEvent<Pair<String, String>>()
    val _essAppMenuEvent = SingleLiveEvent<Pair<String, Boolean>>()
    // Events the organization tab (MemberFragment) observes.
    val memberEvent = SingleLiveEvent<Any?>()
    val keywordEvent = SingleLiveEvent<String>()
    val refreshEvent = SingleLiveEvent<Any?>()
    // The web tab's SMS signal (WebappsFragmentAction).
    val smsEvent = SingleLiveEvent<Boolean>()

    /** The divider above the tabs shows while the menus are loaded; the tabs hide while the web tab's keyboard is open. */
    val vmGetShowMenu: LiveData<Boolean> get() = menuListLoadedLiveData
    /**
     * Starts true; setMainVisible writes it, and vmShowTabMenu exposes it read-only.
     */
    private val mainVisible = MutableLiveData(true)
    val vmShowTabMenu: LiveData<Boolean> get() = mainVisible

    fun setMainVisible(visible: Boolean) {
        mainVisible.value = visible
    }

    fun setBottomSheetVisible(visible: Boolean) {
        bottomSheetVisible.value = visible
    }

    fun updateSelectedMenu(menuUrl: String, isSelfLocation: Boolean) = setActiveMenu(menuUrl, isSelfLocation)

    /** Shows the web page of a menu (the e-coupon menu after its gift checks) and marks it active. */
    fun openWebMenu(path: String, openExternal: Boolean) {
        // LoadWebappPathCoroutine gets this view model and the path. setActiveMenu is called once
        // launch returns, and it does not depend on the block's result.
        launch(EmptyCoroutineContext) { LoadWebappPathCoroutine(this@MainViewModel, false, path, openExternal, false).run() }
        setActiveMenu(path, openExternal)
    }

    fun showAppUpdate(shouldShow: Boolean) = postUpdateDialog(shouldShow)

    /**
     * Each of these wraps a helper built with this view model and returns that helper's result.
     */
    suspend fun getUnreadCountAsync() = GetUnreadCountCoroutine(this).run()

    suspend fun clearNoticeCount() = ClearNoticeCountAction(this)()

    suspend fun removeNotificationHistory(category: String) = RemoveNotificationHistoryJob(this, category).execute()

    suspend fun requestNotice() = RequestNoticeJob(this).execute()

    fun clearActionToMain() = resetAction()

    // The launch intent and the web page's events under the names the web page uses.
    val intent get() = launchIntent
    val mainIntent get() = launchIntent
    val notiExtra get() = actionNotiExtra
    val webappActionEvent get() = _tripleEvent
    val webappStateEvent get() = _webappRefreshEvent
    val webappBridgeEvent get() = _objectEvent

    fun clearAction() = resetAction()
    /** The shared files reached the mail page: the share action is done. */
    fun clearSharing() = resetAction()

    fun goTodayTab() = selectTodayMenu()

    /** Marks the menu of appName active (its tab lit) while the web page shows the link it opened. */
    fun selectMenu(menuId: String) = markActiveMenu(menuId)

    fun launchUrl(url: String, injectHeader: Boolean) = launchUrl(url)
    /**
     * injectHeader is passed on as isSelectedDaouOffice.
     */
    fun openUrl(url: String, injectHeader: Boolean) = launchUrl(url, injectHeader)

    /**
     * Records url as lastUrl only, without emitting it or changing any menu flag.
     */
    fun updateWebappUrl(url: String, isSelectedDaouOffice: Boolean) {
        lastUrl = url
    }

    /** The web page had no history left: back goes to the main screen. */
    fun onBackUnhandled() {
        _loginEvent.value = Pair(true, false)
    }

    // The slide menu's header, help, copy and shortcut buttons.
    val headerClickEvent = SingleLiveEvent<Any?>()
    val shortcutClickEvent = SingleLiveEvent<Any?>()
    val phoneClickEvent = SingleLiveEvent<Any?>()
    val openHelpEvent = SingleLiveEvent<String>()
    val openGptEvent = SingleLiveEvent<String>()
    val copyEvent = SingleLiveEvent<String>()
    val useCareSite = MutableLiveData(false)
    val showHelpButtons = MutableLiveData(false)
    /**
     * Read-only views of the base-config sync result and the integrated-menu flag.
     */
    val syncState: LiveData<Boolean> get() = syncCompletedLiveData
    val menuLoaded: LiveData<Boolean> get() = menuListLoadedLiveData
    var gptInstalled = false
    var showShortcuts = true
    var copyValue = ""

    /**
     * A null value becomes an empty string.
     */
    fun makeCopyText(value: String?) = value.orEmpty()

    /** A dead session: the session flag and the chat event go false. */
    fun handleSessionExpired() = setSessionAlive(false)

    companion object {
        private const val TAG = "MainViewModel"
    }
}
