package app.ui;

import ru.raltaria.snr.cpeconfig.MainActivity;

public final class LifecycleCallback implements d.a_2 {
    public final int action;
    public final h.m_2 owner;

    public LifecycleCallback(h.m_2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void a(c.n_2 activity) {
        switch (this.action) {
            case 0:
                // Action 0 needs the owner to be a MainActivity, and the cast throws
                // ClassCastException otherwise. The injected flag limits the body to the first
                // call.
                MainActivity mainActivity = (MainActivity) this.owner;
                if (!mainActivity.injected) {
                    mainActivity.injected = true;
                    ((MarkerInterface) mainActivity.e()).getClass();
                    return;
                }
                return;
            default:
                h.m_2 host = this.owner;
                h.q_2 delegate = host.t();
                delegate.a();
                host.o_3.b.a("androidx:appcompat");
                delegate.c();
                return;
        }
    }
}
