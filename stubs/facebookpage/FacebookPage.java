// Stand-in for the outside host www.facebook.com: the page https://www.facebook.com/<id> that
// the sign-in reads a photo id from (Social.FacebookPhotoScrapeTask, Intro.FetchProfilePhotoTask).
// An HTTPS server on 127.0.0.3:443, reached through two JVM settings (see ANDROID-BUILD.md, "Hard-
// coded outside hosts"): -Djdk.net.hosts.file=stubs/hosts maps www.facebook.com to 127.0.0.3, and
// -Djavax.net.ssl.trustStore=stubs/truststore.p12 trusts the certificate it serves (server.p12,
// CN and SAN www.facebook.com, password "facebookpage").
// A page added with add(id, ownerId) holds one photo link, as the real page did:
//   <a href="https://www.facebook.com/photo.php?fbid=<id>&amp;set=a.1.2.<ownerId>&amp;type=3">
// any other path answers 404.
package facebookpage;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FacebookPage {
    private static final char[] PASSWORD = "facebookpage".toCharArray();

    private final HttpsServer server;
    private final Map<String, String> owners = new ConcurrentHashMap<>();

    private FacebookPage(HttpsServer server) {
        this.server = server;
    }

    /** Starts the page server; the key store is read from stubs/facebookpage/ under the working directory. */
    public static FacebookPage start() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/facebookpage/server.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(
                new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 3}), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        FacebookPage page = new FacebookPage(server);
        server.createContext("/", exchange -> {
            String owner = page.owners.get(exchange.getRequestURI().getPath().substring(1));
            byte[] body = (owner == null ? "<html><body>not found</body></html>"
                    : "<html><body><a href=\"https://www.facebook.com/photo.php?fbid="
                    + exchange.getRequestURI().getPath().substring(1) + "&amp;set=a.1.2." + owner
                    + "&amp;type=3\">photo</a></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(owner == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return page;
    }

    /** Adds the page of a photo id, whose link names the photo's owner. */
    public void add(String id, String ownerId) {
        owners.put(id, ownerId);
    }

    public void stop() {
        server.stop(0);
    }
}
