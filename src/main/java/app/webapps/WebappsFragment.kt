/*
 * Shows web apps in WebViews that are kept per key in a WebSessionState cache, and puts the cached
 * WebView back into the binding's frame when that app is opened again. loadWebapp chooses a cached
 * session, reloads it or requests a new page. createWebView builds a configured WebView with a
 * "GOMobile" JavaScript bridge, a WebappsViewClient and a WebappsChromeClient. observeViewModel
 * sends the view-model and main-view-model events to handler objects. The cache is parcelled under
 * "cachedWebViewContainer" in onSaveInstanceState and restored in onCreate, so bindView and
 * loadWebapp rely on it after the fragment is recreated.
 */
package app.webapps

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.chat.share.ActionHandler
import app.chat.share.ActionLambda
import app.common.ActionLongClickListener
import app.binding2.FrameItemBinding
import app.di2.KoinModuleInitializer
import com.evladex.daouoffice.R
import gun0912.tedimagepicker.builder.TedImagePicker
import daou.common.repository.CommonRepository
import app.logging.LogWriter
import app.main.MainActionHandler
import app.main.MainViewModel
import app.auth.viewmodel.EmptyViewModel
import app.main.CheckDeepLinkAction
import app.member.selection.ActionObserver
import com.evladex.daouoffice.notice.data.datasource.local.dao.UiActionLambda
import app.permission.DialogHelper
import app.permission.PermissionUtil
import app.ui.binding.KoinBindingFragment
import webview.session.WebSessionState
import webview.session.WebViewSession
import chat.util.CompatUtils
import com.evladex.daouoffice.common.data.CustomHeader
import com.evladex.daouoffice.main.constant.ActionToMain
import com.evladex.daouoffice.main.presentation.MainActivity
import com.evladex.daouoffice.today.data.GPSInfoService
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.coroutines.EmptyCoroutineContext
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import app.chatroom.ui.DispatchingCallback
import app.ui.dialog.CallbackDispatcher
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.evladex.daouoffice.common.presentation.view.FileProxyActivity
import app.common.uniqueFileName
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 웹앱을 서비스하는 fragment.
 * 앱 key 별로 생성된 WebView를 캐시하고, 해당 웹앱을 다시 호출했을때 캐시된 WebView를 바인딩 뷰에 다시 붙여 보여줌.
 */
class WebappsFragment : KoinBindingFragment<FrameItemBinding, WebAppsViewModel>(R.layout.fragment_webapps, "WEB"),
    MainActivity.OnBackPressedListener {

    /**
     * The Koin view model is resolved on the first read of viewModel, not when the fragment is
     * constructed.
     */
    private val lazyViewModel: Lazy<WebAppsViewModel> = viewModel()
    override val viewModel: WebAppsViewModel get() = lazyViewModel.value

    /**
     * Created lazily by FactoryFunction(0, this) and cast on every read of mainViewModel, so a
     * value of any other type throws ClassCastException at the first use.
     */
    val lazyMainViewModel: Lazy<Any> = lazy(FactoryFunction(0, this))
    val mainViewModel: MainViewModel get() = lazyMainViewModel.value as MainViewModel

    /**
     * The WebappsFragmentAction result is produced only on first access and then cast to
     * EmptyViewModel.
     */
    val lazyCachedViewModel: Lazy<EmptyViewModel> = lazy { WebappsFragmentAction(this, 0)() as EmptyViewModel }

    /**
     * Left empty because the WebView is put into the frame by bindView and loadWebapp.
     */
    override fun setupViews() { }

    /**
     * The page gets the first chance to handle back. While the fragment is resumed and the current
     * WebView has history, a forced close skips the page. Without a forced close, the fragment
     * either posts a finish event or asks the page to step back, and the callback is not called.
     * Otherwise the callback gets true only when currentKey contains "link/". For example,
     * "link/abc" gives true and "app/mail" gives false.
     */
    override fun handleBack(forceClose: Boolean, callback: MainActionHandler) {
        if (isResumed) {
            val session = webViewCache.current
            if (session != null && session.webView.canGoBack() && !forceClose) {
                viewModel.apply {
                    // isGoNear comes from the legacyApp argument of loadWebapp. Such apps get a
                    // null finishEvent instead of the JavaScript history call.
                    if (isGoNear) {
                        finishEvent.value = null
                        return
                    }
                    // The history step is delegated to the page's own androidHistoryBack function
                    // by loading a javascript: URL through loadUrlEvent, instead of calling
                    // webView.goBack().
                    loadUrlEvent.value = "javascript:androidHistoryBack()"
                }
                return
            }
        }
        if (viewModel.currentKey.contains("link/")) {
            callback.invoke(true)
        } else {
            callback.invoke(false)
        }
    }

    /**
     * Binds the view model as variable 0. When the view is recreated and a session is current, it
     * clears the frame and detaches the cached WebView from its old container before attaching it
     * again. A View can have only one parent, and addView throws IllegalStateException otherwise.
     */
    override fun bindView(binding: FrameItemBinding) {
        binding.setVariable(0, viewModel)

        webViewCache.current?.let { cachedWebView ->
            // cache된 web view 원위치 시킴.
            binding.frameView.removeAllViews()
            (cachedWebView.webView.parent as? ViewGroup)?.removeView(cachedWebView.webView)
            attachWebView(cachedWebView.webView)
        }
    }

    override fun observeViewModel(viewModel: WebAppsViewModel) {
        viewModel.apply {
            // Each handler gets the fragment and an integer selector. Most events use the fragment
            // as lifecycle owner, so they stay observed across view recreation until the fragment
            // is destroyed.
            finishEvent.observe(this@WebappsFragment, Observer(WebappsFragmentCallbackHandler(this@WebappsFragment, 11)))
            loadUrlEvent.observe(this@WebappsFragment, Observer(WebappsFragmentCallbackHandler(this@WebappsFragment, 2)))
            // A null string is passed on as "" because the callback takes a non-null String.
            openInternalUrlEvent.observe(this@WebappsFragment, Observer { WebappsUrlCallback(this, this@WebappsFragment, 1)(it ?: "") })
            refreshEvent.observe(this@WebappsFragment, ActionHandler(this, 15))
            errorMessageEvent.observe(this@WebappsFragment, Observer { WebappsUrlCallback(this, this@WebappsFragment, 2)(it ?: "") })
            loginErrorCodeEvent.observe(this@WebappsFragment, Observer(WebappsFragmentHandler(this@WebappsFragment, 4)))
            resultCodeEvent.observe(this@WebappsFragment, Observer(WebappsFragmentCallbackHandler(this@WebappsFragment, 4)))
            loginResult.observe(this@WebappsFragment, Observer(ActionLambda(this, this, this@WebappsFragment, 4)))
            reloadEvent.observe(this@WebappsFragment, WebappsFragmentObserver(this@WebappsFragment, 2))
            telEvent.observe(this@WebappsFragment, Observer(WebappsFragmentCallbackHandler(this@WebappsFragment, 5)))
            smsEvent.observe(this@WebappsFragment, Observer(WebappsFragmentHandler(this@WebappsFragment, 7)))
            externalUrlEvent.observe(this@WebappsFragment, Observer(WebappsFragmentCallbackHandler(this@WebappsFragment, 13)))
            complete.observe(this@WebappsFragment, WebappsFragmentObserver(this@WebappsFragment, 3))
            progressEvent.observe(this@WebappsFragment, Observer(WebappsFragmentCallbackHandler(this@WebappsFragment, 14)))
            downloadEvent.observe(this@WebappsFragment, Observer(WebappsFragmentHandler(this@WebappsFragment, 8)))
            // Only orgList is tied to viewLifecycleOwner, so its observer is removed when the view
            // is destroyed.
            orgList.observe(viewLifecycleOwner, Observer(WebappsFragmentHandler(this@WebappsFragment, 0)))
            oAuthLoginEvent.observe(this@WebappsFragment, Observer(WebappsFragmentCallbackHandler(this@WebappsFragment, 0)))
            dualFlagEvent.observe(this@WebappsFragment, Observer(WebappsFragmentHandler(this@WebappsFragment, 1)))
            changeSystemFont.observe(this@WebappsFragment, Observer(WebappsFragmentCallbackHandler(this@WebappsFragment, 1)))
            event.observe(this@WebappsFragment, WebappsFragmentObserver(this@WebappsFragment, 0))
            message2.observe(this@WebappsFragment, Observer(WebappsFragmentHandler(this@WebappsFragment, 2)))
            alertMessageEvent.observe(this@WebappsFragment, Observer { WebappsUrlCallback(this@WebappsFragment, this)(it ?: "") })
            logoutEvent.observe(this@WebappsFragment, Observer(WebappsFragmentHandler(this@WebappsFragment, 3)))
        }

        val mainViewModel = mainViewModel
        // These events come from the activity-level MainViewModel, so the web app reacts to
        // actions raised outside this fragment.
        mainViewModel.webappActionEvent.observe(this, Observer(WebappsFragmentCallbackHandler(this, 3)))
        mainViewModel.webappStateEvent.observe(this, WebappsFragmentObserver(this, 1))
        mainViewModel.webappBridgeEvent.observe(this, ActionObserver(this, viewModel, 7))
        mainViewModel.appPathListLiveData.observe(this, Observer { UiActionLambda(this, viewModel, 8)(it) })

        // The main UI is hidden while the soft keyboard is open and shown again when the keyboard
        // closes, for as long as this view lives.
        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner, KeyboardVisibilityEventListener { isOpen -> mainViewModel.setMainVisible(!isOpen) })
    }

    /**
     * Always detaches the view from any previous parent before adding it, so it can be called with
     * a view that is still attached elsewhere. Making the WebView focusable in touch mode lets
     * page inputs take focus and open the keyboard. The frame is made non-clickable so touches
     * reach the WebView.
     */
    fun attachWebView(view: WebView) {
        (view.parent as? ViewGroup)?.removeView(view)
        mDataBinding.frameView.addView(
            view,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        mDataBinding.frameView.isClickable = false
        view.isFocusable = true
        view.isFocusableInTouchMode = true
    }

    /**
     * Throws ClassCastException if the host is not MainActivity. The weak reference lets the
     * activity reach this fragment for dialog callbacks without keeping a destroyed fragment
     * alive.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as MainActivity).dialogCallbackRef = WeakReference(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without saved state, or without the key, the fresh empty WebSessionState from the
        // initializer is kept.
        if(savedInstanceState != null) {
            savedInstanceState.getParcelable<WebSessionState>("cachedWebViewContainer")?.let {
                webViewCache = it
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a font-scale change made elsewhere reaches the page when the
        // user returns.
        applyFontScale()
        // The second element of loginResult is cast to String and used as the analytics screen
        // name. A non-String value throws here.
        viewModel.loginResult.value?.let { pair ->
            val url = pair.second as String
            // 웹 페이지 화면을 분석에 기록한다
            if (CompatUtils.enabled) {
                Firebase.analytics.setCurrentScreen(requireActivity(), url, null)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore in onCreate under the same key. Changing one key without the
        // other loses the cache after recreation.
        outState.putParcelable("cachedWebViewContainer", webViewCache)
    }

    /**
     * intent로 부터 넘어온 Uris
     * ACTION SEND && SEND_MULTIPLE
     * 에서 사용.
     * ACTION SEND 의 경우 List size 1일뿐 매한가지.
     */
    val sharedUris: List<Uri?>?
        get() = when (mainViewModel.mainIntent?.action) {
            // ACTION_SEND gives a one-element list, and that element may be null when the extra is
            // missing.
            Intent.ACTION_SEND -> listOf<Uri?>(
                mainViewModel.mainIntent?.extras?.getParcelable<Uri>(Intent.EXTRA_STREAM))

            // ACTION_SEND_MULTIPLE gives the extra list, or null when there is none. Every other
            // action gives null.
            Intent.ACTION_SEND_MULTIPLE -> mainViewModel.mainIntent?.extras
                ?.getParcelableArrayList<Uri>(Intent.EXTRA_STREAM)
            else -> null
        }


    /**
     * The repository is fetched from the fragment's Koin scope once, with synchronized
     * initialization, and appSettings returns that same instance.
     */
    @OptIn(KoinInternalApi::class)
    val lazyAppSettings: Lazy<CommonRepository> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<CommonRepository>()
    }
    val appSettings: CommonRepository get() = lazyAppSettings.value

    /**
     * Held between the page's location prompt and the end of the permission flow, so that the flow
     * can answer the page later.
     */
    var geolocationCallback: GeolocationPermissions.Callback? = null
    /**
     * Inner class so it can reach the fragment's context, lifecycle scope, child fragment manager
     * and geolocationCallback.
     */
    inner class WebappsChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            LogWriter.info("WebappsFragment", "webapps onConsoleMessage ${consoleMessage?.message()}")
            return super.onConsoleMessage(consoleMessage)
        }

        /**
         * The callback is stored first. If any location permission is denied, the permission
         * request runs in the lifecycle scope and the prompt stays pending. With the permissions
         * granted, the page is allowed only when the GPS or network provider is on. Otherwise a
         * start dialog is shown. Location updates are removed in both cases after GPSInfoService
         * is created.
         */
        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
            super.onGeolocationPermissionsShowPrompt(origin, callback)
            LogWriter.info("WebappsFragment", "webapps onGeolocationPermissionsShowPrompt")

            geolocationCallback = callback
            val location_permissions = listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ).toTypedArray()

            if (PermissionUtil.anyDenied(requireContext(), location_permissions)) {
                val permissionList = location_permissions.toList()
                lifecycleScope.launch { webappsGpsPermissionJob(permissionList) }
            } else {

                val gpsInfoService = GPSInfoService(requireContext())
                if (gpsInfoService.gpsEnabled || gpsInfoService.networkEnabled) {
                    // Per GeolocationPermissions.Callback, the arguments are origin, allow and
                    // retain. Here the origin is allowed without remembering the decision, so the
                    // next prompt asks again.
                    geolocationCallback?.invoke(origin, true, false)
                    gpsInfoService.fusedLocationClient.removeLocationUpdates(gpsInfoService.locationCallback)
                } else {
                    DialogHelper.showStartDialog(requireContext())
                    gpsInfoService.fusedLocationClient.removeLocationUpdates(gpsInfoService.locationCallback)
                }
            }
        }

        /**
         * Returning true tells WebView that the app handles the alert, so the page waits until
         * result.confirm() runs. Because the dialog is not cancelable, confirming through the
         * positive action is the only way it closes.
         */
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
            LogWriter.info("WebappsFragment", "webapps onJsAlert")

            // Showing a dialog after the fragment is detached or while the activity is finishing
            // would fail, so the dialog is skipped in those states.
            if (isAdded && !requireActivity().isFinishing) {
                WebappDialogFragment().apply {
                    savedTitle = message.stripBreaks().toString()
                    cancelable = false
                    positiveAction = object : WebappDialogFragment.DismissListener {
                        override fun onDismiss(dialog: WebappDialogFragment) {
                            result.confirm()
                        }
                    }
                }.show(childFragmentManager, "WebappDialogFragment")
            }
            return true
        }

        /**
         * Positive confirms. Cancel and a plain dismiss both cancel, so the page's confirm() gets
         * false unless the user presses the positive action.
         */
        override fun onJsConfirm(view: WebView, url: String?, message: String?, result: JsResult): Boolean {
            LogWriter.info("WebappsFragment", "webapps onJsConfirm")

            if (isAdded && !requireActivity().isFinishing) {
                WebappDialogFragment().apply {
                    savedTitle = message.stripBreaks().toString()
                    positiveAction = object : WebappDialogFragment.DismissListener {
                        override fun onDismiss(dialog: WebappDialogFragment) {
                            result.confirm()
                        }
                    }
                    cancelAction = object : WebappDialogFragment.DismissListener {
                        override fun onDismiss(dialog: WebappDialogFragment) {
                            result.cancel()
                        }
                    }
                    dismissListener = object : WebappDialogFragment.DismissListener {
                        override fun onDismiss(dialog: WebappDialogFragment) {
                            result.cancel()
                        }
                    }
                }.show(childFragmentManager, "WebappDialogFragment")
            }
            return true
        }

        /**
         * Only logs progress. Progress in the UI is driven through progressEvent and the bridge.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            LogWriter.info("WebappsFragment", "webapps onProgressChanged $newProgress")
            super.onProgressChanged(view, newProgress)
        }
        /**
         * Replaces "<br/>", "</br>" and "<br>" with newlines. For example, "a<br>b</br>c" becomes
         * "a\nb\nc". A null message stays null, and the caller's toString() turns it into "null".
         */
        private fun String?.stripBreaks(): String? =
            (this?.replace("<br/>", "\n"))?.replace("</br>", "\n")?.replace("<br>", "\n")
    }

    /**
     * One client per WebView, created with that session's key, so page events are reported for the
     * right app.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    inner class WebappsViewClient(val key: String) : WebViewClient() {

        /**
         * Starts PageFinishUrlCoroutine with the session key and the finished URL, then flushes
         * cookies so the cookies set by the page reach persistent storage.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            url?.let {
                LogWriter.info("WebappsFragment", "webapps onPageFinished $it $key")
                val viewModel = viewModel
                viewModel.launch(EmptyCoroutineContext) { PageFinishUrlCoroutine(viewModel, key, it).run() }
            }
            CookieManager.getInstance().flush()
            super.onPageFinished(view, url)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            LogWriter.error(
                "WebappsFragment",
                "webapps received http error\n"
                    .plus("request: ${request?.url}")
                    .plus("error response: ${errorResponse?.statusCode} ${errorResponse?.reasonPhrase}")
            )
            super.onReceivedHttpError(view, request, errorResponse)
        }

        /**
         * Only logs, then defers to the base WebViewClient, whose default handling cancels the
         * load.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            LogWriter.error("WebappsFragment", "webapps received ssl error\n".plus("error url: ${error?.url}"))
            super.onReceivedSslError(view, handler, error)
        }

        /**
         * The failing WebView's tag is cast to String. The session whose key equals it is marked
         * needsReload, and loadWebapp reloads that session the next time it is shown with a url. A
         * non-String tag throws ClassCastException.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            LogWriter.error("WebappsFragment", "webapps onReceivedError code=${error?.errorCode}, desc=${error?.description} key=$key")
            view?.tag?.let {
                val tagKey = it as String
                webViewCache.sessions.toList().find { entry -> tagKey == entry.first }?.second?.needsReload = true
            }
            super.onReceivedError(view, request, error)
        }

        /**
         * Returning true reports the loss as handled, so the app process is not terminated along
         * with the renderer. When didCrash() is false, the system killed the renderer for memory
         * and the event is only logged. A real crash, or a null detail, also calls chunckedError.
         */
        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            if (detail != null && !detail.didCrash()){
                // 렌더링 프로세스가 대기상태에서 Out of Memory 까지 도달하였을때 OS가 메모리 회수를 위해 렌더링 프로세스를 kill함으로써
                // webView 의 렌더링 기능 상태를 잃게됨.
                LogWriter.error("WebappsFragment", "System killed the WebView rendering process to reclaim memory. Recreating...")
            } else {
                LogWriter.error("WebappsFragment", "webapps rendering process crashed! $key")
                viewModel.chunckedError()
            }
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            LogWriter.info("WebappsFragment", "webapps shouldOverrideUrlLoading url=${request?.url.toString()}")
            // On API 24 and above, redirects always load inside the WebView and are never offered
            // to the view model.
            if (Build.VERSION.SDK_INT >= 24) {
                if (request?.isRedirect == true) {
                    return false
                }
            }
            // A true result from the view model means it took over the URL, and the WebView does
            // not load it. A null request is passed as the string "null".
            return if (viewModel.shouldOverrideUrlInAction(request?.url.toString())) true else super.shouldOverrideUrlLoading(view, request)
        }

        /**
         * Deprecated overload used by WebView on older API levels, with the same view-model check
         * and no redirect shortcut.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            LogWriter.info("WebappsFragment", "webapps shouldOverrideUrlLoading(url) $url")
            return if (viewModel.shouldOverrideUrlInAction(url)) true else super.shouldOverrideUrlLoading(view, url)
        }
    }

    /**
     * Holds the sessions keyed by app URL, plus the current session that back handling, font
     * scaling and bindView act on.
     */
    var webViewCache: WebSessionState = WebSessionState()

    /**
     * Matches the float scale exactly: 1.0f gives NORMAL, 1.15f gives BIG and 1.3f gives BIGGER.
     * Any other value, such as 1.2f, falls back to NORMAL.
     */
    private fun getSystemFontSize(): String {
        return when (appSettings.featurePreference.fontScale) {
            1.0f -> "NORMAL"
            1.15f -> "BIG"
            1.3f -> "BIGGER"
            else -> "NORMAL"
        }
    }

    /**
     * webView에서 시스템 폰트 사이즈 조절.
     * attach한 web page에 callback JS function 호출하는식으로 진행.
     */
    fun applyFontScale() {
        // For a scale of 1.3f this runs changeSystemFontsize('BIGGER'). The page must define that
        // function for the call to have an effect.
        viewModel.runJavascript("changeSystemFontsize('${getSystemFontSize()}')")
    }

    @SuppressLint("AddJavascriptInterface")
    fun createWebView(key: String): WebViewSession {
        val webView : WebView = WebView(requireContext())
        webView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)
        webView.settings.apply {
            // Fixing textZoom at 100 keeps the system font scale from resizing pages, so sizing
            // goes only through applyFontScale.
            textZoom = 100 // 폰트 사이즈 변경하지 않도록
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            allowContentAccess = true
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            cacheMode = WebSettings.LOAD_DEFAULT
            mediaPlaybackRequiresUserGesture = false
            userAgentString = "$userAgentString ${viewModel.userAgentSuffix}"
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            setGeolocationEnabled(true)
        }
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView.addJavascriptInterface(bridge(key), "GOMobile")
        webView.webViewClient = WebappsViewClient(key)
        webView.webChromeClient = WebappsChromeClient()
        return WebViewSession(key, webView, appSettings).apply {
            this.init()
        }
    }

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 21))

    val memberResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), { DispatchingCallback(this, 18).onActivityResult(it) })

    /**
     * Dispatches on the action the main activity stored. Any exception in a branch is caught and
     * logged, so a malformed intent or push cannot crash the fragment.
     */
    fun takeActionFromMain() {
        try {
            val action = mainViewModel.actionToMain
            LogWriter.info("WebappsFragment", "webapps mainActivity from action = $action")
            when (action) {
                ActionToMain.NOTIFY_WEBAPP -> {
                    val linkUrl = mainViewModel.notiExtra?.linkUrl ?: ""
                    LogWriter.info("WebappsFragment", "takeActionFromMain action = ActionToMain.NOTIFY_WEBAPP, linkUrl = $linkUrl")
                    mainViewModel.notiExtra?.let {
                        // 현재 계열사와 푸시의 계열사 비교
                        if (it.companyId == appSettings.userInfo.currentUserCompanyId) {
                            // 현재 계열사와 푸시의 계열사가 같다면 리스트 만들지 않고 바로 띄우도록
                            it.linkUrl?.let { url ->
                                when {
                                    // Checks for the scheme anywhere in the string, not only at
                                    // its start.
                                    url.contains("http://") ||
                                    url.contains("https://") -> mainViewModel.launchUrl(url, injectHeader = false)
                                    else -> mainViewModel.launchUrl("${appSettings.getBaseUrl()}$url", injectHeader = false)
                                }
                            }
                        } else {
                            // 현재 계열사와 푸시의 계열사가 다르면 계열사 전환
                            val viewModel = viewModel
                            viewModel.launch(EmptyCoroutineContext) { ChangeCompanyCoroutine(viewModel, it.companyId, it.linkUrl).run() }
                        }
                    }
                    mainViewModel.clearAction()
                    mainViewModel.selectMenu(menuId = "notification")
                }
                ActionToMain.INIT_WEBAPP -> {
                    // the start page is the base address itself
                    mainViewModel.launchUrl(appSettings.getBaseUrl())
                    mainViewModel.clearAction()
                }
                // 메일로 바로 쓰기로 넘어오는 case 처리.
                ActionToMain.SHARE_MAIL -> {
                    mainViewModel.let { mainVM ->
                        mainVM.mainIntent?.getStringArrayExtra(Intent.EXTRA_EMAIL)?.firstOrNull()?.let { email ->
                            mainVM.openUrl(
                                url = viewModel.commonRepository.getBaseUrl() + "app/mail?work=write&toAddr=" + Uri.encode(email, "@"),
                                injectHeader = false
                            )
                        } ?: mainVM.openUrl( url = viewModel.getAppUrl("app/mail?work=write") , injectHeader = false)
                    }
                }
                // Only the "link" query parameter is used. CheckDeepLinkAction runs in the main
                // view model's coroutine with callbacks to launch a URL or open the today tab.
                ActionToMain.SHARE_DEEP_LINK -> {
                    mainViewModel.mainIntent?.data?.getQueryParameter("link")?.let { link ->
                        val mainVM = mainViewModel
                        val launchLink: (String) -> Unit = mainViewModel::launchUrl
                        val goTodayTab: () -> Unit = mainViewModel::goTodayTab
                        mainVM.launch(EmptyCoroutineContext) { CheckDeepLinkAction(mainVM, link, goTodayTab, launchLink)() }
                    }
                    mainViewModel.clearAction()
                }
                // The menu from the "menu" query parameter is selected first. Its URL is launched
                // only if a channel menu has the same appName.
                ActionToMain.FAMILY_APP_WEB_MENU_DEEP_LINK -> {
                    mainViewModel.mainIntent?.data?.getQueryParameter("menu")?.let { menu ->
                        mainViewModel.selectMenu(menuId = menu)
                        val mainVM = mainViewModel
                        mainVM.channelMenuList.value?.find { it.appName == menu }?.let {
                            mainVM.launchUrl(it.menuUrl)
                        }
                    }
                    mainViewModel.clearAction()
                }
                else -> LogWriter.warn("WebappsFragment", "takeActionFromMain unknown action : $action")
            }
        } catch (e: Exception) {
            LogWriter.error("WebappsFragment", "takeActionFromMain error: ${e.message}")
        }
    }

    /**
     * The callbacks are passed to WebBridge by position, so reordering them changes which handler
     * the bridge calls for a page request.
     */
    private fun bridge(screenName: String) = WebBridge(screenName, viewModel,
            WebappsFragmentHandler(this, 5)
            , WebappsFragmentCallback(this, 0)
            , WebappsFragmentCallback(this, 2)
            , WebappsFragmentMemberCallback(this, 0)
            , WebappsFragmentHandler(this, 6)
            , WebappsFragmentCallbackHandler(this, 12)
            , WebappsFragmentCallback(this, 3)
            , FileProxyResultHandler(this)
            , WebappsFragmentAction(this, 4)
            , WebappsFragmentMemberCallback(this, 1)
            , { key, show -> ProgressBarStateCoroutine(key, show) }
            , { fileUrl, fileName, fileSize -> saveAttachment(fileUrl, fileName, fileSize) }
            , { FactoryFunction(1, this)() }
            , { WebappsFragmentAction(this, 1)() }
            , { FactoryFunction(2, this)() }
            , WebappsFragmentCallbackHandler(this, 7)
            , { WebappsFragmentAction(this, 2)() }
            , { FactoryFunction(3, this)() }
            , { WebappsFragmentAction(this, 3)() }
            , WebappsFragmentCallbackHandler(this, 8)
            , WebappsFragmentCallbackHandler(this, 9)
            , WebappsFragmentConnectCallback(this)
            , WebappsFragmentCallbackHandler(this, 10)
            , WebappsFragmentCallback(this, 1)
            )

    // attachSave: 저장할 위치를 고르면 파일을 내려받는다
    fun saveAttachment(fileUrl: String, fileName: String, fileSize: Int) {
        // The name is made unique for this context before the user chooses where to save. The
        // callback gets the size, the URL and that final name.
        val name = fileName.uniqueFileName(requireContext())
        FileProxyActivity.startCreateDocument(requireContext(), name, WebappsFragmentFileCallback(fileSize, this, fileUrl, name))
    }

    /**
     * Opens a multi-image picker without a camera tile, limited to count images with a message
     * built from count. The picked result goes to UploadResultHandler with the given key.
     */
    fun showCountPopup(key: String, count: Int) {
        TedImagePicker.Builder(WeakReference(requireContext())).run {
            buttonBackground(R.color.webapp_popup_background)
            buttonTextColor(R.color.text_primary)
            showCameraTile(false)
            backButton(R.drawable.ic_chat_attach_on)
            val text = getString(R.string.webapp_upload_count, count)
            max(count, text)
            errorListener { KoinModuleInitializer(7).invoke(it) }
            startMultiImage { UploadResultHandler(this@WebappsFragment, key, 0).invoke(it) }
        }
    }

    /**
     * webViewCache 에 이미 생성된 key 의 WebView 가 있으면 body 에 다시 붙여 보여주고,
     * appPath(oldUrl) 가 있으면 새로운 WebView 로딩을 요청.
     */
    fun loadWebapp(appUrl: String, baseUrl: String? = null, url: String? = null, shouldForceReload: Boolean = false, legacyApp: Boolean = false) {
        // Three stages. A forced reload of the current session returns early. A cached session for
        // appUrl is made current and attached. A non-null baseUrl then requests a new page through
        // openInternalUrlEvent.
        val current = webViewCache.current
        // 기존의 webview 상태로 돌아온다.
        if (current != null && shouldForceReload && url != null) {
            // The current session is reloaded with the GO-Agent header, whatever appUrl is.
            current.reloadUrl(
                viewModel.getAppUrl(url),
                mapOf("GO-Agent" to CustomHeader.getGOAgent())
            )
            return
        }
        val session = webViewCache.sessions[appUrl]
        if (session != null) {
            webViewCache.current = session
            // Long click is enabled only when the log level is "D".
            if (appSettings.featurePreference.logLevel == "D") {
                webViewCache.current?.webView?.isLongClickable = true
                webViewCache.current?.webView?.setOnLongClickListener(ActionLongClickListener(this, 1))
            }
            viewModel.currentKey = appUrl
            viewModel.isGoNear = legacyApp
            // needsReload is set by onReceivedError for this session's key.
            if (session.needsReload && url != null) {
                session.reloadUrl(viewModel.getAppUrl(url), null)
            }
            val webView = session.webView
            // Loads url only when its full address differs from the page shown and the url does
            // not start with "app/". For example, "app/mail" is skipped, while "board/list" on a
            // different page is loaded with the GO-Agent header.
            if (url != null && viewModel.getAppUrl(url) != webView.url && !url.startsWith("app/")) {
                webViewCache.current?.loadUrl(
                    viewModel.getAppUrl(url),
                    mapOf("GO-Agent" to CustomHeader.getGOAgent())
                )
            }

            if (webViewCache.current != null) {
                // The frame is cleared and the WebView detached from any old container, and the
                // font scale is sent again for the newly current page.
                mDataBinding.frameView.removeAllViews()
                // 이전 컨테이너에 붙어있던 web view 를 떼어냄.
                (webViewCache.current?.webView?.parent as? ViewGroup)?.removeView(webViewCache.current?.webView)
                applyFontScale()
            }
            attachWebView(webView)
        }
        if (baseUrl != null) {
            val viewModel = viewModel
            val currentPage = webViewCache.current?.webView?.url
            LogWriter.info("WebBridgeViewModel", "webapps loadNewWebView appPath=$baseUrl, currentPage=$currentPage")
            // The first "app/" plus letters anywhere in baseUrl is the app key. "app/mail" matches
            // itself and opens directly. "app/mail/123" yields "app/mail", so the full URL is kept
            // in pendingUrl and the app key is opened. A path with no match, such as "link/abc",
            // opens directly.
            val appKey = Regex("app/[A-Za-z]+").find(baseUrl)?.value
            if (appKey != null) {
                if (appKey == baseUrl) {
                    viewModel.openInternalUrlEvent.value = viewModel.getAppUrl(baseUrl)
                } else {
                    LogWriter.info("WebBridgeViewModel", "webapps loadNewWebView relay appPath=$baseUrl, currentPage=$currentPage, appKey=$appKey")
                    // a full address, as the push path gives it: the relay skips a relative app/ path
                    viewModel.pendingUrl = viewModel.getAppUrl(baseUrl)
                    viewModel.openInternalUrlEvent.value = viewModel.getAppUrl(appKey)
                }
            } else {
                viewModel.openInternalUrlEvent.value = viewModel.getAppUrl(baseUrl)
            }
            // Cookies are updated with a forced flush whenever a new page is requested.
            viewModel.updateCookies(cookieForceFlush = true)
        }
    }
}
