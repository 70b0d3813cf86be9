/*
 * Parses hand-written JSON into the member response models with plain Gson and checks their
 * mapping functions, with no network or Android involved. Relation pages flatten into rows,
 * department pages split into upserts and deletes, order settings merge with a manual-sort map,
 * and list answers are read as they come. The tests share nothing except the one Gson instance.
 */
package com.evladex.daouoffice.member

import com.evladex.daouoffice.member.data.model.DepartmentResponse
import com.evladex.daouoffice.member.data.model.DeptRelationResponse
import com.evladex.daouoffice.member.data.model.FavoriteUserResponse
import com.evladex.daouoffice.member.data.model.RelationOrderResponse
import com.evladex.daouoffice.member.data.model.TargetCompanyResponse
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The rules the member sync applies to the server's pages before they reach the Room tables,
 * read from JSON as the app's Retrofit converter reads it.
 */
class MemberSyncRulesTest {
    /**
     * A Gson with default settings, the same as the instance GsonConverterFactory.create() builds.
     */
    private val gson = Gson()

    @Test
    fun relationsBecomeOneRowPerChildDepartmentThenMember_deletedOnesDropped() {
        val page = gson.fromJson(
            """{"code":"200","page":{"lastPage":true},"data":[{"id":10,"companyId":1,"sortOrder":3,
              "depts":[{"id":20,"sortOrder":1,"companyId":1},{"id":30,"deletedAt":"2024-01-01","companyId":1}],
              "deptMembers":[{"userId":101,"companyId":1,"dutyId":21,"dutyName":"CEO","memberType":"0","sortOrder":1},
                             {"userId":102,"companyId":1,"deletedAt":"2024-01-01"}]}]}""",
            DeptRelationResponse::class.java
        )
        // Of the four children, the two with deletedAt are dropped, which leaves department 20 and
        // then member 101. Child departments come before members, and a row marks the side it does
        // not use with -1. The department row's sortOrder is 3, the parent's value, not the
        // child's 1.
        val rows = page.toInsertDB()
        assertEquals(2, rows.size)
        val dept = rows[0]
        assertEquals(listOf(10L, 20L, -1L, 3), listOf(dept.parentId, dept.childDeptId, dept.childMemId, dept.sortOrder.toLong()))
        val member = rows[1]
        assertEquals(listOf(10L, -1L, 101L), listOf(member.parentId, member.childDeptId, member.childMemId))
        assertEquals("CEO", member.dutyName)
        assertEquals("0", member.memberType)
        assertTrue(page.page!!.lastPage)
    }

    @Test
    fun departmentsSplitIntoUpsertsAndDeletes_missingCompanyIsMinusOne() {
        val page = gson.fromJson(
            """{"code":"200","data":[{"id":20,"name":"Dev","companyId":1},{"id":30,"name":"Old","deleted":true}]}""",
            DepartmentResponse::class.java
        )
        // The entry with "deleted":true goes only to the delete list.
        assertEquals(listOf(20L), page.mapToInsertDB().map { it.deptId })
        val deleted = page.mapToDeleteDB().single()
        assertEquals(30L, deleted.deptId)
        // A department with no companyId gets -1, and it is not marked as a company.
        assertEquals(-1L, deleted.companyId)
        assertFalse(deleted.isCompany)
    }

    @Test
    fun memberOrderKeepsItemsAndTakesTheManualSortFlagOnlyForCompaniesInTheMap() {
        val order = gson.fromJson(
            """{"code":"200","data":[{"companyId":1,"orderItems":["positionCode","memName"]},{"companyId":2}]}""",
            RelationOrderResponse::class.java
        )
        // Company 2 is in the map and so gets manual sort; company 1 is absent and gets false. The
        // orderItems are kept in the order given.
        val flags = order.toInsertDB(mapOf(2L to true))
        assertEquals(listOf("positionCode", "memName"), flags[0].orderItems)
        assertFalse(flags[0].isUsePassiveSort)
        assertTrue(flags[1].isUsePassiveSort)
    }

    @Test
    fun changeCheckAndFavoritesReadTheirLists() {
        assertEquals(listOf(1L), gson.fromJson("""{"code":"200","data":[1]}""", TargetCompanyResponse::class.java).data)
        assertEquals(listOf(103, 105), gson.fromJson("""{"code":"200","data":[{"id":103},{"id":105}]}""", FavoriteUserResponse::class.java).toUpdateDB())
        // An answer with no data still counts as success when its code is "200".
        assertTrue(gson.fromJson("""{"code":"200"}""", TargetCompanyResponse::class.java).isSuccess)
    }
}
