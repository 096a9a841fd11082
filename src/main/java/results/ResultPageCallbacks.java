package results;

import com.pelmelin.core.fragments.BaseFragment;

/**
 * The result page's row callbacks: the fragment showing the page, which an image row's click
 * tracks and opens the enlarged image from.
 */
public final class ResultPageCallbacks {
    public final BaseFragment fragment;

    public ResultPageCallbacks(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
