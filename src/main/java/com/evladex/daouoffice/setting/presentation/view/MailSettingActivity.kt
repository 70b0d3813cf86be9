/*
 * Shows the mail settings screen. The Koin-provided view model is bound into the layout, and the
 * header shows the mail setting title with a back icon. Tapping that icon finishes the activity,
 * and finish then plays the slide transition after the base finish.
 */
package com.evladex.daouoffice.setting.presentation.view

import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import app.common.showIconMessage
import app.binding2.AbstractConstraintBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.setting.viewmodel.MailSettingViewModel

class MailSettingActivity : MVVMActivity<AbstractConstraintBinding, MailSettingViewModel>(R.layout.activity_mail_setting) {
    /**
     * Koin resolves this lazily on first access, and createViewModel hands the same instance to
     * the base class.
     */
    override val viewModel: MailSettingViewModel by viewModel()

    override fun createViewModel(): MailSettingViewModel {
        return viewModel
    }

    override fun checkBinding(binding: AbstractConstraintBinding) {
    }

    override fun initBinding(binding: AbstractConstraintBinding) {
        binding.run {
            setViewModel(this@MailSettingActivity.viewModel)
            customHeader.run {
                showIconMessage(R.string.mail_setting, R.drawable.ic_nav_back) {
                    finish()
                }
            }
        }
    }

    override fun observeViewModel(viewModel: MailSettingViewModel) {
    }

    override fun finish() {
        super.finish()
        slideInTransition()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
