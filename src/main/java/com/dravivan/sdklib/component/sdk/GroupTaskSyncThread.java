/*
 * Runs a batch of tasks in order on its own daemon thread, then runs a group callback when the
 * batch is done. addTask counts and queues each task, and each task reports taskComplete when it
 * finishes, which may happen later from another thread. run polls the queue until the completions
 * catch up with the additions. Tasks store their output with addDataResult, and the group callback
 * can read it back with getDataResult.
 */
package com.dravivan.sdklib.component.sdk;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the added tasks one by one on this thread. Each task calls taskComplete(); once all have
 * and no new task comes within IDLE_MS, the group notify runs and the thread ends. Results added
 * under a key are collected in a list.
 */
public class GroupTaskSyncThread extends Thread {

    private static final long IDLE_MS = 100;
    /**
     * With no notify set, the thread still ends once every task is complete and the queue has
     * stayed empty for more than a second.
     */
    private static final long MAX_WAIT_FOR_NOTIFY_MS = 1000;

    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    /**
     * added rises before the task is queued. So if run polls between the two steps, it sees
     * completed below added and does not exit.
     */
    private final AtomicInteger added = new AtomicInteger();
    private final AtomicInteger completed = new AtomicInteger();
    private final Map<String, List<Object>> results = new ConcurrentHashMap<>();
    private volatile Runnable groupNotify;

    public GroupTaskSyncThread() {
        super("GroupTaskSyncThread");
        setDaemon(true);
    }

    public void addTask(Runnable task) {
        added.incrementAndGet();
        tasks.add(task);
    }

    public void taskComplete() {
        completed.incrementAndGet();
    }

    public void setGroupNotify(Runnable groupNotify) {
        this.groupNotify = groupNotify;
    }

    public synchronized void addDataResult(String key, Object data) {
        List<Object> list = results.get(key);
        if (list == null) {
            // The list is synchronized because addDataResult holds this thread's lock, but a
            // reader of the list returned by getDataResult does not.
            list = Collections.synchronizedList(new ArrayList<>());
            results.put(key, list);
        }
        list.add(data);
    }

    /**
     * The list of results added under key, empty if none.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getDataResult(String key) {
        List<Object> list = results.get(key);
        // The cast is unchecked: the caller's T must be a List type, or a ClassCastException is
        // thrown where the result is assigned.
        return (T) (list != null ? list : new ArrayList<>());
    }

    @Override
    public void run() {
        long idleSince = System.currentTimeMillis();
        try {
            while (true) {
                // Waits at most 100 ms for a task, so the exit condition is checked again at least
                // that often.
                Runnable task = tasks.poll(IDLE_MS, TimeUnit.MILLISECONDS);
                if (task != null) {
                    try {
                        task.run();
                    } catch (Exception e) {
                        YLog.e(e);
                        // A task that throws is counted as complete here, so the batch can still
                        // finish.
                        taskComplete();
                    }
                    idleSince = System.currentTimeMillis();
                } else if (completed.get() >= added.get() && (groupNotify != null
                        || System.currentTimeMillis() - idleSince > MAX_WAIT_FOR_NOTIFY_MS)) {
                    // Ends once every added task has completed and either a notify is set or the
                    // queue has been idle longer than MAX_WAIT_FOR_NOTIFY_MS. For example, with
                    // two tasks added, both completed and a notify set, the first empty poll ends
                    // the loop.
                    break;
                }
            }
            if (groupNotify != null) {
                // The notify runs on this thread after the loop; an interrupt skips it.
                groupNotify.run();
            }
        } catch (InterruptedException e) {
            YLog.e(e);
        }
    }
}
