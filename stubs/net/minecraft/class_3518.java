// Stand-in for Minecraft's JsonHelper (intermediary class_3518): the getters TweaksLoader calls.
// A missing member without a default, or a member of the wrong type, throws JsonSyntaxException.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.Reader;
import java.util.function.Predicate;

public final class class_3518 {

    private class_3518() {
    }

    public static JsonObject method_15255(Reader reader) {
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    public static String method_15265(JsonObject json, String name) {
        // Only a JSON string passes here, while Minecraft's JsonHelper takes any primitive and
        // converts it, so a number member throws here but not there.
        return member(json, name, "a string", value -> value.isJsonPrimitive() && value.getAsJsonPrimitive().isString())
            .getAsString();
    }

    public static String method_15253(JsonObject json, String name, String fallback) {
        return json.has(name) ? method_15265(json, name) : fallback;
    }

    public static int method_15282(JsonObject json, String name, int fallback) {
        return json.has(name) ? number(json, name).getAsInt() : fallback;
    }

    public static float method_15277(JsonObject json, String name, float fallback) {
        return json.has(name) ? number(json, name).getAsFloat() : fallback;
    }

    public static boolean method_15258(JsonObject json, String name, boolean fallback) {
        // Only a JSON boolean passes here, while Minecraft's JsonHelper converts any primitive, so
        // a string such as "true" throws here but not there.
        return json.has(name)
            ? member(json, name, "a boolean", value -> value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean())
                .getAsBoolean()
            : fallback;
    }

    public static JsonArray method_15261(JsonObject json, String name) {
        return member(json, name, "a JsonArray", JsonElement::isJsonArray).getAsJsonArray();
    }

    public static JsonArray method_15292(JsonObject json, String name, JsonArray fallback) {
        return json.has(name) ? method_15261(json, name) : fallback;
    }

    public static JsonObject method_15296(JsonObject json, String name) {
        return member(json, name, "a JsonObject", JsonElement::isJsonObject).getAsJsonObject();
    }

    private static JsonElement number(JsonObject json, String name) {
        return member(json, name, "a number", value -> value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber());
    }

    private static JsonElement member(JsonObject json, String name, String kind, Predicate<JsonElement> check) {
        if (!json.has(name)) {
            throw new JsonSyntaxException("Missing " + name + ", expected to find " + kind);
        }

        JsonElement value = json.get(name);

        if (!check.test(value)) {
            throw new JsonSyntaxException("Expected " + name + " to be " + kind + ", was " + value);
        }

        return value;
    }

}
