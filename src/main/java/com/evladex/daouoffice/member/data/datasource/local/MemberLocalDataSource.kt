/*
 * Reads and writes the local member and organization tables through Room DAOs. Member list and
 * search reads build raw SQL with the query builders, wrap it in SimpleSQLiteQuery and run it
 * through organizationDao. The results are then post-processed: search results lose adjacent
 * duplicate member rows, and each member row gets its department names from one more query.
 * Organization tree reads choose an ORDER BY from the company's sort flag row and count members
 * for department rows. Writes mostly pass straight to the DAOs, except that member writes fill
 * nameFirst first and resetRelationRootRow rebuilds the company-level rows.
 */
package com.evladex.daouoffice.member.data.datasource.local

import android.database.sqlite.SQLiteConstraintException
import androidx.sqlite.db.SimpleSQLiteQuery
import app.common.toInitialConsonants
import app.logging.LogWriter
import com.evladex.daouoffice.common.data.datasource.local.dao.CompanyConfigDao
import com.evladex.daouoffice.member.constant.MemberInListViewTypeConstant
import com.evladex.daouoffice.member.data.datasource.local.dao.DepartmentDao
import com.evladex.daouoffice.member.data.datasource.local.dao.DeptMemberDao
import com.evladex.daouoffice.member.data.datasource.local.dao.DomainCodeDao
import com.evladex.daouoffice.member.data.datasource.local.dao.MemberDao
import com.evladex.daouoffice.member.data.datasource.local.dao.OrganizationDao
import com.evladex.daouoffice.member.data.datasource.local.dao.RelationRootSortFlagDao
import com.evladex.daouoffice.member.data.datasource.local.entity.Department
import com.evladex.daouoffice.member.data.datasource.local.entity.DeptMemberRelation
import com.evladex.daouoffice.member.data.datasource.local.entity.DomainCode
import com.evladex.daouoffice.member.data.datasource.local.entity.Member
import com.evladex.daouoffice.member.data.datasource.local.entity.RelationRootSortFlag
import com.evladex.daouoffice.member.domain.model.OrganizationModel
import com.evladex.daouoffice.member.presentation.model.MemberInListView
import com.evladex.daouoffice.member.presentation.model.MemberInSelectedView

class MemberLocalDataSource (
    private val memberDao: MemberDao,
    private val departmentDao: DepartmentDao,
    private val deptMemberDao: DeptMemberDao,
    private val domainCodeDao: DomainCodeDao,
    private val relationRootSortFlagDao: RelationRootSortFlagDao,
    private val organizationDao: OrganizationDao,
    private val companyConfigDao: CompanyConfigDao,
    private val memberPreference: MemberPreference,
) {
    /**
     * Both builders are created once per data source and reused for every query string built
     * below.
     */
    private val memberListQueryBuilder = MemberListQueryBuilder()
    private val organizationQueryBuilder = OrganizationQueryBuilder()

    companion object {
        private const val TAG = "MemberLocalDataSource"
        // Used as the ORDER BY text whenever no custom company ordering applies.
        private const val DEFAULT_SORT_ORDER = "childSort"
    }

    /**
     * Favorite and plain member lists are not passed through filterSameMember, unlike the search
     * variants further down.
     */
    suspend fun getFavoriteMemberList(keyword: String): List<MemberInListView> =
        organizationDao.selectDynamicForMemberInListView(
            SimpleSQLiteQuery(memberListQueryBuilder.getFavoriteMemberListQuery(keyword))
        ).attachDeptNameList()

    suspend fun getFavoriteMemberListByCompanyId(keyword: String, companyId: Long): List<MemberInListView> =
        organizationDao.selectDynamicForMemberInListView(
            SimpleSQLiteQuery(memberListQueryBuilder.getFavoriteMemberListByCompanyIdQuery(keyword, companyId))
        ).attachDeptNameList()

    suspend fun getMemberList(offset: Int, limit: Int, keyword: String): List<MemberInListView> =
        organizationDao.selectDynamicForMemberInListView(
            SimpleSQLiteQuery(memberListQueryBuilder.getMemberListQuery(offset, limit, keyword))
        ).attachDeptNameList()

    suspend fun getMemberListByCompanyId(offset: Int, limit: Int, keyword: String, companyId: Long): List<MemberInListView> =
        organizationDao.selectDynamicForMemberInListView(
            SimpleSQLiteQuery(memberListQueryBuilder.getMemberListByCompanyQuery(offset, limit, keyword, companyId))
        ).attachDeptNameList()

    /**
     * Search queries can return several rows with the same member id, so these variants collapse
     * them before department names are attached.
     */
    suspend fun getSearchDeptMemberList(offset: Int, limit: Int, keyword: String): List<MemberInListView> =
        organizationDao.selectDynamicForMemberInListView(
            SimpleSQLiteQuery(memberListQueryBuilder.getSearchDeptMemberListQuery(offset, limit, keyword))
        ).filterSameMember().attachDeptNameList()

    suspend fun getSearchDeptMemberListByCompanyId(offset: Int, limit: Int, keyword: String, companyId: Long): List<MemberInListView> =
        organizationDao.selectDynamicForMemberInListView(
            SimpleSQLiteQuery(memberListQueryBuilder.getSearchDeptMemberListQuery(offset, limit, keyword, companyId))
        ).filterSameMember().attachDeptNameList()

    suspend fun getSearchMemberList(offset: Int, limit: Int, keyword: String): List<MemberInListView> =
        organizationDao.selectDynamicForMemberInListView(
            SimpleSQLiteQuery(memberListQueryBuilder.getSearchMemberListQuery(offset, limit, keyword))
        ).filterSameMember().attachDeptNameList()

    suspend fun getSearchMemberListByCompanyId(offset: Int, limit: Int, keyword: String, companyId: Long): List<MemberInListView> =
        organizationDao.selectDynamicForMemberInListView(
            SimpleSQLiteQuery(memberListQueryBuilder.getSearchMemberListByCompanyIdQuery(offset, limit, keyword, companyId))
        ).filterSameMember().attachDeptNameList()

    // Keeps only the first of consecutive rows that share the same member id
    private fun List<MemberInListView>.filterSameMember() : List<MemberInListView> {
        // Only adjacent duplicates are removed, so the query must return rows for one member next
        // to each other; ids [5, 5, 7, 5] become [5, 7, 5].
        val filteredTeamList = mutableListOf<MemberInListView>()
        var currentMemberId: Long? = null
        for (memberInListView in this) {
            if(currentMemberId == null || currentMemberId != memberInListView.id) {
                currentMemberId = memberInListView.id
                filteredTeamList.add(memberInListView)
            }
        }
        return filteredTeamList
    }

    /**
     * Mutates the rows in place and returns the same list, running one extra department-name query
     * per MEMBER row.
     */
    private suspend fun List<MemberInListView>.attachDeptNameList() : List<MemberInListView> {
        forEach { memberInListView ->
            try {
                // valueOf throws for a type string that is not a constant name; that error, or a
                // failing query, is logged and the row keeps its previous deptNameList.
                when(MemberInListViewTypeConstant.valueOf(memberInListView.type)){
                    MemberInListViewTypeConstant.MEMBER -> {
                        getDeptNameInMember(memberInListView.id).also { memberInListView.deptNameList = it }
                    }
                    else -> {}
                }
            }
            catch (e: Exception) {
                LogWriter.error(TAG, "attachDeptNameList exception companyId=${memberInListView.companyId} ${e.message}")
            }
        }
        return this
    }

    /**
     * Walks up the department tree from the user's parent and returns ids nearest-first. For
     * example, if the user sits in 30, 30's parent is 20 and 20's parent is -1, the result is [30,
     * 20].
     */
    suspend fun getOrgPathForMe(userSeq: Long): List<Long> {
        val orgParentIds = mutableListOf<Long>()
        var parentId = organizationDao.selectOrgParentIdByUserSeq(userSeq)

        // The first id is added without the negative check that the loop applies to later ids.
        parentId?.let {
            orgParentIds.add(it)
        }
        while (parentId != null) {
            parentId = organizationDao.selectOrgParentIdByDeptId(parentId)
            // A null or negative parent ends the walk, and that value is not added.
            if(parentId == null || parentId < 0) {
                break
            }
            orgParentIds.add(parentId)
        }
        return orgParentIds
    }

    /**
     * When no root parent id exists, the !! throws and the catch turns that into an empty list; a
     * NullPointerException thrown inside selectOrgListQuery is swallowed the same way.
     */
    suspend fun getOrgRootListByMulti() =
        try {
            organizationDao.selectOrgRootParentId()!!.let {
                selectOrgListQuery(it, DEFAULT_SORT_ORDER)
            }
        } catch (e: NullPointerException){
            emptyList<OrganizationModel>()
        }

    /**
     * The default sort uses the shared root and filters its rows by companyId. Otherwise the
     * company's own root is used, ordered by that company's sort flag.
     */
    suspend fun getOrgRootListByOne(companyId: Long, isDefaultSort: Boolean): List<OrganizationModel> =
        if (isDefaultSort) {
            try {
                // A missing root parent id gives an empty list through the caught
                // NullPointerException.
                organizationDao.selectOrgRootParentId()!!.let {
                    selectOrgListQuery(it, DEFAULT_SORT_ORDER)
                }.filter {
                    it.companyId == companyId
                }
            }
            catch (e: NullPointerException) {
                emptyList<OrganizationModel>()
            }
        } else {
            // A company without a root parent id yields an empty list.
            organizationDao.selectOrgRootParentIdOrNull(companyId)?.let {
                val relationRootSortFlag = relationRootSortFlagDao.selectByCompany(companyId)
                if (relationRootSortFlag == null) {
                    LogWriter.error(TAG, "company does not exist in relation root sort flag table", NullPointerException())
                    // This is a non-local return out of the inline let, so the whole function
                    // returns an empty list when the company has no sort flag row.
                    return emptyList()
                }

                // Custom order applies only when passive sort is off and orderItems is set. The
                // items are comma-joined and every "email" becomes "memEmail", so ["name",
                // "email"] gives "name,memEmail".
                val orderBy = if (!relationRootSortFlag.isUsePassiveSort && relationRootSortFlag.orderItems != null) {
                    val temp = relationRootSortFlag.orderItems.joinToString(",")
                    if (temp.contains("email")) {
                        temp.replace("email", "memEmail")
                    } else {
                        temp
                    }
                } else DEFAULT_SORT_ORDER

                selectOrgListQuery(it, orderBy) ?: run {
                    LogWriter.error(TAG, "company does not exist in relation root sort flag table", NullPointerException())
                    emptyList()
                }
            } ?: emptyList<OrganizationModel>()
        }

    /**
     * Unlike getOrgRootListByOne, this ignores isUsePassiveSort. A missing sort flag row is logged
     * and the default order used instead of returning empty, and isDefaultSort forces the default
     * order.
     */
    suspend fun getOrgSubList(deptId: Long, isDefaultSort: Boolean, companyId: Long): List<OrganizationModel>{
        val relationRootSortFlag = relationRootSortFlagDao.selectByCompany(companyId)
        val orderBy = if (relationRootSortFlag == null) {
            LogWriter.error(TAG, "company does not exist in relation root sort flag table", NullPointerException())
            DEFAULT_SORT_ORDER
        } else {
            if (isDefaultSort || relationRootSortFlag.orderItems == null) {
                DEFAULT_SORT_ORDER
            } else {
                val temp = relationRootSortFlag.orderItems.joinToString(",")
                if (temp.contains("email")) {
                    temp.replace("email", "memEmail")
                } else {
                    temp
                }
            }
        }
        return selectOrgListQuery(deptId, orderBy)
    }

    /**
     * Rows of type "Bdepartment" get deptMemberCount filled in place, one count query per such
     * row, keyed by the row's childId.
     */
    private suspend fun selectOrgListQuery(deptId: Long, orderBy: String): List<OrganizationModel> {
        val query = organizationQueryBuilder.getOrgListQuery(deptId, orderBy)
        return organizationDao.selectDynamicForOrganizationModel(
            SimpleSQLiteQuery(query)
        ).also {
            it.forEach { organizationModel ->
                if(organizationModel.type == "Bdepartment"){
                    organizationModel.deptMemberCount = countChildMemberByDeptId(organizationModel.childId)
                }
            }
        }
    }

    private suspend fun countChildMemberByDeptId(deptId: Long): Int {
        val query = organizationQueryBuilder.countChildMemberByDeptId(deptId)
        return organizationDao.countChildMemberByDeptId(SimpleSQLiteQuery(query))
    }

    /**
     * Concatenates member ids per department in input order, one query per id, keeping duplicates.
     */
    private suspend fun selectChildMemberByDeptId(deptIdList: List<Long>): List<Long> {
        val memberIds = mutableListOf<Long>()
        deptIdList.forEach { deptId ->
            memberIds.addAll(organizationDao.selectMemberIdByDeptId(deptId))
        }
        return memberIds
    }

    /**
     * Same pattern as selectChildMemberByDeptId, collecting child department ids instead.
     */
    private suspend fun selectChildDeptId(deptIdList: List<Long>): List<Long> {
        val childDeptIds = mutableListOf<Long>()
        deptIdList.forEach { deptId ->
            childDeptIds.addAll(organizationDao.selectChildDeptIdByDeptId(deptId))
        }
        return childDeptIds
    }

    suspend fun selectMemberInSelectedView(userSeqList: List<Long>): List<MemberInSelectedView> =
        memberDao.selectMemberInSelectedView(userSeqList)

    suspend fun insertDepartment(departmentList: List<Department>) =
        departmentDao.inserts(departmentList)

    /**
     * Inserts the whole list first and falls back to updating the whole list when the insert
     * raises a constraint error such as a duplicate key.
     */
    suspend fun upsertDepartment(departmentList: List<Department>) {
        try {
            departmentDao.inserts(departmentList)
        }
        catch (e: SQLiteConstraintException) {
            departmentDao.updates(departmentList)
        }
    }

    suspend fun deleteDepartment(departmentList: List<Department>) =
        departmentDao.deletes(departmentList)


    suspend fun insertDeptMember(deptMemberRelationList: List<DeptMemberRelation>) =
        deptMemberDao.inserts(deptMemberRelationList)

    suspend fun insertDomainCode(domainCodeList: List<DomainCode>) =
        domainCodeDao.inserts(domainCodeList)

    suspend fun deleteRelationAll() =
        deptMemberDao.deleteAll()

    suspend fun deleteDepartmentAll() =
        departmentDao.deleteAll()

    suspend fun deleteDomainCodeAll() =
        domainCodeDao.deleteAll()

    suspend fun removeRelationByCompany(companyId: Long) =
        deptMemberDao.deleteByCompany(companyId)

    /**
     * 멤버 이외 상관 없이 초기 상관 / 하부 관계 row 를 세팅 함
     */
    suspend fun resetRelationRootRow() {
        // Only companies for which selectAccessibleOrgCompany(true) returns a config are
        // processed. Existing company rows are deleted from both tables first, so repeated calls
        // do not pile up duplicates.
        val codeList = companyConfigDao.selectAccessibleOrgCompany(true)
        departmentDao.deleteIsCompany()
        deptMemberDao.deleteIsCompany()

        codeList.forEach { companyConfig ->
            val parentDeptId = organizationDao.selectOrgRootParentIdOrNull(companyConfig.companyId)
            parentDeptId?.takeIf {
                // && binds tighter than ||, so with one company and useSiteNameConfig false only
                // the department row below is inserted, not the relation row.
                codeList.size > 1 || codeList.size == 1 && memberPreference.useSiteNameConfig
            }?.let {
                // The relation row links the company's root parent id, carrying the company's
                // sortOrder, its sort flag and companyId, with the final argument true.
                deptMemberDao.insert(
                    DeptMemberRelation(
                        -1L,
                        it,
                        companyConfig.sortOrder,
                        0L,
                        0,
                        0,
                        "",
                        "",
                        relationRootSortFlagDao.selectSortFlag(companyConfig.companyId),
                        0,
                        companyConfig.companyId,
                        true
                    )
                )
            }
            parentDeptId?.let {
                // Every company with a root parent id gets a department row, whichever branch
                // above ran.
                departmentDao.insert(
                    Department(
                        it,
                        companyConfig.companyName,
                        companyConfig.companyId,
                        companyConfig.companyName,
                        true,
                        if (companyConfig.useOrg) 1 else 0,
                        null
                    )
                )
            }
        }
    }

    /**
     * Both insert and update go through inserts after nameFirst has been filled.
     */
    suspend fun insertMember(memberList: List<Member>) =
        memberDao.inserts(memberList.withInitialConsonants())

    suspend fun updateMember(memberList: List<Member>) =
        memberDao.inserts(memberList.withInitialConsonants())

    /** nameFirst holds the initial consonants of the name, which the consonant search matches. */
    private fun List<Member>.withInitialConsonants() = onEach {
        // Members with an empty name keep whatever nameFirst they already had; onEach changes the
        // members in place and returns the same list.
        if (it.name.isNotEmpty()) it.nameFirst = it.name.toInitialConsonants()
    }

    /**
     * Takes Int ids, unlike the Long userSeq used by the single-user favorite calls below.
     */
    suspend fun updateMemberFavorite(usrSeqList: List<Int>) =
        memberDao.updateFavorite(usrSeqList)

    suspend fun selectMemberAll() =
        memberDao.selectAll()

    /**
     * Favorite only when the stored flag is exactly 1; any other value reads as false.
     */
    suspend fun selectFavoriteByUser(userSeq: Long) =
        memberDao.selectFavoriteByUser(userSeq) == 1

    /**
     * Stored as 1 or 0 to match the check in selectFavoriteByUser.
     */
    suspend fun updateFavoriteByUser(userSeq: Long, isFavorite: Boolean) =
        memberDao.updateFavoriteByUser(userSeq, if(isFavorite) 1 else 0)

    suspend fun selectFavoriteUsers() =
        memberDao.selectFavoriteUsers()

    suspend fun deleteMember(memberList: List<Member>) =
        memberDao.deletes(memberList)

    suspend fun deleteMemberAll() =
        memberDao.deleteAll()

    suspend fun getDeptNameInMember(memberId: Long): List<String>{
        // The isCompany = 0 filter excludes the company rows created by resetRelationRootRow. A
        // member related to several departments yields one name per relation row, and memberId is
        // a Long, so only a number is put into the SQL.
        val query = "select d.name as name from dept d left join dept_member_relation r    on d.deptId = r.parentId where d.isCompany = 0 and r.childMemId = $memberId"
        return organizationDao.selectDynamicForString(SimpleSQLiteQuery(query))
    }

    suspend fun insertRelationRootSortFlag (relationRootSortFlagList: List<RelationRootSortFlag>) =
        relationRootSortFlagDao.inserts(relationRootSortFlagList)

    /**
     * Returns the sort flag row of every company, the same rows looked up per company for ordering
     * above.
     */
    suspend fun getOrgCompaniesFlag(): List<RelationRootSortFlag> =
        relationRootSortFlagDao.selectAll()

    suspend fun deleteRelationRootSortFlag() =
        relationRootSortFlagDao.deleteAll()

    /**
     * Deletes only the given company's sort flag; afterwards that company's non-default root list
     * comes back empty and its sub lists use the default order.
     */
    suspend fun deleteRelationRootSortFlagByCompanyId(companyId: Long) =
        relationRootSortFlagDao.deleteByCompanyId(companyId)
}
