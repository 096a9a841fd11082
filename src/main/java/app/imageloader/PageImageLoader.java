/*
 * Runs a loop that shrinks a shared counter until a measured text result fits within sizeLimit.
 * The method f creates a fresh instance through k, bound to a continuation, and runs its body n
 * straight away. In each pass, n builds a text from imagePath and the current counter value and
 * wraps it in an ImageRequest. It takes the result from the loader's ImageCache when a usable
 * entry exists, and otherwise measures the text and stores the new result. If the high 32 bits of
 * the packed size exceed sizeLimit, it decrements the counter and tries again. The loop stops when
 * the counter is no longer positive or the result fits.
 */
package app.imageloader;

import androidx.lifecycle.b1_2;

import app.cache.ImageCache;

import app.collections.EmptyCollections;

import app.concurrent.Scope;

import app.flow2.ScreenBinding;

import app.imaging.AccessConfig;
import app.imaging.CacheKey;
import app.imaging.ImageInfo;
import app.imaging.ImageRequest;
import app.imaging.ImageResult;
import app.imaging.ImageSpec;
import app.imaging.RequestBundle;
import app.imaging.TextStyleHolder;

import app.loader.GridImageLoader;

import app.numeric.CharArrayUtils;

import app.sizing.DecodeOptions;
import app.sizing.SizeBits;
import app.sizing.ViewSwitchMap;

import app.state.ViewModelHolder;

import app.support.Dimensions;
import app.support.Limits;
import app.support.PackedSizes;

import coroutines.LambdaImpl;

import ee.e_2;

import qd.y;

import app.support.mf_2;

import app.coroutines.c_2;

import vd.a_2;

public final class PageImageLoader extends LambdaImpl implements e_2 {
    /**
     * Holds an Integer. It is read at the start of each pass, decides which text variant is
     * measured, and is lowered by one each time a result is too large.
     */
    public final ViewModelHolder $retryCounter;
    /**
     * Supplies the loader, decode options, view map and screen binding used to build every request
     * and measurement.
     */
    public final RequestBundle $requestConfig;
    public final String imagePath;
    public final TextStyleHolder cacheTarget;
    /**
     * Compared, as a float, against the high 32 bits of each result's packed size.
     */
    public final float sizeLimit;

    public PageImageLoader(ViewModelHolder elementCardAt, RequestBundle addMetal, String activeColor, TextStyleHolder iHttpClient, float applyXyAndZStretch, c_2 completion) {
        super(2, completion);
        $retryCounter = elementCardAt;
        $requestConfig = addMetal;
        imagePath = activeColor;
        cacheTarget = iHttpClient;
        sizeLimit = applyXyAndZStretch;
    }

    /**
     * Runs the body on a new instance from k. The value n returns is dropped, so the caller always
     * receives y.a.
     */
    @Override
    public final Object f(Object obj, Object obj2) {
        ((PageImageLoader) k((Scope) obj, (c_2) obj2)).n(y.a);
        return y.a;
    }

    /**
     * Copies all five captured values into a new instance tied to the given continuation. The
     * first argument is ignored.
     */
    @Override
    public final c_2 k(Object obj, c_2 continuation) {
        return new PageImageLoader(this.$retryCounter, this.$requestConfig, this.imagePath, this.cacheTarget, this.sizeLimit, continuation);
    }

    @Override
    public final Object n(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        mf_2.b(obj);
        // Decrease the counter while the measured width exceeds the limit
        while (true) {
            ViewModelHolder viewModelHolder = $retryCounter;
            if (((Number) viewModelHolder.getValue()).intValue() > 0) {
                // The text depends on the current counter value, so each decrement measures a
                // different candidate string.
                String pathVariants = CharArrayUtils.withIndex(((Number) viewModelHolder.getValue()).intValue(), imagePath);
                long jSizeConstraints = PackedSizes.pack(0, 0, 15);
                RequestBundle requestBundle = $requestConfig;
                ViewSwitchMap observer = requestBundle.viewSwitchMap;
                DecodeOptions interpreters = requestBundle.decodeOptions;
                ScreenBinding execution = requestBundle.screenBinding;
                ImageSpec imageSpec = new ImageSpec(pathVariants, null, null, null);
                GridImageLoader gridImageLoader = requestBundle.gridImageLoader;
                TextStyleHolder textStyleHolder = cacheTarget;
                // The same request object is used both for the cache lookup and for storing the
                // result. A later pass that produces identical text and style can therefore hit
                // the cache.
                ImageRequest imageRequest = new ImageRequest(imageSpec, textStyleHolder, EmptyCollections.INSTANCE, Integer.MAX_VALUE, true, 1, interpreters, observer, execution, jSizeConstraints);
                ImageResult imageResultThenApply;
                // When no loader is configured, the lookup is skipped and every pass measures from
                // scratch with nothing cached.
                ImageResult imageResultEntryOf = gridImageLoader != null ? (ImageResult) ((ImageCache) gridImageLoader.DefaultImageLoader).get(new CacheKey(imageRequest)) : null;
                // A cached entry whose source reports b() as true is discarded, which forces a
                // fresh measurement.
                if (imageResultEntryOf != null && imageResultEntryOf.info.source.b()) {
                    imageResultEntryOf = null;
                }
                if (imageResultEntryOf != null) {
                    ImageInfo imageInfo = imageResultEntryOf.info;
                    // On a cache hit, the stored width and height are rounded up with ceil and
                    // repacked into this request's constraints.
                    imageResultThenApply = new ImageResult(imageRequest, imageInfo, PackedSizes.withSize(jSizeConstraints, Dimensions.of((int) ((float) Math.ceil(imageInfo.width)), (int) ((float) Math.ceil(imageInfo.height)))));
                } else {
                    b1_2 imageSource = new b1_2(imageSpec, AccessConfig.withFallback(textStyleHolder, observer), EmptyCollections.INSTANCE, interpreters, execution);
                    int iMinWidth = SizeBits.minWidth(jSizeConstraints);
                    int iMaxWidth = SizeBits.hasMax(jSizeConstraints) ? SizeBits.maxWidth(jSizeConstraints) : Integer.MAX_VALUE;
                    // When the minimum and maximum widths differ, the width becomes c() rounded up
                    // and clamped into that range. When they are equal, the width is fixed.
                    if (iMinWidth != iMaxWidth) {
                        iMaxWidth = Limits.clamp((int) ((float) Math.ceil(imageSource.c())), iMinWidth, iMaxWidth);
                    }
                    int maxHeight = SizeBits.maxHeight(jSizeConstraints);
                    // Math.min(0, 262142) is always 0, so the minimum width passed on is 0.
                    int iMin = Math.min(0, 262142);
                    // An unbounded width stays Integer.MAX_VALUE; any other width is capped at
                    // 262142.
                    int boundedMaxWidth = iMaxWidth == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.min(iMaxWidth, 262142);
                    // With an unbounded width, clampDimension receives 0 instead of
                    // Integer.MAX_VALUE.
                    int iClampDimension = PackedSizes.clampDimension(boundedMaxWidth == Integer.MAX_VALUE ? iMin : boundedMaxWidth);
                    int iMin2 = Integer.MAX_VALUE;
                    // The height cap is applied only when the constraints bound the height.
                    // Otherwise it stays Integer.MAX_VALUE.
                    if (maxHeight != Integer.MAX_VALUE) {
                        iMin2 = Math.min(iClampDimension, maxHeight);
                    }
                    ImageInfo imageInfo2 = new ImageInfo(imageSource, PackedSizes.packBounds(iMin, boundedMaxWidth, Math.min(iClampDimension, 0), iMin2), Integer.MAX_VALUE, false);
                    imageResultThenApply = new ImageResult(imageRequest, imageInfo2, PackedSizes.withSize(jSizeConstraints, Dimensions.of((int) ((float) Math.ceil(imageInfo2.width)), (int) ((float) Math.ceil(imageInfo2.height)))));
                    // Storing the result lets a later pass with an equal request reuse it instead
                    // of measuring again.
                    if (gridImageLoader != null) {
                        ImageResult imageResultPut = (ImageResult) ((ImageCache) gridImageLoader.DefaultImageLoader).put(new CacheKey(imageRequest), imageResultThenApply);
                    }
                }
                // The high 32 bits are cast to int and then compared as a float. For example, 120
                // against a limit of 100.5 is greater, so the loop runs again; 100 is not greater,
                // so the loop ends.
                if (Float.compare((int) (imageResultThenApply.packedSize >> 32), sizeLimit) > 0) {
                    // Writes a new Integer one lower. Once it reaches 0, the check at the top of
                    // the loop fails and the method returns.
                    viewModelHolder.setValue(new Integer(((Number) viewModelHolder.getValue()).intValue() - 1));
                    continue;
                }
            }
            return y.a;
        }
    }
}
