/*
 * Entry point for content shared from other apps. It checks the share before handing it on: empty
 * text, text when chat is off, no login, more than 10 streams, and a dormant account with chat off
 * each end with a toast and finish. A share that passes every check is forwarded to LoginActivity
 * in a new cleared task, with an action_name marker and all original extras.
 */
package com.evladex.daouoffice.share.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.evladex.daouoffice.R
import com.evladex.daouoffice.auth.presentation.view.LoginActivity
import com.evladex.daouoffice.common.presentation.view.BaseActivity
import org.koin.android.ext.android.getKoinScope
import daou.common.repository.CommonRepository

class ShareableCheckActivity : BaseActivity(0) {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    val session: CommonRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }

    /**
     * Org-share users follow useMultiSiteChat; all other users follow the chatModuleFlag feature
     * preference.
     */
    public fun isChatEnabled(): Boolean {
        return if (session.companyDataSource.multiCompany.isOrgShareUser) {
            session.companyDataSource.multiCompany.useMultiSiteChat
        } else {
            session.featurePreference.chatModuleFlag
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_blank)
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)
        // SEND yields an empty or one-element list, SEND_MULTIPLE the stream list or null, and any
        // other action null.
        val streams = if (intent.action == Intent.ACTION_SEND_MULTIPLE) {
            intent.extras?.getParcelableArrayList<Uri>(Intent.EXTRA_STREAM)
        } else if (intent.action == Intent.ACTION_SEND) {
            listOfNotNull(intent.extras?.getParcelable<Uri>(Intent.EXTRA_STREAM))
        } else null

        // Empty text is rejected. Any non-null text then requires chat, even when streams are
        // attached.
        if (text?.isEmpty() == true) {
            Toast.makeText(this, R.string.mail_detail_content_empty, Toast.LENGTH_LONG).show()
            finish()
            return
        } else if (text != null) {
            if (!isChatEnabled()) {
                Toast.makeText(this, R.string.mail_send_selector_empty, Toast.LENGTH_LONG).show()
                finish()
                return
            }
        }
        // Counts as not logged in when either the base URL or the current login id is empty.
        if (session.buildBaseUrl().isEmpty() || session.sessionPreference.currentUserLoginId.isEmpty()) {
            Toast.makeText(this, R.string.main_restart_need_login, Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // The limit is 10: a share with 11 streams is refused, one with exactly 10 passes.
        if (streams != null && streams.size > 10) {
            Toast.makeText(this, getString(R.string.share_intent_attachfile_max, 10), Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // With chat off only Mail could remain, and a dormant account cannot use Mail, so there is
        // nothing to share to.
        if (!isChatEnabled() && session.sessionPreference.accountStatus == "dormant") {
            Toast.makeText(this, R.string.mail_send_selector_empty, Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // NEW_TASK with CLEAR_TASK starts LoginActivity as the root of a fresh task rather than on
        // top of this one.
        val intent = Intent(this, LoginActivity::class.java)
            .setAction(intent.action).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Any non-null streams list, even an empty one from SEND, marks share_stream. Text
        // overrides it: a SEND carrying both ends up as share_text, because the later putExtra
        // wins.
        if (streams?.toTypedArray() != null) {
            intent.putExtra("action_name", "share_stream")
        }
        if (text != null) {
            intent.putExtra("action_name", "share_text")
        }

        // Copies every extra of the incoming share, including EXTRA_TEXT and EXTRA_STREAM, onto
        // the forwarded intent.
        intent.putExtras(this.intent)
        startActivity(intent)
    }
}
