/*
 * Gson adapter that turns a Joda DateTime into one JSON string and back; both directions share the
 * formatter below, so written values parse again.
 */
package mo.org.cpttm.app.Models.Gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Reads and writes a Joda DateTime as a JSON string in the Graph API's form, e.g.
 * 2017-08-01T10:00:00+0000.
 */
public class DateTimeConverter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
    /**
     * Z prints and reads the offset without a colon, as +0800, and withOffsetParsed keeps that
     * offset as the parsed value's zone instead of moving it to the default zone. Output stops at
     * seconds, so milliseconds are dropped.
     */
    private static final DateTimeFormatter FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").withOffsetParsed();

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(FORMAT.print(src));
    }

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return FORMAT.parseDateTime(json.getAsString());
    }
}
