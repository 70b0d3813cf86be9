/*
 * Shows the sync detail settings screen and turns its view model's events into UI actions. A
 * sync-status event first sets RESULT_OK for the caller and then hands the value to
 * DispatchFunction1 with code 16. A sync-period event goes to SyncStateObserver with code 7. The
 * header's back icon closes the screen with the slide transition.
 */
package com.evladex.daouoffice.setting.presentation.view

import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import app.common.showIconMessage
import app.binding2.ChatRoomItemBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.setting.viewmodel.SyncDetailSettingViewModel
import app.attachfile.DispatchFunction1
import member.presentation.SyncStateObserver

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
        viewModel.syncStatusEventLive.observe(this) {
            // Set before dispatching, so the caller receives RESULT_OK once any status event has
            // fired, even if no change follows.
            setResult(RESULT_OK)
            // The row's type (1 contacts, 2 calendar) opens its period choice.
            DispatchFunction1(this, 16)(it)
        }

        // The options row opens its choice dialog.
        viewModel.syncPeriodEventLive.observe(this, SyncStateObserver(this, 7))
    }

    override fun onBindingCreated(binding: ChatRoomItemBinding){
    }

    override fun setupViews(binding: ChatRoomItemBinding){
        binding.setViewModel(viewModel)
        binding.profileImage.showIconMessage(R.string.sync_message_error_detail_button, R.drawable.header_back) { finish() }
    }
}
