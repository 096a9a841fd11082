/*
 * Holds the views of a tabbed pager screen: root layout, ViewPager2, TabLayout and a divider view.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding {
    public final View divider;
    public final RelativeLayout rootLayout;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    /**
     * Arguments arrive as root, pager, tabs, divider, which is not the order the fields are
     * declared in.
     */
    public TabbedPagerBinding(RelativeLayout rootLayout2, ViewPager2 viewPager2, TabLayout tabLayout2, View view) {
        this.rootLayout = rootLayout2;
        this.viewPager = viewPager2;
        this.tabLayout = tabLayout2;
        this.divider = view;
    }
}
