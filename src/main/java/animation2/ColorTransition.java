/*
 * Produces the d2_2 result for one transition through x0.b1_2.a, using colours read from the u_2
 * steps in the inherited list a, which ObjectAnimatorGroup.b fills. It picks one colour for
 * transition.c() as the start and one for transition.d as the end. It remembers a converter keyed
 * by the colour space of the colour chosen by transition.d. It then passes both colours, a spec
 * from j and that converter to x0.b1_2.a. Each Q(...) call here is followed by a matching p(false)
 * before the method returns.
 */
package animation2;

import app.ui.y0_2;

import androidx.compose.runtime.Composer;

import java.util.ArrayList;

import o1.b1_2;
import o1.d2_2;

import x0.d1_2;
import x0.e1_2;
import x0.t0_2;
import x0.w0_2;

import animation2.g_2;
import animation2.j;
import animation2.k_2;
import animation2.o_2;
import animation2.u_2;

public final class ColorTransition extends k_2 {
   @Override
   public final d2_2 a(w0_2 transition, String label, int overallDuration, Composer composer, int changed) {
      o1.p_2 composerImpl = (o1.p_2)composer;
      composerImpl.Q(-2133734837);
      j specFactory = new j(this, overallDuration);
      int changedFlags = changed & 14 | changed << 3 & 896;
      b1_2 targetState = transition.d;
      boolean atEnd = ((Boolean)targetState.getValue()).booleanValue();
      composerImpl.Q(1880460593);
      ArrayList steps = this.a;
      long colorValue;
      // The flag picks which end of steps is read: rd.m_2.y when true, rd.m_2.s when false. The
      // same helper then picks from the o_2 holder's b list, and the colour long is taken from
      // that g_2's b. The same choice repeats below for the start and end colours.
      if(atEnd) {
         colorValue = ((h2.v_2)((g_2)rd.m_2.y(((o_2)((u_2)rd.m_2.y(steps)).e).b)).b).a;
      } else {
         colorValue = ((h2.v_2)((g_2)rd.m_2.s(((o_2)((u_2)rd.m_2.s(steps)).e).b)).b).a;
      }

      composerImpl.p(false);
      i2.c_2 colorSpace = h2.v_2.f(colorValue);
      boolean spaceChanged = composerImpl.f(colorSpace);
      Object remembered = composerImpl.G();
      // The converter is rebuilt when f reports the colour space as changed or G() gives the
      // o1.l_2.a marker; otherwise the stored d1_2 is reused.
      if(spaceChanged || remembered == o1.l_2.a) {
         w0.i converterBase = w0.i.c;
         y0_2 converterFunction = new y0_2(26, colorSpace);
         d1_2 defaultConverter = e1_2.a;
         d1_2 created = new d1_2(converterBase, converterFunction);
         composerImpl.Y(created);
         remembered = created;
      }

      d1_2 converter = (d1_2)remembered;
      int animationFlags = changedFlags << 3 & 7168 | changedFlags & 14;
      boolean atCurrent = ((Boolean)transition.c()).booleanValue();
      composerImpl.Q(1880460593);
      long initialColor;
      if(atCurrent) {
         initialColor = ((h2.v_2)((g_2)rd.m_2.y(((o_2)((u_2)rd.m_2.y(steps)).e).b)).b).a;
      } else {
         initialColor = ((h2.v_2)((g_2)rd.m_2.s(((o_2)((u_2)rd.m_2.s(steps)).e).b)).b).a;
      }

      composerImpl.p(false);
      h2.v_2 initial = new h2.v_2(initialColor);
      boolean atTarget = ((Boolean)targetState.getValue()).booleanValue();
      composerImpl.Q(1880460593);
      long targetColor;
      if(atTarget) {
         targetColor = ((h2.v_2)((g_2)rd.m_2.y(((o_2)((u_2)rd.m_2.y(steps)).e).b)).b).a;
      } else {
         targetColor = ((h2.v_2)((g_2)rd.m_2.s(((o_2)((u_2)rd.m_2.s(steps)).e).b)).b).a;
      }

      composerImpl.p(false);
      t0_2 animation = x0.b1_2.a(transition, initial, new h2.v_2(targetColor), (x0.w_2)specFactory.e(transition.f(), composerImpl, 0), converter, composerImpl, animationFlags & 14 | animationFlags << 6 & 458752);
      composerImpl.p(false);
      return animation;
   }
}
