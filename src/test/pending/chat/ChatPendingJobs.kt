// Pending (not compiled): the chat jobs of ChatRoomScreensTest that do not pass yet (same setup, ChatApp helpers).
// - list long press: the row's long press (BuddyListAdapter -> DispatchFunction1 kind 1) shows no selector dialog yet
// - message menu: a received text shows in a view without the long press; the long-clickable link container stays hidden
// - chat push: onMessageReceived gets the stand-in's push, no notification 333 is posted yet
    @Test
    fun aLongPressInTheRoomListPinsTheRoomAndLeavesIt() {
        val bob = stub.login("bob", "bob-pw2").api<ChatApi>()
        val roomSeq = runBlocking { bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!! }
        runBlocking { bob.sendMessage(roomSeq, "cmid-p1", "pin me", "android", 102, null) }
        val main = chat.startMain(stub)
        chat.tap(main, "Messenger")
        chat.waitFor("the list shows the room") { "pin me" in chat.texts(main) }
        chat.longPress(main.window.decorView, "pin me")
        chat.tap(chat.dialog(), "Pin to top")
        chat.waitFor("the server holds the pin") { chat.rooms().single().usePin == true }
        chat.longPress(main.window.decorView, "pin me")
        chat.tap(chat.dialog(), "Leave")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        chat.waitFor("alice left the room") { chat.rooms().none { it.joinYn == "Y" } }
    }

    @Test
    fun aLongPressOnAMessageOpensItsMenuWhoseCopyFillsTheClipboard() {
        val bob = stub.login("bob", "bob-pw2").api<ChatApi>()
        val roomSeq = runBlocking { bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!! }
        runBlocking { bob.sendMessage(roomSeq, "cmid-c1", "agenda", "android", 102, null) }
        val room = chat.openRoomFromMessenger(chat.startMain(stub), "agenda")
        chat.waitFor("the room shows the message") { "agenda" in chat.texts(room) }
        chat.longPress(room.window.decorView, "agenda")
        assertEquals(listOf("Copy", "Delete"), chat.texts(chat.dialog()).let { listOf(it.first(), it.last()) })
        chat.tap(chat.dialog(), "Copy")
        val clipboard = room.getSystemService(ClipboardManager::class.java)
        chat.waitFor("the clipboard holds the message") { clipboard.primaryClip?.getItemAt(0)?.text == "agenda" }
    }

    @Test
    fun aChatPushShowsANotificationThatOpensTheRoom() {
        val main = chat.startMain(stub)
        // the device token as the registration leaves it on the server (the app gets none without Firebase)
        stub.server.state<MutableMap<String, JsonObject>>("fcm.tokens") { ConcurrentHashMap() }["tok-101"] =
            JsonParser.parseString("""{"id":1,"userId":101,"token":"tok-101","name":"","deviceId":""}""").asJsonObject
        val bob = stub.login("bob", "bob-pw2").api<ChatApi>()
        val roomSeq = runBlocking { bob.createChatRoom(listOf(101L), 102).data!!.roomSeq!! }
        runBlocking { bob.sendMessage(roomSeq, "cmid-f1", "are you there", "android", 102, null) }
        val push = NoticeEndpoints.outbox(stub.server).single { it.get("token").asString == "tok-101" }
        val data = Bundle().apply { putString("message", push.getAsJsonObject("data").get("message").asString) }
        Robolectric.setupService(DaouOfficeFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(data))
        val manager = shadowOf(main.getSystemService(NotificationManager::class.java))
        chat.waitFor("the chat notification") { manager.getNotification(333) != null }
        val open = shadowOf(manager.getNotification(333).contentIntent).savedIntent
        val room = chat.follow(Robolectric.buildActivity(MainActivity::class.java, open).setup().get(), ChatRoomActivity::class.java)
        chat.waitFor("the room shows the message") { "are you there" in chat.texts(room) }
    }

