/*
 * Shared mutable state for capture-option updates; OptionsUpdateTask runs on the executor, swaps
 * pendingCallback, reads updating and writes updateRunning.
 */
package camera2;

import app.camera.session.z_2;

import t.j;

import w3.i;

public final class CameraControlState {
   public final j cameraControl;
   public final e0.j executor;
   public final Object lock;
   public i pendingCallback;
   public z_2 pendingOptions;
   public boolean updateRunning;
   public boolean updating;


   public CameraControlState(j cameraControl, e0.j executor) {
      this.cameraControl = cameraControl;
      this.executor = executor;
      this.updating = false;
      this.updateRunning = false;
      this.lock = new Object();
      this.pendingOptions = new z_2(5);
   }
}
