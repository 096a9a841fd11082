package com.pelmelin.core.interfaces;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

/**
 * Reports which fragment page a view pager currently shows.
 */
@Keep
public interface ViewPagerFragment {

    /**
     * Return current fragment class in view pager
     * @return current fragment class
     */
    Class<? extends Fragment> getCurrentFragmentClass();
}
