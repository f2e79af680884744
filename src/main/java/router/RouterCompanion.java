package router;

/** The Kotlin companion object of Router; the router map statics live on Router itself. */
public final class RouterCompanion {
}
