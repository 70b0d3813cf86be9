/*
 * Backs the app's local SQLite store through Room: it creates, drops and checks the schema of
 * eighteen tables and hands out one lazily built DAO object per DAO type. When Room opens the file
 * it uses the delegate from createOpenDelegate. That delegate builds the tables on a fresh file,
 * stamps the identity hash into room_master_table, attaches the invalidation tracker in onOpen,
 * and compares each live table with an expected TableInfo in onValidateSchema. The same eighteen
 * table names appear in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means changing all
 * five places together. The DAO fields are shared state, filled once under the instance lock and
 * then read without locking.
 */
package com.evladex.daouoffice.common.data.datasource.local;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import com.evladex.daouoffice.chat.data.datasource.local.dao.ChatFailedMessageDao;
import com.evladex.daouoffice.chat.data.datasource.local.dao.ChatFailedMessageDao_Impl;
import com.evladex.daouoffice.chat.data.datasource.local.dao.MessageMetaDataDao;
import com.evladex.daouoffice.chat.data.datasource.local.dao.MessageMetaDataDao_Impl;
import com.evladex.daouoffice.chat.data.datasource.local.dao.NoticeMessageDao;
import com.evladex.daouoffice.chat.data.datasource.local.dao.NoticeMessageDao_Impl;
import com.evladex.daouoffice.common.data.datasource.local.dao.ChannelMenuDao;
import com.evladex.daouoffice.common.data.datasource.local.dao.ChannelMenuDao_Impl;
import com.evladex.daouoffice.common.data.datasource.local.dao.CompanyConfigDao;
import com.evladex.daouoffice.common.data.datasource.local.dao.CompanyConfigDao_Impl;
import com.evladex.daouoffice.common.data.datasource.local.dao.ESSMenuDao;
import com.evladex.daouoffice.common.data.datasource.local.dao.ESSMenuDao_Impl;
import com.evladex.daouoffice.common.data.datasource.local.dao.MenuDao;
import com.evladex.daouoffice.common.data.datasource.local.dao.MenuDao_Impl;
import com.evladex.daouoffice.common.data.datasource.local.dao.UnreadNotificationDao;
import com.evladex.daouoffice.common.data.datasource.local.dao.UnreadNotificationDao_Impl;
import com.evladex.daouoffice.member.data.datasource.local.dao.DepartmentDao;
import com.evladex.daouoffice.member.data.datasource.local.dao.DepartmentDao_Impl;
import com.evladex.daouoffice.member.data.datasource.local.dao.DeptMemberDao;
import com.evladex.daouoffice.member.data.datasource.local.dao.DeptMemberDao_Impl;
import com.evladex.daouoffice.member.data.datasource.local.dao.DomainCodeDao;
import com.evladex.daouoffice.member.data.datasource.local.dao.DomainCodeDao_Impl;
import com.evladex.daouoffice.member.data.datasource.local.dao.MemberDao;
import com.evladex.daouoffice.member.data.datasource.local.dao.MemberDao_Impl;
import com.evladex.daouoffice.member.data.datasource.local.dao.OrganizationDao;
import com.evladex.daouoffice.member.data.datasource.local.dao.OrganizationDao_Impl;
import com.evladex.daouoffice.member.data.datasource.local.dao.RelationRootSortFlagDao;
import com.evladex.daouoffice.member.data.datasource.local.dao.RelationRootSortFlagDao_Impl;
import com.evladex.daouoffice.notice.data.datasource.local.dao.PopupAttachFileDao;
import com.evladex.daouoffice.notice.data.datasource.local.dao.PopupAttachFileDao_Impl;
import com.evladex.daouoffice.notice.data.datasource.local.dao.PopupNoticeDao;
import com.evladex.daouoffice.notice.data.datasource.local.dao.PopupNoticeDao_Impl;
import com.evladex.daouoffice.setting.data.datasource.local.dao.SimplePasswordWIFIDao;
import com.evladex.daouoffice.setting.data.datasource.local.dao.SimplePasswordWIFIDao_Impl;
import com.evladex.daouoffice.timeline.data.datasource.local.dao.TimelineSimpleDao;
import com.evladex.daouoffice.timeline.data.datasource.local.dao.TimelineSimpleDao_Impl;
import com.evladex.daouoffice.today.data.datasource.local.dao.TodayMenuDao;
import com.evladex.daouoffice.today.data.datasource.local.dao.TodayMenuDao_Impl;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of AppDataBase that Room instantiates for the database; the annotation
 * silences unchecked and deprecation warnings for the whole class. Every DAO accessor passes this
 * instance to the DAO constructor, so all DAOs work through this database's connections and its
 * invalidation tracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Cached DepartmentDao, set on the first call to departmentDao(). It is volatile so that a
  // thread which skips the synchronized block still sees a fully constructed object, not a partly
  // published reference.
  private volatile DepartmentDao _departmentDao;

  // Holds the MemberDao built by memberDao(); null until that first call, never reset afterwards
  // in this class.
  private volatile MemberDao _memberDao;

  // Holds the DeptMemberDao built by deptMemberDao(); like every DAO field here it is written only
  // inside synchronized(this).
  private volatile DeptMemberDao _deptMemberDao;

  // Holds the DomainCodeDao built by domainCodeDao() on first use.
  private volatile DomainCodeDao _domainCodeDao;

  // Holds the RelationRootSortFlagDao built by relationRootSortFlagDao() on first use.
  private volatile RelationRootSortFlagDao _relationRootSortFlagDao;

  // Holds the OrganizationDao built by organizationDao(); none of the eighteen tables is named for
  // it, yet it gets its own instance and converter entry like the others.
  private volatile OrganizationDao _organizationDao;

  // Holds the CompanyConfigDao built by companyConfigDao() on first use.
  private volatile CompanyConfigDao _companyConfigDao;

  // Holds the MessageMetaDataDao built by messageMetaDataDao() on first use.
  private volatile MessageMetaDataDao _messageMetaDataDao;

  // Holds the ChatFailedMessageDao, which is returned by the accessor named chatMessageDao(), not
  // by a method named after this field.
  private volatile ChatFailedMessageDao _chatFailedMessageDao;

  // Holds the MenuDao built by menuDao() on first use.
  private volatile MenuDao _menuDao;

  // Holds the TodayMenuDao built by todayMenuDao() on first use.
  private volatile TodayMenuDao _todayMenuDao;

  // Holds the NoticeMessageDao built by noticeMessageDao() on first use.
  private volatile NoticeMessageDao _noticeMessageDao;

  // Holds the PopupNoticeDao built by popupNoticeDao() on first use.
  private volatile PopupNoticeDao _popupNoticeDao;

  // Holds the PopupAttachFileDao built by popupAttachFileDao() on first use.
  private volatile PopupAttachFileDao _popupAttachFileDao;

  // Holds the SimplePasswordWIFIDao built by simplePasswordWIFIDao() on first use.
  private volatile SimplePasswordWIFIDao _simplePasswordWIFIDao;

  // Holds the UnreadNotificationDao built by unreadNotificationDao() on first use.
  private volatile UnreadNotificationDao _unreadNotificationDao;

  // Holds the TimelineSimpleDao built by timelineSimpleDao() on first use.
  private volatile TimelineSimpleDao _timelineSimpleDao;

  // Holds the ChannelMenuDao built by channelMenuDao() on first use.
  private volatile ChannelMenuDao _channelMenuDao;

  // Holds the ESSMenuDao, returned by essMenuDao(); note the field's capitalisation differs from
  // the accessor's.
  private volatile ESSMenuDao _eSSMenuDao;

  // Supplies the callbacks Room runs while opening the file: table creation, dropping, open and
  // migrate hooks, and schema validation. Each call builds a new delegate that keeps no state
  // beyond the version and hashes given to its constructor.
  @Override
  @NonNull
  public RoomOpenDelegate createOpenDelegate() {
    // Version 10 is the schema version Room compares with the file's stored version to choose
    // between creating, migrating or simply opening. The first hash must equal the value inserted
    // into room_master_table in createAllTables, because Room checks the stored value against it
    // when opening an existing file. The second hash is a legacy value that Room also accepts
    // during that identity check.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(10, "bc95a409e1a810a111630bb10c4f2fc2", "39ca36238ce491add160906e0268d497") {
      // Runs on a new, empty file before onCreate. Every statement uses IF NOT EXISTS, so existing
      // tables are skipped without error and keep their rows. Each table is followed by its own
      // indices, since CREATE INDEX needs its table to exist first.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Departments are keyed by the pair (deptId, companyId). For example, deptId 5 under
        // company 1 and deptId 5 under company 2 are two separate rows, while a second insert of
        // (5, 1) hits the primary key. Only email may be null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `dept` (`deptId` INTEGER NOT NULL, `name` TEXT NOT NULL, `companyId` INTEGER NOT NULL, `searchName` TEXT NOT NULL, `isCompany` INTEGER NOT NULL, `useOrg` INTEGER NOT NULL, `email` TEXT, PRIMARY KEY(`deptId`, `companyId`))");
        // Members are keyed by (memId, companyId), and every one of the 40 columns is NOT NULL.
        // Leaving any entity field null therefore makes an insert fail with a constraint error
        // rather than store an empty value.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `member` (`memId` INTEGER NOT NULL, `name` TEXT NOT NULL, `koName` TEXT NOT NULL, `jpName` TEXT NOT NULL, `enName` TEXT NOT NULL, `zhcnName` TEXT NOT NULL, `zhtwName` TEXT NOT NULL, `viName` TEXT NOT NULL, `searchName` TEXT NOT NULL, `email` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `position` TEXT NOT NULL, `positionId` INTEGER NOT NULL, `koposition` TEXT NOT NULL, `jpposition` TEXT NOT NULL, `enposition` TEXT NOT NULL, `zhcnPosition` TEXT NOT NULL, `zhtwPosition` TEXT NOT NULL, `viPosition` TEXT NOT NULL, `gradeId` INTEGER NOT NULL, `grade` TEXT NOT NULL, `employeeNumber` TEXT NOT NULL, `nameFirst` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `mobileNo` TEXT NOT NULL, `directTel` TEXT NOT NULL, `repTel` TEXT NOT NULL, `fax` TEXT NOT NULL, `nameHurigana` TEXT NOT NULL, `nameJapaneseIndex` TEXT NOT NULL, `nameKoreanIndex` TEXT NOT NULL, `nameEnglishIndex` TEXT NOT NULL, `companyId` INTEGER NOT NULL, `repId` INTEGER NOT NULL, `customFieldA` TEXT NOT NULL, `customFieldB` TEXT NOT NULL, `customFieldC` TEXT NOT NULL, `customFieldD` TEXT NOT NULL, `customFieldE` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`memId`, `companyId`))");
        // Non-unique ascending index on member.name. Its name and column must stay identical to
        // the index_member_name entry built in onValidateSchema, or validation reports a mismatch.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_member_name` ON `member` (`name`)");
        // Second non-unique index on member, over nameKoreanIndex. Like the name index, it must
        // match its validation entry by name, uniqueness and column.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_member_nameKoreanIndex` ON `member` (`nameKoreanIndex`)");
        // Links between parents and children, keyed by four columns in the order parentId,
        // childDeptId, childMemId, companyId. Every column is NOT NULL, so each row must supply a
        // value for both childDeptId and childMemId. The same child pair may appear under several
        // parents or companies.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `dept_member_relation` (`parentId` INTEGER NOT NULL, `childDeptId` INTEGER NOT NULL, `childDeptSort` INTEGER NOT NULL, `childMemId` INTEGER NOT NULL, `childMemSort` INTEGER NOT NULL, `dutyId` INTEGER NOT NULL, `dutyName` TEXT NOT NULL, `memberType` TEXT NOT NULL, `childDeptSortFlag` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `isCompany` INTEGER NOT NULL, PRIMARY KEY(`parentId`, `childDeptId`, `childMemId`, `companyId`))");
        // Single-column index on parentId, separate from the composite primary key.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_dept_member_relation_parentId` ON `dept_member_relation` (`parentId`)");
        // Single-column index on childMemId, so lookups by member id alone can use an index; the
        // composite key begins with parentId and cannot serve them.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_dept_member_relation_childMemId` ON `dept_member_relation` (`childMemId`)");
        // Single-column index on childDeptId; all three indices are checked by name in
        // onValidateSchema.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_dept_member_relation_childDeptId` ON `dept_member_relation` (`childDeptId`)");
        // Keyed by id alone, and all other columns accept null, including the INTEGER sortOrder
        // and companyId. Two rows with the same code text but different ids therefore both insert.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `domain_codes` (`id` INTEGER NOT NULL, `code` TEXT, `name` TEXT, `codeType` TEXT, `sortOrder` INTEGER, `companyId` INTEGER, PRIMARY KEY(`id`))");
        // One row per companyId, holding a required sort flag and optional orderItems text.
        // Writing a second row for the same company collides with the key.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `relation_root_sort_flag` (`companyId` INTEGER NOT NULL, `sortFlag` INTEGER NOT NULL, `orderItems` TEXT, PRIMARY KEY(`companyId`))");
        // Keyed on companyId only. id and userId are NOT NULL but outside the key, so rows (id 1,
        // companyId 7) and (id 2, companyId 7) still collide.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `company_config` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `companyName` TEXT NOT NULL, `siteUrl` TEXT NOT NULL, `loginId` TEXT NOT NULL, `useOrg` INTEGER NOT NULL, `useOrgAccess` INTEGER NOT NULL, `useChat` INTEGER NOT NULL, `useMailAccess` INTEGER NOT NULL, `mobileAccessible` INTEGER NOT NULL, `useWebfolderAccess` INTEGER NOT NULL, `mailAccountStatus` TEXT NOT NULL, `groupDepth` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`companyId`))");
        // At most one row per messageId, and all five columns are required.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `metadata` (`messageId` INTEGER NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `image` TEXT NOT NULL, PRIMARY KEY(`messageId`))");
        // Keyed by the text cmid together with roomSeq, so the same cmid in two rooms is stored
        // twice. Apart from the key and userSeq, every column may be null, including the file
        // fields, the thumbnails and flags such as preview.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chat_message_failed` (`cmid` TEXT NOT NULL, `roomSeq` INTEGER NOT NULL, `userSeq` INTEGER NOT NULL, `message` TEXT, `resource` TEXT, `attachFilePath` TEXT, `emoticonPath` TEXT, `imageUri` TEXT, `cryptId` TEXT, `name` TEXT, `path` TEXT, `extension` TEXT, `thumbnail` TEXT, `thumbLarge` TEXT, `thumbMid` TEXT, `thumbSmall` TEXT, `thumbOriginal` TEXT, `size` INTEGER, `preview` INTEGER, `mobilePreview` INTEGER, `download` INTEGER, `imageFile` INTEGER, PRIMARY KEY(`cmid`, `roomSeq`))");
        // Three-column key in the order (id, serverHost, appName), matching the primary-key
        // positions 1, 2 and 3 given to those columns in validation. Only menuSeq and pickSeq may
        // be null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `menu` (`serverHost` TEXT NOT NULL, `id` INTEGER NOT NULL, `appName` TEXT NOT NULL, `koName` TEXT NOT NULL, `jpName` TEXT NOT NULL, `enName` TEXT NOT NULL, `zhcnName` TEXT NOT NULL, `zhtwName` TEXT NOT NULL, `viName` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `mobileLocation` TEXT NOT NULL, `systemMenu` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL, `isPick` INTEGER NOT NULL, `menuSeq` INTEGER, `pickSeq` INTEGER, PRIMARY KEY(`id`, `serverHost`, `appName`))");
        // Key (serverHost, appName) plus a required orderSeq, so each app name has at most one row
        // per host.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `today_menu` (`serverHost` TEXT NOT NULL, `appName` TEXT NOT NULL, `orderSeq` INTEGER NOT NULL, PRIMARY KEY(`serverHost`, `appName`))");
        // Keyed by (messageId, mySequence). createdAt is the only column in the schema with a
        // default, CURRENT_TIMESTAMP, which SQLite applies only when an insert omits that column.
        // The validation entry repeats this default text exactly.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `notice_message` (`messageId` INTEGER NOT NULL, `mySequence` INTEGER NOT NULL, `sendUserName` TEXT, `sendUserSeq` INTEGER, `userImage` TEXT, `companyId` INTEGER, `createdAt` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `message` TEXT NOT NULL, `messageType` TEXT, `isFolded` INTEGER NOT NULL, `isMinimized` INTEGER NOT NULL, `shouldNeverShow` INTEGER NOT NULL, `emoticonName` TEXT, `isDeleted` INTEGER NOT NULL, `cryptId` TEXT, `name` TEXT, `path` TEXT, `extension` TEXT, `thumbnail` TEXT, `thumbLarge` TEXT, `thumbMid` TEXT, `thumbSmall` TEXT, `thumbOriginal` TEXT, `size` INTEGER, `preview` INTEGER, `mobilePreview` INTEGER, `download` INTEGER, `imageFile` INTEGER, PRIMARY KEY(`messageId`, `mySequence`))");
        // Keyed by id, and every column is NOT NULL, including content, option and updatedAt. Like
        // every identifier here, option is backquoted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `popup_notice` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `state` TEXT NOT NULL, `content` TEXT NOT NULL, `option` TEXT NOT NULL, `showMobile` INTEGER NOT NULL, `closePeriod` INTEGER NOT NULL, `activate` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Attachments are keyed by (noticeId, id). For example, id 3 under notice 10 and id 3
        // under notice 11 are separate rows. No foreign key ties noticeId to popup_notice, so the
        // schema itself removes nothing here when a notice row is deleted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `popup_attach_file` (`noticeId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `extension` TEXT NOT NULL, `size` INTEGER NOT NULL, `download` INTEGER NOT NULL, `preview` INTEGER NOT NULL, `encrypt` TEXT NOT NULL, `path` TEXT NOT NULL, `thumbLarge` TEXT NOT NULL, `thumbMid` TEXT NOT NULL, `thumbSmall` TEXT NOT NULL, `viewPosition` INTEGER NOT NULL, `mobilePreview` INTEGER NOT NULL, PRIMARY KEY(`noticeId`, `id`))");
        // Single-column table that acts as a set of SSID strings; inserting an SSID that is
        // already present conflicts with the key.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `simple_password_wifi` (`ssid` TEXT NOT NULL, PRIMARY KEY(`ssid`))");
        // Keyed by a text id. receivedAt is stored as INTEGER, and all five columns are required.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `notification` (`id` TEXT NOT NULL, `category` TEXT NOT NULL, `sender` TEXT NOT NULL, `message` TEXT NOT NULL, `receivedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // At most one row per userId; message, status and duration may all be null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `timeline_simple` (`userId` INTEGER NOT NULL, `message` TEXT, `status` TEXT, `duration` TEXT, PRIMARY KEY(`userId`))");
        // One row per clientId; channelKey and all six localized names are required.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `channel_menu` (`clientId` TEXT NOT NULL, `channelKey` TEXT NOT NULL, `koName` TEXT NOT NULL, `jpName` TEXT NOT NULL, `enName` TEXT NOT NULL, `zhcnName` TEXT NOT NULL, `zhtwName` TEXT NOT NULL, `viName` TEXT NOT NULL, PRIMARY KEY(`clientId`))");
        // Key (id, appName), with id stored as TEXT, unlike the INTEGER id of the menu table; only
        // the ko and en names are kept.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ess_menu` (`id` TEXT NOT NULL, `appName` TEXT NOT NULL, `koName` TEXT NOT NULL, `enName` TEXT NOT NULL, `url` TEXT NOT NULL, `seq` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`, `appName`))");
        // Room's bookkeeping table for the schema identity hash. It is not among the entity
        // tables, so dropAllTables does not drop it and clearAllTables does not empty it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed row id keeps exactly one identity row, so running
        // createAllTables again overwrites that row instead of failing. The hash text must match
        // the first hash passed to RoomOpenDelegate.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bc95a409e1a810a111630bb10c4f2fc2')");
      }

      // Drops each of the eighteen entity tables; Room calls this when it recreates the database
      // instead of migrating, and createAllTables then builds the tables again. Dropping a table
      // also removes its indices, so no DROP INDEX statements are needed. IF EXISTS lets this run
      // on a file where some tables are missing.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `dept`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `member`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `dept_member_relation`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `domain_codes`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `relation_root_sort_flag`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `company_config`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `metadata`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chat_message_failed`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `menu`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `today_menu`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `notice_message`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `popup_notice`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `popup_attach_file`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `simple_password_wifi`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `notification`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `timeline_simple`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `channel_menu`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ess_menu`");
      }

      // Left empty, so no seed rows or extra setup run after createAllTables on a new file.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      // Runs each time a connection opens the database. It attaches the invalidation tracker to
      // the connection; without this, observers of the tables listed in createInvalidationTracker
      // would receive no change signals.
      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
      }

      // Before migrations run, removes any full-text-search sync triggers Room created, so
      // migration statements run without those triggers attached.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Nothing runs after migrations here; the schema check happens separately in
      // onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Compares each live table with the definition Room expects, in the same table order as
      // createAllTables, and returns at the first mismatch. The failure message names that table
      // and its entity class and prints Expected against Found, and Room then refuses to open the
      // database with it. Tables after the first mismatch are not checked. Each block builds the
      // expected column, foreign-key and index sets, then reads the real table.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each HashMap capacity equals the table's column count and only sizes the map. In each
        // Column, the fourth argument is the 1-based position inside the primary key, with 0
        // meaning not a key column. Here deptId is 1 and companyId is 2, matching PRIMARY
        // KEY(deptId, companyId).
        final Map<String, TableInfo.Column> _columnsDept = new HashMap<String, TableInfo.Column>(7);
        _columnsDept.put("deptId", new TableInfo.Column("deptId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("searchName", new TableInfo.Column("searchName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("isCompany", new TableInfo.Column("isCompany", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("useOrg", new TableInfo.Column("useOrg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty expected sets state that dept has no foreign keys and no indices, so an index
        // added to this table by a migration would be reported as a mismatch.
        final Set<TableInfo.ForeignKey> _foreignKeysDept = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDept = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDept = new TableInfo("dept", _columnsDept, _foreignKeysDept, _indicesDept);
        // Reads the columns, foreign keys and indices of the table as it exists on this
        // connection. A table that does not exist reads back with no columns and therefore fails
        // the comparison.
        final TableInfo _existingDept = TableInfo.read(connection, "dept");
        // The comparison covers the table name, each column's type, NOT NULL flag, key position
        // and default, plus foreign keys and indices. A difference in any one of them rejects the
        // whole database, not just this table.
        if (!_infoDept.equals(_existingDept)) {
          return new RoomOpenDelegate.ValidationResult(false, "dept(com.evladex.daouoffice.member.data.datasource.local.entity.Department).\n"
                  + " Expected:\n" + _infoDept + "\n"
                  + " Found:\n" + _existingDept);
        }
        // Forty expected columns, with memId at key position 1 and companyId at position 2, and
        // notNull true for every entry, matching the CREATE TABLE statement.
        final Map<String, TableInfo.Column> _columnsMember = new HashMap<String, TableInfo.Column>(40);
        _columnsMember.put("memId", new TableInfo.Column("memId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("koName", new TableInfo.Column("koName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("jpName", new TableInfo.Column("jpName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("enName", new TableInfo.Column("enName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("zhcnName", new TableInfo.Column("zhcnName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("zhtwName", new TableInfo.Column("zhtwName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("viName", new TableInfo.Column("viName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("searchName", new TableInfo.Column("searchName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("position", new TableInfo.Column("position", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("positionId", new TableInfo.Column("positionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("koposition", new TableInfo.Column("koposition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("jpposition", new TableInfo.Column("jpposition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("enposition", new TableInfo.Column("enposition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("zhcnPosition", new TableInfo.Column("zhcnPosition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("zhtwPosition", new TableInfo.Column("zhtwPosition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("viPosition", new TableInfo.Column("viPosition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("gradeId", new TableInfo.Column("gradeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("grade", new TableInfo.Column("grade", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("employeeNumber", new TableInfo.Column("employeeNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("nameFirst", new TableInfo.Column("nameFirst", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("mobileNo", new TableInfo.Column("mobileNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("directTel", new TableInfo.Column("directTel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("repTel", new TableInfo.Column("repTel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("fax", new TableInfo.Column("fax", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("nameHurigana", new TableInfo.Column("nameHurigana", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("nameJapaneseIndex", new TableInfo.Column("nameJapaneseIndex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("nameKoreanIndex", new TableInfo.Column("nameKoreanIndex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("nameEnglishIndex", new TableInfo.Column("nameEnglishIndex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("repId", new TableInfo.Column("repId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("customFieldA", new TableInfo.Column("customFieldA", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("customFieldB", new TableInfo.Column("customFieldB", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("customFieldC", new TableInfo.Column("customFieldC", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("customFieldD", new TableInfo.Column("customFieldD", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("customFieldE", new TableInfo.Column("customFieldE", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMember = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMember = new HashSet<TableInfo.Index>(2);
        // Index arguments are the name, the unique flag, the column list and the sort orders. Here
        // false and ASC match the plain CREATE INDEX statements, which are non-unique and
        // ascending by default.
        _indicesMember.add(new TableInfo.Index("index_member_name", false, Arrays.<String>asList("name"), Arrays.<String>asList("ASC")));
        _indicesMember.add(new TableInfo.Index("index_member_nameKoreanIndex", false, Arrays.<String>asList("nameKoreanIndex"), Arrays.<String>asList("ASC")));
        final TableInfo _infoMember = new TableInfo("member", _columnsMember, _foreignKeysMember, _indicesMember);
        final TableInfo _existingMember = TableInfo.read(connection, "member");
        if (!_infoMember.equals(_existingMember)) {
          return new RoomOpenDelegate.ValidationResult(false, "member(com.evladex.daouoffice.member.data.datasource.local.entity.Member).\n"
                  + " Expected:\n" + _infoMember + "\n"
                  + " Found:\n" + _existingMember);
        }
        // Key positions 1 to 4 follow PRIMARY KEY(parentId, childDeptId, childMemId, companyId).
        // Giving the same columns different positions would fail validation even if the stored
        // data were the same.
        final Map<String, TableInfo.Column> _columnsDeptMemberRelation = new HashMap<String, TableInfo.Column>(12);
        _columnsDeptMemberRelation.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeptMemberRelation.put("childDeptId", new TableInfo.Column("childDeptId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeptMemberRelation.put("childDeptSort", new TableInfo.Column("childDeptSort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeptMemberRelation.put("childMemId", new TableInfo.Column("childMemId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeptMemberRelation.put("childMemSort", new TableInfo.Column("childMemSort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeptMemberRelation.put("dutyId", new TableInfo.Column("dutyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeptMemberRelation.put("dutyName", new TableInfo.Column("dutyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeptMemberRelation.put("memberType", new TableInfo.Column("memberType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeptMemberRelation.put("childDeptSortFlag", new TableInfo.Column("childDeptSortFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeptMemberRelation.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeptMemberRelation.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeptMemberRelation.put("isCompany", new TableInfo.Column("isCompany", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDeptMemberRelation = new HashSet<TableInfo.ForeignKey>(0);
        // Three expected indices, one per single column, each named exactly as in the CREATE INDEX
        // statements.
        final Set<TableInfo.Index> _indicesDeptMemberRelation = new HashSet<TableInfo.Index>(3);
        _indicesDeptMemberRelation.add(new TableInfo.Index("index_dept_member_relation_parentId", false, Arrays.<String>asList("parentId"), Arrays.<String>asList("ASC")));
        _indicesDeptMemberRelation.add(new TableInfo.Index("index_dept_member_relation_childMemId", false, Arrays.<String>asList("childMemId"), Arrays.<String>asList("ASC")));
        _indicesDeptMemberRelation.add(new TableInfo.Index("index_dept_member_relation_childDeptId", false, Arrays.<String>asList("childDeptId"), Arrays.<String>asList("ASC")));
        final TableInfo _infoDeptMemberRelation = new TableInfo("dept_member_relation", _columnsDeptMemberRelation, _foreignKeysDeptMemberRelation, _indicesDeptMemberRelation);
        final TableInfo _existingDeptMemberRelation = TableInfo.read(connection, "dept_member_relation");
        if (!_infoDeptMemberRelation.equals(_existingDeptMemberRelation)) {
          return new RoomOpenDelegate.ValidationResult(false, "dept_member_relation(com.evladex.daouoffice.member.data.datasource.local.entity.DeptMemberRelation).\n"
                  + " Expected:\n" + _infoDeptMemberRelation + "\n"
                  + " Found:\n" + _existingDeptMemberRelation);
        }
        // Only id is NOT NULL; the other five columns have notNull false, matching the nullable
        // columns in CREATE TABLE.
        final Map<String, TableInfo.Column> _columnsDomainCodes = new HashMap<String, TableInfo.Column>(6);
        _columnsDomainCodes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDomainCodes.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDomainCodes.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDomainCodes.put("codeType", new TableInfo.Column("codeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDomainCodes.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDomainCodes.put("companyId", new TableInfo.Column("companyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDomainCodes = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDomainCodes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDomainCodes = new TableInfo("domain_codes", _columnsDomainCodes, _foreignKeysDomainCodes, _indicesDomainCodes);
        final TableInfo _existingDomainCodes = TableInfo.read(connection, "domain_codes");
        if (!_infoDomainCodes.equals(_existingDomainCodes)) {
          return new RoomOpenDelegate.ValidationResult(false, "domain_codes(com.evladex.daouoffice.member.data.datasource.local.entity.DomainCode).\n"
                  + " Expected:\n" + _infoDomainCodes + "\n"
                  + " Found:\n" + _existingDomainCodes);
        }
        // companyId is the sole key column at position 1, and orderItems is the only nullable
        // column.
        final Map<String, TableInfo.Column> _columnsRelationRootSortFlag = new HashMap<String, TableInfo.Column>(3);
        _columnsRelationRootSortFlag.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelationRootSortFlag.put("sortFlag", new TableInfo.Column("sortFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelationRootSortFlag.put("orderItems", new TableInfo.Column("orderItems", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRelationRootSortFlag = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRelationRootSortFlag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRelationRootSortFlag = new TableInfo("relation_root_sort_flag", _columnsRelationRootSortFlag, _foreignKeysRelationRootSortFlag, _indicesRelationRootSortFlag);
        final TableInfo _existingRelationRootSortFlag = TableInfo.read(connection, "relation_root_sort_flag");
        if (!_infoRelationRootSortFlag.equals(_existingRelationRootSortFlag)) {
          return new RoomOpenDelegate.ValidationResult(false, "relation_root_sort_flag(com.evladex.daouoffice.member.data.datasource.local.entity.RelationRootSortFlag).\n"
                  + " Expected:\n" + _infoRelationRootSortFlag + "\n"
                  + " Found:\n" + _existingRelationRootSortFlag);
        }
        // id gets key position 0 here even though it is NOT NULL, matching a primary key made of
        // companyId alone.
        final Map<String, TableInfo.Column> _columnsCompanyConfig = new HashMap<String, TableInfo.Column>(15);
        _columnsCompanyConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyConfig.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyConfig.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyConfig.put("companyName", new TableInfo.Column("companyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyConfig.put("siteUrl", new TableInfo.Column("siteUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyConfig.put("loginId", new TableInfo.Column("loginId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyConfig.put("useOrg", new TableInfo.Column("useOrg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyConfig.put("useOrgAccess", new TableInfo.Column("useOrgAccess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyConfig.put("useChat", new TableInfo.Column("useChat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyConfig.put("useMailAccess", new TableInfo.Column("useMailAccess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyConfig.put("mobileAccessible", new TableInfo.Column("mobileAccessible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyConfig.put("useWebfolderAccess", new TableInfo.Column("useWebfolderAccess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyConfig.put("mailAccountStatus", new TableInfo.Column("mailAccountStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyConfig.put("groupDepth", new TableInfo.Column("groupDepth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyConfig.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCompanyConfig = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCompanyConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompanyConfig = new TableInfo("company_config", _columnsCompanyConfig, _foreignKeysCompanyConfig, _indicesCompanyConfig);
        final TableInfo _existingCompanyConfig = TableInfo.read(connection, "company_config");
        if (!_infoCompanyConfig.equals(_existingCompanyConfig)) {
          return new RoomOpenDelegate.ValidationResult(false, "company_config(com.evladex.daouoffice.common.data.datasource.local.entity.CompanyConfig).\n"
                  + " Expected:\n" + _infoCompanyConfig + "\n"
                  + " Found:\n" + _existingCompanyConfig);
        }
        // One key column, messageId, plus four required text columns.
        final Map<String, TableInfo.Column> _columnsMetadata = new HashMap<String, TableInfo.Column>(5);
        _columnsMetadata.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetadata.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetadata.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetadata.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetadata.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMetadata = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMetadata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetadata = new TableInfo("metadata", _columnsMetadata, _foreignKeysMetadata, _indicesMetadata);
        final TableInfo _existingMetadata = TableInfo.read(connection, "metadata");
        if (!_infoMetadata.equals(_existingMetadata)) {
          return new RoomOpenDelegate.ValidationResult(false, "metadata(com.evladex.daouoffice.chat.data.datasource.local.entity.MessageMetaData).\n"
                  + " Expected:\n" + _infoMetadata + "\n"
                  + " Found:\n" + _existingMetadata);
        }
        // cmid is TEXT at key position 1 and roomSeq is INTEGER at position 2. From message
        // onward, every column is expected to be nullable.
        final Map<String, TableInfo.Column> _columnsChatMessageFailed = new HashMap<String, TableInfo.Column>(22);
        _columnsChatMessageFailed.put("cmid", new TableInfo.Column("cmid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("roomSeq", new TableInfo.Column("roomSeq", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("userSeq", new TableInfo.Column("userSeq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("resource", new TableInfo.Column("resource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("attachFilePath", new TableInfo.Column("attachFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("emoticonPath", new TableInfo.Column("emoticonPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("imageUri", new TableInfo.Column("imageUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("cryptId", new TableInfo.Column("cryptId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("thumbLarge", new TableInfo.Column("thumbLarge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("thumbMid", new TableInfo.Column("thumbMid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("thumbSmall", new TableInfo.Column("thumbSmall", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("thumbOriginal", new TableInfo.Column("thumbOriginal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("preview", new TableInfo.Column("preview", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("mobilePreview", new TableInfo.Column("mobilePreview", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("download", new TableInfo.Column("download", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageFailed.put("imageFile", new TableInfo.Column("imageFile", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysChatMessageFailed = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesChatMessageFailed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessageFailed = new TableInfo("chat_message_failed", _columnsChatMessageFailed, _foreignKeysChatMessageFailed, _indicesChatMessageFailed);
        final TableInfo _existingChatMessageFailed = TableInfo.read(connection, "chat_message_failed");
        if (!_infoChatMessageFailed.equals(_existingChatMessageFailed)) {
          return new RoomOpenDelegate.ValidationResult(false, "chat_message_failed(com.evladex.daouoffice.chat.data.datasource.local.entity.ChatMessageFailed).\n"
                  + " Expected:\n" + _infoChatMessageFailed + "\n"
                  + " Found:\n" + _existingChatMessageFailed);
        }
        // Insertion order differs from key order: serverHost is put first but has position 2,
        // while id has 1 and appName has 3. Only the positions matter, because the maps are
        // compared by their contents.
        final Map<String, TableInfo.Column> _columnsMenu = new HashMap<String, TableInfo.Column>(18);
        _columnsMenu.put("serverHost", new TableInfo.Column("serverHost", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("appName", new TableInfo.Column("appName", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("koName", new TableInfo.Column("koName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("jpName", new TableInfo.Column("jpName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("enName", new TableInfo.Column("enName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("zhcnName", new TableInfo.Column("zhcnName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("zhtwName", new TableInfo.Column("zhtwName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("viName", new TableInfo.Column("viName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("mobileLocation", new TableInfo.Column("mobileLocation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("systemMenu", new TableInfo.Column("systemMenu", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("isPick", new TableInfo.Column("isPick", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("menuSeq", new TableInfo.Column("menuSeq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenu.put("pickSeq", new TableInfo.Column("pickSeq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMenu = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMenu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenu = new TableInfo("menu", _columnsMenu, _foreignKeysMenu, _indicesMenu);
        final TableInfo _existingMenu = TableInfo.read(connection, "menu");
        if (!_infoMenu.equals(_existingMenu)) {
          return new RoomOpenDelegate.ValidationResult(false, "menu(com.evladex.daouoffice.common.data.datasource.local.entity.Menu).\n"
                  + " Expected:\n" + _infoMenu + "\n"
                  + " Found:\n" + _existingMenu);
        }
        // Both key columns are TEXT, at positions 1 and 2, and orderSeq is the only non-key
        // column.
        final Map<String, TableInfo.Column> _columnsTodayMenu = new HashMap<String, TableInfo.Column>(3);
        _columnsTodayMenu.put("serverHost", new TableInfo.Column("serverHost", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTodayMenu.put("appName", new TableInfo.Column("appName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTodayMenu.put("orderSeq", new TableInfo.Column("orderSeq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTodayMenu = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTodayMenu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTodayMenu = new TableInfo("today_menu", _columnsTodayMenu, _foreignKeysTodayMenu, _indicesTodayMenu);
        final TableInfo _existingTodayMenu = TableInfo.read(connection, "today_menu");
        if (!_infoTodayMenu.equals(_existingTodayMenu)) {
          return new RoomOpenDelegate.ValidationResult(false, "today_menu(com.evladex.daouoffice.today.data.datasource.local.entity.TodayMenu).\n"
                  + " Expected:\n" + _infoTodayMenu + "\n"
                  + " Found:\n" + _existingTodayMenu);
        }
        // Twenty-eight expected columns keyed by messageId and mySequence. The NOT NULL flags must
        // match CREATE TABLE, for example true for isFolded and false for messageType.
        final Map<String, TableInfo.Column> _columnsNoticeMessage = new HashMap<String, TableInfo.Column>(28);
        _columnsNoticeMessage.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("mySequence", new TableInfo.Column("mySequence", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("sendUserName", new TableInfo.Column("sendUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("sendUserSeq", new TableInfo.Column("sendUserSeq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("userImage", new TableInfo.Column("userImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("companyId", new TableInfo.Column("companyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This is the only expected column with a default value. The string must stay
        // CURRENT_TIMESTAMP to match the DEFAULT clause in the CREATE TABLE statement.
        _columnsNoticeMessage.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, "CURRENT_TIMESTAMP", TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("messageType", new TableInfo.Column("messageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("isFolded", new TableInfo.Column("isFolded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("isMinimized", new TableInfo.Column("isMinimized", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("shouldNeverShow", new TableInfo.Column("shouldNeverShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("emoticonName", new TableInfo.Column("emoticonName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("cryptId", new TableInfo.Column("cryptId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("thumbLarge", new TableInfo.Column("thumbLarge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("thumbMid", new TableInfo.Column("thumbMid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("thumbSmall", new TableInfo.Column("thumbSmall", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("thumbOriginal", new TableInfo.Column("thumbOriginal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("preview", new TableInfo.Column("preview", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("mobilePreview", new TableInfo.Column("mobilePreview", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("download", new TableInfo.Column("download", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoticeMessage.put("imageFile", new TableInfo.Column("imageFile", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysNoticeMessage = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesNoticeMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoticeMessage = new TableInfo("notice_message", _columnsNoticeMessage, _foreignKeysNoticeMessage, _indicesNoticeMessage);
        final TableInfo _existingNoticeMessage = TableInfo.read(connection, "notice_message");
        if (!_infoNoticeMessage.equals(_existingNoticeMessage)) {
          return new RoomOpenDelegate.ValidationResult(false, "notice_message(com.evladex.daouoffice.chat.data.datasource.local.entity.NoticeMessageEntity).\n"
                  + " Expected:\n" + _infoNoticeMessage + "\n"
                  + " Found:\n" + _existingNoticeMessage);
        }
        // Nine required columns with id as the sole key.
        final Map<String, TableInfo.Column> _columnsPopupNotice = new HashMap<String, TableInfo.Column>(9);
        _columnsPopupNotice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupNotice.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupNotice.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupNotice.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupNotice.put("option", new TableInfo.Column("option", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupNotice.put("showMobile", new TableInfo.Column("showMobile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupNotice.put("closePeriod", new TableInfo.Column("closePeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupNotice.put("activate", new TableInfo.Column("activate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupNotice.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPopupNotice = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPopupNotice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPopupNotice = new TableInfo("popup_notice", _columnsPopupNotice, _foreignKeysPopupNotice, _indicesPopupNotice);
        final TableInfo _existingPopupNotice = TableInfo.read(connection, "popup_notice");
        if (!_infoPopupNotice.equals(_existingPopupNotice)) {
          return new RoomOpenDelegate.ValidationResult(false, "popup_notice(com.evladex.daouoffice.notice.data.datasource.local.entity.PopupNotice).\n"
                  + " Expected:\n" + _infoPopupNotice + "\n"
                  + " Found:\n" + _existingPopupNotice);
        }
        // All fourteen columns are required, including the three thumbnail paths; noticeId is at
        // key position 1 and id at position 2.
        final Map<String, TableInfo.Column> _columnsPopupAttachFile = new HashMap<String, TableInfo.Column>(14);
        _columnsPopupAttachFile.put("noticeId", new TableInfo.Column("noticeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupAttachFile.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupAttachFile.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupAttachFile.put("extension", new TableInfo.Column("extension", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupAttachFile.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupAttachFile.put("download", new TableInfo.Column("download", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupAttachFile.put("preview", new TableInfo.Column("preview", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupAttachFile.put("encrypt", new TableInfo.Column("encrypt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupAttachFile.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupAttachFile.put("thumbLarge", new TableInfo.Column("thumbLarge", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupAttachFile.put("thumbMid", new TableInfo.Column("thumbMid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupAttachFile.put("thumbSmall", new TableInfo.Column("thumbSmall", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupAttachFile.put("viewPosition", new TableInfo.Column("viewPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopupAttachFile.put("mobilePreview", new TableInfo.Column("mobilePreview", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPopupAttachFile = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPopupAttachFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPopupAttachFile = new TableInfo("popup_attach_file", _columnsPopupAttachFile, _foreignKeysPopupAttachFile, _indicesPopupAttachFile);
        final TableInfo _existingPopupAttachFile = TableInfo.read(connection, "popup_attach_file");
        if (!_infoPopupAttachFile.equals(_existingPopupAttachFile)) {
          return new RoomOpenDelegate.ValidationResult(false, "popup_attach_file(com.evladex.daouoffice.notice.data.datasource.local.entity.PopupAttachFile).\n"
                  + " Expected:\n" + _infoPopupAttachFile + "\n"
                  + " Found:\n" + _existingPopupAttachFile);
        }
        // Single text column that is both required and the whole primary key.
        final Map<String, TableInfo.Column> _columnsSimplePasswordWifi = new HashMap<String, TableInfo.Column>(1);
        _columnsSimplePasswordWifi.put("ssid", new TableInfo.Column("ssid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSimplePasswordWifi = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSimplePasswordWifi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSimplePasswordWifi = new TableInfo("simple_password_wifi", _columnsSimplePasswordWifi, _foreignKeysSimplePasswordWifi, _indicesSimplePasswordWifi);
        final TableInfo _existingSimplePasswordWifi = TableInfo.read(connection, "simple_password_wifi");
        if (!_infoSimplePasswordWifi.equals(_existingSimplePasswordWifi)) {
          return new RoomOpenDelegate.ValidationResult(false, "simple_password_wifi(com.evladex.daouoffice.setting.data.datasource.local.entity.SimplePasswordWIFIEntity).\n"
                  + " Expected:\n" + _infoSimplePasswordWifi + "\n"
                  + " Found:\n" + _existingSimplePasswordWifi);
        }
        // Text id as the key; receivedAt is expected as INTEGER, and every column is required.
        final Map<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(5);
        _columnsNotification.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("sender", new TableInfo.Column("sender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("receivedAt", new TableInfo.Column("receivedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(connection, "notification");
        if (!_infoNotification.equals(_existingNotification)) {
          return new RoomOpenDelegate.ValidationResult(false, "notification(com.evladex.daouoffice.common.data.datasource.local.entity.UnreadNotification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // userId is the key, and the three text columns are expected to be nullable.
        final Map<String, TableInfo.Column> _columnsTimelineSimple = new HashMap<String, TableInfo.Column>(4);
        _columnsTimelineSimple.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimelineSimple.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimelineSimple.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimelineSimple.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTimelineSimple = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTimelineSimple = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimelineSimple = new TableInfo("timeline_simple", _columnsTimelineSimple, _foreignKeysTimelineSimple, _indicesTimelineSimple);
        final TableInfo _existingTimelineSimple = TableInfo.read(connection, "timeline_simple");
        if (!_infoTimelineSimple.equals(_existingTimelineSimple)) {
          return new RoomOpenDelegate.ValidationResult(false, "timeline_simple(com.evladex.daouoffice.timeline.data.datasource.local.entity.TimelineSimple).\n"
                  + " Expected:\n" + _infoTimelineSimple + "\n"
                  + " Found:\n" + _existingTimelineSimple);
        }
        // clientId is the key, and channelKey plus six localized names are all required.
        final Map<String, TableInfo.Column> _columnsChannelMenu = new HashMap<String, TableInfo.Column>(8);
        _columnsChannelMenu.put("clientId", new TableInfo.Column("clientId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMenu.put("channelKey", new TableInfo.Column("channelKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMenu.put("koName", new TableInfo.Column("koName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMenu.put("jpName", new TableInfo.Column("jpName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMenu.put("enName", new TableInfo.Column("enName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMenu.put("zhcnName", new TableInfo.Column("zhcnName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMenu.put("zhtwName", new TableInfo.Column("zhtwName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelMenu.put("viName", new TableInfo.Column("viName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysChannelMenu = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesChannelMenu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelMenu = new TableInfo("channel_menu", _columnsChannelMenu, _foreignKeysChannelMenu, _indicesChannelMenu);
        final TableInfo _existingChannelMenu = TableInfo.read(connection, "channel_menu");
        if (!_infoChannelMenu.equals(_existingChannelMenu)) {
          return new RoomOpenDelegate.ValidationResult(false, "channel_menu(com.evladex.daouoffice.common.data.datasource.local.entity.ChannelMenuEntity).\n"
                  + " Expected:\n" + _infoChannelMenu + "\n"
                  + " Found:\n" + _existingChannelMenu);
        }
        // id is expected as TEXT at key position 1, with appName at position 2.
        final Map<String, TableInfo.Column> _columnsESSMenu = new HashMap<String, TableInfo.Column>(7);
        _columnsESSMenu.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsESSMenu.put("appName", new TableInfo.Column("appName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsESSMenu.put("koName", new TableInfo.Column("koName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsESSMenu.put("enName", new TableInfo.Column("enName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsESSMenu.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsESSMenu.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsESSMenu.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysESSMenu = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesESSMenu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoESSMenu = new TableInfo("ess_menu", _columnsESSMenu, _foreignKeysESSMenu, _indicesESSMenu);
        final TableInfo _existingESSMenu = TableInfo.read(connection, "ess_menu");
        if (!_infoESSMenu.equals(_existingESSMenu)) {
          return new RoomOpenDelegate.ValidationResult(false, "ess_menu(com.evladex.daouoffice.common.data.datasource.local.entity.ESSMenuEntity).\n"
                  + " Expected:\n" + _infoESSMenu + "\n"
                  + " Found:\n" + _existingESSMenu);
        }
        // Reached only when all eighteen comparisons succeed; the null message means there is no
        // error to report.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  // Lists the tables that observers can watch, so a write to any listed table marks it as changed.
  // Both maps are empty because the schema declares no full-text shadow tables and no views. A
  // table left out of this list would never notify observers of its changes.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "dept","member","dept_member_relation","domain_codes","relation_root_sort_flag","company_config","metadata","chat_message_failed","menu","today_menu","notice_message","popup_notice","popup_attach_file","simple_password_wifi","notification","timeline_simple","channel_menu","ess_menu");
  }

  // Deletes every row from the eighteen tables but keeps the tables themselves and
  // room_master_table. The false argument tells performClear that the schema has no foreign keys,
  // so it does not defer foreign-key checks. Room does not allow this call on the main thread.
  @Override
  public void clearAllTables() {
    super.performClear(false, "dept", "member", "dept_member_relation", "domain_codes", "relation_root_sort_flag", "company_config", "metadata", "chat_message_failed", "menu", "today_menu", "notice_message", "popup_notice", "popup_attach_file", "simple_password_wifi", "notification", "timeline_simple", "channel_menu", "ess_menu");
  }

  // Maps each DAO interface to the converter classes its implementation requires, which Room
  // checks against the converters supplied to the builder. All nineteen DAOs have an entry,
  // OrganizationDao included.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DepartmentDao.class, DepartmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MemberDao.class, MemberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeptMemberDao.class, DeptMemberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DomainCodeDao.class, DomainCodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelationRootSortFlagDao.class, RelationRootSortFlagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrganizationDao.class, OrganizationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CompanyConfigDao.class, CompanyConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageMetaDataDao.class, MessageMetaDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatFailedMessageDao.class, ChatFailedMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MenuDao.class, MenuDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TodayMenuDao.class, TodayMenuDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoticeMessageDao.class, NoticeMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PopupNoticeDao.class, PopupNoticeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PopupAttachFileDao.class, PopupAttachFileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SimplePasswordWIFIDao.class, SimplePasswordWIFIDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UnreadNotificationDao.class, UnreadNotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TimelineSimpleDao.class, TimelineSimpleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelMenuDao.class, ChannelMenuDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ESSMenuDao.class, ESSMenuDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because the database declares no auto-migration specs, so Room needs no
  // spec instances from the builder.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns no migrations. Any upgrade to version 10 must therefore come from migrations supplied
  // to the builder, or from a destructive fallback if one is configured.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation. The unlocked read returns the cached DAO on most calls, and only
  // early callers enter the lock, where the second null check makes sure just one
  // DepartmentDao_Impl is built even if several threads raced past the first check.
  @Override
  public DepartmentDao departmentDao() {
    if (_departmentDao != null) {
      return _departmentDao;
    } else {
      // Locks on the database object itself, the same monitor every DAO accessor uses, so
      // first-time creation of different DAOs is serialized.
      synchronized(this) {
        if(_departmentDao == null) {
          _departmentDao = new DepartmentDao_Impl(this);
        }
        return _departmentDao;
      }
    }
  }

  // Same double-checked pattern as departmentDao(), building one MemberDao_Impl bound to this
  // database.
  @Override
  public MemberDao memberDao() {
    if (_memberDao != null) {
      return _memberDao;
    } else {
      synchronized(this) {
        if(_memberDao == null) {
          _memberDao = new MemberDao_Impl(this);
        }
        return _memberDao;
      }
    }
  }

  // Returns the single MessageMetaDataDao_Impl for this database, creating it on the first call.
  @Override
  public MessageMetaDataDao messageMetaDataDao() {
    if (_messageMetaDataDao != null) {
      return _messageMetaDataDao;
    } else {
      synchronized(this) {
        if(_messageMetaDataDao == null) {
          _messageMetaDataDao = new MessageMetaDataDao_Impl(this);
        }
        return _messageMetaDataDao;
      }
    }
  }

  // Returns the single NoticeMessageDao_Impl for this database, creating it under the lock on the
  // first call.
  @Override
  public NoticeMessageDao noticeMessageDao() {
    if (_noticeMessageDao != null) {
      return _noticeMessageDao;
    } else {
      synchronized(this) {
        if(_noticeMessageDao == null) {
          _noticeMessageDao = new NoticeMessageDao_Impl(this);
        }
        return _noticeMessageDao;
      }
    }
  }

  // Returns the cached PopupNoticeDao, building it once with this database as its owner.
  @Override
  public PopupNoticeDao popupNoticeDao() {
    if (_popupNoticeDao != null) {
      return _popupNoticeDao;
    } else {
      synchronized(this) {
        if(_popupNoticeDao == null) {
          _popupNoticeDao = new PopupNoticeDao_Impl(this);
        }
        return _popupNoticeDao;
      }
    }
  }

  // Returns the cached TimelineSimpleDao; later calls skip the lock once the field is set.
  @Override
  public TimelineSimpleDao timelineSimpleDao() {
    if (_timelineSimpleDao != null) {
      return _timelineSimpleDao;
    } else {
      synchronized(this) {
        if(_timelineSimpleDao == null) {
          _timelineSimpleDao = new TimelineSimpleDao_Impl(this);
        }
        return _timelineSimpleDao;
      }
    }
  }

  // Returns the cached PopupAttachFileDao, built once on first use.
  @Override
  public PopupAttachFileDao popupAttachFileDao() {
    if (_popupAttachFileDao != null) {
      return _popupAttachFileDao;
    } else {
      synchronized(this) {
        if(_popupAttachFileDao == null) {
          _popupAttachFileDao = new PopupAttachFileDao_Impl(this);
        }
        return _popupAttachFileDao;
      }
    }
  }

  // Returns the cached DomainCodeDao, built once on first use.
  @Override
  public DomainCodeDao domainCodeDao() {
    if (_domainCodeDao != null) {
      return _domainCodeDao;
    } else {
      synchronized(this) {
        if(_domainCodeDao == null) {
          _domainCodeDao = new DomainCodeDao_Impl(this);
        }
        return _domainCodeDao;
      }
    }
  }

  // Returns the cached RelationRootSortFlagDao, built once on first use.
  @Override
  public RelationRootSortFlagDao relationRootSortFlagDao() {
    if (_relationRootSortFlagDao != null) {
      return _relationRootSortFlagDao;
    } else {
      synchronized(this) {
        if(_relationRootSortFlagDao == null) {
          _relationRootSortFlagDao = new RelationRootSortFlagDao_Impl(this);
        }
        return _relationRootSortFlagDao;
      }
    }
  }

  // Returns the cached DeptMemberDao; the inner null check stops a second instance when two
  // threads both saw null.
  @Override
  public DeptMemberDao deptMemberDao() {
    if (_deptMemberDao != null) {
      return _deptMemberDao;
    } else {
      synchronized(this) {
        if(_deptMemberDao == null) {
          _deptMemberDao = new DeptMemberDao_Impl(this);
        }
        return _deptMemberDao;
      }
    }
  }

  // Returns the single OrganizationDao_Impl, created on first call like the other DAOs.
  @Override
  public OrganizationDao organizationDao() {
    if (_organizationDao != null) {
      return _organizationDao;
    } else {
      synchronized(this) {
        if(_organizationDao == null) {
          _organizationDao = new OrganizationDao_Impl(this);
        }
        return _organizationDao;
      }
    }
  }

  // Returns the cached CompanyConfigDao, built once on first use.
  @Override
  public CompanyConfigDao companyConfigDao() {
    if (_companyConfigDao != null) {
      return _companyConfigDao;
    } else {
      synchronized(this) {
        if(_companyConfigDao == null) {
          _companyConfigDao = new CompanyConfigDao_Impl(this);
        }
        return _companyConfigDao;
      }
    }
  }

  // Returns the cached MenuDao, built once on first use.
  @Override
  public MenuDao menuDao() {
    if (_menuDao != null) {
      return _menuDao;
    } else {
      synchronized(this) {
        if(_menuDao == null) {
          _menuDao = new MenuDao_Impl(this);
        }
        return _menuDao;
      }
    }
  }

  // Returns the cached ChannelMenuDao, built once on first use.
  @Override
  public ChannelMenuDao channelMenuDao() {
    if (_channelMenuDao != null) {
      return _channelMenuDao;
    } else {
      synchronized(this) {
        if(_channelMenuDao == null) {
          _channelMenuDao = new ChannelMenuDao_Impl(this);
        }
        return _channelMenuDao;
      }
    }
  }

  // Returns the cached ESSMenuDao held in _eSSMenuDao, built once on first use.
  @Override
  public ESSMenuDao essMenuDao() {
    if (_eSSMenuDao != null) {
      return _eSSMenuDao;
    } else {
      synchronized(this) {
        if(_eSSMenuDao == null) {
          _eSSMenuDao = new ESSMenuDao_Impl(this);
        }
        return _eSSMenuDao;
      }
    }
  }

  // Returns the cached TodayMenuDao, built once on first use.
  @Override
  public TodayMenuDao todayMenuDao() {
    if (_todayMenuDao != null) {
      return _todayMenuDao;
    } else {
      synchronized(this) {
        if(_todayMenuDao == null) {
          _todayMenuDao = new TodayMenuDao_Impl(this);
        }
        return _todayMenuDao;
      }
    }
  }

  // Despite its name, this returns the ChatFailedMessageDao, whose implementation is built once
  // and cached in _chatFailedMessageDao.
  @Override
  public ChatFailedMessageDao chatMessageDao() {
    if (_chatFailedMessageDao != null) {
      return _chatFailedMessageDao;
    } else {
      synchronized(this) {
        if(_chatFailedMessageDao == null) {
          _chatFailedMessageDao = new ChatFailedMessageDao_Impl(this);
        }
        return _chatFailedMessageDao;
      }
    }
  }

  // Returns the cached SimplePasswordWIFIDao, built once on first use.
  @Override
  public SimplePasswordWIFIDao simplePasswordWIFIDao() {
    if (_simplePasswordWIFIDao != null) {
      return _simplePasswordWIFIDao;
    } else {
      synchronized(this) {
        if(_simplePasswordWIFIDao == null) {
          _simplePasswordWIFIDao = new SimplePasswordWIFIDao_Impl(this);
        }
        return _simplePasswordWIFIDao;
      }
    }
  }

  // Returns the cached UnreadNotificationDao, built once on first use; this is the last of the
  // nineteen accessors sharing the same locking pattern.
  @Override
  public UnreadNotificationDao unreadNotificationDao() {
    if (_unreadNotificationDao != null) {
      return _unreadNotificationDao;
    } else {
      synchronized(this) {
        if(_unreadNotificationDao == null) {
          _unreadNotificationDao = new UnreadNotificationDao_Impl(this);
        }
        return _unreadNotificationDao;
      }
    }
  }
}
