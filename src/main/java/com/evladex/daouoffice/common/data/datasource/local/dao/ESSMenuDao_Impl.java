/*
 * Room data-access implementation for the ess_menu table. Its rows hold an id, an app name, Korean
 * and English names, a url, an integer seq and an updatedAt text. Rows are identified by the pair
 * of id and appName: the delete and update adapters built in the constructor both match on both
 * columns, while the insert replaces on conflict. All methods run through DBUtil.performSuspending
 * on the shared RoomDatabase, with writes in a transaction and reads on a read-only connection.
 * selectEssMenus returns rows sorted by seq. Only seq is bound and read without a null check;
 * every other column carries null as SQL NULL.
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

import com.evladex.daouoffice.common.data.datasource.local.entity.ESSMenuEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ESSMenuDao_Impl implements ESSMenuDao {
  // Database handle used by every method to obtain the connection its lambda runs on.
  private final RoomDatabase __db;

  // Shared by insert and inserts, so both write the same seven columns in the same parameter
  // order.
  private final EntityInsertAdapter<ESSMenuEntity> __insertAdapterOfESSMenuEntity;

  // Binds only id and appName, the two columns the delete matches on.
  private final EntityDeleteOrUpdateAdapter<ESSMenuEntity> __deleteAdapterOfESSMenuEntity;

  // Binds seven new values plus id and appName again, nine parameters in total.
  private final EntityDeleteOrUpdateAdapter<ESSMenuEntity> __updateAdapterOfESSMenuEntity;

  public ESSMenuDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfESSMenuEntity = new EntityInsertAdapter<ESSMenuEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE turns a uniqueness conflict into a delete of the old row followed by the new
        // insert, instead of an error.
        return "INSERT OR REPLACE INTO `ess_menu` (`id`,`appName`,`koName`,`enName`,`url`,`seq`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ESSMenuEntity entity) {
        // Parameter positions are 1-based and must follow the column list above. Nullable text
        // fields are bound as SQL NULL when absent.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getAppName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getAppName());
        }
        if (entity.getKoName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getKoName());
        }
        if (entity.getEnName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getEnName());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getUrl());
        }
        // seq is bound with bindLong and has no null branch. For example, an entity with seq 3
        // writes the integer 3 at parameter 6, not text.
        statement.bindLong(6, entity.getSeq());
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getUpdatedAt());
        }
      }
    };
    this.__deleteAdapterOfESSMenuEntity = new EntityDeleteOrUpdateAdapter<ESSMenuEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // Both id and appName must match, so two rows sharing an id under different app names are
        // deleted separately. If either field is null, the comparison with NULL is never true and
        // nothing is deleted.
        return "DELETE FROM `ess_menu` WHERE `id` = ? AND `appName` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ESSMenuEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getAppName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getAppName());
        }
      }
    };
    this.__updateAdapterOfESSMenuEntity = new EntityDeleteOrUpdateAdapter<ESSMenuEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT raises an error on a constraint violation instead of skipping the row. The
        // surrounding write transaction then ends the call with that error.
        return "UPDATE OR ABORT `ess_menu` SET `id` = ?,`appName` = ?,`koName` = ?,`enName` = ?,`url` = ?,`seq` = ?,`updatedAt` = ? WHERE `id` = ? AND `appName` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ESSMenuEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getAppName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getAppName());
        }
        if (entity.getKoName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getKoName());
        }
        if (entity.getEnName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getEnName());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getUrl());
        }
        statement.bindLong(6, entity.getSeq());
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getUpdatedAt());
        }
        // Parameters 8 and 9 repeat id and appName for the WHERE clause, so an update cannot move
        // a row to a new key. An entity with id "m1" and appName "mail" only rewrites the row
        // already keyed by that pair.
        if (entity.getId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getId());
        }
        if (entity.getAppName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getAppName());
        }
      }
    };
  }

  // No type converters are needed: the columns are text apart from seq, which is a plain integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final ESSMenuEntity menu, final Continuation<? super Long> $completion) {
    // The arguments false and true request a writable connection wrapped in a transaction; the
    // Long row id is delivered through the Continuation.
    return DBUtil.performSuspending(__db, false, true, _connection -> {
      return __insertAdapterOfESSMenuEntity.insertAndReturnId(_connection, menu);
    }, $completion);
  }

  @Override
  public Object inserts(final List<? extends ESSMenuEntity> menus, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
      // The whole list is inserted in one transaction, so either all entities land or, on an
      // error, none do.
      __insertAdapterOfESSMenuEntity.insert(_connection, menus);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object delete(final ESSMenuEntity menu, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
      // The changed-row count is discarded, so a delete that matched nothing looks the same as one
      // that succeeded.
      __deleteAdapterOfESSMenuEntity.handle(_connection, menu);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deletes(final List<? extends ESSMenuEntity> menus, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
      // Each entity is deleted by its own id and appName pair, all within one transaction.
      __deleteAdapterOfESSMenuEntity.handleMultiple(_connection, menus);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object update(final ESSMenuEntity menu, final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
      // The result is the number of rows rewritten, 0 when no row holds the entity's id and
      // appName.
      int _result = __updateAdapterOfESSMenuEntity.handle(_connection, menu);
      return _result;
    }, $completion);
  }

  @Override
  public Object updates(final List<? extends ESSMenuEntity> menus, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
      // Per-entity counts are not reported; any ABORT fails the whole batch.
      __updateAdapterOfESSMenuEntity.handleMultiple(_connection, menus);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object selectEssMenus(final Continuation<? super List<ESSMenuEntity>> $completion) {
    // ORDER BY seq sorts ascending. Rows with equal seq come back in an order SQL leaves
    // unspecified.
    final String _sql = "SELECT * FROM ess_menu ORDER BY seq";
    // The arguments true and false give a read-only connection with no explicit transaction, since
    // nothing is written.
    return DBUtil.performSuspending(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indexes are looked up by name before stepping, so each row read is positional and fast.
        // A column absent from the table throws here.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appName");
        final int _columnIndexOfKoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "koName");
        final int _columnIndexOfEnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enName");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
        final List<ESSMenuEntity> _result = new ArrayList<ESSMenuEntity>();
        // The loop ends when step returns false, so an empty table yields an empty list.
        while (_stmt.step()) {
          final ESSMenuEntity _item;
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          final String _tmpKoName;
          if (_stmt.isNull(_columnIndexOfKoName)) {
            _tmpKoName = null;
          } else {
            _tmpKoName = _stmt.getText(_columnIndexOfKoName);
          }
          final String _tmpEnName;
          if (_stmt.isNull(_columnIndexOfEnName)) {
            _tmpEnName = null;
          } else {
            _tmpEnName = _stmt.getText(_columnIndexOfEnName);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final int _tmpSeq;
          // Read without isNull, unlike the text columns, to match the null-free write path. The
          // long value is narrowed to the int the entity takes.
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpUpdatedAt;
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt);
          }
          // The constructor arguments follow the table's column order: id, appName, koName,
          // enName, url, seq, updatedAt.
          _item = new ESSMenuEntity(_tmpId,_tmpAppName,_tmpKoName,_tmpEnName,_tmpUrl,_tmpSeq,_tmpUpdatedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The finally block closes the statement whether the mapping finishes or throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteAllMenu(final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> {
      // Clears the table inside a write transaction.
      final String _sql = "DELETE FROM ess_menu";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step executes the DELETE, since it produces no result rows.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object countESSMenu(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM ess_menu";
    return DBUtil.performSuspending(__db, true, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // COUNT(*) always yields one row, giving the table size, with 0 when ess_menu is empty.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            // The 64-bit count is narrowed to int for the Integer result.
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
