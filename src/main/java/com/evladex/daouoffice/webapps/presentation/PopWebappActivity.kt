/*
 * Hosts a pop-up webapp page in a WebView and connects the page and the app through
 * PopWebappViewModel. setupViews configures the WebView, appends the view model's user-agent
 * suffix, exposes a WebBridge to scripts as GOMobile, and installs PageClient and
 * DialogChromeClient. observeViewModel ties one handler to each view-model event. When a page
 * finishes loading with execute type MAIL_TO_ATTACH, the files shared through the intent are
 * copied to cache, uploaded and reported back to the page through JavaScript. Both activity-result
 * launchers are registered in property initializers, which run before the activity starts, as
 * registerForActivityResult requires.
 */
package com.evladex.daouoffice.webapps.presentation

import org.koin.core.parameter.parametersOf
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.ViewDataBinding
import com.google.gson.Gson
import app.chat.image.ChatActionDispatcher
import app.chat.image.ScreenActionDispatcher
import app.chatroom.ui.DispatchingCallback
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import com.evladex.daouoffice.webapps.constant.PopWebappExecuteType
import app.binding2.WebBinding
import app.di2.KoinModuleInitializer
import gun0912.tedimagepicker.builder.TedImagePicker
import java.io.File
import java.lang.ref.WeakReference
import kotlin.coroutines.EmptyCoroutineContext
import app.logging.LogWriter
import member.presentation.SyncStateObserver
import app.notice.ActivityEventObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import daou.common.repository.CommonRepository
import androidx.activity.result.contract.ActivityResultContracts
import app.member.selection.ActionObserver
import app.chat.share.ActionHandler
import app.ui.dialog.CallbackDispatcher
import app.util.applyDialogTextSizes
import app.util.copyUriToCache
import app.viewmodel2.BaseViewModel
import app.webapps.JsCancelListener
import app.webapps.JsConfirmListener
import app.webapps.JsDismissListener
import app.webapps.PopWebappActivityCallbackHandler
import app.webapps.PopWebappActivityHandler
import app.webapps.PopWebappCallback
import app.webapps.PopWebappConnectCallback
import app.webapps.PopWebappCoroutineAction
import app.webapps.PopWebappLaunchAction
import app.webapps.PopWebappMemberCallback
import app.webapps.PopWebappUrlCallback
import app.webapps.PopWebappViewModel
import app.webapps.WebBridge
import app.webapps.WebappUploadHandler
import app.webapps.WebappsCursorFactory

class PopWebappActivity : MVVMActivity<ViewDataBinding, BaseViewModel>(R.layout.activity_pop_webapp) {
	companion object {
		const val defaultFlag = 0

		/**
		 * Opens a TedImagePicker for several images, holding the activity through a WeakReference.
		 * The camera tile is hidden, and selection is capped at count, with a message built from
		 * retry_count and count. Errors go to KoinModuleInitializer(6), and the chosen images go
		 * to WebappUploadHandler(1, activity, s).
		 */
		@JvmStatic
		fun showRetryDialog(count: Int, activity: PopWebappActivity, s: String) {
			TedImagePicker.Builder(WeakReference(activity)).run {
				buttonBackground(R.color.webapp_popup_background)
				buttonTextColor(R.color.text_primary)
				showCameraTile(false)
				backButton(R.drawable.ic_error)
				val message = activity.getString(R.string.retry_count, count)
				max(count, message)
				errorListener { KoinModuleInitializer(6).invoke(it) }
				startMultiImage { WebappUploadHandler(1, activity, s).invoke(it) }
			}
		}
	}

	/**
	 * The launching intent is handed to Koin as the view model's construction parameter.
	 */
	override val viewModel: PopWebappViewModel by viewModel(parameters = { parametersOf(intent) })

	val repository: CommonRepository by inject()

	var dialog: AlertDialog? = null

	/**
	 * Results from this launcher go to DispatchingCallback(this, 17), and results from
	 * resultLauncher go to CallbackDispatcher(this, 20).
	 */
	val attachLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult(),
		{ DispatchingCallback(this, 17).onActivityResult(it) }
	)

	val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult(),
		CallbackDispatcher(this, 20)
	)

	/**
	 * Logs each load, flushes cookies, runs the mail-attach step and hides progress when a page
	 * finishes; URL overrides are decided by the view model.
	 */
	inner class PageClient : WebViewClient() {
		override fun onPageFinished(view: WebView?, url: String?) {
			LogWriter.info("PopWebappActivity", "webapps onPageFinished $url")
			// Writes the cookies the page just received to persistent storage.
			CookieManager.getInstance().flush()
			url?.also {
				LogWriter.info("PopWebappActivity", "webapps onPageFinished $it")
				val webappViewModel = viewModel
				// Attaches the shared files once the mail page has loaded.
				if (webappViewModel.executeType == PopWebappExecuteType.MAIL_TO_ATTACH) {
					// The key is the value of Intent.EXTRA_STREAM; when the intent has no such
					// extra this is null and nothing is uploaded.
					val uris = webappViewModel.intent.getParcelableArrayListExtra<Uri>("android.intent.extra.STREAM")
					// An exception thrown while copying or starting the upload is logged, and
					// webapp_attach_fail is shown.
					try {
						val fileList = uris?.let { list ->
							val files = ArrayList<File>()
							for (uri in list) {
								// Null URIs, and URIs that copyUriToCache turns into null, are
								// skipped, so three shared URIs with one unreadable give a
								// two-file list.
								val file = uri?.let { copyUriToCache(webappViewModel.context, it) }
								if (file != null) {
									files.add(file)
								}
							}
							files
						}
						// An empty list still reaches uploadFiles when the extra exists but
						// nothing could be copied. Each uploaded result is serialized with Gson
						// and passed in single quotes to the page's attachFileSuccess.
						if (fileList != null) {
							// 첨부한 파일마다 메일 쓰기 화면에 알린다
							webappViewModel.uploadFiles(fileList) { uploaded ->
								webappViewModel.runJavascript("attachFileSuccess('${Gson().toJson(uploaded)}')")
							}
						}
					} catch (e: Exception) {
						LogWriter.error(
							"PopWebappViewModel",
							"attach upload fail (fileList=$uris) reason ${e.message}"
						)
						webappViewModel.showMessage(R.string.webapp_attach_fail)
					}
				}
			}
			// Progress is hidden after every finished page, including when url is null or the
			// attach step failed.
			viewModel.showProgress(false)
			super.onPageFinished(view, url)
		}

		override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
			LogWriter.info("PopWebappActivity", "webapps shouldOverrideUrlLoading $request")
			LogWriter.info("PopWebappActivity", "webapps shouldOverrideUrlLoading ${request?.url}")
			// A null request becomes the string "null" through toString. A true result from the
			// view model stops the WebView from loading the URL; otherwise the default decision
			// applies.
			return if (createViewModel().shouldOverrideUrlInAction(request?.url.toString())) true else super.shouldOverrideUrlLoading(
				view,
				request
			)
		}

		// The older string overload passes the raw, possibly null, URL to the same view-model
		// rule.
		override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
			LogWriter.info("PopWebappActivity", "webapps shouldOverrideUrlLoading(url) $url")
			return if (viewModel.shouldOverrideUrlInAction(url)) true else super.shouldOverrideUrlLoading(view, url)
		}
	}

	/**
	 * Replaces the page's JavaScript alert and confirm with native AlertDialogs.
	 */
	inner class DialogChromeClient : WebChromeClient() {
		/**
		 * Turns the three break-tag spellings into newlines, so "a<br>b" shows as two lines; any
		 * other HTML stays as literal text.
		 */
		private fun stripBrTags(s: String?): String? = s?.replace("<br/>", "\n")?.replace("</br>", "\n")?.replace("<br>", "\n")

		override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
			// While the activity is finishing no dialog is shown, but true is still returned, so
			// the WebView shows no default dialog either.
			if (!isFinishing) {
				// Because the dialog is not cancelable, the alert can only be closed with the OK
				// button.
				val alertDialog = AlertDialog.Builder(this@PopWebappActivity).setMessage(stripBrTags(message))
					.setPositiveButton(android.R.string.ok, JsConfirmListener(result, 2))
					.setCancelable(false).show()
				alertDialog.applyDialogTextSizes()
			}
			return true
		}

		override fun onJsConfirm(view: WebView, url: String?, message: String?, result: JsResult): Boolean {
			if (!isFinishing) {
				// A back press or a touch outside the dialog cancels it, and the cancel goes to
				// JsDismissListener.
				val dialog = AlertDialog.Builder(this@PopWebappActivity).setMessage(
					stripBrTags(
						message
					)
				).setPositiveButton(
					android.R.string.ok,
					JsCancelListener(result, 2)
				).setNegativeButton(android.R.string.cancel, JsConfirmListener(result, 1))
					.setOnCancelListener(JsDismissListener(result)).show()
				dialog.applyDialogTextSizes()
			}
			return true
		}

	}

	override fun setupViews(binding: ViewDataBinding) {
		// Any binding other than WebBinding throws ClassCastException here.
		binding as WebBinding
		val webview = binding.webView
		val webSettings = webview.settings
		val viewModel = viewModel
		webSettings.run {
			// A text zoom of 100 keeps the page's own text size, whatever the system font scale.
			textZoom = 100
			javaScriptEnabled = true
			domStorageEnabled = true
			allowFileAccess = true
			allowContentAccess = true
			loadWithOverviewMode = true
			layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
			cacheMode = WebSettings.LOAD_DEFAULT

			// The default user-agent string stays first, followed by a space and the view model's
			// suffix.
			userAgentString = webview.settings.userAgentString + " " + viewModel.userAgentSuffix
			// Compatibility mode lets an HTTPS page load some HTTP content.
			mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
		}
		webview.setScrollBarStyle(0)
		// Page scripts reach the bridge as window.GOMobile. The bridge gets the view model and the
		// handler objects built with this activity and an index, and one slot is null.
		webview.addJavascriptInterface(
			WebBridge(
				"single",
				viewModel,
				PopWebappActivityHandler(this, 8),
				{ files, position -> PopWebappCallback(this, 0).invoke(files, position) },
				{ successUrl, failUrl -> PopWebappCallback(this, 1).invoke(successUrl, failUrl) },
				PopWebappMemberCallback(this, 0),
				PopWebappActivityCallbackHandler(this, 1),
				PopWebappActivityHandler(this, 2),
				PopWebappUrlCallback(this, 1),
				{ successUrl, position, rejectExt, action -> WebappsCursorFactory(this, 0).invoke(successUrl, position, rejectExt, action) },
				null,
				PopWebappMemberCallback(this, 1),
				{ key, show -> PopWebappCallback(this, 2).invoke(key, show) },
				PopWebappMemberCallback(this, 2),
				PopWebappCoroutineAction(this, 1),
				{ PopWebappLaunchAction(this, 2).invoke() },
				PopWebappCoroutineAction(this, 2),
				PopWebappActivityCallbackHandler(this, 6),
				PopWebappCoroutineAction(this, 3),
				PopWebappCoroutineAction(this, 0),
				{ PopWebappLaunchAction(this, 1).invoke() },
				PopWebappActivityHandler(this, 0),
				PopWebappActivityCallbackHandler(this, 0),
				PopWebappConnectCallback(this),
				PopWebappActivityHandler(this, 1),
				PopWebappUrlCallback(this, 0)
			),
			"GOMobile"
		)
		// Both clients are inner classes, so they read this activity's viewModel and isFinishing
		// directly.
		webview.webViewClient = PageClient()
		webview.webChromeClient = DialogChromeClient()
	}

	override fun initBinding(binding: ViewDataBinding) {
		binding as WebBinding
		// Creates the view model before the observers are attached.
		createViewModel()
	}

	/**
	 * Each event is observed with this activity as lifecycle owner, so the observers follow its
	 * lifecycle and are dropped when it is destroyed.
	 */
	override fun observeViewModel(viewModel: BaseViewModel) {
		// Passing any view model other than PopWebappViewModel throws ClassCastException.
		viewModel.let { it as PopWebappViewModel }.run {
			val owner = this@PopWebappActivity
			openInternalUrlEvent.observe(owner) { ScreenActionDispatcher(this, owner, 25).invoke(it) }
			loadUrlEvent.observe(owner) { PopWebappActivityCallbackHandler(owner, 3).invoke(it) }
			refreshEvent.observe(owner, ActionHandler(this, 14))
			errorMessageEvent.observe(owner) {
				ChatActionDispatcher(
					2,
					this,
					owner,
					owner
				).invoke(it)
			}
			loginErrorCodeEvent.observe(owner) { PopWebappActivityHandler(owner, 7).invoke(it) }
			resultCodeEvent.observe(owner) { PopWebappActivityCallbackHandler(owner, 4).invoke(it) }
			reloadEvent.observe(owner, ActionObserver(owner, owner, 6))
			telEvent.observe(owner) { PopWebappActivityHandler(owner, 9).invoke(it) }
			smsEvent.observe(owner) { PopWebappActivityCallbackHandler(owner, 5).invoke(it) }
			externalUrlEvent.observe(owner) { PopWebappActivityHandler(owner, 10).invoke(it) }
			downloadEvent.observe(owner) { PopWebappActivityHandler(owner, 3).invoke(it) }
			unknownTypeEvent.observe(owner) { PopWebappActivityCallbackHandler(owner, 2).invoke(it) }
			logoutEvent.observe(owner) { PopWebappActivityHandler(owner, 4).invoke(it) }
			finishEvent.observe(owner, ActivityEventObserver(this, owner, 2))
			dualFlagEvent.observe(owner, SyncStateObserver(owner, 12))
			errorCodeEvent.observe(owner) { PopWebappActivityHandler(owner, 5).invoke(it) }
			sessionExpiredEvent.observe(owner, ActionObserver(owner, this, 5))
			errorCodes.observe(owner) { PopWebappActivityHandler(owner, 6).invoke(it) }
		}
	}

	/**
	 * Returns the Koin viewModel, which is created lazily on first access; PageClient and
	 * initBinding call this.
	 */
	override fun createViewModel(): PopWebappViewModel {
		return this.viewModel
	}

}
