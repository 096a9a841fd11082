/*
 * Tells whether a TextLayoutState's last stored layout result was made for its current text. Kinds
 * 0 and 1 accept a null state and answer false for it; otherwise they delegate to a kind-2 checker
 * on the same state. Kind 2 and above do the comparison.
 */
package app.ui2;

import core.Checks;
import app.core.FunctionBase;

import functions.ClickAction;

import richtext.LayoutInput;
import richtext.LayoutResult;
import richtext.StyledText;

public final class SelectionChecker extends FunctionBase implements ClickAction {
    public final int kind;
    public final TextLayoutState state;

    public SelectionChecker(TextLayoutState state, int kind) {
        super(0);
        this.kind = kind;
        this.state = state;
    }

    @Override // functions.ClickAction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                TextLayoutState textLayoutState = this.state;
                if (textLayoutState != null) {
                    // A new kind-2 checker is made on each call; its Boolean is unboxed and boxed
                    // again.
                    return Boolean.valueOf(((Boolean) new SelectionChecker(textLayoutState, 2).invoke()).booleanValue());
                }
                return false;
            case 1:
                TextLayoutState textLayoutState2 = this.state;
                if (textLayoutState2 != null) {
                    return Boolean.valueOf(((Boolean) new SelectionChecker(textLayoutState2, 2).invoke()).booleanValue());
                }
                return false;
            // Requires a non-null state. With no layout result, or one without input, layoutText
            // stays null and the state's text is compared with null.
            default:
                TextLayoutState textLayoutState3 = this.state;
                StyledText text = textLayoutState3.text;
                LayoutResult layoutResult = (LayoutResult) textLayoutState3.layoutResult.getValue();
                LayoutInput input;
                StyledText layoutText;
                if (layoutResult != null && (input = layoutResult.input) != null) {
                    layoutText = input.text;
                } else {
                    layoutText = null;
                }
                return Boolean.valueOf(Checks.areEqual(text, layoutText));
        }
    }
}
