/*
 * Shows one image full screen in a zoomable view, taking the image location from the launching
 * intent's data URI. Tapping the image closes the activity, and so does a failure to load it.
 */
package nl.galtatia.nfciddocshowcase;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.io.IOException;

import nl.galtatia.nfciddocshowcase.analytics.AnalyticsTracker;
import nl.galtatia.nfciddocshowcase.external.TouchImageView;

public class ImageViewActivity
        extends    Activity
{


    private Unbinder unbinder;


    @OnClick(R.id.imageView)
    public void clicked() {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);

        // Binding routes the image's clicks to clicked(); the returned Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);

        TouchImageView imageView = (TouchImageView) findViewById(R.id.imageView);
        // Caps pinch zoom at a factor of 4.
        imageView.setMaxZoom(4f);

        try {
            Uri url = getIntent().getData();
            imageView.setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), url));
        } catch (IOException e) {
            e.printStackTrace();
            // Without a decoded bitmap there is nothing to show, so the screen closes instead of
            // staying blank.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(this, "Fullscreen photo");
    }
}
