// Stand-in for Minecraft's MutableText: literal or translatable content, a formatting and appended texts.
// Translatable content resolves through the assets/<id>/lang/en_us.json files of Minecraft and every mod
// on the class path, as the client does; an unknown key prints as the key.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class class_5250 implements class_2561 {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** Sets the formatting. */
    public class_5250 method_27692(class_124 formatting) {
        // Only the last formatting given is kept, so a second call replaces the first; Minecraft
        // instead merges each formatting into the text's style, so bold then red gives both.
        this.formatting = formatting;
        return this;
    }

    /** Appends a text. */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_124 getFormatting() {
        return formatting;
    }

    @Override
    public String getString() {
        StringBuilder result = new StringBuilder(key == null ? literal : translate());
        siblings.forEach(sibling -> result.append(sibling.getString()));
        return result.toString();
    }

    private String translate() {
        String template = language().getOrDefault(key, key);
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
        }
        try {
            // Java's String.format accepts any of its format specifiers here, whereas Minecraft
            // parses only %s, %n$s and %% itself.
            return String.format(template, values);
        } catch (IllegalFormatException e) {
            return template;
        }
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            List<String> ids = new ArrayList<>(List.of("minecraft"));
            FabricLoader.getInstance().getMods().forEach(mod -> ids.add(mod.get("id").getAsString()));
            try {
                for (String id : ids) {
                    String path = "assets/" + id + "/lang/en_us.json";
                    for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(path))) {
                        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                                language.put(entry.getKey(), entry.getValue().getAsString());
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return language;
    }
}
