// Stand-in for the outside HTTPS hosts the app names (e.g. the GNB resource host): an HTTP proxy on
// 127.0.0.1 that accepts CONNECT, answers 200, ends TLS itself with a self-signed certificate for the
// given host names (made at start by the JDK's keytool into a temporary PKCS12 keystore) and relays
// the plain request to the stand-in server's HTTP port. A client reaches it through the JVM's
// https.proxyHost/Port and trusts it through javax.net.ssl.trustStore(Password) = trustStore()/PASSWORD.
package com.evladex.daouoffice.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class HttpsTunnel {

    public static final String PASSWORD = "stubpass";

    private final int httpPort;
    private final Path keyStore;
    private final SSLContext tls;
    private final ServerSocket server;

    private HttpsTunnel(int httpPort, Path keyStore, SSLContext tls) throws IOException {
        this.httpPort = httpPort;
        this.keyStore = keyStore;
        this.tls = tls;
        this.server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    /** Makes the certificate for hosts and starts relaying to the stand-in's HTTP port. */
    public static HttpsTunnel start(int httpPort, String... hosts) throws Exception {
        Path dir = Files.createTempDirectory("stub-tls");
        Path store = dir.resolve("tunnel.p12");
        StringBuilder san = new StringBuilder("SAN=");
        for (String h : hosts) {
            san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
        }
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "tunnel", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "2",
                "-dname", "CN=" + hosts[0], "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", store.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool: " + out);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store.toFile())) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsTunnel tunnel = new HttpsTunnel(httpPort, store, tls);
        Thread accept = new Thread(tunnel::acceptLoop, "https-tunnel");
        accept.setDaemon(true);
        accept.start();
        return tunnel;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The keystore holding the certificate (a trust store for clients; password PASSWORD). */
    public String trustStore() {
        return keyStore.toString();
    }

    public void stop() throws IOException {
        server.close();
        Files.deleteIfExists(keyStore);
        Files.deleteIfExists(keyStore.getParent());
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                daemon(() -> serve(client));
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket client) {
        try {
            String head = readHead(client.getInputStream());
            OutputStream out = client.getOutputStream();
            if (!head.startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            SSLSocket tlsSocket = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
            tlsSocket.setUseClientMode(false);
            tlsSocket.startHandshake();
            Socket plain = new Socket(InetAddress.getLoopbackAddress(), httpPort);
            daemon(() -> pump(plain, tlsSocket));
            pump(tlsSocket, plain);
        } catch (IOException e) {
            close(client);
        }
    }

    /** The request line and headers up to the blank line, read byte by byte (nothing past it). */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            String s = head.toString(StandardCharsets.US_ASCII);
            if (s.endsWith("\r\n\r\n")) {
                return s;
            }
        }
        return head.toString(StandardCharsets.US_ASCII);
    }

    /** Copies from's bytes to to until either side ends, then closes both. */
    private static void pump(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other side closed
        }
        close(from);
        close(to);
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "https-tunnel-relay");
        t.setDaemon(true);
        t.start();
    }
}
