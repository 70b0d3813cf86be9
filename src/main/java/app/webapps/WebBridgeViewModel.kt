package app.webapps

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.logging.LogWriter
import app.main.repository.MainRepository
import app.common.StatusException
import app.permission.SingleLiveEvent
import app.uri.toFile
import app.viewmodel2.BaseViewModel
import auth.domain.ReLoginUseCase
import com.evladex.daouoffice.R
import com.evladex.daouoffice.chat.data.model.FileLoadingStatus
import com.evladex.daouoffice.common.data.StatusResponse
import com.evladex.daouoffice.main.data.model.UploadFileData
import com.evladex.daouoffice.webapps.domain.model.OAuthLoginParam
import daou.common.repository.CommonRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import throttle.ThrottleExecutor
import java.io.File
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Bridges a web page and its host screen. Page callbacks and URL checks run here, and their
 * results are posted as one-shot events that the screen observes. Re-login, upload and download
 * run as coroutines, and their loading flags and progress dialogs are driven from here.
 */
open class WebBridgeViewModel(
    val context: Context,
    val mainRepository: MainRepository,
    val commonRepository: CommonRepository,
    val reLoginUseCase: ReLoginUseCase,
    val throttleExecutor: ThrottleExecutor<Int>
) : BaseViewModel() {
    /**
     * Each event below is exposed under two names that refer to the same SingleLiveEvent object.
     * Posting through either name reaches observers of both.
     */
    val openInternalUrlEvent: SingleLiveEvent<String> = SingleLiveEvent<String>()
    val openInternalUrl: SingleLiveEvent<String> = openInternalUrlEvent
    val loadUrlEvent: SingleLiveEvent<String> = SingleLiveEvent<String>()
    val loadUrl: SingleLiveEvent<String> = loadUrlEvent
    val resultCodeEvent: SingleLiveEvent<Pair<Int, String>> = SingleLiveEvent<Pair<Int, String>>()
    val resultCode: SingleLiveEvent<Pair<Int, String>> = resultCodeEvent
    val reloadEvent: SingleLiveEvent<Any?> = SingleLiveEvent<Any?>()
    val reload: SingleLiveEvent<Any?> = reloadEvent
    val downloadEvent: SingleLiveEvent<Pair<Uri, String>> = SingleLiveEvent<Pair<Uri, String>>()
    val download: SingleLiveEvent<Pair<Uri, String>> = downloadEvent
    val logoutEvent: SingleLiveEvent<Any?> = SingleLiveEvent<Any?>()
    val logout: SingleLiveEvent<Any?> = logoutEvent
    val progressEvent: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
    val progress2: SingleLiveEvent<Boolean> = progressEvent
    val externalUrlEvent: SingleLiveEvent<String> = SingleLiveEvent<String>()
    val externalUrl2: SingleLiveEvent<String> = externalUrlEvent
    val refreshEvent: SingleLiveEvent<Any?> = SingleLiveEvent<Any?>()
    val refresh: SingleLiveEvent<Any?> = refreshEvent
    val errorMessageEvent: SingleLiveEvent<String> = SingleLiveEvent<String>()
    val errorMessage4: SingleLiveEvent<String> = errorMessageEvent
    val loginErrorCodeEvent: SingleLiveEvent<Int> = SingleLiveEvent<Int>()
    val loginErrorCode: SingleLiveEvent<Int> = loginErrorCodeEvent
    val dualFlagEvent: SingleLiveEvent<Pair<Boolean, Boolean>> = SingleLiveEvent<Pair<Boolean, Boolean>>()
    val dualFlag: SingleLiveEvent<Pair<Boolean, Boolean>> = dualFlagEvent
    val oAuthLoginEvent: SingleLiveEvent<OAuthLoginParam> = SingleLiveEvent<OAuthLoginParam>()
    val oAuthLogin: SingleLiveEvent<OAuthLoginParam> = oAuthLoginEvent
    val telEvent: SingleLiveEvent<String> = SingleLiveEvent<String>()
    val tel: SingleLiveEvent<String> = telEvent
    val smsEvent: SingleLiveEvent<String> = SingleLiveEvent<String>()
    val sms: SingleLiveEvent<String> = smsEvent
    val alertMessageEvent: SingleLiveEvent<String> = SingleLiveEvent<String>()
    val alertMessage: SingleLiveEvent<String> = alertMessageEvent
    val finishEvent: SingleLiveEvent<Any?> = SingleLiveEvent<Any?>()
    val finish: SingleLiveEvent<Any?> = finishEvent
    val errorCodeEvent: SingleLiveEvent<String> = SingleLiveEvent<String>()
    val errorCode2: SingleLiveEvent<String> = errorCodeEvent
    val sessionExpiredEvent: SingleLiveEvent<Any?> = SingleLiveEvent<Any?>()
    val sessionExpired: SingleLiveEvent<Any?> = sessionExpiredEvent
    /**
     * Compared by isCurrentKey. Nothing in this class assigns it.
     */
    var currentKey: String = ""
    // 웹 페이지가 요청한 상태바 어둡게 표시 여부
    val changeSystemFont: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
    var pendingUrl: String = ""
    /**
     * Only read in the log line of shouldOverrideUrlInAction.
     */
    var isInAppLink = false

    /**
     * Uploads the files one after another in list order and hands each result to the callback as
     * it arrives. No progress dialog is shown, unlike uploadUri.
     */
    fun uploadFiles(files: ArrayList<File>, callback: (UploadFileData) -> Unit) {
        launch(EmptyCoroutineContext) {
            for (file in files) {
                callback(mainRepository.uploadFile(file))
            }
        }
    }

    /**
     * Sets the loading flag before the re-login and clears it at the end. The result code decides
     * which single event the screen receives. For the listed login-error codes and the code that
     * shows an empty error message, isLogout is set first, so the preference is already updated
     * when the screen reacts.
     */
    private suspend fun runReLogin(returnUrl: String) {
        setLoadingFlag(true)
        try {
            val result = throttleExecutor.enqueue(-1) { reLoginUseCase.reLogin() }
            LogWriter.debug(LogWriter.instance, "WebBridgeViewModel", "webapps reLoginUseCase result=$result")
            when (result) {
                // A blank returnUrl posts an empty alert. Any other value is resolved through
                // getAppUrl, so a relative path becomes a full server URL.
                1009 -> alertMessageEvent.postValue(if (returnUrl.isBlank()) "" else getAppUrl(returnUrl))
                1012 -> reloadEvent.postValue(null)
                1014 -> {
                    commonRepository.commonAuthPreference.isLogout = true
                    errorMessageEvent.postValue("")
                }
                1001 -> sessionExpiredEvent.postValue(null)
                1002, 1003, 1004, 1005, 1006, 1016, 1017 -> {
                    commonRepository.commonAuthPreference.isLogout = true
                    loginErrorCodeEvent.postValue(result)
                }
                else -> {
                    LogWriter.debug(LogWriter.instance, "WebBridgeViewModel", "webapps reLogin Fail To Login result=$result")
                    errorMessageEvent.postValue(context.getString(R.string.webapp_relogin_fail))
                }
            }
        } catch (e: Exception) {
            val message = context.getString(R.string.common_network_error)
            // Wrap every failure so its status response can be shown
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            val apiException = when (e) {
                is StatusException -> e
                is UnknownHostException -> StatusException(StatusResponse(e.message, "555", e.message))
                is CancellationException -> StatusException(StatusResponse(e.message, "903", e.message))
                else -> StatusException(StatusResponse(e.message, "999", e.message))
            }
            // The network-error text and the wrapped status response are shown together in one
            // message, separated by a newline.
            showErrorMessage(message + "\n" + apiException.statusResponse)
            alertMessageEvent.postValue("")
        }
        setLoadingFlag(false)
    }

    private suspend fun upload(files: ArrayList<File>, key: String, callback: (UploadFileData) -> Unit) {
        var job: Job? = null
        // Starts at 1 so the dialog shows the file being sent, e.g. "1 of 3" before the first
        // upload. It advances only after a successful upload, and an StatusException stops the loop
        // with the remaining files unsent.
        var count = 1
        // The cancel lambda captures the variable, not its value. A cancel before the next line
        // assigns job finds null and does nothing, while a later cancel stops the upload loop.
        showProgressDialog(key) { job?.cancel() }
        job = launch(EmptyCoroutineContext) {
            try {
                for (file in files) {
                    updateProgressDialog(count, files.size, key)
                    callback(mainRepository.uploadFile(file))
                    count++
                }
            } catch (e: StatusException) {
                handleError(e.statusResponse)
            } finally {
                dismissProgressDialog()
            }
        }
    }

    /**
     * Passes the uri and media type to the screen as a single pair.
     */
    fun postDownload(uri: Uri, mediaTypeId2: String) {
        downloadEvent.postValue(Pair(uri, mediaTypeId2))
    }

    fun reLogin(url: String) {
        // Only the returnUrl query parameter is used. When it is absent, an empty string is
        // passed, which runReLogin treats as blank.
        val url2 = Uri.parse(url).getQueryParameter("returnUrl")
        launch(EmptyCoroutineContext) {
            runReLogin(url2 ?: "")
        }
    }

    /**
     * Looks up the config for the current user's company and changes its mailAccountStatus field.
     * When no config is found, nothing happens.
     */
    suspend fun enableMailAccount() {
        val companyConfig = commonRepository.companyDataSource.getCompanyConfig(
            commonRepository.userPreference.currentUserCompanyId
        )
        companyConfig?.mailAccountStatus = "enable"
    }

    /**
     * The checks run in a fixed order. A tel: match wins over smsto:, both win over the host
     * check, and only URLs on the configured server can reach the /login check. Returning true
     * means the URL was handled here.
     */
    fun shouldOverrideUrlInAction(url: String?): Boolean {
        LogWriter.instance.info("WebBridgeViewModel", "shouldOverrideUrlInAction : " + url + "isInAppLink = " + isInAppLink + " ", false)
        // The test uses contains, not startsWith, so a URL with "tel:" anywhere in it is routed to
        // the dialer event.
        if (url != null && url.contains("tel:")) {
            telEvent.postValue(url)
            return true
        }
        if (url != null && url.contains("smsto:")) {
            smsEvent.postValue(url)
            return true
        }
        if (url != null) {
            // Anything not pointing at the configured server is opened externally
            if (if (url.length == 0) false else !isServerUrl(url)) {
                externalUrlEvent.postValue(url)
                return true
            }
        }
        if (url != null && url.contains("/login")) {
            reLogin(url)
            return true
        }
        return false
    }

    fun showProgress(show: Boolean) {
        // While the throttle executor's mutex is locked, requests from the page to change the
        // loading flag are dropped, so they cannot override the flag set by runReLogin.
        if (throttleExecutor.mutex.isLocked) {
            return
        }
        launch(EmptyCoroutineContext) {
            setLoadingFlag(show)
        }
    }

    /**
     * msg is not used. This behaves the same as showProgress.
     */
    fun showProgressMsg(msg: String, show: Boolean) {
        if (throttleExecutor.mutex.isLocked) {
            return
        }
        launch(EmptyCoroutineContext) {
            setLoadingFlag(show)
        }
    }

    fun uploadUri(uris: List<Uri>, callback: (UploadFileData) -> Unit) {
        launch(EmptyCoroutineContext) {
            // Uris without a path are skipped, and the rest become File objects built from the raw
            // path string.
            val files = uris.mapNotNullTo(ArrayList<File>()) { uri -> uri.path?.let { File(it) } }
            upload(files, context.getString(R.string.webapp_uploading), callback)
        }
    }

    fun isCurrentKey(key: String): Boolean {
        return currentKey == key
    }

    fun openUrl(url: String) {
        // A URL on the configured server opens internally unless it contains "bigattach". Those
        // URLs, like all off-server ones, go to the external-URL event.
        if (isServerUrl(url) && !url.contains("bigattach")) {
            openInternalUrlEvent.postValue(url)
            return
        }
        externalUrlEvent.postValue(url)
    }

    private fun isServerUrl(url: String): Boolean {
        val serverHost = commonRepository.commonAuthPreference.serverHost
        val uri = Uri.parse(url)
        val host = uri.host ?: return false
        return host.equals(serverHost, ignoreCase = true) || serverHost.equals(uri.authority, ignoreCase = true)
    }

    fun onWebError(code: String, message: String) {
        errorCodeEvent.postValue(code)
        // Each "<br/>" in the web message becomes a newline before it is shown.
        showMessage(message.replace("<br/>", "\n"))
    }

    fun checkDeviceNetworkAndErrorLoading() {
        val internetAvailable = commonRepository.deviceInfo.isInternetAvailable()
        LogWriter.debug(LogWriter.instance, "WebBridgeViewModel",
            "checkDeviceNetworkAndErrorLoading isInternaetAvailable=" + internetAvailable + " ")
        if (!internetAvailable) {
            // Only a missing connection loads the local error page. When the device reports
            // internet access, nothing is posted.
            loadErrorPage()
        }
    }

    /**
     * The outer coroutine shows the dialog, and the inner job does the transfer, so the dialog's
     * cancel action stops only the transfer. The finally block dismisses the dialog after success,
     * an StatusException, or a cancel.
     */
    fun download(downloadFullPath: String, fileDescriptor: ParcelFileDescriptor, key: String, fileSize: Int,
                 onComplete: () -> Unit) {
        launch(EmptyCoroutineContext) {
            var job: Job? = null
            showProgressDialog(key) { job?.cancel() }
            job = launch {
                try {
                    // Each status update starts its own coroutine to refresh the dialog, so the
                    // download callback does not wait on the UI update.
                    mainRepository.download(key, downloadFullPath, fileDescriptor) { status: FileLoadingStatus ->
                        launch {
                            // Fall back to the known size when the stream reports no total
                            val total = if (status.total.toInt() > 0) status.total.toInt() else fileSize
                            updateProgressDialog(status.current.toInt(), total, key)
                        }
                    }
                    // Runs only when download returns without throwing an StatusException.
                    onComplete()
                } catch (e: StatusException) {
                    handleError(e.statusResponse)
                } finally {
                    dismissProgressDialog()
                }
            }
        }
    }

    fun getAppUrl(appPath: String): String {
        var protocol = "http"
        if (appPath.contains("http")) {
            return appPath
        }
        val httpsOnly = commonRepository.serverConfig.isHttpsOnly
        val authPreference = commonRepository.commonAuthPreference
        if (httpsOnly) {
            protocol = "https"
        } else if (authPreference.scope != "login") {
            protocol = authPreference.protocol
        }
        val serverHost = authPreference.serverHost
        // An empty host becomes "-", so the URL still has a host part.
        val host = if (serverHost.length == 0) "-" else serverHost
        val baseUrl = protocol + "://" + host + authPreference.hostContext
        // The joining logic puts exactly one slash between the base and a path. With context
        // "/ctx/" and path "/app", the result is ".../ctx/app", not ".../ctx//app".
        return baseUrl + (if (baseUrl.endsWith("/")) "" else "/") +
            (if (appPath.startsWith("/")) appPath.drop(1) else appPath)
    }

    /**
     * Stops at the first uri that fails either check, shows one message, and returns false.
     * Returns true only when every uri passes, including for an empty list.
     */
    fun validateFiles(rejectExt: String, maxSize: Int, uris: List<Uri>): Boolean {
        for (uri in uris) {
            val parts = uri.path?.split(".")
            // The text after the last dot is matched as a substring of rejectExt. For example,
            // with "exe,bat" and "/d/a.exe", "exe" is found and the file is rejected. A path with
            // no dot tests its whole path.
            if (parts != null && rejectExt.contains(parts[parts.size - 1])) {
                showMessage(context.getString(R.string.webapp_reject_extension, rejectExt))
                return false
            }
            // The size is compared in bytes against maxSize mebibytes, so any byte over the limit
            // is rejected.
            if (uri.toFile().length() > maxSize * 1048576L) {
                showMessage(context.getString(R.string.webapp_max_file_size, maxSize))
                return false
            }
        }
        return true
    }

    fun loadErrorPage() {
        // The device language picks the asset. For example, "en" loads errorpage_en.html from the
        // app's assets.
        val url = "file:///android_asset/errorpage/errorpage_" + commonRepository.deviceInfo.deviceLocalLang + ".html"
        loadUrlEvent.postValue(url)
    }

    fun runJavascript(command: String) {
        // The script is sent through the same load-URL event as page loads, as a javascript: URL.
        loadUrlEvent.postValue("javascript:" + command)
    }

    /**
     * Same as runJavascript, under a second name.
     */
    fun evaluateScript(command: String) = runJavascript(command)
}
