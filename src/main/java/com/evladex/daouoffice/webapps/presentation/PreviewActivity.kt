/*
 * Shows a preview of a URL or an HTML string taken from the launching intent. initBinding binds
 * WebappStateViewModel and sets the toolbar text. setupViews configures the WebView, clears
 * cookies, sets one cookie for the server host, then writes preview_url, or else preview_html,
 * into the view model's url or html value. setupViews itself never calls loadUrl.
 */
package com.evladex.daouoffice.webapps.presentation

import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ViewDataBinding
import com.evladex.daouoffice.R
import com.evladex.daouoffice.common.presentation.view.MVVMActivity
import app.common.showMessageOnly
import app.binding2.WebHolderBinding
import app.logging.LogWriter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel2.BaseViewModel
import app.webapps.WebappStateViewModel

class PreviewActivity : MVVMActivity<ViewDataBinding, BaseViewModel>(R.layout.activity_preview) {

	/**
	 * Assigned in setupViews; reading it earlier throws UninitializedPropertyAccessException.
	 */
	lateinit var webappsView: WebView

	override val viewModel: WebappStateViewModel by viewModel()

	/**
	 * Only logs and flushes cookies; every URL keeps the WebView's default loading behaviour.
	 */
	inner class PreviewPageClient : WebViewClient() {
		override fun onPageFinished(view: WebView?, url: String?) {
			LogWriter.info("PreviewActivity", "webapps onPageFinished $url")
			CookieManager.getInstance().flush()
			super.onPageFinished(view, url)
		}

		override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
			LogWriter.info("PreviewActivity", "webapps shouldOverrideUrlLoading $url")
			return super.shouldOverrideUrlLoading(view, url)
		}
	}

	inner class PreviewChromeClient : WebChromeClient()

	override fun createViewModel(): WebappStateViewModel {
		return viewModel
	}

	override fun initBinding(binding: ViewDataBinding) {
		binding.let {
			it as WebHolderBinding
		}.run {
			setViewModel(createViewModel())
			toolbarView.showMessageOnly(R.string.preview)
		}
	}

	/**
	 * Only casts the view model; no events are observed.
	 */
	override fun observeViewModel(viewModel: BaseViewModel) {
		viewModel as WebappStateViewModel
	}

	override fun setupViews(binding: ViewDataBinding) {
		binding as WebHolderBinding
		binding.webView.run {
			settings.let {
				// A minimum font size of 1 lets pages render very small text.
				it.minimumFontSize = 1
				it.javaScriptEnabled = true
				it.allowFileAccess = true
				// File access is on, but scripts in file URLs can read neither other files nor any
				// other origin.
				it.allowFileAccessFromFileURLs = false
				it.allowUniversalAccessFromFileURLs = false
				it.allowContentAccess = true
				it.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
				it.useWideViewPort = true
				it.loadWithOverviewMode = true
				it.builtInZoomControls = true
				// Media can start playing without a tap.
				it.mediaPlaybackRequiresUserGesture = false
				it.setSupportZoom(true)
				it.userAgentString = settings.userAgentString + " " + createViewModel().userAgent
				it.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
			}
			setScrollBarStyle(0)
			webViewClient = PreviewPageClient()
			webChromeClient = PreviewChromeClient()
			webappsView = this
		}
		val stateViewModel = createViewModel()
		val webView = webappsView
		// Cookies are cleared with no completion callback, then enabled for this WebView,
		// third-party cookies included.
		CookieManager.getInstance().let {
			it.removeAllCookies(null)
			it.setAcceptThirdPartyCookies(webView, true)
			it.setAcceptCookie(true)
			val commonRepository = stateViewModel.commonRepository
			// The appKey value is used as the whole cookie string for serverHost.
			it.setCookie(commonRepository.commonAuthPreference.serverHost, commonRepository.commonAuthPreference.appKey)
		}

		val previewUrl = intent.getStringExtra("preview_url")
		val previewHtml = intent.getStringExtra("preview_html")
		// The URL takes precedence: when both extras are set, only url is written. When both are
		// null or empty, neither value changes.
		if (!previewUrl.isNullOrEmpty()) {
			createViewModel().url.value = previewUrl
			return
		}
		if (!previewHtml.isNullOrEmpty()) {
			createViewModel().html.value = previewHtml
		}
	}
}
