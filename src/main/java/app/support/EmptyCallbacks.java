/*
 * StageListener base with empty onBegin and onFinish, so a subclass overrides only the stage it
 * handles.
 */
package app.support;

import viewsupport.StageListener;

public abstract class EmptyCallbacks implements StageListener {
    @Override
    public void onBegin() {
    }

    @Override
    public void onFinish() {
    }
}
