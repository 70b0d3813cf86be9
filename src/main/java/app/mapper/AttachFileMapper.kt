package app.mapper

import com.evladex.daouoffice.chat.data.model.ChatRoomAttachData
import com.evladex.daouoffice.chat.presentation.model.AttachFileInView

/** The attach-file list rows as the screen shows them: room attachments are mapped, rows already mapped pass as they are. */
fun toAttachFileInViewList(items: List<*>): List<AttachFileInView> =
    items.map { if (it is ChatRoomAttachData) it.mapToAttachFileInView() else it as AttachFileInView }
