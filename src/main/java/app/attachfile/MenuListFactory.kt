package app.attachfile

import androidx.fragment.app.Fragment
import app.member.selection.PersonListFragment
import chat.convey.list.ChatListInConveyFragment

/**
 * Builds the pages of a tabbed screen. Kind 2, the forward picker (the only one built), gets its
 * pages in tab order: the recent chat rooms, then the members.
 */
class MenuListFactory(val kind: Int) : () -> List<Fragment> {
    override fun invoke(): List<Fragment> = listOf(ChatListInConveyFragment(), PersonListFragment())
}
