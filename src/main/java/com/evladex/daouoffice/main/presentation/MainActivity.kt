package com.evladex.daouoffice.main.presentation

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.binding2.MainPagerBinding
import app.chatroom.ui.DispatchingCallback
import app.handler.ItemAdapter
import app.handler.SelectableListAdapter
import app.handler.TabAdapter
import app.main.MainActionHandler
import app.main.MainActivityNavigator
import app.main.MainActivityProvider
import app.main.MainActivityResultHandler
import app.main.MainBottomSheetProvider
import app.main.MainCallback
import app.main.MainNavigationObserver
import app.main.MainTabHandler
import app.main.MainViewModel
import app.main.MenuPagerAdapter
import app.main.SkipUpdateLoginJob
import app.main.AddDeviceInfoAction
import app.main.CheckDomainAndUpdateAction
import app.main.RefreshUserSessionJob
import app.menu.BottomTabItem
import com.evladex.daouoffice.R
import com.evladex.daouoffice.auth.domain.model.UpdateDialogData
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import java.lang.ref.WeakReference
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The main screen: the pages (today, chat, organization, notifications, web menus) in a pager
 * that does not swipe, the bottom tabs, and the slide menu sheet. The pieces it joins live in
 * app.main; the launch action comes with the intent ("actionName").
 */
class MainActivity : MVVMActivity<MainPagerBinding, MainViewModel>(R.layout.activity_main) {

    override val viewModel: MainViewModel by viewModel { MainActivityProvider(this, 0).invoke() as ParametersHolder }

    /** The pages, made when first shown; their order is the order of PAGE_TAGS. */
    val pageFragments: List<Fragment> = object : AbstractList<Fragment>() {
        private val made = arrayOfNulls<Fragment>(PAGE_CLASSES.size)
        override val size get() = PAGE_CLASSES.size
        override fun get(index: Int) = made[index] ?: supportFragmentManager.fragmentFactory
            .instantiate(classLoader, PAGE_CLASSES[index]).also { made[index] = it }
    }

    val gridAdapterLazy = lazy { MainBottomSheetProvider(this, 0).invoke() as TabAdapter }
    val recyclerAdapterLazy = lazy { MainActivityProvider(this, 1).invoke() as ItemAdapter }
    val secondGridAdapterLazy = lazy { MainActivityProvider(this, 2).invoke() as SelectableListAdapter }
    private val bottomSheetLazy = lazy {
        @Suppress("UNCHECKED_CAST")
        MainBottomSheetProvider(this, 1).invoke() as BottomSheetBehavior<*>
    }
    private val badgeReceiver by lazy { MainActivityProvider(this, 3).invoke() as BadgeReceiver }

    val bottomSheet get() = getBottomSheet()

    var dialog: Dialog? = null
    private var resumed = 0
    var dialogCallbackRef: WeakReference<out Any>? = null

    @JvmField
    var isCheckUpdate = false

    /** PopupNoticeActivity; its result moves the popup queue on. */
    val appSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityResultHandler(this, 0))

    /** MenuSettingActivity; a saved menu order reloads the menus. */
    @JvmField
    val updateAppLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { DispatchingCallback(this, 2).onActivityResult(it) }

    /** The store page of an app update. */
    val storeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityResultHandler(this, 1))

    @JvmName("bottomSheetBehavior")
    fun getBottomSheet() = bottomSheetLazy.value

    override fun initBinding(bindings: MainPagerBinding) {
        bindings.setVariable(62, viewModel)
        bindings.setAdapter(MenuPagerAdapter(this, pageFragments))
    }

    override fun setupViews(bindings: MainPagerBinding) {
        bindings.viewPager.setCurrentItem(DEFAULT_TAB_INDEX, false)
        bindings.bottomNavigation.setOnTabSelected(MainTabHandler(this, 0)::invoke)
        bindings.bottomNavigation.setOnFixedMenuClick(MainActionHandler(this, 0)::invoke)
        bindings.tabHeader.memberList.adapter = gridAdapterLazy.value
        bindings.tabHeader.deptList.adapter = recyclerAdapterLazy.value
        bindings.tabHeader.groupList.adapter = secondGridAdapterLazy.value
        getBottomSheet().state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun bindViewModel(viewModel: MainViewModel) = viewModel.run {
        appMenuListLiveData.observe(this@MainActivity, MainTabHandler(this@MainActivity, 6)::invoke)
        channelMenuListLiveData.observe(this@MainActivity, MainTabHandler(this@MainActivity, 4)::invoke)
        menuChannelListLiveData.observe(this@MainActivity, MainTabHandler(this@MainActivity, 5)::invoke)
        essMenuList.observe(this@MainActivity, MainActionHandler(this@MainActivity, 5)::invoke)
        menuIcon.observe(this@MainActivity, MainTabHandler(this@MainActivity, 9)::invoke)
        urlEventLiveData.observe(this@MainActivity, MainTabHandler(this@MainActivity, 9)::invoke)
        bottomSheetVisible.observe(this@MainActivity, MainCallback(viewModel, this@MainActivity)::invoke)
        _essDownloadEvent.observe(this@MainActivity, MainCallback(this@MainActivity, viewModel)::invoke)
        menuNavigation.observe(this@MainActivity, MainActionHandler(this@MainActivity, 6)::invoke)
        menuEventLiveData.observe(this@MainActivity, MainActionHandler(this@MainActivity, 13)::invoke)
        dispatcherEventLiveData.observe(this@MainActivity, MainActionHandler(this@MainActivity, 7)::invoke)
        updateDialogEventLiveData.observe(this@MainActivity, MainActionHandler(this@MainActivity, 8)::invoke)
        intEvent.observe(this@MainActivity, MainActionHandler(this@MainActivity, 9)::invoke)
        _essAppMenuEvent.observe(this@MainActivity, MainActionHandler(this@MainActivity, 10)::invoke)
        loginEvent.observe(this@MainActivity, MainActionHandler(this@MainActivity, 4)::invoke)
        _externalUrlEvent.observe(this@MainActivity, MainActionHandler(this@MainActivity, 3)::invoke)
        _browserUrlEvent.observe(this@MainActivity, MainTabHandler(this@MainActivity, 7)::invoke)
        unitEvent4.observe(this@MainActivity, MainActionHandler(this@MainActivity, 12)::invoke)
        stringEvent.observe(this@MainActivity, MainTabHandler(this@MainActivity, 2)::invoke)
        popupEvent.observe(this@MainActivity, MainTabHandler(this@MainActivity, 10)::invoke)
        badgeCountEvent.observe(this@MainActivity, MainTabHandler(this@MainActivity, 3)::invoke)
        objectEvent7.observe(this@MainActivity, MainNavigationObserver(this@MainActivity, 2))
        // The slide menu's header opens the settings.
        headerClickEvent.observe(this@MainActivity, MainNavigationObserver(this@MainActivity, 0))
        shortcutClickEvent.observe(this@MainActivity, MainActivityNavigator(this@MainActivity, 2))
        openHelpEvent.observe(this@MainActivity, MainTabHandler(this@MainActivity, 2)::invoke)
        openGptEvent.observe(this@MainActivity, MainTabHandler(this@MainActivity, 2)::invoke)
        Unit
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // After login: the domain, session and version checks and this device's push token. (The
        // home popup notices come with the launch action NONE, see MainActionHandler 7.)
        viewModel.launch(EmptyCoroutineContext) {
            CheckDomainAndUpdateAction(viewModel, false)()
            AddDeviceInfoAction(viewModel)()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        viewModel.launchIntent = intent
        viewModel.dispatcherEventLiveData.value =
            com.evladex.daouoffice.main.presentation.model.ActionToMainDispatcher(viewModel.resolveAction(), true)
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter().apply {
            addAction("call_badge")
            addAction("notification_received")
            addAction("sync_user_session")
            addAction("update_dialog")
        }
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(badgeReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(badgeReceiver, filter)
        viewModel.launch(EmptyCoroutineContext) {
            if (resumed++ > 0) CheckDomainAndUpdateAction(viewModel, true)()
            viewModel.getUnreadCountAsync()
        }
    }

    override fun onPause() {
        unregisterReceiver(badgeReceiver)
        super.onPause()
    }

    @Deprecated("Back goes through the page first")
    override fun onBackPressed() = handleBackPress(false)

    /** Shows page index and marks its tab as the clicked one. */
    fun selectItem(index: Int, item: BottomTabItem) {
        binding!!.viewPager.setCurrentItem(index, false)
        viewModel.markActiveMenu(item.appName)
        viewModel.setBottomSheetVisible(false)
    }

    fun toggleBottomSheet() = viewModel.setBottomSheetVisible(viewModel.bottomSheetVisible.value != true)

    /** The open sheet closes first; a page that handles back (web) is asked next. */
    fun handleBackPress(forceClose: Boolean) {
        if (viewModel.bottomSheetVisible.value == true) {
            viewModel.setBottomSheetVisible(false)
            return
        }
        val page = pageFragments[binding!!.viewPager.currentItem]
        if (page is OnBackPressedListener) page.handleBack(forceClose, MainActionHandler(this, 1))
        else handleBackNavigation()
    }

    /** Back from another page shows the default page; back from there leaves the app. */
    fun handleBackNavigation() {
        if (binding!!.viewPager.currentItem != DEFAULT_TAB_INDEX) {
            binding!!.viewPager.setCurrentItem(DEFAULT_TAB_INDEX, false)
            viewModel.markActiveMenu("today")
        } else {
            finish()
        }
    }

    /** Opens link outside the app. */
    fun openLink(link: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    /** The page index of a page tag (TODAY, CHAT, ORG, NOTIFICATION, WEB); -1 when none. */
    fun pageIndexOf(tag: String) = PAGE_TAGS.indexOf(tag)

    /** A page implementing this is asked first when back is pressed while it shows. */
    interface OnBackPressedListener {
        fun handleBack(forceClose: Boolean, callback: MainActionHandler)
    }

    /**
     * Refreshes the badges when a chat room closes or a notification arrives, the user's session
     * when the settings ask for it, and shows the update dialog when a re-login found an update.
     */
    class BadgeReceiver(private val activity: MainActivity) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val viewModel = activity.createViewModel()
            when (intent.action) {
                "sync_user_session" -> viewModel.launch(EmptyCoroutineContext) { RefreshUserSessionJob(viewModel).execute() }
                "update_dialog" -> viewModel.showAppUpdate(true)
                else -> viewModel.launch(EmptyCoroutineContext) { viewModel.getUnreadCountAsync() }
            }
        }
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
        const val DEFAULT_INDEX = 0

        val PAGE_TAGS = listOf("TODAY", "CHAT", "ORG", "NOTIFICATION", "WEB")
        private val PAGE_CLASSES = listOf(
            "app.dialog3.TodayFragment",
            "app.chat.share.ChatListFragment",
            "member.presentation.MemberFragment",
            "app.notice.NoticeFragment",
            "app.webapps.WebappsFragment"
        )

        /** Update now: the store page opens; a mandatory update leaves the app. */
        @JvmStatic
        fun handleUpdateImportance(activity: MainActivity, data: UpdateDialogData, mandatory: Boolean) {
            data.linkUrl?.takeIf { it.isNotEmpty() }?.let {
                activity.isCheckUpdate = true
                activity.storeLauncher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            }
            if (mandatory) activity.finish()
        }

        /** Later: this version's update is skipped on the server side of the login. */
        @JvmStatic
        fun handleUpdateAction(activity: MainActivity, data: UpdateDialogData) {
            val viewModel = activity.createViewModel()
            viewModel.launch(EmptyCoroutineContext) { SkipUpdateLoginJob(viewModel).execute() }
        }
    }
}
