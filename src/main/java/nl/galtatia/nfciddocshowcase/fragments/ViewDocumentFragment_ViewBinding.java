/*
 * Looks up two views in an inflated layout and assigns them to a fragment's fields, then clears
 * those fields on unbind, which may run only once.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import nl.galtatia.nfciddocshowcase.R;

public class ViewDocumentFragment_ViewBinding implements Unbinder {
    private ViewDocumentFragment target;

    public ViewDocumentFragment_ViewBinding(ViewDocumentFragment target, View source) {
        this.target = target;

        // The lookup throws if the id is absent or the view has another type, naming the field in
        // its message.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.view_tabs, "field 'tabs'", ViewPager.class);
        target.tabStrips = Utils.findRequiredViewAsType(source, R.id.view_tab_strips, "field 'tabStrips'", TabLayout.class);
    }

    @Override
    public void unbind() {
        ViewDocumentFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.tabStrips = null;
    }
}
