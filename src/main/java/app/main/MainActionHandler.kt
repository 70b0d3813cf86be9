/*
 * Routes callbacks from the main screen to one body chosen by the id fixed at construction; each
 * body casts its single untyped argument to the type it expects and then drives the activity's
 * view pager, bottom sheet, view-model events or a newly started activity. Branches that need the
 * view model fetch it through createViewModel each time, so they share state only through that
 * view model and the activity's binding. A caller must pair each id with the matching argument
 * type, or the cast (or, for generic pairs, the first use of a value) fails. Any id outside 0 to
 * 12 is handled as a page tag.
 */
package app.main

import android.content.Intent
import android.net.Uri

import com.evladex.daouoffice.R
import com.evladex.daouoffice.auth.domain.model.UpdateDialogData
import com.evladex.daouoffice.auth.presentation.view.LoginActivity
import com.evladex.daouoffice.common.analytics.ScreenDefine
import com.evladex.daouoffice.main.presentation.MainActivity
import com.evladex.daouoffice.main.presentation.model.ActionNotiExtra
import com.evladex.daouoffice.main.presentation.model.ActionToMainDispatcher
import com.evladex.daouoffice.webapps.presentation.AddConWebappActivity
import com.evladex.daouoffice.webapps.presentation.AddConWebappExecuteType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.util.Locale

import app.common.openUrl
import common.showUpdateDialog
import app.chatroom.ui.DialogClickListener2
import app.logging.LogWriter
import app.menu.BottomTabItem
import app.menu.MenuViewData
import analytics.AnalyticsConfig as ScreenTracker
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function1

/**
 * Implementing Function1 lets an instance stand wherever a one-argument Kotlin lambda is expected,
 * and its id never changes after construction.
 */
class MainActionHandler(
    private val activity: MainActivity,
    private val id: Int,
) : Function1<Any?, Unit> {

    override operator fun invoke(p0: Any?) {
        val activity = activity
        when (id) {
            0 -> {
                val item = p0 as BottomTabItem
                val viewModel = activity.createViewModel()
                // Toggles the sheet: a current value of true hides it, while false or a
                // not-yet-set null value shows it.
                if (viewModel.bottomSheetVisible.value == true) viewModel.setBottomSheetVisible(false)
                else viewModel.setBottomSheetVisible(true)
            }

            1 -> {
                val isHome = p0 as Boolean
                // A home request while page 4 is shown jumps to the NOTIFICATION page, and a
                // result of -1 from pageIndexOf leaves the pager where it is; every other case,
                // home on another page included, goes to handleBackNavigation.
                if (isHome && activity.binding!!.viewPager.currentItem == 4) {
                    val notificationIndex = activity.pageIndexOf("NOTIFICATION")
                    if (notificationIndex != -1) activity.binding!!.viewPager.currentItem = notificationIndex
                } else activity.handleBackNavigation()
            }

            2 -> {
                val menuData = p0 as MenuViewData
                (activity.createViewModel()).apply {
                    val url = menuData.menuUrl
                    // An empty URL skips everything below, so the sheet stays open and no event
                    // fires.
                    if (url.isNotEmpty()) {
                        // A non-system entry whose URL is not the literal "native" and is not
                        // self-located is only passed out as an external URL, with no sheet or
                        // icon change.
                        if (!menuData.isSystemMenu && url != "native" && !menuData.isSelfLocation()) {
                            _externalUrlEvent.value = url
                        } else {
                            if (url != "native") {
                                updateSelectedMenu(url, menuData.isSelfLocation())
                                // Self-located entries and relative paths load through launchUrl,
                                // and absolute http or https addresses go to the browser event;
                                // for example "app/board" loads in place.
                                if (menuData.isSelfLocation() || (!url.startsWith("http://") && !url.startsWith("https://"))) {
                                    launchUrl(url, menuData.isActive, menuData.isSelfLocation())
                                    // the page is shown on the web tab, as openAppPath shows it
                                    _objectEvent7.value = null
                                } else {
                                    _browserUrlEvent.value = url
                                }
                            } else {
                                // The literal "native" marks an in-app screen, so its appName
                                // becomes the active menu and is emitted uppercased.
                                markActiveMenu(menuData.appName)
                                // uppercase uses the root locale, so "i" becomes a plain "I" under
                                // every device locale, Turkish included.
                                _menuEvent.value =
                                    menuData.appName.uppercase(Locale.ROOT)
                            }
                            // Every handled case that is not external closes the sheet and sets
                            // the ic_more_active drawable as the URL event value.
                            setBottomSheetVisible(false)
                            _urlEvent.value = R.drawable.ic_more_active
                        }
                    }
                }
            }

            3 -> activity.openUrl(p0 as String)

            4 -> {
                // The generic cast is unchecked, so wrong element types only fail when the values
                // are used as Booleans.
                val (backKey, isFromHomeAction) = p0 as Pair<Boolean, Boolean>
                LogWriter.info("MainActivity", "webapps rout main backKey=$backKey, isFromHomeAction=$isFromHomeAction")

                // Only a back-key signal triggers back handling; otherwise the call just logs.
                if (backKey) activity.handleBackPress(isFromHomeAction)
            }

            5 -> {
                val categories = p0 as List<MenuViewData>
                // Reading the lazy value creates the adapter on first use.
                activity.secondGridAdapterLazy.value.submitList(categories)
            }

            6 -> activity.selectItem(0, p0 as BottomTabItem)

            7 -> {
                // Splits the dispatcher into the action and a flag telling whether it arrived with
                // a new intent.
                val (action, isNewIntent) = p0 as ActionToMainDispatcher
                LogWriter.info("MainActivity", "onActionToMain called. action = ${action.name}, isNewIntent = $isNewIntent")

                // The launch intent is read once and may be null; only ordinals 1 and 6 consult
                // it.
                val intent = activity.createViewModel().launchIntent
                // Branches follow the declaration order of ActionToMain
                when (action.ordinal) {
                    // Ordinals 0 and 4 show page 4 without animation and fire _webappRefreshEvent
                    // only for a new intent.
                    0 -> {
                        activity.binding!!.viewPager.setCurrentItem(4, false)
                        if (isNewIntent) activity.createViewModel()._webappRefreshEvent.value = null
                    }

                    1 -> {
                        intent?.let {
                            // The menu name comes from the "menu" query parameter, and a missing
                            // intent, data URI or parameter does nothing; for example ?menu=mail
                            // marks "mail" active and emits "MAIL".
                            it.data?.getQueryParameter("menu")?.let { menu ->
                                activity.createViewModel().run {
                                    markActiveMenu(menu)
                                    _menuEvent.value = menu.uppercase(Locale.ROOT)
                                }
                            }
                        }
                    }

                    2 -> activity.binding!!.viewPager.setCurrentItem(4, false)

                    3 -> activity.binding!!.viewPager.setCurrentItem(1, false)

                    4 -> {
                        activity.binding!!.viewPager.setCurrentItem(4, false)
                        if (isNewIntent) activity.createViewModel()._webappRefreshEvent.value = null
                    }

                    5 -> {
                        // Report the push screen to analytics when tracking is enabled
                        if (ScreenTracker.enabled) {
                            Firebase.analytics.setCurrentScreen(activity, ScreenDefine.SRC_PUSH.toString(), null)
                        }
                        // Marks "chat" active and shows page 1 without animation.
                        activity.createViewModel().markActiveMenu("chat")
                        activity.binding!!.viewPager.setCurrentItem(1, false)
                    }

                    6 -> {
                        if (intent != null) {
                            // A missing company_id becomes 0L, while missing category and link_url
                            // stay null.
                            val actionNotiExtra = ActionNotiExtra(
                                intent.getLongExtra("company_id", 0L),
                                intent.getStringExtra("category"),
                                intent.getStringExtra("link_url"),
                            )

                            val notificationType = intent.getStringExtra("notification_type")
                            if (notificationType != null) {
                                // An unrecognised notification type skips all cleanup but still
                                // reaches the page switch below.
                                when (notificationType) {
                                    "notification_channel" -> {
                                        activity.createViewModel().apply {
                                            // Clearing the count runs in a view-model coroutine,
                                            // so it may finish after invoke returns.
                                            launch(EmptyCoroutineContext) { clearNoticeCount() }
                                        }
                                        val viewModel = activity.createViewModel()
                                        val linkUrl = actionNotiExtra.linkUrl
                                        // Links outside the server host are opened through the token login URL
                                        val isExternalLink = if (!linkUrl.isNullOrEmpty()) {
                                            !linkUrl.startsWith(viewModel.commonRepository.commonAuthPreference.serverHost)
                                        } else {
                                            false
                                        }
                                        if (isExternalLink) {
                                            activity.openUrl(activity.createViewModel().buildTokenLoginUrl(actionNotiExtra.linkUrl!!))
                                            // Returning leaves invoke entirely, so an external
                                            // link skips the analytics call, the stored extras and
                                            // the page switch below.
                                            return
                                        }
                                    }

                                    "notification_mail" -> {
                                        LogWriter.info("MainActivity", "onActionToMain ActionToMain.NOTIFY_WEBAPP category = $notificationType")
                                        activity.createViewModel().apply {
                                            launch(EmptyCoroutineContext) {
                                                // The notification type string itself is passed as
                                                // the history category.
                                                removeNotificationHistory(category = notificationType)
                                            }
                                        }
                                    }

                                    "notification_etc" -> {
                                        activity.createViewModel().apply {
                                            // Count clearing and history removal run as two
                                            // separate coroutines with no ordering between them.
                                            launch(EmptyCoroutineContext) { clearNoticeCount() }
                                            LogWriter.info("MainActivity", "onActionToMain ActionToMain.NOTIFY_WEBAPP category = $notificationType")
                                            launch(EmptyCoroutineContext) {
                                                removeNotificationHistory(category = notificationType)
                                            }
                                        }
                                    }
                                }
                            }

                            if (ScreenTracker.enabled) {
                                Firebase.analytics.setCurrentScreen(activity, ScreenDefine.SRC_PUSH.toString(), null)
                            }
                            // Stores the extras on the view model before page 4 is shown; a new
                            // intent also fires _webappRefreshEvent.
                            activity.createViewModel().actionNotiExtra = actionNotiExtra
                            activity.binding!!.viewPager.setCurrentItem(4, false)
                            if (isNewIntent) activity.createViewModel()._webappRefreshEvent.value = null
                        } else {
                            // Without an intent nothing is stored and the pager does not move.
                            LogWriter.error("MainActivity", "onActionToMain ActionToMain.NOTIFY_WEBAPP intent is null")
                        }
                    }

                    else ->
                        activity.createViewModel().run { launch(EmptyCoroutineContext) { requestNotice() } }
                }
            }

            8 -> {
                val (data, clearData) = p0 as Pair<UpdateDialogData, Boolean>
                // A null dialog counts as not showing, so repeated update events do not stack
                // dialogs; a null message is shown as an empty string.
                if (activity.dialog?.isShowing != true) {
                    activity.dialog = showUpdateDialog(
                        activity = activity,
                        message = data.updateMessage ?: "",
                        cancelListener = DialogClickListener2(activity, data, 10),
                        okListener = UpdateDialogClickListener(activity, data, clearData),
                    ).apply { show() }
                }
            }

            9 -> {
                val redirectFlag = p0 as Int
                val intent = Intent(activity, LoginActivity::class.java)
                intent.run {
                    // NEW_TASK with CLEAR_TASK starts login in a fresh task and clears the
                    // existing one, so back cannot return to this activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    // The caller's integer is passed on unchanged as redirect_target.
                    putExtra("redirect_target", redirectFlag)
                }
                activity.startActivity(intent)
            }

            10 -> {
                val (menuName, ignoreMissingConfig) = p0 as Pair<String, Boolean>
                // Any exception while building or starting the view intent, such as no activity
                // handling the link, is only logged at debug level.
                try {
                    // The flag picks the webMenu path over nativeMenu; for example ("mail", true)
                    // yields a link ending webMenu?menu=mail.
                    val appMenuLink = if (ignoreMissingConfig) "example_ess_inhouse://examplelink/webMenu?menu=$menuName" else "example_ess_inhouse://examplelink/nativeMenu?menu=$menuName"
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(appMenuLink)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }.also {
                        activity.startActivity(it)
                    }
                } catch (e: Exception) {
                    LogWriter.debug("MainActivity", "openDaouOfficeAppMenu()- menuName:$menuName, error:$e", isShow = false)
                }
            }

            11 -> activity.openUrl(p0 as String)

            12 -> {
                val intent = Intent(activity, AddConWebappActivity::class.java)
                // Opens the add-webapp screen in MENU execute mode.
                intent.putExtra("execute_type", AddConWebappExecuteType.MENU)
                activity.startActivity(intent)
            }

            else -> {
                // An unknown tag changes nothing, while a known one shows its page without
                // animation and collapses the bottom sheet.
                val tag = p0 as String
                val index = activity.pageIndexOf(tag)
                if (index != -1) {
                    activity.binding!!.viewPager.setCurrentItem(index, false)
                    activity.getBottomSheet().setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }
        }
    }
}
