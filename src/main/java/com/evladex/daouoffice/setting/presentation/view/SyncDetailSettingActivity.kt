package com.evladex.daouoffice.setting.presentation.view

import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import app.common.showIconMessage
import app.binding2.ChatRoomItemBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.setting.viewmodel.SyncDetailSettingViewModel

class SyncDetailSettingActivity : MVVMActivity<ChatRoomItemBinding, SyncDetailSettingViewModel>(R.layout.activity_sync_detail) {

    override val viewModel by viewModel<SyncDetailSettingViewModel>()

    override fun createViewModel(): SyncDetailSettingViewModel {
        return viewModel
    }

    override fun finish() {
        super.finish()
        slideInTransition()
    }

    override fun bindViewModel(viewModel: SyncDetailSettingViewModel) {
        // Any sync-status event marks the result OK for the caller. Without one, the default
        // result stands.
        viewModel.syncStatusEventLive.observe(this) {
            setResult(RESULT_OK)
        }

        viewModel.syncPeriodEventLive.observe(this) {
            // Only the pair's second value is used, with false passed through.
            this.viewModel.setRefreshTime(it.second, false)
        }
    }

    override fun onBindingCreated(binding: ChatRoomItemBinding){
    }

    override fun setupViews(binding: ChatRoomItemBinding){
        binding.viewModel = viewModel
        binding.profileImage.showIconMessage(R.string.sync_message_error_detail_button, R.drawable.header_back) { finish() }
    }
}
