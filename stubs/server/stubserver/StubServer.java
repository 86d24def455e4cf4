// Stand-in for the app's backend (ad config, start ads, install counter and the two video lists),
// serving a data folder on 127.0.0.1:80 and, with TLS, :443. stubs/hosts points the app's host names
// here, and the key store named by javax.net.ssl.trustStore is its TLS key.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

    private static HttpServer http, httpBehindTls;
    private static ServerSocket tls;
    private static File data;
    private static final Map<String, Integer> downloadCounts = new HashMap<>();

    /**
     * Starts the server if it is not running, and serves the given folder from now on. TLS on :443
     * ends in a relay to a second, internal HTTP listener that names its URLs https.
     */
    public static synchronized void start(File dataFolder) throws Exception {
        data = dataFolder;
        if (http != null) {
            return;
        }
        http = listen(80, "http://");
        httpBehindTls = listen(0, "https://");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        tls = ssl.getServerSocketFactory().createServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
        final ServerSocket listening = tls;
        final int plainPort = httpBehindTls.getAddress().getPort();
        start(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket client = listening.accept();
                    Socket plain = new Socket("127.0.0.1", plainPort);
                    start(() -> pump(client, plain));
                    start(() -> pump(plain, client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    public static synchronized void stop() throws IOException {
        if (http != null) {
            tls.close();
            http.stop(0);
            httpBehindTls.stop(0);
            http = null;
            downloadCounts.clear();
        }
    }

    private static HttpServer listen(int port, String scheme) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, scheme));
        server.start();
        return server;
    }

    private static void start(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.start();
    }

    private static void pump(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // either side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static void handle(HttpExchange exchange, String scheme) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = scheme + exchange.getRequestHeaders().getFirst("Host");
        byte[] body = null;
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                String packageName = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "packagename");
                body = answer(path, packageName, base);
            } else {
                File file = new File(data, path);
                if (file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] answer(String path, String packageName, String base) throws IOException, JSONException {
        JSONObject response = new JSONObject();
        switch (path) {
            case "/random_adservice/get_fingertechsol.php":
                return entries("adconfig.json", packageName);
            case "/random_adservice/get_startads.php":
                return entries("startads.json", packageName);
            case "/prank_adservice/updatedownloadcount.php":
                synchronized (downloadCounts) {
                    downloadCounts.merge(packageName, 1, Integer::sum);
                    response.put("success", 1).put("count", downloadCounts.get(packageName));
                }
                break;
            case "/maker_videoplay/videomakerpath.php":
                response.put("success", 1).put("data", videos("maker", "thubarahalli_path", base));
                break;
            case "/video_status/funny_videostatus.php":
                response.put("success", 1).put("data", videos("funny", "thumbnail_path", base));
                break;
            default:
                return null;
        }
        return response.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The entries that a JSON file of the data folder lists under the package name.
     */
    private static byte[] entries(String fileName, String packageName) throws IOException, JSONException {
        JSONObject lists = new JSONObject(new String(Files.readAllBytes(new File(data, fileName).toPath()), StandardCharsets.UTF_8));
        JSONObject response = new JSONObject();
        if (packageName != null && lists.has(packageName)) {
            response.put("success", 1).put("data", lists.getJSONArray(packageName));
        } else {
            response.put("success", 0);
        }
        return response.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * One entry per .mp4 file of the folder, by name, with the same-named .png as its thumbnail.
     */
    private static JSONArray videos(String folder, String thumbnailKey, String base) throws IOException, JSONException {
        JSONArray videos = new JSONArray();
        String[] names = new File(data, folder).list();
        if (names == null) {
            return videos;
        }
        Arrays.sort(names);
        for (String name : names) {
            if (name.endsWith(".mp4")) {
                String videoName = name.substring(0, name.length() - 4);
                String url = base + "/" + folder + "/" + URLEncoder.encode(videoName, "UTF-8").replace("+", "%20");
                videos.put(new JSONObject().put(thumbnailKey, url + ".png").put("video_name", videoName).put("video_path", url + ".mp4"));
            }
        }
        return videos;
    }

    private static String formField(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && URLDecoder.decode(keyValue[0], "UTF-8").equals(name)) {
                return URLDecoder.decode(keyValue[1], "UTF-8");
            }
        }
        return null;
    }
}
