/*
 * Value object tying a value and a t_2 interpolator to a fraction, with equals, hashCode and
 * toString built from those three fields.
 */
package animation2;

import x0.t_2;

public final class Keyframe {
   public final float fraction;
   public final t_2 interpolator;
   public final Object value;


   public Keyframe(float fraction, Object value, t_2 interpolator) {
      this.fraction = fraction;
      this.value = value;
      this.interpolator = interpolator;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof Keyframe)) {
         return false;
      } else {
         Keyframe keyframe = (Keyframe)other;
         // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
         if(Float.compare(this.fraction, keyframe.fraction) != 0) {
            return false;
         } else if(!fe.j.a(this.value, keyframe.value)) {
            return false;
         } else if(!fe.j.a(this.interpolator, keyframe.interpolator)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The hash is (Float.hashCode(fraction) * 31 + valueHash) * 31 + interpolator.hashCode(). A
      // null value counts as 0, but a null interpolator throws NullPointerException here.
      int fractionHash = Float.hashCode(this.fraction) * 31;
      Object value = this.value;
      int valueHash;
      if(value == null) {
         valueHash = 0;
      } else {
         valueHash = value.hashCode();
      }

      return this.interpolator.hashCode() + (fractionHash + valueHash) * 31;
   }

   @Override
   public final String toString() {
      // Prints as Keyframe(fraction=..., value=..., interpolator=...), using each part's own
      // toString.
      StringBuilder builder = new StringBuilder("Keyframe(fraction=");
      builder.append(this.fraction);
      builder.append(", value=");
      builder.append(this.value);
      builder.append(", interpolator=");
      builder.append(this.interpolator);
      builder.append(')');
      return builder.toString();
   }
}
