package app.webview;

/**
 * Injector of WebViewFragment; it has no injected fields.
 */
public interface WebViewComponent {
}
