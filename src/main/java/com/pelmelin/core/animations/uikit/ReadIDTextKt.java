package com.pelmelin.core.animations.uikit;

import app.compose.ui.m_2;

import androidx.annotation.Keep;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.flow.s_2;

import com.pelmelin.core.UIResourcesProviderKt;
import com.pelmelin.core.configuration.UIResources;

import app.core.j;
import app.core.t_2;

import h3.e_2;
import h3.f_2;
import h3.k0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.RandomAccess;
import java.util.TreeSet;

import l1.f3_2;

import me.n_2;

import n3.b_2;
import n3.c_2;

import nl.galtatia.nfciddocshowcase.R;

import o1.h1_2;
import o1.p_2;

import qd.i;

import rd.a0_2;
import rd.d_2;
import rd.l_2;
import rd.x_2;

import textlambdas.BodyTextRestartLambda;
import textlambdas.IndexedLambda;

import titlelambdas.TitleTextRestartLambda;

import app.support.c2_2;
import app.support.cg_2;
import app.support.gg_2;
import app.support.od_2;
import app.support.og_2;
import app.support.qd_2;

public final class ReadIDTextKt {
    @Keep
    public static final void ReadIDBodyText(CharSequence text, Modifier modifier, boolean transformText, k0_2 style, Composer composer, int changed, int defaults) {
        j.e(text, "text");
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1581031156);
        int dirty;
        // Each parameter has a slot in dirty: text mask 6, modifier 48, transformText 384, style
        // 3072. A slot gets its higher value (4, 32, 256, 2048) or its lower one (2, 16, 128,
        // 1024) from the composer's answer
        if ((changed & 6) == 0) {
            dirty = (composerImpl.h(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty |= 48;
            modifier2 = modifier;
        } else if ((changed & 48) == 0) {
            modifier2 = modifier;
            dirty |= composerImpl.f(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        int transformDefault = defaults & 4;
        if (transformDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.g(transformText) ? 256 : 128;
        }
        k0_2 textStyle;
        if ((changed & 3072) == 0) {
            int styleFlag;
            if ((defaults & 8) == 0) {
                textStyle = style;
                if (composerImpl.f(style)) {
                    styleFlag = 2048;
                } else {
                    styleFlag = 1024;
                }
            } else {
                textStyle = style;
                styleFlag = 1024;
            }
            dirty |= styleFlag;
        } else {
            textStyle = style;
        }
        // The body can be skipped only if every slot holds its lower value and bit 0 is clear;
        // 1170 = 2 + 16 + 128 + 1024
        if ((dirty & 1171) == 1170 && composerImpl.x()) {
            composerImpl.L();
        } else {
            composerImpl.N();
            if ((changed & 1) != 0 && !composerImpl.w()) {
                composerImpl.L();
                if ((defaults & 8) != 0) {
                    // -7169 is ~7168 and clears the whole style slot
                    dirty &= -7169;
                }
            } else {
                if (modifierDefault != 0) {
                    modifier2 = m_2.a;
                }
                if (transformDefault != 0) {
                    transformText = false;
                }
                if ((defaults & 8) != 0) {
                    // Flags 7 resolve colour, size and weight from their defaults
                    textStyle = ReadIDTextDefaults.INSTANCE.textStyle_TZ6cLEw(0L, 0L, null, composerImpl, 0, 7);
                    dirty &= -7169;
                }
            }
            composerImpl.q();
            e_2 annotatedText;
            // A plain CharSequence is wrapped with no span, paragraph or annotation lists
            if (text instanceof e_2) {
                annotatedText = (e_2) text;
            } else {
                annotatedText = new e_2(text.toString(), null, null, null);
            }
            if (transformText) {
                // Rebuilds the text segment by segment and remaps every range to the new offsets
                int textDefault = f_2.a;
                b_2 localeConstant = b_2.c;
                b_2 locale = c_2.a.q();
                s_2 segmentTransformer = new s_2(2, locale);
                i[] initialOffsets = new i[1];
                Integer[] bounds = new Integer[2];
                Integer zero = 0;
                bounds[0] = zero;
                bounds[1] = annotatedText.a.length();
                // Seeded with 0 and the text length before the style lists are passed in; the
                // TreeSet keeps the values sorted and drops duplicates
                TreeSet boundaries = new TreeSet<>();
                l_2.p(bounds, boundaries);
                List spanStyles = annotatedText.b;
                h3.m_2.c(spanStyles, boundaries);
                List paragraphStyles = annotatedText.c;
                h3.m_2.c(paragraphStyles, boundaries);
                List annotations = annotatedText.d;
                h3.m_2.c(annotations, boundaries);
                t_2 transformedText = new t_2();
                transformedText.a = "";
                // The remap loops below look up both ends of every range in offsetMap, so each
                // boundary needs an entry by then
                initialOffsets[0] = new i(zero, zero);
                int capacity = x_2.c(1);
                LinkedHashMap offsetMap = new LinkedHashMap<>(capacity);
                x_2.e(offsetMap, initialOffsets);
                c1.l_2 segmentAppender = new c1.l_2(transformedText, segmentTransformer, annotatedText, offsetMap);
                int step = 1;
                gg_2.a(2, 1);
                // A TreeSet is not a List, so the boundaries built above go through the iterator
                // branch
                if (boundaries instanceof RandomAccess && boundaries instanceof List) {
                    List boundaryList = (List) boundaries;
                    int size = boundaryList.size();
                    int remainder = size % 1 == 0 ? 0 : step;
                    ArrayList segmentResults = new ArrayList<>(remainder + size);
                    d_2 subList = new d_2(boundaryList);
                    // Slides a window of two over the boundaries one step at a time: [0, 5, 9]
                    // gives [0, 5] then [5, 9], and the last index stops with only one element
                    // left
                    for (int index = 0; index >= 0 && index < size; index++) {
                        int windowSize = size - index;
                        if (2 <= windowSize) {
                            windowSize = 2;
                        }
                        if (windowSize < 2) {
                            break;
                        }
                        int end = windowSize + index;
                        cg_2.b(index, end, subList.d.size());
                        // The same subList object is re-pointed each pass, so segmentAppender.h
                        // must finish using it before the next window
                        subList.b = index;
                        subList.c = end - index;
                        segmentResults.add(segmentAppender.h(subList));
                    }
                } else {
                    ArrayList segmentResults = new ArrayList<>();
                    Iterator iterator = boundaries.iterator();
                    j.e(iterator, "iterator");
                    Iterator windowIterator;
                    if (!iterator.hasNext()) {
                        // An empty boundary set yields no segments
                        windowIterator = rd.s_2.a;
                    } else {
                        windowIterator = n_2.a(new a0_2(iterator, null));
                    }
                    while (windowIterator.hasNext()) {
                        segmentResults.add(segmentAppender.h((List) windowIterator.next()));
                    }
                }
                ArrayList newSpanStyles;
                // A null list stays null. Otherwise each range keeps its item and gets both ends
                // replaced through offsetMap, e.g. 5..9 becomes 6..11 if 5 maps to 6 and 9 to 11
                if (spanStyles != null) {
                    int size = spanStyles.size();
                    newSpanStyles = new ArrayList<>(size);
                    int count = spanStyles.size();
                    for (int index = 0; index < count; index++) {
                        h3.d_2 range = (h3.d_2) spanStyles.get(index);
                        Object item = range.a;
                        Object start = offsetMap.get(range.b);
                        j.b(start);
                        int newStart = ((Number) start).intValue();
                        Object end = offsetMap.get(range.c);
                        j.b(end);
                        int newEnd = ((Number) end).intValue();
                        newSpanStyles.add(new h3.d_2(newStart, newEnd, item));
                    }
                } else {
                    newSpanStyles = null;
                }
                ArrayList newParagraphStyles;
                if (paragraphStyles != null) {
                    int size = paragraphStyles.size();
                    newParagraphStyles = new ArrayList<>(size);
                    int count = paragraphStyles.size();
                    for (int index = 0; index < count; index++) {
                        h3.d_2 range = (h3.d_2) paragraphStyles.get(index);
                        Object item = range.a;
                        Object start = offsetMap.get(range.b);
                        j.b(start);
                        int newStart = ((Number) start).intValue();
                        Object end = offsetMap.get(range.c);
                        j.b(end);
                        int newEnd = ((Number) end).intValue();
                        newParagraphStyles.add(new h3.d_2(newStart, newEnd, item));
                    }
                } else {
                    newParagraphStyles = null;
                }
                ArrayList newAnnotations;
                if (annotations != null) {
                    int size = annotations.size();
                    newAnnotations = new ArrayList<>(size);
                    int count = annotations.size();
                    for (int index = 0; index < count; index++) {
                        h3.d_2 range = (h3.d_2) annotations.get(index);
                        Object item = range.a;
                        Object start = offsetMap.get(range.b);
                        j.b(start);
                        int newStart = ((Number) start).intValue();
                        Object end = offsetMap.get(range.c);
                        j.b(end);
                        int newEnd = ((Number) end).intValue();
                        newAnnotations.add(new h3.d_2(newStart, newEnd, item));
                    }
                } else {
                    newAnnotations = null;
                }
                // The rebuilt text uses the transformed string together with the three remapped
                // range lists
                annotatedText = new e_2((String) transformedText.a, newSpanStyles, newParagraphStyles, newAnnotations);
            }
            // dirty & 112 forwards the modifier slot; style's 7168 shifted left by 12 lands on
            // 29360128 in the callee's flags
            f3_2.c(annotatedText, modifier2, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, null, textStyle, composerImpl, dirty & 112, dirty << 12 & 29360128);
        }
        h1_2 recomposeScopeEndRestartGroup = composerImpl.r();
        if (recomposeScopeEndRestartGroup != null) {
            // Captures the original changed and defaults rather than dirty, so a restart resolves
            // the defaults again
            recomposeScopeEndRestartGroup.d = new BodyTextRestartLambda(text, modifier2, transformText, textStyle, changed, defaults);
        }
    }

    @Keep
    public static final void ReadIDTitleText(CharSequence text, Modifier modifier, k0_2 style, Composer composer, int changed, int defaults) {
        j.e(text, "text");
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(550268752);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.h(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty |= 48;
            modifier2 = modifier;
        } else if ((changed & 48) == 0) {
            modifier2 = modifier;
            dirty |= composerImpl.f(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        k0_2 textStyle;
        if ((changed & 384) == 0) {
            int styleFlag;
            if ((defaults & 4) == 0) {
                textStyle = style;
                if (composerImpl.f(style)) {
                    styleFlag = 256;
                } else {
                    styleFlag = 128;
                }
            } else {
                textStyle = style;
                styleFlag = 128;
            }
            dirty |= styleFlag;
        } else {
            textStyle = style;
        }
        // The skip needs every slot at its lower value and bit 0 clear; 146 = 2 + 16 + 128
        if ((dirty & 147) == 146 && composerImpl.x()) {
            composerImpl.L();
        } else {
            composerImpl.N();
            if ((changed & 1) != 0 && !composerImpl.w()) {
                composerImpl.L();
                if ((defaults & 4) != 0) {
                    // -897 is ~896 and clears the whole style slot
                    dirty &= -897;
                }
            } else {
                if (modifierDefault != 0) {
                    modifier2 = m_2.a;
                }
                if ((defaults & 4) != 0) {
                    long fontSize = og_2.d(c2_2.a(composerImpl, R.dimen.readid_text_size_title), 4294967296L);
                    long titleColor = ((UIResources) composerImpl.k(UIResourcesProviderKt.resourceProvider))
                            .get_XeAY9LY(UIResources.ReadIDColor.TITLE_COLOR, composerImpl, 6);
                    l3.s_2 fontWeight = l3.s_2.h;
                    l3.l_2 fontFamily = od_2.a(qd_2.a(R.font.readid_title_font));
                    textStyle = new k0_2(titleColor, fontSize, fontWeight, fontFamily, 16777176);
                    dirty &= -897;
                }
            }
            composerImpl.q();
            e_2 annotatedText = text instanceof e_2 ? (e_2) text : new e_2(text.toString(), null, null, null);
            Object objRememberedValue = composerImpl.G();
            // Created only when G() returns o1.l_2.a; any other value from G() is used as it is
            if (objRememberedValue == o1.l_2.a) {
                objRememberedValue = new IndexedLambda(23);
                composerImpl.Y(objRememberedValue);
            }
            // Shifting by 3 moves the style slot 896 to 7168. Flags 4 apply only the transformText
            // default, so the resolved style is passed on unchanged
            ReadIDBodyText(annotatedText, f3.i.a(modifier2, false, (ee.c_2) objRememberedValue), false, textStyle, composerImpl, (dirty << 3) & 7168, 4);
        }
        h1_2 recomposeScopeEndRestartGroup = composerImpl.r();
        if (recomposeScopeEndRestartGroup != null) {
            recomposeScopeEndRestartGroup.d = new TitleTextRestartLambda(text, modifier2, textStyle, changed, defaults);
        }
    }
}
