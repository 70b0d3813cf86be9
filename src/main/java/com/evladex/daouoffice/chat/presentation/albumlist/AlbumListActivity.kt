/*
 * Shows pictures as a grid and opens one when the view model reports a selected index. setupViews
 * creates the adapter and the grid, and bindViewModel feeds the view model's picture list into
 * that adapter. setupViews therefore has to run before pictures emits, or the lateinit adapter
 * throws on first use.
 */
package com.evladex.daouoffice.chat.presentation.albumlist

import chat.albumlist.AlbumListViewModel
import chat.albumlist.PictureAdapter
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import app.binding2.VeilListBinding
import app.util.WindowUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.viewmodel2.BaseViewModel

class AlbumListActivity : MVVMActivity<ViewDataBinding, BaseViewModel>(R.layout.activity_album_list) {
    /**
     * The view model is built from this screen's intent. It is resolved lazily, so the
     * first access must come once the intent is available.
     */
    override val viewModel: AlbumListViewModel by viewModel { parametersOf(intent) }

    /**
     * Assigned only in setupViews; any read before that throws.
     */
    lateinit var albumListAdapter: PictureAdapter

    /**
     * Reading the lazy viewModel here is what first resolves it with the intent.
     */
    override fun createViewModel(): BaseViewModel {
        return viewModel
    }

    override fun setupViews(binding: ViewDataBinding) {
        albumListAdapter = PictureAdapter(viewModel)

        (binding!! as VeilListBinding).run {
            veilFrame.run {
                setAdapter(albumListAdapter)
                veil()
                setLayoutManager(
                    GridLayoutManager(
                        this@AlbumListActivity,
                        if (WindowUtils.getScreenWidth(this@AlbumListActivity) >= 2000) {
                            4
                        } else {
                            3
                        }
                    )
                )
                // With the item animator removed, list updates redraw rows without change
                // animations.
                getRecyclerView().itemAnimator = null
            }
        }
    }

    override fun initBinding(binding: ViewDataBinding) {
        (binding as VeilListBinding).setViewModel(viewModel)
    }

    override fun bindViewModel(viewModel: BaseViewModel) {
        (viewModel as AlbumListViewModel).run {
            pictures.observe(this@AlbumListActivity) {
                albumListAdapter.submitList(it)
            }
            selectedIndexLive.observe(this@AlbumListActivity) { index ->
                openPicture(this@AlbumListActivity, index)
            }
        }
    }
}
