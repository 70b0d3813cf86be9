package app.chatroom.ui

import com.evladex.daouoffice.R
import gun0912.tedimagepicker.builder.TedImagePicker
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import java.lang.ref.WeakReference

internal class ChatRoomLazyFactory(
	private val activity: ChatRoomActivity,
	private val kind: Int,
) : () -> Any? {
	override fun invoke(): Any? {
		when (kind) {
			0 -> return MessageAdapter(
				viewModel = activity.createViewModel()
			)
			else -> {
				// The picker gets the activity through a WeakReference. The title's count and
				// limit are both 20 and must change together.
				// The library's builder has no crop, toolbar or status-bar colour settings.
				TedImagePicker.Builder(WeakReference(activity)).apply {
					title(activity.getString(R.string.photo_limit_message, 20))
					max(20, activity.getString(R.string.photo_limit_message, 20))
					startMultiImage { ChatRoomActionHandler(activity, 10)(it) }
				}
				// This branch configures the picker and returns Unit, not the builder.
				return Unit
			}
		}
	}
}
