/*
 * Stand-in for the app's content server, which can't be had here: a small HTTP server that reads
 * data.json (channels with their item titles) and answers each request from it, in pages of 20.
 * Every picture URL it hands out points back at itself and gets the one placeholder, pic.png.
 * Run: ContentServer PORT [FOLDER of data.json and pic.png, default stubs/server]
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class ContentServer {

    private static final int PAGE_SIZE = 20;

    private final JsonObject data;
    private final byte[] picture;
    private final HttpServer server;

    public ContentServer(int port, File folder) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(folder, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        picture = Files.readAllBytes(new File(folder, "pic.png").toPath());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/pic/")) {
            send(exchange, 200, "image/png", picture);
            return;
        }
        JsonObject request = "POST".equals(exchange.getRequestMethod())
                ? JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject()
                : new JsonObject();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonObject answer;
        switch (path) {
            case "/y3wap/ajaxappchannels.php":
                answer = channelList("channels", "appid", "title", "type");
                break;
            case "/y3wap/appgamechannels.php":
                answer = channelList("games", "appid", "title");
                break;
            case "/y3wap/ajaxappchannel.php":
                answer = newsChannel(base, request);
                break;
            case "/y3wap/appgamechannel.php":
                answer = gameChannel(base, request);
                break;
            case "/y3wap/appgamesmsearch.php":
                answer = search(base, request);
                break;
            default:
                send(exchange, 404, "text/plain", path.getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject channelList(String list, String... fields) {
        JsonArray html = new JsonArray();
        for (JsonElement channel : data.getAsJsonArray(list)) {
            JsonObject entry = new JsonObject();
            for (String field : fields) {
                entry.add(field, channel.getAsJsonObject().get(field));
            }
            html.add(entry);
        }
        return answer("html", html);
    }

    /** An article channel's page with its banner, or a video channel's page. */
    private JsonObject newsChannel(String base, JsonObject request) {
        JsonObject channel = find("channels", request.get("appid").getAsString());
        if (channel == null) {
            return unknown();
        }
        JsonArray items = items(base, channel);
        if (!isArticles(channel)) {
            return answer("video", page(items, request));
        }
        JsonArray banner = new JsonArray();
        for (int i = 0; channel.has("banner") && i < channel.get("banner").getAsInt(); i++) {
            JsonObject item = items.get(i).getAsJsonObject().deepCopy();
            item.remove("title");
            banner.add(item);
        }
        JsonObject answer = answer("banner", wrap(banner));
        answer.add("channel", wrap(page(items, request)));
        return answer;
    }

    private JsonObject gameChannel(String base, JsonObject request) {
        JsonObject channel = find("games", request.get("appid").getAsString());
        if (channel == null) {
            return unknown();
        }
        JsonArray games = new JsonArray();
        JsonArray titles = channel.getAsJsonArray("items");
        for (int i = 0; i < titles.size(); i++) {
            JsonObject game = new JsonObject();
            String id = channel.get("appid").getAsString() + String.format("%02d", i);
            game.addProperty("id", id);
            game.add("title", titles.get(i));
            game.addProperty("litpic", base + "/pic/game/" + id + ".png");
            games.add(game);
        }
        return answer("html", page(games, request));
    }

    /** A game's news (type "1") or videos (type "2"): the items whose title holds the key. */
    private JsonObject search(String base, JsonObject request) {
        String key = request.get("key").getAsString();
        boolean articles = "1".equals(request.get("type").getAsString());
        JsonArray found = new JsonArray();
        for (JsonElement channel : data.getAsJsonArray("channels")) {
            if (isArticles(channel.getAsJsonObject()) == articles) {
                for (JsonElement item : items(base, channel.getAsJsonObject())) {
                    if (item.getAsJsonObject().get("title").getAsString().contains(key)) {
                        found.add(item);
                    }
                }
            }
        }
        return answer("html", page(found, request));
    }

    private static boolean isArticles(JsonObject channel) {
        return "0".equals(channel.get("type").getAsString());
    }

    /** A channel's items: title, picture, and an article's arcurl or a video's videourl. */
    private static JsonArray items(String base, JsonObject channel) {
        String appid = channel.get("appid").getAsString();
        String link = isArticles(channel) ? "arcurl" : "videourl";
        JsonArray titles = channel.getAsJsonArray("items");
        JsonArray items = new JsonArray();
        for (int i = 0; i < titles.size(); i++) {
            JsonObject item = new JsonObject();
            item.add("title", titles.get(i));
            item.addProperty("litpic", base + "/pic/" + appid + "/" + i + ".png");
            item.addProperty(link, base + "/" + (isArticles(channel) ? "article" : "video") + "/" + appid + "/" + i);
            items.add(item);
        }
        return items;
    }

    private JsonObject find(String list, String appid) {
        for (JsonElement channel : data.getAsJsonArray(list)) {
            if (channel.getAsJsonObject().get("appid").getAsString().equals(appid)) {
                return channel.getAsJsonObject();
            }
        }
        return null;
    }

    /** The request's page of 20, pages counted from 1. */
    private static JsonArray page(JsonArray all, JsonObject request) {
        int from = (Integer.parseInt(request.get("page").getAsString()) - 1) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, all.size()); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** The answer for a channel that the server doesn't know. */
    private static JsonObject unknown() {
        JsonObject unknown = new JsonObject();
        unknown.addProperty("code", 0);
        return unknown;
    }

    private static JsonObject wrap(JsonArray html) {
        JsonObject wrapper = new JsonObject();
        wrapper.add("html", html);
        return wrapper;
    }

    private static JsonObject answer(String name, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.add(name, value);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("Content server stand-in at " + server.getUrl());
    }
}
