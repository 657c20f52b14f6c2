/*
 * Account identifier backed by a long. parse pulls the id out of one JSON object, and of wraps it
 * in a NumericId.
 */
package app.chat.id;

import android.util.JsonReader;
import android.util.JsonToken;

import apkmanager.stringen.v1.Hd47efa63;

import java.io.IOException;
import java.io.Reader;

public abstract class AccountId {
    public abstract long getValue();

    static AccountId of(long value) {
        return new NumericId(value);
    }

    public static AccountId parse(Reader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (jsonReader.nextName().equals(Hd47efa63._se_v1("").intern())) {
                    // The id may arrive quoted or as a bare number. A quoted non-numeric value
                    // throws NumberFormatException rather than IOException.
                    return jsonReader.peek() == JsonToken.STRING
                            ? of(Long.parseLong(jsonReader.nextString()))
                            : of(jsonReader.nextLong());
                }
                jsonReader.skipValue();
            }
            // Reached when no key matches, for example with an empty object.
            throw new IOException(Hd47efa63._se_v1("").intern());
        } finally {
            jsonReader.close();
        }
    }
}
