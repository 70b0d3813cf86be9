/*
 * Hosts the department-member picker as tabbed pages in a view pager, backed by a selection view
 * model and a shared event view model, both from Koin. onBindingReady styles the status bar and
 * header, then tries to attach to the member sync worker's monitor. If that fails, it sets the
 * view model's flag directly. bindViewModel hands the view model to the layout and starts a
 * company-access check in a coroutine. observeViewModel subscribes handler objects to the view
 * model's streams and feeds department page events back into the selection. onDestroy releases the
 * tab mediator, adapter and page callback before the superclass runs.
 */
package com.evladex.daouoffice.member.presentation.selection_dept_member

import app.binding2.MainTabsBinding
import app.chat.share.ActionHandler
import app.common.showMessageOnly
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import com.evladex.daouoffice.member.data.datasource.MemberSyncWorker
import com.google.android.material.tabs.TabLayoutMediator
import app.handlers.ActivityEventHandler
import kotlin.coroutines.EmptyCoroutineContext
import member.presentation.SharedMemberEventViewModel
import app.member.selection2.SelectionDeptMemberBinder
import app.member.selection2.SelectionDeptMemberCallbacks
import app.member.selection2.SelectionDeptMemberPageListener
import memberselection.SelectionDeptMemberParameters
import app.member.selection2.SelectionDeptMemberSupplier
import app.member.selection2.SelectionDeptMemberViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Activity for selecting department members.
 */
@Suppress("DEPRECATION")
class SelectionDeptMemberActivity : MVVMActivity<MainTabsBinding, SelectionDeptMemberViewModel>(R.layout.activity_selection_dept_member) {

  companion object {
    const val DEFAULT_POSITION = 0
  }

  var tabLayoutMediator: TabLayoutMediator? = null
  lateinit var pageChangeCallback: SelectionDeptMemberPageListener

  /**
   * Created lazily on first access; createViewModel returns this same delegate, so the layout, the
   * coroutine and the observers all share one instance.
   */
  private val memberViewModel: SelectionDeptMemberViewModel by viewModel(parameters = SelectionDeptMemberParameters(this, 2))

  val deptViewModel: SharedMemberEventViewModel by viewModel(parameters = SelectionDeptMemberSupplier(this, 1))

  /**
   * Built at construction time so the same handler object is handed to bindMonitor.
   */
  private val syncCallback = ActionHandler(this, 4)

  override fun onBindingReady(binding: MainTabsBinding) {
    applyStatusBar(R.color.daou_color_white, true)
    // the header names the screen as the member picker's does; the picker sets no other header action
    binding.header.showMessageOnly(R.string.title_activity_member)

    // When bindMonitor returns false, no monitor callback will drive the view model, so its
    // boolean value is set to true here.
    if (!MemberSyncWorker.bindMonitor(this, this, syncCallback)) {
      createViewModel().let {
        it.setBooleanValue(true)
      }
    }
  }

  override fun onDestroy() {
    // The mediator is detached first, removing its listeners while the pager still has its
    // adapter; the adapter is then cleared.
    tabLayoutMediator?.detach()
    tabLayoutMediator = null
    // The non-null assertion throws if the binding was already released before onDestroy.
    binding!!.viewPager.adapter = null
    // pageChangeCallback is lateinit and may never have been assigned, so the check avoids
    // UninitializedPropertyAccessException during unregistering.
    if (::pageChangeCallback.isInitialized) {
      binding!!.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }
    super.onDestroy()
  }

  override fun bindViewModel(binding: MainTabsBinding) {
    binding.apply {
      // Both createViewModel calls return the same lazily created memberViewModel instance.
      // through the setters: the fields alone never reach the next binding pass (the pager stayed gone)
      setPresenter(createViewModel())
      setHasMore(true)
    }
    val viewModel = createViewModel()
    val accessCallback = SelectionDeptMemberBinder(this, 0)
    // EmptyCoroutineContext adds nothing to the view model's launch context; isAccessibleCompany
    // reports its result through accessCallback.
    viewModel.launch(EmptyCoroutineContext) {
      viewModel.isAccessibleCompany(accessCallback)
    }
  }

  override fun observeViewModel(viewModel: SelectionDeptMemberViewModel) {
    // All of these observers are bound to the activity lifecycle and are removed when it is
    // destroyed.
    viewModel.displayMode.observe(this, SelectionDeptMemberBinder(this, 3))
    viewModel.companyNameFlow.observe(this, SelectionDeptMemberCallbacks(this, 4))
    viewModel.activityEvent.observe(this, SelectionDeptMemberBinder(this, 5))
    viewModel.receiverMembersLive.observe(this, SelectionDeptMemberCallbacks(this, 5))
    viewModel.referenceMembersLive.observe(this, SelectionDeptMemberCallbacks(this, 0))
    viewModel.selectedMembers.observe(this, SelectionDeptMemberBinder(this, 1))
    viewModel.referenceChecked.observe(this, SelectionDeptMemberCallbacks(this, 1))
    viewModel.groupedMembers.observe(this, SelectionDeptMemberBinder(this, 2))
    viewModel.initDept.observe(this, SelectionDeptMemberCallbacks(this, 2))

    deptViewModel.apply {
      deptMembers.observe(
        this@SelectionDeptMemberActivity
      ) { ActivityEventHandler(viewModel, 13)(it) }
      // The members unchecked on a page are taken out of the main view model's selection.
      selectedDeptMembers.observe(this@SelectionDeptMemberActivity) {
        // Null emissions return early, so removeMembers only ever receives a non-null value.
        viewModel.removeMembers(it ?: return@observe)
      }
      retryCount.observe(
        this@SelectionDeptMemberActivity,
        SelectionDeptMemberBinder(this@SelectionDeptMemberActivity, 4)
      )
    }
  }

  /**
   * Returns the lazy delegate, so the first call anywhere triggers the Koin creation.
   */
  override fun createViewModel(): SelectionDeptMemberViewModel {
    return memberViewModel
  }
}
