package org.fenberex.dialmyapp.util;

import java.util.ArrayDeque;
import java.util.Queue;

import org.fenberex.dialmyapp.app.BaseApplication;

/**
 * Runs its tasks one at a time, in order, on the application's shared executor.
 */
public class Actor {
    private final BaseApplication application;
    private final String name;
    private final Queue<Runnable> queue = new ArrayDeque<>();
    private boolean running;

    public Actor(BaseApplication application, String name) {
        this.application = application;
        this.name = name;
    }

    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            if (running) {
                return;
            }
            running = true;
        }
        application.execute(this::drain);
    }

    private void drain() {
        while (true) {
            Runnable next;
            synchronized (queue) {
                next = queue.poll();
                if (next == null) {
                    running = false;
                    return;
                }
            }
            try {
                next.run();
            } catch (Throwable t) {
                BaseApplication.e(name + ": task failed", t);
            }
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
