/*
 * Stores and reads notice messages in the SQLite table notice_message through Room. Each
 * NoticeMessageEntity is flattened into 28 columns: the first 14 come from the entity itself and
 * the last 14 from its optional ChatMessageAttachFileData. One of three reusable statement
 * adapters, built in init, binds those columns for an insert, an update or a delete. The suspend
 * write methods hand an adapter to performSuspending, which runs it inside a write transaction.
 * getOne runs a read on a blocking connection and rebuilds the entity column by column, and every
 * method addresses rows by the pair messageId and mySequence.
 */
package com.evladex.daouoffice.chat.data.datasource.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.evladex.daouoffice.chat.data.datasource.local.entity.NoticeMessageEntity
import com.evladex.daouoffice.chat.data.model.ChatMessageAttachFileData

/**
 * Implements NoticeMessageDao over one RoomDatabase. The adapters are created once per instance
 * and reused on every call, so the column order in each adapter's SQL must keep matching the
 * parameter indexes its bind method uses.
 */
@Suppress(names = ["DEPRECATION", "REDUNDANT_PROJECTION", "SelfAssignment", "UNCHECKED_CAST"])
public class NoticeMessageDao_Impl(
  __db: RoomDatabase,
) : NoticeMessageDao {
  /**
   * The database from which every method obtains its connection, through performSuspending for
   * writes and performBlocking for getOne.
   */
  private val db: RoomDatabase

  /**
   * Writes with INSERT OR REPLACE, so an entity that conflicts with a stored row on a key or
   * unique constraint replaces that row instead of making the insert fail.
   */
  private val insertAdapter: EntityInsertAdapter<NoticeMessageEntity>

  /**
   * Binds only messageId and mySequence, so a delete removes the row matching that pair whatever
   * the entity's other fields hold.
   */
  private val deleteAdapter: EntityDeleteOrUpdateAdapter<NoticeMessageEntity>

  /**
   * Rewrites all 28 columns of the row whose messageId and mySequence match the entity's.
   */
  private val updateAdapter: EntityDeleteOrUpdateAdapter<NoticeMessageEntity>
  /**
   * The insert and update adapters bind the same 28 values in the same order. The delete adapter
   * binds only the two key values.
   */
  init {
    this.db = __db
    this.insertAdapter = object : EntityInsertAdapter<NoticeMessageEntity>() {
      // The 28 column names follow parameter indexes 1 to 28 in bind below. A new column has to be
      // added at the same position in this list and in the bindings.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `notice_message` (`messageId`,`mySequence`,`sendUserName`,`sendUserSeq`,`userImage`,`companyId`,`createdAt`,`message`,`messageType`,`isFolded`,`isMinimized`,`shouldNeverShow`,`emoticonName`,`isDeleted`,`cryptId`,`name`,`path`,`extension`,`thumbnail`,`thumbLarge`,`thumbMid`,`thumbSmall`,`thumbOriginal`,`size`,`preview`,`mobilePreview`,`download`,`imageFile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Nullable fields get an explicit null check because bindText and bindLong take non-null
      // values. bindNull writes SQL NULL in their place.
      protected override fun bind(statement: SQLiteStatement, entity: NoticeMessageEntity) {
        // The two key fields are non-null Longs and are always bound directly to parameters 1 and
        // 2.
        statement.bindLong(1, entity.messageId)
        statement.bindLong(2, entity.mySequence)
        val _tmpSendUserName: String? = entity.sendUserName
        if (_tmpSendUserName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpSendUserName)
        }
        // sendUserSeq is a nullable Long, so it needs no widening, only the null check.
        val _tmpSendUserSeq: Long? = entity.sendUserSeq
        if (_tmpSendUserSeq == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpSendUserSeq)
        }
        val _tmpUserImage: String? = entity.userImage
        if (_tmpUserImage == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpUserImage)
        }
        // companyId is an Int widened to Long for binding. getOne narrows it back with toInt,
        // which loses nothing because the stored value came from an Int.
        val _tmpCompanyId: Int? = entity.companyId
        if (_tmpCompanyId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpCompanyId.toLong())
        }
        // createdAt is non-null and always bound as a number. getOne orders by this column.
        statement.bindLong(7, entity.createdAt)
        val _tmpMessage: String? = entity.message
        if (_tmpMessage == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpMessage)
        }
        val _tmpMessageType: String? = entity.messageType
        if (_tmpMessageType == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpMessageType)
        }
        // Non-null Booleans are stored as 1 for true and 0 for false. getOne treats any non-zero
        // value as true.
        val _tmp: Int = if (entity.isFolded) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        val _tmp_1: Int = if (entity.isMinimized) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.shouldNeverShow) 1 else 0
        statement.bindLong(12, _tmp_2.toLong())
        val _tmpEmoticonName: String? = entity.emoticonName
        if (_tmpEmoticonName == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpEmoticonName)
        }
        val _tmp_3: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(14, _tmp_3.toLong())
        // The attachment's 14 fields are flattened into columns 15 to 28 of the same row rather
        // than kept in a separate table.
        val _tmpChatMessageAttachFileModel: ChatMessageAttachFileData? =
            entity.chatMessageAttachFileModel
        // An attachment whose 14 fields are all null is written exactly like a missing attachment,
        // so getOne reads it back as a null attachment rather than an empty object.
        if (_tmpChatMessageAttachFileModel != null) {
          val _tmpCryptId: String? = _tmpChatMessageAttachFileModel.cryptId
          if (_tmpCryptId == null) {
            statement.bindNull(15)
          } else {
            statement.bindText(15, _tmpCryptId)
          }
          val _tmpName: String? = _tmpChatMessageAttachFileModel.name
          if (_tmpName == null) {
            statement.bindNull(16)
          } else {
            statement.bindText(16, _tmpName)
          }
          val _tmpPath: String? = _tmpChatMessageAttachFileModel.path
          if (_tmpPath == null) {
            statement.bindNull(17)
          } else {
            statement.bindText(17, _tmpPath)
          }
          val _tmpExtension: String? = _tmpChatMessageAttachFileModel.extension
          if (_tmpExtension == null) {
            statement.bindNull(18)
          } else {
            statement.bindText(18, _tmpExtension)
          }
          val _tmpThumbnail: String? = _tmpChatMessageAttachFileModel.thumbnail
          if (_tmpThumbnail == null) {
            statement.bindNull(19)
          } else {
            statement.bindText(19, _tmpThumbnail)
          }
          val _tmpThumbLarge: String? = _tmpChatMessageAttachFileModel.thumbLarge
          if (_tmpThumbLarge == null) {
            statement.bindNull(20)
          } else {
            statement.bindText(20, _tmpThumbLarge)
          }
          val _tmpThumbMid: String? = _tmpChatMessageAttachFileModel.thumbMid
          if (_tmpThumbMid == null) {
            statement.bindNull(21)
          } else {
            statement.bindText(21, _tmpThumbMid)
          }
          val _tmpThumbSmall: String? = _tmpChatMessageAttachFileModel.thumbSmall
          if (_tmpThumbSmall == null) {
            statement.bindNull(22)
          } else {
            statement.bindText(22, _tmpThumbSmall)
          }
          val _tmpThumbOriginal: String? = _tmpChatMessageAttachFileModel.thumbOriginal
          if (_tmpThumbOriginal == null) {
            statement.bindNull(23)
          } else {
            statement.bindText(23, _tmpThumbOriginal)
          }
          // size is an Int widened to Long. On read it is narrowed back with toInt.
          val _tmpSize: Int? = _tmpChatMessageAttachFileModel.size
          if (_tmpSize == null) {
            statement.bindNull(24)
          } else {
            statement.bindLong(24, _tmpSize.toLong())
          }
          // Nullable Booleans keep three states: null binds NULL, true binds 1 and false binds 0.
          // For preview = false, column 25 therefore holds 0, not NULL.
          val _tmpPreview: Boolean? = _tmpChatMessageAttachFileModel.preview
          val _tmp_4: Int? = if (_tmpPreview == null) null else if (_tmpPreview) 1 else 0
          if (_tmp_4 == null) {
            statement.bindNull(25)
          } else {
            statement.bindLong(25, _tmp_4.toLong())
          }
          val _tmpMobilePreview: Boolean? = _tmpChatMessageAttachFileModel.mobilePreview
          val _tmp_5: Int? =
              if (_tmpMobilePreview == null) null else if (_tmpMobilePreview) 1 else 0
          if (_tmp_5 == null) {
            statement.bindNull(26)
          } else {
            statement.bindLong(26, _tmp_5.toLong())
          }
          val _tmpDownload: Boolean? = _tmpChatMessageAttachFileModel.download
          val _tmp_6: Int? = if (_tmpDownload == null) null else if (_tmpDownload) 1 else 0
          if (_tmp_6 == null) {
            statement.bindNull(27)
          } else {
            statement.bindLong(27, _tmp_6.toLong())
          }
          val _tmpImageFile: Boolean? = _tmpChatMessageAttachFileModel.imageFile
          val _tmp_7: Int? = if (_tmpImageFile == null) null else if (_tmpImageFile) 1 else 0
          if (_tmp_7 == null) {
            statement.bindNull(28)
          } else {
            statement.bindLong(28, _tmp_7.toLong())
          }
        } else {
          // With no attachment, all 14 parameters are bound to NULL one by one. Binding every
          // index explicitly keeps values from a previous entity out of these parameters when one
          // statement is reused across a list.
          statement.bindNull(15)
          statement.bindNull(16)
          statement.bindNull(17)
          statement.bindNull(18)
          statement.bindNull(19)
          statement.bindNull(20)
          statement.bindNull(21)
          statement.bindNull(22)
          statement.bindNull(23)
          statement.bindNull(24)
          statement.bindNull(25)
          statement.bindNull(26)
          statement.bindNull(27)
          statement.bindNull(28)
        }
      }
    }
    // Deletes by the key pair. An entity with no matching row deletes nothing and raises no error.
    this.deleteAdapter = object : EntityDeleteOrUpdateAdapter<NoticeMessageEntity>() {
      protected override fun createQuery(): String =
          "DELETE FROM `notice_message` WHERE `messageId` = ? AND `mySequence` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: NoticeMessageEntity) {
        statement.bindLong(1, entity.messageId)
        statement.bindLong(2, entity.mySequence)
      }
    }
    // With UPDATE OR ABORT, a constraint conflict undoes this statement and throws. In the list
    // methods, that exception leaves the surrounding transaction uncommitted.
    this.updateAdapter = object : EntityDeleteOrUpdateAdapter<NoticeMessageEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `notice_message` SET `messageId` = ?,`mySequence` = ?,`sendUserName` = ?,`sendUserSeq` = ?,`userImage` = ?,`companyId` = ?,`createdAt` = ?,`message` = ?,`messageType` = ?,`isFolded` = ?,`isMinimized` = ?,`shouldNeverShow` = ?,`emoticonName` = ?,`isDeleted` = ?,`cryptId` = ?,`name` = ?,`path` = ?,`extension` = ?,`thumbnail` = ?,`thumbLarge` = ?,`thumbMid` = ?,`thumbSmall` = ?,`thumbOriginal` = ?,`size` = ?,`preview` = ?,`mobilePreview` = ?,`download` = ?,`imageFile` = ? WHERE `messageId` = ? AND `mySequence` = ?"

      // Binds parameters 1 to 28 exactly as the insert adapter does, then binds the key again for
      // the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: NoticeMessageEntity) {
        statement.bindLong(1, entity.messageId)
        statement.bindLong(2, entity.mySequence)
        val _tmpSendUserName: String? = entity.sendUserName
        if (_tmpSendUserName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpSendUserName)
        }
        val _tmpSendUserSeq: Long? = entity.sendUserSeq
        if (_tmpSendUserSeq == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpSendUserSeq)
        }
        val _tmpUserImage: String? = entity.userImage
        if (_tmpUserImage == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpUserImage)
        }
        val _tmpCompanyId: Int? = entity.companyId
        if (_tmpCompanyId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpCompanyId.toLong())
        }
        statement.bindLong(7, entity.createdAt)
        val _tmpMessage: String? = entity.message
        if (_tmpMessage == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpMessage)
        }
        val _tmpMessageType: String? = entity.messageType
        if (_tmpMessageType == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpMessageType)
        }
        val _tmp: Int = if (entity.isFolded) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        val _tmp_1: Int = if (entity.isMinimized) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.shouldNeverShow) 1 else 0
        statement.bindLong(12, _tmp_2.toLong())
        val _tmpEmoticonName: String? = entity.emoticonName
        if (_tmpEmoticonName == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpEmoticonName)
        }
        val _tmp_3: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(14, _tmp_3.toLong())
        val _tmpChatMessageAttachFileModel: ChatMessageAttachFileData? =
            entity.chatMessageAttachFileModel
        if (_tmpChatMessageAttachFileModel != null) {
          val _tmpCryptId: String? = _tmpChatMessageAttachFileModel.cryptId
          if (_tmpCryptId == null) {
            statement.bindNull(15)
          } else {
            statement.bindText(15, _tmpCryptId)
          }
          val _tmpName: String? = _tmpChatMessageAttachFileModel.name
          if (_tmpName == null) {
            statement.bindNull(16)
          } else {
            statement.bindText(16, _tmpName)
          }
          val _tmpPath: String? = _tmpChatMessageAttachFileModel.path
          if (_tmpPath == null) {
            statement.bindNull(17)
          } else {
            statement.bindText(17, _tmpPath)
          }
          val _tmpExtension: String? = _tmpChatMessageAttachFileModel.extension
          if (_tmpExtension == null) {
            statement.bindNull(18)
          } else {
            statement.bindText(18, _tmpExtension)
          }
          val _tmpThumbnail: String? = _tmpChatMessageAttachFileModel.thumbnail
          if (_tmpThumbnail == null) {
            statement.bindNull(19)
          } else {
            statement.bindText(19, _tmpThumbnail)
          }
          val _tmpThumbLarge: String? = _tmpChatMessageAttachFileModel.thumbLarge
          if (_tmpThumbLarge == null) {
            statement.bindNull(20)
          } else {
            statement.bindText(20, _tmpThumbLarge)
          }
          val _tmpThumbMid: String? = _tmpChatMessageAttachFileModel.thumbMid
          if (_tmpThumbMid == null) {
            statement.bindNull(21)
          } else {
            statement.bindText(21, _tmpThumbMid)
          }
          val _tmpThumbSmall: String? = _tmpChatMessageAttachFileModel.thumbSmall
          if (_tmpThumbSmall == null) {
            statement.bindNull(22)
          } else {
            statement.bindText(22, _tmpThumbSmall)
          }
          val _tmpThumbOriginal: String? = _tmpChatMessageAttachFileModel.thumbOriginal
          if (_tmpThumbOriginal == null) {
            statement.bindNull(23)
          } else {
            statement.bindText(23, _tmpThumbOriginal)
          }
          val _tmpSize: Int? = _tmpChatMessageAttachFileModel.size
          if (_tmpSize == null) {
            statement.bindNull(24)
          } else {
            statement.bindLong(24, _tmpSize.toLong())
          }
          val _tmpPreview: Boolean? = _tmpChatMessageAttachFileModel.preview
          val _tmp_4: Int? = if (_tmpPreview == null) null else if (_tmpPreview) 1 else 0
          if (_tmp_4 == null) {
            statement.bindNull(25)
          } else {
            statement.bindLong(25, _tmp_4.toLong())
          }
          val _tmpMobilePreview: Boolean? = _tmpChatMessageAttachFileModel.mobilePreview
          val _tmp_5: Int? =
              if (_tmpMobilePreview == null) null else if (_tmpMobilePreview) 1 else 0
          if (_tmp_5 == null) {
            statement.bindNull(26)
          } else {
            statement.bindLong(26, _tmp_5.toLong())
          }
          val _tmpDownload: Boolean? = _tmpChatMessageAttachFileModel.download
          val _tmp_6: Int? = if (_tmpDownload == null) null else if (_tmpDownload) 1 else 0
          if (_tmp_6 == null) {
            statement.bindNull(27)
          } else {
            statement.bindLong(27, _tmp_6.toLong())
          }
          val _tmpImageFile: Boolean? = _tmpChatMessageAttachFileModel.imageFile
          val _tmp_7: Int? = if (_tmpImageFile == null) null else if (_tmpImageFile) 1 else 0
          if (_tmp_7 == null) {
            statement.bindNull(28)
          } else {
            statement.bindLong(28, _tmp_7.toLong())
          }
        } else {
          statement.bindNull(15)
          statement.bindNull(16)
          statement.bindNull(17)
          statement.bindNull(18)
          statement.bindNull(19)
          statement.bindNull(20)
          statement.bindNull(21)
          statement.bindNull(22)
          statement.bindNull(23)
          statement.bindNull(24)
          statement.bindNull(25)
          statement.bindNull(26)
          statement.bindNull(27)
          statement.bindNull(28)
        }
        // Parameters 29 and 30 fill the WHERE clause with the entity's own key. SET writes that
        // same messageId and mySequence, so an update never moves a row to another key. For an
        // entity with messageId 5 and mySequence 2, only the row (5, 2) changes, and if that row
        // is absent nothing is inserted.
        statement.bindLong(29, entity.messageId)
        statement.bindLong(30, entity.mySequence)
      }
    }
  }

  /**
   * The arguments false and true ask for a writable connection inside a transaction. The whole
   * list is inserted in that one transaction, so an exception partway through commits none of it,
   * and an empty list changes no rows.
   */
  public override suspend fun inserts(chatMessage: List<NoticeMessageEntity>): Unit {
    return performSuspending(db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override operator fun invoke(_connection: SQLiteConnection): Unit {
        insertAdapter.insert(_connection, chatMessage)
        return Unit
      }
    })
  }

  /**
   * Applies the update adapter to each entity in one transaction. Entities without a matching row
   * are passed over silently, because the change count from handleMultiple is discarded.
   */
  public override suspend fun updates(chatMessage: List<NoticeMessageEntity>): Unit {
    return performSuspending(db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override operator fun invoke(_connection: SQLiteConnection): Unit {
        updateAdapter.handleMultiple(_connection, chatMessage)
        return Unit
      }
    })
  }

  /**
   * Deletes each entity's row in one transaction and discards the count, so entities with no
   * stored row go unnoticed.
   */
  public override suspend fun deletes(chatMessage: List<NoticeMessageEntity>): Unit {
    return performSuspending(db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override operator fun invoke(_connection: SQLiteConnection): Unit {
        deleteAdapter.handleMultiple(_connection, chatMessage)
        return Unit
      }
    })
  }

  /**
   * Reads on a read-only connection outside any transaction and blocks the calling thread, and
   * Room rejects the call on the main thread unless the database allows main-thread queries. It
   * returns null when no row matches the pair, and if several rows match, ORDER BY createdAt DESC
   * picks the newest.
   */
  public override fun getOne(messageId: Long, mySequence: Long): NoticeMessageEntity? {
    val _sql: String = "SELECT * FROM notice_message WHERE messageId = ? AND mySequence = ? ORDER BY createdAt DESC limit 1"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when step, a column lookup or the non-null
      // check on message throws.
      try {
        // Indexes 1 and 2 fill the two placeholders in the order they appear: messageId first,
        // then mySequence.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, messageId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, mySequence)
        // Column positions are looked up by name once per call, because SELECT * takes its order
        // from the table definition. A missing column makes getColumnIndexOrThrow throw before any
        // row is read.
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "messageId")
        val _columnIndexOfMySequence: Int = getColumnIndexOrThrow(_stmt, "mySequence")
        val _columnIndexOfSendUserName: Int = getColumnIndexOrThrow(_stmt, "sendUserName")
        val _columnIndexOfSendUserSeq: Int = getColumnIndexOrThrow(_stmt, "sendUserSeq")
        val _columnIndexOfUserImage: Int = getColumnIndexOrThrow(_stmt, "userImage")
        val _columnIndexOfCompanyId: Int = getColumnIndexOrThrow(_stmt, "companyId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "messageType")
        val _columnIndexOfIsFolded: Int = getColumnIndexOrThrow(_stmt, "isFolded")
        val _columnIndexOfIsMinimized: Int = getColumnIndexOrThrow(_stmt, "isMinimized")
        val _columnIndexOfShouldNeverShow: Int = getColumnIndexOrThrow(_stmt, "shouldNeverShow")
        val _columnIndexOfEmoticonName: Int = getColumnIndexOrThrow(_stmt, "emoticonName")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCryptId: Int = getColumnIndexOrThrow(_stmt, "cryptId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
        val _columnIndexOfExtension: Int = getColumnIndexOrThrow(_stmt, "extension")
        val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
        val _columnIndexOfThumbLarge: Int = getColumnIndexOrThrow(_stmt, "thumbLarge")
        val _columnIndexOfThumbMid: Int = getColumnIndexOrThrow(_stmt, "thumbMid")
        val _columnIndexOfThumbSmall: Int = getColumnIndexOrThrow(_stmt, "thumbSmall")
        val _columnIndexOfThumbOriginal: Int = getColumnIndexOrThrow(_stmt, "thumbOriginal")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfPreview: Int = getColumnIndexOrThrow(_stmt, "preview")
        val _columnIndexOfMobilePreview: Int = getColumnIndexOrThrow(_stmt, "mobilePreview")
        val _columnIndexOfDownload: Int = getColumnIndexOrThrow(_stmt, "download")
        val _columnIndexOfImageFile: Int = getColumnIndexOrThrow(_stmt, "imageFile")
        val _result: NoticeMessageEntity?
        if (_stmt.step()) {
          val _tmpMessageId: Long
          _tmpMessageId = _stmt.getLong(_columnIndexOfMessageId)
          val _tmpMySequence: Long
          _tmpMySequence = _stmt.getLong(_columnIndexOfMySequence)
          val _tmpSendUserName: String?
          if (_stmt.isNull(_columnIndexOfSendUserName)) {
            _tmpSendUserName = null
          } else {
            _tmpSendUserName = _stmt.getText(_columnIndexOfSendUserName)
          }
          val _tmpSendUserSeq: Long?
          if (_stmt.isNull(_columnIndexOfSendUserSeq)) {
            _tmpSendUserSeq = null
          } else {
            _tmpSendUserSeq = _stmt.getLong(_columnIndexOfSendUserSeq)
          }
          val _tmpUserImage: String?
          if (_stmt.isNull(_columnIndexOfUserImage)) {
            _tmpUserImage = null
          } else {
            _tmpUserImage = _stmt.getText(_columnIndexOfUserImage)
          }
          val _tmpCompanyId: Int?
          if (_stmt.isNull(_columnIndexOfCompanyId)) {
            _tmpCompanyId = null
          } else {
            val _tmp: Int
            // The value was written from an Int, so toInt restores it unchanged.
            _tmp = _stmt.getLong(_columnIndexOfCompanyId).toInt()
            _tmpCompanyId = _tmp
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpMessage: String?
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          }
          val _tmpMessageType: String?
          if (_stmt.isNull(_columnIndexOfMessageType)) {
            _tmpMessageType = null
          } else {
            _tmpMessageType = _stmt.getText(_columnIndexOfMessageType)
          }
          // For the non-null flags, 0 becomes false and any other stored value, such as 2, becomes
          // true.
          val _tmpIsFolded: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFolded).toInt()
          _tmpIsFolded = _tmp_1 != 0
          val _tmpIsMinimized: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsMinimized).toInt()
          _tmpIsMinimized = _tmp_2 != 0
          val _tmpShouldNeverShow: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfShouldNeverShow).toInt()
          _tmpShouldNeverShow = _tmp_3 != 0
          val _tmpEmoticonName: String?
          if (_stmt.isNull(_columnIndexOfEmoticonName)) {
            _tmpEmoticonName = null
          } else {
            _tmpEmoticonName = _stmt.getText(_columnIndexOfEmoticonName)
          }
          val _tmpIsDeleted: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_4 != 0
          // The null checks for all 14 attachment columns are gathered first, so the attachment
          // can be kept or dropped as a whole.
          val _tmpChatMessageAttachFileModel: ChatMessageAttachFileData?
          val _tmp_5: Boolean
          val _tmp_6: Boolean
          _tmp_6 = _stmt.isNull(_columnIndexOfCryptId)
          val _tmp_7: Boolean
          _tmp_7 = _stmt.isNull(_columnIndexOfName)
          val _tmp_8: Boolean
          _tmp_8 = _stmt.isNull(_columnIndexOfPath)
          val _tmp_9: Boolean
          _tmp_9 = _stmt.isNull(_columnIndexOfExtension)
          val _tmp_10: Boolean
          _tmp_10 = _stmt.isNull(_columnIndexOfThumbnail)
          val _tmp_11: Boolean
          _tmp_11 = _stmt.isNull(_columnIndexOfThumbLarge)
          val _tmp_12: Boolean
          _tmp_12 = _stmt.isNull(_columnIndexOfThumbMid)
          val _tmp_13: Boolean
          _tmp_13 = _stmt.isNull(_columnIndexOfThumbSmall)
          val _tmp_14: Boolean
          _tmp_14 = _stmt.isNull(_columnIndexOfThumbOriginal)
          val _tmp_15: Boolean
          _tmp_15 = _stmt.isNull(_columnIndexOfSize)
          val _tmp_16: Boolean
          _tmp_16 = _stmt.isNull(_columnIndexOfPreview)
          val _tmp_17: Boolean
          _tmp_17 = _stmt.isNull(_columnIndexOfMobilePreview)
          val _tmp_18: Boolean
          _tmp_18 = _stmt.isNull(_columnIndexOfDownload)
          val _tmp_19: Boolean
          _tmp_19 = _stmt.isNull(_columnIndexOfImageFile)
          // The attachment is absent only when every one of its columns is null.
          _tmp_5 = _tmp_6 && _tmp_7 && _tmp_8 && _tmp_9 && _tmp_10 && _tmp_11 &&
              _tmp_12 && _tmp_13 && _tmp_14 && _tmp_15 && _tmp_16 && _tmp_17 &&
              _tmp_18 && _tmp_19
          // If at least one column is non-null, for example only name is set, the attachment is
          // rebuilt with the other 13 fields null.
          if (_tmp_5) {
            _tmpChatMessageAttachFileModel = null
          } else {
            val _tmpCryptId: String?
            if (_stmt.isNull(_columnIndexOfCryptId)) {
              _tmpCryptId = null
            } else {
              _tmpCryptId = _stmt.getText(_columnIndexOfCryptId)
            }
            val _tmpName: String?
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName)
            }
            val _tmpPath: String?
            if (_stmt.isNull(_columnIndexOfPath)) {
              _tmpPath = null
            } else {
              _tmpPath = _stmt.getText(_columnIndexOfPath)
            }
            val _tmpExtension: String?
            if (_stmt.isNull(_columnIndexOfExtension)) {
              _tmpExtension = null
            } else {
              _tmpExtension = _stmt.getText(_columnIndexOfExtension)
            }
            val _tmpThumbnail: String?
            if (_stmt.isNull(_columnIndexOfThumbnail)) {
              _tmpThumbnail = null
            } else {
              _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
            }
            val _tmpThumbLarge: String?
            if (_stmt.isNull(_columnIndexOfThumbLarge)) {
              _tmpThumbLarge = null
            } else {
              _tmpThumbLarge = _stmt.getText(_columnIndexOfThumbLarge)
            }
            val _tmpThumbMid: String?
            if (_stmt.isNull(_columnIndexOfThumbMid)) {
              _tmpThumbMid = null
            } else {
              _tmpThumbMid = _stmt.getText(_columnIndexOfThumbMid)
            }
            val _tmpThumbSmall: String?
            if (_stmt.isNull(_columnIndexOfThumbSmall)) {
              _tmpThumbSmall = null
            } else {
              _tmpThumbSmall = _stmt.getText(_columnIndexOfThumbSmall)
            }
            val _tmpThumbOriginal: String?
            if (_stmt.isNull(_columnIndexOfThumbOriginal)) {
              _tmpThumbOriginal = null
            } else {
              _tmpThumbOriginal = _stmt.getText(_columnIndexOfThumbOriginal)
            }
            val _tmpSize: Int?
            if (_stmt.isNull(_columnIndexOfSize)) {
              _tmpSize = null
            } else {
              val _tmp_20: Int
              _tmp_20 = _stmt.getLong(_columnIndexOfSize).toInt()
              _tmpSize = _tmp_20
            }
            // For preview, NULL stays null, 0 gives false and any other integer gives true,
            // mirroring how bind wrote the value.
            val _tmpPreview: Boolean?
            val _tmp_21: Int?
            if (_stmt.isNull(_columnIndexOfPreview)) {
              _tmp_21 = null
            } else {
              _tmp_21 = _stmt.getLong(_columnIndexOfPreview).toInt()
            }
            _tmpPreview = if (_tmp_21 == null) null else _tmp_21 != 0
            val _tmpMobilePreview: Boolean?
            val _tmp_22: Int?
            if (_stmt.isNull(_columnIndexOfMobilePreview)) {
              _tmp_22 = null
            } else {
              _tmp_22 = _stmt.getLong(_columnIndexOfMobilePreview).toInt()
            }
            _tmpMobilePreview = if (_tmp_22 == null) null else _tmp_22 != 0
            val _tmpDownload: Boolean?
            val _tmp_23: Int?
            if (_stmt.isNull(_columnIndexOfDownload)) {
              _tmp_23 = null
            } else {
              _tmp_23 = _stmt.getLong(_columnIndexOfDownload).toInt()
            }
            _tmpDownload = if (_tmp_23 == null) null else _tmp_23 != 0
            val _tmpImageFile: Boolean?
            val _tmp_24: Int?
            if (_stmt.isNull(_columnIndexOfImageFile)) {
              _tmp_24 = null
            } else {
              _tmp_24 = _stmt.getLong(_columnIndexOfImageFile).toInt()
            }
            _tmpImageFile = if (_tmp_24 == null) null else _tmp_24 != 0
            // The arguments are positional, so they must stay in the constructor's parameter order
            // whenever fields are added or reordered.
            _tmpChatMessageAttachFileModel = ChatMessageAttachFileData(_tmpCryptId,_tmpName,_tmpPath,_tmpExtension,_tmpThumbnail,_tmpThumbLarge,_tmpThumbMid,_tmpThumbSmall,_tmpThumbOriginal,_tmpSize,_tmpPreview,_tmpMobilePreview,_tmpDownload,_tmpImageFile)
          }
          // The constructor takes message before messageType and the attachment before the four
          // flags, which differs from the column order. message is required, so a row whose
          // message column is NULL makes the !! throw a NullPointerException instead of returning.
          _result = NoticeMessageEntity(_tmpMessageId,_tmpMySequence,_tmpSendUserName,_tmpSendUserSeq,_tmpUserImage,_tmpCompanyId,_tmpCreatedAt,_tmpMessage!!,_tmpMessageType,_tmpChatMessageAttachFileModel,_tmpIsFolded,_tmpIsMinimized,_tmpShouldNeverShow,_tmpEmoticonName,_tmpIsDeleted)
        } else {
          _result = null
        }
        // The last expression becomes the lambda's result and is returned by performBlocking after
        // the finally block runs.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the row id that SQLite assigns to the written row. Under INSERT OR REPLACE, a
   * conflicting row is removed first, so the id belongs to the new row.
   */
  override suspend fun insert(chatMessage: NoticeMessageEntity): Long {
    return performSuspending(db, false, true, object : Function1<SQLiteConnection, Long> {
      public override operator fun invoke(_connection: SQLiteConnection): Long =
          insertAdapter.insertAndReturnId(_connection, chatMessage)
    })
  }

  /**
   * Returns the number of rows the update changed for the entity's key, which is 0 when no row
   * matches.
   */
  override suspend fun update(chatMessage: NoticeMessageEntity): Int {
    return performSuspending(db, false, true, object : Function1<SQLiteConnection, Int> {
      public override operator fun invoke(_connection: SQLiteConnection): Int {
        // The counter starts at 0 and takes the single adapter call's count, so the result is
        // never negative.
        var _result: Int = 0
        _result += updateAdapter.handle(_connection, chatMessage)
        return _result
      }
    })
  }

  /**
   * Runs in its own write transaction and discards the change count, so callers cannot tell
   * whether a row existed.
   */
  override suspend fun delete(chatMessage: NoticeMessageEntity): Unit {
    return performSuspending(db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override operator fun invoke(_connection: SQLiteConnection): Unit {
        deleteAdapter.handle(_connection, chatMessage)
        return Unit
      }
    })
  }

  public companion object {
    /**
     * Returns an empty list because every column maps directly to a Long, Int, String or Boolean
     * field and needs no type converter.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
