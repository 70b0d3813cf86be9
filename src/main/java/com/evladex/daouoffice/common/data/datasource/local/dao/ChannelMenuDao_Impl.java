/*
 * Room data-access implementation that stores, edits and reads rows of the channel_menu table.
 * Each row holds a client id, a channel key and six localized names. The constructor builds three
 * statement adapters over the shared RoomDatabase: an insert that replaces on conflict, a delete
 * keyed on clientId, and an update that rewrites every column where clientId matches. Each public
 * method hands a lambda to DBUtil.performSuspending, which supplies a connection and completes the
 * caller's Continuation. Writes run in a transaction, while the select and the count run on a
 * read-only connection. Every column is text and maps a null field to SQL NULL and back, so
 * entities may carry null names.
 */
package com.evladex.daouoffice.common.data.datasource.local.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;


import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import com.evladex.daouoffice.common.data.datasource.local.entity.ChannelMenuEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelMenuDao_Impl implements ChannelMenuDao {
  // Database handle passed to every performSuspending call; it supplies the connection each lambda
  // receives.
  private final RoomDatabase __db;

  // Shared by insert and inserts. Its SQL and binding are fixed once in the constructor, so both
  // methods write the same eight columns in the same order.
  private final EntityInsertAdapter<ChannelMenuEntity> __insertAdapterOfChannelMenuEntity;

  // Used by delete and deletes. It binds only the clientId of each entity, so all other fields are
  // ignored when deleting.
  private final EntityDeleteOrUpdateAdapter<ChannelMenuEntity> __deleteAdapterOfChannelMenuEntity;

  // Used by update and updates. It binds nine parameters: the eight new column values, then
  // clientId again for the match.
  private final EntityDeleteOrUpdateAdapter<ChannelMenuEntity> __updateAdapterOfChannelMenuEntity;

  public ChannelMenuDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfChannelMenuEntity = new EntityInsertAdapter<ChannelMenuEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes an insert that hits a uniqueness conflict delete the old row and write
        // the new one, instead of failing.
        return "INSERT OR REPLACE INTO `channel_menu` (`clientId`,`channelKey`,`koName`,`jpName`,`enName`,`zhcnName`,`zhtwName`,`viName`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ChannelMenuEntity entity) {
        // Parameter indexes are 1-based and follow the column order in createQuery. A null field
        // is bound as SQL NULL rather than passed to bindText. Reordering either the query or
        // these blocks would write values into the wrong columns.
        if (entity.getClientId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getClientId());
        }
        if (entity.getChannelKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getChannelKey());
        }
        if (entity.getKoName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getKoName());
        }
        if (entity.getJpName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getJpName());
        }
        if (entity.getEnName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getEnName());
        }
        if (entity.getZhcnName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getZhcnName());
        }
        if (entity.getZhtwName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getZhtwName());
        }
        if (entity.getViName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getViName());
        }
      }
    };
    this.__deleteAdapterOfChannelMenuEntity = new EntityDeleteOrUpdateAdapter<ChannelMenuEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched only by clientId. An entity with a null clientId binds NULL, and since
        // NULL = NULL is not true in SQL, such a delete removes nothing.
        return "DELETE FROM `channel_menu` WHERE `clientId` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ChannelMenuEntity entity) {
        if (entity.getClientId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getClientId());
        }
      }
    };
    this.__updateAdapterOfChannelMenuEntity = new EntityDeleteOrUpdateAdapter<ChannelMenuEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and raise an error rather than
        // skip the row. Inside the write transaction, that error ends the whole call.
        return "UPDATE OR ABORT `channel_menu` SET `clientId` = ?,`channelKey` = ?,`koName` = ?,`jpName` = ?,`enName` = ?,`zhcnName` = ?,`zhtwName` = ?,`viName` = ? WHERE `clientId` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ChannelMenuEntity entity) {
        if (entity.getClientId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getClientId());
        }
        if (entity.getChannelKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getChannelKey());
        }
        if (entity.getKoName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getKoName());
        }
        if (entity.getJpName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getJpName());
        }
        if (entity.getEnName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getEnName());
        }
        if (entity.getZhcnName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getZhcnName());
        }
        if (entity.getZhtwName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getZhtwName());
        }
        if (entity.getViName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getViName());
        }
        // Index 9 is the WHERE value, taken from the same entity as index 1, so an update can
        // never change a row's clientId. An entity with clientId "c1" only rewrites the row
        // already holding "c1", and changes nothing if no such row exists.
        if (entity.getClientId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getClientId());
        }
      }
    };
  }

  // No type converters are needed because every mapped column is bound and read as plain text.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final ChannelMenuEntity menu, final Continuation<? super Long> $completion) {
    // The arguments false and true ask for a writable connection inside a transaction. The
    // returned Object is the suspending result, which the caller receives as the row id.
    return DBUtil.performSuspending(__db, false, true, _connection -> {
      // insertAndReturnId yields the SQLite row id of the written row as a Long.
      return __insertAdapterOfChannelMenuEntity.insertAndReturnId(_connection, menu);
    }, $completion);
  }

  @Override
  public Object inserts(final List<? extends ChannelMenuEntity> menus,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
      // Every entity in the list is written inside the one transaction, so a failure partway
      // through stores none of them. An empty list writes nothing.
      __insertAdapterOfChannelMenuEntity.insert(_connection, menus);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object delete(final ChannelMenuEntity menu, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
      // The affected-row count from handle is dropped here, so the caller cannot tell whether any
      // row matched.
      __deleteAdapterOfChannelMenuEntity.handle(_connection, menu);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deletes(final List<? extends ChannelMenuEntity> menus,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
      // handleMultiple runs the delete once per entity within the single transaction, each matched
      // by its own clientId.
      __deleteAdapterOfChannelMenuEntity.handleMultiple(_connection, menus);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object update(final ChannelMenuEntity menu, final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
      // handle returns the number of rows changed. This is 0 when no row has the entity's
      // clientId.
      int _result = __updateAdapterOfChannelMenuEntity.handle(_connection, menu);
      return _result;
    }, $completion);
  }

  @Override
  public Object updates(final List<? extends ChannelMenuEntity> menus,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
      // Unlike update, no counts are returned. An ABORT on any entity ends the whole call with an
      // error.
      __updateAdapterOfChannelMenuEntity.handleMultiple(_connection, menus);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object selectChannelMenus(final Continuation<? super List<ChannelMenuEntity>> $completion) {
    // There is no ORDER BY, so the order of the list is whatever SQLite returns and should not be
    // relied on.
    final String _sql = "SELECT * FROM channel_menu";
    // The arguments true and false select a read-only connection without an explicit transaction,
    // since this lambda only reads.
    return DBUtil.performSuspending(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are resolved by name once, before the row loop, so the column order of
        // SELECT * does not matter. A missing column throws before any row is read.
        final int _columnIndexOfClientId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "clientId");
        final int _columnIndexOfChannelKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channelKey");
        final int _columnIndexOfKoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "koName");
        final int _columnIndexOfJpName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jpName");
        final int _columnIndexOfEnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enName");
        final int _columnIndexOfZhcnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zhcnName");
        final int _columnIndexOfZhtwName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zhtwName");
        final int _columnIndexOfViName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viName");
        final List<ChannelMenuEntity> _result = new ArrayList<ChannelMenuEntity>();
        // step returns false after the last row. An empty table therefore yields an empty list,
        // never null.
        while (_stmt.step()) {
          final ChannelMenuEntity _item;
          final String _tmpClientId;
          if (_stmt.isNull(_columnIndexOfClientId)) {
            _tmpClientId = null;
          } else {
            _tmpClientId = _stmt.getText(_columnIndexOfClientId);
          }
          final String _tmpChannelKey;
          if (_stmt.isNull(_columnIndexOfChannelKey)) {
            _tmpChannelKey = null;
          } else {
            _tmpChannelKey = _stmt.getText(_columnIndexOfChannelKey);
          }
          final String _tmpKoName;
          if (_stmt.isNull(_columnIndexOfKoName)) {
            _tmpKoName = null;
          } else {
            _tmpKoName = _stmt.getText(_columnIndexOfKoName);
          }
          final String _tmpJpName;
          if (_stmt.isNull(_columnIndexOfJpName)) {
            _tmpJpName = null;
          } else {
            _tmpJpName = _stmt.getText(_columnIndexOfJpName);
          }
          final String _tmpEnName;
          if (_stmt.isNull(_columnIndexOfEnName)) {
            _tmpEnName = null;
          } else {
            _tmpEnName = _stmt.getText(_columnIndexOfEnName);
          }
          final String _tmpZhcnName;
          if (_stmt.isNull(_columnIndexOfZhcnName)) {
            _tmpZhcnName = null;
          } else {
            _tmpZhcnName = _stmt.getText(_columnIndexOfZhcnName);
          }
          final String _tmpZhtwName;
          if (_stmt.isNull(_columnIndexOfZhtwName)) {
            _tmpZhtwName = null;
          } else {
            _tmpZhtwName = _stmt.getText(_columnIndexOfZhtwName);
          }
          final String _tmpViName;
          if (_stmt.isNull(_columnIndexOfViName)) {
            _tmpViName = null;
          } else {
            _tmpViName = _stmt.getText(_columnIndexOfViName);
          }
          // The constructor arguments follow the same column order as the insert binding, with
          // nulls kept as read.
          _item = new ChannelMenuEntity(_tmpClientId,_tmpChannelKey,_tmpKoName,_tmpJpName,_tmpEnName,_tmpZhcnName,_tmpZhtwName,_tmpViName);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when reading a row throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteAllChannelMenu(final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
      // Removes every row in one statement inside a transaction.
      final String _sql = "DELETE FROM channel_menu";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the DELETE, which returns no rows to iterate.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object countChannelMenu(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM channel_menu";
    return DBUtil.performSuspending(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // COUNT(*) produces one row, so the value is the table size, and 0 for an empty table.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            // SQLite reports the count as a 64-bit integer, which is narrowed here to the Integer
            // the caller expects.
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
    }, $completion);
  }
}
