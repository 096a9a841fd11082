/*
 * Combines child c_2 animators under one ordering and reports a single total from c(). The
 * constructor fixes totalDuration once. Later, b hands each child the same values and
 * overallDuration, with a start time that depends on the ordering. Equality and hashing rest on
 * the animators list and the ordering; totalDuration is derived from them and is left out.
 */
package animation2;

import java.util.ArrayList;
import java.util.Iterator;

import u0.w_2;

import animation2.c_2;

public final class AnimatorSetGroup extends c_2 {
   public final ArrayList animators;
   public final int ordering;
   public final int totalDuration;


   public AnimatorSetGroup(int ordering, ArrayList animators) {
      this.animators = animators;
      this.ordering = ordering;
      int total = 0;
      // The branch depends on t.u_2.j(ordering), not on ordering itself. Any result other than 0
      // or 1 throws d3.f_2 from the constructor.
      switch(t.u_2.j(ordering)) {
      case 0:
         // Played together: the longest child decides the duration.
         Iterator iterator = animators.iterator();
         Object longest;
         if(!iterator.hasNext()) {
            longest = null;
         } else {
            longest = iterator.next();
            if(iterator.hasNext()) {
               // Strict comparison keeps the first of equal maxima, and an empty list leaves total
               // at 0. Example: children with c() 200 and 300 give 300.
               int maxDuration = ((c_2)longest).c();

               do {
                  Object candidate = iterator.next();
                  int duration = ((c_2)candidate).c();
                  Object chosen = longest;
                  if(maxDuration < duration) {
                     chosen = candidate;
                     maxDuration = duration;
                  }

                  longest = chosen;
               } while(iterator.hasNext());
            }
         }

         c_2 longestAnimator = (c_2)longest;
         if(longestAnimator != null) {
            total = longestAnimator.c();
         }
         break;
      case 1:
         // Played one after another: durations add up.
         Iterator sequence = animators.iterator();

         // Children with c() 200 and 300 give 500 here; an empty list gives 0.
         while(sequence.hasNext()) {
            total += ((c_2)sequence.next()).c();
         }
         break;
      default:
         throw new d3.f_2();
      }

      this.totalDuration = total;
   }

   @Override
   public final void b(w_2 values, int overallDuration, int startTime) {
      switch(t.u_2.j(this.ordering)) {
      case 0:
         // Every child gets the same startTime.
         Iterator together = this.animators.iterator();

         while(together.hasNext()) {
            ((c_2)together.next()).b(values, overallDuration, startTime);
         }

         return;
      case 1:
         Iterator sequence = this.animators.iterator();

         while(sequence.hasNext()) {
            c_2 animator = (c_2)sequence.next();
            animator.b(values, overallDuration, startTime);
            // Advances by this child's c() so the next child starts after it. With startTime 0 and
            // children of c() 200 and 300, the children get 0 and then 200.
            startTime += animator.c();
         }

         return;
      default:
      }
   }

   @Override
   public final int c() {
      return this.totalDuration;
   }

   @Override
   public final boolean equals(Object other) {
      if(this != other) {
         if(other instanceof AnimatorSetGroup) {
            AnimatorSetGroup group = (AnimatorSetGroup)other;
            if(this.animators.equals(group.animators) && this.ordering == group.ordering) {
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
      return t.u_2.j(this.ordering) + this.animators.hashCode() * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("AnimatorSet(animators=");
      builder.append(this.animators);
      builder.append(", ordering=");
      String orderingName;
      // Names come from the raw ordering values 1 and 2; any other value prints as "null".
      switch(this.ordering) {
      case 1:
         orderingName = "Together";
         break;
      case 2:
         orderingName = "Sequentially";
         break;
      default:
         orderingName = "null";
      }

      builder.append(orderingName);
      builder.append(')');
      return builder.toString();
   }
}
