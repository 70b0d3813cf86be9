package app.main

import app.common.StatusException
import app.logging.LogWriter
import auth.domain.LoginUseCaseHelper
import com.evladex.daouoffice.auth.data.model.VersionCheckData

/**
 * 도메인 체크 및 앱 업데이트 여부 체크한다
 * @param isResume TRUE 이면 도메인 체크만 하고 세션 체크와 앱 업데이트 체크는 하지 않는다.
 *  1. 도메인이 변경되었다면 구글 플레이 스토어 URL 을 전달하고 아래 코드들을 실행하지 않는다.
 *  2. 세션이 유효하지 않다면 다시 로그인한다.
 *  3. 세션이 유효하다면 앱 업데이트 여부를 확인한다.
 */
class CheckDomainAndUpdateAction(
    private val viewModel: MainViewModel,
    private val isResume: Boolean
) {
    /**
     * The steps run in order and each early return skips the rest: domain change, then resume,
     * then session, then version check.
     */
    suspend operator fun invoke(){
        with(viewModel) {
            val domainChanged = checkDomainUseCase.checkDomain()
            if (domainChanged) {
                // 구글 플레이 스토어 URL 을 전달한다.
                stringEvent.postValue("https://play.google.com/store/apps/details?id=com.evladex.dop_mobile")
                return
            }

            // isResume 이면 도메인 체크만 한다
            if (isResume) return

            // A dead session leads to reLogin, and the update check is skipped.
            if (!checkSessionAlive()) {
                reLogin()
                return
            }

            with(commonRepository) {
                try {
                    val response = authRepository.getVersionCheckData(
                        version = deviceDataSource.versionNameWithDigit,
                        deviceLang = deviceDataSource.deviceLocalLang
                    )
                    // A data value of another type throws ClassCastException, which this catch
                    // does not handle.
                    val loginRes = response.data as VersionCheckData

                    // 앱 버전 정보 저장 후 앱 업데이트가 필요한지 여부 체크
                    LoginUseCaseHelper().apply {
                        saveAppVersion(loginRes)
                        if (isAppUpdate(loginRes)) {
                            viewModel.showAppUpdate(false)
                        }
                    }
                } catch (e: StatusException) {
                    // A failed version check is only logged; the user is not shown an error.
                    LogWriter.e("MainViewModel", "Fail to checkUpdate. error: ${e.response.code} ${e.response.name} ${e.response.message}")
                }
            }
        }
    }
}
