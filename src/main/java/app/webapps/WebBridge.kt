/*
 * Exposes methods to page JavaScript through @JavascriptInterface. Each call is logged, then
 * passed on to a host-supplied callback or to the shared WebBridgeViewModel. Some methods drop
 * arguments: failure URLs and maxFileCount are logged but not forwarded, and key is added only to
 * progress-bar requests. The only state kept is the time of the last accepted session timeout. The
 * WebView calls these methods on its own bridge thread, not the main thread, so callbacks that
 * touch views must switch threads themselves.
 */
package app.webapps

import android.webkit.JavascriptInterface
import app.logging.HtmlLogWriter
import app.logging.LogWriter
import com.evladex.daouoffice.webapps.domain.model.UserFromWebBridge
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class WebBridge(
    val key: String,
    val webBridgeViewModel: WebBridgeViewModel,
    val onAttachView: (String) -> Unit,
    val onAttachImageView: (String, Int) -> Unit,
    val onCallOrgDept: ((String, String) -> Unit)?,
    val onCallOrg: ((List<UserFromWebBridge>, String, String) -> Unit)?,
    val onCallCamera: (String) -> Unit,
    val onCallAlbum: (String) -> Unit,
    val onCallContactAlbum: (String, Int) -> Unit,
    val onCallFile: (String, Int, String, (() -> Unit)?) -> Unit,
    val fileUploader: WebappsFragmentAction?,
    val onProgressBarWithText: (String, String, Boolean) -> Unit,
    val onProgressBarShowing: (String, Boolean) -> Unit,
    val onAttachSave: (String, String, Int) -> Unit,
    val onPressBackKey: () -> Unit,
    val onMoveTab: () -> Unit,
    val onMoveTabReturn: () -> Unit,
    val onExternalUrl: (String) -> Unit,
    val onGoHome: () -> Unit,
    val onIsConnected: () -> Unit,
    val onMailSendComplete: () -> Unit,
    val onViewHtml: (String) -> Unit,
    val onServerCheck: (String) -> Unit,
    val onOauthLogin: (String, String, String, String, String) -> Unit,
    val onCopyUrl: (String) -> Unit,
    val onError: (String, String) -> Unit
) {
    /**
     * A TypeToken subclass lets Gson read the generic List<UserFromWebBridge> type at runtime
     * despite type erasure.
     */
    class UserListType : TypeToken<List<UserFromWebBridge>>()


    /**
     * Holds the wall-clock time of the last accepted session timeout. It starts at 0, so the first
     * call always passes the 500 ms check.
     */
    private var lastSessionTimeoutMillis: Long = 0L


    @JavascriptInterface
    fun attachImageView(fileUrls: String, startPosition: Int) {
        LogWriter.i("WebBridge", "webapps Bridge attachImageView fileUrls=$fileUrls, startPosition=$startPosition")
        onAttachImageView(fileUrls, startPosition)
    }

    @JavascriptInterface
    fun attachSave(fileUrl: String, fileName: String, fileSize: Int) {
        LogWriter.i("WebBridge", "webapps Bridge attachSave fileUrl=$fileUrl, fileName=$fileName, fileSize=$fileSize")
        onAttachSave(fileUrl, fileName, fileSize)
    }

    @JavascriptInterface
    fun attachView(previewUrl: String) {
        LogWriter.i("WebBridge", "webapps Bridge attachView previewUrl=$previewUrl")
        onAttachView(previewUrl)
    }

    @JavascriptInterface
    fun callAlbum(successUrl: String, failUrl: String) {
        LogWriter.i("WebBridge", "webapps callAlbum successUrl=$successUrl, failUrl=$failUrl")
        onCallAlbum(successUrl)
    }

    @JavascriptInterface
    fun callCamera(successUrl: String, failUrl: String) {
        LogWriter.i("WebBridge", "webapps callCamera successUrl=$successUrl, failUrl=$failUrl")
        onCallCamera(successUrl)
    }

    @JavascriptInterface
    fun callContactAlbum(successUrl: String, failUrl: String, maxAttachNumber: Int) {
        LogWriter.i("WebBridge", "webapps callContactAlbum successUrl=$successUrl, failUrl=$failUrl, maxAttachNumber=$maxAttachNumber")
        onCallContactAlbum(successUrl, maxAttachNumber)
    }

    @JavascriptInterface
    fun callFile(successUrl: String, failUrl: String, maxFileCount: Int, maxFileSize: Int, rejectExt: String) {
        LogWriter.i("WebBridge", "webapps Bridge callFile successUrl=$successUrl, failUrl=$failUrl, maxFileCount=$maxFileCount, maxFileSize=$maxFileSize, rejectExt=$rejectExt")
        // If fileUploader is set, it is wrapped in a lambda that invokes it and returns Unit, and
        // onCallFile gets that as its optional callback. Otherwise null is passed. The Int slot
        // carries maxFileSize.
        onCallFile(successUrl, maxFileSize, rejectExt, fileUploader?.let { uploader -> { uploader.invoke(); Unit } })
    }

    @JavascriptInterface
    fun callMailSendComplete() {
        LogWriter.i("WebBridge", "webapps Bridge callMailSendComplete")
        onMailSendComplete()
    }

    @JavascriptInterface
    fun callOauthLogin(serverHost: String, id: String, appKey: String, xmppDomain: String, xmppHost: String) {
        LogWriter.i("WebBridge", "webapps Bridge callOauthLogin")
        onOauthLogin(serverHost, id, appKey, xmppDomain, xmppHost)
    }

    @JavascriptInterface
    fun callOrg(uids: String, successUrl: String, failUrl: String) {
        LogWriter.i("WebBridge", "webapps callOrgDept callOrg=$uids, successUrl=$successUrl, failUrl=$failUrl")
        val callback = onCallOrg
        val users = try {
            // uids must be a JSON array of user objects. If parsing fails, the raw input is logged
            // and the exception is rethrown.
            Gson().fromJson<List<UserFromWebBridge>>(uids, UserListType().type)
        } catch (e: Exception) {
            LogWriter.e("String.toObject()", uids)
            throw e
        }
        // This requires onCallOrg to be non-null. A host that passed null makes this line throw
        // NullPointerException, and callOrgDept below has the same rule.
        callback!!.invoke(users, successUrl, failUrl)
    }

    @JavascriptInterface
    fun callOrgDept(successUrl: String, failUrl: String) {
        LogWriter.i("WebBridge", "webapps callOrgDept successUrl=$successUrl, failUrl=$failUrl")
        onCallOrgDept!!.invoke(successUrl, failUrl)
    }

    @JavascriptInterface
    fun callProgressBar(msg: String, setShowing: Boolean) {
        LogWriter.i("WebBridge", "webapps Bridge callProgressBar msg=$msg, setShowing=$setShowing")
        // The two-argument overload carries a message for onProgressBarWithText, while the
        // one-argument overload below only toggles visibility. Both pass key so the host knows
        // which bridge is asking.
        onProgressBarWithText(key, msg, setShowing)
    }

    @JavascriptInterface
    fun callProgressBar(setShowing: Boolean) {
        LogWriter.i("WebBridge", "webapps Bridge callProgressBar setShowing=$setShowing")
        onProgressBarShowing(key, setShowing)
    }

    @JavascriptInterface
    fun callServerCheck(message: String) {
        LogWriter.i("WebBridge", "webapps Bridge callServerCheck")
        onServerCheck(message)
    }

    @JavascriptInterface
    fun callSessionTimeout(msg: String, errorCode: String) {
        // Ignore repeated timeouts arriving within 500 ms
        val now = System.currentTimeMillis()
        // Example: a call at 1000 ms after an accepted one at 700 ms gives 300 < 500 and returns
        // early. The stored time stays 700, so the window is measured from the last accepted call,
        // not the last received one.
        if (now - lastSessionTimeoutMillis < 500) return
        lastSessionTimeoutMillis = now

        // reLogin receives an empty string; msg and errorCode are only logged.
        webBridgeViewModel.reLogin("")
        LogWriter.i("WebBridge", "webapps Bridge callSessionTimeout $msg, $errorCode")
    }

    @JavascriptInterface
    fun changeStatusBarColor(isDark: Boolean) {
        LogWriter.i("WebBridge", "webapps Bridge changeStatusBarColor isDark=$isDark")
        // The dark flag goes to a LiveData named changeSystemFont. postValue is used because this
        // runs off the main thread; observers receive the value on the main thread.
        webBridgeViewModel.changeSystemFont.postValue(isDark)
    }

    @JavascriptInterface
    fun copyUrl(url: String) {
        LogWriter.i("WebBridge", "webapps Bridge copyUrl url=$url")
        onCopyUrl(url)
    }

    @JavascriptInterface
    fun dormantRelease() {
        LogWriter.i("WebBridge", "webapps Bridge dormantRelease")
        // runBlocking holds the bridge thread until the suspend call enableMailAccount finishes,
        // so the JavaScript call does not return before then.
        runBlocking { webBridgeViewModel.enableMailAccount() }
    }

    @JavascriptInterface
    fun externalUrl(url: String) {
        LogWriter.i("WebBridge", "webapps Bridge externalUrl url=$url")
        onExternalUrl(url)
    }

    @JavascriptInterface
    fun goHome() {
        LogWriter.i("WebBridge", "webapps Bridge goHome")
        onGoHome()
    }

    @JavascriptInterface
    fun isConnected() {
        LogWriter.i("WebBridge", "webapps Bridge isConnected")
        onIsConnected()
    }

    @JavascriptInterface
    fun moveTab() {
        LogWriter.i("WebBridge", "webapps Bridge moveTab")
        onMoveTab()
    }

    @JavascriptInterface
    fun moveTabReturn() {
        LogWriter.i("WebBridge", "webapps Bridge moveTabReturn")
        onMoveTabReturn()
    }

    @JavascriptInterface
    fun onError(code: String, message: String) {
        LogWriter.i("WebBridge", "webapps onError $code, $message")
        // The property and this method share the name onError. Calling onError(code, message)
        // would resolve to this method and recurse, so the explicit .invoke selects the callback.
        onError.invoke(code, message)
    }


    @JavascriptInterface
    fun pageDone() {
        // Only logs; nothing else happens.
        LogWriter.i("WebBridge", "webapps Bridge pageDone")
    }

    @JavascriptInterface
    fun pressBackKey() {
        LogWriter.i("WebBridge", "webapps Bridge pressBackKey")
        onPressBackKey()
    }

    @JavascriptInterface
    fun saveHtml(url: String, html: String) {
        LogWriter.i("WebBridge", "webapps saveHtml url=$url")
        // LogWriter is used as a coroutine scope, so the HTML write runs asynchronously. The
        // message below is posted without waiting for the write to finish.
        LogWriter.launch {
            HtmlLogWriter(html).write()
        }
        webBridgeViewModel.postStringMessage("write page source $url")
    }

    @JavascriptInterface
    fun viewHTML(html: String) {
        LogWriter.i("WebBridge", "webapps Bridge viewHTML html=$html")
        // The whole html string goes into the info log before the callback receives it.
        onViewHtml(html)
    }
}
