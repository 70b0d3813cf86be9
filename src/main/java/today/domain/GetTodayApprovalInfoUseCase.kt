/*
 * Fetches the latest approvals from the repository and turns each item into a display row. Missing
 * text fields become empty strings and a missing hold flag becomes false. Exceptions raised while
 * mapping leave as StatusException, with any other exception type wrapped in a StatusResponse that
 * carries a fixed code.
 */
package today.domain

import app.common.StatusException
import app.today.repository.TodayRepository
import com.evladex.daouoffice.common.data.StatusResponse
import com.evladex.daouoffice.today.presentation.model.TodayApprovalViewData
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * 요청된 결재 정보를 가저온다. num: 5, sort: document.draftedAt, order: desc
 */
class GetTodayApprovalInfoUseCase(
    private val todayRepository: TodayRepository
) {
    /**
     * Returns one TodayApprovalViewData per item in response.data, in the repository's order; an
     * empty data list gives an empty result.
     */
    suspend fun fetchApprovals(): List<TodayApprovalViewData> {
        val response = todayRepository.getApproval(5, "document.draftedAt", "desc")
        val approvals = response.data

        return try {
            approvals.map { item ->
                val id = item.id.toString()
                val title = item.title ?: ""
                val documentId = item.documentId ?: ""
                val drafterId = item.drafterId.toString()
                val draftedAt = item.draftedAt ?: ""
                val drafterName = item.drafterName  ?: ""
                val drafterPositionName = item.drafterPositionName ?: ""
                // Name and position are joined with one space, so "Kim" and "Manager" give "Kim
                // Manager", and a drafter with both fields missing yields a single space rather
                // than an empty string.
                val drafterInfo = "$drafterName $drafterPositionName"
                val apprStatusName = item.apprStatusName ?: ""
                val isHolding = item.isHolding ?: false

                TodayApprovalViewData(
                    id = id,
                    title = title,
                    documentId = documentId,
                    drafterId = drafterId,
                    dateTime = draftedAt,
                    drafterName = drafterInfo,
                    status = apprStatusName,
                    isHolding = isHolding
                )
            }
        } catch (e: Exception) {
            // StatusException passes through unchanged; UnknownHostException maps to code 555,
            // CancellationException to 903 and anything else to 999, each copying the exception
            // message into both message and name.
            throw when (e) {
                is StatusException -> e
                is UnknownHostException -> StatusException(
                    StatusResponse(message = e.message, code = "555", name = e.message)
                )
                is CancellationException -> StatusException(
                    StatusResponse(message = e.message, code = "903", name = e.message)
                )
                else -> StatusException(
                    StatusResponse(message = e.message, code = "999", name = e.message)
                )
            }
        }
    }

}
