package com.melnelix.sdk13.ja.net;

import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.melnelix.sdk13.ja.util.AppUtils;

/**
 * Lock-free queue of HttpTasks that starts its own worker thread on demand.
 */
class RequestQueue extends ConcurrentLinkedQueue
{
    Thread worker;

    final TaskDispatcher pool;

    private int salt = new Random().nextInt();

    public RequestQueue(TaskDispatcher pool)
    {
        this.pool = pool;
    }

    /**
     * Drops failed or cancelled tasks so that queue sizes reflect pending work.
     */
    public void purgeCancelled()
    {
        Iterator iterator = iterator();
        while (iterator.hasNext())
        {
            HttpTask task = (HttpTask) iterator.next();
            int state = task.getState();
            if (state == -3)
            {
                iterator.remove();
            }
        }
    }

    public synchronized boolean enqueue(HttpTask task)
    {
        boolean added = super.add(task);
        // A new worker starts only when none is running; the worker clears its field under the
        // same lock, so a task added as it leaves gets a new worker.
        if (added && worker == null)
        {
            worker = new QueueWorker(this);
            worker.start();
        }
        return added;
    }

    /**
     * Routes the plain add through enqueue so that adding a task always starts a worker.
     */
    public boolean add(Object task)
    {
        return enqueue((HttpTask) task);
    }

    public String toString()
    {
        // The random salt makes the text differ between queue instances.
        return AppUtils.decode(new byte[]{72, 116, 116, 112, 67, 111, 110, 110, 101, 99, 116, 105, 111, 110, 81, 117, 101, 117, 101, 64}) + salt;
    }
}
