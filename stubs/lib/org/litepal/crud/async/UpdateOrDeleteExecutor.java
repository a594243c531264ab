// Stand-in for LitePal 1.x UpdateOrDeleteExecutor: runs an update or delete on a background thread (one at a time,
// in order) and hands the row count to the listener on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateOrDeleteExecutor {

    private static final ExecutorService sWorker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "LitePal-async");
        thread.setDaemon(true);
        return thread;
    });
    private volatile UpdateOrDeleteCallback callback;

    /**
     * Starts the task at once; listen() may come later.
     */
    public UpdateOrDeleteExecutor(final Callable<Integer> task) {
        final Handler main = new Handler(Looper.getMainLooper());
        sWorker.execute(() -> {
            int rows = 0;
            try {
                rows = task.call();
            } catch (Exception e) {
                Log.e("LitePal", "async update or delete failed", e);
            }
            final int rowsAffected = rows;
            main.post(() -> {
                if (callback != null) {
                    callback.onFinish(rowsAffected);
                }
            });
        });
    }

    public void listen(UpdateOrDeleteCallback callback) {
        this.callback = callback;
    }
}
