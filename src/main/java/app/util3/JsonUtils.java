/*
 * Compares parsed org.json values structurally. It recurses into objects and arrays and falls back
 * to equals for anything else, such as strings and numbers.
 */
package app.util3;

import apkmanager.stringen.v1.Hd47efa63;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {
    private static final Pattern pattern = Pattern.compile(Hd47efa63._se_v1("").intern());

    private static final Pattern secondPattern = Pattern.compile(Hd47efa63._se_v1("").intern());

    /**
     * Deep-compare two {@link JSONObject}s or {@link JSONArray}s.
     */
    public static boolean jsonEquals(Object first, Object second) {
        // Two nulls are equal; a single null is not.
        if (first == null || second == null) {
            return first == null && second == null;
        }

        // Types must be identical in order to be equal.
        if ((first instanceof JSONObject && second instanceof JSONObject)) {
            JSONObject firstJsonObject = (JSONObject) first;
            JSONObject secondJsonObject = (JSONObject) second;

            // Quick test: obvious if key-set sizes are different.
            if (firstJsonObject.length() == secondJsonObject.length()) {
                // Check all key-value pairs are equal
                for (Iterator<?> iter = firstJsonObject.keys(); iter.hasNext(); ) {
                    // Since the lengths match and every key of the first is found in the second,
                    // the key sets are equal without a reverse pass.
                    Object key = iter.next();
                    if (!secondJsonObject.has((String) key)) {
                        return false;
                    }
                    try {
                        com.google.android.gms.common.internal.Preconditions.checkNotNull(key);
                        // Values are compared recursively, so nested objects with keys in a
                        // different order still match; for example {"a":{"x":1,"y":2}} equals
                        // {"a":{"y":2,"x":1}}.
                        if (!jsonEquals(firstJsonObject.get((String) key),
                                secondJsonObject.get((String) key))) {
                            return false;
                        }
                    } catch (JSONException ignored) {
                        // A lookup that throws counts as inequality and is not passed to the
                        // caller.
                        return false;
                    }
                }
                return true;
            }
            return false;
        } else if (first instanceof JSONArray && second instanceof JSONArray) {
            JSONArray firstJsonArray = (JSONArray) first;
            JSONArray secondJsonArray = (JSONArray) second;
            if (firstJsonArray.length() == secondJsonArray.length()) {
                // Elements are compared by index, so [1,2] and [2,1] differ.
                for (int i = 0; i < firstJsonArray.length(); ++i) {
                    try {
                        if (!jsonEquals(firstJsonArray.get(i), secondJsonArray.get(i))) {
                            return false;
                        }
                    } catch (JSONException ignored) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        } else {
            // Mixed kinds, such as an object against an array, also end here and use the first
            // value's equals; an Integer 1 and a Long 1 are therefore unequal.
            return first.equals(second);
        }
    }
}
