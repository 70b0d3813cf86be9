/*
 * Keeps member favorites, profiles and org-chart sync state consistent between a remote source, a
 * local store and preferences. Each remote call runs on the IO dispatcher, and the local favorite
 * flag changes only after the server reports success. The favorite and profile lookups turn every
 * failure into a StatusException carrying a status code, so callers handle one exception type.
 */
package member.repository

import app.common.StatusException
import app.logging.LogWriter
import app.member.remote.MemberRemoteDataSource
import app.member.remote.addUserFavorite
import app.member.remote.deleteUserFavorite
import app.member.remote.getTargetCompanies
import app.member.remote.getUserProfile
import com.evladex.daouoffice.common.data.StatusResponse
import com.evladex.daouoffice.member.data.datasource.local.MemberLocalDataSource
import com.evladex.daouoffice.member.data.datasource.local.MemberPreference
import com.evladex.daouoffice.member.data.model.UserProfileData
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class MemberRepository(
    val memberRemote: MemberRemoteDataSource,
    val memberLocal: MemberLocalDataSource,
    val memberPreference: MemberPreference) {

    // 즐겨 찾기 수정
    suspend fun addUserFavorite(userId: Long): StatusResponse {
        // The local update below runs after this block returns, back on the caller's dispatcher
        // rather than IO.
        val response = withContext(Dispatchers.IO) {
            memberRemote.addUserFavorite(userId)
        }

        // A failed response leaves the local flag unchanged, and the response is returned either
        // way, so callers must check isSuccess themselves.
        if (response.isSuccess) {
            memberLocal.updateFavoriteByUser(userId, true)
        }

        return response
    }

    // 조직도 변경 사항 유무 조회
    suspend fun checkSyncOrganization(): Boolean {
        // The stored relationRdate is sent as it is; nothing here updates it after the check.
        val relationRdate = memberPreference.relationRdate
        val response = withContext(Dispatchers.IO) {
            memberRemote.getTargetCompanies(relationRdate)
        }
        LogWriter.i("MemberRepository", "orgChangedTargetCompanyIds=${response.data}" )
        // Null data and an empty list both give false; data such as [3] gives true.
        return response.data?.isNotEmpty() == true
    }

    // 즐겨 찾기 조회
    suspend fun getFavoriteByUser(userId: Long): Boolean {
        try {
            // Reads only the local store, with no dispatcher switch, so it runs in the caller's
            // context.
            return memberLocal.selectFavoriteByUser(userId)
        } catch (throwable: Exception) {
            // Every failure leaves as a StatusException, except the cancellation of a caller that
            // was itself cancelled. One that already is a StatusException passes through unchanged,
            // so callers can branch on a single type.
            if (throwable is CancellationException) currentCoroutineContext().ensureActive()
            throw when(throwable){
                is StatusException -> throwable

                is UnknownHostException -> {
                    // The exception message fills the first and third positions, which the profile
                    // lookup uses for message and name, so the code alone tells the failure kinds
                    // apart: 555 unknown host, 903 cancellation, 999 anything else.
                    StatusException(StatusResponse(throwable.message, "555", throwable.message))
                }
                is CancellationException -> {
                    StatusException(StatusResponse(throwable.message, "903", throwable.message))
                }
                else -> {
                    StatusException(StatusResponse(throwable.message, "999", throwable.message))
                }
            }
        }

    }

    // 사용자 상세 프로필 조회
    suspend fun getUserProfile(userId: Long): UserProfileData? {
        try {
            val response =  withContext(Dispatchers.IO) {
                memberRemote.getUserProfile(userId)
            }

            if(response.isSuccess){
                return response.data
            } else {
                // The server's own message, code and name are kept; the catch below rethrows this
                // unchanged because it is already a StatusException.
                throw StatusException(StatusResponse(response.message, response.code, response.name))
            }

        } catch (throwable: Exception) {
            if (throwable is CancellationException) currentCoroutineContext().ensureActive()
            // Uses the same mapping as the favorite lookup.
            throw when(throwable){
                is StatusException -> throwable

                is UnknownHostException -> {
                    StatusException(StatusResponse(throwable.message, "555", throwable.message))
                }
                is CancellationException -> {
                    StatusException(StatusResponse(throwable.message, "903", throwable.message))
                }
                else -> {
                    StatusException(StatusResponse(throwable.message, "999", throwable.message))
                }
            }
        }
    }

    // 즐겨 찾기 삭제
    suspend fun removeUserFavorite(userId: Long): StatusResponse {
        val response = withContext(Dispatchers.IO) {
            memberRemote.deleteUserFavorite(userId)
        }

        // Mirrors adding a favorite: on success the local flag is set to false.
        if (response.isSuccess) {
            memberLocal.updateFavoriteByUser(userId, false)
        }

        return response
    }
}
