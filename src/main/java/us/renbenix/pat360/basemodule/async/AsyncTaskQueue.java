package us.renbenix.pat360.basemodule.async;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Runs its tasks one after another on a worker thread of its own, in the order they are added. A task already
 * waiting (equal by equals) is not added twice. After each task the each-listener hears of it; a task that throws is
 * handed to the error listener and the queue goes on.
 */
public class AsyncTaskQueue<T extends AsyncTaskQueue.SyncBaskTask<?>> {

    /** One unit of work and the data it works on. */
    public abstract static class SyncBaskTask<D> {
        protected D taskData;

        public D getTaskInfo() {
            return taskData;
        }

        public abstract void run() throws Throwable;
    }

    public interface OnEachFinishListener<T> {
        void onEachFinish(T task);
    }

    public interface ErrorListener<T> {
        void onError(T task, Throwable throwable);
    }

    private final String name;
    private final LinkedList<T> waiting = new LinkedList<>();
    private T current;
    private Thread worker;
    private OnEachFinishListener<T> eachListener;
    private ErrorListener<T> errorListener;

    public AsyncTaskQueue(String name) {
        this.name = name;
    }

    public void setEachListener(OnEachFinishListener<T> eachListener) {
        this.eachListener = eachListener;
    }

    public void setErrorListener(ErrorListener<T> errorListener) {
        this.errorListener = errorListener;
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

    public synchronized int getTaskCount() {
        return waiting.size();
    }

    public synchronized T getCurrentTask() {
        return current;
    }

    public synchronized ArrayList<T> getAllTask() {
        ArrayList<T> all = new ArrayList<>();
        if (current != null) {
            all.add(current);
        }
        all.addAll(waiting);
        return all;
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
            try {
                task.run();
                OnEachFinishListener<T> each = eachListener;
                if (each != null) {
                    each.onEachFinish(task);
                }
            } catch (Throwable t) {
                ErrorListener<T> error = errorListener;
                if (error != null) {
                    error.onError(task, t);
                }
            }
            synchronized (this) {
                current = null;
            }
        }
    }
}
