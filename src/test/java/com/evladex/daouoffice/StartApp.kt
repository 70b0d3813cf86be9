package com.evladex.daouoffice

import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): brings up the servers the app talks to (scripts/servers-start.sh:
 * the stand-in REST server, prosody, radicale), runs the app from its launcher under Robolectric and
 * prints what the screen shows, then saves a screenshot. With `-Dstartapp.login=user:password` it
 * goes on through the login screens as a user types them. Not a test; run it with
 * `mvn -o -q -pl app test -Dtest=StartApp`.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    private val scripts = File("../scripts")

    @After
    fun stopServers() {
        ProcessBuilder("bash", File(scripts, "servers-stop.sh").path).inheritIO().start().waitFor()
    }

    @Test
    fun start() {
        check(ProcessBuilder("bash", File(scripts, "servers-start.sh").path).inheritIO().start().waitFor() == 0) { "servers did not start" }
        val env = File("../target/servers/servers.env").readLines().associate { it.substringBefore('=') to it.substringAfter('=') }
        // the app's host (typed at login) reaches the stand-in through the JVM's proxy setting
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", env.getValue("STUB_HTTP_PORT"))
        System.setProperty("javax.net.ssl.trustStore", env.getValue("XMPP_TRUSTSTORE"))
        System.setProperty("javax.net.ssl.trustStorePassword", env.getValue("XMPP_TRUSTSTORE_PASSWORD"))
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        StartDriver.grantPermissions()
        val login = System.getProperty("startapp.login")?.split(':', limit = 2)
        val activity = if (login != null) StartDriver.loginFromStart(login[0], login[1]) else StartDriver.launch()
        val shot = StartDriver.screenshot(activity, File(System.getProperty("startapp.screenshot", "target/start-screen.png")))
        println("Screen: ${activity.javaClass.simpleName} ${StartDriver.fragments(activity)}")
        StartDriver.screenTexts(activity).forEach { println("  $it") }
        println("Screenshot: ${shot.absolutePath}")
    }
}
