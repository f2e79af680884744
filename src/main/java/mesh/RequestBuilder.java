package mesh;

/** The (empty) Kotlin companion object of ConnectParams. */
public final class RequestBuilder {
}
