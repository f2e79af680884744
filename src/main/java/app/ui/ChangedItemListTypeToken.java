/*
 * Gson type token for List<? extends ChangedItem>, so the element type survives to runtime.
 */
package app.ui;

import java.util.List;

import ru.raltaria.snr.cpeconfig.ChangedItem;
import com.google.gson.reflect.TypeToken;

public final class ChangedItemListTypeToken extends TypeToken<List<? extends ChangedItem>> {
}
