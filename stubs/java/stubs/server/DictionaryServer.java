/*
 * Stands in for the online dictionary https://api.dictionaryapi.dev/api/v2/entries/en_US/{word}
 * that the app's Retrofit ApiService calls. Entries come from <data>/dictionary.json, a JSON array
 * of {word, phonetics [{text, audio}], meanings [{partOfSpeech, definitions [{definition, example,
 * synonyms}]}]}; a word is answered with all its entries, any other word with 404.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class DictionaryServer {

    private static final String PATH = "/api/v2/entries/en_US/";

    private DictionaryServer() {
    }

    /** Binds 127.0.0.1 on the port (0 = a free one); the server's address gives the bound port. */
    public static HttpServer start(int port, File dataDir) throws IOException {
        Map<String, JsonArray> entries = new HashMap<>();
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "dictionary.json").toPath(),
                StandardCharsets.UTF_8)) {
            for (JsonElement entry : new Gson().fromJson(reader, JsonArray.class)) {
                String word = entry.getAsJsonObject().get("word").getAsString().toLowerCase(Locale.ROOT);
                entries.computeIfAbsent(word, w -> new JsonArray()).add(entry);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, entries));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Map<String, JsonArray> entries)
            throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonArray found = path.startsWith(PATH)
                ? entries.get(path.substring(PATH.length()).toLowerCase(Locale.ROOT)) : null;
        if (found != null) {
            send(exchange, 200, found);
        } else {
            JsonObject error = new JsonObject();
            error.addProperty("title", "No Definitions Found");
            error.addProperty("message", "No definitions were found for this word.");
            error.addProperty("resolution", "Check the spelling or try another word.");
            send(exchange, 404, error);
        }
    }

    /** Answers with the JSON body; the translation stand-in answers through it too. */
    static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server: args[0] the port (default 0), args[1] the data folder (default stubs/data). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/data");
        HttpServer server = start(port, dataDir);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
