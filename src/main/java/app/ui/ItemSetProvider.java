/*
 * Anything that can hand out a set of items through getItems().
 */
package app.ui;

import java.util.Set;

public interface ItemSetProvider {
    Set getItems();
}
