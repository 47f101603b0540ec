package com.velratro.tmc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Stand-in for the back end's database: the data of stubs/server/seed.json (and seed-*.json) held in memory as Gson JSON,
 * changed by the calls (one fresh copy per server).
 */
public class Store {

    private final JsonObject root;

    public Store() {
        root = read(Paths.get("stubs/server/seed.json"));
        // each area's data file beside it (seed-<area>.json) adds its own top-level entries
        try (DirectoryStream<Path> areas = Files.newDirectoryStream(Paths.get("stubs/server"), "seed-*.json")) {
            for (Path area : areas) {
                for (Map.Entry<String, JsonElement> e : read(area).entrySet()) {
                    root.add(e.getKey(), e.getValue());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject read(Path file) {
        try (Reader in = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A top-level object of the seed, e.g. "version". */
    public JsonObject obj(String name) {
        return root.getAsJsonObject(name);
    }

    /** A top-level list of the seed, e.g. "employees"; created empty when absent. */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject byId(String list, String id) {
        return find(list, "id", id);
    }

    public JsonObject employee(String username) {
        return find("employees", "username", username);
    }

    /** The employee as the app's UserBean JSON: everything but the password hash. */
    public static JsonObject user(JsonObject employee) {
        JsonObject user = employee.deepCopy();
        user.remove("password");
        return user;
    }

    /** A request field as text, "" when absent. */
    static String str(JsonObject data, String field) {
        JsonElement e = data.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
