// Stand-in for the two clearbit hosts the profile's organization page calls (outside servers that
// cannot be reached here): autocomplete.clearbit.com/v1/companies/suggest?query=<text> answers
// suggestions from the company list below, logo.clearbit.com/<domain> serves each one's logo as a
// small PNG drawn here. HTTPS on 127.0.0.2:443 with the self-signed certificate in clearbit.p12;
// the JVM reaches it through stubs/hosts (-Djdk.net.hosts.file) and trusts it through stubs/truststore.p12
// (-Djavax.net.ssl.trustStore), both set in the pom's surefire configuration.
// Made with keytool (password changeit):
//   keytool -genkeypair -alias clearbit -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=clearbit stand-in"
//     -ext SAN=dns:autocomplete.clearbit.com,dns:logo.clearbit.com -keystore clearbit.p12 -storetype PKCS12 -storepass changeit
//   keytool -exportcert -alias clearbit -keystore clearbit.p12 -storepass changeit -rfc -file clearbit.crt
//   keytool -importcert -noprompt -alias clearbit -file clearbit.crt -keystore ../truststore.p12 -storetype PKCS12 -storepass changeit
// Run alone (from the project's root, as root for port 443): java stubs/clearbit/ClearbitServer.java
package clearbit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ClearbitServer {
    /** name, domain, logo color */
    static final String[][] COMPANIES = {
            {"Acme Corporation", "acme.example", "#d32f2f"},
            {"Acme Logistics", "acmelogistics.example", "#1976d2"},
            {"Bluefin Analytics", "bluefin.example", "#0288d1"},
            {"Cedar Health", "cedarhealth.example", "#388e3c"},
            {"Northwind Traders", "northwind.example", "#f57c00"},
            {"Orbit Software", "orbit.example", "#7b1fa2"},
    };

    private final HttpsServer server;

    private ClearbitServer(HttpsServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("clearbit stand-in on https://127.0.0.2:443/");
    }

    public static ClearbitServer start() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/clearbit/clearbit.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.2", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", ClearbitServer::answer);
        server.start();
        return new ClearbitServer(server);
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
        String path = exchange.getRequestURI().getPath();
        if (host.equals("autocomplete.clearbit.com") && path.equals("/v1/companies/suggest")) {
            send(exchange, 200, "application/json", suggest(exchange.getRequestURI().getRawQuery()));
            return;
        }
        String[] company = host.equals("logo.clearbit.com") ? byDomain(path.substring(1)) : null;
        if (company == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", logo(Color.decode(company[2])));
    }

    /** [{"name","domain","logo"}] of the companies whose name or a word of it starts with query. */
    static byte[] suggest(String rawQuery) {
        String query = "";
        if (rawQuery != null && rawQuery.startsWith("query=")) {
            query = URLDecoder.decode(rawQuery.substring(6), StandardCharsets.UTF_8).trim().toLowerCase(Locale.ROOT);
        }
        StringBuilder json = new StringBuilder("[");
        for (String[] company : COMPANIES) {
            String name = company[0].toLowerCase(Locale.ROOT);
            if (!query.isEmpty() && (name.startsWith(query) || name.contains(" " + query))) {
                json.append(json.length() > 1 ? "," : "")
                        .append("{\"name\":\"").append(company[0])
                        .append("\",\"domain\":\"").append(company[1])
                        .append("\",\"logo\":\"https://logo.clearbit.com/").append(company[1]).append("\"}");
            }
        }
        return json.append("]").toString().getBytes(StandardCharsets.UTF_8);
    }

    static String[] byDomain(String domain) {
        for (String[] company : COMPANIES) {
            if (company[1].equals(domain)) {
                return company;
            }
        }
        return null;
    }

    /** A 128 x 128 PNG: the company's color with a white square in the middle. */
    static byte[] logo(Color color) throws IOException {
        BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 128, 128);
        g.setColor(Color.WHITE);
        g.fillRect(40, 40, 48, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
