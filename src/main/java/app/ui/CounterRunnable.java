/*
 * Animates a count on the dashboard's text switcher. Mode 0 runs on a worker thread and posts one
 * mode-1 instance per value to the switcher's UI queue. Each mode-1 instance writes its own count.
 */
package app.ui;

import java.util.Locale;

import ru.raltaria.snr.cpeconfig.DashboardFragment;

/**
 * Counts up to a value on the dashboard's text switcher, one step every 90 ms (mode 0),
 * or shows a single value on it (other modes).
 */
public final class CounterRunnable implements Runnable
{

    public final int mode;
    public final DashboardFragment fragment;
    public final int count;

    public CounterRunnable(final DashboardFragment fr,
                           final int c, final int strategy)
    {
        mode = strategy;
        fragment = fr;
        count = c;
    }

    @Override
    public void run()
    {
        switch (mode) {
            case 0:
                if (count >= 0) {
                    // Posts 0 through count and sleeps 90 ms after each post, so a count of 3
                    // posts 0, 1, 2 and 3 over about 360 ms. A negative count posts nothing.
                    // Because of the sleep, mode 0 must not run on the UI thread.
                    for (int i = 0; ; i++) {
                        final Runnable counter = new CounterRunnable(fragment,
                                i, 1);
                        fragment.innerTextSwitcher.post(counter);
                        try {
                            Thread.sleep((long) 90);
                        } catch (final InterruptedException e) {
                            throw sneakyThrow(e);
                        }
                        if (i == count) {
                            break;
                        }
                    }
                }
                break;
            default:
                // Locale.US keeps the digits ASCII whatever the device locale is.
                fragment.innerTextSwitcher.setText
                        (String.format(Locale.US, "%d", count));
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        // The generic cast is erased, so a checked exception escapes undeclared. The
        // RuntimeException return type only lets callers write throw, since this method never
        // returns.
        throw (T) thrown;
    }
}
