/*
 * Hosts a tabbed pager for picking chat invite targets, and it is opened for a result through
 * Launcher.start. setupViews builds the pager from menuItems and attaches a TabLayoutMediator.
 * bindViews sets up the app bar and a tab listener, and observeViewModel subscribes to three
 * LiveData streams tied to this activity's lifecycle. Two Koin view models are created lazily from
 * parameter factories, and onDestroy tears down the mediator and adapter before the base class
 * runs.
 */
package com.evladex.daouoffice.chat.presentation.convey_target_list

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import chat.util.CompatUtils
import app.attachfile.MenuListFactory
import app.attachfile.SwitchFunction0
import app.common.setupAppBar
import app.handlers.ActivityEventHandler
import app.main.MenuPagerAdapter
import app.ui.dialog.CallbackDispatcher
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.analytics.ScreenDefine
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.binding2.ViewPagerTabBinding
import conveytarget.ConveyTabListener
import conveytarget.ConveyTargetCallback
import chat.convey.list.ConveyTargetListViewModel
import conveytarget.ConveyTargetObserver
import member.presentation.LazyDependencyFactory
import member.presentation.SharedMemberEventViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder

class ConveyTargetListActivity : MVVMActivity<ViewPagerTabBinding, ConveyTargetListViewModel>(R.layout.activity_convey_target_list) {

    companion object CONSTANT {
        private const val DEFAULT_INDEX = 0
    }

    object Launcher {
        @JvmStatic
        fun start(context: Context, resultLauncher: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, ConveyTargetListActivity::class.java)
            intent.putExtra("EXTRA_SELECT_MODE", true)
            intent.putExtra("is_import_department_member", false)
            resultLauncher.launch(intent)
        }
    }

    /**
     * This instance also serves as the activity's main view model through createViewModel.
     */
    private val conveyViewModel: ConveyTargetListViewModel by viewModel(parameters = ConveyTargetCallback(this, 0) as () -> ParametersHolder)

    private val listViewModel: SharedMemberEventViewModel by viewModel(parameters = LazyDependencyFactory(1) as () -> ParametersHolder)

    private val menuItems by lazy(MenuListFactory(2))

    override fun createViewModel(): ConveyTargetListViewModel {
        return conveyViewModel
    }

    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun setupViews(binding: ViewPagerTabBinding) {
        applyStatusBar(R.color.window_background, true)

        val tabItems = menuItems
        val pagerAdapter = MenuPagerAdapter(this, tabItems)
        binding.viewPager.apply {
            adapter = pagerAdapter
            // Keeps up to three pages on each side of the current one alive.
            offscreenPageLimit = 3
            // Starts on index 1 (DEFAULT_INDEX + 1), the second tab, with no scroll animation.
            setCurrentItem(DEFAULT_INDEX + 1, false)
        }
        // The mediator is kept in a field so that onDestroy can detach it.
        tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            CallbackDispatcher(this, 2)
        ).apply { attach() }
    }

    override fun bindViews(binding: ViewPagerTabBinding) {
        // A bare read of the lazy Koin delegate forces the view model to be created here.
        conveyViewModel
        binding.header.setupAppBar(
            R.string.chat_invite_title,
            R.drawable.module_navi_finish,
            ConveyTargetCallback(this, 1),
            SwitchFunction0(this, 2)
        )

        binding.tabLayout.addOnTabSelectedListener(ConveyTabListener(binding))
        // The same forced creation happens here for the shared member view model before
        // observeViewModel uses it.
        listViewModel
    }

    override fun observeViewModel(viewModel: ConveyTargetListViewModel) {
        viewModel.itemsLiveData.observe(this, Observer(ConveyTargetObserver(this, 0)))

        listViewModel.membersWithFlag.observe(this) { ActivityEventHandler(this, 5)(it) }

        listViewModel.buddy2.observe(this, Observer(ConveyTargetObserver(this, 1)))
    }

    override fun onResume() {
        super.onResume()
        val screenName = ScreenDefine.SRC_CHAT_CONVEY
        // The screen is reported to Firebase Analytics only while CompatUtils.enabled is true.
        if (CompatUtils.enabled) {
            Firebase.analytics.setCurrentScreen(this, screenName.toString(), null)
        }
    }

    override fun onDestroy() {
        // The mediator is detached and the pager adapter is cleared before super.onDestroy.
        // binding!! assumes the binding is still set at this point.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null

        binding!!.viewPager.adapter = null

        super.onDestroy()
    }
}
