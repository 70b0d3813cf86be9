/*
 * Lists attached files and lets the user open, download or preview them. setupViews creates the
 * adapter and a vertical list, and bindViewModel pushes the view model's file list into it. Files
 * that already have a uri open directly, and preview URLs start PreviewActivity. The lateinit
 * adapter must be set in setupViews before attachFiles or downloadFileEvent emits.
 */
package com.evladex.daouoffice.chat.presentation.attachfile

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import app.attachfile.AttachFileListAdapter
import app.attachfile.AttachFileListViewModel
import app.attachfile.DispatchingLambda
import android.content.Intent
import app.common.openFile
import com.evladex.daouoffice.webapps.presentation.PreviewActivity
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import app.binding2.VeilListBinding2
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.viewmodel2.BaseViewModel

class AttachFileListActivity : MVVMActivity<ViewDataBinding, BaseViewModel>(R.layout.activity_attach_file_list) {
    /**
     * The view model is built from this screen's intent, resolved lazily on first access.
     */
    override val viewModel: AttachFileListViewModel by viewModel { parametersOf(intent) }

    /**
     * Assigned only in setupViews; any read before that throws.
     */
    private lateinit var attachFileListAdapter: AttachFileListAdapter

    override fun createViewModel(): BaseViewModel {
        return viewModel
    }

    override fun setupViews(binding: ViewDataBinding) {
        applyStatusBar(R.color.daou_white_color, true)

        attachFileListAdapter = AttachFileListAdapter(viewModel)
        (binding!! as VeilListBinding2).run {
            veilRecyclerView.run {
                setAdapter(attachFileListAdapter)
                // With the item animator removed, resubmitted lists redraw without change
                // animations.
                getRecyclerView().itemAnimator = null
                unVeil()
                setLayoutManager(LinearLayoutManager(this@AttachFileListActivity))
            }
        }
    }

    override fun initBinding(binding: ViewDataBinding) {
        (binding as VeilListBinding2).setVeilData(viewModel)
    }

    override fun bindViewModel(viewModel: BaseViewModel) {
        (viewModel as AttachFileListViewModel).run {
            attachFiles.observe(this@AttachFileListActivity) {
                attachFileListAdapter.submitList(it)
            }
            openFileEvent.observe(this@AttachFileListActivity) {
                // A file not yet on the device (no uri) is first saved where the user picks; its download opens it.
                if (it.uri == null) DispatchingLambda(this@AttachFileListActivity, this, 0)(it) else openFile(it.uri, it.fileName)
            }
            // Every download event redraws the whole list rather than a single row.
            downloadFileEvent.observe(this@AttachFileListActivity) {
                attachFileListAdapter.notifyDataSetChanged()
            }
            previewUrl.observe(this@AttachFileListActivity) {
                // The URL goes to PreviewActivity under the extra key "preview_url", so the
                // receiving screen must read it under that same key.
                startActivity(Intent(this@AttachFileListActivity, PreviewActivity::class.java).putExtra("preview_url", it))
            }
        }
    }
}
