/*
 * Shows the push menu screen. The Koin view model is set as the layout's folder item variable, and
 * the header's back icon finishes the activity, after which the slide transition plays. No view
 * model events are observed here.
 */
package com.evladex.daouoffice.setting.presentation.view

import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import app.common.showIconMessage
import app.binding2.ListItemLayoutBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.setting.viewmodel.PushMenuViewModel

class PushMenuActivity : MVVMActivity<ListItemLayoutBinding, PushMenuViewModel>(R.layout.activity_push_menu) {
    override val viewModel: PushMenuViewModel by viewModel()

    override fun createViewModel(): PushMenuViewModel {
        return viewModel
    }

    override fun checkBinding(binding: ListItemLayoutBinding) {
    }

    override fun initBinding(binding: ListItemLayoutBinding) {
        binding.run {
            // Unlike the push time screen, leaving here goes straight to finish without writing
            // any preferences.
            setFolderItem(viewModel)
            customHeader.run {
                showIconMessage(R.string.push_menu, R.drawable.ic_nav_back) {
                    finish()
                }
            }
        }
    }

    override fun observeViewModel(viewModel: PushMenuViewModel) {

    }

    override fun finish() {
        super.finish()
        slideInTransition()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
