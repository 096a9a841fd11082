/*
 * Installs a new completer as the state's pendingCallback. Before that, any completer already
 * pending is passed an o_2 with a fixed message and dropped, so only the newest one stays. When
 * the state's updating flag is set, the task also starts a follow-up chain on the camera control,
 * with pc.a_2 run on the executor, and clears updateRunning. When updating is not set,
 * updateRunning stays true.
 */
package camera2;

import app.camera.session.o_2;

import t.j;

import w3.i;

public final class OptionsUpdateTask implements Runnable {
   public final int kind;
   public final i completer;
   public final CameraControlState state;


   public OptionsUpdateTask(CameraControlState state, i completer, int kind) {
      this.kind = kind;
      this.state = state;
      this.completer = completer;
   }

   @Override
   public final void run() {
      CameraControlState controlState = this.state;
      // Both kinds run the same steps.
      switch(this.kind) {
      case 0:
         controlState.updateRunning = true;
         o_2 cancelled = new o_2("Camera2CameraControl was updated with new options.");
         i previous = controlState.pendingCallback;
         if(previous != null) {
            previous.b(cancelled);
            controlState.pendingCallback = null;
         }

         // This must come after the old completer is handled, or the new completer would be the
         // one passed the o_2.
         controlState.pendingCallback = this.completer;
         if(controlState.updating) {
            j cameraControl = controlState.cameraControl;
            f0.i.d(v7.d6_2.a(new wb.c_2(20, cameraControl))).a(new pc.a_2(12, controlState), controlState.executor);
            controlState.updateRunning = false;
         }
         break;
      default:
         controlState.updateRunning = true;
         o_2 cancelledOther = new o_2("Camera2CameraControl was updated with new options.");
         i previousOther = controlState.pendingCallback;
         if(previousOther != null) {
            previousOther.b(cancelledOther);
            controlState.pendingCallback = null;
         }

         controlState.pendingCallback = this.completer;
         if(controlState.updating) {
            j cameraControlOther = controlState.cameraControl;
            f0.i.d(v7.d6_2.a(new wb.c_2(20, cameraControlOther))).a(new pc.a_2(12, controlState), controlState.executor);
            controlState.updateRunning = false;
         }
      }

   }
}
