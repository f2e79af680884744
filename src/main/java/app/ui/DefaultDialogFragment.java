/*
 * Empty final subclass of DevicesTabFragment; all of its behaviour is inherited.
 */
package app.ui;

public final class DefaultDialogFragment extends DevicesTabFragment {

}
