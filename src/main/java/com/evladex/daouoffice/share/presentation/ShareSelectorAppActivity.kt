/*
 * Lets the user choose where incoming shared content goes, Mail or Chat. bindViews reads the share
 * intent and account state to build the options. With exactly one option it is selected at once;
 * otherwise the list goes to the adapter through the `apps` observer. A selection forwards the
 * original action and extras to MainActivity with a Mail or Chat action name, then this screen
 * closes. An `event` message is shown as a toast and also closes the screen.
 */
package com.evladex.daouoffice.share.presentation

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.ChatRoomListBinding
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import com.evladex.daouoffice.share.presentation.model.SelectorAppInView
import com.evladex.daouoffice.share.presentation.model.SelectorAppType
import app.common.showIconMessage
import app.common.showIconWithTextAction
import com.evladex.daouoffice.main.constant.ActionToMain
import com.evladex.daouoffice.main.presentation.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.selector2.SelectorAppAdapter
import app.selector2.SelectorViewModel

class ShareSelectorAppActivity : MVVMActivity<ViewDataBinding, SelectorViewModel>(R.layout.activity_share_selector) {

    /**
     * Assigned in bindViews; the `apps` observer uses it, so bindViews must run before that list
     * is emitted.
     */
    lateinit var selectorAppAdapter: SelectorAppAdapter

    override val viewModel: SelectorViewModel by viewModel()

    override fun createViewModel(): SelectorViewModel = viewModel

    override fun checkBinding(binding: ViewDataBinding) {
        binding as ChatRoomListBinding
        applyStatusBar(R.color.white, true)
    }

    override fun bindViews(binding: ViewDataBinding) {
        binding as ChatRoomListBinding

        binding.setViewModel(viewModel)

        selectorAppAdapter = SelectorAppAdapter(viewModel)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ShareSelectorAppActivity, LinearLayoutManager.VERTICAL, false)
            adapter = selectorAppAdapter
        }

        binding.includedBinding.showIconMessage(R.string.mail_send_title, R.drawable.icon_none) {
            this.finish()
        }
        // This header setup comes after showIconMessage on the same appBar: back goes through
        // onBackPressed and the send text action hands the checked app on (none checked: closes).
        binding.includedBinding.showIconWithTextAction(R.string.mail_send_title, R.drawable.icon_none,
            { onBackPressed() }, R.string.comn_send,
            { viewModel.apps.value?.firstOrNull { it.selected }?.let { viewModel.selectedApp.value = it } ?: this.finish() })

        // Offer the apps that can receive the shared content
        val apps = ArrayList<SelectorAppInView>()
        // Both share forms become one collection: SEND_MULTIPLE gives the stream list, SEND gives
        // a one-element list or null, and any other action gives null.
        val streams: Collection<Uri>? = when (intent.action) {
            Intent.ACTION_SEND_MULTIPLE -> intent.extras?.getParcelableArrayList<Uri>(Intent.EXTRA_STREAM)
            Intent.ACTION_SEND -> intent.extras?.getParcelable<Uri>(Intent.EXTRA_STREAM)?.let { listOf(it) }
            else -> null
        }
        val repository = viewModel.commonRepository
        val context = viewModel.context
        // Mail is offered only with at least one attached stream and an account status other than
        // "dormant"; a text-only share never gets Mail.
        if (streams != null && !streams.isEmpty() && repository.sessionPreference.accountStatus != "dormant") {
            val label = context.resources.getString(R.string.comn_mail)
            apps.add(SelectorAppInView(label, SelectorAppType.Mail, false))
        }
        // Org-share users follow useMultiSiteChat and everyone else follows chatModuleFlag, the
        // same rule as ShareableCheckActivity.isChatEnabled.
        val chatEnabled = if (repository.companyDataSource.multiCompany.isOrgShareUser) {
            repository.companyDataSource.multiCompany.useMultiSiteChat
        } else {
            repository.featurePreference.chatModuleFlag
        }
        if (chatEnabled) {
            val label = context.resources.getString(R.string.comn_chat)
            apps.add(SelectorAppInView(label, SelectorAppType.Chat, false))
        }
        // An empty result only posts a message; the code goes on and publishes an empty list
        // below.
        if (apps.isEmpty()) {
            viewModel.message.value = context.getString(R.string.mail_send_selector_empty)
        }
        // A single option skips the picker: with only Chat available, Chat is set as the selection
        // and appsData is never filled.
        if (apps.size == 1) {
            viewModel.selectedAppData.value = apps[0]
            return
        }
        viewModel.appsData.value = apps
    }

    override fun observeViewModel(viewModel: SelectorViewModel) {
        viewModel.apps.observe(this) { apps ->
            selectorAppAdapter.submitList(apps)
        }

        // Both branches build the same intent except for actionName. The original action and every
        // extra are copied so MainActivity receives the shared streams or text, and SINGLE_TOP
        // reuses an instance already at the top.
        viewModel.selectedApp.observe(this) {
            when (it.type) {
                SelectorAppType.Chat -> {
                    startActivity(
                        Intent(this, MainActivity::class.java).putExtra("actionName", ActionToMain.SHARE_CHAT).apply {
                            action = intent.action
                            intent.extras?.let { extras -> this.putExtras(extras) }
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        }
                    )
                    finish()
                }
                SelectorAppType.Mail -> {
                    startActivity(
                        Intent(this, MainActivity::class.java).putExtra("actionName", ActionToMain.SHARE_MAIL).apply {
                            action = intent.action
                            intent.extras?.let { extras -> this.putExtras(extras) }
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        }
                    )
                    finish()
                }
            }
        }

        // An event message ends the flow: it is shown as a long toast and the screen closes.
        viewModel.event.observe(this, Observer<String?> { message ->
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            finish()
        })
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
