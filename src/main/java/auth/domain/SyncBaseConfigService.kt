/*
 * Registers the device and pulls the user's session, base, mobile and site configuration from the
 * auth repository, writing each result into local preferences and data sources. syncAll runs those
 * steps at the same time and then requests the push token. The session, base and mobile steps also
 * pass parts of their responses to a LoginUseCaseHelper instance that the whole class shares.
 * hasChanged reads every value the private getters expose, clears the menu-count flag, runs
 * syncAll, and compares each earlier value with the one stored afterwards to report whether the
 * sync moved anything. A failing step ends syncAll with its exception, and hasChanged along with
 * it.
 */
package auth.domain

import android.os.Build

import app.common.StatusException
import app.alnomex.repository.AlnoMexRepository
import app.logging.LogWriter

import com.evladex.daouoffice.setting.presentation.FontScale

import daou.common.repository.CommonRepository
import app.auth.api.AuthRepository
import member.repository.MemberRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The repositories come in through the constructor, and the methods work by writing into them
 * rather than by returning data. Apart from requestMobileConfig's flag and hasChanged's result,
 * callers see the outcome of a sync only by reading those repositories afterwards.
 */
class SyncBaseConfigService(
    val commonRepository: CommonRepository,
    private val authRepository: AuthRepository,
    private val memberRepository: MemberRepository,
    alnoMexRepository: AlnoMexRepository
) {
    /**
     * There is one helper per service instance. requestCurrentUserInfo, requestHomeMenuInfo and
     * requestMobileConfig all hand it data, and syncAll runs those three concurrently, so no order
     * among the helper calls can be assumed.
     */
    private val menuSyncHelper = LoginUseCaseHelper()

    // set when a sync changes the number of menus; hasChanged clears it before each sync
    private var changed = false

    /**
     * Registers this device using values read from the device data source; the with block lets
     * those getters be called without a receiver. The OS version is the API level sent as text, so
     * a device on API 34 sends "34".
     */
    internal suspend fun enrollDevice() {
        with(commonRepository.deviceDataSource) {
            authRepository.registerDevice(
                deviceId = getDeviceId(),
                deviceOs = "Android",
                deviceOsVersion = Build.VERSION.SDK_INT.toString(),
                deviceModel = getDeviceModel(),
                deviceLabel = getDeviceLabel(),
                localeLang = getDeviceLocalLang()
            )
        }
        // This line runs only when registerDevice returns normally. An exception skips it and
        // propagates to syncAll.
        LogWriter.d(TAG, "success to enrollThisDevice")
    }

    /**
     * Fetches the current session and spreads it across several stores: the helper, the auth local
     * data source, the session preference and the chat flag in the feature preference. hasChanged
     * reads many of these stores back, so any field written here can make it report true.
     */
    internal suspend fun requestCurrentUserInfo() {
        val response = authRepository.getUserSession()
        val userSession = response.data
        LogWriter.i(TAG, "userSession=$userSession")

        // The helper gets the full session object. The lines after it copy only selected fields
        // into the local stores.
        menuSyncHelper.applySessionData(userSession)
        authRepository.authLocalDataSource.apply {
            isOtpDevice = userSession.otpDevice
            // Both the OTP login id and the user id come from loginId. A null loginId stores "" in
            // each, and hasChanged later compares that "" as an ordinary string.
            otpLoginId = userSession.loginId ?: ""
            userId = userSession.loginId ?: ""
        }
        commonRepository.sessionPreference.setCurrentUserInfo(userSession)
        // A change in useChat alone is enough for hasChanged to report true, because
        // chatModuleFlag is one of the values it compares before and after the sync.
        commonRepository.featurePreference.chatModuleFlag = userSession.useChat
        LogWriter.d(TAG, "success to requestCurrentUserInfo")
    }

    /**
     * Writes the base configuration into member and feature preferences, then rebuilds the menus
     * through the helper and compares menu counts before and after to decide whether to raise
     * changed. Nothing here clears changed. Only hasChanged resets it, so after a direct syncAll a
     * true value stays in place until the next hasChanged call.
     */
    internal suspend fun requestHomeMenuInfo() {
        val resultData = authRepository.getBaseConfig().data
        with(resultData) {
            chatConfigEntity?.let {
                // Runs only when chatConfigEntity is present. With attachSizeLimit true and
                // maxAttachSize 20, the stored limit is 20. With the flag false, or with a null
                // size, it is -1. A null entity leaves the previous limit untouched.
                commonRepository.featurePreference.maxAttachSize =
                    if (it.attachSizeLimit) it.maxAttachSize ?: -1 else -1
            }
            memberRepository.memberPreference.useSiteNameConfig = useSiteNameConfig
            memberRepository.memberPreference.useOrgUnFoldConfig = useOrgUnfoldConfig
            // A missing format model leaves all three stored formats as they were. A present model
            // with a null format stores "" for that format only.
            orgTreeFormatConfigModel?.let {
                with(memberRepository.memberPreference) {
                    orgTreeMasterFormat = it.orgTreeMasterFormat ?: ""
                    orgTreeModeratorFormat = it.orgTreeModeratorFormat ?: ""
                    orgTreeMemberFormat = it.orgTreeMemberFormat ?: ""
                }
            }
            commonRepository.featurePreference.canDeleteMessage = chatMessageConfigModel.canDeleteMessage
            // A null useMiniGnb counts as false. The same value is stored as useIntegratedMenu and
            // passed to updateChannelMenu, so the two agree after this call.
            val useQuickMenu = useMiniGnb == true
            commonRepository.featurePreference.useIntegratedMenu = useQuickMenu

            with(commonRepository.menuDataSource) {
                // All three counts, for the menus of the current server host, are taken before the
                // helper touches the menus. Reading them after updateMenuList would compare the
                // new state with itself and never detect a change.
                val prevMenuCount = countMenuList(commonRepository.commonAuthPreference.serverHost)
                val prevESSMenuCount = countESSMenu()
                val prevChannelMenuCount = countChannelMenu()

                menuSyncHelper.run {
                    updateMenuList(homeMenuEntities)
                    updateChannelMenu(useQuickMenu)
                }

                val currMenuCount = countMenuList(commonRepository.commonAuthPreference.serverHost)
                val currESSMenuCount = countESSMenu()
                val currChannelMenuCount = countChannelMenu()
                // Only counts are compared. For example, 8 menus before and 9 after sets changed,
                // while 8 and 8 does not. Swapping one menu for another keeps every count equal,
                // so that case is caught only by hasChanged's own menu list comparison.
                if (prevMenuCount != currMenuCount || prevESSMenuCount != currESSMenuCount || prevChannelMenuCount != currChannelMenuCount) {
                    // hasChanged clears this flag before each sync it runs.
                    changed = true
                }
            }
        }
        // This line is reached only after every write above has finished. It logs the whole
        // response object.
        LogWriter.d(TAG, "success to requestHomeMenuInfo resultData=$resultData")
    }

    /**
     * Stores the mobile config, maps its font size to a FontScale value, passes the mobile
     * attendance flag to the helper, and returns useAppManagement. A response that is not a
     * success stores nothing and throws StatusException carrying that response.
     */
    internal suspend fun requestMobileConfig(): Boolean {
        val response = authRepository.getMobileConfig()
        if (response.isSuccess) {
            val mobileConfig = response.data
            authRepository.authLocalDataSource.setMobileConfig(mobileConfig)
            // Matching is exact and case-sensitive. "BIGGER" and "BIG" map to their scales, while
            // null, "" or any other text such as "big" falls back to NORMAL.
            commonRepository.featurePreference.fontScale = when (mobileConfig.fontSize ?: "") {
                "BIGGER" -> FontScale.BIGGER.value()
                "BIG" -> FontScale.BIG.value()
                else -> FontScale.NORMAL.value()
            }
            menuSyncHelper.setupEhrMenu(mobileConfig.useAttndAllowMobile)
            LogWriter.d(TAG, "success to requestMobileConfig mobileConfig=$mobileConfig")
            // syncAll awaits this value but discards it, so only a direct caller of this method
            // receives it.
            return mobileConfig.useAppManagement
        } else {
            throw StatusException(response)
        }
    }

    /** This device's push token from Firebase; CallbackDispatcher 19 stores it. */
    fun requestFcmToken() = RequestFcmTokenLambda(this)()

    internal suspend fun requestSiteConfig() {
        val resultData = authRepository.getSiteConfig()
        // Channel push is on only when channelService equals "on" exactly. "ON", any other text,
        // or null turns it off, because Kotlin's == compares a null value as not equal.
        commonRepository.pushPreference.setChannelPush(
            "on" == resultData.data.channelService)
        LogWriter.d(TAG, "success to requestSiteConfig")
    }

    /**
     * Returns true when prev and curr count as equal, and otherwise logs both values at error
     * level and returns false. Two lists match only if they have the same size and equal elements
     * at each index: [a, b] against [a, b] passes, [a, b] against [b, a] or [a] fails, and two
     * empty lists pass. Any other pair, including a list against a non-list, falls to a single ==
     * check, so the equals of the element or value type decides the outcome.
     */
    private fun isUnchanged(prev: Any?, curr: Any?): Boolean {
        var checker = true
        if (prev is List<*> && curr is List<*>) {
            if (prev.size == curr.size) {
                // Indexing curr stays in range because the sizes were just found equal. Every
                // element pair is compared, even after a mismatch has been found.
                val checkList = prev.mapIndexed { index, p -> p == curr[index] }
                // A single false in checkList makes the lists differ. An empty checkList leaves
                // checker true.
                checker = !(checkList.isNotEmpty() && checkList.contains(false))
            } else {
                checker = false
            }
        } else {
            // a missing current value is compared as an empty string
            checker = prev == (curr ?: "")
        }
        // Only mismatches are logged. hasChanged stops at its first failing check, so each
        // hasChanged call logs at most one pair.
        if (!checker) {
            LogWriter.e(TAG, "prevData = $prev, currentData = $curr")
            return false
        }
        return true
    }

    /**
     * Each getter reads its store again on every access, with nothing cached. hasChanged depends
     * on this: it reads each getter once before syncAll for the snapshot and once after for the
     * comparison.
     */
    private val useSiteNameConfig get() = memberRepository.memberPreference.useSiteNameConfig
    private val useOrgUnFoldConfig get() = memberRepository.memberPreference.useOrgUnFoldConfig
    private val orgTreeMasterFormat get() = memberRepository.memberPreference.orgTreeMasterFormat
    private val orgTreeModeratorFormat get() = memberRepository.memberPreference.orgTreeModeratorFormat
    private val orgTreeMemberFormat get() = memberRepository.memberPreference.orgTreeMemberFormat
    /**
     * menuList is a suspend query rather than a property, so each call in hasChanged is a separate
     * read. It uses whatever server host is stored at the moment of the call.
     */
    private suspend fun menuList() = commonRepository.menuDataSource.getMenuList(commonRepository.commonAuthPreference.serverHost)
    private val useMobileAttend get() = commonRepository.authLocalDataSource.useMobileAttend
    private val useGpsAttend get() = commonRepository.authLocalDataSource.useGpsAttend
    private val fontScale get() = commonRepository.featurePreference.fontScale
    private val useMultiSiteOrg get() = commonRepository.companyDataSource.multiCompany.useMultiSiteOrg
    private val useMultiSiteMobileAccessible get() = commonRepository.companyDataSource.multiCompany.useMultiSiteMobileAccessible
    private val isOrgShareUser get() = commonRepository.companyDataSource.multiCompany.isOrgShareUser
    private val isOrgAvailable get() = commonRepository.companyDataSource.multiCompany.isOrgAvailable
    private val useMultiSiteChat get() = commonRepository.companyDataSource.multiCompany.useMultiSiteChat
    /**
     * companyConfigList, like menuList, queries its data source on every call, so the values read
     * before and after the sync are separate lists compared element by element.
     */
    private suspend fun companyConfigList() = commonRepository.companyDataSource.getCompanyConfigList()
    private val userId get() = authRepository.authLocalDataSource.userId
    private val isOtpDevice get() = authRepository.authLocalDataSource.isOtpDevice
    private val chatModuleFlag get() = commonRepository.featurePreference.chatModuleFlag
    private val currentUserSeq get() = commonRepository.sessionPreference.getCurrentUserSeq()
    private val repSeq get() = commonRepository.sessionPreference.getRepSeq()
    private val currentUserName get() = commonRepository.sessionPreference.getCurrentUserName()
    private val currentUserThumb get() = commonRepository.sessionPreference.getCurrentUserThumb()
    private val currentUserEmail get() = commonRepository.sessionPreference.getCurrentUserEmail()
    private val currentUserCompanyId get() = commonRepository.sessionPreference.getCurrentUserCompanyId()
    private val currentUserLoginId get() = commonRepository.sessionPreference.getCurrentUserLoginId()
    private val currentUserDomainName get() = commonRepository.sessionPreference.getCurrentUserDomainName()
    private val currentUserPosition get() = commonRepository.sessionPreference.getCurrentUserPosition()
    private val accountStatus get() = commonRepository.sessionPreference.getAccountStatus()
    private val useIntegratedMenu get() = commonRepository.featurePreference.useIntegratedMenu

    /**
     * The nested lets read the getters in their declared order and bind each value before syncAll
     * runs. The when then compares every bound value with the value stored after the sync.
     * Branches are tried from top to bottom and the first mismatch returns true, so later pairs,
     * including the second menuList and companyConfigList reads, are never evaluated. If syncAll
     * throws, hasChanged ends with that exception and changed keeps whatever value the sync steps
     * left it.
     */
    suspend fun hasChanged(): Boolean {
        return useSiteNameConfig.let { prev ->
            useOrgUnFoldConfig.let { prev1 ->
                orgTreeMasterFormat.let { prev2 ->
                    orgTreeModeratorFormat.let { prev3 ->
                        orgTreeMemberFormat.let { prev4 ->
                            menuList().let { prev5 ->
                                useMobileAttend.let { prev6 ->
                                    useGpsAttend.let { prev7 ->
                                        fontScale.let { prev8 ->
                                            useMultiSiteOrg.let { prev9 ->
                                                useMultiSiteMobileAccessible.let { prev10 ->
                                                    isOrgShareUser.let { prev11 ->
                                                        isOrgAvailable.let { prev12 ->
                                                            useMultiSiteChat.let { prev13 ->
                                                                companyConfigList().let { prev14 ->
                                                                    userId.let { prev15 ->
                                                                        isOtpDevice.let { prev16 ->
                                                                            chatModuleFlag.let { prev17 ->
                                                                                currentUserSeq.let { prev18 ->
                                                                                    repSeq.let { prev19 ->
                                                                                        currentUserName.let { prev20 ->
                                                                                            currentUserThumb.let { prev21 ->
                                                                                                currentUserEmail.let { prev22 ->
                                                                                                    currentUserCompanyId.let { prev23 ->
                                                                                                        currentUserLoginId.let { prev24 ->
                                                                                                            currentUserDomainName.let { prev25 ->
                                                                                                                currentUserPosition.let { prev26 ->
                                                                                                                    accountStatus.let { prev27 ->
                                                                                                                        useIntegratedMenu.let { prev28 ->
                                                                                                                            changed = false
                                                                                                                            // The snapshot stays in the lambda parameters while
                                                                                                                            // this runs, so every getter read after this point
                                                                                                                            // sees what the sync stored. Clearing changed after
                                                                                                                            // this call instead of before it would erase a flag
                                                                                                                            // raised by requestHomeMenuInfo during this same
                                                                                                                            // sync.
                                                                                                                            syncAll()
                                                                                                                            val isChanged = run {
                                                                                                                                val result = when {
                                                                                                                                    // Example: if only the font size went from "BIG" to
                                                                                                                                    // "BIGGER", every branch before the fontScale branch
                                                                                                                                    // compares equal, that branch returns true, and the
                                                                                                                                    // old and new scale values are logged.
                                                                                                                                    !isUnchanged(
                                                                                                                                        prev,
                                                                                                                                        useSiteNameConfig
                                                                                                                                    ) -> {
                                                                                                                                        true
                                                                                                                                    }

                                                                                                                                    !isUnchanged(
                                                                                                                                        prev1,
                                                                                                                                        useOrgUnFoldConfig
                                                                                                                                    ) -> {
                                                                                                                                        true
                                                                                                                                    }

                                                                                                                                    !isUnchanged(
                                                                                                                                        prev2,
                                                                                                                                        orgTreeMasterFormat
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev3,
                                                                                                                                        orgTreeModeratorFormat
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev4,
                                                                                                                                        orgTreeMemberFormat
                                                                                                                                    ) -> {
                                                                                                                                        true
                                                                                                                                    }

                                                                                                                                    // The menu list is queried a second time here, and
                                                                                                                                    // only when every earlier branch found no
                                                                                                                                    // difference.
                                                                                                                                    !isUnchanged(
                                                                                                                                        prev5,
                                                                                                                                        menuList()
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev6,
                                                                                                                                        useMobileAttend
                                                                                                                                    ) -> {
                                                                                                                                        true
                                                                                                                                    }

                                                                                                                                    !isUnchanged(
                                                                                                                                        prev7,
                                                                                                                                        useGpsAttend
                                                                                                                                    ) -> {
                                                                                                                                        true
                                                                                                                                    }

                                                                                                                                    !isUnchanged(
                                                                                                                                        prev8,
                                                                                                                                        fontScale
                                                                                                                                    ) -> {
                                                                                                                                        true
                                                                                                                                    }

                                                                                                                                    !isUnchanged(
                                                                                                                                        prev9,
                                                                                                                                        useMultiSiteOrg
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev10,
                                                                                                                                        useMultiSiteMobileAccessible
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev11,
                                                                                                                                        isOrgShareUser
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev12,
                                                                                                                                        isOrgAvailable
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev13,
                                                                                                                                        useMultiSiteChat
                                                                                                                                    ) -> {
                                                                                                                                        true
                                                                                                                                    }

                                                                                                                                    // Grouping checks with || keeps the
                                                                                                                                    // stop-at-first-mismatch behaviour. The order inside
                                                                                                                                    // a group decides which pair gets logged and which
                                                                                                                                    // reads are skipped.
                                                                                                                                    !isUnchanged(
                                                                                                                                        prev14,
                                                                                                                                        companyConfigList()
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev15,
                                                                                                                                        userId
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev16,
                                                                                                                                        isOtpDevice
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev17,
                                                                                                                                        chatModuleFlag
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev18,
                                                                                                                                        currentUserSeq
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev19,
                                                                                                                                        repSeq
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev20,
                                                                                                                                        currentUserName
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev21,
                                                                                                                                        currentUserThumb
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev22,
                                                                                                                                        currentUserEmail
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev23,
                                                                                                                                        currentUserCompanyId
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev24,
                                                                                                                                        currentUserLoginId
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev25,
                                                                                                                                        currentUserDomainName
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev26,
                                                                                                                                        currentUserPosition
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev27,
                                                                                                                                        accountStatus
                                                                                                                                    ) || !isUnchanged(
                                                                                                                                        prev28,
                                                                                                                                        useIntegratedMenu
                                                                                                                                    ) -> {
                                                                                                                                        true
                                                                                                                                    }

                                                                                                                                    // This is checked only after every stored value has
                                                                                                                                    // compared equal. It catches menu-count changes even
                                                                                                                                    // when the menu list itself compares equal. Because
                                                                                                                                    // changed is cleared before each sync, it reflects
                                                                                                                                    // only the sync run by this call.
                                                                                                                                    changed -> {
                                                                                                                                        true
                                                                                                                                    }

                                                                                                                                    else -> {
                                                                                                                                        // The result is false only when every pair compared
                                                                                                                                        // equal and no menu count moved during this sync.
                                                                                                                                        false
                                                                                                                                    }
                                                                                                                                }
                                                                                                                                result
                                                                                                                            }
                                                                                                                            // return@let targets the innermost let. Its value
                                                                                                                            // becomes the result of each enclosing let in turn
                                                                                                                            // and finally hasChanged's return value.
                                                                                                                            return@let isChanged
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * coroutineScope returns only after every child started inside it has finished, not just the
     * one passed to awaitAll, so all five steps are done before the push token is requested. The
     * four launched steps run on the caller's context and the mobile config step runs on
     * Dispatchers.IO. No step waits for another.
     */
    suspend fun syncAll() {
        // If any step throws, coroutineScope cancels the remaining steps and rethrows. syncAll
        // then ends with that exception and requestFcmToken is not reached.
        coroutineScope {
            launch {
                enrollDevice()
            }
            launch {
                requestCurrentUserInfo()
            }
            launch {
                requestHomeMenuInfo()
            }
            launch {
                requestSiteConfig()
            }
            // The Boolean from requestMobileConfig is awaited here and then dropped.
            awaitAll(
                async(Dispatchers.IO) { requestMobileConfig() },
            )
        }
        // the device's push token after the steps, as SyncBaseConfigRunner asks for it (not awaited)
        requestFcmToken()
    }

    companion object {
        /**
         * This tag is passed to every LogWriter call in the class, so all of the class's messages
         * can be filtered under one name.
         */
        private const val TAG = "SyncBaseConfigService"
    }
}
