/*
 * Gson adapter between android.net.Uri and a plain JSON string: toString writes it and Uri.parse
 * reads it back.
 */
package mo.org.cpttm.app.Models.Gson;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads and writes an android.net.Uri as a JSON string.
 */
public class UriConverter implements JsonSerializer<Uri>, JsonDeserializer<Uri> {
    @Override
    public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }

    @Override
    public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Uri.parse does not validate the text, so a malformed string becomes a Uri object rather
        // than a parse error.
        return Uri.parse(json.getAsString());
    }
}
