package app.memberlist

import com.evladex.daouoffice.member.presentation.model.MemberInListView

class GetMoreMemberListJob(
    private val viewModel: MemberListViewModel,
    private val currentMembers: List<MemberInListView>
) {
    suspend operator fun invoke() {
        val keyword = viewModel.keyword
        val loader = viewModel.getMemberListUseCase()
        // The offset is the number of members already shown; with 100 shown, this fetches rows 100
        // to 149. The unfiltered list starts with the favorites divider and every favorite, rows the
        // member query does not count: each favorite id (the divider's -1 among them) is taken off once.
        val offset = if (keyword.isNotBlank()) currentMembers.size
            else currentMembers.size - currentMembers.filter { it.favorite }.distinctBy { it.id }.size

        val memberList = if (keyword.isNotBlank()) {
            if (viewModel.isImportDepartmentMember) {
                loader.searchDeptMembersPaged(keyword, offset, 50)
            } else {
                loader.searchMembersPaged(keyword, offset, 50)
            }
        } else {
            loader.loadMemberList(offset, 50)
        }
        // Only an empty page ends paging, so a short nonempty page leaves hasNextPage true.
        if (memberList.isEmpty()) viewModel.hasNextPage = false
        val newMemberList = currentMembers.toMutableList()
        newMemberList.addAll(memberList)
        viewModel.mutableMemberList.value = Pair(keyword.isEmpty(), newMemberList)
        viewModel.loading2 = false
    }
}
