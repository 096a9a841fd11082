/*
 * Describes one timed animator with a duration, start delay, repeat settings and a list of n_2
 * holders. The constructor fixes totalDuration, which c() reports. Later, b spreads the holders
 * into per-key transitions kept in values: p_2 holders go to FloatTransition, o_2 to
 * ColorTransition and r_2 to PlaceholderTransition. Each holder adds one u_2 step to the inherited
 * list that those classes later read.
 */
package animation2;

import java.util.ArrayList;
import java.util.Iterator;

import u0.w_2;

import app.support.t0_2;

import animation2.c_2;
import animation2.l_2;
import animation2.m_2;
import animation2.n_2;
import animation2.o_2;
import animation2.p_2;
import animation2.r_2;
import animation2.u_2;

public final class ObjectAnimatorGroup extends c_2 {
   public final int duration;
   public final ArrayList holders;
   public final int repeatCount;
   public final int repeatMode;
   public final int startDelay;
   public final int totalDuration;


   public ObjectAnimatorGroup(int duration, int startDelay, int repeatCount, int repeatMode, ArrayList holders) {
      this.duration = duration;
      this.startDelay = startDelay;
      this.repeatCount = repeatCount;
      this.repeatMode = repeatMode;
      this.holders = holders;
      int total;
      // A repeat count of -1 repeats forever.
      if(repeatCount == -1) {
         total = Integer.MAX_VALUE;
      } else {
         total = t0_2.e(repeatCount, 1, duration, startDelay);
      }

      this.totalDuration = total;
   }

   @Override
   public final void b(w_2 values, int overallDuration, int startTime) {
      Iterator iterator = this.holders.iterator();

      while(iterator.hasNext()) {
         n_2 holder = (n_2)iterator.next();
         // m_2 holders, and holders of any type not tested below, add nothing.
         if(!(holder instanceof m_2)) {
            if(holder instanceof p_2) {
               // The cast needs each key in values to hold one kind of transition; a key shared by
               // p_2 and o_2 holders would throw ClassCastException. A null result starts a new
               // FloatTransition.
               FloatTransition floatValues = (FloatTransition)values.e(((p_2)holder).a);
               if(floatValues == null) {
                  floatValues = new FloatTransition();
               }

               // The step starts startDelay after the start time given by the parent, so startTime
               // 100 and startDelay 50 give 150. Several animators on one key append to the same
               // list in call order.
               floatValues.a.add(new u_2(startTime + this.startDelay, this.duration, this.repeatCount, this.repeatMode, (l_2)holder));
               // The transition is passed back to values.i under the same key whether it was new
               // or came from values.e.
               values.i(((p_2)holder).a, floatValues);
            } else if(holder instanceof o_2) {
               ColorTransition colorValues = (ColorTransition)values.e(((o_2)holder).a);
               if(colorValues == null) {
                  colorValues = new ColorTransition();
               }

               colorValues.a.add(new u_2(startTime + this.startDelay, this.duration, this.repeatCount, this.repeatMode, (l_2)holder));
               values.i(((o_2)holder).a, colorValues);
            } else if(holder instanceof r_2) {
               PlaceholderTransition pathValues = (PlaceholderTransition)values.e(((r_2)holder).a);
               if(pathValues == null) {
                  pathValues = new PlaceholderTransition();
               }

               pathValues.a.add(new u_2(startTime + this.startDelay, this.duration, this.repeatCount, this.repeatMode, (l_2)holder));
               values.i(((r_2)holder).a, pathValues);
            }
         }
      }

   }

   @Override
   public final int c() {
      return this.totalDuration;
   }

   @Override
   public final boolean equals(Object other) {
      if(this != other) {
         if(other instanceof ObjectAnimatorGroup) {
            ObjectAnimatorGroup group = (ObjectAnimatorGroup)other;
            // All five constructor inputs must match; totalDuration is derived from them.
            if(this.duration == group.duration && this.startDelay == group.startDelay && this.repeatCount == group.repeatCount && this.repeatMode == group.repeatMode && this.holders.equals(group.holders)) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Folds duration, startDelay and repeatCount through t0_2.d, then adds t.u_2.j(repeatMode)
      // and the holders hash, with factors of 31.
      return this.holders.hashCode() + (t.u_2.j(this.repeatMode) + t0_2.d(this.repeatCount, t0_2.d(this.startDelay, Integer.hashCode(this.duration) * 31, 31), 31)) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ObjectAnimator(duration=");
      builder.append(this.duration);
      builder.append(", startDelay=");
      builder.append(this.startDelay);
      builder.append(", repeatCount=");
      builder.append(this.repeatCount);
      builder.append(", repeatMode=");
      String modeName;
      // Mode 1 prints Restart, mode 2 prints Reverse, and anything else prints "null".
      switch(this.repeatMode) {
      case 1:
         modeName = "Restart";
         break;
      case 2:
         modeName = "Reverse";
         break;
      default:
         modeName = "null";
      }

      builder.append(modeName);
      builder.append(", holders=");
      builder.append(this.holders);
      builder.append(')');
      return builder.toString();
   }
}
