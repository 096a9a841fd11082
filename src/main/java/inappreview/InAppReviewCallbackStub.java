/*
 * Binder callback stub for the in-app review service that keeps the owning client, a
 * CardAccessInput labelled for install requests, and the task source it will complete.
 */
package inappreview;

import support.CardAccessInput;

import tasks.TaskSource;

public final class InAppReviewCallbackStub extends binder.BinderStub {

    public final ReviewClient owner;
    public final CardAccessInput task;
    public final TaskSource callback;

    public InAppReviewCallbackStub(ReviewClient reviewClient, TaskSource taskSource) {
        task = new CardAccessInput("OnRequestInstallCallback", 2);
        owner = reviewClient;
        // attachInterface ties this object to the descriptor, so a local queryLocalInterface with
        // that name returns it.
        attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
        callback = taskSource;
    }
}
