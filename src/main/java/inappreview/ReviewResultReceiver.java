/*
 * Result receiver that completes the held task with a null result as soon as any result arrives,
 * whatever its code; the callback runs on the given handler.
 */
package inappreview;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import tasks.TaskSource;

public final class ReviewResultReceiver extends ResultReceiver {

    public final TaskSource taskSource;

    public ReviewResultReceiver(Handler handler, TaskSource taskSource) {
        super(handler);
        this.taskSource = taskSource;
    }

    @Override
    public final void onReceiveResult(int i, Bundle bundle) {
        // nothing to do with bundle
        taskSource.task.setResult(null);
    }
}
