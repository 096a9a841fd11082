/*
 * Shows a bitmap full screen in a zoomable view, optionally with a shared-element transition from
 * the thumbnail that was tapped. show() fills a static slot and launches the activity, and
 * onStart() reads the slot into the view. The slot must be set before the activity starts, or it
 * closes at once.
 */
package com.pelmelin.core.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.ImageView;

import com.pelmelin.core.R;
import com.pelmelin.core.components.TouchImageView;
import com.pelmelin.core.utils.LogUtils;

public class ImageActivity extends BaseActivity {
    /**
     * The bitmap is handed over through this static field rather than the Intent; show() sets it
     * and closing (onBackPressed() or a tap) clears it.
     */
    private static Bitmap pendingBitmap;

    /**
     * Returns silently on a null context or bitmap. With a start image, both views carry the
     * transition name "image" so the thumbnail animates into place. Without one, the activity
     * opens without animation.
     */
    public static void show(Activity context, Bitmap bitmap, ImageView startImage) {
        if (context == null || bitmap == null) {
            return;
        }

        LogUtils.i("ImageActivity", "Show image");
        pendingBitmap = bitmap;
        Intent intent = new Intent(context, ImageActivity.class);
        if (startImage != null) {
            startImage.setTransitionName("image");
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, startImage, startImage.getTransitionName());
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        LogUtils.i("ImageActivity", "Close image");
        // Drops the static reference before the reverse transition runs.
        pendingBitmap = null;
        supportFinishAfterTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.readid_activity_image);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, not only on creation. If the slot is empty, the activity closes
        // instead of showing a blank view.
        if (pendingBitmap != null) {
            TouchImageView tivImage = (TouchImageView) findViewById(R.id.tivImage);

            tivImage.setTransitionName("image");
            tivImage.setMaxZoom(4.0F);
            tivImage.setImageBitmap(pendingBitmap);
            tivImage.setOnClickListener(new ImageClickListener(this));
        } else {
            LogUtils.e("ImageActivity", "onStart: BITMAP == null");
            finish();
        }
    }

    /**
     * A tap uses plain finish(), so unlike Back it plays no reverse transition.
     */
    private static class ImageClickListener implements View.OnClickListener {
        private final Activity context;

        ImageClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            pendingBitmap = null;
            context.finish();
        }
    }
}
