package com.evladex.daouoffice.sync

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.evladex.daouoffice.stubserver.StubServer
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * What a device and the company's servers give the sync jobs here: Debian's radicale with the seed
 * users' collections (started like scripts/servers-start.sh does, on a free port), the stand-in
 * server in-process in front of it (it passes /principals/ on to radicale), and the JVM's proxy
 * setting pointing the app's HTTP clients at the stand-in for the server host gw.stub.test.
 */
class SyncHost : AutoCloseable {
    private val dir: File = Files.createTempDirectory("radicale").toFile()
    val davPort: Int = ServerSocket(0).use { it.localPort }
    private val radicale: Process
    private val users: File
    val stub: StubServer
    private val savedProps = listOf("http.proxyHost", "http.proxyPort", "stub.dav.port").associateWith { System.getProperty(it) }

    init {
        val seed = StubServer.defaultSeed()
        users = File(dir, "users")
        users.writeText(seed.getAsJsonArray("users").joinToString("") {
            val u = it.asJsonObject
            "${u["email"].asString}:${u["password"].asString}\n"
        })
        for (u in seed.getAsJsonArray("users")) {
            val home = File(dir, "collections/collection-root/principals/users/${u.asJsonObject["email"].asString}")
            File(home, "calendars/default").mkdirs()
            File(home, "calendars/default/.Radicale.props").writeText("""{"tag": "VCALENDAR", "D:displayname": "Calendar"}""")
            File(home, "contacts/default").mkdirs()
            File(home, "contacts/default/.Radicale.props").writeText("""{"tag": "VADDRESSBOOK"}""")
        }
        val scripts = listOf(File("../scripts/radicale"), File("scripts/radicale")).first { it.isDirectory }
        radicale = ProcessBuilder(
            "radicale", "--config", File(scripts, "config").path, "--server-hosts", "127.0.0.1:$davPort",
            "--auth-htpasswd-filename", users.path, "--rights-file", File(scripts, "rights").path,
            "--storage-filesystem-folder", File(dir, "collections").path
        ).redirectErrorStream(true).redirectOutput(File(dir, "log")).start()
        for (i in 0 until 150) {
            if (runCatching { Socket("127.0.0.1", davPort).close() }.isSuccess) break
            Thread.sleep(100)
        }
        stub = StubServer.start(0)
        System.setProperty("stub.dav.port", davPort.toString())
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", stub.port().toString())
    }

    /** A DAV request straight to radicale as the given user; returns the status and the body. */
    fun dav(method: String, path: String, user: String, password: String, body: String? = null,
            headers: Map<String, String> = emptyMap()): Pair<Int, String> {
        val request = okhttp3.Request.Builder().url("http://127.0.0.1:$davPort$path")
            .header("Authorization", okhttp3.Credentials.basic(user, password))
            .method(method, body?.toRequestBody((headers["Content-Type"] ?: "text/xml").toMediaType()))
        headers.forEach { (k, v) -> request.header(k, v) }
        return okhttp3.OkHttpClient.Builder().proxy(java.net.Proxy.NO_PROXY).build().newCall(request.build()).execute()
            .use { it.code to (it.body?.string() ?: "") }
    }

    /** The user's password changed on the server (radicale reads its users file at each login). */
    fun password(email: String, password: String) = users.writeText(users.readLines().joinToString("") { if (it.startsWith("$email:")) "$email:$password\n" else "$it\n" })

    override fun close() {
        stub.stop()
        radicale.destroy()
        savedProps.forEach { (k, v) -> if (v == null) System.clearProperty(k) else System.setProperty(k, v) }
        dir.deleteRecursively()
    }
}

/**
 * A device's content provider (calendar or contacts) as the sync adapter meets it: tables in
 * SQLite, a row changed or deleted by anyone but the sync adapter marked dirty (deleted rows kept
 * with deleted = 1 until the sync adapter removes them), and the views that join a row with its
 * account.
 */
open class DeviceProvider(
    private val schema: List<String>,
    /** uri path segment -> (table written, table or view read, table of the dirty/deleted marks) */
    private val tables: Map<String, Triple<String, String, String?>>,
    /** For a row of the first table, the column naming its parent row in the second, which a change marks dirty. */
    private val parentOf: Map<String, Pair<String, String>> = emptyMap(),
) : ContentProvider() {
    lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        schema.forEach { db.execSQL(it) }
        return true
    }

    private fun isSyncAdapter(uri: Uri) = uri.getQueryParameter("caller_is_syncadapter") == "true"

    private fun target(uri: Uri): Triple<String, String, String?> = tables[uri.pathSegments[0]] ?: error("no table for $uri")

    private fun where(uri: Uri, selection: String?, args: Array<out String>?): Pair<String?, Array<String>?> {
        val id = uri.pathSegments.getOrNull(1)?.toLongOrNull() ?: return selection to args?.map { it }?.toTypedArray()
        val s = if (selection.isNullOrEmpty()) "_id = ?" else "($selection) AND _id = ?"
        return s to ((args?.toList() ?: emptyList()) + id.toString()).toTypedArray()
    }

    private fun markParent(table: String, ids: List<Long>) {
        val (column, parent) = parentOf[table] ?: return
        for (id in ids) db.execSQL("UPDATE $parent SET dirty = 1 WHERE _id = (SELECT $column FROM $table WHERE _id = ?)", arrayOf(id))
    }

    private fun ids(table: String, where: Pair<String?, Array<String>?>): List<Long> =
        db.query(table, arrayOf("_id"), where.first, where.second, null, null, null).use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
        }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val w = where(uri, selection, args)
        return db.query(target(uri).second, projection?.map { it }?.toTypedArray(), w.first, w.second, null, null, sort)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val (table, _, marks) = target(uri)
        val v = ContentValues(values ?: ContentValues())
        if (!isSyncAdapter(uri) && marks == table) v.put("dirty", 1)
        val id = db.insertOrThrow(table, null, v)
        if (!isSyncAdapter(uri)) markParent(table, listOf(id))
        return Uri.withAppendedPath(uri.buildUpon().clearQuery().build(), id.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        val (table, _, marks) = target(uri)
        val v = ContentValues(values ?: ContentValues())
        if (!isSyncAdapter(uri) && marks == table) v.put("dirty", 1)
        val w = where(uri, selection, args)
        if (!isSyncAdapter(uri)) markParent(table, ids(table, w))
        return db.update(table, v, w.first, w.second)
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val (table, _, marks) = target(uri)
        val w = where(uri, selection, args)
        if (isSyncAdapter(uri) || marks != table) {
            if (!isSyncAdapter(uri)) markParent(table, ids(table, w))
            return db.delete(table, w.first, w.second)
        }
        return db.update(table, ContentValues().apply { put("deleted", 1); put("dirty", 1) }, w.first, w.second)
    }

    override fun getType(uri: Uri): String? = null
}

/** CalendarContract's Calendars, Events (read through a view with the calendar's account) and Reminders. */
class CalendarProvider : DeviceProvider(
    listOf(
        "CREATE TABLE Calendars (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT, name TEXT, calendar_displayName TEXT," +
            " calendar_color INTEGER, calendar_access_level INTEGER, ownerAccount TEXT, visible INTEGER, sync_events INTEGER, _sync_id TEXT," +
            " calendar_timezone TEXT, dirty INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0)",
        "CREATE TABLE Events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT, eventLocation TEXT, dtstart INTEGER," +
            " dtend INTEGER, duration TEXT, allDay INTEGER DEFAULT 0, eventTimezone TEXT, rrule TEXT, exdate TEXT, _sync_id TEXT, hasAlarm INTEGER DEFAULT 0," +
            " eventStatus INTEGER, original_id INTEGER, original_sync_id TEXT, originalInstanceTime INTEGER, accessLevel INTEGER," +
            " dirty INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0)",
        "CREATE TABLE Reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)",
        "CREATE VIEW EventsView AS SELECT Events.*, Calendars.account_name AS account_name, Calendars.account_type AS account_type," +
            " Calendars.calendar_access_level AS calendar_access_level FROM Events JOIN Calendars ON Events.calendar_id = Calendars._id",
    ),
    mapOf(
        "calendars" to Triple("Calendars", "Calendars", null),
        "events" to Triple("Events", "EventsView", "Events"),
        "reminders" to Triple("Reminders", "Reminders", null),
    ),
    mapOf("Reminders" to ("event_id" to "Events")),
)

/** ContactsContract's RawContacts, Data (read with its raw contact's account) and Settings. */
class ContactsProvider : DeviceProvider(
    listOf(
        "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT, sourceid TEXT, version INTEGER DEFAULT 1," +
            " sync1 TEXT, sync2 TEXT, sync3 TEXT, sync4 TEXT, contact_id INTEGER, display_name TEXT, starred INTEGER DEFAULT 0," +
            " aggregation_mode INTEGER, dirty INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0)",
        "CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0," +
            " data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT," +
            " data11 TEXT, data12 TEXT, data13 TEXT, data14 TEXT, data15 BLOB, data_version INTEGER DEFAULT 0)",
        "CREATE TABLE settings (account_name TEXT, account_type TEXT, ungrouped_visible INTEGER, should_sync INTEGER, data_set TEXT)",
        "CREATE VIEW DataView AS SELECT data.*, raw_contacts.account_name AS account_name, raw_contacts.account_type AS account_type," +
            " raw_contacts.sourceid AS sourceid, raw_contacts.deleted AS deleted FROM data JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id",
    ),
    mapOf(
        "raw_contacts" to Triple("raw_contacts", "raw_contacts", "raw_contacts"),
        "data" to Triple("data", "DataView", null),
        "settings" to Triple("settings", "settings", null),
    ),
    mapOf("data" to ("raw_contact_id" to "raw_contacts")),
)

/**
 * What Android's account and sync services do with the app's manifest: the account types of its
 * AccountAuthenticator services are known to the AccountManager, and a requestSync on an account
 * binds the SyncAdapter service of that authority and starts its sync (ISyncAdapter.startSync, as
 * the SyncManager calls it; the adapter's own thread then calls onPerformSync).
 */
object SyncFramework {
    private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    private val ctx get() = org.robolectric.RuntimeEnvironment.getApplication()
    private val started = mutableMapOf<Pair<android.accounts.Account, String>, Int>()

    private fun services(action: String) = ctx.packageManager.queryIntentServices(
        android.content.Intent(action).setPackage(ctx.packageName), android.content.pm.PackageManager.GET_META_DATA)

    /** An attribute of the service's XML metadata (its first tag). */
    private fun meta(info: android.content.pm.ServiceInfo, name: String, attr: String): String? {
        val parser = ctx.resources.getXml(info.metaData.getInt(name))
        while (parser.next() != org.xmlpull.v1.XmlPullParser.END_DOCUMENT)
            if (parser.eventType == org.xmlpull.v1.XmlPullParser.START_TAG) return parser.getAttributeValue(ANDROID_NS, attr)
        return null
    }

    fun registerAuthenticators() {
        started.clear()
        val accounts = org.robolectric.Shadows.shadowOf(android.accounts.AccountManager.get(ctx))
        for (s in services("android.accounts.AccountAuthenticator"))
            meta(s.serviceInfo, "android.accounts.AccountAuthenticator", "accountType")?.let { accounts.addAuthenticator(it) }
    }

    /** Runs every sync requested on [account] since the last call; returns the authorities started. */
    fun runRequestedSyncs(account: android.accounts.Account): List<String> = services("android.content.SyncAdapter").mapNotNull { s ->
        val info = s.serviceInfo
        val authority = meta(info, "android.content.SyncAdapter", "contentAuthority") ?: return@mapNotNull null
        if (meta(info, "android.content.SyncAdapter", "accountType") != account.type) return@mapNotNull null
        val status = org.robolectric.shadows.ShadowContentResolver.getStatus(account, authority) ?: return@mapNotNull null
        if (status.syncRequests <= (started[account to authority] ?: 0)) return@mapNotNull null
        started[account to authority] = status.syncRequests
        val intent = android.content.Intent("android.content.SyncAdapter").setClassName(ctx, info.name)
        @Suppress("UNCHECKED_CAST")
        val service = org.robolectric.Robolectric.buildService(Class.forName(info.name) as Class<android.app.Service>, intent).create().get()
        val binder = service.onBind(intent)
        val adapter = Class.forName("android.content.ISyncAdapter\$Stub").getMethod("asInterface", android.os.IBinder::class.java).invoke(null, binder)
        // the SyncManager calls as the system (the adapter ignores any other caller)
        org.robolectric.shadows.ShadowBinder.setCallingUid(android.os.Process.SYSTEM_UID)
        try {
            Class.forName("android.content.ISyncAdapter").methods.first { it.name == "startSync" }
                .invoke(adapter, null, authority, account, status.syncExtras ?: android.os.Bundle())
        } finally {
            org.robolectric.shadows.ShadowBinder.setCallingUid(android.os.Process.myUid())
        }
        authority
    }
}
