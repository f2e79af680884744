/*
 * Callback interface with one method that receives an n_2 value.
 */
package listener;

import y8.n_2;

public interface OnResultListener {
    void onResult(n_2 result);
}
