package auth.domain

import app.auth.api.PreAuthRepository
import daou.common.repository.CommonRepository
import app.common.StatusException
import app.logging.LogWriter
import com.evladex.daouoffice.common.data.StatusResponse
import com.google.firebase.perf.metrics.AddTrace
import java.net.URISyntaxException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class CheckHostUseCase(
    private val preAuthRepository: PreAuthRepository,
    private val commonRepository: CommonRepository
) {
    private val configStore = LoginUseCaseHelper()

    /**
     * 호스트 URL 검증 및 설정 확인
     */
    @AddTrace(enabled = true, name = "checkHostUseCase")
    suspend fun checkHost(
        serverHost: String
    ): Int {
        // Every failure leaves this method as a StatusException. A bad URL gives code 555, an
        // unknown host also gives 555, cancellation gives 903, and anything else gives 999. A
        // cancelled caller's cancellation is rethrown instead.
        try {
            // Validate the host format
            val protocolRegex = Pattern.compile("^(?!.*@)(?:(?:https?|http):\\/\\/)?(?:[a-zA-Z0-9_-]+\\.)+[a-zA-Z]{2,6}(?:\\/)?$")
            // Accepts an optional http or https scheme, then a dotted host ending in a 2 to 6
            // letter suffix, then an optional trailing slash. '@', ports and paths are rejected,
            // so "mail.example.com/" passes and "example.com:8080" fails.
            if (!protocolRegex.matcher(serverHost).matches()) {
                LogWriter.error("checkHostUseCase", "Invalid Login Server Url=$serverHost")
                throw URISyntaxException(serverHost, "Invalid Login Server Url")
            }
            // Request the server's login config
            val result = preAuthRepository.getLoginConfig(serverHost)
            val configData = result.data

            // IS Current Deployment Cloud Environment?
            val isCloud = commonRepository.buildConfig.isDaouOfficeCloud
            // Is the server a cloud service?
            val isServerCloud = configData.isService

            // The build and server mismatch checks run before applyLoginConfig, so a mismatched
            // server's config is never stored. A null isService counts as on-premise.
            if (!isCloud && isServerCloud == true) {
                // on-premise build + cloud server
                return 1010
            }
            if (isCloud && isServerCloud != true) {
                // cloud build + on-premise server
                return 1011
            }

            // Store the login config
            configStore.applyLoginConfig(configData)

            // External login
            val isExternal = configData.useOutSideLogin == true
            // External login returns before setHostUrl, so the host URL is saved only for internal
            // login. A null outSideLoginUrl is stored as "".
            if (isExternal) {
                commonRepository.commonAuthPreference.useOutsideLogin = true
                commonRepository.commonAuthPreference.outsideLoginUrl = configData.outSideLoginUrl ?: ""
                return 1012
            }

            // internal login
            commonRepository.commonAuthPreference.useOutsideLogin = false
            commonRepository.commonAuthPreference.setHostUrl(serverHost)

            return 200
        } catch (e: URISyntaxException) {
            throw StatusException(StatusResponse(code = "555"))
        } catch (e: Exception) {
            // An existing StatusException is rethrown unchanged, keeping its own code.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            val exceptionContext = when (e) {
                is StatusException -> e
                is UnknownHostException -> StatusException(StatusResponse(code = "555", message = e.message, name = e.message))
                is CancellationException -> StatusException(StatusResponse(code = "903", message = e.message, name = e.message))
                else -> StatusException(StatusResponse(code = "999", message = e.message, name = e.message))
            }
            throw exceptionContext
        }
    }
}
