/*
 * Runs each submitted task asynchronously on one worker thread, named after the dispatcher string
 * and given a Java priority chosen from ThreadPriority.
 */
package im.actor.runtime.generic.threading;

import im.actor.runtime.actors.ThreadPriority;
import im.actor.runtime.threading.ImmediateDispatcher;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class GenericImmediateDispatcher implements ImmediateDispatcher {

    private final Executor EXECUTOR;

    public GenericImmediateDispatcher(String dispatcher, final ThreadPriority priority) {
        // newSingleThreadExecutor queues tasks and runs them one after another in submission
        // order, never at the same time.
        EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread th = new Thread(runnable);
                // HIGH and LOW map to the maximum and minimum Java priorities; every other value
                // falls through to normal priority.
                switch (priority) {
                    case HIGH:
                        th.setPriority(Thread.MAX_PRIORITY);
                        break;
                    case LOW:
                        th.setPriority(Thread.MIN_PRIORITY);
                        break;
                    default:
                        th.setPriority(Thread.NORM_PRIORITY);
                }
                th.setName(dispatcher);
                return th;
            }
        });
    }

    @Override
    public synchronized void dispatchNow(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
