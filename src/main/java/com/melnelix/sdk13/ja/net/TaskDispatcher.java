package com.melnelix.sdk13.ja.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Spreads tasks over two RequestQueues, each drained by its own thread.
 */
public class TaskDispatcher
{
    private List queues;
    private boolean synchronous;

    public TaskDispatcher()
    {
        this.queues = new ArrayList();
        this.synchronous = false;
        ensureQueues(2);
    }

    /**
     * Picks the shortest queue after purging cancelled tasks. On a tie the earlier queue wins, and
     * null is returned only when there are no queues.
     */
    private RequestQueue selectQueue()
    {
        RequestQueue selected = null;
        Iterator iterator = queues.iterator();
        while (iterator.hasNext())
        {
            RequestQueue queue = (RequestQueue) iterator.next();
            queue.purgeCancelled();
            if (selected != null)
            {
                if (queue.size() < selected.size())
                {
                    selected = queue;
                }
            }
            else
            {
                selected = queue;
            }
        }
        return selected;
    }

    final boolean runInline(HttpTask task)
    {
        return task.execute();
    }

    /**
     * Only grows the list; asking for fewer queues never removes any.
     */
    public void ensureQueues(int count)
    {
        if (queues.size() < count)
        {
            int n = count - queues.size();
            for (int i = 0; i < n; i++)
            {
                RequestQueue queue = new RequestQueue(this);
                queues.add(queue);
            }
        }
    }

    public void submit(HttpTask task)
    {
        // Must reset to -1 first, because the worker runs only tasks in that state.
        task.setState(-1);
        if (synchronous)
        {
            runInline(task);
        }
        else
        {
            RequestQueue queue = selectQueue();
            if (queue != null)
            {
                queue.enqueue(task);
            }
        }
    }
}
