/*
 * Builds and fills the image rows of the result page. createViewHolder inflates the image layout
 * and wraps its root, image and enlarge icon in a ResultImageBinding inside a
 * ClickableItemViewHolder. bindViewHolder then applies one ResultPageImage to such a holder.
 * Clicks go to an ImagePreviewClickListener, which is given the holder, the image view and the
 * item.
 */
package app.resultpage.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ResultImageBinding;

import com.pelmelin.core.configuration.UIResources;

import com.pelmelin.core.resultpage.model.ResultPageImage;
import com.pelmelin.core.resultpage.model.ResultPageItem;

import nl.galtatia.nfciddocshowcase.R;

import results.ResultPageCallbacks;

/**
 * Renders a ResultPageImage row: the bitmap at its configured size, the enlarge icon when asked
 * for, and a click that opens the image full screen through the page's callbacks.
 */
public final class ResultImageAdapter extends ResultPageRenderer {
    public final ResultPageCallbacks callbacks;

    public ResultImageAdapter(ResultPageCallbacks callbacks) {
        // Registers ResultPageImage as the item class this renderer handles.
        super(ResultPageImage.class);
        this.callbacks = callbacks;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.readid_view_result_image, parent, false);
        ResultImageBinding binding = new ResultImageBinding((ConstraintLayout) rootView,
                (ImageView) rootView.findViewById(R.id.ivImage), (ImageView) rootView.findViewById(R.id.ivEnlarge));
        // The holder carries the page callbacks so that an image click can reach them.
        return new ClickableItemViewHolder(binding, callbacks);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ResultPageItem item) {
        // These casts hold only when this renderer gets its own holders and ResultPageImage items.
        ClickableItemViewHolder holder = (ClickableItemViewHolder) viewHolder;
        ResultPageImage image = (ResultPageImage) item;
        ImageView imageView = holder.binding.ivImage;
        Resources resources = imageView.getResources();
        // A size resource of 0 keeps the layout's wrap_content for that side.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (image.getWidthResId() != 0) {
            // Example: a 120dp width resource on a 2x density screen gives 240 pixels, while a
            // height id of 0 leaves the height as the layout set it.
            params.width = resources.getDimensionPixelSize(image.getWidthResId());
        }
        if (image.getHeightResId() != 0) {
            params.height = resources.getDimensionPixelSize(image.getHeightResId());
        }
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(image.getBitmap());
        // A description id of 0 gives null, so no description is announced for the image.
        imageView.setContentDescription(image.getContentDescriptionResId() != 0
                ? resources.getString(image.getContentDescriptionResId()) : null);
        imageView.setTransitionName(image.getTransitionName());
        // GONE, rather than INVISIBLE, frees the icon's space when it is hidden.
        holder.binding.ivEnlarge.setVisibility(image.getShowEnlargeIcon() ? View.VISIBLE : View.GONE);
        // The row background is tinted like the other rows of the page.
        holder.binding.root.setBackgroundResource(image.getBackgroundResource());
        // A background resource of 0 leaves the row with no background, so the tint is skipped in
        // that case.
        if (holder.binding.root.getBackground() != null) {
            holder.binding.root.getBackground().setTint(image.getUiResources().get(imageView.getContext(),
                    UIResources.ReadIDColor.ROW_BACKGROUND_COLOR));
        }
        // Set on every bind, replacing the earlier listener, so a recycled row opens its current
        // image.
        imageView.setOnClickListener(new ImagePreviewClickListener(holder, imageView, image));
    }
}
