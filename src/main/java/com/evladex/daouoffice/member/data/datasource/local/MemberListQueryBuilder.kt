/*
 * Builds raw SQL strings for a member directory: favorite members, paged member lists, and
 * searches over members or departments, each optionally limited to one company. Every public
 * method either picks a language-dependent ORDER BY fragment or assembles a set of search
 * conditions from the private helpers, then concatenates one statement. The values for lang,
 * companyId, offset and count are placed into the SQL text as they are. The search methods first
 * double single quotes and then hand the escaped text to the helpers, so the helpers expect text
 * that is already escaped. No state is shared between calls.
 */
package com.evladex.daouoffice.member.data.datasource.local

import app.common.toInitialConsonants
import app.common.KOREAN_CONSONANTS
import com.evladex.daouoffice.member.constant.MemberInListViewTypeConstant

/**
 * Has no fields, so one instance can build any number of queries in any order, and each method
 * depends only on its arguments.
 */
class MemberListQueryBuilder {

    /**
     * Lists favorite members from all companies. A member is kept only if its company's dept row
     * (isCompany = 1) has useOrg = 1. If no such row exists, the subquery yields NULL, NULL = 1 is
     * not true, and the member is dropped. There is no LIMIT, so every matching favorite is
     * returned.
     */
    fun getFavoriteMemberListQuery(lang: String): String {
        // Chooses the sort index: "ko" uses the Korean index, "jp" the Japanese one, and any other
        // value (including null-free unknown codes) the English one. LENGTH DESC comes first, so
        // an index value of length 2 sorts before one of length 1, and equal lengths then sort by
        // the index text itself. The fragment ends with a comma, so the caller must append one
        // more column, name here, as the final tie-breaker.
        val nameIndex: String = when (lang) {
            "ko" -> " LENGTH(nameKoreanIndex) DESC, nameKoreanIndex, "
            "jp" -> " LENGTH(nameJapaneseIndex) DESC, nameJapaneseIndex, "
            else -> " LENGTH(nameEnglishIndex) DESC, nameEnglishIndex, "
        }

        // The type column is the MEMBER constant wrapped in quotes, so every row carries the same
        // literal and can be told apart from the department rows that the union queries return.
        // companyName comes from a correlated subquery on the company's dept row, not from a join.
        return "SELECT '" + MemberInListViewTypeConstant.MEMBER + "' as type, " +
                "  memId as id,  " +
                "  name,  " +
                "  koName,  " +
                "  jpName,  " +
                "  enName,  " +
                "  zhcnName,  " +
                "  zhtwName,  " +
                "  viName,  " +
                "  koPosition,  " +
                "  jpPosition,  " +
                "  enPosition,  " +
                "  zhcnPosition,  " +
                "  zhtwPosition,  " +
                "  viPosition,  " +
                "  email,  " +
                "  thumbnail,  " +
                "  position,  " +
                "  positionId,  " +
                "  mobileNo,  " +
                "  favorite,  " +
                "  nameJapaneseIndex,  " +
                "  nameKoreanIndex,  " +
                "  companyId,  " +
                "  repId,  " +
                "  status,  " +
                "  nameFirst,  " +
                "  searchName,  " +
                " favorite,  " +
                "  (SELECT name FROM dept AS d WHERE m.companyid = d.companyid AND d.iscompany = 1) AS companyName " +
                "FROM member AS m " +
                "WHERE  " +
                "  (SELECT useOrg FROM dept AS d WHERE m.companyid = d.companyid AND d.iscompany = 1) = 1  " +
                "  AND favorite=1  " +
                "  AND m.status != 'stop' " +
                "ORDER BY " +
                "$nameIndex name "
    }

    /**
     * Same as the favorites query, with the extra condition that m.companyId equals the given id.
     * That id is inserted as a number literal.
     */
    fun getFavoriteMemberListByCompanyIdQuery(lang: String, companyId: Long): String {
        val nameIndex: String = when (lang) {
            "ko" -> " LENGTH(nameKoreanIndex) DESC, nameKoreanIndex, "
            "jp" -> " LENGTH(nameJapaneseIndex) DESC, nameJapaneseIndex, "
            else -> " LENGTH(nameEnglishIndex) DESC, nameEnglishIndex, "
        }

        return "SELECT '" + MemberInListViewTypeConstant.MEMBER + "' as type,  " +
                "  memId as id,  " +
                "  name,  " +
                "  koName,  " +
                "  jpName,  " +
                "  enName,  " +
                "  zhcnName,  " +
                "  zhtwName,  " +
                "  viName,  " +
                "  koPosition,  " +
                "  jpPosition,  " +
                "  enPosition,  " +
                "  zhcnPosition,  " +
                "  zhtwPosition,  " +
                "  viPosition,  " +
                "  email,  " +
                "  thumbnail,  " +
                "  position,  " +
                "  positionId,  " +
                "  mobileNo,  " +
                "  favorite,  " +
                "  nameJapaneseIndex,  " +
                "  nameKoreanIndex,  " +
                "  companyId,  " +
                "  repId,  " +
                "  status,  " +
                "  nameFirst,  " +
                "  searchName,  " +
                "  (SELECT name FROM dept AS d WHERE m.companyid = d.companyid AND d.iscompany = 1) AS companyName " +
                "FROM member AS m " +
                "WHERE  " +
                "  (SELECT useOrg FROM dept AS d WHERE m.companyid = d.companyid AND d.iscompany = 1) = 1  " +
                "  AND m.companyId = $companyId  " +
                "  AND favorite=1  " +
                "  AND m.status != 'stop' " +
                "ORDER BY " +
                "$nameIndex name "
    }

    /**
     * Pages through all active members of companies whose dept row has useOrg = 1. This version
     * uses an inner JOIN instead of subqueries, so a member whose company has no isCompany = 1
     * dept row is left out. LIMIT offset, count skips offset rows and then returns count rows. For
     * example, offset 40 and count 20 give rows 41 to 60 of the ordered result.
     */
    fun getMemberListQuery(offset: Int, count: Int, lang: String): String {
        val nameIndex: String = when (lang) {
            "ko" -> " LENGTH(nameKoreanIndex) DESC, nameKoreanIndex, "
            "jp" -> " LENGTH(nameJapaneseIndex) DESC, nameJapaneseIndex, "
            else -> " LENGTH(nameEnglishIndex) DESC, nameEnglishIndex, "
        }

        // Columns are qualified with m. because dept is joined in, and companyName is read
        // directly from the joined dept row.
        return "SELECT '" + MemberInListViewTypeConstant.MEMBER + "' as type, " +
                "   m.memId as id, " +
                "   m.name, " +
                "   m.koName, " +
                "   m.jpName, " +
                "   m.enName, " +
                "   m.zhcnName, " +
                "   m.zhtwName, " +
                "   m.viName, " +
                "   m.koPosition, " +
                "   m.jpPosition, " +
                "   m.enPosition, " +
                "   m.zhcnPosition, " +
                "   m.zhtwPosition, " +
                "   m.viPosition, " +
                "   m.email, " +
                "   m.thumbnail, " +
                "   m.position, " +
                "   m.positionId, " +
                "   m.mobileNo, " +
                "   m.favorite, " +
                "   m.nameJapaneseIndex, " +
                "   m.nameKoreanIndex, " +
                "   m.companyId, " +
                "   m.repId, " +
                "   m.status, " +
                "   m.nameFirst, " +
                "   m.searchName, " +
                "   d.name AS companyName " +
                "   FROM member AS m " +
                "   JOIN dept AS d ON m.companyId = d.companyId AND d.isCompany = 1 " +
                "   WHERE " +
                "   d.useOrg = 1  " +
                "   AND m.status != 'stop' " +
                "   ORDER BY " +
                "$nameIndex m.name" +
                " LIMIT $offset, $count"
    }

    /**
     * Same paging as getMemberListQuery, restricted to one companyId, and written with correlated
     * subqueries like the favorite queries rather than with a join.
     */
    fun getMemberListByCompanyQuery(offset: Int, count: Int, lang: String, companyId: Long): String {
        val nameIndex: String = when (lang) {
            "ko" -> " LENGTH(nameKoreanIndex) DESC, nameKoreanIndex, "
            "jp" -> " LENGTH(nameJapaneseIndex) DESC, nameJapaneseIndex, "
            else -> " LENGTH(nameEnglishIndex) DESC, nameEnglishIndex, "
        }

        return "SELECT '" + MemberInListViewTypeConstant.MEMBER + "' as type, " +
                "  memId as id,  " +
                "  name,  " +
                "  koName,  " +
                "  jpName,  " +
                "  enName,  " +
                "  zhcnName,  " +
                "  zhtwName,  " +
                "  viName,  " +
                "  koPosition,  " +
                "  jpPosition,  " +
                "  enPosition,  " +
                "  zhcnPosition,  " +
                "  zhtwPosition,  " +
                "  viPosition,  " +
                "  email,  " +
                "  thumbnail,  " +
                "  position,  " +
                "  positionId,  " +
                "  mobileNo,  " +
                "  favorite,  " +
                "  nameJapaneseIndex,  " +
                "  nameKoreanIndex,  " +
                "  companyId,  " +
                "  repId,  " +
                "  status,  " +
                "  nameFirst,  " +
                "  searchName,  " +
                "  (SELECT name FROM dept AS d WHERE m.companyid = d.companyid AND d.iscompany = 1) AS companyName " +
                "FROM member AS m " +
                "WHERE  " +
                "  m.companyid = $companyId  " +
                "  AND (SELECT useOrg FROM dept AS d WHERE m.companyid = d.companyid AND d.iscompany = 1) = 1  " +
                "  AND m.status != 'stop' " +
                "ORDER BY " +
                "$nameIndex name " +
                " LIMIT $offset, $count"
    }

    /**
     * Searches one company's active members by department name, person name, mobile number, direct
     * phone, position, email or duty. The results are paged with LIMIT offset, count.
     */
    fun getSearchMemberListByCompanyIdQuery(offset: Int, count: Int, searchText: String, companyId: Long): String {
        // Doubling each single quote lets text such as O'Neil sit inside the '...' literals as
        // O''Neil. Every helper below receives this escaped form.
        val escapedText = searchText.replace("'", "''")
        val memberId = MemberInListViewTypeConstant.MEMBER
        // Each helper returns one boolean SQL expression. They are ORed together below, each
        // wrapped in its own parentheses, so the "and" inside the name condition stays bound to
        // its own pair.
        val searchConditionName = createSearchMemberCondition(escapedText)
        val searchConditionMobile = createSearchMobilNoCondition(escapedText)
        val searchConditionDirectTel = createSearchDirectTelCondition(escapedText)
        val searchConditionPosition = createSearchPositionCondition(escapedText)
        val searchConditionEmail = createSearchEmailCondition(escapedText)
        val searchConditionDuty = createSearchDutyCondition(escapedText)

        // The LEFT JOIN on dept_member_relation can give one row per relation of a member, and
        // r.dutyName comes from that row. The three domain_codes joins only supply sortOrder
        // values for the ORDER BY. Because they are LEFT joins, a member with no matching code
        // still appears, with a null sortOrder. deptName in the WHERE clause refers to the
        // subquery column alias.
        return "SELECT '" + memberId + "' as type, " +
                "  memId as id, " +
                "   name, " +
                "   koName, " +
                "   jpName, " +
                "   enName, " +
                "   zhcnName, " +
                "   zhtwName, " +
                "   viName, " +
                "   koPosition, " +
                "   jpPosition, " +
                "   enPosition, " +
                "   zhcnPosition, " +
                "   zhtwPosition, " +
                "   viPosition, " +
                "   email, " +
                "   thumbnail, " +
                "   position, " +
                "   positionId, " +
                "   mobileNo, " +
                "   favorite, " +
                "   nameJapaneseIndex, " +
                "   nameKoreanIndex, " +
                "   repId, " +
                "   status, " +
                "    nameFirst, " +
                "   searchName, " +
                "   r.dutyName as dutyName, " +
                "   (SELECT companyName FROM company_config AS config WHERE m.companyId = config.companyId) AS companyName, " +
                "    (SELECT companyId FROM company_config AS config WHERE m.companyId = config.companyId) AS companyId, " +
                "    (SELECT d.searchName FROM dept_member_relation r LEFT JOIN dept d ON d.deptId = r.parentId WHERE r.childMemId = memId ) AS deptName " +
                " FROM member AS m   " +
                " LEFT JOIN  dept_member_relation AS r ON m.memId = r.childMemId   " +
                " LEFT OUTER join (select id, companyId, sortOrder from domain_codes where codeType = 'POSITION') as position on m.positionId = position.id and m.companyId = position.companyId  " +
                " LEFT OUTER join (select id, companyId, sortOrder from domain_codes where codeType = 'GRADE') as grade on m.gradeId = grade.id and m.companyId=grade.companyId  " +
                " LEFT OUTER join (select id, companyId, sortOrder from domain_codes where codeType = 'DUTY') as duty on r.dutyId = duty.id and r.companyId=duty.companyId  " +
                " WHERE m.companyId=$companyId" +
                "        AND ( (deptName LIKE '%$escapedText%')" +
                "         OR ($searchConditionName)" +
                "       OR ($searchConditionMobile)" +
                "       OR ($searchConditionDirectTel)" +
                "       OR ($searchConditionPosition)" +
                "       OR ($searchConditionEmail)" +
                "       OR ($searchConditionDuty)" +
                "       )" +
                "        AND m.status != 'stop'" +
                "    ORDER BY name, position.sortOrder, grade.sortOrder, duty.sortOrder, deptName" +
                " LIMIT $offset, $count"
    }

    /**
     * The same search as getSearchMemberListByCompanyIdQuery, but without the companyId condition,
     * so matching active members from every company are returned.
     */
    fun getSearchMemberListQuery(offset: Int, count: Int, searchText: String): String {
        val escapedText = searchText.replace("'", "''")
        val memberId = MemberInListViewTypeConstant.MEMBER
        val searchConditionName = createSearchMemberCondition(escapedText)
        val searchConditionMobile = createSearchMobilNoCondition(escapedText)
        val searchConditionDirectTel = createSearchDirectTelCondition(escapedText)
        val searchConditionPosition = createSearchPositionCondition(escapedText)
        val searchConditionEmail = createSearchEmailCondition(escapedText)
        val searchConditionDuty = createSearchDutyCondition(escapedText)

        return "SELECT '" + memberId + "' as type, " +
                "   memId as id, " +
                "   name, " +
                "   koName, " +
                "   jpName, " +
                "   enName, " +
                "   zhcnName, " +
                "   zhtwName, " +
                "   viName, " +
                "   koPosition, " +
                "   jpPosition, " +
                "   enPosition, " +
                "   zhcnPosition, " +
                "   zhtwPosition, " +
                "   viPosition, " +
                "   email, " +
                "   thumbnail, " +
                "   position, " +
                "   positionId, " +
                "   mobileNo, " +
                "   favorite, " +
                "   nameJapaneseIndex, " +
                "   nameKoreanIndex, " +
                "   repId, " +
                "   status, " +
                "    nameFirst, " +
                "   searchName, " +
                "   r.dutyName as dutyName, " +
                "   (SELECT companyName FROM company_config AS config WHERE m.companyId = config.companyId) AS companyName, " +
                "    (SELECT companyId FROM company_config AS config WHERE m.companyId = config.companyId) AS companyId, " +
                "    (SELECT d.searchName FROM dept_member_relation r LEFT JOIN dept d ON d.deptId = r.parentId WHERE r.childMemId = memId ) AS deptName " +
                " FROM member AS m   " +
                " LEFT JOIN dept_member_relation AS r ON m.memId = r.childMemId   " +
                " LEFT OUTER join (select id, companyId, sortOrder from domain_codes where codeType = 'POSITION') as position on m.positionId = position.id and m.companyId = position.companyId  " +
                " LEFT OUTER join (select id, companyId, sortOrder from domain_codes where codeType = 'GRADE') as grade on m.gradeId = grade.id and m.companyId=grade.companyId  " +
                " LEFT OUTER join (select id, companyId, sortOrder from domain_codes where codeType = 'DUTY') as duty on r.dutyId = duty.id and r.companyId=duty.companyId  " +
                " WHERE ((deptName LIKE '%$escapedText%') " +
                "        OR ($searchConditionName) " +
                "      OR ($searchConditionMobile) " +
                "      OR ($searchConditionDirectTel) " +
                "      OR ($searchConditionPosition) " +
                "      OR ($searchConditionEmail) " +
                "      OR ($searchConditionDuty))" +
                "       AND m.status != 'stop'   " +
                " ORDER BY name, position.sortOrder, grade.sortOrder, duty.sortOrder, deptName" +
                " LIMIT $offset, $count"
    }

    /**
     * Returns one paged list that mixes departments whose searchName contains the text with
     * members matched by the same conditions as the member search. The department half fills
     * member-only columns with '' or 0, so both halves have the same number of columns in the same
     * order, as UNION requires.
     */
    fun getSearchDeptMemberListQuery(offset: Int, count: Int, searchText: String): String {
        val escapedText = searchText.replace("'", "''")
        val deptId = MemberInListViewTypeConstant.DEPARTMENT
        val memberId = MemberInListViewTypeConstant.MEMBER
        val searchConditionName = createSearchMemberCondition(escapedText)
        val searchConditionMobile = createSearchMobilNoCondition(escapedText)
        val searchConditionDirectTel = createSearchDirectTelCondition(escapedText)
        val searchConditionPosition = createSearchPositionCondition(escapedText)
        val searchConditionEmail = createSearchEmailCondition(escapedText)
        val searchConditionDuty = createSearchDutyCondition(escapedText)

        // The final ORDER BY type groups department rows and member rows by the value of their
        // type constant. LIMIT then pages across the combined set, so one page can hold both
        // kinds. UNION, unlike UNION ALL, drops rows that are identical in every column. isCompany
        // = 0 keeps company rows out of the department half.
        return "SELECT * FROM (" +
                "   SELECT * FROM (" +
                "     SELECT '" + deptId + "' as type" +
                "            , deptId as id" +
                "            , name" +
                "            , email" +
                "            , '' as thumbnail" +
                "            , '' as position" +
                "            , 0 as positionId" +
                "            , '' as mobileNo" +
                "            , 0 as favorite" +
                "            , '' as nameJapaneseIndex" +
                "            , '' as nameKoreanIndex" +
                "            , 0 as repId" +
                "            , 0 as status" +
                "            , '' as nameFirst" +
                "            , searchName" +
                "            , '' as dutyName" +
                "            , (SELECT companyName FROM company_config WHERE d.companyId = companyId) AS companyName" +
                "            , companyId" +
                "            , '' deptName" +
                "       FROM dept as d where isCompany = 0 and searchName like '%" + escapedText + "%'" +
                "   ORDER BY NAME" +
                "   )" +
                "   UNION" +
                "   SELECT * FROM (" +
                "     SELECT '" + memberId + "' as type" +
                "            , memId as id" +
                "            , name" +
                "            , email" +
                "            , thumbnail" +
                "            , position" +
                "            , positionId" +
                "            , mobileNo" +
                "            , favorite" +
                "            , nameJapaneseIndex" +
                "            , nameKoreanIndex" +
                "            , repId" +
                "            , status" +
                "            , nameFirst" +
                "            , searchName" +
                "            , r.dutyName as dutyName" +
                "            , (SELECT companyName FROM company_config AS config WHERE m.companyId = config.companyId) AS companyName" +
                "            , m.companyId" +
                "            , (SELECT d.searchName FROM dept_member_relation r LEFT JOIN dept d ON d.deptId = r.parentId WHERE r.childMemId = memId ) AS deptName" +
                "        FROM member AS m" +
                "        LEFT JOIN  dept_member_relation AS r ON m.memId = r.childMemId" +
                "        LEFT OUTER join (select id, companyId, sortOrder from domain_codes where codeType = 'POSITION') as position on m.positionId = position.id and m.companyId = position.companyId" +
                "        LEFT OUTER join (select id, companyId, sortOrder from domain_codes where codeType = 'GRADE') as grade on m.gradeId = grade.id and m.companyId=grade.companyId" +
                "        LEFT OUTER join (select id, companyId, sortOrder from domain_codes where codeType = 'DUTY') as duty on r.dutyId = duty.id and r.companyId=duty.companyId" +
                "   WHERE  ( (deptName LIKE '%" + escapedText + "%')" +
                "         OR (" + searchConditionName + ")" +
                "       OR (" + searchConditionMobile + ")" +
                "       OR (" + searchConditionDirectTel + ")" +
                "       OR (" + searchConditionPosition + ")" +
                "       OR (" + searchConditionEmail + ")" +
                "       OR (" + searchConditionDuty + ")" +
                "          )" +
                "          AND m.status != 'stop'" +
                "       ORDER BY name, position.sortOrder, grade.sortOrder, duty.sortOrder, deptName" +
                "    ))" +
                "ORDER BY type" +
                " LIMIT $offset, $count"
    }

    /**
     * The company-scoped union. Both halves are filtered by companyId. In the department half,
     * companyName comes from the company's dept row rather than from company_config.
     */
    fun getSearchDeptMemberListQuery(offset: Int, count: Int, searchText: String, companyId: Long): String {
        val escapedText = searchText.replace("'", "''")
        val deptId = MemberInListViewTypeConstant.DEPARTMENT
        val memberId = MemberInListViewTypeConstant.MEMBER
        val searchConditionName = createSearchMemberCondition(escapedText)
        val searchConditionMobile = createSearchMobilNoCondition(escapedText)
        val searchConditionDirectTel = createSearchDirectTelCondition(escapedText)
        val searchConditionPosition = createSearchPositionCondition(escapedText)
        val searchConditionEmail = createSearchEmailCondition(escapedText)
        val searchConditionDuty = createSearchDutyCondition(escapedText)

        // companyId is inserted twice as a literal, once in each half of the UNION.
        return "SELECT * FROM (" +
                "   SELECT * FROM (" +
                "     SELECT '" + deptId + "' as type" +
                "            , deptId as id" +
                "            , name" +
                "            , email" +
                "            , '' as thumbnail" +
                "            , '' as position" +
                "            , 0 as positionId" +
                "            , '' as mobileNo" +
                "            , 0 as favorite" +
                "            , '' as nameJapaneseIndex" +
                "            , '' as nameKoreanIndex" +
                "            , 0 as repId" +
                "            , 0 as status" +
                "            , '' as nameFirst" +
                "            , searchName" +
                "            , '' as dutyName" +
                "            , (SELECT name FROM  dept AS c WHERE d.companyId = c.companyId AND c.isCompany = 1 ) AS companyName" +
                "            , companyId" +
                "            , '' deptName" +
                "       FROM dept as d where isCompany = 0 and companyId=" + companyId + " and searchName like '%" + escapedText + "%'" +
                "   ORDER BY NAME" +
                "   )" +
                "   UNION" +
                "   SELECT * FROM (" +
                "     SELECT '" + memberId + "' as type" +
                "            , memId as id" +
                "            , name" +
                "            , email" +
                "            , thumbnail" +
                "            , position" +
                "            , positionId" +
                "            , mobileNo" +
                "            , favorite" +
                "            , nameJapaneseIndex" +
                "            , nameKoreanIndex" +
                "            , repId" +
                "            , status" +
                "            , nameFirst" +
                "            , searchName" +
                "            , r.dutyName as dutyName" +
                "            , (SELECT companyName FROM company_config AS config WHERE m.companyId = config.companyId) AS companyName" +
                "            , m.companyId" +
                "            , (SELECT d.searchName FROM dept_member_relation r LEFT JOIN dept d ON d.deptId = r.parentId WHERE r.childMemId = memId ) AS deptName" +
                "        FROM member AS m" +
                "        LEFT JOIN  dept_member_relation AS r ON m.memId = r.childMemId" +
                "        LEFT OUTER join (select id, companyId, sortOrder from domain_codes where codeType = 'POSITION') as position on m.positionId = position.id and m.companyId = position.companyId" +
                "        LEFT OUTER join (select id, companyId, sortOrder from domain_codes where codeType = 'GRADE') as grade on m.gradeId = grade.id and m.companyId=grade.companyId" +
                "        LEFT OUTER join (select id, companyId, sortOrder from domain_codes where codeType = 'DUTY') as duty on r.dutyId = duty.id and r.companyId=duty.companyId" +
                "   WHERE m.companyId=$companyId" +
                "        AND ( (deptName LIKE '%" + escapedText + "%')" +
                "         OR (" + searchConditionName + ")" +
                "       OR (" + searchConditionMobile + ")" +
                "       OR (" + searchConditionDirectTel + ")" +
                "       OR (" + searchConditionPosition + ")" +
                "       OR (" + searchConditionEmail + ")" +
                "       OR (" + searchConditionDuty + ")" +
                "          )" +
                "          AND m.status != 'stop'" +
                "       ORDER BY name, position.sortOrder, grade.sortOrder, duty.sortOrder, deptName" +
                "    ))" +
                "ORDER BY type" +
                " LIMIT $offset, $count"
    }

    // Text made only of initial consonants matches nameFirst; text mixing consonants
    // and syllables matches both nameFirst and the syllable parts of searchName.
    private fun createSearchMemberCondition(searchText: String): String {
        // Only the first 19 entries of KOREAN_CONSONANTS are compared, here and in the two later
        // loops.
        val length: Int = searchText.length
        val consonants: CharArray = KOREAN_CONSONANTS

        // Stops at the first character outside the set. Empty text never enters the loop, stays
        // "only consonants", and produces nameFirst like '%%', which matches every non-null
        // nameFirst.
        var onlyConsonants = true
        for (i in 0 until length) {
            var found = -1
            for (j in 0 until 19) {
                if (searchText[i] == consonants[j]) {
                    found = j
                    break
                }
            }
            if (found < 0) {
                onlyConsonants = false
                break
            }
        }

        // When the text is made only of consonants, it is matched against nameFirst alone, as a
        // substring anywhere in it.
        if (onlyConsonants) {
            return "nameFirst like '%$searchText%'"
        } else {
            // The result is compared with the raw text below. The text goes to searchName alone
            // when this conversion leaves it unchanged.
            val konsonantsName: String = searchText.toInitialConsonants()
            val chars: CharArray = searchText.toCharArray()

            // The earlier loop already found at least one character outside the set. This loop
            // checks whether at least one character is inside it, so together they detect mixed
            // text.
            var existConsonants = false
            for (c in chars) {
                var found = -1
                for (j in 0 until 19) {
                    if (c == consonants[j]) {
                        found = j
                        break
                    }
                }
                if (found >= 0) {
                    existConsonants = true
                }
            }

            // Text with no consonant characters, for example only full syllables, becomes a plain
            // substring match on searchName.
            if (searchText == konsonantsName || !existConsonants) {
                return "searchName like '%$searchText%'"
            } else {
                // Produces the same value as konsonantsName. Here it becomes the nameFirst half of
                // the combined condition.
                val konsonantsSearchName = searchText.toInitialConsonants()
                val charsSearch: CharArray = searchText.toCharArray()

                // Each consonant character is replaced by '%' so that splitting leaves only the
                // non-consonant runs. For the sequence c1 s1 s2 c2 s3, where c is a consonant and
                // s is anything else, the result is %s1s2%s3.
                for (k in charsSearch.indices) {
                    var found = -1
                    for (j in 0 until 19) {
                        if (charsSearch[k] == consonants[j]) {
                            found = j
                            break
                        }
                    }
                    if (found >= 0) {
                        charsSearch[k] = '%'
                    }
                }
                // Splitting %s1s2%s3 gives "", "s1s2" and "s3". Empty pieces from leading,
                // trailing or adjacent '%' are dropped, so the list becomes s1s2 and s3. A '%'
                // typed in the search text also acts as a split point.
                val searchNameList: List<String> = String(charsSearch).split("%")
                val searchNameList2: MutableList<String> = ArrayList()
                for (anArr in searchNameList) {
                    if (anArr != "") {
                        searchNameList2.add(anArr)
                    }
                }

                // This pattern has a leading '%', so the first run may appear anywhere in searchName.
                // With two or more runs there is no trailing '%', so searchName must end with
                // the last run. "A" gives "%A%", while "A" and "B" give "%A%B".
                val searchNameStr: String = when (searchNameList2.size) {
                    // The list can't be empty here, because the text holds at least one
                    // non-consonant character and that character survives as a run. So the else
                    // branch always has two or more runs.
                    1 -> "%${searchNameList2[0]}%"
                    else -> "%" + searchNameList2.joinToString("%")
                }
                // Both patterns must hold. The consonant form of the whole text must appear in
                // nameFirst, and the syllable runs must appear in order in searchName.
                return "nameFirst like '%$konsonantsSearchName%' and searchName like '$searchNameStr'"
            }
        }
    }

    /**
     * Removes '-', '.', '+' and spaces from both the search text and the stored directTel before
     * comparing. So input "+82 10.1234" becomes 82101234 and matches a stored "82-10-1234". Input
     * made only of these characters leaves an empty pattern, which matches every non-null
     * directTel.
     */
    private fun createSearchDirectTelCondition(searchText: String): String {
        var str: String = searchText.replace("-", "")
        str = str.replace(".", "")
        str = str.replace("+", "")
        str = str.replace(" ", "")
        return "replace(replace(replace(replace(directTel ,'-',''), '+' , ''), '.', ''), ' ','') like '%$str%'"
    }

    /**
     * Applies the same normalization to mobileNo. This condition and the directTel one are ORed
     * into the search, so either phone field can produce a match.
     */
    private fun createSearchMobilNoCondition(searchText: String): String {
        var str: String = searchText.replace("-", "")
        str = str.replace(".", "")
        str = str.replace("+", "")
        str = str.replace(" ", "")
        return "replace(replace(replace(replace(mobileNo ,'-',''), '+' , ''), '.', ''), ' ','') like '%$str%'"
    }

    /**
     * A plain substring match on position, using the quote-escaped text.
     */
    private fun createSearchPositionCondition(searchText: String): String {
        return "position like '%$searchText%'"
    }

    /**
     * A plain substring match on email.
     */
    private fun createSearchEmailCondition(searchText: String): String {
        return "email like '%$searchText%'"
    }

    /**
     * dutyName here is the column selected from r.dutyName. Its value depends on which
     * dept_member_relation row the LEFT JOIN produced.
     */
    private fun createSearchDutyCondition(searchText: String): String {
        return "dutyName like '%$searchText%'"
    }

}
