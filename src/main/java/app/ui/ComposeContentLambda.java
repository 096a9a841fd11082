/*
 * Puts one of five two-argument bodies behind a single callable type, with kind choosing the body.
 * Kinds 0, 1 and 3 and the default take a Composer plus an integer of change flags and emit UI
 * content. Kind 2 takes two floats and drives a fling scroller. The three object fields mean
 * something different for each kind, so a caller must pass the types that the matching branch
 * casts to.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.base.Unit;
import app.compose.lambda.ComposableLambda;
import app.compose.ui.Alignment;
import app.compose.ui.ContentScope;
import app.compose.ui.ModifierFactory;
import app.core.FloatBox;
import app.core.FunctionBase;
import app.core.Intrinsics;
import app.flow.ConfigKey;
import app.functions.SuspendFunction2;
import app.layout.Arrangement;
import app.layout.ColumnMeasurePolicy;
import app.layout.Measure;
import app.layout.MeasurePolicy;
import app.node.ComposeHolder;
import app.node.NodeConstructor;
import app.node.NodeOps;
import app.node.StyleApplier;
import app.render.FlingScroller;
import app.render.ScrollParams;
import app.runtime.ComposeNode;
import app.runtime.ComposerImpl;
import app.runtime.ComposerUpdater;
import app.support.ContentBoxKt;
import app.support.MiscUtils;
import app.support.ModifierUtils;
import app.theme.Spacing;

public final class ComposeContentLambda extends FunctionBase implements SuspendFunction2 {
    public final int kind;
    /**
     * These are typed Object because each kind casts them differently; for example, kind 2 expects
     * a FloatBox, a FlingScroller and a ScrollParams.
     */
    public final Object content;
    public final Object theme;
    public final Object block;

    /**
     * The flags argument is not kept, so this constructor leaves the same state as the
     * four-argument one.
     */
    public ComposeContentLambda(Object content, Object theme, SuspendFunction2 block, int flags, int kind) {
        super(2);
        this.kind = kind;
        this.content = content;
        this.theme = theme;
        this.block = block;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) first;
                // Skipping needs two things: the low two bits of the flags must equal 2, and the
                // composer must allow skipping. For example, flags 6 (binary 110) give 6 & 3 = 2,
                // so the group is skipped when canSkip() is true; flags 1 give 1, so the content
                // is rendered.
                if ((((Number) second).intValue() & 3) != 2 || !((ComposerImpl) composer).canSkip()) {
                    ComposeSupport.renderContent((Density) this.content, (ThemeConfig) this.theme, (SuspendFunction2) this.block, composer, 0);
                    return Unit.INSTANCE;
                }
                ((ComposerImpl) composer).skipToGroupEnd();
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                ComposeSupport.renderContent((ComposeHolder) this.content, (ThemeConfig) this.theme, (SuspendFunction2) this.block, composer, ComposerUpdater.changedFlags(1));
                return Unit.INSTANCE;
            }
            case 2: {
                float floatValue = ((Number) first).floatValue();
                ((Number) second).floatValue();
                FloatBox floatBox = (FloatBox) this.content;
                // Distance still to apply, measured from what floatBox has already absorbed; for
                // example, 14.5 against a stored 10.0 gives 4.5.
                float delta = floatValue - floatBox.value;
                FlingScroller flingScroller = (FlingScroller) this.theme;
                ScrollParams scrollParams = (ScrollParams) this.block;
                long pixels = flingScroller.toPixels(flingScroller.toUnits(delta));
                FlingScroller scroller = scrollParams.scroller;
                // Only the amount that advance returns, passed through fromUnits and then toUnits,
                // is added back, so the next call's delta is measured from what was actually
                // consumed and not from the requested value.
                floatBox.value += flingScroller.toUnits(flingScroller.fromUnits(FlingScroller.advance(scroller, scroller.velocity, pixels, 1)));
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                // The incoming flags are ignored here as well, and a fixed value from changedFlags
                // is passed.
                ContentBoxKt.contentBox((Modifier) this.content, (ContentScope) this.theme, (ComposableLambda) this.block, composer, ComposerUpdater.changedFlags(3073));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) first;
                if ((((Number) second).intValue() & 3) != 2 || !((ComposerImpl) composer).canSkip()) {
                    // Wraps content in two helper modifiers, one of which takes
                    // Spacing.defaultPadding, before the config from theme is layered on top.
                    Modifier padded = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.a_2.h((Modifier) this.content, 0.0f, Spacing.defaultPadding, 1));
                    Modifier modifier = ModifierUtils.applyConfig(padded, (ConfigKey) this.theme);
                    ComposableLambda composableLambda = (ComposableLambda) this.block;
                    MeasurePolicy measurePolicy = ColumnMeasurePolicy.measure(Arrangement.defaultVertical, Alignment.defaultHorizontal, composer, 0);
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // Captured before startNode and written into the new or reused node below.
                    int keyHash = composerImpl.compositeKeyHash;
                    ComposeNode node = composerImpl.getNode();
                    Modifier materialize = ModifierFactory.materialize(composer, modifier);
                    NodeConstructor constructor = NodeOps.CONSTRUCTOR;
                    // A new node is built from the constructor only while the composer is
                    // inserting; otherwise useNode takes the node already at this position.
                    composerImpl.startNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    // Each property goes through the updater, so it lands on the created node and
                    // the reused node alike.
                    ComposerUpdater.set(composer, NodeOps.SET_POLICY, measurePolicy);
                    ComposerUpdater.set(composer, NodeOps.SET_DENSITY, node);
                    StyleApplier applyStyle = NodeOps.APPLY_STYLE;
                    // Style is applied again only when inserting or when the stored value no
                    // longer equals keyHash, which saves work on recompositions where nothing
                    // changed.
                    if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.getCurrentValue(), keyHash)) {
                        MiscUtils.applyStyle(keyHash, composerImpl, keyHash, applyStyle);
                    }
                    ComposerUpdater.set(composer, NodeOps.SET_MODIFIER, materialize);
                    // The content lambda gets Measure.ROOT and a fixed flags value, not the
                    // caller's flags.
                    Integer changed = 6;
                    composableLambda.invoke(Measure.ROOT, composer, changed);
                    // Closes the node that startNode opened; the two calls must pair up before the
                    // method returns.
                    composerImpl.endNode(true);
                    return Unit.INSTANCE;
                }
                ((ComposerImpl) composer).skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Used by call sites without a flags argument; it leaves the same state as the five-argument
     * constructor.
     */
    public ComposeContentLambda(Object content, Object theme, Object block, int kind) {
        super(2);
        this.kind = kind;
        this.content = content;
        this.theme = theme;
        this.block = block;
    }
}
