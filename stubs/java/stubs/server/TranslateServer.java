/*
 * Stands in for Google Cloud Translation v2 (https://translation.googleapis.com/language/translate/v2)
 * as the served google-cloud-translate client calls it. Machine translation is not rebuilt: text is
 * translated word by word from a glossary per language pair (<data>/translate/<source>-<target>.json,
 * lowercase keys; unknown words pass through unchanged), the language is detected by script
 * (Sinhala letters: si, Latin letters: en, else und) and the languages come from
 * <data>/languages.json. As in the service's default format, html, which the app keeps, the
 * translation comes with &, <, >, " and ' written as HTML entities. The client sends GET with the
 * parameters in the query; a POST with a form body, which the real service also takes, is read the
 * same way.
 */
package stubs.server;

import static stubs.server.DictionaryServer.send;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TranslateServer {

    private static final String PATH = "/language/translate/v2";

    // A word: letters with their combining vowel signs, digits, and the zero-width joiner of
    // Sinhala conjuncts.
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{M}\\p{N}\\u200D]+");

    private TranslateServer() {
    }

    /** Binds 127.0.0.1 on the port (0 = a free one); the server's address gives the bound port. */
    public static HttpServer start(int port, File dataDir) throws IOException {
        Gson gson = new Gson();
        Type glossaryType = new TypeToken<Map<String, String>>() { }.getType();
        Map<String, Map<String, String>> glossaries = new HashMap<>();
        for (File file : new File(dataDir, "translate").listFiles((dir, name) -> name.endsWith(".json"))) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                Map<String, String> glossary = gson.fromJson(reader, glossaryType);
                glossaries.put(file.getName().replace(".json", ""), glossary);
            }
        }
        JsonArray languages;
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "languages.json").toPath(),
                StandardCharsets.UTF_8)) {
            languages = gson.fromJson(reader, JsonArray.class);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, glossaries, languages));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Map<String, Map<String, String>> glossaries,
                               JsonArray languages) throws IOException {
        Map<String, List<String>> params = new HashMap<>();
        readParams(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            readParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    params);
        }
        List<String> texts = params.getOrDefault("q", List.of());
        JsonObject data = new JsonObject();
        switch (exchange.getRequestURI().getPath()) {
            case PATH: {
                String source = first(params, "source");
                String target = first(params, "target");
                JsonArray translations = new JsonArray();
                for (String text : texts) {
                    JsonObject translation = new JsonObject();
                    String from = source == null || source.isEmpty()
                            ? detect(text).get("language").getAsString() : source;
                    translation.addProperty("translatedText",
                            escape(translate(text, glossaries.get(from + "-" + target))));
                    if (source == null || source.isEmpty()) {
                        translation.addProperty("detectedSourceLanguage", from);
                    }
                    translations.add(translation);
                }
                data.add("translations", translations);
                break;
            }
            case PATH + "/detect": {
                JsonArray detections = new JsonArray();
                for (String text : texts) {
                    JsonArray forText = new JsonArray();
                    forText.add(detect(text));
                    detections.add(forText);
                }
                data.add("detections", detections);
                break;
            }
            case PATH + "/languages":
                // Names are given in English whatever the target language asked for.
                data.add("languages", languages);
                break;
            default: {
                JsonObject error = new JsonObject();
                error.addProperty("code", 404);
                error.addProperty("message", "Not Found");
                JsonObject body = new JsonObject();
                body.add("error", error);
                send(exchange, 404, body);
                return;
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        send(exchange, 200, body);
    }

    private static void readParams(String encoded, Map<String, List<String>> params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals),
                    StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1),
                    StandardCharsets.UTF_8);
            params.computeIfAbsent(name, n -> new ArrayList<>()).add(value);
        }
    }

    private static String first(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null ? null : values.get(0);
    }

    // Each word found in the glossary (by its lowercase form) is replaced; the rest stays.
    private static String translate(String text, Map<String, String> glossary) {
        if (glossary == null) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        Matcher matcher = WORD.matcher(text);
        int end = 0;
        while (matcher.find()) {
            out.append(text, end, matcher.start());
            String word = matcher.group();
            out.append(glossary.getOrDefault(word.toLowerCase(Locale.ROOT), word));
            end = matcher.end();
        }
        return out.append(text.substring(end)).toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    // Language by script; confidence is the share of the letters written in that script, and the
    // detection is reliable when all of them are.
    private static JsonObject detect(String text) {
        int sinhala = 0;
        int latin = 0;
        int letters = 0;
        for (int cp : text.codePoints().toArray()) {
            if (cp >= 0x0D80 && cp <= 0x0DFF) {
                sinhala++;
                letters++;
            } else if (Character.isLetter(cp)) {
                letters++;
                if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.LATIN) {
                    latin++;
                }
            }
        }
        JsonObject detection = new JsonObject();
        int inScript = sinhala > 0 ? sinhala : latin;
        detection.addProperty("language", sinhala > 0 ? "si" : latin > 0 ? "en" : "und");
        detection.addProperty("confidence", inScript == 0 ? 0f : (float) inScript / letters);
        detection.addProperty("isReliable", inScript > 0 && inScript == letters);
        return detection;
    }

    /** Runs the server: args[0] the port (default 0), args[1] the data folder (default stubs/data). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/data");
        HttpServer server = start(port, dataDir);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
