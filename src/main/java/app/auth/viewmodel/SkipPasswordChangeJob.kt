package app.auth.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.common.StatusException

suspend fun PasswordLoginViewModel.onClickSkipPasswordChange() {
  setLoadingFlag(true)

  try {
    // If this throws a StatusException, the auto-login below is never started.
    authRepository.skipPasswordChange()
    // Awaited, so the loading flag clears after auto-login ends and its errors are handled below.
    if (skipPwdChangeLoginUseCase.skipPwdChangeLogin() == 1009) loginResultView.value = Unit
  } catch (exception: StatusException) {
    handleResponse(exception.statusResponse)
  }

  setLoadingFlag(false)
}

/**
 * 비밀번호 변경 건너뛰기 (emptyText 클릭)
 */
class SkipPasswordChangeJob(
  private val viewModel: PasswordLoginViewModel,
  completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = viewModel.onClickSkipPasswordChange()
}
