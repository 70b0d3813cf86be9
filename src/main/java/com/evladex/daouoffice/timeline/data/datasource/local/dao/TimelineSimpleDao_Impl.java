/*
 * Stores and reads TimelineSimple rows in the timeline_simple table, matched by userId. The
 * constructor builds three adapters once, and each holds the SQL for insert-or-replace, delete by
 * userId or update by userId, plus the code that binds an entity's fields to the placeholders.
 * Each suspending public method passes a connection-taking helper to DBUtil.performSuspending,
 * which runs it on the RoomDatabase and resumes the caller's continuation with the helper's
 * result. findByUserId instead returns LiveData that is re-queried when timeline_simple changes.
 */
package com.evladex.daouoffice.timeline.data.datasource.local.dao;

import kotlin.Unit;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import com.evladex.daouoffice.timeline.data.datasource.local.entity.TimelineSimple;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class TimelineSimpleDao_Impl implements TimelineSimpleDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE deletes any existing row that clashes on a unique or primary key before
   * inserting, so inserting an entity whose row already exists overwrites it instead of failing.
   */
  private final EntityInsertAdapter<TimelineSimple> __insertAdapterOfTimelineSimple;

  private final EntityDeleteOrUpdateAdapter<TimelineSimple> __deleteAdapterOfTimelineSimple;

  private final EntityDeleteOrUpdateAdapter<TimelineSimple> __updateAdapterOfTimelineSimple;

  public TimelineSimpleDao_Impl(@NonNull final RoomDatabase db) {
    this.__db = db;
    this.__insertAdapterOfTimelineSimple = new EntityInsertAdapter<TimelineSimple>() {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `timeline_simple` (`userId`,`message`,`status`,`duration`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TimelineSimple entity) {
        // userId is a primitive long and is always bound. message, status and duration are
        // nullable strings, so each is bound as SQL NULL when absent rather than passed to
        // bindText.
        statement.bindLong(1, entity.getUserId());
        if (entity.getMessage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getMessage());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getStatus());
        }
        if (entity.getDuration() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDuration());
        }
      }
    };
    this.__deleteAdapterOfTimelineSimple = new EntityDeleteOrUpdateAdapter<TimelineSimple>() {
      @Override
      @NonNull
      public String createQuery() {
        // Only userId identifies the row, so the entity's other fields have no effect on which row
        // is deleted.
        return "DELETE FROM `timeline_simple` WHERE `userId` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TimelineSimple entity) {
        statement.bindLong(1, entity.getUserId());
      }
    };
    this.__updateAdapterOfTimelineSimple = new EntityDeleteOrUpdateAdapter<TimelineSimple>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement. A row with no matching userId
        // is left alone and counts as zero rows changed.
        return "UPDATE OR ABORT `timeline_simple` SET `userId` = ?,`message` = ?,`status` = ?,`duration` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TimelineSimple entity) {
        statement.bindLong(1, entity.getUserId());
        if (entity.getMessage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getMessage());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getStatus());
        }
        if (entity.getDuration() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDuration());
        }
        // The same userId fills both SET slot 1 and WHERE slot 5, so a row is found by its own id
        // and its userId is rewritten to the same value.
        statement.bindLong(5, entity.getUserId());
      }
    };
  }

  /**
   * No type converters are needed because every column maps directly to a long or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public Object insert(final TimelineSimple simple, final Continuation<? super Long> $completion)
      {
    // The flags passed are read-only false and in-transaction true, so every write below runs
    // inside a transaction.
    return DBUtil.performSuspending(__db, false, true, _connection -> insertWith(simple, _connection), $completion);
  }

  @Override
  public Object inserts(final List<? extends TimelineSimple> simple,
      final Continuation<? super Unit> $completion) {
    // The whole list is written inside one transaction, so an exception partway through rolls back
    // the rows already inserted from that list.
    return DBUtil.performSuspending(__db, false, true, _connection -> insertsWith(simple, _connection), $completion);
  }

  @Override
  public Object delete(final TimelineSimple simple, final Continuation<? super Unit> $completion)
      {
    return DBUtil.performSuspending(__db, false, true, _connection -> deleteWith(simple, _connection), $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> deleteAllWith(_connection), $completion);
  }

  @Override
  public Object deletes(final List<? extends TimelineSimple> simple,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> deletesWith(simple, _connection), $completion);
  }

  @Override
  public Object update(final TimelineSimple simple, final Continuation<? super Integer> $completion)
      {
    // Resolves to the number of rows changed, for example 0 when no row has the entity's userId
    // and 1 when one does.
    return DBUtil.performSuspending(__db, false, true, _connection -> updateWith(simple, _connection), $completion);
  }

  @Override
  public Object updates(final List<? extends TimelineSimple> simple,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, _connection -> updatesWith(simple, _connection), $completion);
  }

  @Override
  public LiveData<TimelineSimple> findByUserId(final long userId) {
    final InvalidationTracker invalidationTracker = __db.getInvalidationTracker();
    final String[] tableNames = {"timeline_simple"};
    // The query runs against the timeline_simple table, and the LiveData re-runs it whenever that
    // table is invalidated by a write. The false flag means the query runs outside a transaction.
    return invalidationTracker.createLiveData(tableNames, false,
        _connection -> findByUserIdWith(userId, _connection));
  }

  @Override
  public Object selectAll(final Continuation<? super List<TimelineSimple>> $completion) {
    // This read is flagged read-only and runs without a transaction, in contrast to the write
    // methods above.
    return DBUtil.performSuspending(__db, true, false, _connection -> querySelectAll(_connection), $completion);
  }

  private Long insertWith(TimelineSimple simple, final SQLiteConnection _connection) {
    // The returned value is the rowid of the newly inserted row, which is also the new row's rowid
    // when REPLACE removed an old one.
    final Long _result = __insertAdapterOfTimelineSimple.insertAndReturnId(_connection, simple);
    return _result;
  }

  private Unit insertsWith(List<? extends TimelineSimple> simple,
      final SQLiteConnection _connection) {
    __insertAdapterOfTimelineSimple.insert(_connection, simple);
    return Unit.INSTANCE;
  }

  private Unit deleteWith(TimelineSimple simple, final SQLiteConnection _connection) {
    __deleteAdapterOfTimelineSimple.handle(_connection, simple);
    return Unit.INSTANCE;
  }

  private static Unit deleteAllWith(final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM timeline_simple";
    // The statement returns no rows, so a single step executes it. The finally block closes the
    // statement even when step throws.
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }

  private Unit deletesWith(List<? extends TimelineSimple> simple, final SQLiteConnection _connection) {
    // handleMultiple re-binds and runs the delete once per entity. Entities whose userId matches
    // no row simply delete nothing.
    __deleteAdapterOfTimelineSimple.handleMultiple(_connection, simple);
    return Unit.INSTANCE;
  }

  private Integer updateWith(TimelineSimple simple, final SQLiteConnection _connection) {
    final Integer _total = __updateAdapterOfTimelineSimple.handle(_connection, simple);
    return _total;
  }

  private Unit updatesWith(List<? extends TimelineSimple> simple, final SQLiteConnection _connection) {
    // Unlike update, this discards the per-entity change counts and reports only completion.
    __updateAdapterOfTimelineSimple.handleMultiple(_connection, simple);
    return Unit.INSTANCE;
  }

  /**
   * This method is static and takes only the id and a connection, so the LiveData lambda can call
   * it on each refresh without other state.
   */
  public static TimelineSimple findByUserIdWith(long userId,
      final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM timeline_simple where userId=?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userId);
      // Columns are looked up by name once before stepping, so their order in the table does not
      // matter. A missing column throws instead of reading the wrong slot.
      final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
      final int _columnIndexOfMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "message");
      final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
      final TimelineSimple _result;
      // Only the first matching row is read. When no row matches, step returns false and the
      // result is null, which the LiveData then emits.
      if (_stmt.step()) {
        final long _tmpUserId;
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId);
        final String _tmpMessage;
        if (_stmt.isNull(_columnIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _stmt.getText(_columnIndexOfMessage);
        }
        final String _tmpStatus;
        if (_stmt.isNull(_columnIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _stmt.getText(_columnIndexOfStatus);
        }
        final String _tmpDuration;
        if (_stmt.isNull(_columnIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _stmt.getText(_columnIndexOfDuration);
        }
        _result = new TimelineSimple(_tmpUserId,_tmpMessage,_tmpStatus,_tmpDuration);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * An empty table yields an empty list, never null.
   */
  private static List<TimelineSimple> querySelectAll(final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM timeline_simple";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
      final int _columnIndexOfMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "message");
      final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
      final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
      final List<TimelineSimple> _result = new ArrayList<TimelineSimple>();
      // Each step advances to the next row and returns false after the last one, which ends the
      // loop with every row added in the order SQLite returns them.
      while (_stmt.step()) {
        final TimelineSimple _item;
        final long _tmpUserId;
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId);
        final String _tmpMessage;
        if (_stmt.isNull(_columnIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _stmt.getText(_columnIndexOfMessage);
        }
        final String _tmpStatus;
        if (_stmt.isNull(_columnIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _stmt.getText(_columnIndexOfStatus);
        }
        final String _tmpDuration;
        if (_stmt.isNull(_columnIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _stmt.getText(_columnIndexOfDuration);
        }
        _item = new TimelineSimple(_tmpUserId,_tmpMessage,_tmpStatus,_tmpDuration);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }
}
