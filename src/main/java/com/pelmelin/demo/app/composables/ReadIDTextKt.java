/*
 * Composable text helpers that style a resource or literal string and draw it through
 * ComposeJavaKt.Text. ReadIDTitle and ReadIDSectionHeaderText add heading semantics and a bold
 * style, then call the resource-and-arguments ReadIDText. That function resolves the string with
 * stringResource and forwards everything to the String ReadIDText. The String version fills in
 * defaulted parameters, upper-cases the text when asked, takes a color from UIResources when none
 * is given, and draws it. Each function packs its composer comparisons into a dirty bit set, skips
 * its body when nothing changed, and registers a restart callback built from its arguments.
 */
package com.pelmelin.demo.app.composables;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import app.compose.ComposeJavaKt;
import app.ui3.ReadIdStyledTextContent;
import app.ui3.ReadIdTextWithArgs;
import app.ui3.ReadIdTitleContent;

import com.pelmelin.core.configuration.UIResources;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.nfciddocshowcase.R;

/**
 * Holds only static composable functions; each takes a Composer and one or more change-flag ints
 * after its own parameters.
 */
public final class ReadIDTextKt {
    // Shows a section header text in the given color, or in the section header color of the UI resources.
    public static final void ReadIDSectionHeaderText(int textRes, Modifier modifier, UIResources uiResources,
                                                     Long textColor, Composer composer, int changed) {
        // One three-bit slot per parameter, starting at bit 1; a slot's low bit (2, 16, 128, 1024)
        // means unchanged and its middle bit (4, 32, 256, 2048) means changed.
        int dirty;
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");

        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-380694911);
        // Zero in bits 1-2 of changed means the caller knows nothing about textRes, so the
        // composer compares it with the value stored at the last composition.
        if ((changed & 6) == 0) {
            if (composerImpl.changed(textRes)) {
                dirty = 4;
            } else {
                dirty = 2;
            }
            dirty = dirty | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            int instanceFlag = changed & 512;
            // Bit 512 of changed makes the composer compare uiResources by identity through
            // changedInstance instead of by equality.
            if (instanceFlag == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) {
                dirty |= 256;
            } else {
                dirty |= 128;
            }
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.changed(textColor) ? 2048 : 1024;
        }
        // Mask 1171 takes bit 0 and each slot's low bit, so skipping needs every slot unchanged
        // and no forced run. Example: textRes changed gives 4 in its slot, the masked value is
        // 1168, not 1170, and the body runs.
        if ((dirty & 1171) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // An empty array, so stringResource formats the resource with no arguments.
            Object[] args = new Object[0];
            // the semantics block is remembered so it is created only once
            Object semantics = composerImpl.rememberedValue();
            if (semantics == Composer.Companion.getEmpty()) {
                semantics = (Function1) receiver -> {
                    // Marks the node as a heading in the accessibility semantics tree.
                    SemanticsPropertiesKt.heading((SemanticsPropertyReceiver) receiver);
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(semantics);
            }
            // The false argument keeps child semantics unmerged; the heading flag is added on top
            // of the caller's modifier.
            Modifier semanticsModifier = SemanticsModifierKt.semantics(modifier, false, (Function1) semantics);
            // Bold style sized by the readid_text_size dimension, with an unspecified color and a
            // null font family; the real color is passed separately below.
            TextStyle textStyle = ComposeJavaKt.textStyle(ComposeJavaKt.getUnspecifiedColor(), TextUnitKt.pack(4294967296L, PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_text_size, composerImpl, 0)),
                    FontWeight.Companion.getBold(), null);
            long color;
            // A null textColor falls back to SECTION_HEADER_TEXT_COLOR, read through the current
            // Context; the two replace groups keep each branch's composer state apart.
            if (textColor == null) {
                composerImpl.startReplaceGroup(-775574217);
                color = ColorKt.Color(uiResources.get(composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()), UIResources.ReadIDColor.SECTION_HEADER_TEXT_COLOR));
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-775574992);
                composerImpl.endReplaceGroup();
                color = textColor;
            }
            // 824 is 8+16+32+256+512, which defaults useUppercase, fontSize, textAlignment,
            // lineHeight and maxLines. dirty & 14 forwards only the textRes slot, and the color is
            // always non-null here.
            ReadIDText(textRes, args, semanticsModifier, false, 0L, null, textStyle, Long.valueOf(color), 0L, 0,
                    new UIResources(), composerImpl, dirty & 14, UIResources.$stable, 824);
        }

        // A null scope means nothing read in this group can trigger a re-run, so no callback is
        // registered.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();

        if (scope != null) {
            scope.updateScope((c, f) -> {
                // Setting bit 0 on changed marks the re-run as forced, so the skip test at the top
                // cannot pass.
                ReadIDSectionHeaderText(textRes, modifier, uiResources, textColor, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    // Shows a text, optionally in upper case, in the given color or in the text color of the UI resources.
    public static final void ReadIDText(String text, Modifier modifier, boolean useUppercase, long fontSize,
                                        FontFamily textAlignment, TextStyle textStyle, Long textColor,
                                        long lineHeight, int maxLines, UIResources uiResources, Composer composer,
                                        int changed, int changed1) {
        int dirty;
        // Stays equal to text unless the upper-case step replaces it.
        String displayText = text;

        // Throws if a Java caller passes null for text or uiResources.
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");

        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1344636574);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        // In changed1, bit 1 << n flags parameter n as defaulted: 4 useUppercase, 8 fontSize, 16
        // textAlignment, 32 textStyle, 64 textColor, 128 lineHeight, 256 maxLines.
        int defaultUppercase = changed1 & 4;
        if (defaultUppercase != 0) {
            // Both bits of the slot (128 + 256) mark a defaulted parameter as static, so it never
            // blocks skipping.
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(useUppercase) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            // A defaulted fontSize is set to unchanged (1024) without a comparison, because its
            // value is only computed later from a resource.
            dirty |= (changed1 & 8) == 0 && composerImpl.changed(fontSize) ? 2048 : 1024;
        }
        int defaultTextAlignment = changed1 & 16;
        if (defaultTextAlignment != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= composerImpl.changed(textAlignment) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty |= (changed1 & 32) == 0 && composerImpl.changed(textStyle) ? 131072 : 65536;
        }
        int defaultTextColor = changed1 & 64;
        if (defaultTextColor != 0) {
            // 1572864 fills both bits of the textColor slot (524288 + 1048576), the same static
            // marking used for the other defaults.
            dirty |= 1572864;
        } else if ((1572864 & changed) == 0) {
            dirty |= composerImpl.changed(textColor) ? 1048576 : 524288;
        }
        int defaultLineHeight = changed1 & 128;
        if (defaultLineHeight != 0) {
            dirty |= 12582912;
        } else if ((changed & 12582912) == 0) {
            dirty |= composerImpl.changed(lineHeight) ? 8388608 : 4194304;
        }
        int defaultMaxLines = changed1 & 256;
        if (defaultMaxLines != 0) {
            dirty |= 100663296;
        } else if ((100663296 & changed) == 0) {
            dirty |= composerImpl.changed(maxLines) ? 67108864 : 33554432;
        }
        if ((805306368 & changed) == 0) {
            dirty |= ((changed & 1073741824) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 536870912 : 268435456;
        }
        // 306783378 is the low bit of all ten slots, from 2 up to 268435456; adding bit 0 in the
        // mask means a forced run always redraws.
        if ((dirty & 306783379) == 306783378 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            // On a forced run with valid stored defaults, the defaults group is skipped, and the
            // fontSize and textStyle slots (bits 10-12 and 16-18) are cleared because their values
            // were never compared.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((changed1 & 8) != 0) {
                    dirty &= -7169;
                }
                if ((changed1 & 32) != 0) {
                    dirty &= -458753;
                }
            } else {
                if (defaultUppercase != 0) {
                    useUppercase = false;
                }
                if ((changed1 & 8) != 0) {
                    // The default font size comes from the readid_text_size dimension.
                    fontSize = TextUnitKt.pack(4294967296L, PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_text_size, composerImpl, 0));
                    dirty &= -7169;
                }
                if (defaultTextAlignment != 0) {
                    textAlignment = null;
                }
                if ((changed1 & 32) != 0) {
                    // The default style uses fontSize and textAlignment after their own defaults
                    // are applied, so this step has to come after those two.
                    textStyle = ComposeJavaKt.textStyle(ComposeJavaKt.getUnspecifiedColor(), fontSize, FontWeight.Companion.getNormal(), textAlignment);
                    dirty &= -458753;
                }
                if (defaultTextColor != 0) {
                    textColor = null;
                }
                if (defaultLineHeight != 0) {
                    // A NaN-valued packed unit is the default line height handed to Text when the
                    // caller gives none.
                    lineHeight = TextUnitKt.pack(0L, Float.NaN);
                }
                if (defaultMaxLines != 0) {
                    // The default maxLines is Integer.MAX_VALUE, which selects the clip mode at
                    // the Text call below.
                    maxLines = Integer.MAX_VALUE;
                }
            }
            composerImpl.endDefaults();
            if (useUppercase) {
                // Locale.ROOT keeps the mapping the same on every device locale, for example "abc"
                // becomes "ABC".
                displayText = text.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(displayText, "toUpperCase(...)");
            }
            long color;
            // A null textColor, the default, falls back to UIResources' TEXT_COLOR read through
            // the current Context.
            if (textColor == null) {
                composerImpl.startReplaceGroup(-589388411);
                color = ColorKt.Color(uiResources.get(composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()), UIResources.ReadIDColor.TEXT_COLOR));
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-589389186);
                composerImpl.endReplaceGroup();
                color = textColor;
            }
            // Integer.MAX_VALUE for maxLines clips (1); any other value ellipsizes (2).
            ComposeJavaKt.Text(displayText, modifier, color, fontSize, textAlignment, lineHeight,
                    maxLines == Integer.MAX_VALUE ? 1 : 2, maxLines, textStyle, composerImpl, 0);
        }

        ScopeUpdateScope scope = composerImpl.endRestartGroup();

        if (scope != null) {
            // The parameters passed here already hold their substituted default values, while
            // changed1 still flags them as defaults.
            scope.updateScope(new ReadIdStyledTextContent(text, modifier, useUppercase, fontSize, textAlignment,
                    textStyle, textColor, lineHeight, maxLines, uiResources, changed, changed1));
        }
    }

    // Resolves a string resource with its format arguments and shows it as styled text.
    public static final void ReadIDText(int textRes, Object[] args, Modifier modifier, boolean useUppercase,
                                        long fontSize, FontFamily textAlignment, TextStyle textStyle,
                                        Long textColor, long lineHeight, int maxLines,
                                        UIResources uiResources, Composer composer, int changed, int changed1,
                                        int changed2) {
        int dirty;
        int dirty1;

        // Throws if uiResources is null; textRes is an int, and args is read below without a null
        // check.
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");

        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1203629999);
        // textRes takes slot 0; slot 1 (bits 4-6) is left for args, which is compared later.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(textRes) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bits of changed2 flag defaulted parameters: 4 modifier, 8 useUppercase, 16 fontSize, 32
        // textAlignment, 64 textStyle, 128 textColor, 256 lineHeight, 512 maxLines. Slot 1 (16 to
        // 64) is held for args, so modifier starts at 128.
        int defaultModifier = changed2 & 4;
        if (defaultModifier != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        }
        int defaultUppercase = changed2 & 8;
        if (defaultUppercase != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composerImpl.changed(useUppercase) ? 2048 : 1024;
        }
        int defaultFontSize = changed2 & 16;
        if (defaultFontSize != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= composerImpl.changed(fontSize) ? 16384 : 8192;
        }
        int defaultTextAlignment = changed2 & 32;
        if (defaultTextAlignment != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= composerImpl.changed(textAlignment) ? 131072 : 65536;
        }
        if ((1572864 & changed) == 0) {
            dirty |= (changed2 & 64) == 0 && composerImpl.changed(textStyle) ? 1048576 : 524288;
        }
        int defaultTextColor = changed2 & 128;
        if (defaultTextColor != 0) {
            dirty |= 12582912;
        } else if ((changed & 12582912) == 0) {
            dirty |= composerImpl.changed(textColor) ? 8388608 : 4194304;
        }
        int defaultLineHeight = changed2 & 256;
        if (defaultLineHeight != 0) {
            dirty |= 100663296;
        } else if ((changed & 100663296) == 0) {
            dirty |= composerImpl.changed(lineHeight) ? 67108864 : 33554432;
        }
        int defaultMaxLines = changed2 & 512;
        if (defaultMaxLines != 0) {
            dirty |= 805306368;
        } else if ((changed & 805306368) == 0) {
            dirty |= composerImpl.changed(maxLines) ? 536870912 : 268435456;
        }
        // uiResources gets its own dirty1 word: 4 changed, 2 unchanged, and bit 8 of changed1
        // chooses an identity comparison.
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (((changed1 & 8) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        // The group is keyed by the argument count, and args' slot gets 32 if the length or any
        // single element instance differs.
        Integer argCount = args.length;
        composerImpl.startMovableGroup(-1342224857, argCount);
        dirty |= composerImpl.changed(args.length) ? 32 : 0;
        for (Object arg : args) {
            dirty |= composerImpl.changedInstance(arg) ? 32 : 0;
        }
        composerImpl.endReplaceGroup();
        // If no argument changed, the args slot becomes 16 (unchanged), so it does not block the
        // skip test.
        if ((dirty & 112) == 0) {
            dirty |= 16;
        }
        // Skipping needs all ten slots of dirty unchanged and the uiResources slot in dirty1 equal
        // to 2.
        if ((306783379 & dirty) == 306783378 && (dirty1 & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            // On a forced run with valid defaults, only the textStyle slot (bits 19-21) is
            // cleared, since it is the only default computed from a resource here.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((changed2 & 64) != 0) {
                    dirty &= -3670017;
                }
            } else {
                if (defaultModifier != 0) {
                    modifier = Modifier.Companion;
                }
                if (defaultUppercase != 0) {
                    useUppercase = false;
                }
                if (defaultFontSize != 0) {
                    // Here the default fontSize is the NaN-packed value, not the dimension used by
                    // the String version, and it is passed on as given.
                    fontSize = TextUnitKt.pack(0L, Float.NaN);
                }
                if (defaultTextAlignment != 0) {
                    textAlignment = null;
                }
                if ((changed2 & 64) != 0) {
                    // The default style is sized by the readid_text_size dimension directly and
                    // uses textAlignment after its own default.
                    textStyle = ComposeJavaKt.textStyle(ComposeJavaKt.getUnspecifiedColor(), TextUnitKt.pack(4294967296L, PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_text_size, composerImpl, 0)), FontWeight.Companion.getNormal(),
                            textAlignment);
                    dirty &= -3670017;
                }
                if (defaultTextColor != 0) {
                    textColor = null;
                }
                if (defaultLineHeight != 0) {
                    lineHeight = TextUnitKt.pack(0L, Float.NaN);
                }
                if (defaultMaxLines != 0) {
                    maxLines = Integer.MAX_VALUE;
                }
            }
            composerImpl.endDefaults();

            // The string is resolved with a copy of args. (dirty >> 3) & 268435440 moves modifier
            // through maxLines down one slot to drop args and clears the text slot and bit 0.
            // dirty1's uiResources bits go to bits 28-30. A zero changed1 means the callee
            // substitutes no defaults.
            ReadIDText(StringResources_androidKt.stringResource(textRes, Arrays.copyOf(args, args.length), composerImpl, 0),
                    modifier, useUppercase, fontSize, textAlignment, textStyle, textColor, lineHeight,
                    maxLines, uiResources, composerImpl,
                    ((dirty >> 3) & 268435440) | (UIResources.$stable << 27) | ((dirty1 << 27) & 1879048192), 0);
        }

        ScopeUpdateScope scope = composerImpl.endRestartGroup();

        if (scope != null) {
            // Registers a restart object that holds the arguments and all three original flag
            // words.
            scope.updateScope(new ReadIdTextWithArgs(textRes, args, modifier, useUppercase, fontSize,
                    textAlignment, textStyle, textColor, lineHeight, maxLines, uiResources, changed,
                    changed1, changed2));
        }
    }

    // Shows a title text with the title size, color and font of the UI resources.
    public static final void ReadIDTitle(int titleTextRes, Modifier modifier, UIResources uiResources,
                                         Composer composer, int changed, int changed1) {
        int dirty;
        int modifierFlag;
        int textResFlag;
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");

        Composer composerImpl = composer;
        // Opens the restart group that every branch below closes with endRestartGroup.
        composerImpl.startRestartGroup(83884663);
        if ((changed & 6) == 0) {
            if (composerImpl.changed(titleTextRes)) {
                textResFlag = 4;
            } else {
                textResFlag = 2;
            }
            dirty = textResFlag | changed;
        } else {
            dirty = changed;
        }
        // Bit 2 of changed1 marks modifier as defaulted; its slot then becomes static (48) and is
        // not compared.
        int defaultModifier = changed1 & 2;
        if (defaultModifier != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            if (composerImpl.changed(modifier)) {
                modifierFlag = 32;
            } else {
                modifierFlag = 16;
            }
            dirty |= modifierFlag;
        }
        if ((changed & 384) == 0) {
            int instanceFlag = changed & 512;
            // Bit 512 of changed chooses an identity comparison for uiResources, as in the section
            // header.
            if (instanceFlag == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) {
                dirty |= 256;
            } else {
                dirty |= 128;
            }
        }
        // Mask 147 covers bit 0 and the low bits of the three slots; 146 means all unchanged and
        // not forced.
        if ((dirty & 147) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // A defaulted modifier becomes the empty Modifier.Companion before heading semantics
            // are added.
            if (defaultModifier != 0) {
                modifier = Modifier.Companion;
            }

            // The Context is read once and used for the title color lookup.
            Context context = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object[] args = new Object[0];
            // the semantics block is remembered so it is created only once
            Object semantics = composerImpl.rememberedValue();
            if (semantics == Composer.Companion.getEmpty()) {
                semantics = (Function1) receiver -> {
                    SemanticsPropertiesKt.heading((SemanticsPropertyReceiver) receiver);
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(semantics);
            }
            Modifier semanticsModifier = SemanticsModifierKt.semantics(modifier, false, (Function1) semantics);
            // The title size comes from the readid_text_size_title dimension, not the normal text
            // size.
            long fontSize = TextUnitKt.pack(4294967296L, PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_text_size_title, composerImpl, 0));
            // The title color is read through the Context and goes into the text style and into
            // textColor.
            long titleColor = ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.TITLE_COLOR));
            FontWeight fontWeight = FontWeight.Companion.getBold();
            // The title font is the readid_title_font resource, passed as the style's font family.
            FontFamily titleFont = ComposeJavaKt.fontFamily(R.font.readid_title_font);

            // 824 = 8+16+32+256+512 defaults useUppercase, fontSize, textAlignment,
            // lineHeight and maxLines. textStyle is supplied, so no default style is built.
            ReadIDText(titleTextRes, args, semanticsModifier,
                    false, 0L, null,
                    ComposeJavaKt.textStyle(titleColor, fontSize, fontWeight, titleFont), Long.valueOf(titleColor),
                    0L, 0, uiResources, composerImpl,
                    dirty & 14, UIResources.$stable, 824);
        }

        ScopeUpdateScope scope = composerImpl.endRestartGroup();

        if (scope != null) {
            // Registers a restart object built from the title resource, modifier, resources and
            // both flag words.
            scope.updateScope(new ReadIdTitleContent(titleTextRes, modifier, uiResources, changed, changed1));
        }
    }
}
