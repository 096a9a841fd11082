/*
 * Holds an f_2 owner and a list of NamedAnimatorEntry items, and at construction sets maxSize to
 * the largest animator.c() among them, or 0 when items is empty.
 */
package animation2;

import java.util.ArrayList;
import java.util.Iterator;

import n2.f_2;

public final class AnimatorGroup {
   public final f_2 owner;
   public final ArrayList items;
   public final int maxSize;


   public AnimatorGroup(f_2 owner, ArrayList items) {
      this.owner = owner;
      this.items = items;
      // Pick the entry whose animator runs longest.
      Iterator iterator = items.iterator();
      Object longest;
      if(!iterator.hasNext()) {
         longest = null;
      } else {
         longest = iterator.next();
         if(iterator.hasNext()) {
            // Ties keep the earlier entry, because only a strictly larger value replaces it. For
            // c() values 200, 500, 500, the first 500 entry wins.
            int maxDuration = ((NamedAnimatorEntry)longest).animator.c();

            do {
               Object candidate = iterator.next();
               int duration = ((NamedAnimatorEntry)candidate).animator.c();
               Object chosen = longest;
               if(maxDuration < duration) {
                  chosen = candidate;
                  maxDuration = duration;
               }

               longest = chosen;
            } while(iterator.hasNext());
         }
      }

      NamedAnimatorEntry longestEntry = (NamedAnimatorEntry)longest;
      int result;
      // Null when items is empty, which gives maxSize 0.
      if(longestEntry != null) {
         result = longestEntry.animator.c();
      } else {
         result = 0;
      }

      this.maxSize = result;
   }
}
