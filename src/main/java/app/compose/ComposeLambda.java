/*
 * Turns two arguments into one result for whichever of its numbered bodies `kind` selects, so a
 * single class can serve many small function objects. Kinds 0 to 6 take a `Composer` and draw UI,
 * returning `y.a`. The other kinds fold, compare or pass through values. Kinds 17 and default
 * build new `ComposeLambda` instances of kinds 18 to 21 as comparators, so those bodies depend on
 * one another. `kind` is fixed at construction, and `f` keeps no state between calls.
 */
package app.compose;

import android.graphics.Rect;

import androidx.compose.runtime.Composer;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.screens.CallToActionScreenKt;
import com.pelmelin.nfc.animations.TouchPointKt;
import com.pelmelin.nfc.composables.NFCAnimationInstructionKt;

import ee.e_2;

import app.core.j;

import java.util.List;

import l1.e1_2;
import l1.f3_2;

import app.flow2.s_2;

import nl.galtatia.nfciddocshowcase.R;

import o1.d_2;
import o1.p_2;

import qd.y;

import qe.i1_2;

import rd.m_2;

import app.support.a2_2;
import app.support.b1_2;
import app.support.b2_2;
import app.support.d2_2;

import app.coroutines.b_2;
import app.coroutines.f_2;
import app.coroutines.h_2;
import app.coroutines.i;

import ve.v_2;

public final class ComposeLambda implements e_2 {
    // Selects which of the merged lambda bodies f runs
    public final int kind;

    // The argument is not used; this constructor always creates kind 6.
    public ComposeLambda(int unused) {
        kind = 6;
    }

    @Override
    public final Object f(Object p1, Object p2) {
        // Preset to `p1` so that case 13 can hand the accumulator back unchanged when the element
        // is not an `i1_2`.
        Object result = p1;
        int caseIndex = kind;
        Integer countValue = null;
        Object found = null;
        // Shared return value for every Composer-based body.
        y unit = y.a;
        // Any `kind` outside 0 to 23 falls to the default body, which expects two lists of `Rect`.
        switch (caseIndex) {
            case 0: {
                Composer composer = (Composer) p1;
                // The low two bits of the second argument are tested. When they equal 2 and `x()`
                // reports true, `L()` is called and the body returns without drawing anything.
                if ((((Integer) p2).intValue() & 3) == 2) {
                    p_2 composerImpl = (p_2) composer;
                    if (composerImpl.x()) {
                        composerImpl.L();
                        return unit;
                    }
                }
                // Read into a local that is never used afterward.
                float size = NFCAnimationInstructionKt.defaultSize;
                TouchPointKt.TouchPoint(null, composer, 48);
                return unit;
            }
            case 1: {
                Composer composer = (Composer) p1;
                if ((((Integer) p2).intValue() & 3) == 2) {
                    p_2 composerImpl = (p_2) composer;
                    if (composerImpl.x()) {
                        composerImpl.L();
                        return unit;
                    }
                }
                e1_2.a(b2_2.a(R.drawable.more_vert, composer, 0),
                        d2_2.b(composer, R.string.menu_content_description), null,
                        a2_2.a(composer, R.color.readid_text_color), composer, 0, 4);
                return unit;
            }
            case 2: {
                Composer composer = (Composer) p1;
                if ((((Integer) p2).intValue() & 3) == 2) {
                    p_2 composerImpl = (p_2) composer;
                    if (composerImpl.x()) {
                        composerImpl.L();
                        return unit;
                    }
                }
                b1_2.a(b2_2.a(R.drawable.readid_header_image, composer, 0), d2_2.b(composer, R.string.app_name),
                        null, null, null, 0.0F, null, composer, 0, 124);
                return unit;
            }
            case 3: {
                Composer composer = (Composer) p1;
                if ((((Integer) p2).intValue() & 3) == 2) {
                    p_2 composerImpl = (p_2) composer;
                    if (composerImpl.x()) {
                        composerImpl.L();
                        return unit;
                    }
                }
                f3_2.b(d2_2.b(composer, R.string.bug_report_action), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 131070);
                return unit;
            }
            case 4: {
                Composer composer = (Composer) p1;
                if ((((Integer) p2).intValue() & 3) == 2) {
                    p_2 composerImpl = (p_2) composer;
                    if (composerImpl.x()) {
                        composerImpl.L();
                        return unit;
                    }
                }
                p_2 composerImpl = (p_2) composer;
                // `Q` with a fixed key is paired directly with `p(false)`, with nothing emitted
                // between them.
                composerImpl.Q(759795032);
                composerImpl.p(false);
                return unit;
            }
            case 5: {
                Composer composer = (Composer) p1;
                if ((((Integer) p2).intValue() & 3) == 2) {
                    p_2 composerImpl = (p_2) composer;
                    if (composerImpl.x()) {
                        composerImpl.L();
                        return unit;
                    }
                }
                String about = d2_2.b(composer, R.string.about);
                s_2 weight = s_2.h;
                f3_2.b(about, null, a2_2.a(composer, R.color.header_text_color), 0L, weight, null, 0L, 0L, 0, false, 0, 0,
                        null, composer, 196608, 0, 131034);
                return unit;
            }
            case 6: {
                Composer composer = (Composer) p1;
                CallToActionScreenKt.CallToActionScreen(composer, d_2.R(1));
                return unit;
            }
            case 7:
                // Identity on a `Boolean`; the second argument is ignored.
                return (Boolean) p1;
            case 8:
                return ((h_2) p1).k((f_2) p2);
            case 9:
                return ((h_2) p1).k((f_2) p2);
            case 10: {
                String accumulated = (String) p1;
                f_2 element = (f_2) p2;
                j.e(accumulated, "acc");
                j.e(element, "element");
                // Builds a comma-separated list. For example, `""` plus `a` gives `"a"`, then
                // `"a"` plus `b` gives `"a, b"`.
                return accumulated.length() == 0 ? element.toString() : accumulated + ", " + element;
            }
            case 11: {
                h_2 accumulated = (h_2) p1;
                f_2 element = (f_2) p2;
                h_2 combined = element;
                j.e(accumulated, "acc");
                j.e(combined, "element");
                // Drops any entry with the element's key from the accumulator, so the element
                // replaces an earlier one with the same key rather than duplicating it.
                h_2 remaining = accumulated.f(element.getKey());
                i empty = i.a;
                // If nothing is left after the removal, the element alone is the result.
                if (remaining != empty) {
                    ud.d_2 interceptorKey = ud.d_2.a;
                    ud.e_2 interceptor = (ud.e_2) remaining.h(interceptorKey);
                    // With no entry under `ud.d_2.a`, the element is simply paired after what
                    // remains.
                    if (interceptor == null) {
                        combined = new b_2(element, remaining);
                    } else {
                        h_2 rest = remaining.f(interceptorKey);
                        // An entry found under `ud.d_2.a` is pulled out and always becomes the
                        // first argument of the outermost `b_2`, ahead of the element and any
                        // other entries.
                        if (rest == empty) {
                            combined = new b_2(interceptor, combined);
                        } else {
                            combined = new b_2(interceptor, new b_2(element, rest));
                        }
                    }
                }
                return combined;
            }
            case 12: {
                int count = (Integer) p1;
                return count + 1;
            }
            case 13: {
                f_2 element = (f_2) p2;
                // Counts only `i1_2` elements. A non-Integer accumulator counts as 1, so the first
                // match gives 2. An accumulator of 0 yields the element itself, and 2 yields 3.
                // Other elements leave `p1` as it was.
                if (element instanceof i1_2) {
                    if (p1 instanceof Integer) {
                        countValue = (Integer) p1;
                        found = countValue;
                    }
                    int count;
                    if (found != null) {
                        count = countValue;
                    } else {
                        count = 1;
                    }
                    result = count == 0 ? element : Integer.valueOf(count + 1);
                }
                return result;
            }
            case 14: {
                i1_2 state = (i1_2) p1;
                f_2 element = (f_2) p2;
                // Keeps the first non-null result. A later `i1_2` element never replaces an
                // earlier one, and the result stays null until one is seen.
                if (state != null) {
                    found = state;
                } else if (element instanceof i1_2) {
                    found = (i1_2) element;
                }
                return found;
            }
            case 15:
                return (v_2) p1;
            case 16: {
                List first = (List) p1;
                List second = (List) p2;
                j.e(first, "a");
                j.e(second, "b");
                // Both lists are null-checked by name before being passed on together.
                return m_2.C(first, second);
            }
            case 17: {
                List first = (List) p1;
                List second = (List) p2;
                j.b(first);
                // Each list is reduced to one `Rect` through `m_2.A` with a selector wrapping a
                // top-comparing lambda (kinds 18 and 19). The two chosen rects are then ordered by
                // `top`.
                ComposeLambda firstComparator = new ComposeLambda(18, (byte) 0);
                i0.a_2 firstSelector = new i0.a_2(3, firstComparator);
                Rect firstRect = (Rect) m_2.A((List) first, firstSelector);
                j.b(second);
                ComposeLambda secondComparator = new ComposeLambda(19, (byte) 0);
                i0.a_2 secondSelector = new i0.a_2(4, secondComparator);
                Rect secondRect = (Rect) m_2.A((List) second, secondSelector);
                // Negative when the first list's chosen rect sits higher. For example, tops 10 and
                // 30 give -20.
                return firstRect.top - secondRect.top;
            }
            case 18: {
                Rect one = (Rect) p1;
                Rect other = (Rect) p2;
                // Orders by ascending `top`: tops 40 and 25 give 15, so the second rect sorts
                // first.
                return one.top - other.top;
            }
            case 19: {
                Rect one = (Rect) p1;
                Rect other = (Rect) p2;
                return one.top - other.top;
            }
            case 20: {
                Rect one = (Rect) p1;
                Rect other = (Rect) p2;
                return one.top - other.top;
            }
            case 21: {
                Rect one = (Rect) p1;
                Rect other = (Rect) p2;
                return one.top - other.top;
            }
            case 22: {
                Rect one = (Rect) p1;
                Rect other = (Rect) p2;
                // The same subtraction as the other comparators, but on `left` for horizontal
                // ordering.
                return one.left - other.left;
            }
            case 23: {
                bh.h_2 one = (bh.h_2) p1;
                // The operands are reversed, so larger `d` sorts first. For example, `d` 5 against
                // 8 gives 3, placing the 8 ahead.
                return ((bh.h_2) p2).d - one.d;
            }
            default: {
                List first = (List) p1;
                List second = (List) p2;
                j.b(first);
                // Mirrors case 17 but with comparator kinds 20 and 21 and selector codes 5 and 6.
                ComposeLambda firstComparator = new ComposeLambda(20, (byte) 0);
                i0.a_2 firstSelector = new i0.a_2(5, firstComparator);
                Rect firstRect = (Rect) m_2.A((List) first, firstSelector);
                j.b(second);
                ComposeLambda secondComparator = new ComposeLambda(21, (byte) 0);
                i0.a_2 secondSelector = new i0.a_2(6, secondComparator);
                Rect secondRect = (Rect) m_2.A((List) second, secondSelector);
                return firstRect.top - secondRect.top;
            }
        }
    }

    /**
     * The byte only distinguishes this signature from the single-int constructor and is otherwise
     * ignored.
     */
    public ComposeLambda(int kind, byte marker) {
        this.kind = kind;
    }

    /**
     * Both arguments are ignored; the instance always runs body 4.
     */
    public ComposeLambda(UIResources resources, ee.a_2 action) {
        kind = 4;
    }
}
