package chat

import com.evladex.daouoffice.stubserver.StubServer
import com.evladex.daouoffice.stubserver.XmppSender
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.util.DNSUtil
import org.jivesoftware.smack.util.dns.DNSResolver
import org.jivesoftware.smack.util.rce.RemoteConnectionEndpointLookupFailure
import org.minidns.dnsname.DnsName
import org.minidns.record.SRV

/**
 * Debian's prosody for the chat tests, started as scripts/servers-start.sh starts it (its
 * scripts/prosody/prosody.cfg.lua, a self-signed certificate for the seed's XMPP domain) on the
 * app's fixed client port 5222; the stand-in server's sender joins it as a component ([sender]).
 * The JVM trusts the certificate (tests run with Conscrypt off, so the JDK's TLS reads the trust
 * store), and Smack resolves the seed's host names to 127.0.0.1, as the start script's hosts file does.
 */
class XmppHost : AutoCloseable {
    private val dir: File = Files.createTempDirectory("prosody").toFile()
    val domain: String = StubServer.defaultSeed().getAsJsonObject("xmpp")["domain"].asString
    val componentPort = ServerSocket(0).use { it.localPort }
    private val prosody: Process

    private fun run(vararg command: String) =
        check(ProcessBuilder(*command).redirectErrorStream(true).redirectOutput(File(dir, "tool.log")).start().waitFor() == 0) { File(dir, "tool.log").readText() }

    private fun waitForPort(port: Int) {
        for (i in 0 until 150) {
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return
            check(prosody.isAlive) { "prosody ended: " + File(dir, "prosody.out").readText() }
            Thread.sleep(100)
        }
        error("prosody did not answer on $port: " + File(dir, "prosody.log").takeIf { it.exists() }?.readText())
    }

    init {
        // the app's XMPP port is fixed: wait while another run's prosody holds it
        for (i in 0 until 900) if (runCatching { ServerSocket(5222).close() }.isSuccess) break else Thread.sleep(100)
        run("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "2", "-subj", "/CN=$domain",
            "-addext", "subjectAltName=DNS:$domain", "-keyout", "$dir/key.pem", "-out", "$dir/cert.pem")
        run(System.getProperty("java.home") + "/bin/keytool", "-importcert", "-noprompt", "-alias", domain, "-file", "$dir/cert.pem",
            "-keystore", "$dir/trust.p12", "-storetype", "PKCS12", "-storepass", "changeit")
        System.setProperty("javax.net.ssl.trustStore", "$dir/trust.p12")
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        File(dir, "data").mkdirs()
        val scripts = listOf(File("../scripts/prosody"), File("scripts/prosody")).first { it.isDirectory }
        prosody = ProcessBuilder("prosody", "-F", "--config", File(scripts, "prosody.cfg.lua").absolutePath).apply {
            environment() += mapOf("PROSODY_DIR" to dir.path, "XMPP_DOMAIN" to domain, "XMPP_C2S_PORT" to "5222",
                "XMPP_COMPONENT" to "sender.$domain", "XMPP_COMPONENT_PORT" to "$componentPort", "XMPP_SECRET" to "s3cret")
        }.redirectErrorStream(true).redirectOutput(File(dir, "prosody.out")).start()
        // a test JVM that is ended early must not leave prosody holding the fixed port
        Runtime.getRuntime().addShutdownHook(Thread { prosody.destroy() })
        waitForPort(5222)
        waitForPort(componentPort)
        SmackConfiguration.getVersion()
        DNSUtil.setDNSResolver(object : DNSResolver(false) {
            override fun lookupSrvRecords0(name: DnsName, failures: MutableList<RemoteConnectionEndpointLookupFailure>,
                                           mode: ConnectionConfiguration.DnssecMode): Collection<SRV> = emptyList()
            override fun lookupHostAddress0(name: DnsName, failures: MutableList<RemoteConnectionEndpointLookupFailure>,
                                            mode: ConnectionConfiguration.DnssecMode): List<InetAddress> =
                if (name.toString().trimEnd('.').endsWith(domain)) listOf(InetAddress.getByAddress(name.toString(), byteArrayOf(127, 0, 0, 1)))
                else super.lookupHostAddress0(name, failures, mode)
        })
    }

    /** The stand-in server's sender, joined to this prosody as its component. */
    fun sender() = XmppSender("127.0.0.1", componentPort, "sender.$domain", "s3cret", domain)

    override fun close() {
        prosody.destroy()
        prosody.waitFor()
        dir.deleteRecursively()
    }
}
