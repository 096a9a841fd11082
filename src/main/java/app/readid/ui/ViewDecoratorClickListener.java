/*
 * Forwards each click to ReadIDViewDecorator.a. It passes the highlighted flag, UIResources and
 * ClickAction fixed at construction, plus the clicked view, and keeps no other state.
 */
package app.readid.ui;

import android.view.View;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.utils.ReadIDViewDecorator;

import actions.ClickAction;

public final class ViewDecoratorClickListener implements View.OnClickListener
{
	public final boolean highlighted;
	public final UIResources resources;
	public final ClickAction action;

	public ViewDecoratorClickListener(UIResources resources, boolean highlighted, ClickAction action)
	{
		this.highlighted = highlighted;
		this.resources = resources;
		this.action = action;
	}

	@Override
	public final void onClick(View paramView)
	{
		ReadIDViewDecorator.a(highlighted, resources, action, paramView);
	}
}
