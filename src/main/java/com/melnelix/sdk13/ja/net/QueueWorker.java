package com.melnelix.sdk13.ja.net;

/**
 * Drains one RequestQueue on its own thread and exits when the queue is empty.
 */
class QueueWorker extends Thread
{
    final RequestQueue queue;

    QueueWorker(RequestQueue queue)
    {
        this.queue = queue;
    }

    public void run()
    {
        int retry = 0;
        for (;;)
        {
            HttpTask task;
            synchronized (queue)
            {
                // peek, not poll: the task stays at the head while it is retried.
                task = (HttpTask) queue.peek();
                if (task == null)
                {
                    // Lets the next enqueue start a new worker.
                    queue.worker = null;
                    break;
                }
            }
            boolean next = false;
            int state = task.getState();
            // -1: created, not yet run
            if (state == -1)
            {
                next = queue.pool.runInline(task);
            }

            // A task is dropped after it succeeds or after its third attempt (retry 0, 1, 2). A
            // task not in state -1 is skipped without running.
            if (next || retry > 1)
            {
                queue.poll();
                retry = 0;
            }
            else
            {
                ++retry;
            }
        }
    }
}
