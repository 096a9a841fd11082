/*
 * On a tap, records a success event on the nearest base fragment and then opens a full image view
 * of the row's picture, handing the tapped image view along. The holder supplies the callbacks,
 * and the callbacks' fragment drives both steps. The image view and the image are fixed when the
 * listener is built, so each listener serves the single row it was created for.
 */
package app.resultpage.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.pelmelin.core.fragments.BaseFragment;
import com.pelmelin.core.fragments.ImageFragment;
import com.pelmelin.core.resultpage.model.ResultPageImage;

import kotlin.jvm.internal.Intrinsics;

import results.ResultPageCallbacks;

public final class ImagePreviewClickListener implements View.OnClickListener {
    public final ClickableItemViewHolder holder;
    public final ImageView imageView;
    public final ResultPageImage image;

    public ImagePreviewClickListener(ClickableItemViewHolder holder, ImageView imageView, ResultPageImage image) {
        this.holder = holder;
        this.imageView = imageView;
        this.image = image;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ResultPageCallbacks resultPageCallbacks = holder.clickListener;
        ImageView imageView = this.imageView;
        Intrinsics.checkNotNull(imageView);
        ResultPageImage image = this.image;
        // getClass() only forces a null check on the callbacks, so a null one throws before
        // anything is tracked.
        resultPageCallbacks.getClass();
        Intrinsics.checkNotNullParameter(image, "image");
        BaseFragment baseFragment = resultPageCallbacks.fragment;
        Fragment parentFragment = baseFragment.getParentFragment();
        // The event goes to the parent fragment when that parent is a BaseFragment, and to the
        // callbacks' own fragment otherwise, so exactly one fragment records it.
        BaseFragment baseFragment2 = parentFragment instanceof BaseFragment ? (BaseFragment) parentFragment : null;
        if (baseFragment2 != null) {
            baseFragment2.trackFragmentSucceededEvent();
        } else {
            baseFragment.trackFragmentSucceededEvent();
        }
        // The activity always comes from the callbacks' fragment, even when the event was recorded
        // on the parent.
        ImageFragment.Companion.show(baseFragment.getActivity(), image.getBitmap(), image.getContentDescriptionResId(), imageView,
                image.getScreenName());
    }
}
