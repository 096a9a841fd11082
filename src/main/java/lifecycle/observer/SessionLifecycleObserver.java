/*
 * Keeps a CameraSession attached while its lifecycle owner is started and detached otherwise. The
 * constructor matches the owner's current state before registering for events. pause and resume
 * add a manual override, during which start and stop events are ignored. All three share lock.
 * Pause and resume events only toggle the session's active status, and destroy removes all of its
 * items.
 */
package lifecycle.observer;

import app.camera.adapter.CameraSession;

import app.camera.info.SessionInfo;

import app.camera.session.CameraHandle;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.w_2;
import androidx.lifecycle.x_2;
import androidx.lifecycle.z_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionLifecycleObserver implements w_2, CameraHandle {
    public final x_2 owner;
    public final CameraSession session;
    public final Object lock = new Object();
    /**
     * While true, onStart and onStop leave the session untouched.
     */
    public boolean paused = false;
    
    public SessionLifecycleObserver(x_2 owner, CameraSession session) {
        this.owner = owner;
        this.session = session;
        
        // A state ordered at or after STARTED attaches at once, so an observer created
        // mid-lifecycle still begins in the right state.
        if (((z_2) owner.getLifecycle()).d.compareTo(p_2.STARTED) >= 0) {
            session.attach();
        } else {
            session.detach();
        }
        owner.getLifecycle().a(this);
    }

    @Override
    public final SessionInfo getInfo() {
        return this.session.info;
    }

    public final List getItems() {
        synchronized (lock) {
            return Collections.unmodifiableList(session.items());
        }
    }

    /**
     * Stops the session and ignores lifecycle start/stop events until resumed.
     */
    public final void pause() {
        synchronized (lock) {
            if (!paused) {
                // onStop runs before paused is set because onStop skips detach once paused is
                // true; swapping these lines would leave the session attached.
                this.onStop(this.owner);
                paused = true;
            }
        }
    }

    public final void resume() {
        synchronized (lock) {
            if (paused) {
                // Cleared before onStart for the same reason; if the owner is not started, the
                // next ON_START attaches instead.
                paused = false;
                if (((z_2) owner.getLifecycle()).d.compareTo(p_2.STARTED) >= 0) {
                    onStart(this.owner);
                }
            }
        }
    }

    @j0_2(o_2.ON_START)
    public void onStart(x_2 lifecycleOwner) {
        synchronized (lock) {
            if (!paused) {
                this.session.attach();
            }
        }
    }

    @j0_2(o_2.ON_STOP)
    public void onStop(x_2 lifecycleOwner) {
        synchronized (lock) {
            if (!paused) {
                this.session.detach();
            }
        }
    }

    @j0_2(o_2.ON_DESTROY)
    public void onDestroy(x_2 lifecycleOwner) {
        synchronized (lock) {
            this.session.removeItems((ArrayList) this.session.items());
        }
    }

    @j0_2(o_2.ON_PAUSE)
    public void onPause(x_2 lifecycleOwner) {
        // Neither pause nor lock affects this toggle.
        this.session.status.setActive(false);
    }

    @j0_2(o_2.ON_RESUME)
    public void onResume(x_2 lifecycleOwner) {
        this.session.status.setActive(true);
    }
}
