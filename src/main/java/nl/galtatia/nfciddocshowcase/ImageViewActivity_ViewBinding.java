/*
 * Connects ImageViewActivity to its layout. The constructor finds the required imageView in the
 * source view and routes its clicks to target.clicked(). unbind() removes the listener and drops
 * both references so the activity can be released.
 */
package nl.galtatia.nfciddocshowcase;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageViewActivity_ViewBinding
        implements Unbinder
{

    private ImageViewActivity target;

    private View imageView;

    public ImageViewActivity_ViewBinding(final ImageViewActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imageView, "method 'clicked'");
        imageView = view;
        // The debouncing listener filters rapid repeat clicks before calling doClick, so a quick
        // double tap does not reach clicked() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked();
            }
        });
    }

    @Override
    public void unbind() {
        ImageViewActivity target = this.target;
        // target is cleared on the first call, so a second unbind() throws instead of repeating
        // the cleanup.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        imageView.setOnClickListener(null);
        imageView = null;
    }
}
