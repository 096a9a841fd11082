package lg;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The executor shared by the chip reading tasks: one worker thread for the reading, and the main
 * thread for the callbacks. Built once (instance) with the tag's timeout as the worker's keep-alive.
 */
public final class TaskExecutor {
    public static TaskExecutor instance;

    public final ExecutorService executorService;
    public final MainThread mainThread = new MainThread();

    public TaskExecutor(long timeout) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, timeout, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
        executorService = executor;
    }

    public static final class MainThread {
        public final Object handler = new Handler(Looper.getMainLooper());
    }
}
