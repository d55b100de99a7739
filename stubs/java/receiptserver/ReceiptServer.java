package receiptserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement for the receipt server: HTTPS on this machine's loopback at a free port. It serves
 * the files of one folder: receipt JSON files only with the Basic credentials it is set up with
 * (401 otherwise), PNG images without credentials. Its TLS key is a PKCS12 key store that the
 * build makes; clients trust it through the JVM's trust store setting.
 */
public class ReceiptServer implements Closeable {
    private final HttpsServer server;
    private final Path folder;
    private final String expectedAuthorization;

    public ReceiptServer(Path folder, String user, String password, Path keyStore, char[] keyStorePassword)
            throws IOException, java.security.GeneralSecurityException {
        this.folder = folder.toAbsolutePath().normalize();
        this.expectedAuthorization = "Basic " + Base64.getEncoder()
                .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            keys.load(in, keyStorePassword);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, keyStorePassword);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::serve);
        server.start();
    }

    /** The address of a file of the folder. */
    public String url(String fileName) {
        return "https://" + server.getAddress().getAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + "/" + fileName;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        Path file = folder.resolve(name).normalize();
        int status;
        byte[] body = new byte[0];
        if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
            status = 404;
        } else if (name.endsWith(".json")
                && !expectedAuthorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            status = 401;
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"receipts\"");
        } else {
            status = 200;
            body = Files.readAllBytes(file);
            exchange.getResponseHeaders().add("Content-Type", name.endsWith(".png") ? "image/png" : "application/json");
        }
        System.out.println("[receipt server] GET /" + name + " " + status);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
