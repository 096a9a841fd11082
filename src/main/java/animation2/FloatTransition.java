/*
 * Produces the d2_2 result for one transition through b1_2.a from the u_2 steps in the inherited
 * list a, the same way ColorTransition does but with the stock converter e1_2.a and nothing
 * remembered. The start value follows transition.c() and the end value follows transition.d. Each
 * value is read from a p_2 holder's b list as a Number and converted to float.
 */
package animation2;

import androidx.compose.runtime.Composer;

import java.util.ArrayList;

import o1.d2_2;

import x0.b1_2;
import x0.d1_2;
import x0.e1_2;
import x0.t0_2;
import x0.w0_2;

import animation2.g_2;
import animation2.j;
import animation2.k_2;
import animation2.p_2;
import animation2.u_2;

public final class FloatTransition extends k_2 {
   @Override
   public final d2_2 a(w0_2 transition, String label, int overallDuration, Composer composer, int changed) {
      o1.p_2 composerImpl = (o1.p_2)composer;
      composerImpl.Q(2006928772);
      j specFactory = new j(this, overallDuration);
      int changedFlags = changed & 14 | changed << 3 & 896;
      d1_2 converter = e1_2.a;
      int animationFlags = changedFlags << 3 & 7168 | changedFlags & 14;
      boolean atCurrent = ((Boolean)transition.c()).booleanValue();
      composerImpl.Q(-1743438372);
      ArrayList steps = this.a;
      float value;
      // True reads through rd.m_2.y and false through rd.m_2.s. The value variable is reused for
      // the end value below.
      if(atCurrent) {
         value = ((Number)((g_2)rd.m_2.y(((p_2)((u_2)rd.m_2.y(steps)).e).b)).b).floatValue();
      } else {
         value = ((Number)((g_2)rd.m_2.s(((p_2)((u_2)rd.m_2.s(steps)).e).b)).b).floatValue();
      }

      composerImpl.p(false);
      Float initial = Float.valueOf(value);
      boolean atTarget = ((Boolean)transition.d.getValue()).booleanValue();
      composerImpl.Q(-1743438372);
      if(atTarget) {
         value = ((Number)((g_2)rd.m_2.y(((p_2)((u_2)rd.m_2.y(steps)).e).b)).b).floatValue();
      } else {
         value = ((Number)((g_2)rd.m_2.s(((p_2)((u_2)rd.m_2.s(steps)).e).b)).b).floatValue();
      }

      composerImpl.p(false);
      // The spec comes from j, which was built with overallDuration.
      t0_2 animation = b1_2.a(transition, initial, Float.valueOf(value), (x0.w_2)specFactory.e(transition.f(), composerImpl, 0), converter, composerImpl, animationFlags & 14 | animationFlags << 6 & 458752);
      composerImpl.p(false);
      return animation;
   }
}
