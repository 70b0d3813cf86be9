/*
 * Lists attached files with pull-to-refresh, a selection mode, and preview, download and delete
 * actions. setupViews builds a linear list bound to the view model and wires pull-to-refresh to
 * refresh(). bindViewModel routes each view model stream either to a dedicated handler object or
 * to adapter redraws, toasts and screen launches. Back first leaves any non-normal mode. Results
 * from launched screens refresh the list when they succeed and are always passed on to a
 * dispatching callback.
 */
package com.evladex.daouoffice.chat.presentation.all_attach_file

import evmetix.EvmeTixAdapter
import evmetix.EvmeTixEventHandler
import evmetix.EvmeTixStateHandler
import evmetix.EvmeTixListViewModel
import evmetix.refresh
import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import chat.presentation.attachlist.AttachListState
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.analytics.ScreenDefine
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.binding2.BaseScreenBinding
import app.chatroom.ui.DispatchingCallback
import app.member.selection.ActionObserver
import app.ui.binding.observeNonNull
import chat.albumlist.AttachFileActionHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import chat.util.CompatUtils
import app.viewmodel2.BaseViewModel

class EvmeTixListActivity : MVVMActivity<ViewDataBinding, BaseViewModel>(R.layout.activity_all_attach_list) {
    override val viewModel: EvmeTixListViewModel by viewModel()

    /**
     * Created in setupViews and used by the observers in bindViewModel, so setupViews must run
     * before those streams emit.
     */
    lateinit var adapter: EvmeTixAdapter

    override fun setupViews(binding: ViewDataBinding) {
        adapter = EvmeTixAdapter(viewModel)

        (binding!! as BaseScreenBinding).run {
            recyclerView.run {
                setAdapter(this@EvmeTixListActivity.adapter)
                setLayoutManager(LinearLayoutManager(this@EvmeTixListActivity))
                veil()
            }

            refreshLayout.setOnRefreshListener {
                viewModel.refresh()
            }
        }
    }

    override fun onBackPressed() {
        // While any mode other than NormalMode is active, back switches to NormalMode and keeps
        // the screen open; only a press in NormalMode closes it.
        if (viewModel.modeLiveReadOnly.value != AttachListState.NormalMode) {
            viewModel.applyMode(AttachListState.NormalMode)
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()

        val screen = ScreenDefine.SRC_CHAT_ATTACH_ALL
        // The screen is reported to analytics only when CompatUtils.enabled is set; otherwise
        // nothing is logged.
        if (CompatUtils.enabled) {
            Firebase.analytics.setCurrentScreen(this@EvmeTixListActivity, screen.toString(), null)
        }
    }

    override fun initBinding(binding: ViewDataBinding) {
        (binding as BaseScreenBinding).viewData = viewModel
    }

    /**
     * Registered in a property initializer so the launcher exists before the activity starts,
     * which the Activity Result API requires.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK triggers a reload; other result codes still reach the callback
                // below.
                viewModel.refresh()
            }
            // The forward picker comes back here too: its choice gets the selected files.
            DispatchingCallback(this, 20).onActivityResult(result)
        }
    override fun bindViewModel(viewModel: BaseViewModel) {
        (viewModel as EvmeTixListViewModel).run {
            // Registered first: previewFilesLive is a single event, which only its first observer
            // receives.
            val owner = this@EvmeTixListActivity
            previewFilesLive.observeNonNull(owner, EvmeTixStateHandler(owner, EvmeTixStateHandler.HandlerType.StateItemSelection))
            attachList.observeNonNull(owner, EvmeTixEventHandler(owner, EvmeTixEventHandler.HandlerType.ListState))
            scrollPosition.observeNonNull(owner, EvmeTixEventHandler(owner, EvmeTixEventHandler.HandlerType.Scrolling))
            showEmptyEvent.observeNonNull(owner, EvmeTixEventHandler(owner, EvmeTixEventHandler.HandlerType.ExtSelectorOpen))
            refreshEvent.observeNonNull(owner, EvmeTixStateHandler(owner, EvmeTixStateHandler.HandlerType.PropertyOpen))
            modeLiveReadOnly.observeNonNull(owner, EvmeTixStateHandler(owner, EvmeTixStateHandler.HandlerType.StateChanged))
            downloadFileEvent.observeNonNull(owner, AttachFileActionHandler(1, owner, this))
            downloadFileLiveReadOnly.observeNonNull(owner, EvmeTixStateHandler(owner, EvmeTixStateHandler.HandlerType.FileClick))
            deleteRequestEvent.observe(owner, ActionObserver(owner, this, 8))
            // fileList and previewFilesLive both submit to the same adapter, so the rows shown
            // come from whichever of the two emitted last.
            fileList.observe(this@EvmeTixListActivity) {
                adapter.submitList(it)
            }
            // The binding is cast as nullable, so nothing is updated while no binding exists.
            isEmptyAttachList.observe(this@EvmeTixListActivity) {
                (binding as BaseScreenBinding?)?.isEmpty = it
            }
            // A null loading value counts as not refreshing, since only true turns the refresh
            // indicator on.
            loading.observe(this@EvmeTixListActivity) {
                (binding as BaseScreenBinding?)?.refreshLayout?.isRefreshing = it == true
            }

            // A change in the selected count redraws every row rather than only the rows that
            // changed.
            selectedCountLive.observe(this@EvmeTixListActivity) {
                adapter.notifyDataSetChanged()
            }
            previewFilesLive.observe(this@EvmeTixListActivity) {
                adapter.submitList(it)
            }
            selectedFile.observe(this@EvmeTixListActivity) {
                // Finds the row whose uid matches the selected file and redraws just that
                // position.
                adapter.getCurrentItem(by = { it.getUid() }) { position ->
                    adapter.notifyItemChanged(position)
                }
            }
            openPreviewUrlCrypt.observe(this@EvmeTixListActivity) {
                // Preview screens go through resultLauncher so that their return can refresh the
                // list and reach the dispatching callback.
                resultLauncher.launch(createPreviewIntent(this@EvmeTixListActivity, it))
            }

            downloadFileLiveReadOnly.observe(this@EvmeTixListActivity) {
                adapter.notifyDataSetChanged()
            }
            openCarouselImageList.observe(this@EvmeTixListActivity) {
                // The received value must be non-null; it is passed with imageAttachFiles into the
                // image viewer intent.
                startActivity(createImageViewerIntent(this@EvmeTixListActivity, imageAttachFiles, it!!))
            }

            modeLiveReadOnly.observe(this@EvmeTixListActivity) {
                adapter.notifyDataSetChanged()
            }
            messageEventLive.observe(this@EvmeTixListActivity) {
                Toast.makeText(this@EvmeTixListActivity, it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun createViewModel(): EvmeTixListViewModel {
        return viewModel
    }
}
