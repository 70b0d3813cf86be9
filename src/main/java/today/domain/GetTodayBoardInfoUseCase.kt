/*
 * Fetches recent board posts and maps each one to a display row. Each row gets a shortened
 * timestamp, an owner and board label, an optional writer thumbnail URL, and the writer's name
 * with position. formatDateTime runs once per post inside the mapping, and thumbnail paths are
 * prefixed with the base URL from commonRepository. Exceptions thrown while mapping are converted
 * to StatusException with the same codes as the approval use case.
 */
package today.domain

import app.common.StatusException
import app.today.repository.TodayRepository
import com.evladex.daouoffice.common.data.StatusResponse
import com.evladex.daouoffice.today.presentation.model.TodayBoardViewData
import daou.common.repository.CommonRepository
import java.net.UnknownHostException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * 요청된 게시판 정보를 가저온다. num: 5
 */
class GetTodayBoardInfoUseCase(
    private val commonRepository: CommonRepository,
    private val todayRepository: TodayRepository
) {
    /**
     * Input in yyyy-MM-dd'T'HH:mm:ss.SSS form is reduced to MM-dd HH:mm, dropping year, seconds
     * and milliseconds; both patterns use the default locale and time zone.
     */
    private fun formatDateTime(createdAt: String?): String {
        var formatter: DateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
        var dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())

        var date: Date? = Date()

        try {
            // A null createdAt falls back to the current time, and a string that fails to parse
            // leaves date at the Date() set above, so the post shows the current time instead of
            // the mapping failing.
            date = createdAt?.let { dateFormat.parse(it) } ?: Date()
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return formatter.format(date)
    }

    suspend fun fetchBoards(): List<TodayBoardViewData> {
        var response =  todayRepository.getBoardData(5)
        val boards = response.data

        return try {
            boards.map { item ->
                val id =  item.id
                val boardId = item.boardId.toString()
                // Falls back to the summary when the title is null, then to an empty string.
                val title = item.title ?: item.summary ?: ""
                val createdAt = formatDateTime(item.createdAt)

                // ownerName, boardName 붙여서 "[]" 없이 할지
                val ownerName = item.boardMasterOwner?.ownerInfo ?: ""
                val boardName = item.boardName  ?: ""
                // Owner and board name are joined with a middle dot, so owner "A" and board
                // "Notice" give "A ∙ Notice"; missing parts leave the separator in place.
                val boardInfo = "$ownerName ∙ $boardName"

                // 작성자 이미지
                var thumbUrl = ""
                // 작성자 이 름 + 호칭
                var writerInfo = ""
                if (item.writer != null) {
                    if (!item.writer.thumbSmall.isNullOrEmpty()) {
                        // The thumbnail path is appended directly to the base URL and only when it
                        // is non-empty; otherwise imageUrl stays an empty string.
                        thumbUrl = "${commonRepository.buildBaseUrl()}${item.writer.thumbSmall}"
                    }
                    val writerName = item.writer?.name ?: ""
                    val writerPosition = item.writer?.positionName ?: ""
                    // Name and position are separated by two spaces, while a post without a writer
                    // keeps an empty writer string.
                    writerInfo = "$writerName  $writerPosition"
                }

                TodayBoardViewData(
                    id = id,
                    boardId  = boardId,
                    title = title,
                    dateTime = createdAt,
                    boardName = boardInfo,
                    imageUrl = thumbUrl,
                    writer = writerInfo
                )
            }
        } catch (e: Exception) {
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
