/*
 * Loads community entries of type thumbnail, with 5 as the count argument, and converts each one
 * through TodayCommunityMapper. The mapper also receives the mobile-preview setting from the auth
 * local data source. A response whose isSuccess is false is itself thrown as a StatusException.
 * Exceptions raised inside the try block leave as StatusException, unless the calling coroutine
 * has been cancelled.
 */
package today.domain

import app.auth.api.AuthRepository
import app.common.StatusException
import app.mapper.TodayCommunityMapper
import app.today.repository.TodayRepository
import com.evladex.daouoffice.common.data.StatusResponse
import com.evladex.daouoffice.today.presentation.model.TodayCommunityViewData
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * 오늘메뉴 커뮤니티 정보를 조회한다.
 */
class GetTodayCommunityListUseCase(
    private val todayRepository: TodayRepository,
    private val authRepository: AuthRepository,
    private val mapper: TodayCommunityMapper
) {
    suspend fun fetchCommunities(): List<TodayCommunityViewData> {
        try {
            val response = todayRepository.getCommunityList(5, type = "thumbnail")

            if (response.isSuccess) {
                return response.data.map {
                    // The mobile-preview flag is read from the auth local data source once per
                    // item, as each entry is mapped.
                    mapper.mapFrom(it, authRepository.authLocalDataSource.useMobilePreview)
                }
            } else {
                // The catch below sees this StatusException and rethrows it unchanged through its
                // first branch.
                throw StatusException(response)
            }
        } catch (e: Exception) {
            // Network, cancellation and other errors become StatusException with a status code, so
            // callers handle a single type. A cancelled caller's cancellation is rethrown.
            if (e is java.util.concurrent.CancellationException) currentCoroutineContext().ensureActive()
            throw when (e) {
                is StatusException -> e
                is java.net.UnknownHostException -> StatusException(
                    StatusResponse(message = e.message, code = "555", name = e.message)
                )
                is java.util.concurrent.CancellationException -> StatusException(
                    StatusResponse(message = e.message, code = "903", name = e.message)
                )
                else -> StatusException(
                    StatusResponse(message = e.message, code = "999", name = e.message)
                )
            }
        }
    }
}
