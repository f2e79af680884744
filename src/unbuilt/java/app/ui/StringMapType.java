package app.ui;

import types.TypeReference;

import java.util.Map;

/**
 * The subclass keeps Map<String, ? extends String> as a generic supertype that can be read at run
 * time.
 */
public final class StringMapType extends TypeReference<Map<String, ? extends String>> {
}
