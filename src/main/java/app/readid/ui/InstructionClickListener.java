/*
 * Turns a view click into a ClickAction. The action is either run directly or handed with the
 * clicked view to InstructionView.i.
 */
package app.readid.ui;

import android.view.View;

import com.pelmelin.core.animations.InstructionView;

import actions.ClickAction;

public final class InstructionClickListener implements View.OnClickListener
{
	public final int mode;
	public final ClickAction action;

	public InstructionClickListener(final ClickAction action, final int mode)
	{
		this.mode = mode;
		this.action = action;
	}

	@Override
	public final void onClick(View paramView) {
        // Mode 0 ignores the clicked view, and any other mode passes it along.
        switch (mode) {
            case 0 -> action.invoke();
            default ->
                    InstructionView.i(action, paramView);
        }
	}
}
