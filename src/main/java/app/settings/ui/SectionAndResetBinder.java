/*
 * Creates and binds the two rows of the settings list that are not preferences: a section header
 * when viewType is 0, and a reset button for any other value. createViewHolder inflates the
 * matching layout and wraps it in a holder. bind then casts the holder and the item to the same
 * pair of types, so a binder instance must only receive holders that it created itself.
 */
package app.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.binding.ResultTextBinding;

import kotlin.jvm.internal.Intrinsics;


import settings.ResetButtonItem;
import settings.SettingHeaderItem;
import settings.SettingItem;

import androidx.viewbinding.ViewBindings;

import android.util.Pair;

import nl.galtatia.nfciddocshowcase.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Binder for the section header and the reset button, selected by the view type.
 */
public final class SectionAndResetBinder extends SettingItemBinder {

    /**
     * This number is separate from the RecyclerView view type, which SettingsAdapter takes from
     * this binder's index in its list.
     */
    public final int viewType;

    public SectionAndResetBinder(Class itemClass, Class dataClass, int viewType) {
        super(itemClass, dataClass);
        this.viewType = viewType;
    }

    @Override
    public void bind(ViewHolder holder, SettingItem item) {
        switch (viewType) {
            case 0:
                SettingHeaderItem dataItem = (SettingHeaderItem) item;
                SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
                Intrinsics.checkNotNullParameter(sectionHeaderViewHolder, "holder");
                // A textRes of 0 is treated as no resource, so the text is cleared instead of
                // calling setText(int) with 0.
                if (dataItem.textRes == 0) {
                    sectionHeaderViewHolder.binding.secondaryText.setText((CharSequence) null);
                } else {
                    sectionHeaderViewHolder.binding.secondaryText.setText(dataItem.textRes);
                }

                break;
            default:
                ResetButtonItem dataItem2 = (ResetButtonItem) item;
                ResetButtonViewHolder resetButtonViewHolder = (ResetButtonViewHolder) holder;
                Intrinsics.checkNotNullParameter(resetButtonViewHolder, "holder");
                Button button = (Button) resetButtonViewHolder.binding.second;
                // The listener captures this item, so rebinding a recycled holder replaces the
                // listener, and a click runs the action of the item bound last.
                button.setOnClickListener(v -> dataItem2.action.invoke());
        }
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        switch (this.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.setting_section_header, parent, false);

                if (v == null) {
                    throw new NullPointerException("rootView");
                } else {
                    // The inflated root is itself the TextView, so it fills both the primary and
                    // secondary slots. bind writes to secondaryText and the holder uses
                    // primaryText as its item view, and these are the same view.
                    ResultTextBinding rapidAuthentRes = new ResultTextBinding((TextView) v, (TextView) v);
                    return new SectionHeaderViewHolder(rapidAuthentRes);
                }
            default:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View v2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.setting_reset_button, parent, false);

                int id = R.id.btnReset;
                // A null result means the inflated layout has no btnReset child, and the exception
                // reports it by resource name.
                Button viewById = (Button) ViewBindings.findChildViewById(v2, id);

                if (viewById == null) {
                    String name = v2.getResources().getResourceName(id);
                    NullPointerException th = new NullPointerException("Missing required view with ID: ".concat(name));
                    throw th;
                }
                // The root must be a FrameLayout for this cast to succeed. The Pair keeps the root
                // first and the button second, which is the order that ResetButtonViewHolder and
                // bind read.
                Pair viewBinding = new Pair((FrameLayout) v2, viewById);
                return new ResetButtonViewHolder(viewBinding); // the constructor sets the root view.
        }
    }
}
