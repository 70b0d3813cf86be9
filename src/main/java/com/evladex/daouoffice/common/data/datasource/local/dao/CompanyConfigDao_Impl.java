/*
 * Maps CompanyConfig objects to and from rows of the company_config table, with every operation
 * exposed as a Kotlin suspend function over Room's SQLite connection API. The constructor builds
 * three reusable adapters for insert-or-replace, delete by companyId and update by companyId. Each
 * adapter binds an entity's fields to positional parameters in one fixed column order. Write
 * methods hand an adapter a writable connection inside a transaction through
 * DBUtil.performSuspending. Read methods prepare their own SELECT, find column positions by name,
 * step through the rows and rebuild each CompanyConfig. Booleans are stored as 1 or 0 and absent
 * strings as SQL NULL, so the binding code and the reading code must stay mirror images of each
 * other.
 */
package com.evladex.daouoffice.common.data.datasource.local.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;

import com.evladex.daouoffice.common.data.datasource.local.entity.CompanyConfig;

import kotlin.Unit;
import kotlin.coroutines.Continuation;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every public method returns Object because it is the Java view of a Kotlin suspend function. The
 * returned value is either the finished result or the coroutine suspension marker, and when the
 * call suspends the real result reaches the caller through $completion. Callers on the Kotlin side
 * see ordinary typed return values.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CompanyConfigDao_Impl implements CompanyConfigDao {
  // Database handed to every DBUtil.performSuspending call below. That call takes a connection
  // from it and, for writes, wraps the block in a transaction. The field is set once in the
  // constructor and shared by all methods.
  private final RoomDatabase __db;

  // Shared by insert and inserts, so both use the same column list and the same binding order. It
  // is built once and reused, and it keeps no per-call state.
  private final EntityInsertAdapter<CompanyConfig> __insertAdapterOfCompanyConfig;

  // Matches rows on companyId alone. Handing it an entity removes every row whose companyId equals
  // the entity's, whatever the entity's id, userId or other fields hold.
  private final EntityDeleteOrUpdateAdapter<CompanyConfig> __deleteAdapterOfCompanyConfig;

  // Also matches rows on companyId alone, not on id. An entity therefore overwrites whichever row
  // or rows carry its companyId, and it changes nothing when no row has that companyId.
  private final EntityDeleteOrUpdateAdapter<CompanyConfig> __updateAdapterOfCompanyConfig;

  // Only stores the database and builds the three adapters; no SQL runs here. Each adapter's
  // createQuery and bind are called later, when a method hands it a connection inside
  // performSuspending.
  public CompanyConfigDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCompanyConfig = new EntityInsertAdapter<CompanyConfig>() {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means that when the new row breaks a uniqueness rule of the table,
        // SQLite deletes the conflicting row and inserts this one instead of failing. The fifteen
        // placeholders line up one to one with the fifteen columns named before VALUES.
        return "INSERT OR REPLACE INTO `company_config` (`id`,`userId`,`companyId`,`companyName`,`siteUrl`,`loginId`,`useOrg`,`useOrgAccess`,`useChat`,`useMailAccess`,`mobileAccessible`,`useWebfolderAccess`,`mailAccountStatus`,`groupDepth`,`sortOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter positions 1 to 15 follow the column list in createQuery exactly. Inserting or
      // removing a column means renumbering every index after it, in both this method and the
      // update adapter's bind. For example, an entity with a null companyName and useChat true
      // binds NULL at position 4 and 1 at position 9.
      @Override
      public void bind(final SQLiteStatement statement,
          final CompanyConfig entity) {
        // The id, userId and companyId values are bound as integers with no null branch, unlike
        // the text columns below.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUserId());
        statement.bindLong(3, entity.getCompanyId());
        // A null string is bound as SQL NULL rather than as text. The read methods check isNull on
        // this column and turn it back into null, so a null name round-trips as null.
        if (entity.getCompanyName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getCompanyName());
        }
        if (entity.getSiteUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getSiteUrl());
        }
        if (entity.getLoginId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLoginId());
        }
        // SQLite has no boolean type, so each flag is written as 1 for true and 0 for false. The
        // read side treats any nonzero value as true, and the equality filters in the select
        // methods rely on this exact 1 or 0 encoding.
        final int _tmp = entity.getUseOrg() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getUseOrgAccess() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.getUseChat() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.getUseMailAccess() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        final int _tmp_4 = entity.getMobileAccessible() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        final int _tmp_5 = entity.getUseWebfolderAccess() ? 1 : 0;
        statement.bindLong(12, _tmp_5);
        // mailAccountStatus is the fourth nullable text column. It uses the same NULL-or-text rule
        // as companyName, siteUrl and loginId.
        if (entity.getMailAccountStatus() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getMailAccountStatus());
        }
        // groupDepth and sortOrder are bound as integers. sortOrder is the key selectAll orders
        // by, so the value stored here decides where the row appears in that list.
        statement.bindLong(14, entity.getGroupDepth());
        statement.bindLong(15, entity.getSortOrder());
      }
    };
    this.__deleteAdapterOfCompanyConfig = new EntityDeleteOrUpdateAdapter<CompanyConfig>() {
      @Override
      public String createQuery() {
        // The single placeholder takes the entity's companyId. If several rows share that
        // companyId, one call removes all of them.
        return "DELETE FROM `company_config` WHERE `companyId` = ?";
      }

      @Override
      public void bind(final SQLiteStatement statement,
          final CompanyConfig entity) {
        // Only companyId is read from the entity. Every other field of the passed object has no
        // effect on which rows are deleted.
        statement.bindLong(1, entity.getCompanyId());
      }
    };
    this.__updateAdapterOfCompanyConfig = new EntityDeleteOrUpdateAdapter<CompanyConfig>() {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes SQLite stop the statement and undo its own changes if it would
        // break a constraint, then report an error. Placeholders 1 to 15 feed the SET list and
        // placeholder 16 feeds the WHERE clause.
        return "UPDATE OR ABORT `company_config` SET `id` = ?,`userId` = ?,`companyId` = ?,`companyName` = ?,`siteUrl` = ?,`loginId` = ?,`useOrg` = ?,`useOrgAccess` = ?,`useChat` = ?,`useMailAccess` = ?,`mobileAccessible` = ?,`useWebfolderAccess` = ?,`mailAccountStatus` = ?,`groupDepth` = ?,`sortOrder` = ? WHERE `companyId` = ?";
      }

      @Override
      public void bind(final SQLiteStatement statement,
          final CompanyConfig entity) {
        // Positions 1 to 15 use the same order and the same null and boolean rules as the insert
        // adapter's bind, so the two methods must be changed together.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUserId());
        statement.bindLong(3, entity.getCompanyId());
        if (entity.getCompanyName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getCompanyName());
        }
        if (entity.getSiteUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getSiteUrl());
        }
        if (entity.getLoginId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getLoginId());
        }
        final int _tmp = entity.getUseOrg() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.getUseOrgAccess() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.getUseChat() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.getUseMailAccess() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        final int _tmp_4 = entity.getMobileAccessible() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        final int _tmp_5 = entity.getUseWebfolderAccess() ? 1 : 0;
        statement.bindLong(12, _tmp_5);
        if (entity.getMailAccountStatus() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getMailAccountStatus());
        }
        statement.bindLong(14, entity.getGroupDepth());
        statement.bindLong(15, entity.getSortOrder());
        // Position 16 fills the WHERE clause with the same companyId already written at position
        // 3. This path can rewrite every other column of the matched rows, but it cannot move a
        // row to a different companyId. For example, an entity whose companyId is 7 updates the
        // rows that already hold 7.
        statement.bindLong(16, entity.getCompanyId());
      }
    };
  }

  // Runs on a writable connection inside a transaction: the false argument is the read-only flag
  // and the true argument is the transaction flag. insertAndReturnId gives back the row id SQLite
  // assigned. After a REPLACE, that id belongs to the newly written row, not to the row that was
  // removed.
  @Override
  public Object insert(final CompanyConfig companyConfig, final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
        return __insertAdapterOfCompanyConfig.insertAndReturnId(_connection, companyConfig);
    }, $completion);
  }

  // All entities are written on one connection in one transaction. If any insert throws, the
  // transaction is rolled back and none of the rows from this call remain. An empty list writes no
  // rows and still completes with Unit.
  @Override
  public Object inserts(final List<? extends CompanyConfig> companyConfigs,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
        __insertAdapterOfCompanyConfig.insert(_connection, companyConfigs);
        return Unit.INSTANCE;
    }, $completion);
  }

  // Returns the number of rows the UPDATE changed. That is 0 when no row has the entity's
  // companyId, and it can be more than 1 when several rows share that companyId.
  @Override
  public Object update(final CompanyConfig companyConfig,
      final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
        return __updateAdapterOfCompanyConfig.handle(_connection, companyConfig);
    }, $completion);
  }

  // handleMultiple runs the UPDATE once per entity inside one transaction. Its combined row count
  // is not passed back, so callers only learn that the call finished. A failure partway rolls back
  // the earlier updates made in the same call.
  @Override
  public Object updates(final List<? extends CompanyConfig> companyConfigs,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
        __updateAdapterOfCompanyConfig.handleMultiple(_connection, companyConfigs);
        return Unit.INSTANCE;
    }, $completion);
  }

  // Deletes by the entity's companyId inside a transaction and completes with Unit. When no row
  // matches, nothing is removed and no error is raised.
  @Override
  public Object delete(final CompanyConfig companyConfig,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
        __deleteAdapterOfCompanyConfig.handle(_connection, companyConfig);
        return Unit.INSTANCE;
    }, $completion);
  }

  // Runs one DELETE per entity, each keyed on that entity's companyId, all within a single
  // transaction. Two entities with the same companyId simply make the second DELETE find nothing.
  @Override
  public Object deletes(final List<? extends CompanyConfig> companyConfigs,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
        __deleteAdapterOfCompanyConfig.handleMultiple(_connection, companyConfigs);
        return Unit.INSTANCE;
    }, $completion);
  }

  // Clears the whole table with its own prepared statement rather than an adapter, because no
  // entity is involved. It runs writable and inside a transaction like the other writes.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
        final String _sql = "DELETE FROM company_config";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
          // A single step executes the DELETE. The statement returns no rows, so the step result
          // is not needed.
          _stmt.step();
          return Unit.INSTANCE;
        } finally {
          // Closing in finally releases the prepared statement even when step throws, before
          // performSuspending ends the transaction.
          _stmt.close();
        }
    }, $completion);
  }

  // Read-only and outside a transaction: the true argument is the read-only flag and the false
  // argument is the transaction flag. ORDER BY sortOrder sorts ascending, and rows with equal
  // sortOrder come back in whatever order SQLite yields them. An empty table gives an empty list,
  // never null.
  @Override
  public Object selectAll(final Continuation<? super List<CompanyConfig>> $completion) {
    final String _sql = "SELECT * FROM company_config ORDER by sortOrder";
    return DBUtil.performSuspending(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the loop, so a change to the table's
        // column order does not break reading. getColumnIndexOrThrow throws if a named column is
        // missing from the result set.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfCompanySeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
        final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyName");
        final int _columnIndexOfSiteUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "siteUrl");
        final int _columnIndexOfLoginId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loginId");
        final int _columnIndexOfUseOrg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useOrg");
        final int _columnIndexOfUseOrgAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useOrgAccess");
        final int _columnIndexOfUseChat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useChat");
        final int _columnIndexOfUseMailAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMailAccess");
        final int _columnIndexOfMobileAccessible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobileAccessible");
        final int _columnIndexOfUseWebfolderAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useWebfolderAccess");
        final int _columnIndexOfMailAccountStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mailAccountStatus");
        final int _columnIndexOfGroupDepth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupDepth");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sortOrder");
        // The list is created before any row is read, so the method still returns a list, possibly
        // empty, when the query matches nothing.
        final List<CompanyConfig> _result = new ArrayList<CompanyConfig>();
        // Each step advances to the next row and returns false once the rows run out, which ends
        // the loop.
        while (_stmt.step()) {
          final CompanyConfig _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpUserSeq;
          _tmpUserSeq = _stmt.getLong(_columnIndexOfUserSeq);
          final long _tmpCompanySeq;
          _tmpCompanySeq = _stmt.getLong(_columnIndexOfCompanySeq);
          final String _tmpCompanyName;
          // The text columns are checked with isNull before getText, so a stored NULL becomes a
          // Java null instead of a text value.
          if (_stmt.isNull(_columnIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _stmt.getText(_columnIndexOfCompanyName);
          }
          final String _tmpSiteUrl;
          if (_stmt.isNull(_columnIndexOfSiteUrl)) {
            _tmpSiteUrl = null;
          } else {
            _tmpSiteUrl = _stmt.getText(_columnIndexOfSiteUrl);
          }
          final String _tmpLoginId;
          if (_stmt.isNull(_columnIndexOfLoginId)) {
            _tmpLoginId = null;
          } else {
            _tmpLoginId = _stmt.getText(_columnIndexOfLoginId);
          }
          final boolean _tmpUseOrg;
          final int _tmp;
          // The flag is read as a long, narrowed to int and compared with zero. A stored 1 gives
          // true, a stored 0 gives false, and any other nonzero value also gives true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfUseOrg));
          _tmpUseOrg = _tmp != 0;
          final boolean _tmpUseOrgAccess;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUseOrgAccess));
          _tmpUseOrgAccess = _tmp_1 != 0;
          final boolean _tmpUseChat;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfUseChat));
          _tmpUseChat = _tmp_2 != 0;
          final boolean _tmpUseMailAccess;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfUseMailAccess));
          _tmpUseMailAccess = _tmp_3 != 0;
          final boolean _tmpMobileAccessible;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfMobileAccessible));
          _tmpMobileAccessible = _tmp_4 != 0;
          final boolean _tmpUseWebfolderAccess;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfUseWebfolderAccess));
          _tmpUseWebfolderAccess = _tmp_5 != 0;
          final String _tmpMailAccountStatus;
          if (_stmt.isNull(_columnIndexOfMailAccountStatus)) {
            _tmpMailAccountStatus = null;
          } else {
            _tmpMailAccountStatus = _stmt.getText(_columnIndexOfMailAccountStatus);
          }
          final int _tmpGroupDepth;
          // The (int) cast keeps only the low 32 bits of the stored long. For values written
          // through this class's bind, which come from int fields, the value is unchanged.
          _tmpGroupDepth = (int) (_stmt.getLong(_columnIndexOfGroupDepth));
          final int _tmpSortOrder;
          _tmpSortOrder = (int) (_stmt.getLong(_columnIndexOfSortOrder));
          // The argument order here must match CompanyConfig's constructor, which is also the
          // column order used by the adapters. The userId column feeds the second argument and
          // companyId the third.
          _item = new CompanyConfig(_tmpId,_tmpUserSeq,_tmpCompanySeq,_tmpCompanyName,_tmpSiteUrl,_tmpLoginId,_tmpUseOrg,_tmpUseOrgAccess,_tmpUseChat,_tmpUseMailAccess,_tmpMobileAccessible,_tmpUseWebfolderAccess,_tmpMailAccountStatus,_tmpGroupDepth,_tmpSortOrder);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed in finally, so it is released on a normal return and also when a
        // column lookup or a read throws.
        _stmt.close();
      }
    }, $completion);
  }

  // Returns at most one row whose userId equals userSeq, or null when none match. With no ORDER
  // BY, if several rows share that userId, which one comes first is up to SQLite.
  @Override
  public Object selectByUserSeq(final long userSeq,
      final Continuation<? super CompanyConfig> $completion) {
    final String _sql = "SELECT * FROM company_config where userId=?";
    return DBUtil.performSuspending(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The query has one placeholder, so position 1 takes userSeq. Later filters added to the
        // SQL would start at position 2.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userSeq);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfCompanySeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
        final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyName");
        final int _columnIndexOfSiteUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "siteUrl");
        final int _columnIndexOfLoginId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loginId");
        final int _columnIndexOfUseOrg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useOrg");
        final int _columnIndexOfUseOrgAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useOrgAccess");
        final int _columnIndexOfUseChat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useChat");
        final int _columnIndexOfUseMailAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMailAccess");
        final int _columnIndexOfMobileAccessible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobileAccessible");
        final int _columnIndexOfUseWebfolderAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useWebfolderAccess");
        final int _columnIndexOfMailAccountStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mailAccountStatus");
        final int _columnIndexOfGroupDepth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupDepth");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sortOrder");
        final CompanyConfig _result;
        // A single step replaces the loop, so only the first matching row is turned into a
        // CompanyConfig and any further matches are ignored.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpUserSeq;
          _tmpUserSeq = _stmt.getLong(_columnIndexOfUserSeq);
          final long _tmpCompanySeq;
          _tmpCompanySeq = _stmt.getLong(_columnIndexOfCompanySeq);
          final String _tmpCompanyName;
          if (_stmt.isNull(_columnIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _stmt.getText(_columnIndexOfCompanyName);
          }
          final String _tmpSiteUrl;
          if (_stmt.isNull(_columnIndexOfSiteUrl)) {
            _tmpSiteUrl = null;
          } else {
            _tmpSiteUrl = _stmt.getText(_columnIndexOfSiteUrl);
          }
          final String _tmpLoginId;
          if (_stmt.isNull(_columnIndexOfLoginId)) {
            _tmpLoginId = null;
          } else {
            _tmpLoginId = _stmt.getText(_columnIndexOfLoginId);
          }
          final boolean _tmpUseOrg;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfUseOrg));
          _tmpUseOrg = _tmp != 0;
          final boolean _tmpUseOrgAccess;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUseOrgAccess));
          _tmpUseOrgAccess = _tmp_1 != 0;
          final boolean _tmpUseChat;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfUseChat));
          _tmpUseChat = _tmp_2 != 0;
          final boolean _tmpUseMailAccess;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfUseMailAccess));
          _tmpUseMailAccess = _tmp_3 != 0;
          final boolean _tmpMobileAccessible;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfMobileAccessible));
          _tmpMobileAccessible = _tmp_4 != 0;
          final boolean _tmpUseWebfolderAccess;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfUseWebfolderAccess));
          _tmpUseWebfolderAccess = _tmp_5 != 0;
          final String _tmpMailAccountStatus;
          if (_stmt.isNull(_columnIndexOfMailAccountStatus)) {
            _tmpMailAccountStatus = null;
          } else {
            _tmpMailAccountStatus = _stmt.getText(_columnIndexOfMailAccountStatus);
          }
          final int _tmpGroupDepth;
          _tmpGroupDepth = (int) (_stmt.getLong(_columnIndexOfGroupDepth));
          final int _tmpSortOrder;
          _tmpSortOrder = (int) (_stmt.getLong(_columnIndexOfSortOrder));
          _result = new CompanyConfig(_tmpId,_tmpUserSeq,_tmpCompanySeq,_tmpCompanyName,_tmpSiteUrl,_tmpLoginId,_tmpUseOrg,_tmpUseOrgAccess,_tmpUseChat,_tmpUseMailAccess,_tmpMobileAccessible,_tmpUseWebfolderAccess,_tmpMailAccountStatus,_tmpGroupDepth,_tmpSortOrder);
        } else {
          // No matching row gives null rather than an exception, so callers must handle a missing
          // config.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Looks up the first row whose companyId matches, or returns null when there is none. This is
  // the same key the update and delete adapters match on, so a row found here is the one those
  // adapters would change or remove.
  @Override
  public Object selectByCompanyId(final long companyId,
      final Continuation<? super CompanyConfig> $completion) {
    final String _sql = "SELECT * FROM company_config where companyId=?";
    return DBUtil.performSuspending(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // companyId is bound as an integer at the only placeholder.
        _stmt.bindLong(_argIndex, companyId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfCompanySeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
        final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyName");
        final int _columnIndexOfSiteUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "siteUrl");
        final int _columnIndexOfLoginId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loginId");
        final int _columnIndexOfUseOrg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useOrg");
        final int _columnIndexOfUseOrgAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useOrgAccess");
        final int _columnIndexOfUseChat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useChat");
        final int _columnIndexOfUseMailAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMailAccess");
        final int _columnIndexOfMobileAccessible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobileAccessible");
        final int _columnIndexOfUseWebfolderAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useWebfolderAccess");
        final int _columnIndexOfMailAccountStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mailAccountStatus");
        final int _columnIndexOfGroupDepth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupDepth");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sortOrder");
        final CompanyConfig _result;
        // Only the first row is read. If companyId repeats across rows, the others are not
        // returned by this method.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpUserSeq;
          _tmpUserSeq = _stmt.getLong(_columnIndexOfUserSeq);
          final long _tmpCompanySeq;
          _tmpCompanySeq = _stmt.getLong(_columnIndexOfCompanySeq);
          final String _tmpCompanyName;
          if (_stmt.isNull(_columnIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _stmt.getText(_columnIndexOfCompanyName);
          }
          final String _tmpSiteUrl;
          if (_stmt.isNull(_columnIndexOfSiteUrl)) {
            _tmpSiteUrl = null;
          } else {
            _tmpSiteUrl = _stmt.getText(_columnIndexOfSiteUrl);
          }
          final String _tmpLoginId;
          if (_stmt.isNull(_columnIndexOfLoginId)) {
            _tmpLoginId = null;
          } else {
            _tmpLoginId = _stmt.getText(_columnIndexOfLoginId);
          }
          final boolean _tmpUseOrg;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfUseOrg));
          _tmpUseOrg = _tmp != 0;
          final boolean _tmpUseOrgAccess;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUseOrgAccess));
          _tmpUseOrgAccess = _tmp_1 != 0;
          final boolean _tmpUseChat;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfUseChat));
          _tmpUseChat = _tmp_2 != 0;
          final boolean _tmpUseMailAccess;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfUseMailAccess));
          _tmpUseMailAccess = _tmp_3 != 0;
          final boolean _tmpMobileAccessible;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfMobileAccessible));
          _tmpMobileAccessible = _tmp_4 != 0;
          final boolean _tmpUseWebfolderAccess;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfUseWebfolderAccess));
          _tmpUseWebfolderAccess = _tmp_5 != 0;
          final String _tmpMailAccountStatus;
          if (_stmt.isNull(_columnIndexOfMailAccountStatus)) {
            _tmpMailAccountStatus = null;
          } else {
            _tmpMailAccountStatus = _stmt.getText(_columnIndexOfMailAccountStatus);
          }
          final int _tmpGroupDepth;
          _tmpGroupDepth = (int) (_stmt.getLong(_columnIndexOfGroupDepth));
          final int _tmpSortOrder;
          _tmpSortOrder = (int) (_stmt.getLong(_columnIndexOfSortOrder));
          _result = new CompanyConfig(_tmpId,_tmpUserSeq,_tmpCompanySeq,_tmpCompanyName,_tmpSiteUrl,_tmpLoginId,_tmpUseOrg,_tmpUseOrgAccess,_tmpUseChat,_tmpUseMailAccess,_tmpMobileAccessible,_tmpUseWebfolderAccess,_tmpMailAccountStatus,_tmpGroupDepth,_tmpSortOrder);
        } else {
          // An empty result leaves the method returning null, the same rule as the other
          // single-row lookups.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the first row whose companyName equals the argument, or null. The comparison uses
  // SQLite's default text comparison, so it is case-sensitive and does not trim spaces.
  @Override
  public Object selectByCompanyName(final String companyName,
      final Continuation<? super CompanyConfig> $completion) {
    final String _sql = "SELECT * FROM company_config where companyName=?";
    return DBUtil.performSuspending(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument is bound as SQL NULL. Because = against NULL is never true in SQL, a
        // null name finds no row and the method returns null, even for rows whose companyName is
        // NULL.
        if (companyName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, companyName);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfCompanySeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
        final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyName");
        final int _columnIndexOfSiteUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "siteUrl");
        final int _columnIndexOfLoginId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loginId");
        final int _columnIndexOfUseOrg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useOrg");
        final int _columnIndexOfUseOrgAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useOrgAccess");
        final int _columnIndexOfUseChat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useChat");
        final int _columnIndexOfUseMailAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMailAccess");
        final int _columnIndexOfMobileAccessible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobileAccessible");
        final int _columnIndexOfUseWebfolderAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useWebfolderAccess");
        final int _columnIndexOfMailAccountStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mailAccountStatus");
        final int _columnIndexOfGroupDepth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupDepth");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sortOrder");
        final CompanyConfig _result;
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpUserSeq;
          _tmpUserSeq = _stmt.getLong(_columnIndexOfUserSeq);
          final long _tmpCompanySeq;
          _tmpCompanySeq = _stmt.getLong(_columnIndexOfCompanySeq);
          final String _tmpCompanyName;
          if (_stmt.isNull(_columnIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _stmt.getText(_columnIndexOfCompanyName);
          }
          final String _tmpSiteUrl;
          if (_stmt.isNull(_columnIndexOfSiteUrl)) {
            _tmpSiteUrl = null;
          } else {
            _tmpSiteUrl = _stmt.getText(_columnIndexOfSiteUrl);
          }
          final String _tmpLoginId;
          if (_stmt.isNull(_columnIndexOfLoginId)) {
            _tmpLoginId = null;
          } else {
            _tmpLoginId = _stmt.getText(_columnIndexOfLoginId);
          }
          final boolean _tmpUseOrg;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfUseOrg));
          _tmpUseOrg = _tmp != 0;
          final boolean _tmpUseOrgAccess;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUseOrgAccess));
          _tmpUseOrgAccess = _tmp_1 != 0;
          final boolean _tmpUseChat;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfUseChat));
          _tmpUseChat = _tmp_2 != 0;
          final boolean _tmpUseMailAccess;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfUseMailAccess));
          _tmpUseMailAccess = _tmp_3 != 0;
          final boolean _tmpMobileAccessible;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfMobileAccessible));
          _tmpMobileAccessible = _tmp_4 != 0;
          final boolean _tmpUseWebfolderAccess;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfUseWebfolderAccess));
          _tmpUseWebfolderAccess = _tmp_5 != 0;
          final String _tmpMailAccountStatus;
          if (_stmt.isNull(_columnIndexOfMailAccountStatus)) {
            _tmpMailAccountStatus = null;
          } else {
            _tmpMailAccountStatus = _stmt.getText(_columnIndexOfMailAccountStatus);
          }
          final int _tmpGroupDepth;
          _tmpGroupDepth = (int) (_stmt.getLong(_columnIndexOfGroupDepth));
          final int _tmpSortOrder;
          _tmpSortOrder = (int) (_stmt.getLong(_columnIndexOfSortOrder));
          _result = new CompanyConfig(_tmpId,_tmpUserSeq,_tmpCompanySeq,_tmpCompanyName,_tmpSiteUrl,_tmpLoginId,_tmpUseOrg,_tmpUseOrgAccess,_tmpUseChat,_tmpUseMailAccess,_tmpMobileAccessible,_tmpUseWebfolderAccess,_tmpMailAccountStatus,_tmpGroupDepth,_tmpSortOrder);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns every row with the given companyId whose useOrg flag is set, in whatever order SQLite
  // yields them. No match gives an empty list, not null.
  @Override
  public Object selectUseOrgCompanyByCompanyId(final long companyId,
      final Continuation<? super List<CompanyConfig>> $completion) {
    // The bare useOrg in the WHERE clause is true for any nonzero value, so rows stored with 1 by
    // this class's bind pass the filter and rows with 0 do not.
    final String _sql = "SELECT * FROM company_config where companyId=? AND useOrg";
    return DBUtil.performSuspending(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, companyId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfCompanySeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
        final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyName");
        final int _columnIndexOfSiteUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "siteUrl");
        final int _columnIndexOfLoginId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loginId");
        final int _columnIndexOfUseOrg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useOrg");
        final int _columnIndexOfUseOrgAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useOrgAccess");
        final int _columnIndexOfUseChat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useChat");
        final int _columnIndexOfUseMailAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMailAccess");
        final int _columnIndexOfMobileAccessible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobileAccessible");
        final int _columnIndexOfUseWebfolderAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useWebfolderAccess");
        final int _columnIndexOfMailAccountStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mailAccountStatus");
        final int _columnIndexOfGroupDepth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupDepth");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sortOrder");
        final List<CompanyConfig> _result = new ArrayList<CompanyConfig>();
        // The loop reads all matching rows, unlike the single-row lookups, so duplicates of a
        // companyId all appear in the list.
        while (_stmt.step()) {
          final CompanyConfig _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpUserSeq;
          _tmpUserSeq = _stmt.getLong(_columnIndexOfUserSeq);
          final long _tmpCompanySeq;
          _tmpCompanySeq = _stmt.getLong(_columnIndexOfCompanySeq);
          final String _tmpCompanyName;
          if (_stmt.isNull(_columnIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _stmt.getText(_columnIndexOfCompanyName);
          }
          final String _tmpSiteUrl;
          if (_stmt.isNull(_columnIndexOfSiteUrl)) {
            _tmpSiteUrl = null;
          } else {
            _tmpSiteUrl = _stmt.getText(_columnIndexOfSiteUrl);
          }
          final String _tmpLoginId;
          if (_stmt.isNull(_columnIndexOfLoginId)) {
            _tmpLoginId = null;
          } else {
            _tmpLoginId = _stmt.getText(_columnIndexOfLoginId);
          }
          final boolean _tmpUseOrg;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfUseOrg));
          _tmpUseOrg = _tmp != 0;
          final boolean _tmpUseOrgAccess;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUseOrgAccess));
          _tmpUseOrgAccess = _tmp_1 != 0;
          final boolean _tmpUseChat;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfUseChat));
          _tmpUseChat = _tmp_2 != 0;
          final boolean _tmpUseMailAccess;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfUseMailAccess));
          _tmpUseMailAccess = _tmp_3 != 0;
          final boolean _tmpMobileAccessible;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfMobileAccessible));
          _tmpMobileAccessible = _tmp_4 != 0;
          final boolean _tmpUseWebfolderAccess;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfUseWebfolderAccess));
          _tmpUseWebfolderAccess = _tmp_5 != 0;
          final String _tmpMailAccountStatus;
          if (_stmt.isNull(_columnIndexOfMailAccountStatus)) {
            _tmpMailAccountStatus = null;
          } else {
            _tmpMailAccountStatus = _stmt.getText(_columnIndexOfMailAccountStatus);
          }
          final int _tmpGroupDepth;
          _tmpGroupDepth = (int) (_stmt.getLong(_columnIndexOfGroupDepth));
          final int _tmpSortOrder;
          _tmpSortOrder = (int) (_stmt.getLong(_columnIndexOfSortOrder));
          _item = new CompanyConfig(_tmpId,_tmpUserSeq,_tmpCompanySeq,_tmpCompanyName,_tmpSiteUrl,_tmpLoginId,_tmpUseOrg,_tmpUseOrgAccess,_tmpUseChat,_tmpUseMailAccess,_tmpMobileAccessible,_tmpUseWebfolderAccess,_tmpMailAccountStatus,_tmpGroupDepth,_tmpSortOrder);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the rows with a positive userId whose mobileAccessible flag equals the argument. The
  // condition userId > 0 leaves out rows whose userId is 0 or negative. The result is a list,
  // possibly empty, in no set order.
  @Override
  public Object selectConcurrentCompany(final boolean mobileAccessible,
      final Continuation<? super List<CompanyConfig>> $completion) {
    final String _sql = "SELECT * FROM company_config where userId > 0 and mobileAccessible=?";
    return DBUtil.performSuspending(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The flag argument is bound as 1 or 0 to match how bind stores it. For example, passing
        // false selects rows stored with 0. Because _tmp holds this argument, the per-row flag
        // reads below use _tmp_1 to _tmp_6.
        final int _tmp = mobileAccessible ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfCompanySeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
        final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyName");
        final int _columnIndexOfSiteUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "siteUrl");
        final int _columnIndexOfLoginId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loginId");
        final int _columnIndexOfUseOrg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useOrg");
        final int _columnIndexOfUseOrgAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useOrgAccess");
        final int _columnIndexOfUseChat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useChat");
        final int _columnIndexOfUseMailAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMailAccess");
        final int _columnIndexOfMobileAccessible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobileAccessible");
        final int _columnIndexOfUseWebfolderAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useWebfolderAccess");
        final int _columnIndexOfMailAccountStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mailAccountStatus");
        final int _columnIndexOfGroupDepth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupDepth");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sortOrder");
        final List<CompanyConfig> _result = new ArrayList<CompanyConfig>();
        // Each matching row is read in full, including mobileAccessible, which in every returned
        // row equals the argument because of the WHERE filter.
        while (_stmt.step()) {
          final CompanyConfig _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpUserSeq;
          _tmpUserSeq = _stmt.getLong(_columnIndexOfUserSeq);
          final long _tmpCompanySeq;
          _tmpCompanySeq = _stmt.getLong(_columnIndexOfCompanySeq);
          final String _tmpCompanyName;
          if (_stmt.isNull(_columnIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _stmt.getText(_columnIndexOfCompanyName);
          }
          final String _tmpSiteUrl;
          if (_stmt.isNull(_columnIndexOfSiteUrl)) {
            _tmpSiteUrl = null;
          } else {
            _tmpSiteUrl = _stmt.getText(_columnIndexOfSiteUrl);
          }
          final String _tmpLoginId;
          if (_stmt.isNull(_columnIndexOfLoginId)) {
            _tmpLoginId = null;
          } else {
            _tmpLoginId = _stmt.getText(_columnIndexOfLoginId);
          }
          final boolean _tmpUseOrg;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUseOrg));
          _tmpUseOrg = _tmp_1 != 0;
          final boolean _tmpUseOrgAccess;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfUseOrgAccess));
          _tmpUseOrgAccess = _tmp_2 != 0;
          final boolean _tmpUseChat;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfUseChat));
          _tmpUseChat = _tmp_3 != 0;
          final boolean _tmpUseMailAccess;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfUseMailAccess));
          _tmpUseMailAccess = _tmp_4 != 0;
          final boolean _tmpMobileAccessible;
          final int _tmp_5;
          // mobileAccessible is read back the same way as the other flags, as nonzero meaning
          // true.
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfMobileAccessible));
          _tmpMobileAccessible = _tmp_5 != 0;
          final boolean _tmpUseWebfolderAccess;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfUseWebfolderAccess));
          _tmpUseWebfolderAccess = _tmp_6 != 0;
          final String _tmpMailAccountStatus;
          if (_stmt.isNull(_columnIndexOfMailAccountStatus)) {
            _tmpMailAccountStatus = null;
          } else {
            _tmpMailAccountStatus = _stmt.getText(_columnIndexOfMailAccountStatus);
          }
          final int _tmpGroupDepth;
          _tmpGroupDepth = (int) (_stmt.getLong(_columnIndexOfGroupDepth));
          final int _tmpSortOrder;
          _tmpSortOrder = (int) (_stmt.getLong(_columnIndexOfSortOrder));
          _item = new CompanyConfig(_tmpId,_tmpUserSeq,_tmpCompanySeq,_tmpCompanyName,_tmpSiteUrl,_tmpLoginId,_tmpUseOrg,_tmpUseOrgAccess,_tmpUseChat,_tmpUseMailAccess,_tmpMobileAccessible,_tmpUseWebfolderAccess,_tmpMailAccountStatus,_tmpGroupDepth,_tmpSortOrder);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns every row with the given companyId whose mobileAccessible flag is nonzero, as a list
  // that is empty when none match. The filter uses the bare column, so it treats any nonzero value
  // as true.
  @Override
  public Object selectAccessibleCompanyByCompanyId(final long companyId,
      final Continuation<? super List<CompanyConfig>> $completion) {
    final String _sql = "SELECT * FROM company_config where companyId=? AND mobileAccessible";
    return DBUtil.performSuspending(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // companyId fills the only placeholder; the mobileAccessible condition needs no argument.
        _stmt.bindLong(_argIndex, companyId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfCompanySeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
        final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyName");
        final int _columnIndexOfSiteUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "siteUrl");
        final int _columnIndexOfLoginId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loginId");
        final int _columnIndexOfUseOrg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useOrg");
        final int _columnIndexOfUseOrgAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useOrgAccess");
        final int _columnIndexOfUseChat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useChat");
        final int _columnIndexOfUseMailAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMailAccess");
        final int _columnIndexOfMobileAccessible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobileAccessible");
        final int _columnIndexOfUseWebfolderAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useWebfolderAccess");
        final int _columnIndexOfMailAccountStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mailAccountStatus");
        final int _columnIndexOfGroupDepth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupDepth");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sortOrder");
        final List<CompanyConfig> _result = new ArrayList<CompanyConfig>();
        // All matching rows are collected, and no ORDER BY is applied, so list order follows
        // SQLite's scan.
        while (_stmt.step()) {
          final CompanyConfig _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpUserSeq;
          _tmpUserSeq = _stmt.getLong(_columnIndexOfUserSeq);
          final long _tmpCompanySeq;
          _tmpCompanySeq = _stmt.getLong(_columnIndexOfCompanySeq);
          final String _tmpCompanyName;
          if (_stmt.isNull(_columnIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _stmt.getText(_columnIndexOfCompanyName);
          }
          final String _tmpSiteUrl;
          if (_stmt.isNull(_columnIndexOfSiteUrl)) {
            _tmpSiteUrl = null;
          } else {
            _tmpSiteUrl = _stmt.getText(_columnIndexOfSiteUrl);
          }
          final String _tmpLoginId;
          if (_stmt.isNull(_columnIndexOfLoginId)) {
            _tmpLoginId = null;
          } else {
            _tmpLoginId = _stmt.getText(_columnIndexOfLoginId);
          }
          final boolean _tmpUseOrg;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfUseOrg));
          _tmpUseOrg = _tmp != 0;
          final boolean _tmpUseOrgAccess;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUseOrgAccess));
          _tmpUseOrgAccess = _tmp_1 != 0;
          final boolean _tmpUseChat;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfUseChat));
          _tmpUseChat = _tmp_2 != 0;
          final boolean _tmpUseMailAccess;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfUseMailAccess));
          _tmpUseMailAccess = _tmp_3 != 0;
          final boolean _tmpMobileAccessible;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfMobileAccessible));
          _tmpMobileAccessible = _tmp_4 != 0;
          final boolean _tmpUseWebfolderAccess;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfUseWebfolderAccess));
          _tmpUseWebfolderAccess = _tmp_5 != 0;
          final String _tmpMailAccountStatus;
          if (_stmt.isNull(_columnIndexOfMailAccountStatus)) {
            _tmpMailAccountStatus = null;
          } else {
            _tmpMailAccountStatus = _stmt.getText(_columnIndexOfMailAccountStatus);
          }
          final int _tmpGroupDepth;
          _tmpGroupDepth = (int) (_stmt.getLong(_columnIndexOfGroupDepth));
          final int _tmpSortOrder;
          _tmpSortOrder = (int) (_stmt.getLong(_columnIndexOfSortOrder));
          _item = new CompanyConfig(_tmpId,_tmpUserSeq,_tmpCompanySeq,_tmpCompanyName,_tmpSiteUrl,_tmpLoginId,_tmpUseOrg,_tmpUseOrgAccess,_tmpUseChat,_tmpUseMailAccess,_tmpMobileAccessible,_tmpUseWebfolderAccess,_tmpMailAccountStatus,_tmpGroupDepth,_tmpSortOrder);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns every row whose useOrg equals the argument, whatever its companyId. Unlike the
  // bare-column test in selectUseOrgCompanyByCompanyId, this is an equality test, so passing true
  // matches only rows that store exactly 1.
  @Override
  public Object selectAccessibleOrgCompany(final boolean useOrg,
      final Continuation<? super List<CompanyConfig>> $completion) {
    final String _sql = "SELECT * FROM company_config where useOrg=?";
    return DBUtil.performSuspending(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // true becomes 1 and false becomes 0, the same encoding bind writes. Passing false
        // therefore returns the rows stored with 0. The per-row reads below use _tmp_1 onward
        // because _tmp holds this value.
        final int _tmp = useOrg ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfCompanySeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyId");
        final int _columnIndexOfCompanyName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "companyName");
        final int _columnIndexOfSiteUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "siteUrl");
        final int _columnIndexOfLoginId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loginId");
        final int _columnIndexOfUseOrg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useOrg");
        final int _columnIndexOfUseOrgAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useOrgAccess");
        final int _columnIndexOfUseChat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useChat");
        final int _columnIndexOfUseMailAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMailAccess");
        final int _columnIndexOfMobileAccessible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobileAccessible");
        final int _columnIndexOfUseWebfolderAccess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useWebfolderAccess");
        final int _columnIndexOfMailAccountStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mailAccountStatus");
        final int _columnIndexOfGroupDepth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groupDepth");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sortOrder");
        final List<CompanyConfig> _result = new ArrayList<CompanyConfig>();
        // Every matching row is read, and an empty table or no match gives an empty list.
        while (_stmt.step()) {
          final CompanyConfig _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final long _tmpUserSeq;
          _tmpUserSeq = _stmt.getLong(_columnIndexOfUserSeq);
          final long _tmpCompanySeq;
          _tmpCompanySeq = _stmt.getLong(_columnIndexOfCompanySeq);
          final String _tmpCompanyName;
          if (_stmt.isNull(_columnIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _stmt.getText(_columnIndexOfCompanyName);
          }
          final String _tmpSiteUrl;
          if (_stmt.isNull(_columnIndexOfSiteUrl)) {
            _tmpSiteUrl = null;
          } else {
            _tmpSiteUrl = _stmt.getText(_columnIndexOfSiteUrl);
          }
          final String _tmpLoginId;
          if (_stmt.isNull(_columnIndexOfLoginId)) {
            _tmpLoginId = null;
          } else {
            _tmpLoginId = _stmt.getText(_columnIndexOfLoginId);
          }
          final boolean _tmpUseOrg;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUseOrg));
          _tmpUseOrg = _tmp_1 != 0;
          final boolean _tmpUseOrgAccess;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfUseOrgAccess));
          _tmpUseOrgAccess = _tmp_2 != 0;
          final boolean _tmpUseChat;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfUseChat));
          _tmpUseChat = _tmp_3 != 0;
          final boolean _tmpUseMailAccess;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfUseMailAccess));
          _tmpUseMailAccess = _tmp_4 != 0;
          final boolean _tmpMobileAccessible;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfMobileAccessible));
          _tmpMobileAccessible = _tmp_5 != 0;
          final boolean _tmpUseWebfolderAccess;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfUseWebfolderAccess));
          _tmpUseWebfolderAccess = _tmp_6 != 0;
          final String _tmpMailAccountStatus;
          if (_stmt.isNull(_columnIndexOfMailAccountStatus)) {
            _tmpMailAccountStatus = null;
          } else {
            _tmpMailAccountStatus = _stmt.getText(_columnIndexOfMailAccountStatus);
          }
          final int _tmpGroupDepth;
          _tmpGroupDepth = (int) (_stmt.getLong(_columnIndexOfGroupDepth));
          final int _tmpSortOrder;
          _tmpSortOrder = (int) (_stmt.getLong(_columnIndexOfSortOrder));
          _item = new CompanyConfig(_tmpId,_tmpUserSeq,_tmpCompanySeq,_tmpCompanyName,_tmpSiteUrl,_tmpLoginId,_tmpUseOrg,_tmpUseOrgAccess,_tmpUseChat,_tmpUseMailAccess,_tmpMobileAccessible,_tmpUseWebfolderAccess,_tmpMailAccountStatus,_tmpGroupDepth,_tmpSortOrder);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns an empty list because every column maps straight to a long, int, boolean or String, so
  // no type converter is needed to read or write this table.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
