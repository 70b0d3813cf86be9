/*
 * Stores and reads notice attachment records in the SQLite table popup_attach_file through Room.
 * The methods that take an entity or a list reject null first. Each suspending method then hands a
 * lambda and the shared RoomDatabase to DBUtil.performSuspending: writes run as non-read-only work
 * inside a transaction, and reads run read-only outside one. Writes go through three statement
 * adapters built once in the constructor, whose bind methods copy the fourteen entity fields into
 * numbered placeholders. The two queries map each result row back into a PopupAttachFile by column
 * name. Deletes and updates find a row by the pair noticeId and id.
 */
package com.evladex.daouoffice.notice.data.datasource.local.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import com.evladex.daouoffice.notice.data.datasource.local.entity.PopupAttachFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All fields are final and set in the constructor, and each adapter is reused for every call
 * instead of being rebuilt per statement.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PopupAttachFileDao_Impl implements PopupAttachFileDao {

    // Passed to DBUtil.performSuspending by every suspending method, which supplies the
    // SQLiteConnection that the private lambdas run on.
    private final RoomDatabase db;
    // Writes with INSERT OR REPLACE, so inserting an entity that conflicts with an existing row
    // replaces that row instead of failing.
    private final EntityInsertAdapter<PopupAttachFile> __insertAdapterOfPopupAttachFile;
    // Deletes by the key pair only, so the other fields of the entity passed in play no part in
    // which row is removed.
    private final EntityDeleteOrUpdateAdapter<PopupAttachFile> __deleteAdapterOfPopupAttachFile;
    // Rewrites every column of the row matched by the entity's noticeId and id, and with OR ABORT
    // a constraint conflict aborts the statement.
    private final EntityDeleteOrUpdateAdapter<PopupAttachFile> __updateAdapterOfPopupAttachFile;

    // Only stores the database and builds the adapters, and no SQL runs until one of the methods
    // is called.
    public PopupAttachFileDao_Impl(final RoomDatabase database) {
        this.db = database;
        this.__insertAdapterOfPopupAttachFile = new EntityInsertAdapter<PopupAttachFile>() {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder numbers used by bind: noticeId is 1,
                // id is 2, and mobilePreview is 14, so a new column needs a matching new bind
                // index.
                return "INSERT OR REPLACE INTO `popup_attach_file` (`noticeId`,`id`,`name`,`extension`,`size`,`download`,`preview`,`encrypt`,`path`,`thumbLarge`,`thumbMid`,`thumbSmall`,`viewPosition`,`mobilePreview`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SQLiteStatement statement, final PopupAttachFile entity) {
                // Key and numeric values are bound directly, while each String field falls back to
                // bindNull when its getter returns null.
                statement.bindLong(1, entity.getNoticeId());
                statement.bindLong(2, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getName());
                }
                if (entity.getExtension() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getExtension());
                }
                statement.bindLong(5, entity.getSize());
                // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false,
                // and the queries below read any non-zero value back as true.
                final int _tmp = entity.getDownload() ? 1 : 0;
                statement.bindLong(6, _tmp);
                final int _tmp_1 = entity.getPreview() ? 1 : 0;
                statement.bindLong(7, _tmp_1);
                if (entity.getEncrypt() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getEncrypt());
                }
                if (entity.getPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getPath());
                }
                if (entity.getThumbLarge() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getThumbLarge());
                }
                if (entity.getThumbMid() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getThumbMid());
                }
                if (entity.getThumbSmall() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.getThumbSmall());
                }
                // viewPosition is stored as a plain integer, and the by-notice query does not sort
                // by it.
                statement.bindLong(13, entity.getViewPosition());
                final int _tmp_2 = entity.getMobilePreview() ? 1 : 0;
                statement.bindLong(14, _tmp_2);
            }
        };
        this.__deleteAdapterOfPopupAttachFile = new EntityDeleteOrUpdateAdapter<PopupAttachFile>() {
            @Override
            public String createQuery() {
                // Only the key columns are bound, so the delete removes the stored row even if the
                // passed entity's other fields differ, and a key that matches nothing deletes
                // nothing.
                return "DELETE FROM `popup_attach_file` WHERE `noticeId` = ? AND `id` = ?";
            }

            @Override
            public void bind(final SQLiteStatement statement, final PopupAttachFile entity) {
                statement.bindLong(1, entity.getNoticeId());
                statement.bindLong(2, entity.getId());
            }
        };
        this.__updateAdapterOfPopupAttachFile = new EntityDeleteOrUpdateAdapter<PopupAttachFile>() {
            @Override
            public String createQuery() {
                // Placeholders 1 to 14 set the new values, and 15 and 16 locate the row.
                return "UPDATE OR ABORT `popup_attach_file` SET `noticeId` = ?,`id` = ?,`name` = ?,`extension` = ?,`size` = ?,`download` = ?,`preview` = ?,`encrypt` = ?,`path` = ?,`thumbLarge` = ?,`thumbMid` = ?,`thumbSmall` = ?,`viewPosition` = ?,`mobilePreview` = ? WHERE `noticeId` = ? AND `id` = ?";
            }

            @Override
            public void bind(final SQLiteStatement statement, final PopupAttachFile entity) {
                statement.bindLong(1, entity.getNoticeId());
                statement.bindLong(2, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getName());
                }
                if (entity.getExtension() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getExtension());
                }
                statement.bindLong(5, entity.getSize());
                final int _tmp = entity.getDownload() ? 1 : 0;
                statement.bindLong(6, _tmp);
                final int _tmp_1 = entity.getPreview() ? 1 : 0;
                statement.bindLong(7, _tmp_1);
                if (entity.getEncrypt() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getEncrypt());
                }
                if (entity.getPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getPath());
                }
                if (entity.getThumbLarge() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getThumbLarge());
                }
                if (entity.getThumbMid() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getThumbMid());
                }
                if (entity.getThumbSmall() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.getThumbSmall());
                }
                statement.bindLong(13, entity.getViewPosition());
                final int _tmp_2 = entity.getMobilePreview() ? 1 : 0;
                statement.bindLong(14, _tmp_2);
                // The WHERE key repeats getNoticeId and getId from the same entity, so the key
                // columns are rewritten to their own values and an update cannot move a row to
                // another key. For example, an entity with noticeId 7 and id 3 changes only the
                // row keyed 7 and 3.
                statement.bindLong(15, entity.getNoticeId());
                statement.bindLong(16, entity.getId());
            }
        };
    }

    // No type converters are needed, because every column maps to a number, a String, or a boolean
    // held as 0 or 1.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final PopupAttachFile item, final Continuation<? super Long> $completion) {
        // Throws on the calling thread before any database work is scheduled.
        if(item == null) throw new NullPointerException();
        // The arguments false, true mean the work is not read-only and is wrapped in a
        // transaction, and the Long the lambda returns becomes the suspended result.
        return DBUtil.performSuspending(db, false, true, (connection) -> {
            return this.lambdaInsert(item, connection);
        }, $completion);
    }

    @Override
    public Object inserts(final List<? extends PopupAttachFile> items,
            final Continuation<? super Unit> $completion) {
        if(items == null) throw new NullPointerException();
        // The whole list is written inside one transaction, so an exception on any item rolls back
        // the items inserted before it.
        return DBUtil.performSuspending(db, false, true, (connection) -> {
            return this.lambdaInserts(items, connection);
        }, $completion);
    }

    @Override
    public Object delete(final PopupAttachFile item, final Continuation<? super Unit> $completion) {
        // A null entity fails here, before a connection is acquired.
        if(item == null) throw new NullPointerException();
        return DBUtil.performSuspending(db, false, true, (connection) -> {
            return this.lambdaDelete(item, connection);
        }, $completion);
    }

    @Override
    public Object deletes(final List<? extends PopupAttachFile> items,
            final Continuation<? super Unit> $completion) {
        if(items == null) throw new NullPointerException();
        // All deletes in the list share one transaction.
        return DBUtil.performSuspending(db, false, true, (connection) -> {
            return this.lambdaDeletes(items, connection);
        }, $completion);
    }

    @Override
    public Object update(final PopupAttachFile item, final Continuation<? super Integer> $completion) {
        if(item == null) throw new NullPointerException();
        // Resolves to the count returned by the update adapter, which is 0 when no row has the
        // entity's noticeId and id.
        return DBUtil.performSuspending(db, false, true, (connection) -> {
            return this.lambdaUpdate(item, connection);
        }, $completion);
    }

    @Override
    public Object updates(final List<? extends PopupAttachFile> items,
            final Continuation<? super Unit> $completion) {
        if(items == null) throw new NullPointerException();
        // All updates in the list share one transaction, and the per-row counts are discarded.
        return DBUtil.performSuspending(db, false, true, (connection) -> {
            return this.lambdaUpdates(items, connection);
        }, $completion);
    }

    @Override
    public Object deleteAllPopupAttachFile(final Continuation<? super Unit> $completion) {
        // Removes every row of every notice, because the delete has no WHERE clause.
        return DBUtil.performSuspending(db, false, true, (connection) -> {
            return lambdaDeleteAllPopupAttachFile(connection);
        }, $completion);
    }

    @Override
    public Object selectPopupAttachFile(final int id,
            final Continuation<? super PopupAttachFile> $completion) {
        // The arguments true, false mean the lookup runs read-only and outside a transaction.
        return DBUtil.performSuspending(db, true, false, (connection) -> {
            // Resolves to null when no row has this id.
            return lambdaSelectPopupAttachFile(id, connection);
        }, $completion);
    }

    @Override
    public Object selectAllPopupAttachFile(final long noticeId,
            final Continuation<? super List<PopupAttachFile>> $completion) {
        return DBUtil.performSuspending(db, true, false, (connection) -> {
            // Resolves to an empty list, not null, when the notice has no attachments.
            return lambdaSelectAllPopupAttachFile(noticeId, connection);
        }, $completion);
    }

    // Returns the row id that insertAndReturnId reports for the written row, and the suspending
    // insert passes this Long to its caller.
    private Long lambdaInsert(PopupAttachFile tmp, SQLiteConnection _connection) {
        return this.__insertAdapterOfPopupAttachFile.insertAndReturnId(_connection, tmp);
    }

    // The raw List goes straight to the adapter, which binds and runs the insert for each element,
    // so an empty list writes nothing.
    private Unit lambdaInserts(List tmp, SQLiteConnection _connection) {
        this.__insertAdapterOfPopupAttachFile.insert(_connection, tmp);
        return Unit.INSTANCE;
    }

    private Unit lambdaDelete(PopupAttachFile tmp, SQLiteConnection _connection) {
        // The count that handle returns is dropped, so a delete reports only Unit.
        this.__deleteAdapterOfPopupAttachFile.handle(_connection, tmp);
        return Unit.INSTANCE;
    }

    private Unit lambdaDeletes(List tmp, SQLiteConnection _connection) {
        // handleMultiple runs the delete once per element on the same connection.
        this.__deleteAdapterOfPopupAttachFile.handleMultiple(_connection, tmp);
        return Unit.INSTANCE;
    }

    private Integer lambdaUpdate(PopupAttachFile tmp, SQLiteConnection _connection) {
        // handle returns how many rows the UPDATE changed, and this count is passed through
        // unchanged.
        return this.__updateAdapterOfPopupAttachFile.handle(_connection, tmp);
    }

    private Unit lambdaUpdates(List tmp, SQLiteConnection _connection) {
        this.__updateAdapterOfPopupAttachFile.handleMultiple(_connection, tmp);
        return Unit.INSTANCE;
    }

    // These static entry points call the private write lambdas on a given dao and connection. They
    // open no transaction themselves, so whether a batch is atomic depends on the connection the
    // caller passes.
    public static Long invokeInsert(PopupAttachFileDao_Impl dao, PopupAttachFile file, SQLiteConnection _connection) {
        return dao.lambdaInsert(file, _connection);
    }

    public static Unit invokeInserts(PopupAttachFileDao_Impl dao, List list, SQLiteConnection _connection) {
        return dao.lambdaInserts(list, _connection);
    }

    public static Unit invokeDelete(PopupAttachFileDao_Impl dao, PopupAttachFile file, SQLiteConnection _connection) {
        return dao.lambdaDelete(file, _connection);
    }

    public static Unit invokeDeletes(PopupAttachFileDao_Impl dao, List list, SQLiteConnection _connection) {
        return dao.lambdaDeletes(list, _connection);
    }

    public static Unit invokeUpdates(PopupAttachFileDao_Impl dao, List list, SQLiteConnection _connection) {
        return dao.lambdaUpdates(list, _connection);
    }

    // Static delete-all that runs directly on the given connection and bypasses performSuspending.
    public static Unit deleteAllPopupAttachFile(SQLiteConnection _connection) {
        return lambdaDeleteAllPopupAttachFile(_connection);
    }

    // Runs the by-id lookup on the caller's connection, and like the suspending form it returns
    // null when nothing matches.
    public static PopupAttachFile selectByIdAction(int id, SQLiteConnection _connection) {
        return lambdaSelectPopupAttachFile(id, _connection);
    }

    private static Unit lambdaDeleteAllPopupAttachFile(SQLiteConnection _connection) {
        // No parameters are bound, and a single step runs the delete.
        final String _sql = "DELETE FROM popup_attach_file";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            _stmt.step();
            return Unit.INSTANCE;
        } finally {
            // Closing in finally releases the prepared statement even when step throws.
            _stmt.close();
        }
    }

    private static PopupAttachFile lambdaSelectPopupAttachFile(int id, SQLiteConnection _connection
    ) {
        // Filters on id alone, not noticeId. Without ORDER BY, if rows of different notices share
        // this id, the row returned is whichever one SQLite yields first.
        final String _sql = "SELECT * FROM popup_attach_file WHERE id = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);
            // Indices are looked up by name because SELECT * takes its column order from the table
            // definition, and a missing column throws here before any row is read.
            final int _columnIndexOfNoticeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noticeId");
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _columnIndexOfExtension = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extension");
            final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
            final int _columnIndexOfDownload = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "download");
            final int _columnIndexOfPreview = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preview");
            final int _columnIndexOfEncrypt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "encrypt");
            final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
            final int _columnIndexOfThumbLarge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbLarge");
            final int _columnIndexOfThumbMid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbMid");
            final int _columnIndexOfThumbSmall = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbSmall");
            final int _columnIndexOfViewPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viewPosition");
            final int _columnIndexOfMobilePreview = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobilePreview");
            final PopupAttachFile _result;
            // Only the first row is read, and step returns false when the query yields nothing.
            if (_stmt.step()) {
                final long _tmpNoticeId;
                _tmpNoticeId = _stmt.getLong(_columnIndexOfNoticeId);
                final int _tmpId;
                // id is read as a long and narrowed to int for the constructor, so a stored value
                // above Integer.MAX_VALUE would wrap to a negative number.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpName;
                // Each text column is checked with isNull first, so SQL NULL becomes a Java null
                // instead of being read as text.
                if (_stmt.isNull(_columnIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_columnIndexOfName);
                }
                final String _tmpExtension;
                if (_stmt.isNull(_columnIndexOfExtension)) {
                    _tmpExtension = null;
                } else {
                    _tmpExtension = _stmt.getText(_columnIndexOfExtension);
                }
                final long _tmpSize;
                // size keeps the full long range with no narrowing.
                _tmpSize = _stmt.getLong(_columnIndexOfSize);
                final boolean _tmpDownload;
                final int _tmp;
                // Any non-zero stored flag reads as true: a stored 1 or 2 gives true, and only 0
                // gives false.
                _tmp = (int) (_stmt.getLong(_columnIndexOfDownload));
                _tmpDownload = _tmp != 0;
                final boolean _tmpPreview;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPreview));
                _tmpPreview = _tmp_1 != 0;
                final String _tmpEncrypt;
                if (_stmt.isNull(_columnIndexOfEncrypt)) {
                    _tmpEncrypt = null;
                } else {
                    _tmpEncrypt = _stmt.getText(_columnIndexOfEncrypt);
                }
                final String _tmpPath;
                if (_stmt.isNull(_columnIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _stmt.getText(_columnIndexOfPath);
                }
                final String _tmpThumbLarge;
                if (_stmt.isNull(_columnIndexOfThumbLarge)) {
                    _tmpThumbLarge = null;
                } else {
                    _tmpThumbLarge = _stmt.getText(_columnIndexOfThumbLarge);
                }
                final String _tmpThumbMid;
                if (_stmt.isNull(_columnIndexOfThumbMid)) {
                    _tmpThumbMid = null;
                } else {
                    _tmpThumbMid = _stmt.getText(_columnIndexOfThumbMid);
                }
                final String _tmpThumbSmall;
                if (_stmt.isNull(_columnIndexOfThumbSmall)) {
                    _tmpThumbSmall = null;
                } else {
                    _tmpThumbSmall = _stmt.getText(_columnIndexOfThumbSmall);
                }
                final int _tmpViewPosition;
                // viewPosition is narrowed from long to int in the same way as id.
                _tmpViewPosition = (int) (_stmt.getLong(_columnIndexOfViewPosition));
                final boolean _tmpMobilePreview;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfMobilePreview));
                _tmpMobilePreview = _tmp_2 != 0;
                // The constructor arguments follow the table's column order, and reordering them
                // would swap fields of the same type, such as the three thumbnail strings, without
                // any error.
                _result = new PopupAttachFile(_tmpNoticeId,_tmpId,_tmpName,_tmpExtension,_tmpSize,_tmpDownload,_tmpPreview,_tmpEncrypt,_tmpPath,_tmpThumbLarge,_tmpThumbMid,_tmpThumbSmall,_tmpViewPosition,_tmpMobilePreview);
            } else {
                // A missing id yields null instead of an exception, which is the value the
                // suspending select resolves to.
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    private static List<PopupAttachFile> lambdaSelectAllPopupAttachFile(long noticeId,
            SQLiteConnection _connection) {
        // Returns every attachment of one notice. There is no ORDER BY, so the list is not sorted
        // by viewPosition or by anything else.
        final String _sql = "SELECT * FROM popup_attach_file WHERE noticeId = ?";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, noticeId);
            // The column indices are resolved once and reused for every row the loop reads.
            final int _columnIndexOfNoticeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noticeId");
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _columnIndexOfExtension = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extension");
            final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
            final int _columnIndexOfDownload = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "download");
            final int _columnIndexOfPreview = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preview");
            final int _columnIndexOfEncrypt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "encrypt");
            final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
            final int _columnIndexOfThumbLarge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbLarge");
            final int _columnIndexOfThumbMid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbMid");
            final int _columnIndexOfThumbSmall = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumbSmall");
            final int _columnIndexOfViewPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viewPosition");
            final int _columnIndexOfMobilePreview = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobilePreview");
            // The list starts empty and is returned as is when no row matches.
            final List<PopupAttachFile> _result = new ArrayList<PopupAttachFile>();
            // Each successful step yields one row, and the loop ends when step returns false.
            while (_stmt.step()) {
                final PopupAttachFile _item;
                final long _tmpNoticeId;
                _tmpNoticeId = _stmt.getLong(_columnIndexOfNoticeId);
                final int _tmpId;
                // Narrowed to int like the single-row query, with the same wrap for out-of-range
                // values.
                _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                final String _tmpName;
                if (_stmt.isNull(_columnIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_columnIndexOfName);
                }
                final String _tmpExtension;
                if (_stmt.isNull(_columnIndexOfExtension)) {
                    _tmpExtension = null;
                } else {
                    _tmpExtension = _stmt.getText(_columnIndexOfExtension);
                }
                final long _tmpSize;
                _tmpSize = _stmt.getLong(_columnIndexOfSize);
                final boolean _tmpDownload;
                final int _tmp;
                // Flags use the same non-zero test, so stored values 0 and 1 round-trip to false
                // and true.
                _tmp = (int) (_stmt.getLong(_columnIndexOfDownload));
                _tmpDownload = _tmp != 0;
                final boolean _tmpPreview;
                final int _tmp_1;
                _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPreview));
                _tmpPreview = _tmp_1 != 0;
                final String _tmpEncrypt;
                if (_stmt.isNull(_columnIndexOfEncrypt)) {
                    _tmpEncrypt = null;
                } else {
                    _tmpEncrypt = _stmt.getText(_columnIndexOfEncrypt);
                }
                final String _tmpPath;
                if (_stmt.isNull(_columnIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _stmt.getText(_columnIndexOfPath);
                }
                final String _tmpThumbLarge;
                if (_stmt.isNull(_columnIndexOfThumbLarge)) {
                    _tmpThumbLarge = null;
                } else {
                    _tmpThumbLarge = _stmt.getText(_columnIndexOfThumbLarge);
                }
                final String _tmpThumbMid;
                if (_stmt.isNull(_columnIndexOfThumbMid)) {
                    _tmpThumbMid = null;
                } else {
                    _tmpThumbMid = _stmt.getText(_columnIndexOfThumbMid);
                }
                final String _tmpThumbSmall;
                if (_stmt.isNull(_columnIndexOfThumbSmall)) {
                    _tmpThumbSmall = null;
                } else {
                    _tmpThumbSmall = _stmt.getText(_columnIndexOfThumbSmall);
                }
                final int _tmpViewPosition;
                _tmpViewPosition = (int) (_stmt.getLong(_columnIndexOfViewPosition));
                final boolean _tmpMobilePreview;
                final int _tmp_2;
                _tmp_2 = (int) (_stmt.getLong(_columnIndexOfMobilePreview));
                _tmpMobilePreview = _tmp_2 != 0;
                // Argument order must match the single-row mapper above, so both queries build
                // identical entities from the same row.
                _item = new PopupAttachFile(_tmpNoticeId,_tmpId,_tmpName,_tmpExtension,_tmpSize,_tmpDownload,_tmpPreview,_tmpEncrypt,_tmpPath,_tmpThumbLarge,_tmpThumbMid,_tmpThumbSmall,_tmpViewPosition,_tmpMobilePreview);
                _result.add(_item);
            }
            // The list keeps the order in which SQLite returned the rows.
            return _result;
        } finally {
            // The statement is closed whether mapping finishes or throws partway through the rows.
            _stmt.close();
        }
    }
}
