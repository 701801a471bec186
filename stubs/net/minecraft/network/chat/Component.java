// Stand-in for Minecraft's Component: a translatable text resolved through the assets/<namespace>/lang/en_us.json files on the class path.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Component {
    private static final Map<String, Map<?, ?>> LANGUAGES = new ConcurrentHashMap<>();

    private final String key;
    private final Object[] arguments;

    private Component(String key, Object[] arguments) {
        this.key = key;
        this.arguments = arguments;
    }

    public static Component translatable(String key, Object... arguments) {
        return new Component(key, arguments);
    }

    /** Any segment of the key may be the namespace whose lang file holds it; an unknown key stays as it is. */
    public String getString() {
        for (String namespace : key.split("\\.")) {
            Object pattern = LANGUAGES.computeIfAbsent(namespace, Component::load).get(key);
            if (pattern != null) {
                return String.format(pattern.toString(), Arrays.stream(arguments).map(String::valueOf).toArray());
            }
        }
        return key;
    }

    private static Map<?, ?> load(String namespace) {
        try (InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), HashMap.class);
        } catch (IOException failure) {
            throw new IllegalStateException(failure);
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
