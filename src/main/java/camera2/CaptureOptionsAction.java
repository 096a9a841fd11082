/*
 * Hands a completer to an OptionsUpdateTask on the state's executor and returns a label without
 * waiting for the task.
 */
package camera2;

import w3.i;
import w3.j;

public final class CaptureOptionsAction implements j {
   public final int kind;
   public final CameraControlState state;


   public CaptureOptionsAction(CameraControlState state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object h(i completer) {
      // Kind 0 posts a task of kind 1 and returns addCaptureRequestOptions; any other kind posts
      // kind 0 and returns clearCaptureRequestOptions.
      switch(this.kind) {
      case 0:
         CameraControlState addState = this.state;
         addState.executor.execute(new OptionsUpdateTask(addState, completer, 1));
         return "addCaptureRequestOptions";
      default:
         CameraControlState clearState = this.state;
         clearState.executor.execute(new OptionsUpdateTask(clearState, completer, 0));
         return "clearCaptureRequestOptions";
      }
   }
}
