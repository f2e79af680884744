/*
 * Interface extending y_2 with one method that maps a b0.i source to a b2.i.
 */
package nodes;

import y.y_2;

public interface NodeBinder extends y_2 {
    b2.i bind(b0.i source);
}
