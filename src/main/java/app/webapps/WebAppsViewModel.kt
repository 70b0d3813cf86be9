/*
 * Extends WebBridgeViewModel with state for the web-apps screen. Login results, organisation
 * lists, generic events, completion and messages each pair a writable source with a read-only
 * LiveData view. Only completeState is private; the others are internal, so code in the same
 * module can post to them. The class also re-sets the app key cookie for the server host, shows an
 * error page when rendering fails, and reloads the page by running JavaScript.
 */
package app.webapps

import android.content.Context
import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.main.repository.MainRepository
import app.permission.SingleLiveEvent
import app.auth.api.AuthRepository
import auth.domain.ChangeCompanyUseCase
import auth.domain.ReLoginUseCase
import auth.domain.SaveSyncAccountUseCase
import com.evladex.daouoffice.common.data.CustomHeader
import daou.common.repository.CommonRepository
import throttle.ThrottleExecutor

class WebAppsViewModel (
    context: Context,
    mainRepository: MainRepository,
    reLoginUseCase: ReLoginUseCase,
    commonRepository: CommonRepository,
    internal val authRepository: AuthRepository,
    internal val companyChangeUseCase: ChangeCompanyUseCase,
    internal val saveSyncAccountUseCase: SaveSyncAccountUseCase,
    throttleExecutor: ThrottleExecutor<Int>
) : WebBridgeViewModel(
    context = context,
    mainRepository = mainRepository,
    commonRepository = commonRepository,
    reLoginUseCase = reLoginUseCase,
    throttleExecutor = throttleExecutor
) {
    /**
     * This is a property initializer, so it is evaluated once when the view model is built and
     * does not follow later repository changes.
     */
    val userAgentSuffix = CustomHeader.getUserAgentString(commonRepository)

    internal val loginResultLiveData = MutableLiveData<Pair<String, String>>()
    /**
     * Observers get only this read-only view. The mutable loginResultLiveData stays internal, so
     * results can only be posted from within this module.
     */
    val loginResult: LiveData<Pair<String, String>> get() = loginResultLiveData

    val orgListState = SingleLiveEvent<List<String>>()
    val orgList: LiveData<List<String>> get() = orgListState

    internal val eventState = SingleLiveEvent<Any>()
    val event: LiveData<Any> get() = eventState

    private val completeState = SingleLiveEvent<Unit>()
    val complete: LiveData<Unit> get() = completeState

    internal val messageState = SingleLiveEvent<String>()
    val message2: LiveData<String> get() = messageState

    // 링크로 연 웹앱이면 뒤로가기 시 웹앱을 닫는다
    var isGoNear = false

    // 렌더링 프로세스가 죽으면 오류 페이지를 보여준다
    fun chunckedError() {
        loadErrorPage()
    }

    // Refresh after the network returns (ActionHandler 15): the current page loads again.
    fun retry() = runJavascript("location.reload()")

    // 앱 키 쿠키를 서버 호스트에 다시 넣는다
    fun updateCookies(cookieForceFlush: Boolean) {
        val cookieManager = CookieManager.getInstance()
        // Cookie acceptance is turned on first. The app key is then stored as a cookie string
        // under the server host URL.
        cookieManager.setAcceptCookie(true)
        cookieManager.setCookie(commonRepository.commonAuthPreference.serverHost, commonRepository.commonAuthPreference.appKey)
        // Without flush the cookie may stay only in memory for a while. Callers pass true when it
        // must reach persistent storage right away.
        if (cookieForceFlush) {
            cookieManager.flush()
        }
    }
}
