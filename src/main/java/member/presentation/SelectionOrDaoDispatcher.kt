package member.presentation

import com.evladex.daouoffice.member.presentation.model.MemberInSelectedDeptView
import com.evladex.daouoffice.member.presentation.model.SelectedDeptMemberInViewType
import com.evladex.daouoffice.notice.data.datasource.local.dao.PopupNoticeDao_Impl
import androidx.sqlite.SQLiteConnection

/**
 * Picks one query by queryIndex. Indexes 0 and 1 expect a selection list, and the rest (the popup
 * notice lookup, index 10) a SQLiteConnection. A wrong arg type throws ClassCastException.
 */
internal class SelectionOrDaoDispatcher(
    private val id: Long,
    private val queryIndex: Int,
) : (Any?) -> Any? {
    /**
     * Only List is checked at runtime; a wrong element type fails when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? =
        when (queryIndex) {
            // Selection
            0 -> (arg as List<MemberInSelectedDeptView>).any { it.type == SelectedDeptMemberInViewType.Member && it.id == id }
            // Matching type as well as id keeps a member and a department with the same id apart.
            1 -> (arg as List<MemberInSelectedDeptView>).any { it.type == SelectedDeptMemberInViewType.Department && it.id == id }

            // PopupNoticeDao
            else -> PopupNoticeDao_Impl.invokeSelectPopupNotice(id, arg as SQLiteConnection)
        }
}
