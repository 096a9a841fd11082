/*
 * Collects texts depth-first from a view tree: the text of every visible TextView, and every text
 * of the nodes in each Compose root's semantics tree. collect(View) skips a whole subtree whose
 * root is not VISIBLE, adds a TextView's text, descends into a RootForTest's unmerged semantics
 * tree, then into ViewGroup children in index order. Duplicates and empty strings are kept.
 */
package testutil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;

/** The texts a screen shows: those of its views and of its Compose semantics trees. */
public final class ScreenTexts {
    private ScreenTexts() {
    }

    public static List<String> of(Activity activity) {
        return of(activity.getWindow().getDecorView());
    }

    public static List<String> of(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Both GONE and INVISIBLE drop the view and everything below it; unlike ScreenClicks'
        // isShown, attachment to a window is not checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof RootForTest) {
            // Semantics nodes are not filtered by visibility, so all texts of the Compose tree are
            // added.
            collect(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        // Only the Text property is read; content descriptions are not collected, although
        // ScreenClicks matches them.
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) {
            for (AnnotatedString part : text) {
                // Each part of a node's text list becomes its own entry.
                texts.add(part.getText());
            }
        }
        // Children are visited whether or not this node had text.
        for (SemanticsNode child : node.getChildren()) {
            collect(child, texts);
        }
    }
}
