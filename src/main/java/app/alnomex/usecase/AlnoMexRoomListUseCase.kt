package app.alnomex.usecase

import app.alnomex.repository.AlnoMexRepository
import app.mapper.AlnoMexRoomMapper
import com.evladex.daouoffice.alnomex.presentation.model.AlnoMexRoomViewData

/**
 * The meeting rooms as the room list shows them. A failed call throws the repository's
 * StatusException, which the view model handles.
 */
class AlnoMexRoomListUseCase(
    private val alnoMexRepository: AlnoMexRepository,
    private val alnoMexRoomMapper: AlnoMexRoomMapper
) {
    suspend fun getRoomList(): List<AlnoMexRoomViewData> =
        alnoMexRepository.getMeetingRoomList().data.orEmpty().map { alnoMexRoomMapper.mapFrom(it, null) }
}
