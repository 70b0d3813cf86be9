/*
 * Handles the local bookkeeping done around login. It builds login credentials from stored
 * preferences, decides whether an app update is needed and records version data. It also replaces
 * the stored company configs, channel menus and home menus, and keeps the per-host Today menu in
 * line with them. Dependencies come from Koin, so the helper needs a started Koin context. The
 * session and menu entry points end by calling updateCompanyConfig and updateTodayMenu, which
 * compare the new data with what is already stored before replacing it.
 */
package auth.domain

import app.auth.api.AuthRepository
import com.evladex.daouoffice.auth.data.model.HomeMenuEntity
import com.evladex.daouoffice.auth.data.model.LoginConfigData
import com.evladex.daouoffice.auth.data.model.SessionData
import com.evladex.daouoffice.auth.data.model.VersionCheckData
import com.evladex.daouoffice.auth.data.model.needUpdate
import com.evladex.daouoffice.auth.domain.model.UserLoginData
import com.evladex.daouoffice.common.data.datasource.local.entity.ChannelMenuEntity
import com.evladex.daouoffice.common.data.datasource.local.entity.CompanyConfig
import com.evladex.daouoffice.common.data.datasource.local.entity.Menu
import com.evladex.daouoffice.today.data.datasource.local.entity.TodayMenu
import com.evladex.daouoffice.today.data.model.isTodayApp
import daou.common.repository.CommonRepository
import java.util.Locale
import logging.log
import menu.usecase.GetDefaultMenuListUseCase
import menu.usecase.GetRemoteChannelMenuListUseCase
import menu.usecase.GetRemoteESSMenuListUseCase
import menu.usecase.MergeCustomMenuSortUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.today.repository.TodayRepository
import com.evladex.daouoffice.today.data.datasource.local.TodayLocalDataSource

class LoginUseCaseHelper : KoinComponent {

    /**
     * Each dependency is resolved from Koin on first access through the inject() delegate, not
     * when the helper is constructed.
     */
    private val authRepo: AuthRepository by inject()
    private val localDataSources: CommonRepository by inject()
    private val todayMenuRepo: TodayRepository by inject()
    private val todayMenuLocal: TodayLocalDataSource by inject()
    private val appMenuMapper by inject<GetDefaultMenuListUseCase>()
    private val menuSorter by inject<MergeCustomMenuSortUseCase>()
    private val ehrMenuUseCase by inject<GetRemoteChannelMenuListUseCase>()
    private val essMenuUseCase by inject<GetRemoteESSMenuListUseCase>()

    /**
     * Rebuilds login data from saved state. The id and password come from the auth local store,
     * and the host, device id and auto-login flag come from common preferences.
     */
    fun getUserLoginData(): UserLoginData {
        return UserLoginData(
            serverHost = localDataSources.commonAuthPreference.initServerHost,
            id = authRepo.authLocalDataSource.userName,
            password = authRepo.authLocalDataSource.userPassword,
            deviceId = localDataSources.deviceDataSource.getDeviceId(),
            isAutoLogin = localDataSources.commonAuthPreference.isAutoLogin
        )
    }

    /**
     * Same shape as getUserLoginData, but uses the credentials passed in instead of the saved
     * ones.
     */
    fun createLoginData(id: String, pwd: String): UserLoginData {
        return UserLoginData(
            serverHost = localDataSources.commonAuthPreference.initServerHost,
            id = id,
            password = pwd,
            deviceId = localDataSources.deviceDataSource.getDeviceId(),
            isAutoLogin = localDataSources.commonAuthPreference.isAutoLogin
        )
    }

    /**
     * Null version data always means no update. Otherwise the dot-stripped versions are built only
     * for the log line, and needUpdate receives the unmodified current version string.
     */
    fun isAppUpdate(data: VersionCheckData?): Boolean {
        val current = localDataSources.deviceDataSource.getAppVersion()
        return if (data != null) {
            log.debug(
                "LoginUseCaseHelper",
                "UpdateChecker/isAppUpdate Importance=" + data.importance + " / version=" + data.version.toString().replace(".", "") + " / build.version=" + current.replace(".", ""),
                false
            )

            data.needUpdate(current)
        } else {
            false
        }
    }

    /**
     * Compares company ids as sets, so order and duplicates are ignored. For example, stored {1,2}
     * against new [2,1] gives false, while new [1,3] gives true. The stored list must be read
     * before removeAllCompanyConfig clears it.
     */
    suspend fun updateCompanyConfig(newCompanies: List<CompanyConfig>) {
        val config = localDataSources.companyDataSource
        val localCompanies = config.getConcurrentCompanyConfig(true)
        localDataSources.companyDataSource.multiCompany.isChangeCompanyList =
            newCompanies.map { it.companyId }.toSet() != localCompanies.map { it.companyId }.toSet()
        config.removeAllCompanyConfig()
        config.saveCompanyConfig(newCompanies)
    }

    /**
     * Non-null data is saved whole. With null, only newAppVersion is set, from the device's
     * version name.
     */
    fun saveAppVersion(data: VersionCheckData?) {
        if (data != null) {
            authRepo.authLocalDataSource.saveVersionData(data)
        } else {
            authRepo.authLocalDataSource.newAppVersion = localDataSources.deviceDataSource.getVersionNameWithDigit()
        }
    }

    suspend fun setupEhrMenu(useEhr: Boolean) {
        val tag = "LoginUseCaseHelper"
        log.info(tag, "setEhrMenu Menu useEhr=$useEhr")
        // The server host is the key for Today menu rows, so all reads and writes below are scoped
        // to this host.
        val user = localDataSources.commonAuthPreference.serverHost
        val isAdded = todayMenuLocal.countTodayMenuName(user, "EHR".lowercase(Locale.getDefault())) > 0
        when {
            // if true and eh-r-app is added already
            useEhr and isAdded -> {
                // do nothing
            }
            // if true and eh-r-app not added
            useEhr and !isAdded -> {
                // Puts ehr first at orderSeq 0 and shifts every other stored entry up by one. For
                // example, stored mail(1), board(2) becomes ehr(0), mail(2), board(3). Any stored
                // entry named EHR in any letter case is skipped, so the list ends up with exactly
                // one ehr entry.
                val todayMenus = todayMenuLocal.getTodayMenuList(user)
                val menuList = ArrayList<TodayMenu>()
                menuList.add(
                    TodayMenu(
                        serverHost = user,
                        appName = "EHR".lowercase(Locale.getDefault()),
                        orderSeq = 0
                    )
                )
                todayMenus.forEach {
                    if (!it.appName.equals("EHR", true)) menuList.add(
                        TodayMenu(
                            serverHost = user,
                            appName = it.appName,
                            orderSeq = it.orderSeq + 1
                        )
                    )
                }
                // Replaces the host's whole Today list with the rebuilt one rather than inserting
                // a single row.
                todayMenuRepo.resetTodayMenuByHost(user, menuList)
            }
            // if false and eh-r-app is added already
            !useEhr and isAdded -> {
                todayMenuLocal.removeTodayMenu(user, "EHR".lowercase(Locale.getDefault()))
            }

            // if false and eh-r-app not added
            !useEhr and !isAdded -> {
                // do nothing
            }
        }

    }

    /**
     * In release mode the remote channel list replaces the stored one. The ESS menus are fetched
     * only when that list contains a channel whose key is "ess". Otherwise the method returns
     * early.
     */
    suspend fun updateChannelMenu(isRelease: Boolean) {
        if (isRelease) {
            val channelMenu = ehrMenuUseCase()
            localDataSources.menuDataSource.removeAllChannelMenu()
            localDataSources.menuDataSource.setChannelMenuList(channelMenu)

            val ess = channelMenu.find { it.channelKey == "ess" } ?: return

            essMenuUseCase()
        } else {
            // Outside release mode, the stored channel list is cleared and replaced with a single
            // hard-coded entry.
            localDataSources.menuDataSource.removeAllChannelMenu()
            val channelMenu = listOf(
                ChannelMenuEntity(
                    "0",
                    "daouoffice",
                    "워크플레이스",
                    "Workplace",
                    "Workplace",
                    "Workplace",
                    "Workplace",
                    "Workplace"
                )
            )
            localDataSources.menuDataSource.setChannelMenuList(channelMenu)
        }
    }

    /**
     * Writes protocol and scope first, with scope falling back to "all" when null, and only then
     * calls enforceProtocol.
     */
    fun applyLoginConfig(config: LoginConfigData) {
        localDataSources.commonAuthPreference.protocol = config.protocol.toString()
        localDataSources.commonAuthPreference.scope = config.scope ?: "all"
        localDataSources.enforceProtocol()
    }

    /**
     * Order matters here. Default menus are mapped, then merged with the custom sort, then they
     * replace the stored list. The same sorted list then drives the Today menu rebuild.
     */
    suspend fun updateMenuList(defaultMenu: ArrayList<HomeMenuEntity>) {
        val appMenu = appMenuMapper.getDefaultMenuList(defaultMenu)
        val menu = menuSorter(appMenu)
        localDataSources.menuDataSource.removeAllMenu()
        localDataSources.menuDataSource.setMenuList(menu)
        updateTodayMenu(menu)
    }

    suspend fun applySessionData(session: SessionData) {
        // multi site support

        val accessibleList = session.companies.filter { it.userMobileAccessible }

        when {
            // Only mobile-accessible companies count. Multi-site flags need at least two of them,
            // and useMultiSiteOrg also needs at least two of them using org. For example, three
            // accessible companies with one using org give useMultiSiteMobileAccessible true and
            // useMultiSiteOrg false.
            accessibleList.size > 1 -> {
                localDataSources.companyDataSource.multiCompany.useMultiSiteOrg =
                    accessibleList.count { it.userUseOrg } > 1
                localDataSources.companyDataSource.multiCompany.useMultiSiteMobileAccessible = true
            }

            else -> {
                localDataSources.companyDataSource.multiCompany.useMultiSiteOrg = false
                localDataSources.companyDataSource.multiCompany.useMultiSiteMobileAccessible = false
            }

        }

        // True only when more than one accessible company has a non-zero userId.
        localDataSources.companyDataSource.multiCompany.isOrgShareUser =
            accessibleList.count { it.userId != 0L } > 1

        // get org available
        localDataSources.companyDataSource.multiCompany.isOrgAvailable =
            accessibleList.filter { it.userUseOrg }.size > 0

        // get chat available
        localDataSources.companyDataSource.multiCompany.useMultiSiteChat =
            accessibleList.any { it.userUseChat }

        // Runs after the flags are set. It replaces the company configs and also updates
        // isChangeCompanyList through updateCompanyConfig.
        updateCompanyConfig(newCompanies = session.mapToCompanyConfigInEntity())
    }

    private suspend fun updateTodayMenu(menus: List<Menu>) {
        val user = localDataSources.commonAuthPreference.serverHost
        val current =
            todayMenuLocal.getTodayMenuNameList(user).toMutableList().apply {
                if (this.contains("ehr".lowercase(Locale.getDefault()))) {
                    this.remove("ehr")
                }
            }
        val updatedList =
            menus.filter { it.appName.isTodayApp() }.map { it.appName }.toMutableList().apply {
                if (this.contains("ehr".lowercase(Locale.getDefault()))) {
                    this.remove("ehr")
                }
            }

        val todayMenus = todayMenuLocal.getTodayMenuList(user)

        val menuList = ArrayList<TodayMenu>()
        // reset today menu
        if ((todayMenus.isEmpty()) or !current.containsAll(updatedList) or !updatedList.containsAll(
                current
            )
        ) {
            // orderSeq starts at 1 and is incremented before the EHR check. For example,
            // updatedList [mail, board] gives mail(1) and board(2), and a skipped EHR name leaves
            // a gap in the numbering.
            var orderSeq = 0
            updatedList.forEach {
                orderSeq += 1
                if (!it.equals("EHR", true)) menuList.add(
                    TodayMenu(
                        serverHost = user,
                        appName = it,
                        orderSeq = orderSeq
                    )
                )
            }
            // the EHR entry that setupEhrMenu keeps first stays (the mobile config's step may have run first)
            menuList.addAll(todayMenus.filter { it.appName == "ehr" })

            // Replaces the host's whole list, so entries not in menuList are dropped.
            todayMenuRepo.resetTodayMenuByHost(user, menuList)
        } // else just keep usage ( add or change )
    }
}
