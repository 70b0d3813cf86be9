/*
 * Stores and reads menu rows in the SQLite table menu through Room; writes find a row by its id,
 * serverHost and appName columns. Each interface method hands a lambda to
 * DBUtil.performSuspending, which supplies a connection and completes the coroutine with the
 * lambda's result; writes run inside a transaction and reads do not. Writes go through three
 * adapters built once in the constructor, and these own both the SQL text and the binding of a
 * Menu's 18 fields to placeholders. Queries written as raw SQL prepare their own statement, bind
 * their arguments, and map each row column by column back into a Menu. They close the statement in
 * a finally block and send any failure through rethrowUnchecked.
 */
package com.evladex.daouoffice.common.data.datasource.local.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.evladex.daouoffice.common.data.datasource.local.entity.Menu;

import kotlin.Unit;
import kotlin.coroutines.Continuation;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All state lives in the four final fields set by the constructor, and no method changes them
 * afterwards, so calls share only the database and the fixed adapters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MenuDao_Impl implements MenuDao {
  // Every method runs against this database. performSuspending takes its connections from it, so
  // this class never opens or closes a connection itself.
  private final RoomDatabase __db;

  // Builds the insert-or-replace statement for one or many Menus. Only insert and inserts use it.
  private final EntityInsertAdapter<Menu> __insertAdapterOfMenu;

  // Matches rows on id, serverHost and appName. Only delete and deletes use it.
  private final EntityDeleteOrUpdateAdapter<Menu> __deleteAdapterOfMenu;

  // Rewrites every column of the row matched on the same three columns. Only update and updates
  // use it.
  private final EntityDeleteOrUpdateAdapter<Menu> __updateAdapterOfMenu;

  // The query texts and bind orders are fixed here. Adding a column to Menu means changing every
  // column list, every bind sequence and every row mapping below together, or the placeholders and
  // values will fall out of step.
  public MenuDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Room prepares the text from createQuery and calls bind for each entity written, so bind must
    // set all 18 placeholders every time.
    this.__insertAdapterOfMenu = new EntityInsertAdapter<Menu>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means that a row conflicting on a unique or primary key is removed and the
        // new row is written. Inserting the same Menu twice therefore leaves one row holding the
        // later values instead of failing.
        return "INSERT OR REPLACE INTO `menu` (`serverHost`,`id`,`appName`,`koName`,`jpName`,`enName`,`zhcnName`,`zhtwName`,`viName`,`name`,`url`,`mobileLocation`,`systemMenu`,`seq`,`updatedAt`,`isPick`,`menuSeq`,`pickSeq`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final Menu entity) {
        if (entity.getServerHost() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getServerHost());
        }
        // id is a primitive long, so it is bound directly with no null branch.
        statement.bindLong(2, entity.getId());
        if (entity.getAppName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getAppName());
        }
        if (entity.getKoName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getKoName());
        }
        if (entity.getJpName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getJpName());
        }
        if (entity.getEnName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getEnName());
        }
        if (entity.getZhcnName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getZhcnName());
        }
        if (entity.getZhtwName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getZhtwName());
        }
        if (entity.getViName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getViName());
        }
        if (entity.getName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getName());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getUrl());
        }
        if (entity.getMobileLocation() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getMobileLocation());
        }
        // Booleans are stored as integers, with true as 1 and false as 0. The reads turn them back
        // with != 0, and selectPickedMenuByHost filters on isPick=1, which relies on this exact
        // encoding.
        final int _tmp = entity.getSystemMenu() ? 1 : 0;
        statement.bindLong(13, _tmp);
        // seq is a primitive int and is bound directly. menuSeq and pickSeq below are nullable
        // Integers and may be stored as NULL.
        statement.bindLong(14, entity.getSeq());
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getUpdatedAt());
        }
        final int _tmp_1 = entity.isPick() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        // menuSeq is unboxed only in the else branch, so a null Integer goes to bindNull and never
        // raises a NullPointerException here.
        if (entity.getMenuSeq() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getMenuSeq());
        }
        if (entity.getPickSeq() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getPickSeq());
        }
      }
    };
    // Delete adapter: bind fills only the three placeholders of the WHERE clause.
    this.__deleteAdapterOfMenu = new EntityDeleteOrUpdateAdapter<Menu>() {
      @Override
      @NonNull
      public String createQuery() {
        // A row is deleted only when all three columns equal the entity's values. In SQL, = NULL
        // is never true, so a Menu whose serverHost or appName is null matches no row and the
        // delete removes nothing.
        return "DELETE FROM `menu` WHERE `id` = ? AND `serverHost` = ? AND `appName` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final Menu entity) {
        // The bind order follows the WHERE clause (id, then serverHost, then appName), not the
        // column order of the insert.
        statement.bindLong(1, entity.getId());
        if (entity.getServerHost() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getServerHost());
        }
        if (entity.getAppName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getAppName());
        }
      }
    };
    // Update adapter: a single statement both sets the full row and selects it by its three key
    // columns.
    this.__updateAdapterOfMenu = new EntityDeleteOrUpdateAdapter<Menu>() {
      @Override
      @NonNull
      public String createQuery() {
        // There are 21 placeholders: 1 to 18 set every column, and 19 to 21 feed the WHERE clause.
        // OR ABORT means a constraint violation stops this statement, undoes its changes and
        // passes the error to the caller.
        return "UPDATE OR ABORT `menu` SET `serverHost` = ?,`id` = ?,`appName` = ?,`koName` = ?,`jpName` = ?,`enName` = ?,`zhcnName` = ?,`zhtwName` = ?,`viName` = ?,`name` = ?,`url` = ?,`mobileLocation` = ?,`systemMenu` = ?,`seq` = ?,`updatedAt` = ?,`isPick` = ?,`menuSeq` = ?,`pickSeq` = ? WHERE `id` = ? AND `serverHost` = ? AND `appName` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final Menu entity) {
        // The SET part binds exactly as the insert adapter does, so keep the two in step whenever
        // a column changes.
        if (entity.getServerHost() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getServerHost());
        }
        statement.bindLong(2, entity.getId());
        if (entity.getAppName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getAppName());
        }
        if (entity.getKoName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getKoName());
        }
        if (entity.getJpName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getJpName());
        }
        if (entity.getEnName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getEnName());
        }
        if (entity.getZhcnName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getZhcnName());
        }
        if (entity.getZhtwName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getZhtwName());
        }
        if (entity.getViName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getViName());
        }
        if (entity.getName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getName());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getUrl());
        }
        if (entity.getMobileLocation() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getMobileLocation());
        }
        final int _tmp = entity.getSystemMenu() ? 1 : 0;
        statement.bindLong(13, _tmp);
        statement.bindLong(14, entity.getSeq());
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getUpdatedAt());
        }
        final int _tmp_1 = entity.isPick() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        if (entity.getMenuSeq() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getMenuSeq());
        }
        if (entity.getPickSeq() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getPickSeq());
        }
        // The key is bound a second time from the same entity. For a Menu with id 7, host h and
        // appName a, the row (7, h, a) is rewritten in full and its key columns receive the values
        // they already had.
        statement.bindLong(19, entity.getId());
        // As with delete, a null serverHost or appName matches no row, so nothing is updated and
        // the count is 0.
        if (entity.getServerHost() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getServerHost());
        }
        if (entity.getAppName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getAppName());
        }
      }
    };
  }

  // Writes every Menu in the list inside one transaction. If one write fails, the exception rolls
  // back the writes already made in the same call.
  @Override
  public Object inserts(final List<? extends Menu> menu, final Continuation<? super Unit> $completion) {
    // Every write in this class calls performSuspending with false, true and every read with true, false. A
    // new method should follow the same pairing as its kind.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> insertsInTransaction(menu, _connection), $completion);
  }

  // Runs on the connection that performSuspending provides. It returns Unit.INSTANCE as the
  // coroutine's result because the interface method yields no value.
  private Unit insertsInTransaction(final List<? extends Menu> menu, final SQLiteConnection _connection) {
    __insertAdapterOfMenu.insert(_connection, menu);
    return Unit.INSTANCE;
  }

  // Completes with the host's rows ordered by menuSeq. The flags true, false mark the call
  // read-only and outside a transaction.
  @Override
  public Object selectSlideMenuByHost(final String serverHost,
      final Continuation<? super List<Menu>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> runSelectSlideMenuByHost(serverHost, _connection), $completion);
  }

  // In ascending order SQLite sorts NULL before any number, so rows with a null menuSeq come
  // first. Rows that share a menuSeq have no fixed order among themselves.
  private static List<Menu> runSelectSlideMenuByHost(String serverHost, SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM menu WHERE serverHost=? ORDER BY menuSeq";
    try {
      // The inner finally closes the statement whether binding, column lookup or stepping returns
      // normally or throws.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null host is bound as NULL, and serverHost=NULL is never true, so a null host yields
        // an empty list rather than an error.
        if (serverHost == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, serverHost);
        }
        // Column positions are looked up by name once, before the loop, rather than for every row.
        // Each lookup throws if the result has no column of that name.
        final int _columnIndexOfServerHost = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverHost");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appName");
        final int _columnIndexOfKoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "koName");
        final int _columnIndexOfJpName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jpName");
        final int _columnIndexOfEnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enName");
        final int _columnIndexOfZhcnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zhcnName");
        final int _columnIndexOfZhtwName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zhtwName");
        final int _columnIndexOfViName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viName");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfMobileLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobileLocation");
        final int _columnIndexOfSystemMenu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemMenu");
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
        final int _columnIndexOfIsPick = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPick");
        final int _columnIndexOfMenuSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "menuSeq");
        final int _columnIndexOfPickSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pickSeq");
        // A result with no rows leaves this list empty, so this method returns an empty list
        // rather than null.
        final List<Menu> _result = new ArrayList<Menu>();
        // step() returns true while a row is available and false after the last one, which ends
        // the loop.
        while (_stmt.step()) {
          final String _tmpServerHost;
          if (_stmt.isNull(_columnIndexOfServerHost)) {
            _tmpServerHost = null;
          } else {
            _tmpServerHost = _stmt.getText(_columnIndexOfServerHost);
          }
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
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
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpMobileLocation;
          if (_stmt.isNull(_columnIndexOfMobileLocation)) {
            _tmpMobileLocation = null;
          } else {
            _tmpMobileLocation = _stmt.getText(_columnIndexOfMobileLocation);
          }
          final boolean _tmpSystemMenu;
          final int _tmp;
          // The stored integer is read as a long and cast to int before the != 0 test, so a stored
          // 1 gives true and a stored 0 gives false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfSystemMenu));
          _tmpSystemMenu = _tmp != 0;
          final int _tmpSeq;
          // seq has no null check. The long is narrowed to int, which keeps only the low 32 bits,
          // so a stored 4294967297 would read as 1.
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpUpdatedAt;
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt);
          }
          final boolean _tmpIsPick;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsPick));
          _tmpIsPick = _tmp_1 != 0;
          final Integer _tmpMenuSeq;
          // Nullable integers check isNull first because getLong returns a primitive and cannot
          // report NULL. A NULL menuSeq therefore becomes a null Integer instead of a number.
          if (_stmt.isNull(_columnIndexOfMenuSeq)) {
            _tmpMenuSeq = null;
          } else {
            final long _tmp_2;
            _tmp_2 = _stmt.getLong(_columnIndexOfMenuSeq);
            _tmpMenuSeq = (int) _tmp_2;
          }
          final Integer _tmpPickSeq;
          if (_stmt.isNull(_columnIndexOfPickSeq)) {
            _tmpPickSeq = null;
          } else {
            final long _tmp_3;
            _tmp_3 = _stmt.getLong(_columnIndexOfPickSeq);
            _tmpPickSeq = (int) _tmp_3;
          }
          // Constructor arguments follow the table's column order. Swapping two arguments of the
          // same type, such as two of the name columns, would still compile but would put values
          // in the wrong fields.
          _result.add(new Menu(_tmpServerHost,_tmpId,_tmpAppName,_tmpKoName,_tmpJpName,_tmpEnName,_tmpZhcnName,_tmpZhtwName,_tmpViName,_tmpName,_tmpUrl,_tmpMobileLocation,_tmpSystemMenu,_tmpSeq,_tmpUpdatedAt,_tmpIsPick,_tmpMenuSeq,_tmpPickSeq));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    } catch (Throwable thr) {
      // Any Throwable ends up here and leaves through rethrowUnchecked unchanged. That includes
      // checked exceptions from prepare or step and errors from close in the finally block.
      throw rethrowUnchecked(thr);
    }
  }

  // Maps rows exactly as runSelectSlideMenuByHost does, but orders them by seq. This class always
  // writes seq as a number, so only rows with equal seq values lack a fixed order.
  private static List<Menu> runSelectMenuByHost(String serverHost, SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM menu WHERE serverHost=? ORDER BY seq";
    try {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // As in the other host queries, a null host matches no row and gives an empty list.
        if (serverHost == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, serverHost);
        }
        final int _columnIndexOfServerHost = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverHost");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appName");
        final int _columnIndexOfKoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "koName");
        final int _columnIndexOfJpName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jpName");
        final int _columnIndexOfEnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enName");
        final int _columnIndexOfZhcnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zhcnName");
        final int _columnIndexOfZhtwName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zhtwName");
        final int _columnIndexOfViName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viName");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfMobileLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobileLocation");
        final int _columnIndexOfSystemMenu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemMenu");
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
        final int _columnIndexOfIsPick = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPick");
        final int _columnIndexOfMenuSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "menuSeq");
        final int _columnIndexOfPickSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pickSeq");
        // Holds one fresh Menu per row, in the order the query returns them.
        final List<Menu> _result = new ArrayList<Menu>();
        while (_stmt.step()) {
          final String _tmpServerHost;
          if (_stmt.isNull(_columnIndexOfServerHost)) {
            _tmpServerHost = null;
          } else {
            _tmpServerHost = _stmt.getText(_columnIndexOfServerHost);
          }
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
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
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpMobileLocation;
          if (_stmt.isNull(_columnIndexOfMobileLocation)) {
            _tmpMobileLocation = null;
          } else {
            _tmpMobileLocation = _stmt.getText(_columnIndexOfMobileLocation);
          }
          final boolean _tmpSystemMenu;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSystemMenu));
          _tmpSystemMenu = _tmp != 0;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpUpdatedAt;
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt);
          }
          final boolean _tmpIsPick;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsPick));
          _tmpIsPick = _tmp_1 != 0;
          final Integer _tmpMenuSeq;
          if (_stmt.isNull(_columnIndexOfMenuSeq)) {
            _tmpMenuSeq = null;
          } else {
            final long _tmp_2;
            _tmp_2 = _stmt.getLong(_columnIndexOfMenuSeq);
            _tmpMenuSeq = (int) _tmp_2;
          }
          final Integer _tmpPickSeq;
          if (_stmt.isNull(_columnIndexOfPickSeq)) {
            _tmpPickSeq = null;
          } else {
            final long _tmp_3;
            _tmp_3 = _stmt.getLong(_columnIndexOfPickSeq);
            _tmpPickSeq = (int) _tmp_3;
          }
          _result.add(new Menu(_tmpServerHost,_tmpId,_tmpAppName,_tmpKoName,_tmpJpName,_tmpEnName,_tmpZhcnName,_tmpZhtwName,_tmpViName,_tmpName,_tmpUrl,_tmpMobileLocation,_tmpSystemMenu,_tmpSeq,_tmpUpdatedAt,_tmpIsPick,_tmpMenuSeq,_tmpPickSeq));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    } catch (Throwable thr) {
      throw rethrowUnchecked(thr);
    }
  }

  // Deletes the row matching the Menu's id, serverHost and appName. The Menu's other fields take
  // no part in the match.
  @Override
  public Object delete(final Menu menu, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> deleteInTransaction(menu, _connection), $completion);
  }

  private Unit deleteInTransaction(final Menu menu, final SQLiteConnection _connection) {
    // handle returns the number of affected rows. That count is dropped here because the interface
    // method yields no value.
    __deleteAdapterOfMenu.handle(_connection, menu);
    return Unit.INSTANCE;
  }

  // Empties the whole table for every host, not just one.
  @Override
  public Object deleteAllMenu(final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> runDeleteAllMenu(_connection), $completion);
  }

  private static Unit runDeleteAllMenu(SQLiteConnection _connection) {
    final String _sql = "DELETE FROM menu";
    try {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the DELETE to completion. It produces no rows, so the value that step
        // returns is not checked.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    } catch (Throwable thr) {
      throw rethrowUnchecked(thr);
    }
  }

  @Override
  public Object deletes(final List<? extends Menu> menu, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> deletesInTransaction(menu, _connection), $completion);
  }

  private Unit deletesInTransaction(final List<? extends Menu> menu, final SQLiteConnection _connection) {
    __deleteAdapterOfMenu.handleMultiple(_connection, menu);
    return Unit.INSTANCE;
  }

  // Completes with the host's row with the lowest seq, or with null when the host has no rows.
  @Override
  public Object selectFirstMenuByHost(final String serverHost,
      final Continuation<? super Menu> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> runSelectFirstMenuByHost(serverHost, _connection), $completion);
  }

  private static Menu runSelectFirstMenuByHost(String serverHost, SQLiteConnection _connection) {
    // ORDER BY seq with limit 1 picks the smallest seq. When two rows share that value, the query
    // does not fix which one comes back.
    final String _sql = "SELECT * FROM menu WHERE serverHost=? ORDER BY seq limit 1";
    try {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The index starts at 1 because SQLite placeholders are 1-based.
        int _argIndex = 1;
        if (serverHost == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, serverHost);
        }
        final int _columnIndexOfServerHost = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverHost");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appName");
        final int _columnIndexOfKoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "koName");
        final int _columnIndexOfJpName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jpName");
        final int _columnIndexOfEnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enName");
        final int _columnIndexOfZhcnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zhcnName");
        final int _columnIndexOfZhtwName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zhtwName");
        final int _columnIndexOfViName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viName");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfMobileLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobileLocation");
        final int _columnIndexOfSystemMenu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemMenu");
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
        final int _columnIndexOfIsPick = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPick");
        final int _columnIndexOfMenuSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "menuSeq");
        final int _columnIndexOfPickSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pickSeq");
        final Menu _result;
        // if is used here rather than while, so at most one row is read and any further rows are
        // never stepped.
        if (_stmt.step()) {
          final String _tmpServerHost;
          if (_stmt.isNull(_columnIndexOfServerHost)) {
            _tmpServerHost = null;
          } else {
            _tmpServerHost = _stmt.getText(_columnIndexOfServerHost);
          }
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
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
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpMobileLocation;
          if (_stmt.isNull(_columnIndexOfMobileLocation)) {
            _tmpMobileLocation = null;
          } else {
            _tmpMobileLocation = _stmt.getText(_columnIndexOfMobileLocation);
          }
          final boolean _tmpSystemMenu;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSystemMenu));
          _tmpSystemMenu = _tmp != 0;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpUpdatedAt;
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt);
          }
          final boolean _tmpIsPick;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsPick));
          _tmpIsPick = _tmp_1 != 0;
          final Integer _tmpMenuSeq;
          if (_stmt.isNull(_columnIndexOfMenuSeq)) {
            _tmpMenuSeq = null;
          } else {
            final long _tmp_2;
            _tmp_2 = _stmt.getLong(_columnIndexOfMenuSeq);
            _tmpMenuSeq = (int) _tmp_2;
          }
          final Integer _tmpPickSeq;
          if (_stmt.isNull(_columnIndexOfPickSeq)) {
            _tmpPickSeq = null;
          } else {
            final long _tmp_3;
            _tmp_3 = _stmt.getLong(_columnIndexOfPickSeq);
            _tmpPickSeq = (int) _tmp_3;
          }
          _result = new Menu(_tmpServerHost,_tmpId,_tmpAppName,_tmpKoName,_tmpJpName,_tmpEnName,_tmpZhcnName,_tmpZhtwName,_tmpViName,_tmpName,_tmpUrl,_tmpMobileLocation,_tmpSystemMenu,_tmpSeq,_tmpUpdatedAt,_tmpIsPick,_tmpMenuSeq,_tmpPickSeq);
        } else {
          // With no row, the coroutine completes with null, so callers must handle a missing menu.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    } catch (Throwable thr) {
      throw rethrowUnchecked(thr);
    }
  }

  // Completes with every row of the host, ordered by seq. runSelectMenuByHost above does the work.
  @Override
  public Object selectMenuByHost(final String serverHost, final Continuation<? super List<Menu>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> runSelectMenuByHost(serverHost, _connection), $completion);
  }

  // Updates each listed Menu by its key inside one transaction. A Menu with no matching row
  // changes nothing and raises no error, and the per-row counts are not returned.
  @Override
  public Object updates(final List<? extends Menu> menu, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> updatesInTransaction(menu, _connection), $completion);
  }

  private Unit updatesInTransaction(final List<? extends Menu> menu, final SQLiteConnection _connection) {
    __updateAdapterOfMenu.handleMultiple(_connection, menu);
    return Unit.INSTANCE;
  }

  // Completes with one row whose host and appName both match, or with null when none does.
  @Override
  public Object selectMenuByHostAndAppName(final String serverHost, final String appName,
      final Continuation<? super Menu> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> runSelectMenuByHostAndAppName(serverHost, appName, _connection), $completion);
  }

  // Completes with the number of rows stored for the host.
  @Override
  public Object countByServerHost(final String serverHost,
      final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> runCountByServerHost(serverHost, _connection), $completion);
  }

  // Completes with the host's rows stored as picked, ordered by pickSeq.
  @Override
  public Object selectPickedMenuByHost(final String serverHost,
      final Continuation<? super List<Menu>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> runSelectPickedMenuByHost(serverHost, _connection), $completion);
  }

  // Completes with the number of rows whose id, serverHost and appName match the Menu. A result of
  // 0 means no such row was found and nothing changed.
  @Override
  public Object update(final Menu menu, final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> updateInTransaction(menu, _connection), $completion);
  }

  private Integer updateInTransaction(final Menu menu, final SQLiteConnection _connection) {
    // _result starts at 0 and takes the single count that handle returns.
    int _result = 0;
    _result += __updateAdapterOfMenu.handle(_connection, menu);
    return _result;
  }

  // Completes with the rowid that SQLite reports for the row just written.
  @Override
  public Object insert(final Menu menu, final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> insertInTransaction(menu, _connection), $completion);
  }

  private Long insertInTransaction(final Menu menu, final SQLiteConnection _connection) {
    long _result = 0L;
    // insertAndReturnId returns the rowid of the inserted or replacing row. The rowid is SQLite's
    // own row number and is kept separately from the Menu's id column.
    _result += __insertAdapterOfMenu.insertAndReturnId(_connection, menu);
    return _result;
  }

  // COUNT(*) returns exactly one row even when nothing matches, so an unknown or null host gives
  // 0, not null.
  private static Integer runCountByServerHost(String serverHost, SQLiteConnection _connection) {
    try {
      final String _sql = "SELECT COUNT(*) FROM menu WHERE serverHost=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (serverHost == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, serverHost);
        }
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          // Column 0 is the result's only column, so the index is used directly instead of being
          // looked up by name.
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            final long _tmp_1;
            _tmp_1 = _stmt.getLong(0);
            // The count is read as a long and narrowed to int before boxing.
            _tmp = (int) _tmp_1;
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    } catch (Throwable thr) {
      throw rethrowUnchecked(thr);
    }
  }

  // Binds serverHost to placeholder 1 and appName to placeholder 2. A null in either becomes =
  // NULL, which matches no row, so the result is null.
  private static Menu runSelectMenuByHostAndAppName(String serverHost, String appName,
      SQLiteConnection _connection) {
    try {
      // limit 1 has no ORDER BY here. If several rows share this host and appName, for example
      // with different ids, the query does not fix which one is returned.
      final String _sql = "SELECT * FROM menu WHERE serverHost=? AND appName=? limit 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (serverHost == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, serverHost);
        }
        // This is the second placeholder; the index is set explicitly rather than incremented.
        _argIndex = 2;
        if (appName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, appName);
        }
        final int _columnIndexOfServerHost = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverHost");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appName");
        final int _columnIndexOfKoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "koName");
        final int _columnIndexOfJpName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jpName");
        final int _columnIndexOfEnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enName");
        final int _columnIndexOfZhcnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zhcnName");
        final int _columnIndexOfZhtwName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zhtwName");
        final int _columnIndexOfViName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viName");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfMobileLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobileLocation");
        final int _columnIndexOfSystemMenu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemMenu");
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
        final int _columnIndexOfIsPick = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPick");
        final int _columnIndexOfMenuSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "menuSeq");
        final int _columnIndexOfPickSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pickSeq");
        final Menu _result;
        if (_stmt.step()) {
          final String _tmpServerHost;
          if (_stmt.isNull(_columnIndexOfServerHost)) {
            _tmpServerHost = null;
          } else {
            _tmpServerHost = _stmt.getText(_columnIndexOfServerHost);
          }
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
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
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpMobileLocation;
          if (_stmt.isNull(_columnIndexOfMobileLocation)) {
            _tmpMobileLocation = null;
          } else {
            _tmpMobileLocation = _stmt.getText(_columnIndexOfMobileLocation);
          }
          final boolean _tmpSystemMenu;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSystemMenu));
          _tmpSystemMenu = _tmp != 0;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpUpdatedAt;
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt);
          }
          final boolean _tmpIsPick;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsPick));
          _tmpIsPick = _tmp_1 != 0;
          final Integer _tmpMenuSeq;
          if (_stmt.isNull(_columnIndexOfMenuSeq)) {
            _tmpMenuSeq = null;
          } else {
            final long _tmp_2;
            _tmp_2 = _stmt.getLong(_columnIndexOfMenuSeq);
            _tmpMenuSeq = (int) _tmp_2;
          }
          final Integer _tmpPickSeq;
          if (_stmt.isNull(_columnIndexOfPickSeq)) {
            _tmpPickSeq = null;
          } else {
            final long _tmp_3;
            _tmp_3 = _stmt.getLong(_columnIndexOfPickSeq);
            _tmpPickSeq = (int) _tmp_3;
          }
          _result = new Menu(_tmpServerHost,_tmpId,_tmpAppName,_tmpKoName,_tmpJpName,_tmpEnName,_tmpZhcnName,_tmpZhtwName,_tmpViName,_tmpName,_tmpUrl,_tmpMobileLocation,_tmpSystemMenu,_tmpSeq,_tmpUpdatedAt,_tmpIsPick,_tmpMenuSeq,_tmpPickSeq);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    } catch (Throwable thr) {
      throw rethrowUnchecked(thr);
    }
  }

  private static List<Menu> runSelectPickedMenuByHost(String serverHost, SQLiteConnection _connection) {
    // isPick=1 matches the 1 that the adapters write for true. Rows come in pickSeq order, with
    // NULL pickSeq values first.
    final String _sql = "SELECT * FROM menu WHERE serverHost=? AND isPick=1 ORDER BY pickSeq";
    try {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (serverHost == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, serverHost);
        }
        final int _columnIndexOfServerHost = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverHost");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appName");
        final int _columnIndexOfKoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "koName");
        final int _columnIndexOfJpName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "jpName");
        final int _columnIndexOfEnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enName");
        final int _columnIndexOfZhcnName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zhcnName");
        final int _columnIndexOfZhtwName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "zhtwName");
        final int _columnIndexOfViName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viName");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfMobileLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobileLocation");
        final int _columnIndexOfSystemMenu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "systemMenu");
        final int _columnIndexOfSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "seq");
        final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
        final int _columnIndexOfIsPick = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPick");
        final int _columnIndexOfMenuSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "menuSeq");
        final int _columnIndexOfPickSeq = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pickSeq");
        // The list stays empty when the host has no picked rows, or when the host is null.
        final List<Menu> _result = new ArrayList<Menu>();
        while (_stmt.step()) {
          final String _tmpServerHost;
          if (_stmt.isNull(_columnIndexOfServerHost)) {
            _tmpServerHost = null;
          } else {
            _tmpServerHost = _stmt.getText(_columnIndexOfServerHost);
          }
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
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
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpUrl;
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl);
          }
          final String _tmpMobileLocation;
          if (_stmt.isNull(_columnIndexOfMobileLocation)) {
            _tmpMobileLocation = null;
          } else {
            _tmpMobileLocation = _stmt.getText(_columnIndexOfMobileLocation);
          }
          final boolean _tmpSystemMenu;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSystemMenu));
          _tmpSystemMenu = _tmp != 0;
          final int _tmpSeq;
          _tmpSeq = (int) (_stmt.getLong(_columnIndexOfSeq));
          final String _tmpUpdatedAt;
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt);
          }
          final boolean _tmpIsPick;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsPick));
          _tmpIsPick = _tmp_1 != 0;
          final Integer _tmpMenuSeq;
          if (_stmt.isNull(_columnIndexOfMenuSeq)) {
            _tmpMenuSeq = null;
          } else {
            final long _tmp_2;
            _tmp_2 = _stmt.getLong(_columnIndexOfMenuSeq);
            _tmpMenuSeq = (int) _tmp_2;
          }
          final Integer _tmpPickSeq;
          if (_stmt.isNull(_columnIndexOfPickSeq)) {
            _tmpPickSeq = null;
          } else {
            final long _tmp_3;
            _tmp_3 = _stmt.getLong(_columnIndexOfPickSeq);
            _tmpPickSeq = (int) _tmp_3;
          }
          _result.add(new Menu(_tmpServerHost,_tmpId,_tmpAppName,_tmpKoName,_tmpJpName,_tmpEnName,_tmpZhcnName,_tmpZhtwName,_tmpViName,_tmpName,_tmpUrl,_tmpMobileLocation,_tmpSystemMenu,_tmpSeq,_tmpUpdatedAt,_tmpIsPick,_tmpMenuSeq,_tmpPickSeq));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    } catch (Throwable thr) {
      throw rethrowUnchecked(thr);
    }
  }

  // Lists the type converter classes this DAO needs. The list is empty because every column is
  // read and written directly as text or as an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thr) throws T   {
    // The unchecked cast to T lets a checked Throwable be thrown without being declared. The
    // RuntimeException return type lets callers write throw rethrowUnchecked(thr), so the compiler
    // sees that branch end, although this line always throws before anything is returned.
    throw (T) thr;
  }
}
