package com.evladex.daouoffice.member.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.evladex.daouoffice.common.data.datasource.local.dao.BaseDao
import com.evladex.daouoffice.member.data.datasource.local.entity.DeptMemberRelation

@Dao
interface DeptMemberDao : BaseDao<DeptMemberRelation> {


    /**
     * Deletes the company rows (isCompany = 1) and keeps every department and member link.
     */
    @Query(
        """
            DELETE FROM dept_member_relation WHERE isCompany = 1
    """
    )
    suspend fun deleteIsCompany()

    @Query(
        """
            DELETE FROM dept_member_relation
    """
    )
    suspend fun deleteAll()

    @Query(
        """
            DELETE FROM dept_member_relation WHERE companyId = :companyId AND isCompany = 1
    """
    )
    suspend fun deleteIsCompanyByCompanyId(companyId: Long)

    /**
     * Unlike deleteIsCompanyByCompanyId, this also removes the company's rows whose isCompany is
     * 0.
     */
    @Query(
        """
            DELETE FROM dept_member_relation WHERE companyId = :companyId
    """
    )
    suspend fun deleteByCompany(companyId: Long)


}
