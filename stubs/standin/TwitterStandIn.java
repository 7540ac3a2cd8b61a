/*
 * Stand-in for Twitter, which can't be had here: a small HTTP server on loopback (any free port) that
 * does the OAuth 1.0a steps twitter4j takes (request token; the authentication page, answering as a
 * user who agrees by redirecting to the callback with oauth_token and oauth_verifier; access token)
 * and takes the status posts, with or without an image. It keeps each tweet so that a run can read
 * it. start() points twitter4j at it through twitter4j's own system properties; call it before
 * twitter4j is first used. The app's own settings stay Twitter's.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each request is answered in one synchronized handler, so the token maps and tweet list are only
 * touched under the instance lock. A request token leads to a verifier, the verifier to an access
 * token, and only an access token may post.
 */
public class TwitterStandIn implements HttpHandler {

    /** A tweet as it was posted: its text and the image sent with it, or null. */
    public static class Tweet {
        public final String text;
        public final byte[] media;

        Tweet(String text, byte[] media) {
            this.text = text;
            this.media = media;
        }
    }

    private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private static TwitterStandIn running;

    private final HttpServer server;
    private final Map<String, String> callbacks = new HashMap<String, String>();
    private final Map<String, String> verifiers = new HashMap<String, String>();
    private final Set<String> accessTokens = new HashSet<String>();
    private final List<Tweet> tweets = new ArrayList<Tweet>();

    private TwitterStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the server once and points twitter4j at it. */
    public static synchronized TwitterStandIn start() throws IOException {
        if (running == null) {
            running = new TwitterStandIn();
            String base = "http://127.0.0.1:" + running.server.getAddress().getPort();
            System.setProperty("twitter4j.oauth.requestTokenURL", base + "/oauth/request_token");
            System.setProperty("twitter4j.oauth.authenticationURL", base + "/oauth/authenticate");
            System.setProperty("twitter4j.oauth.accessTokenURL", base + "/oauth/access_token");
            System.setProperty("twitter4j.restBaseURL", base + "/1.1/");
        }
        return running;
    }

    public synchronized List<Tweet> tweets() {
        return new ArrayList<Tweet>(tweets);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null) {
            Matcher m = OAUTH_PARAM.matcher(authorization);
            while (m.find()) params.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] media = null;
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            media = parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String token = params.get("oauth_token");

        // Unlike Twitter, no OAuth signature, consumer key or token secret is checked here; only
        // the tokens and verifier this server handed out are matched.
        if (path.equals("/oauth/request_token") && params.containsKey("oauth_callback")) {
            String requestToken = UUID.randomUUID().toString();
            callbacks.put(requestToken, params.get("oauth_callback"));
            reply(exchange, 200, "oauth_token=" + requestToken + "&oauth_token_secret=" + UUID.randomUUID()
                    + "&oauth_callback_confirmed=true");
        } else if (path.equals("/oauth/authenticate") && callbacks.containsKey(token)) {
            String verifier = UUID.randomUUID().toString();
            verifiers.put(token, verifier);
            String callback = callbacks.get(token);
            exchange.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?")
                    + "oauth_token=" + token + "&oauth_verifier=" + verifier);
            reply(exchange, 302, "");
        } else if (path.equals("/oauth/access_token") && params.get("oauth_verifier") != null
                && params.get("oauth_verifier").equals(verifiers.remove(token))) {
            callbacks.remove(token);
            String accessToken = UUID.randomUUID().toString();
            accessTokens.add(accessToken);
            reply(exchange, 200, "oauth_token=" + accessToken + "&oauth_token_secret=" + UUID.randomUUID()
                    + "&user_id=1&screen_name=player");
        } else if (path.startsWith("/1.1/statuses/update") && accessTokens.contains(token)
                && params.get("status") != null) {
            tweets.add(new Tweet(params.get("status"), media));
            try {
                // The id is the number of tweets kept so far, 1 for the first, not an id like
                // Twitter's.
                reply(exchange, 200, new JSONObject()
                        .put("id", tweets.size())
                        .put("text", params.get("status"))
                        .put("user", new JSONObject().put("id", 1).put("screen_name", "player"))
                        .toString());
            } catch (Exception e) {
                throw new IOException(e);
            }
        } else {
            // Every request that matches no step gets this 401, including unknown paths, which
            // Twitter would answer with 404.
            reply(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Puts each text part in params and returns the bytes of the file part, or null. */
    private static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        byte[] file = null;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) continue;
            byte[] content = part.substring(split + 4, part.lastIndexOf("\r\n")).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) file = content;
            else params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
        }
        return file;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
