/*
 * Emits a box-style layout by wrapping content and a box measure policy in a remembered
 * MeasureContentLambda and passing it to LayoutComposables.layout, inside a Compose restart group.
 * Whether the body runs or is skipped, the restart scope then receives a ComposeContentLambda that
 * captures the modifier and alignment actually used, the content and the original changed flags.
 */
package app.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.compose.ui.Alignment;
import app.compose.ui.AlignmentSpec;
import app.compose.ui.ModifierCompanion;
import app.functions.SuspendFunction2;
import app.lambda.ComposableLambda;
import app.layout.BoxPolicies;
import app.measure.LayoutComposables;
import app.measure.LayoutPolicy;
import app.runtime.ComposerEmpty;
import app.runtime.ComposerImpl;
import app.runtime.RecomposeScope;
import app.ui.ComposeContentLambda;
import app.ui.MeasureContentLambda;

public abstract class ContentBoxKt {
	public static final void contentBox(
			Modifier modifier,
			AlignmentSpec alignment,
			ComposableLambda content,
			Composer composer,
			int changed
	) {
		ComposerImpl composerImpl = (ComposerImpl) composer;
		composerImpl.startRestartGroup(1781813501);
		Modifier usedModifier;
		// 0b110110110 is 438, so dirty & 1171 always contains 146. The test equals 1170 only when
		// changed has bit 1024 set and bit 1 clear, and the composer must also report that it is
		// skipping.
		int dirty = changed | 0b110110110;
		if ((dirty & 1171) == 1170 && composerImpl.getSkipping()) {
			composerImpl.skipToGroupEnd();
			usedModifier = modifier;
		} else {
			// The alignment argument is overwritten, so the layout always measures with topStart;
			// only the skip path keeps the caller's value.
			alignment = Alignment.topStart;
			LayoutPolicy policy = BoxPolicies.measurePolicy(alignment, false);
			boolean policyChanged = composerImpl.changed(policy);
			Object remembered = composerImpl.rememberedValue();
			// The lambda is rebuilt only when the policy differs from the one recorded last time
			// or the slot still holds the empty sentinel; otherwise the stored one is reused.
			if (policyChanged || remembered == ComposerEmpty.SENTINEL) {
				remembered = new MeasureContentLambda(3, policy, content);
				composerImpl.updateRememberedValue(remembered);
			}

			// The layout always uses the plain modifier companion, not the passed modifier.
			ModifierCompanion companion = ModifierCompanion.INSTANCE;
			LayoutComposables.layout(companion, (SuspendFunction2) remembered, composerImpl, 6, 0);
			usedModifier = companion;
		}

		AlignmentSpec usedAlignment = alignment;
		RecomposeScope scope = composerImpl.endRestartGroup();
		if (scope != null) {
			scope.updateBlock = new ComposeContentLambda(usedModifier, usedAlignment, content, changed, 3);
		}
	}
}
