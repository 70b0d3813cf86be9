package app.memberlist

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.binding2.RecyclerTextBinding
import app.chat.share.ActionLambda
import app.handlers.ActivityEventHandler
import app.log.AppLogger
import app.timeline.TimelineViewModel
import app.ui.binding.NamedBindingFragment
import com.evladex.daouoffice.R
import com.evladex.daouoffice.member.data.datasource.MemberSyncWorker
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import member.presentation.SharedMemberEventViewModel
import member.presentation.SyncStateObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The list page of the organization tab and of the member pickers: favorites first, then every
 * member 50 at a time, or the matches of the shared search keyword. The empty state shows when a
 * search finds nobody.
 */
class MemberListFragment : NamedBindingFragment<RecyclerTextBinding, MemberListViewModel>(
    R.layout.fragment_member_list, "MEMBER_LIST"
) {

    override val viewModel: MemberListViewModel by viewModel { parametersOf(activity?.intent) }

    /** The picker or tab state shared by the pages: keyword, company, selected members. */
    val departmentListViewModel by activityViewModel<SharedMemberEventViewModel> { parametersOf(requireActivity().intent) }

    val companionViewModel: Lazy<TimelineViewModel> = activityViewModel()

    var adapter = lazy { MemberListAdapter(viewModel, viewLifecycleOwner) }

    var importDepartmentFlag = false

    /** True while the last sync state seen is a finished one. */
    var syncStarted = false

    private val syncObserver = Observer<WorkInfo?> { SyncStateObserver(this, 1).onChanged(it) }

    override fun setupViews() {
        adapter = lazy { MemberListAdapter(viewModel, viewLifecycleOwner) }
        importDepartmentFlag = viewModel.isImportDepartmentMember
        binding!!.listView.apply {
            adapter = this@MemberListFragment.adapter.value
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The next page is asked for once the end of the list shows.
                    if (!recyclerView.canScrollVertically(1) && viewModel.hasNextPage && !viewModel.loading2) {
                        viewModel.loading2 = true
                        val current = viewModel.memberList.value?.second ?: emptyList()
                        viewModel.launch(EmptyCoroutineContext) { GetMoreMemberListJob(viewModel, current)() }
                    }
                }
            })
        }
        viewLifecycleOwner.lifecycleScope.launch { SubscribeViewModelJob(viewModel, this@MemberListFragment)() }
    }

    override fun subscribeViewModel(viewModel: MemberListViewModel) {
        viewModel.memberList.observe(viewLifecycleOwner) { ActionLambda(viewModel, this, viewModel, 2)(it) }
        viewModel.selectionEvents.observe(viewLifecycleOwner) { ActivityEventHandler(this, 8)(it) }
        departmentListViewModel.keyword.observe(viewLifecycleOwner) { keyword ->
            if (keyword.isNullOrEmpty()) viewModel.initMemberList() else viewModel.searchMemberList(keyword)
        }
        departmentListViewModel.text.observe(viewLifecycleOwner) { ActivityEventHandler(viewModel, 6)(it) }
        departmentListViewModel.refreshRequest.observe(viewLifecycleOwner) {
            if (viewModel.keyword.isEmpty()) viewModel.initMemberList() else viewModel.searchMemberList(viewModel.keyword)
        }
    }

    override fun onResume() {
        super.onResume()
        // Without a sync to watch, the list loads from what is stored.
        if (!MemberSyncWorker.bindMonitor(requireContext(), this, syncObserver)) {
            AppLogger.e("MemberListFragment", "MemberSyncWorker.bindMonitor is fail")
            InitDataJob(viewModel, departmentListViewModel.text.value ?: "")()
        }
    }

    override fun onPause() {
        MemberSyncWorker.workerId?.let { workerId ->
            WorkManager.getInstance(requireContext()).getWorkInfoByIdLiveData(workerId).removeObserver(syncObserver)
        }
        super.onPause()
    }

    companion object {
        fun getInstance() = MemberListFragment()
    }
}
