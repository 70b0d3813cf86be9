/*
 * Handles bottom tab, channel menu and bottom-sheet events for the main screen, picking the body
 * by the id fixed at construction and casting the single argument to that body's type. Branches
 * either update the activity's views and adapters directly or write LiveData fields and events on
 * the view model fetched through createViewModel, which other observers act on. A tab tap first
 * starts an unread-count refresh and collapses an expanded sheet, then chooses between a pager
 * page, a web menu and a link. Ids outside 0 to 11 treat the argument as a bottom-sheet entry and
 * reset menu highlight state.
 */
package app.main

import android.content.Intent

import com.evladex.daouoffice.R
import com.evladex.daouoffice.main.presentation.MainActivity
import com.evladex.daouoffice.notice.presentation.PopupNoticeActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.feed.category.FeedCategory
import app.feed.category.LinkCategory
import app.feed.category.OrganizationCategory
import app.feed.category.WebCategory
import app.common.openUrl
import app.dialog.ButtonClickListener
import app.logging.LogWriter
import app.menu.BottomTabItem
import app.menu.ChannelMenu
import app.menu.MenuViewData
import app.notification.NotificationManagerExt
import app.permission.DialogHelper
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function1

class MainTabHandler(
    private val activity: MainActivity,
    private val id: Int,
) : Function1<Any?, Unit> {

    override operator fun invoke(p0: Any?) {
        val activity = activity
        when (id) {
            0 -> {
                val item = p0 as BottomTabItem
                val viewModel = activity.createViewModel()
                // The unread refresh runs in a coroutine on every tab tap, and the rest of the
                // branch does not wait for it.
                viewModel.launch(EmptyCoroutineContext) {
                    viewModel.getUnreadCountAsync()
                }
                // Only an expanded sheet is collapsed; other states are left as they are.
                if (activity.getBottomSheet().getState() == BottomSheetBehavior.STATE_EXPANDED) activity.getBottomSheet().setState(BottomSheetBehavior.STATE_COLLAPSED)

                when (item.type) {
                    // These categories map to pages by name, and a category with no page ends the
                    // tap after the refresh and collapse above.
                    FeedCategory.TODAY, OrganizationCategory.ORG, FeedCategory.CHAT, FeedCategory.NOTIFICATION -> {
                        val index = activity.pageIndexOf(item.type.name)
                        if (index == -1) return
                        activity.selectItem(index, item)
                    }

                    is WebCategory -> {
                        val category = item.type as WebCategory
                        val targetLink = category.url

                        // The "app/ecoupon" path only adds a debug log before opening like any
                        // other web menu.
                        if(targetLink == "app/ecoupon") {
                            LogWriter.debug("MainActivity", "ecoupon menu click", isShow = false)
                        }

                        activity.createViewModel().setBottomSheetVisible(false)
                        // opensExternally is passed through unchanged to openWebMenu.
                        activity.createViewModel().openWebMenu(targetLink, category.opensExternally)
                    }

                    is LinkCategory -> {
                        activity.createViewModel().setBottomSheetVisible(false)

                        val link = (item.type as LinkCategory).url
                        activity.openLink(link)
                    }

                    // EXT taps do nothing beyond the refresh and collapse above.
                    OrganizationCategory.EXT -> {
                    }
                }
            }

            1 -> {
                val dialog = p0 as ChannelMenu
                val currentViewModel = activity.createViewModel()

                // Keys other than these two do nothing, and the "ess" key emits the key paired
                // with the stored download link.
                when (dialog.channelKey) {
                    "daouoffice" -> {
                        // Marks only the tapped channel active and assigns a fresh ArrayList; a
                        // null list leaves the value alone but still flags channels as loaded.
                        val resultList = currentViewModel.menuChannelList.value?.mapIndexed { _, it ->
                            it.copy(isActive = it.channelKey == dialog.channelKey)
                        }
                        currentViewModel.menuChannelList.apply { if (resultList != null) value = ArrayList(resultList) }
                        currentViewModel._channelListLoaded.value = true
                        // Becomes true when channelMenuListLiveData is null or empty.
                        currentViewModel.emptyMenuState.value = currentViewModel.channelMenuListLiveData.value.isNullOrEmpty()
                    }

                    "ess" -> currentViewModel._essDownloadEvent.value =
                        Pair(
                            dialog.channelKey,
                            currentViewModel.commonRepository.featurePreference.essDownloadLink,
                        )
                }
            }

            2 -> activity.openLink(p0 as String)

            3 -> {
                val (channelCount, appCount) = p0 as Pair<Int, Int>
                // The badge shows the sum, so 3 channel and 2 app notices give 5.
                NotificationManagerExt.updateBadgeCount(channelCount + appCount, activity)
            }

            4 -> {
                val bottomSheetList = p0 as List<MenuViewData>
                activity.gridAdapterLazy.value.submitList(bottomSheetList)
            }

            5 -> {
                val bottomItems = p0 as List<ChannelMenu>
                activity.recyclerAdapterLazy.value.submitList(bottomItems)
            }

            6 -> {
                val items = p0 as List<BottomTabItem>
                activity.binding!!.bottomNavigation.setBottomTabItemList(items)
            }

            7 -> activity.openUrl(p0 as String)

            8 -> {
                val noticeJson = p0 as String

                DialogHelper.showCustomDialog(
                    context = activity,
                    titleId = R.string.label_default_today,
                    messageId = R.string.label_notice_tip,
                    buttonTextId = R.string.label_read_more,
                    listener = ButtonClickListener(activity, noticeJson, 12),
                    cancelable = true,
                )
            }

            9 -> {
                // A null resource id is passed on as is.
                val res = p0 as Int?

                activity.binding!!.bottomNavigation.setFixedMenuIcon(res)
            }

            10 -> {
                val pair = p0 as Pair<Long, Int>
                val intent = Intent(activity, PopupNoticeActivity::class.java).apply {
                    putExtra("popup_id", pair.first)
                    putExtra("popup_index", pair.second)
                }
                // Launching through appSettingsLauncher lets the activity receive the popup's
                // result.
                activity.appSettingsLauncher.launch(intent)
            }

            11 -> {
                val url = p0 as String
                // Toggles the sheet and shows page 4 before opening the URL.
                activity.toggleBottomSheet()
                activity.binding!!.viewPager.setCurrentItem(4, false)
                activity.openUrl(url)
            }

            else -> {
                val menuData = p0 as MenuViewData
                activity.createViewModel().apply {
                    // For an "ess" entry, only that app is marked active, and the event carries
                    // the app name with true unless its URL is "native".
                    if (menuData.channelKey == "ess") {
                        val appName = menuData.appName
                        // Mark only the selected ESS menu as active
                        essMenuList.value?.let { list ->
                            essMenuList.value = list.map { it.copy(isActive = it.appName == appName) }
                        }
                        _essAppMenuEvent.value = Pair(appName, menuData.menuUrl != "native")
                    }
                    // Every channel entry loses its active flag and every app entry its clicked
                    // flag; a null list stays null.
                    channelMenuList.value = channelMenuList.value?.map { it.copy(isActive = false) }
                    appMenuList.value?.let { list ->
                        appMenuList.value = list.map { it.copy(isClicked = false) }
                    }
                    setBottomSheetVisible(false)
                    // Closes the sheet and sets the ic_more_active drawable as the URL event
                    // value.
                    _urlEvent.value = R.drawable.ic_more_active
                }
            }
        }
    }
}
