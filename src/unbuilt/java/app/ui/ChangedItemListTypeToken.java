package app.ui;

import java.util.List;

import ja.a_2;
import ru.raltaria.snr.cpeconfig.ChangedItem;

/**
 * Subclassing records List<? extends ChangedItem> in the generic superclass signature, where
 * reflection can read it at run time.
 */
public final class ChangedItemListTypeToken extends a_2<List<? extends ChangedItem>> {
}
