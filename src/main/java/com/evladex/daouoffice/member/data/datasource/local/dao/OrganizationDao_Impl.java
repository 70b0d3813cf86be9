/*
 * Reads the department and member tree kept in dept_member_relation and the member table, and also
 * runs queries built by callers, mapping their rows to OrganizationModel, MemberInListView, plain
 * strings or a single count. Each public method picks one private static reader and passes it to
 * DBUtil.performSuspending as a read-only block run without a transaction. The reader gets the
 * SQLiteConnection, prepares one statement, binds its arguments, steps through the rows and maps
 * columns into values. The fixed queries bind one long id at index 1, while the four dynamic ones
 * take both their SQL and their argument binding from the caller's SupportSQLiteQuery. The
 * RoomDatabase given at construction is the only shared state, and the methods need no particular
 * call order.
 */
package com.evladex.daouoffice.member.data.datasource.local.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.evladex.daouoffice.member.domain.model.OrganizationModel;
import com.evladex.daouoffice.member.presentation.model.MemberInListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

/**
 * Room DAO for the organization tree in dept_member_relation and the member table. Each public
 * method hands a connection callback to DBUtil.performSuspending and returns its result through
 * the Kotlin continuation, so the returned Object is either the value or a suspension marker.
 * Every private reader opens one prepared statement and closes it in finally, even when binding
 * or stepping throws.
 */
public final class OrganizationDao_Impl implements OrganizationDao {
  /**
   * Database handed to every DBUtil.performSuspending call; it is the only field, so calls share
   * nothing else and may run independently of one another.
   */
  private final RoomDatabase __db;
  public OrganizationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }
  /**
   * Returns an empty list because no reader below needs a type converter: every column is read by
   * hand with getLong, getText or isNull and mapped to a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object selectDynamicForOrganizationModel(final SupportSQLiteQuery query,
      final Continuation<? super List<OrganizationModel>> $completion) {
    // Turns the caller's query into a RoomRawQuery before suspending, so the lambda captures only
    // fillQuery; its SQL string and binding function are read later inside the callback.
    RoomRawQuery fillQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    // The arguments true and false ask for a read-only connection with no transaction;
    // readDynamicOrganizationModels then does all of the row mapping.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> readDynamicOrganizationModels(fillQuery.getSql(), fillQuery, _connection), $completion);
  }

  @Override
  public Object selectDynamicForString(final SupportSQLiteQuery query,
      final Continuation<? super List<String>> $completion) {
    RoomRawQuery fillQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    // Same path as the organization query, but each row yields only its first column as text, so
    // the caller's SELECT must put the wanted value first.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> readDynamicStrings(fillQuery.getSql(), fillQuery, _connection), $completion);
  }

  @Override
  public Object selectDynamicForMemberInListView(final SupportSQLiteQuery query,
      final Continuation<? super List<MemberInListView>> $completion) {
    RoomRawQuery fillQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    // Rows become MemberInListView objects; the caller's SELECT must include a type column because
    // the reader throws without it, while other missing columns fall back to defaults.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> readDynamicMemberInListViews(fillQuery.getSql(), fillQuery, _connection), $completion);
  }

  @Override
  public Object countChildMemberByDeptId(final SupportSQLiteQuery query,
      final Continuation<? super Integer> $completion) {
    RoomRawQuery fillQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
    // The count is taken from the first column of the first row only; an empty result or an SQL
    // NULL reaches the continuation as a null Integer rather than zero.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> readChildMemberCount(fillQuery.getSql(), fillQuery, _connection), $completion);
  }

  @Override
  public Object selectChildDeptIdByDeptId(final long parentId,
      final Continuation<? super List<Long>> $completion) {
    // The bound id goes to readChildDeptIds; a department with no sub-departments yields an empty
    // list, never null.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> readChildDeptIds(parentId, _connection), $completion);
  }

  @Override
  public Object selectMemberIdByDeptId(final long parentId,
      final Continuation<? super List<Long>> $completion) {
    // Member ids come back only for members that also exist in the member table, because
    // readMemberIdsByDeptId joins against it.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> readMemberIdsByDeptId(parentId, _connection), $completion);
  }

  @Override
  public Object selectOrgParentIdByDeptId(final long deptId,
      final Continuation<? super Long> $completion) {
    // Resolves a department's parent; callers must handle null, which is returned both for an
    // unknown deptId and for a NULL parentId.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> readParentIdByDeptId(deptId, _connection), $completion);
  }

  @Override
  public Object selectOrgParentIdByUserSeq(final long userSeq,
      final Continuation<? super Long> $completion) {
    // userSeq is matched against childMemId, so this returns the parent of the relation row
    // holding that member, or null if the member has no such row.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> readParentIdByUserSeq(userSeq, _connection), $completion);
  }

  @Override
  public Object selectOrgRootParentId(final Continuation<? super Long> $completion) {
    // Has no company filter, so it can return 0 or null, unlike the companyId overloads below,
    // which consider only positive parent ids.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> readRootParentId(_connection), $completion);
  }

  @Override
  public Object selectOrgRootParentIdOrNull(final long companyId,
      final Continuation<? super Long> $completion) {
    // Delegates to readRootParentIdOrNull, whose SQL matches readRootParentIdByCompany; both
    // overloads give null when the company has no positive parentId.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> readRootParentIdOrNull(companyId, _connection), $completion);
  }

  @Override
  public Object selectOrgRootParentId(final long companyId,
      final Continuation<? super Long> $completion) {
    // Same result as the OrNull variant for the same companyId, null included, because both
    // readers run identical SQL and mapping.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> readRootParentIdByCompany(companyId, _connection), $completion);
  }

  /**
   * Runs a count query supplied by the caller and reads column 0 of the first row as an Integer;
   * for example, a first row holding 42 yields 42, while no row or a NULL cell yields null.
   */
  @Nullable
  private static Integer readChildMemberCount(@NonNull final String _sql,
      @NonNull final RoomRawQuery binder, @NonNull final SQLiteConnection _connection) {
        // prepare sits outside the try block, so if it throws there is no statement to close; once
        // it succeeds, the finally block closes it on every path.
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          // The binding function applies the caller's arguments to the placeholders; it must run
          // before step, or the placeholders would be read as NULL.
          binder.getBindingFunction().invoke(_stmt);
          Integer _result;
          // Steps once only, so any rows after the first are ignored.
          if (_stmt.step()) {
            final Integer _tmp;
            if (_stmt.isNull(0)) {
              _tmp = null;
            } else {
              // The narrowing cast keeps values within int range unchanged, so 42L becomes 42.
              _tmp = (int) (_stmt.getLong(0));
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }

  /**
   * Lists the department ids directly under parentId. The childDeptId > 0 condition drops rows
   * whose childDeptId is 0, negative or NULL, since NULL > 0 is not true in SQL. For rows (7, 12),
   * (7, 0) and (7, 15) with parentId 7, the result holds 12 and 15, in the order SQLite returns
   * them, because there is no ORDER BY.
   */
  @NonNull
  private static List<Long> readChildDeptIds(final long parentId,
      @NonNull final SQLiteConnection _connection) {
        final String _sql = "SELECT childDeptId FROM dept_member_relation where parentId = ? and childDeptId > 0";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          // SQLite binding indexes start at 1, so the single placeholder takes index 1.
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, parentId);
          final List<Long> _result = new ArrayList<Long>();
          // Each step yields one row until the result is exhausted, and each row adds exactly one
          // element; an empty result leaves an empty list.
          while (_stmt.step()) {
            final Long _item;
            if (_stmt.isNull(0)) {
              _item = null;
            } else {
              _item = _stmt.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }

  /**
   * Returns memIds of members directly under parentId. The subquery keeps relation rows with
   * childMemId > 0, and the INNER JOIN then drops any that have no matching member row. A member
   * listed twice under the same parent appears twice in the result.
   */
  @NonNull
  private static List<Long> readMemberIdsByDeptId(final long parentId,
      @NonNull final SQLiteConnection _connection) {
        final String _sql = "SELECT mem.memId FROM member as mem INNER JOIN (SELECT childMemId FROM dept_member_relation where parentId = ? and childMemId > 0) as childMem on mem.memId = childMem.childMemId";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          // Binds parentId to the single placeholder inside the subquery; the outer query has no
          // placeholders of its own.
          _stmt.bindLong(_argIndex, parentId);
          final List<Long> _result = new ArrayList<Long>();
          while (_stmt.step()) {
            final Long _item;
            if (_stmt.isNull(0)) {
              _item = null;
            } else {
              _item = _stmt.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }

  /**
   * Finds the parent of a department through its childDeptId. Only the first row is read, so if
   * the department appears under several parents, the one returned depends on SQLite's row order.
   * An unknown id gives null.
   */
  @Nullable
  private static Long readParentIdByDeptId(final long deptId,
      @NonNull final SQLiteConnection _connection) {
        final String _sql = "SELECT parentId FROM dept_member_relation WHERE childDeptId=?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, deptId);
          Long _result;
          // With no matching row, step returns false and the method returns null instead of
          // throwing.
          if (_stmt.step()) {
            final Long _tmp;
            if (_stmt.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _stmt.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }

  /**
   * Same shape as readParentIdByDeptId, but keyed on childMemId; a member placed in more than one
   * department yields only the first row SQLite returns.
   */
  @Nullable
  private static Long readParentIdByUserSeq(final long userSeq,
      @NonNull final SQLiteConnection _connection) {
        final String _sql = "SELECT parentId FROM dept_member_relation WHERE childMemId=?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, userSeq);
          Long _result;
          if (_stmt.step()) {
            final Long _tmp;
            if (_stmt.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _stmt.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }

  /**
   * Returns the smallest parentId in the whole table. There is no WHERE filter, so 0 wins over any
   * positive id, and NULL parentIds, which SQLite sorts first in ascending order, come back as
   * null. With parentIds 0, 5 and 12 the result is 0; an empty table also gives null.
   */
  @Nullable
  private static Long readRootParentId(@NonNull final SQLiteConnection _connection) {
        final String _sql = "SELECT parentId FROM dept_member_relation order by parentId asc limit 1";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        // There is no placeholder, so nothing is bound before stepping.
        try {
          Long _result;
          if (_stmt.step()) {
            final Long _tmp;
            if (_stmt.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _stmt.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }

  /**
   * Returns the smallest positive parentId within one company. For companyId 3 with rows whose
   * parentIds are 0, 8 and 4, the filter drops 0 (and would drop NULL), and ORDER BY with LIMIT 1
   * picks 4. A company with no such row gives null.
   */
  @Nullable
  private static Long readRootParentIdByCompany(final long companyId,
      @NonNull final SQLiteConnection _connection) {
        final String _sql = "SELECT parentId FROM dept_member_relation where companyId=? and parentId > 0 order by parentId asc limit 1";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          // The companyId is the only bound value; the positive-parentId bound is written into the
          // SQL text.
          _stmt.bindLong(_argIndex, companyId);
          Long _result;
          if (_stmt.step()) {
            final Long _tmp;
            if (_stmt.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _stmt.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }

  /**
   * Runs the same SQL and mapping as readRootParentIdByCompany, so for the same companyId both
   * return identical values, null included.
   */
  @Nullable
  private static Long readRootParentIdOrNull(final long companyId,
      @NonNull final SQLiteConnection _connection) {
        final String _sql = "SELECT parentId FROM dept_member_relation where companyId=? and parentId > 0 order by parentId asc limit 1";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, companyId);
          Long _result;
          if (_stmt.step()) {
            final Long _tmp;
            if (_stmt.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _stmt.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }

  /**
   * Maps each row of a caller-supplied query to OrganizationModel by column name, so the SELECT
   * may return columns in any order and may leave out any column except type.
   */
  @NonNull
  private static List<OrganizationModel> readDynamicOrganizationModels(
      @NonNull final String _sql, @NonNull final RoomRawQuery binder,
      @NonNull final SQLiteConnection _connection) {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          binder.getBindingFunction().invoke(_stmt);
          // getColumnIndexOrThrow fails fast when the result has no type column; every other
          // lookup uses getColumnIndex, which returns -1 for a missing column, and the row loop
          // then substitutes null, false or 0.
          final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
          final int _columnIndexOfIsCompany = SQLiteStatementUtil.getColumnIndex(_stmt, "isCompany");
          // Indexes are resolved once before stepping, since column positions stay fixed for the
          // whole statement and need no lookup per row.
          final int _columnIndexOfParentId = SQLiteStatementUtil.getColumnIndex(_stmt, "parentId");
          final int _columnIndexOfChildId = SQLiteStatementUtil.getColumnIndex(_stmt, "childId");
          final int _columnIndexOfChildDeptName = SQLiteStatementUtil.getColumnIndex(_stmt, "childDeptName");
          final int _columnIndexOfChildSort = SQLiteStatementUtil.getColumnIndex(_stmt, "childSort");
          final int _columnIndexOfMemName = SQLiteStatementUtil.getColumnIndex(_stmt, "memName");
          final int _columnIndexOfMemEmail = SQLiteStatementUtil.getColumnIndex(_stmt, "memEmail");
          final int _columnIndexOfMemThum = SQLiteStatementUtil.getColumnIndex(_stmt, "memThum");
          final int _columnIndexOfRepId = SQLiteStatementUtil.getColumnIndex(_stmt, "repId");
          final int _columnIndexOfMemPos = SQLiteStatementUtil.getColumnIndex(_stmt, "memPos");
          final int _columnIndexOfMemPosId = SQLiteStatementUtil.getColumnIndex(_stmt, "memPosId");
          final int _columnIndexOfPositionCode = SQLiteStatementUtil.getColumnIndex(_stmt, "positionCode");
          final int _columnIndexOfGradeCode = SQLiteStatementUtil.getColumnIndex(_stmt, "gradeCode");
          final int _columnIndexOfTitleCode = SQLiteStatementUtil.getColumnIndex(_stmt, "titleCode");
          final int _columnIndexOfEmpCode = SQLiteStatementUtil.getColumnIndex(_stmt, "empCode");
          final int _columnIndexOfChildDeptSortFlag = SQLiteStatementUtil.getColumnIndex(_stmt, "childDeptSortFlag");
          final int _columnIndexOfMemberType = SQLiteStatementUtil.getColumnIndex(_stmt, "memberType");
          final int _columnIndexOfChildDeptSort = SQLiteStatementUtil.getColumnIndex(_stmt, "childDeptSort");
          final int _columnIndexOfCompanyId = SQLiteStatementUtil.getColumnIndex(_stmt, "companyId");
          final int _columnIndexOfDutyName = SQLiteStatementUtil.getColumnIndex(_stmt, "dutyName");
          final int _columnIndexOfCustomFieldA = SQLiteStatementUtil.getColumnIndex(_stmt, "customFieldA");
          final int _columnIndexOfCustomFieldB = SQLiteStatementUtil.getColumnIndex(_stmt, "customFieldB");
          final int _columnIndexOfCustomFieldC = SQLiteStatementUtil.getColumnIndex(_stmt, "customFieldC");
          final int _columnIndexOfCustomFieldD = SQLiteStatementUtil.getColumnIndex(_stmt, "customFieldD");
          final int _columnIndexOfCustomFieldE = SQLiteStatementUtil.getColumnIndex(_stmt, "customFieldE");
          final int _columnIndexOfKoName = SQLiteStatementUtil.getColumnIndex(_stmt, "koName");
          final int _columnIndexOfJpName = SQLiteStatementUtil.getColumnIndex(_stmt, "jpName");
          final int _columnIndexOfEnName = SQLiteStatementUtil.getColumnIndex(_stmt, "enName");
          final int _columnIndexOfZhcnName = SQLiteStatementUtil.getColumnIndex(_stmt, "zhcnName");
          final int _columnIndexOfZhtwName = SQLiteStatementUtil.getColumnIndex(_stmt, "zhtwName");
          final int _columnIndexOfViName = SQLiteStatementUtil.getColumnIndex(_stmt, "viName");
          final int _columnIndexOfKoPosition = SQLiteStatementUtil.getColumnIndex(_stmt, "koPosition");
          final int _columnIndexOfJpPosition = SQLiteStatementUtil.getColumnIndex(_stmt, "jpPosition");
          final int _columnIndexOfEnPosition = SQLiteStatementUtil.getColumnIndex(_stmt, "enPosition");
          final int _columnIndexOfZhcnPosition = SQLiteStatementUtil.getColumnIndex(_stmt, "zhcnPosition");
          final int _columnIndexOfZhtwPosition = SQLiteStatementUtil.getColumnIndex(_stmt, "zhtwPosition");
          final int _columnIndexOfViPosition = SQLiteStatementUtil.getColumnIndex(_stmt, "viPosition");
          // An empty result leaves this list empty rather than null, and each stepped row adds
          // exactly one model.
          final List<OrganizationModel> _result = new ArrayList<OrganizationModel>();
          while (_stmt.step()) {
            final OrganizationModel _item;
            final String _tmpType;
            // String fields become null both when the column is absent and when the row holds SQL
            // NULL; the two cases cannot be told apart afterwards.
            if (_columnIndexOfType == -1 || _stmt.isNull(_columnIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _stmt.getText(_columnIndexOfType);
            }
            final boolean _tmpIsCompany;
            // Boolean columns are stored as integers, where nonzero means true, so 1 gives true
            // and 0 gives false. There is no isNull check, and SQLite's integer read of NULL
            // yields 0, so a NULL isCompany also becomes false.
            if (_columnIndexOfIsCompany == -1) {
              _tmpIsCompany = false;
            } else {
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_columnIndexOfIsCompany));
              _tmpIsCompany = _tmp != 0;
            }
            final int _tmpParentId;
            // parentId is held as an int, so the long read is narrowed; a NULL cell reads as 0,
            // the same as a missing column.
            if (_columnIndexOfParentId == -1) {
              _tmpParentId = 0;
            } else {
              _tmpParentId = (int) (_stmt.getLong(_columnIndexOfParentId));
            }
            final long _tmpChildId;
            // childId keeps the full long; without an isNull check, a NULL childId is
            // indistinguishable from 0.
            if (_columnIndexOfChildId == -1) {
              _tmpChildId = 0L;
            } else {
              _tmpChildId = _stmt.getLong(_columnIndexOfChildId);
            }
            final String _tmpChildDeptName;
            if (_columnIndexOfChildDeptName == -1 || _stmt.isNull(_columnIndexOfChildDeptName)) {
              _tmpChildDeptName = null;
            } else {
              _tmpChildDeptName = _stmt.getText(_columnIndexOfChildDeptName);
            }
            final String _tmpChildSort;
            // childSort is read as text, so a stored integer 10 arrives as the string "10".
            if (_columnIndexOfChildSort == -1 || _stmt.isNull(_columnIndexOfChildSort)) {
              _tmpChildSort = null;
            } else {
              _tmpChildSort = _stmt.getText(_columnIndexOfChildSort);
            }
            final String _tmpMemName;
            if (_columnIndexOfMemName == -1 || _stmt.isNull(_columnIndexOfMemName)) {
              _tmpMemName = null;
            } else {
              _tmpMemName = _stmt.getText(_columnIndexOfMemName);
            }
            final String _tmpMemEmail;
            if (_columnIndexOfMemEmail == -1 || _stmt.isNull(_columnIndexOfMemEmail)) {
              _tmpMemEmail = null;
            } else {
              _tmpMemEmail = _stmt.getText(_columnIndexOfMemEmail);
            }
            final String _tmpMemThum;
            if (_columnIndexOfMemThum == -1 || _stmt.isNull(_columnIndexOfMemThum)) {
              _tmpMemThum = null;
            } else {
              _tmpMemThum = _stmt.getText(_columnIndexOfMemThum);
            }
            final long _tmpRepId;
            // repId is a primitive long here, so a NULL cell and a missing column both give 0L,
            // unlike the MemberInListView reader, where repId keeps null.
            if (_columnIndexOfRepId == -1) {
              _tmpRepId = 0L;
            } else {
              _tmpRepId = _stmt.getLong(_columnIndexOfRepId);
            }
            final String _tmpMemPos;
            if (_columnIndexOfMemPos == -1 || _stmt.isNull(_columnIndexOfMemPos)) {
              _tmpMemPos = null;
            } else {
              _tmpMemPos = _stmt.getText(_columnIndexOfMemPos);
            }
            final String _tmpMemPosId;
            if (_columnIndexOfMemPosId == -1 || _stmt.isNull(_columnIndexOfMemPosId)) {
              _tmpMemPosId = null;
            } else {
              _tmpMemPosId = _stmt.getText(_columnIndexOfMemPosId);
            }
            final String _tmpPositionCode;
            if (_columnIndexOfPositionCode == -1 || _stmt.isNull(_columnIndexOfPositionCode)) {
              _tmpPositionCode = null;
            } else {
              _tmpPositionCode = _stmt.getText(_columnIndexOfPositionCode);
            }
            final String _tmpGradeCode;
            if (_columnIndexOfGradeCode == -1 || _stmt.isNull(_columnIndexOfGradeCode)) {
              _tmpGradeCode = null;
            } else {
              _tmpGradeCode = _stmt.getText(_columnIndexOfGradeCode);
            }
            final String _tmpTitleCode;
            if (_columnIndexOfTitleCode == -1 || _stmt.isNull(_columnIndexOfTitleCode)) {
              _tmpTitleCode = null;
            } else {
              _tmpTitleCode = _stmt.getText(_columnIndexOfTitleCode);
            }
            final String _tmpEmpCode;
            if (_columnIndexOfEmpCode == -1 || _stmt.isNull(_columnIndexOfEmpCode)) {
              _tmpEmpCode = null;
            } else {
              _tmpEmpCode = _stmt.getText(_columnIndexOfEmpCode);
            }
            final boolean _tmpChildDeptSortFlag;
            // Same nonzero-means-true rule as isCompany, with false for a missing column or a NULL
            // cell.
            if (_columnIndexOfChildDeptSortFlag == -1) {
              _tmpChildDeptSortFlag = false;
            } else {
              final int _tmp_1;
              _tmp_1 = (int) (_stmt.getLong(_columnIndexOfChildDeptSortFlag));
              _tmpChildDeptSortFlag = _tmp_1 != 0;
            }
            final String _tmpMemberType;
            if (_columnIndexOfMemberType == -1 || _stmt.isNull(_columnIndexOfMemberType)) {
              _tmpMemberType = null;
            } else {
              _tmpMemberType = _stmt.getText(_columnIndexOfMemberType);
            }
            final String _tmpChildDeptSort;
            // childDeptSort, like childSort, is taken as text whatever its stored type.
            if (_columnIndexOfChildDeptSort == -1 || _stmt.isNull(_columnIndexOfChildDeptSort)) {
              _tmpChildDeptSort = null;
            } else {
              _tmpChildDeptSort = _stmt.getText(_columnIndexOfChildDeptSort);
            }
            final long _tmpCompanyId;
            // companyId defaults to 0L when absent, so a caller's query that omits it produces
            // models that all share company 0.
            if (_columnIndexOfCompanyId == -1) {
              _tmpCompanyId = 0L;
            } else {
              _tmpCompanyId = _stmt.getLong(_columnIndexOfCompanyId);
            }
            final String _tmpDutyName;
            if (_columnIndexOfDutyName == -1 || _stmt.isNull(_columnIndexOfDutyName)) {
              _tmpDutyName = null;
            } else {
              _tmpDutyName = _stmt.getText(_columnIndexOfDutyName);
            }
            final String _tmpCustomFieldA;
            // The five custom fields A through E follow the same rule, one column each: text when
            // present and non-NULL, null otherwise.
            if (_columnIndexOfCustomFieldA == -1 || _stmt.isNull(_columnIndexOfCustomFieldA)) {
              _tmpCustomFieldA = null;
            } else {
              _tmpCustomFieldA = _stmt.getText(_columnIndexOfCustomFieldA);
            }
            final String _tmpCustomFieldB;
            if (_columnIndexOfCustomFieldB == -1 || _stmt.isNull(_columnIndexOfCustomFieldB)) {
              _tmpCustomFieldB = null;
            } else {
              _tmpCustomFieldB = _stmt.getText(_columnIndexOfCustomFieldB);
            }
            final String _tmpCustomFieldC;
            if (_columnIndexOfCustomFieldC == -1 || _stmt.isNull(_columnIndexOfCustomFieldC)) {
              _tmpCustomFieldC = null;
            } else {
              _tmpCustomFieldC = _stmt.getText(_columnIndexOfCustomFieldC);
            }
            final String _tmpCustomFieldD;
            if (_columnIndexOfCustomFieldD == -1 || _stmt.isNull(_columnIndexOfCustomFieldD)) {
              _tmpCustomFieldD = null;
            } else {
              _tmpCustomFieldD = _stmt.getText(_columnIndexOfCustomFieldD);
            }
            final String _tmpCustomFieldE;
            if (_columnIndexOfCustomFieldE == -1 || _stmt.isNull(_columnIndexOfCustomFieldE)) {
              _tmpCustomFieldE = null;
            } else {
              _tmpCustomFieldE = _stmt.getText(_columnIndexOfCustomFieldE);
            }
            final String _tmpKoName;
            // The localized name and position columns from here on are mapped independently, so a
            // query that selects only enName leaves the other five names and all six positions
            // null.
            if (_columnIndexOfKoName == -1 || _stmt.isNull(_columnIndexOfKoName)) {
              _tmpKoName = null;
            } else {
              _tmpKoName = _stmt.getText(_columnIndexOfKoName);
            }
            final String _tmpJpName;
            if (_columnIndexOfJpName == -1 || _stmt.isNull(_columnIndexOfJpName)) {
              _tmpJpName = null;
            } else {
              _tmpJpName = _stmt.getText(_columnIndexOfJpName);
            }
            final String _tmpEnName;
            if (_columnIndexOfEnName == -1 || _stmt.isNull(_columnIndexOfEnName)) {
              _tmpEnName = null;
            } else {
              _tmpEnName = _stmt.getText(_columnIndexOfEnName);
            }
            final String _tmpZhcnName;
            if (_columnIndexOfZhcnName == -1 || _stmt.isNull(_columnIndexOfZhcnName)) {
              _tmpZhcnName = null;
            } else {
              _tmpZhcnName = _stmt.getText(_columnIndexOfZhcnName);
            }
            final String _tmpZhtwName;
            if (_columnIndexOfZhtwName == -1 || _stmt.isNull(_columnIndexOfZhtwName)) {
              _tmpZhtwName = null;
            } else {
              _tmpZhtwName = _stmt.getText(_columnIndexOfZhtwName);
            }
            final String _tmpViName;
            if (_columnIndexOfViName == -1 || _stmt.isNull(_columnIndexOfViName)) {
              _tmpViName = null;
            } else {
              _tmpViName = _stmt.getText(_columnIndexOfViName);
            }
            final String _tmpKoPosition;
            if (_columnIndexOfKoPosition == -1 || _stmt.isNull(_columnIndexOfKoPosition)) {
              _tmpKoPosition = null;
            } else {
              _tmpKoPosition = _stmt.getText(_columnIndexOfKoPosition);
            }
            final String _tmpJpPosition;
            if (_columnIndexOfJpPosition == -1 || _stmt.isNull(_columnIndexOfJpPosition)) {
              _tmpJpPosition = null;
            } else {
              _tmpJpPosition = _stmt.getText(_columnIndexOfJpPosition);
            }
            final String _tmpEnPosition;
            if (_columnIndexOfEnPosition == -1 || _stmt.isNull(_columnIndexOfEnPosition)) {
              _tmpEnPosition = null;
            } else {
              _tmpEnPosition = _stmt.getText(_columnIndexOfEnPosition);
            }
            final String _tmpZhcnPosition;
            if (_columnIndexOfZhcnPosition == -1 || _stmt.isNull(_columnIndexOfZhcnPosition)) {
              _tmpZhcnPosition = null;
            } else {
              _tmpZhcnPosition = _stmt.getText(_columnIndexOfZhcnPosition);
            }
            final String _tmpZhtwPosition;
            if (_columnIndexOfZhtwPosition == -1 || _stmt.isNull(_columnIndexOfZhtwPosition)) {
              _tmpZhtwPosition = null;
            } else {
              _tmpZhtwPosition = _stmt.getText(_columnIndexOfZhtwPosition);
            }
            final String _tmpViPosition;
            if (_columnIndexOfViPosition == -1 || _stmt.isNull(_columnIndexOfViPosition)) {
              _tmpViPosition = null;
            } else {
              _tmpViPosition = _stmt.getText(_columnIndexOfViPosition);
            }
            // The argument order must match the OrganizationModel constructor exactly; many
            // neighbouring arguments are Strings, so a swap would still compile and put values
            // into the wrong fields.
            _item = new OrganizationModel(_tmpType,_tmpIsCompany,_tmpParentId,_tmpChildId,_tmpChildDeptName,_tmpChildSort,_tmpMemName,_tmpMemEmail,_tmpMemThum,_tmpRepId,_tmpMemPos,_tmpMemPosId,_tmpPositionCode,_tmpGradeCode,_tmpTitleCode,_tmpEmpCode,_tmpChildDeptSortFlag,_tmpMemberType,_tmpChildDeptSort,_tmpCompanyId,_tmpDutyName,_tmpCustomFieldA,_tmpCustomFieldB,_tmpCustomFieldC,_tmpCustomFieldD,_tmpCustomFieldE,_tmpKoName,_tmpJpName,_tmpEnName,_tmpZhcnName,_tmpZhtwName,_tmpViName,_tmpKoPosition,_tmpJpPosition,_tmpEnPosition,_tmpZhcnPosition,_tmpZhtwPosition,_tmpViPosition);
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }

  /**
   * Collects column 0 of every row as text, so numeric cells arrive in their text form. NULL cells
   * stay as null elements, so the list length always equals the row count.
   */
  @NonNull
  private static List<String> readDynamicStrings(@NonNull final String _sql,
      @NonNull final RoomRawQuery binder, @NonNull final SQLiteConnection _connection) {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          // Binding must happen before the first step, exactly as in the other dynamic readers.
          binder.getBindingFunction().invoke(_stmt);
          final List<String> _result = new ArrayList<String>();
          while (_stmt.step()) {
            final String _item;
            if (_stmt.isNull(0)) {
              _item = null;
            } else {
              _item = _stmt.getText(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _stmt.close();
        }
      }

  /**
   * Uses the same name-based mapping as the organization reader, for the list-row model: type is
   * required, and the other fourteen columns are optional.
   */
  @NonNull
  private static List<MemberInListView> readDynamicMemberInListViews(
      @NonNull final String _sql, @NonNull final RoomRawQuery binder,
      @NonNull final SQLiteConnection _connection) {
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          binder.getBindingFunction().invoke(_stmt);
          // A missing type column throws here, before any row is read, so no partial list is
          // returned.
          final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndex(_stmt, "id");
          final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndex(_stmt, "name");
          final int _columnIndexOfNameHurigana = SQLiteStatementUtil.getColumnIndex(_stmt, "nameHurigana");
          final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndex(_stmt, "email");
          final int _columnIndexOfThumbnail = SQLiteStatementUtil.getColumnIndex(_stmt, "thumbnail");
          final int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndex(_stmt, "position");
          final int _columnIndexOfMobileNo = SQLiteStatementUtil.getColumnIndex(_stmt, "mobileNo");
          final int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndex(_stmt, "favorite");
          final int _columnIndexOfCompanyId = SQLiteStatementUtil.getColumnIndex(_stmt, "companyId");
          final int _columnIndexOfRepId = SQLiteStatementUtil.getColumnIndex(_stmt, "repId");
          final int _columnIndexOfSearchName = SQLiteStatementUtil.getColumnIndex(_stmt, "searchName");
          final int _columnIndexOfDutyName = SQLiteStatementUtil.getColumnIndex(_stmt, "dutyName");
          final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndex(_stmt, "companyName");
          final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndex(_stmt, "status");
          final List<MemberInListView> _result = new ArrayList<MemberInListView>();
          while (_stmt.step()) {
            final MemberInListView _item;
            final String _tmpType;
            if (_columnIndexOfType == -1 || _stmt.isNull(_columnIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _stmt.getText(_columnIndexOfType);
            }
            final long _tmpId;
            // id is a primitive long, so a missing column and a NULL cell both become 0L.
            if (_columnIndexOfId == -1) {
              _tmpId = 0L;
            } else {
              _tmpId = _stmt.getLong(_columnIndexOfId);
            }
            final String _tmpName;
            if (_columnIndexOfName == -1 || _stmt.isNull(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName);
            }
            final String _tmpNameHurigana;
            if (_columnIndexOfNameHurigana == -1 || _stmt.isNull(_columnIndexOfNameHurigana)) {
              _tmpNameHurigana = null;
            } else {
              _tmpNameHurigana = _stmt.getText(_columnIndexOfNameHurigana);
            }
            final String _tmpEmail;
            if (_columnIndexOfEmail == -1 || _stmt.isNull(_columnIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _stmt.getText(_columnIndexOfEmail);
            }
            final String _tmpThumbnail;
            if (_columnIndexOfThumbnail == -1 || _stmt.isNull(_columnIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail);
            }
            final String _tmpPosition;
            if (_columnIndexOfPosition == -1 || _stmt.isNull(_columnIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _stmt.getText(_columnIndexOfPosition);
            }
            final String _tmpMobileNo;
            if (_columnIndexOfMobileNo == -1 || _stmt.isNull(_columnIndexOfMobileNo)) {
              _tmpMobileNo = null;
            } else {
              _tmpMobileNo = _stmt.getText(_columnIndexOfMobileNo);
            }
            final boolean _tmpFavorite;
            // favorite uses the nonzero-means-true rule; a missing column or a NULL cell gives
            // false.
            if (_columnIndexOfFavorite == -1) {
              _tmpFavorite = false;
            } else {
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_columnIndexOfFavorite));
              _tmpFavorite = _tmp != 0;
            }
            final long _tmpCompanyId;
            // companyId falls back to 0L when the column is missing or NULL, since it is not
            // checked with isNull.
            if (_columnIndexOfCompanyId == -1) {
              _tmpCompanyId = 0L;
            } else {
              _tmpCompanyId = _stmt.getLong(_columnIndexOfCompanyId);
            }
            final Long _tmpRepId;
            // repId is a nullable Long, so unlike the other numeric fields here, a NULL cell stays
            // null instead of becoming 0.
            if (_columnIndexOfRepId == -1 || _stmt.isNull(_columnIndexOfRepId)) {
              _tmpRepId = null;
            } else {
              _tmpRepId = _stmt.getLong(_columnIndexOfRepId);
            }
            final String _tmpSearchName;
            if (_columnIndexOfSearchName == -1 || _stmt.isNull(_columnIndexOfSearchName)) {
              _tmpSearchName = null;
            } else {
              _tmpSearchName = _stmt.getText(_columnIndexOfSearchName);
            }
            final String _tmpDutyName;
            if (_columnIndexOfDutyName == -1 || _stmt.isNull(_columnIndexOfDutyName)) {
              _tmpDutyName = null;
            } else {
              _tmpDutyName = _stmt.getText(_columnIndexOfDutyName);
            }
            final String _tmpCompanyName;
            if (_columnIndexOfCompanyName == -1 || _stmt.isNull(_columnIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _stmt.getText(_columnIndexOfCompanyName);
            }
            final String _tmpStatus;
            if (_columnIndexOfStatus == -1 || _stmt.isNull(_columnIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _stmt.getText(_columnIndexOfStatus);
            }
            // The constructor arguments follow MemberInListView's parameter order; reordering the
            // String arguments would compile but put values into the wrong fields.
            _item = new MemberInListView(_tmpType,_tmpId,_tmpName,_tmpNameHurigana,_tmpEmail,_tmpThumbnail,_tmpPosition,_tmpMobileNo,_tmpFavorite,_tmpCompanyId,_tmpRepId,_tmpSearchName,_tmpDutyName,_tmpCompanyName,_tmpStatus);
            _result.add(_item);
          }
          // The list is returned before the finally block closes the statement, so the mapped
          // objects remain usable after the statement is closed.
          return _result;
        } finally {
          _stmt.close();
        }
      }
}
