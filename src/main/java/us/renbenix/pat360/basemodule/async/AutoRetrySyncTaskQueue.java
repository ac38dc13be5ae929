package us.renbenix.pat360.basemodule.async;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

/**
 * Runs its tasks one after another on a worker thread of its own. A task that throws goes back to the end of the
 * queue and is tried again after RETRY_DELAY_MS, at most MAX_RETRY more times. A task already waiting (equal by
 * equals) is not added twice.
 */
public class AutoRetrySyncTaskQueue<T extends AutoRetrySyncTaskQueue.BaseTask<?>> {
    public static final int MAX_RETRY = 3;
    public static final long RETRY_DELAY_MS = 3000L;

    /** One unit of work and the data it works on. */
    public abstract static class BaseTask<D> {
        protected D taskData;
        int retries;

        public D getTaskInfo() {
            return taskData;
        }

        public abstract void run() throws Throwable;
    }

    private final String name;
    private final LinkedList<T> waiting = new LinkedList<>();
    private T current;
    private Thread worker;

    public AutoRetrySyncTaskQueue(String name) {
        this.name = name;
    }

    public synchronized void add(T task) {
        if (task == null || waiting.contains(task)) {
            return;
        }
        waiting.add(task);
        if (worker == null) {
            worker = new Thread(this::work, name);
            worker.start();
        }
    }

    public synchronized void addAll(Collection<T> tasks) {
        for (T task : tasks) {
            add(task);
        }
    }

    /** The tasks not finished yet: the running one first, then the waiting ones. */
    public synchronized ArrayList<T> getAllTask() {
        ArrayList<T> all = new ArrayList<>();
        if (current != null) {
            all.add(current);
        }
        all.addAll(waiting);
        return all;
    }

    /** The tasks still waiting behind the running one. */
    public synchronized int getTaskCount() {
        return waiting.size();
    }

    public synchronized T getCurrentTask() {
        return current;
    }

    private void work() {
        while (true) {
            T task;
            synchronized (this) {
                task = waiting.poll();
                current = task;
                if (task == null) {
                    worker = null;
                    return;
                }
            }
            boolean failed = false;
            try {
                task.run();
            } catch (Throwable t) {
                failed = task.retries < MAX_RETRY;
            }
            synchronized (this) {
                current = null;
                if (failed) {
                    task.retries++;
                    waiting.add(task);
                }
            }
            if (failed) {
                try {
                    Thread.sleep(RETRY_DELAY_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    synchronized (this) {
                        worker = null;
                    }
                    return;
                }
            }
        }
    }
}
