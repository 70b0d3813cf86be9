/*
 * Handles two kinds of callbacks for the chat list fragment: results from picker screens and
 * swipe-to-refresh. With mode 0, a member picker's result opens either a one-to-one room or a new
 * room with several members. With any other mode, the result names where content shared in from
 * another app should go, and that content is read from the main view model's launch intent. Shared
 * files win over shared text, and nothing is sent when neither exists. A refresh starts a buddy
 * list reload through the chat list view model.
 */
package app.chat.share

import com.evladex.daouoffice.R
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.ImageUtils
import com.evladex.daouoffice.chat.constant.RoomTypeConstant
import com.evladex.daouoffice.chat.presentation.chatroom.ChatRoomActivity
import com.evladex.daouoffice.chat.presentation.model.BuddyDataModelInView
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedView
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * mode picks how onActivityResult reads the result: 0 for a member picker, any other value for a
 * share destination picker; onRefresh ignores it.
 */
class ShareIntentHandler(private val fragment: ChatListFragment, private val mode: Int) :
    ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The branch depends on mode alone, not on anything in the result, so each picker needs its
     * own handler instance.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            0 -> {  // Members picked for a new chat
                if (result.resultCode == Activity.RESULT_OK) {
                    // A missing selected_member_list extra leaves this list empty, and then
                    // nothing is opened.
                    val data: ArrayList<MemberInSelectedView> = arrayListOf()
                    result.data?.extras?.let {
                        if (it.get("selected_member_list") != null) {
                            @Suppress("UNCHECKED_CAST")
                            data.addAll(it.get("selected_member_list") as List<MemberInSelectedView>)
                        }
                    }
                    if (data.isNotEmpty()) {
                        // With one member, room_seq carries that member's id rather than a room
                        // number, and the room type is SINGLE.
                        if (data.size == 1) {
                            val context = fragment.requireContext()
                            val intent = Intent(context, ChatRoomActivity::class.java)
                            intent.putExtra("room_seq", data.first().id)
                            intent.putExtra("chat_type", RoomTypeConstant.SINGLE)
                            intent.putExtra("is_in_user", true)
                            context.startActivity(intent)
                            (context as Activity).overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left)
                        } else {
                            // Two or more members go to the launcher, which receives the whole
                            // list.
                            ChatRoomActivity.Launcher.startWithMembers(
                                fragment.requireContext(),
                                data
                            )
                        }
                    }
                }
            }
            else -> {   // Destination picked for content shared from another app
                // Text or files shared from another app are forwarded to the chat room or members picked here.
                val mainViewModelIncomingIntent = fragment.mainViewModel.launchIntent
                // The shared content is read before the result code is checked, but it is used
                // only when the result is RESULT_OK.
                val sharedText = mainViewModelIncomingIntent?.getStringExtra(Intent.EXTRA_TEXT)
                // ACTION_SEND with one stream uri gives a list of one; ACTION_SEND_MULTIPLE gives
                // the uri list as sent; a null or other action, or a missing stream, gives null,
                // which leaves only text to share.
                val sharedData: ArrayList<Uri>? = when {
                    mainViewModelIncomingIntent?.action == null -> null
                    mainViewModelIncomingIntent.action == Intent.ACTION_SEND -> {
                        mainViewModelIncomingIntent.extras?.getParcelable<Uri>(Intent.EXTRA_STREAM)?.let {
                            arrayListOf(it)
                        }
                    }
                    mainViewModelIncomingIntent.action == Intent.ACTION_SEND_MULTIPLE ->
                        mainViewModelIncomingIntent.extras?.getParcelableArrayList(
                            Intent.EXTRA_STREAM
                        )
                    else -> null
                }

                // A canceled picker drops the shared content without opening anything.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    val selectedRoom =
                        data?.getParcelableExtra<BuddyDataModelInView?>("selected_chat_room")
                    val selectedMembers =
                        data?.getParcelableArrayListExtra<MemberInSelectedView>("selected_member_list")

                    // The picked room is used only when realRoomId is not -1; the members block
                    // below is checked separately, so a result with both a room and members can
                    // open two screens.
                    if (selectedRoom != null && selectedRoom.realRoomId != -1L) {
                        // Files take precedence: when both files and text were shared, only the
                        // files are passed on.
                        if (sharedData?.isNotEmpty() == true) {
                            val context = fragment.requireContext()
                            val intent = Intent(context, ChatRoomActivity::class.java)
                            intent.putExtra("room_seq", selectedRoom.realRoomId)
                            intent.putExtra("chat_type", selectedRoom.roomType)
                            intent.putExtra("company_id", selectedRoom.userCompanyId?.toLong())
                            intent.putParcelableArrayListExtra("share_file_uris", sharedData)
                            context.startActivity(intent)
                            (context as Activity).overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left)
                        } else if (!sharedText.isNullOrEmpty()) {
                            val context = fragment.requireContext()
                            val intent = Intent(context, ChatRoomActivity::class.java)
                            intent.putExtra("room_seq", selectedRoom.realRoomId)
                            intent.putExtra("chat_type", selectedRoom.roomType)
                            intent.putExtra("share_message", sharedText)
                            intent.putExtra("company_id", selectedRoom.userCompanyId?.toLong())
                            context.startActivity(intent)
                            (context as Activity).overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left)
                        }
                    }

                    // Members are handled in this order: exactly one member first, then the
                    // forward_individually flag, then a new group room.
                    if (selectedMembers?.isNotEmpty() == true) {
                        when {
                            selectedMembers.size == 1 -> {
                                if (sharedData?.isNotEmpty() == true) {
                                    val context = fragment.requireContext()
                                    val intent = Intent(context, ChatRoomActivity::class.java)
                                    intent.putExtra("room_seq", selectedMembers[0].id)
                                    intent.putExtra("chat_type", RoomTypeConstant.SINGLE)
                                    intent.putExtra("is_in_user", true)
                                    // When no room was picked, selectedRoom is null here and
                                    // company_id is put as null.
                                    intent.putExtra("company_id", selectedRoom?.userCompanyId?.toLong())
                                    intent.putParcelableArrayListExtra("share_file_uris", sharedData)
                                    context.startActivity(intent)
                                    (context as Activity).overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left)
                                } else if (!sharedText.isNullOrEmpty()) {
                                    val context = fragment.requireContext()
                                    val intent = Intent(context, ChatRoomActivity::class.java)
                                    intent.putExtra("room_seq", selectedMembers[0].id)
                                    intent.putExtra("chat_type", RoomTypeConstant.SINGLE)
                                    intent.putExtra("is_in_user", true)
                                    intent.putExtra("share_message", sharedText)
                                    intent.putExtra("company_id", selectedRoom?.userCompanyId?.toLong())
                                    context.startActivity(intent)
                                    (context as Activity).overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left)
                                }
                            }
                            // A missing flag or missing result data counts as true, so two or more
                            // members are forwarded one by one unless the picker explicitly sent
                            // false.
                            data?.getBooleanExtra("forward_individually", true)
                                ?: true -> {
                                // Forward individually
                                if (sharedData?.isNotEmpty() == true) {
                                    val viewModel = fragment.chatListViewModel
                                    val memberIds = selectedMembers.map { it.id }
                                    // Every uri is copied into the cache inside the coroutine,
                                    // off the main thread; one failed copy stops the send with the
                                    // cannot-upload message.
                                    val context = fragment.requireContext()
                                    viewModel.launch(EmptyCoroutineContext) {
                                        val files = try {
                                            withContext(Dispatchers.IO) { sharedData.map { uri -> ImageUtils.copyUriToCache(context, uri) } }
                                        } catch (e: Exception) {
                                            viewModel.postResourceMessage(R.string.chat_cant_upload_file)
                                            return@launch
                                        }
                                        // Reached only after every uri was copied; member ids keep
                                        // picker order and files keep the shared order.
                                        viewModel.sendFileMultiUser(memberIds, files)
                                    }
                                } else if (!sharedText.isNullOrEmpty()) {
                                    val viewModel = fragment.chatListViewModel
                                    val memberIds = selectedMembers.map { it.id }
                                    viewModel.launch(EmptyCoroutineContext) {
                                        // The same text goes to every member id in one call; no
                                        // copying is needed because nothing is read from uris.
                                        viewModel.sendMessageToMultiUser(memberIds, sharedText)
                                    }
                                }
                            }
                            else -> {
                                // Create a new chat room
                                if (sharedData?.isNotEmpty() == true) {
                                    val context = fragment.requireContext()
                                    val intent = Intent(context, ChatRoomActivity::class.java)
                                    // No existing room is given: room_seq is -1, and the members
                                    // go in new_member_list with create_group set.
                                    intent.putExtra("room_seq", -1)
                                    val memberNames = selectedMembers.map { it.name }
                                    // The room name is the member names joined with commas: names
                                    // A and B give "[A, B]" from toString, then "A, B" once both
                                    // brackets are removed.
                                    val roomName: CharSequence =
                                        memberNames.toString().replace("[", "").replace("]", "")
                                    // trim removes only outer whitespace; the comma separators
                                    // stay.
                                    intent.putExtra("room_name", roomName.trim())
                                    intent.putExtra("chat_type", RoomTypeConstant.ROOM)
                                    intent.putParcelableArrayListExtra("new_member_list", selectedMembers)
                                    intent.putExtra("create_group", true)
                                    intent.putParcelableArrayListExtra("share_file_uris", sharedData)
                                    context.startActivity(intent)
                                    (context as Activity).overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left)
                                } else if (!sharedText.isNullOrEmpty()) {
                                    val context = fragment.requireContext()
                                    val intent = Intent(context, ChatRoomActivity::class.java)
                                    // This branch differs from the file branch only by sending
                                    // share_message instead of share_file_uris.
                                    intent.putExtra("room_seq", -1)
                                    val memberNames = selectedMembers.map { it.name }
                                    val roomName: CharSequence =
                                        memberNames.toString().replace("[", "").replace("]", "")
                                    intent.putExtra("room_name", roomName.trim())
                                    intent.putExtra("chat_type", RoomTypeConstant.ROOM)
                                    intent.putParcelableArrayListExtra("new_member_list", selectedMembers)
                                    intent.putExtra("create_group", true)
                                    intent.putExtra("share_message", sharedText)
                                    context.startActivity(intent)
                                    (context as Activity).overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts refreshBuddyList in a new coroutine and returns without waiting for it; nothing here
     * stops the refresh indicator.
     */
    override fun onRefresh() {
        val viewModel = fragment.chatListViewModel
        viewModel.launch(EmptyCoroutineContext) {
            viewModel.refreshBuddyList()
        }
    }
}
