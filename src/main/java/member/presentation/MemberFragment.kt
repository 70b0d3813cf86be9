/*
 * Shows the organization screen as a pager with tree and list pages, and keeps its member data in
 * step with a background sync job run by MemberSyncWorker. onResume uses the stored time of the
 * last sync to choose between enqueuing a fresh sync and only attaching syncStateObserver to the
 * existing one. onPause detaches that observer again. Work-state updates go to handleSyncSuccess,
 * handleSyncFailure or handleUnknownCondition, which toggle the footer progress view and post
 * requests through the shared event view model. Search keywords arrive from the main view model
 * and from the member view model's event flow, and can switch the pager to list mode.
 */
package member.presentation

import android.view.View
import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.analytics.ScreenDefine
import com.evladex.daouoffice.member.data.datasource.MemberSyncWorker
import com.evladex.daouoffice.member.presentation.model.OrganizationDisplayMode
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import analytics.AnalyticsConfig
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger
import app.main.MainViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.binding2.MemberSyncBinding
import app.permission.repeatOnStarted
import app.ui.binding.NamedBindingFragment
import app.util.hide
import app.util.show
import org.koin.core.parameter.parametersOf

class MemberFragment : NamedBindingFragment<MemberSyncBinding, MemberViewModel>(
    R.layout.fragment_member, "ORG"
) {

    private val memberViewModel: MemberViewModel by viewModel()
    private val mainViewModel: MainViewModel by sharedViewModel()
    /**
     * Shared with the activity and built from the activity's intent; this fragment writes search
     * keywords and sync, refresh and navigation requests into it.
     */
    val sharedViewModel: SharedMemberEventViewModel by sharedViewModel { parametersOf(requireActivity().intent) }

    /**
     * Built on first access and cast to MemberPagerAdapter, which throws ClassCastException if the
     * initializer returns another type; as a fragment property, the same adapter is reused when
     * the view is recreated.
     */
    val pagerAdapterLazy = lazy { MemberFragmentInitializer(this, 0)() as MemberPagerAdapter }
    /**
     * Kept so onDestroyView can unregister the same instance that setupViews registered.
     */
    private var pageChangeCallback: PageSelectionCallback? = null
    /**
     * Set to true after the first handled success and never reset here, so syncOrganization is
     * launched at most once per fragment instance.
     */
    private var syncDone = false
    /**
     * Counts retries since the last onPause; while it is above zero, syncStateObserver ignores
     * every update, and only onPause puts it back to 0.
     */
    var retryCount = 0

    override val viewModel: MemberViewModel
        get() = memberViewModel

    override fun setupViews() {
        binding!!.apply {
            viewPagerUser.adapter = pagerAdapterLazy.value
            // Keeps up to two pages on each side of the current one alive, so switching between
            // tree and list does not rebuild them.
            viewPagerUser.offscreenPageLimit = 2
            // Swiping between pages is allowed only when an organization is available; onResume
            // applies this again.
            viewPagerUser.isUserInputEnabled = viewModel.isOrganizationAvailable()

            pageChangeCallback = PageSelectionCallback(this@MemberFragment, this)
                .also { viewPagerUser.registerOnPageChangeCallback(it) }

            headerView.apply {
                subtitle.setText(R.string.select_organization)
                iconView2.apply {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.ic_list_mode)
                    setOnClickListener {
                        // The icon shows the mode a tap leads to: on the tree page a tap moves to
                        // list and shows the tree icon, and the reverse on the list page; any
                        // other page index does nothing.
                        when (viewPagerUser.currentItem) {
                            OrganizationDisplayMode.TREE_MODE.type ->
                                moveToPage(
                                    OrganizationDisplayMode.LIST_MODE.type,
                                    R.drawable.ic_tree_mode
                                )

                            OrganizationDisplayMode.LIST_MODE.type ->
                                moveToPage(
                                    OrganizationDisplayMode.TREE_MODE.type,
                                    R.drawable.ic_list_mode
                                )
                        }
                    }
                }
                iconView1.visibility = View.GONE
                title.visibility = View.GONE
                iconView3.visibility = View.GONE
                iconView4.visibility = View.GONE
            }
        }
    }

    override fun bindBinding(binding: MemberSyncBinding) {
        binding.apply {
            setInputModel(viewModel)
            setStateModel(sharedViewModel)
        }
    }

    override fun subscribeViewModel(viewModel: MemberViewModel) {
        viewModel.apply {
            // Any emission of these results means loading has ended, so each one hides the footer
            // progress view.
            membersResult.observe(viewLifecycleOwner) { showProgress(false) }
            searchResults.observe(viewLifecycleOwner) { showProgress(false) }
            departmentsResult.observe(viewLifecycleOwner) { showProgress(false) }
            selectedMembers.observe(viewLifecycleOwner) { showProgress(false) }
            // Replaces the placeholder subtitle set in setupViews with the company name.
            companyNameLive.observe(viewLifecycleOwner) { companyName ->
                binding!!.headerView.subtitle.text = companyName
            }

            viewLifecycleOwner.repeatOnStarted {
                eventFlow.collect { event ->
                    when (event) {
                        is KeywordAction.ChangeKeyword -> {
                            // After the keyword is stored, the pager switches to list mode only
                            // when all three conditions hold; Boolean.and does not short-circuit,
                            // so all three are evaluated every time.
                            sharedViewModel.setSearchKeyword(event.keyword)
                            // 조직도 이고 리스트 및 현재 페이지가 트리모드이면 리기트 모드로 변경
                            if (isOrganizationAvailable()
                                    .and(queryResults.value)
                                    .and(binding!!.viewPagerUser.currentItem == OrganizationDisplayMode.TREE_MODE.type)
                            ) moveToPage(OrganizationDisplayMode.LIST_MODE.type, R.drawable.ic_tree_mode)
                        }
                    }
                }
            }
        }

        sharedViewModel.apply {
            mutableBuddy2.observe(viewLifecycleOwner) { showProgress(false) }
            mutableDialogEvent.observe(viewLifecycleOwner) { showProgress(false) }
        }

        mainViewModel.apply {
            // A member event clears the view model flag and starts a retry with isConnectivity
            // false.
            memberEvent.observe(viewLifecycleOwner) {
                viewModel.setBooleanValue(false)
                retrySyncMemberOrganization(false)
            }
            // A null keyword is ignored rather than searched.
            keywordEvent.observe(viewLifecycleOwner) { keyword -> viewModel.search(keyword ?: return@observe) }
            refreshEvent.observe(viewLifecycleOwner) { viewModel.refresh() }
        }
    }

    /**
     * The steps run in order on the fragment's lifecycle scope: the flag and counter are reset, a
     * message is posted, the sync is enqueued, and after 500 ms the observer is detached and the
     * monitor bound again. Because retryCount was raised first, the rebound observer ignores
     * updates until onPause.
     */
    fun retrySyncMemberOrganization(isConnectivity: Boolean) {
        lifecycleScope.launch {
            retryCount++
            viewModel.apply {
                setBooleanValue(false)
                mutableIntegerData.postValue(0)
            }
            viewModel.postStringMessage(getString(R.string.retry_sync_members))
            MemberSyncWorker.enqueueSync(requireContext(), isConnectivity)
            delay(500L)
            this@MemberFragment.unbindMonitor()
            this@MemberFragment.startSyncIfNeeded()
        }
    }

    /**
     * bindMonitor's result picks the path. On true, the observer receives work updates and nothing
     * else happens. On false, the failure is logged and checkSyncOrganization calls back into a
     * retry, into handleSyncSuccess, or into an error branch that posts a message and clears the
     * flag.
     */
    fun startSyncIfNeeded() {
        if (!MemberSyncWorker.bindMonitor(
                requireContext(),
                this,
                syncStateObserver
            ).also {
                if (!it) Logger.e(
                    TAG,
                    "MemberSyncWorker.bindMonitor is fail checkSyncOrganization"
                )
            }
        )
            viewModel.checkSyncOrganization(
                { retrySyncMemberOrganization(false) },
                { handleSyncSuccess() },
                {
                    Logger.e(TAG, "Error during WorkManager Check.")
                    viewModel.apply {
                        postStringMessage(getString(R.string.couldnt_check_sync))
                        setBooleanValue(false)
                    }
                }
            )
    }

    /**
     * Cancels the unique work named "MemberSync" and clears navigation; a refresh is requested
     * only while the tree page is shown.
     */
    fun cancelSync() {
        WorkManager.getInstance(requireContext()).cancelUniqueWork("MemberSync")
        sharedViewModel.mutableNavigation.postValue(null)
        if (binding!!.viewPagerUser.currentItem == OrganizationDisplayMode.TREE_MODE.type)
            sharedViewModel.refreshRequest.postValue(null)

    }

    // 동기화 작업 상태에 따라 화면을 갱신
    // WorkManager hands null once the watched run is pruned (a newer sync replaced it).
    private val syncStateObserver = Observer<WorkInfo?> { workInfo ->
        if (retryCount > 0 || workInfo == null) return@Observer
        // CANCELLED is deliberately ignored; any state not listed here, such as BLOCKED, is logged
        // by handleUnknownCondition.
        when (workInfo.state) {
            WorkInfo.State.SUCCEEDED -> handleSyncSuccess()
            WorkInfo.State.FAILED -> handleSyncFailure(workInfo)
            WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING -> showProgress(true)

            WorkInfo.State.CANCELLED -> Unit
            else -> handleUnknownCondition(workInfo)
        }

    }

    /**
     * Hides the progress view, runs the one-time syncOrganization with the current keyword and
     * sets the flag, then picks a request. With no organization, the pager is forced to list mode
     * and a sync request is posted; otherwise the tree page gets a sync request and any other page
     * a refresh request.
     */
    fun handleSyncSuccess() {
        showProgress(false)
        if (!syncDone) {
            val keyword = sharedViewModel.keyword.value
            viewModel.run {
                // launch returns at once, so the requests below are posted before syncOrganization
                // finishes.
                launch(EmptyCoroutineContext) { syncOrganization(keyword) }
            }
        } // work 성공 했지만 아직 sync가 안되었다면 sync 실행
        viewModel.setBooleanValue(true)
        if (!viewModel.isOrganizationAvailable()) {
            moveToPage(OrganizationDisplayMode.LIST_MODE.type, R.drawable.ic_tree_mode)
            sharedViewModel.syncRequest.postValue(null)
        } else {
            if (binding!!.viewPagerUser.currentItem == OrganizationDisplayMode.TREE_MODE.type)
                sharedViewModel.syncRequest.postValue(null)
            else
                sharedViewModel.refreshRequest.postValue(null)
        }
        syncDone = true
    }

    fun handleSyncFailure(workInfo: WorkInfo) {
        showProgress(true)
        // Logs the worker's "result" output string, with fixed text when that key is missing.
        val outputMessage = workInfo.outputData.getString("result") ?: "output is empty"
        Logger.e(TAG, "Sync Worker Fail $outputMessage")
        viewModel.apply {
            postStringMessage(getString(R.string.retry_sync_organization)) // ❗ 실패 메시지 표시
            setBooleanValue(false)
        }
    }

    fun handleUnknownCondition(workInfo: WorkInfo) {
        showProgress(false)
        Logger.e(
            TAG,
            "MemberSyncWorker unKnown condition workInfo=$workInfo, workInfo.state=${workInfo.state}work isFinished=${workInfo.state.isFinished}"
        )
    }

    /**
     * Jumps without animation and swaps the header icon to the one passed in.
     */
    fun moveToPage(newTab: Int, @DrawableRes iconRes: Int) {
        binding!!.apply {
            viewPagerUser.setCurrentItem(newTab, false)
            headerView.iconView2.setImageResource(iconRes)
        }
    }

    override fun onDestroyView() {
        // Unregistered before super.onDestroyView, while the binding can still be reached.
        pageChangeCallback?.let {
            binding!!.viewPagerUser.unregisterOnPageChangeCallback(it)
        }
        super.onDestroyView()
    }

    override fun onPause() {
        // Pausing ends the retry window and detaches the observer, so a paused fragment receives
        // no work updates; onResume binds it again.
        retryCount = 0
        unbindMonitor()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val isOrganizationAvailable = viewModel.isOrganizationAvailable()
        binding!!.viewPagerUser.isUserInputEnabled = isOrganizationAvailable
        if (isOrganizationAvailable) binding!!.headerView.iconView2.show()
        else binding!!.headerView.iconView2.hide()

        // Page index 1 has its members refreshed on every resume.
        if (binding!!.viewPagerUser.currentItem == 1)
            viewModel.run {
                launch(EmptyCoroutineContext) { refreshMembers(isOrganizationAvailable) }
            }

        // Example: if the last sync was 7 hours ago, 25,200,000 ms ≥ 21,600,000 ms, so a retry is
        // enqueued with isConnectivity true; after 2 hours the existing work is only monitored.
        // Any exception while reading or converting the stored time goes to onFailure, which also
        // only monitors.
        runCatching {
            val mostRecentSyncTime =
                viewModel.memberRepository.memberPreference.mostRecentSyncRdate.toLong()
            val currentTimeMillis = System.currentTimeMillis()

            Logger.e(TAG, "mostRecentSyncTime=$mostRecentSyncTime, current=$currentTimeMillis")
            currentTimeMillis - mostRecentSyncTime >= SYNC_TIME_THRESHOLD_MS
        }.onSuccess { needToSync ->
            if (needToSync) retrySyncMemberOrganization(true)
            else startSyncIfNeeded()
        }.onFailure {
            startSyncIfNeeded()
        }

        val activity = requireActivity()
        // 분석 기능이 켜져 있을 때만 화면 이름을 기록
        if (AnalyticsConfig.isEnabled) {
            Firebase.analytics.setCurrentScreen(
                activity,
                ScreenDefine.SRC_ORGANIZATION.toString(),
                null
            )
        }
    }

    private fun unbindMonitor() {
        val context = requireContext()
        Logger.e(
            "MemberSyncWorker",
            "unbindMonitor workerId=${MemberSyncWorker.workerId}, observer=$syncStateObserver"
        )
        // When no worker id is known, there is nothing to detach.
        MemberSyncWorker.workerId?.let { id ->
            WorkManager.getInstance(context).getWorkInfoByIdLiveData(id).removeObserver(syncStateObserver)
        }
    }


    /**
     * true shows the footer progress view; false removes it from the layout.
     */
    fun showProgress(b: Boolean) {
        binding!!.footerView.root.visibility = if (b) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TAG = "MemberFragment"
        /**
         * 6 × 60 × 60 × 1,000 = 21,600,000 ms, which fits in an Int; subtracting it from a Long in
         * onResume widens it.
         */
        private const val SYNC_TIME_THRESHOLD_MS = 6 * 60 * 60 * 1_000 // 6시간
    }
}
