package app.webapps

import app.auth.viewmodel.EmptyViewModel

/**
 * 웹앱이 callOauthLogin 으로 넘긴 서버, XMPP 정보와 그 서버의 세션 쿠키를 저장한다
 * (OutsideWebViewActivity 의 saveOauthLoginToken 과 같은 방식).
 */
fun EmptyViewModel.loginWebApps(serverHost: String, id: String, xmppDomain: String, xmppHost: String, cookie: String?) {
    with(settingsLazy.commonAuthPreference) {
        this.serverHost = serverHost
        cookie?.let { appKey = it }
        hostAuth = true
        isLogout = false
    }
    settingsLazy.xmppPreference.setXmppDomain(xmppDomain)
    settingsLazy.xmppPreference.setHost(xmppHost)
    oauthLoginResult?.postValue(Unit)
}
