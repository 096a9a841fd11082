/*
 * Produces a float result for one transition that runs between 0 and overallDuration, not between
 * holder values. The start follows transition.c() and the end follows transition.d. The spec is
 * built from overallDuration and wrapped in s_2 unless the segment's b flag is true. A qc.a_2 over
 * this transition and that result is remembered and turned into the returned b0_2 by o1.d_2.A.
 */
package animation2;

import androidx.compose.runtime.Composer;

import o1.b0_2;
import o1.d2_2;

import x0.b1_2;
import x0.c1_2;
import x0.d1_2;
import x0.e1_2;
import x0.s0_2;
import x0.t0_2;
import x0.w0_2;

import animation2.k_2;
import animation2.s_2;

public final class PlaceholderTransition extends k_2 {
   @Override
   public final d2_2 a(w0_2 transition, String label, int overallDuration, Composer composer, int changed) {
      o1.p_2 composerImpl = (o1.p_2)composer;
      composerImpl.Q(119461169);
      int changedFlags = changed & 14 | changed << 3 & 896;
      d1_2 converter = e1_2.a;
      int animationFlags = changedFlags << 3 & 7168 | changedFlags & 14;
      boolean atCurrent = ((Boolean)transition.c()).booleanValue();
      composerImpl.Q(-1210845840);
      float initialValue;
      // Example: overallDuration 300, transition.c() false and transition.d true go from 0.0 to
      // 300.0.
      if(atCurrent) {
         initialValue = (float)overallDuration;
      } else {
         initialValue = 0.0F;
      }

      composerImpl.p(false);
      Float initial = Float.valueOf(initialValue);
      boolean atTarget = ((Boolean)transition.d.getValue()).booleanValue();
      composerImpl.Q(-1210845840);
      float targetValue;
      if(atTarget) {
         targetValue = (float)overallDuration;
      } else {
         targetValue = 0.0F;
      }

      composerImpl.p(false);
      Float target = Float.valueOf(targetValue);
      s0_2 segment = transition.f();
      composerImpl.Q(2115989621);
      c1_2 baseSpec = x0.d_2.h(overallDuration, 2, x0.v_2.d);
      x0.w_2 spec;
      if(((Boolean)segment.b).booleanValue()) {
         spec = baseSpec;
      } else {
         spec = new s_2(baseSpec, overallDuration);
      }

      composerImpl.p(false);
      t0_2 animation = b1_2.a(transition, initial, target, spec, converter, composerImpl, animationFlags & 14 | animationFlags << 6 & 458752);
      // Both checks must run so the composer records each of them.
      boolean invalid = ((changed & 7168 ^ 3072) > 2048 && composerImpl.f(this) || (changed & 3072) == 2048) | composerImpl.f(animation);
      Object remembered = composerImpl.G();
      // The qc.a_2 is rebuilt when the checks above ask for it or G() gives the o1.l_2.a marker;
      // otherwise the stored one is reused.
      if(invalid || remembered == o1.l_2.a) {
         remembered = new qc.a_2(2, this, animation);
         composerImpl.Y(remembered);
      }

      b0_2 derived = o1.d_2.A((ee.a_2)remembered);
      composerImpl.p(false);
      return derived;
   }
}
