/*
 * Clicks the first shown element, searched depth-first through a view tree, whose text equals the
 * given string in whole. The View overload checks TextViews itself, then searches the unmerged
 * semantics tree of any Compose root (RootForTest), then searches ViewGroup children. The
 * SemanticsNode overload matches a node's text or content description. Both send the click to the
 * nearest element, the matched one or an ancestor, that handles clicks.
 */
package testutil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Taps the shown element that shows a text, as a user would: a Compose element (or one described by the text) by its
 * click action, a view by the click of the view that handles the tap; false when no shown element with the text
 * handles it.
 */
public final class ScreenClicks {
    private ScreenClicks() {
    }

    public static boolean click(Activity activity, String text) {
        // Starting at the decor view searches the window's whole tree, including Compose roots
        // inside it.
        return click(activity.getWindow().getDecorView(), text);
    }

    public static boolean click(View view, String text) {
        // isShown requires this view and all its ancestors to be visible, so text in a hidden
        // container never matches.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            // Walks up from the text view through View parents and stops at a non-View parent (the
            // view root), so a label inside a clickable row taps the row.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    // The first ancestor with a listener decides: if it is disabled this gives
                    // false at once, and a parent's loop then goes on with the next sibling rather
                    // than trying a higher ancestor.
                    return v.isEnabled() && v.performClick();
                }
            }
        }
        // Compose content has no child views, so its semantics tree is searched instead; the
        // unmerged tree keeps each node's own text rather than texts merged up from descendants.
        if (view instanceof RootForTest && click(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in index order, and the first subtree that clicks ends the
            // search.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean click(SemanticsNode node, String text) {
        // getOrNull gives null when the node lacks the property, hence the null checks below.
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        List<String> descriptions = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
        // A node matches when any one of its text parts equals the string, or when a content
        // description does, which covers elements without visible text.
        if ((texts != null && texts.stream().anyMatch(t -> t.getText().equals(text))) || (descriptions != null && descriptions.contains(text))) {
            for (SemanticsNode n = node; n != null; n = n.getParent()) {
                AccessibilityAction<Function0<Boolean>> onClick = SemanticsConfigurationKt.getOrNull(n.getConfig(), SemanticsActions.INSTANCE.getOnClick());
                // The action's Boolean result is ignored: invoking it counts as a click.
                if (onClick != null && onClick.getAction() != null) {
                    onClick.getAction().invoke();
                    return true;
                }
            }
        }
        // A matched node without a clickable ancestor does not end the search; its children are
        // still tried.
        for (SemanticsNode child : node.getChildren()) {
            if (click(child, text)) {
                return true;
            }
        }
        return false;
    }
}
