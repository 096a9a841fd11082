package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import base.ValuePair;
import collections.EmptyListValue;
import core.Checks;

import java.util.List;

import kotlin.jvm.functions.Function3;

import modifiers.EmptyModifier;
import modifiers.ModifierSupport;
import node.KeyHashSetter;
import node.NodeConstructor;
import node.NodeSetters;
import restart.RestartAction;
import richtext.Range;
import richtext.StyledText;
import runtime.ComposerCore;
import runtime.ComposerUpdater;
import runtime.LocalsMap;
import runtime.RestartScope;
import support.KeyHashes;

/**
 * Composes a list of text ranges, each in its own layout node measured by
 * ChildrenMeasurePolicy.measuringPolicy. Each range's substring of the styled text goes to the
 * composable stored in that range. Compose change bits decide whether the whole group can be
 * skipped, and a restart action with the same arguments is left for recomposition.
 */
public abstract class SpanContent {
    public static final ValuePair defaultState;

    static {
        EmptyListValue empty;
        defaultState = new ValuePair(empty = EmptyListValue.INSTANCE, empty);
    }

    public static final void renderSpans(StyledText styledText, List list, Composer composer, int changed) {
        ComposerCore composerCore = (ComposerCore) composer;
        composerCore.startGroup(-1794596951);
        int dirty;
        // When the caller leaves bits 1 and 2 clear, styledText is compared here: 4 marks it
        // changed and 2 unchanged. Bits 4 and 5 work the same way for list, using 32 and 16.
        if ((changed & 6) == 0) {
            dirty = (composerCore.changed(styledText) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerCore.changedInstance(list) ? 32 : 16;
        }
        // Skipping needs bit 0 clear, bits 1 and 4 set, and a skipping composer. With changed 0
        // and neither argument changed, dirty is 2 | 16 = 18. A changed list gives 2 | 32 = 34,
        // and 34 & 19 = 2, so every range is composed.
        if ((dirty & 19) != 18 || !composerCore.getSkipping()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Range range = (Range) list.get(i);
                Function3 function3 = (Function3) range.item;
                int start = range.start;
                int end = range.end;
                ChildrenMeasurePolicy childrenMeasurePolicy = ChildrenMeasurePolicy.measuringPolicy;
                int keyHash = composerCore.compoundKeyHash;
                LocalsMap locals = composerCore.currentLocals();
                Modifier modifier = ModifierSupport.materialize(composerCore, EmptyModifier.INSTANCE);
                NodeConstructor constructor = NodeSetters.create;
                composerCore.startNode();
                // A fresh node is created only while inserting; otherwise the existing one is
                // reused before its setters run.
                if (composerCore.inserting) {
                    composerCore.createNode(constructor);
                } else {
                    composerCore.useNode();
                }
                ComposerUpdater.update(composerCore, NodeSetters.setMeasurePolicy, childrenMeasurePolicy);
                ComposerUpdater.update(composerCore, NodeSetters.setLocals, locals);
                KeyHashSetter keyHashSetter = NodeSetters.setKeyHash;
                if (composerCore.inserting || !Checks.areEqual(composerCore.rememberedValue(), keyHash)) {
                    KeyHashes.apply(keyHash, composerCore, keyHash, keyHashSetter);
                }
                ComposerUpdater.update(composerCore, NodeSetters.setModifier, modifier);
                // Each range's composable gets the text from start to end and a changed mask of 0.
                function3.invoke(styledText.subSequence(start, end).text, composerCore, 0);
                composerCore.endNode(true);
            }
        } else {
            composerCore.skipToGroupEnd();
        }
        RestartScope restartScope = composerCore.endGroup();
        if (restartScope != null) {
            // Stores the original changed value, not dirty, so a restart recomputes the checks.
            restartScope.block = new RestartAction(changed, 1, styledText, list);
        }
    }
}
