/*
 * Loads one page of the current user's chat attachments, filtered by extension type and an
 * optional keyword and sorted by property and direction. It returns the mapped presentation items
 * paired with the total count. The session user gates the request, and any exception becomes an
 * ErrorResult.
 */
package chat.usecase.attachfile

import repository.ChatRepository
import common.domain.DataResult
import com.evladex.daouoffice.chat.constant.DirectionConstant
import com.evladex.daouoffice.chat.constant.ExtensionTypeConstant
import com.evladex.daouoffice.chat.constant.PropertyConstant
import com.evladex.daouoffice.chat.data.model.AttachAllData
import daou.common.repository.CommonRepository
import app.errors.DefaultException

class GetEvmeTixFileUseCase(
    private val commonRepository: CommonRepository,
    private val chatRepository: ChatRepository
) {
    suspend fun getAll(
        filterType: ExtensionTypeConstant,
        keyword: String?,
        page: Int,
        direction: DirectionConstant,
        property: PropertyConstant,
        isAttached: Boolean,
        size: Int
    ): DataResult<Pair<List<*>, Int>> {
        return try {
            // With no signed-in user, it returns an ErrorResult before any repository call.
            val userSeq = commonRepository.sessionPreference.getCurrentUserSeq() ?: return DataResult.ErrorResult(
                DefaultException()
            )
            val response = chatRepository.getChatAttachAll(
                filterType, keyword, page, size, direction, property, userSeq
            )
            // Each item is cast to AttachAllData, so an item of another type throws, and the catch
            // turns that into an ErrorResult. A null page gives a total of -1.
            DataResult.SuccessResult(
                Pair(
                    response.data.map { res -> (res as AttachAllData).mapToPresentationModel(isAttached) },
                    response.page?.total ?: -1
                )
            )
        } catch (e: Exception) {
            DataResult.ErrorResult(e)
        }
    }
}
