/*
 * Shows the enter-key setting screen. The layout binding gets the Koin-supplied view model, and
 * the header gets a title and a back icon that closes the screen. bindViewModel and
 * onBindingCreated are empty, so the screen reacts only through what the layout binds.
 */
package com.evladex.daouoffice.setting.presentation.view

import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import app.common.showIconMessage
import app.binding2.SwitchSettingBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.setting.viewmodel.SettingEnterKeySettingViewModel

class SettingEnterKeySettingActivity : MVVMActivity<SwitchSettingBinding, SettingEnterKeySettingViewModel>(R.layout.activity_setting_enter_key_setting) {

    override val viewModel by viewModel<SettingEnterKeySettingViewModel>()

    /**
     * Returns the lazily created Koin instance the property holds, so the base class and this
     * class share one view model.
     */
    override fun createViewModel(): SettingEnterKeySettingViewModel {
        return viewModel
    }

    override fun finish() {
        super.finish()
        slideInTransition()
    }

    override fun bindViewModel(viewModel: SettingEnterKeySettingViewModel) {
    }

    override fun onBindingCreated(binding: SwitchSettingBinding) { }

    override fun setupViews(binding: SwitchSettingBinding) {
        binding.setViewModel(viewModel)
        binding.headerBinding.showIconMessage(R.string.simple_password_enter_key_setting, R.drawable.header_back) { finish() }
    }
}
