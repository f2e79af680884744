/*
 * Thread whose behaviour is fixed by the constructor. The group constructor sets mode 0: the
 * thread lowers its priority and waits on its own monitor until interrupted. The name-only
 * constructor sets mode 1: the thread repeatedly takes the value of x6.h_2.p() under the
 * yc.c_2.class lock and runs it, until that value matches yc.c_2.j.
 */
package app.loader.internal;

import android.os.Process;

public final class WorkerThread extends Thread {
    // 0 parks the thread until it is interrupted; any other value runs the task loop.
    public final int mode;

    public WorkerThread(final ThreadGroup group, final String name) {
        super(group, name);
        this.mode = 0;
    }

    public WorkerThread(final String name) {
        super(name);
        this.mode = 1;
    }

    private final void parkUntilInterrupted() {
        // 19 is the lowest priority that Process accepts, so the parked thread yields to
        // everything else.
        Process.setThreadPriority(19);
        synchronized (this) {
            try {
                while (true) {
                    this.wait();
                }
            } catch (InterruptedException ignored) {
                // an interrupt ends the park
            }
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                this.parkUntilInterrupted();
                return;
            }
            default: {
                do {
                    try {
                        yc.c_2 task;
                        synchronized (yc.c_2.class) {
                            // The comparison and the clearing of the shared field happen under one
                            // lock. If the field is already null, a null task also matches and
                            // ends the loop.
                            if ((task = x6.h_2.p()) == yc.c_2.j) {
                                yc.c_2.j = null;
                                return;
                            }
                        }

                        if (task == null) {
                            continue;
                        }

                        task.j();
                    } catch (InterruptedException ignored) {
                    }
                } while (true);
            }
        }
    }
}
