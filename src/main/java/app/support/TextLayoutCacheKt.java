/*
 * Returns a paragraph cache that matches the given direction, style, density and font resolver. It
 * checks the caller's cache first, then the static ParagraphCache.last, and only then builds a new
 * cache, which replaces ParagraphCache.last so that later lookups with the same inputs share it.
 */
package app.support;

import app.cache.ParagraphCache;
import app.core.Intrinsics;
import app.flow2.FontResolver;
import app.text.TextStyleHolder;
import app.text.TextStyles;
import app.unit.DensityPair;
import app.unit.DensityProvider;
import app.unit.LayoutDirection;

public abstract class TextLayoutCacheKt {
  public static ParagraphCache obtainParagraphCache(
      ParagraphCache existingCache,
      LayoutDirection layoutDirection,
      TextStyleHolder style,
      DensityProvider density,
      FontResolver fontFamilyResolver
  ) {
    // A match needs the same direction and font resolver by reference, a style equal by
    // Intrinsics.areEqual, and an exactly equal density float.
    if((existingCache != null)
        && (layoutDirection == existingCache.direction)
        && (Intrinsics.areEqual(style, existingCache.style)
        && (density.density() == existingCache.densityValues.density)
        && (fontFamilyResolver == existingCache.fontResolver))) {
      return existingCache;
    }
    else {
      ParagraphCache sharedCache = ParagraphCache.last;
      if((sharedCache != null)
          && (layoutDirection == sharedCache.direction)
          && (Intrinsics.areEqual(style, sharedCache.style)
          && (density.density() == sharedCache.densityValues.density)
          && (fontFamilyResolver == sharedCache.fontResolver))) {
        return sharedCache;
      }
      else {
        // The new cache stores the defaults-resolved style, and the density pair takes both
        // density and fontScale from the provider as they are now.
        TextStyleHolder resolvedStyle = TextStyles.resolveDefaults(style, layoutDirection);
        float densityValue = density.density();
        float fontScaleValue = density.fontScale();
        DensityPair densityPair = new DensityPair(densityValue, fontScaleValue);
        ParagraphCache newCache = new ParagraphCache(
            layoutDirection,
            resolvedStyle,
            densityPair,
            fontFamilyResolver
        );
        ParagraphCache.last = newCache;
        return newCache;
      }
    }
  }
}
