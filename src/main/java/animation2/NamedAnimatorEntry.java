/*
 * Pairs a name with a c_2 animator; AnimatorGroup reads only the animator.
 */
package animation2;

import animation2.c_2;

public final class NamedAnimatorEntry {
   public final c_2 animator;
   public final String name;


   public NamedAnimatorEntry(String name, c_2 animator) {
      this.name = name;
      this.animator = animator;
   }
}
