package app.ui;

import types.TypeReference;

/**
 * Subclassing keeps ErrorInfo as a type argument that is readable at runtime.
 */
public final class MyErrorProducer extends TypeReference<ErrorInfo> {
}
