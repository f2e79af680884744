/*
 * Gson TypeToken that captures Map<String, String> so such maps deserialize with their generic
 * type.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringMapType extends TypeToken<Map<String, ? extends String>> {
}
