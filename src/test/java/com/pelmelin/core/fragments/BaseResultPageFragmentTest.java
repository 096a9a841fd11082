/*
 * Shows a BaseResultPageFragment subclass in a minimal BaseActivity and fills it with four result
 * rows: a title, a labelled value, a bullet point and an image. The first test checks the
 * RecyclerView rows that are rendered. The second checks that tapping the image swaps in an
 * ImageFragment, and that a tap on its zoom view brings the page back. showPage navigates, sets
 * the data, then measures and lays out the list so all rows exist as child views. textOf joins the
 * text of every TextView in a row, in tree order, each followed by '|'.
 */
package com.pelmelin.core.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmelin.core.activities.BaseActivity;
import com.pelmelin.core.components.TouchImageView;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.resultpage.model.ResultPageBulletPoint;
import com.pelmelin.core.resultpage.model.ResultPageImage;
import com.pelmelin.core.resultpage.model.ResultPageLabelText;
import com.pelmelin.core.resultpage.model.ResultPageTitle;
import com.pelmelin.core.resultpage.model.Status;

import java.util.Arrays;

import nl.galtatia.nfciddocshowcase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseResultPageFragmentTest {

    /**
     * Supplies the two answers BaseActivity asks of its subclasses: no status bar in landscape and
     * a null language.
     */
    public static class Host extends BaseActivity {
        @Override
        public boolean shouldShowStatusBarInLandscapeMode() {
            return false;
        }

        @Override
        public String getLanguage() {
            return null;
        }
    }

    public static class Page extends BaseResultPageFragment {
        @Override
        public String getScreenName() {
            return "result_page";
        }
    }

    /**
     * A single bitmap is shared by the row and the full-screen view. assertSame then shows the
     * same object reaches both image views.
     */
    private final Bitmap face = Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888);

    private RecyclerView showPage(Host host) {
        // The fragment transaction is committed asynchronously, so the looper is idled before
        // findFragmentById can return the page.
        host.nextTo(Page.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        Page page = (Page) host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        UIResources res = new UIResources();
        // The order of this list sets the adapter positions 0 to 3 that both tests index into.
        page.setResultData(Arrays.asList(
                new ResultPageTitle(res, R.string.readid_driving_licence_category),
                new ResultPageLabelText(res, R.string.readid_driving_licence_date_of_issue, null, "01.02.2020", 0,
                        null, null, 0, Status.NONE, R.drawable.readid_row_background_single),
                new ResultPageBulletPoint(res, R.string.readid_driving_licence_date_of_expiry, false),
                new ResultPageImage(res, face, R.dimen.readid_face_image_width, 0, R.string.readid_face_image_description,
                        "face", "face_image", true, R.drawable.readid_row_background_single)));
        // The page's root view is the RecyclerView itself.
        RecyclerView list = (RecyclerView) page.requireView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // A 2000-pixel height leaves room for all four rows. RecyclerView only creates child views
        // for rows that fit in its height.
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String textOf(View row) {
        StringBuilder text = new StringBuilder();
        if (row instanceof TextView) {
            // Each text is followed by '|', so a title row yields "Category|" and the checks below
            // can match exact sequences.
            text.append(((TextView) row).getText()).append('|');
        } else if (row instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(textOf(group.getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void rowsShowTheirTitleLabelValueBulletAndImage() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView list = showPage(host);

        assertEquals(4, list.getChildCount());
        assertEquals("Category|", textOf(list.getChildAt(0)));
        // The label row may hold more TextViews, so only the label-then-value sequence is checked.
        // The bullet row must end with its label.
        assertTrue(textOf(list.getChildAt(1)).contains("Date of issue|01.02.2020|"));
        assertTrue(textOf(list.getChildAt(2)).endsWith("Date of expiry|"));
        ImageView image = list.getChildAt(3).findViewById(R.id.ivImage);
        assertSame(face, ((BitmapDrawable) image.getDrawable()).getBitmap());
        // The image width comes from the dimension resource passed to ResultPageImage.
        assertEquals(host.getResources().getDimensionPixelSize(R.dimen.readid_face_image_width),
                image.getLayoutParams().width);
        assertEquals("Face image of the document holder", image.getContentDescription());
    }

    @Test
    public void tappingTheImageOpensItFullScreenAndATapClosesIt() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView list = showPage(host);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));

        list.getChildAt(3).findViewById(R.id.ivImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ImageFragment replaces the page in the same container.
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ImageFragment);
        TouchImageView zoom = (TouchImageView) host.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer).requireView();
        assertSame(face, ((BitmapDrawable) zoom.getDrawable()).getBitmap());
        assertEquals("Face image of the document holder", zoom.getContentDescription());

        // A tap on the full-screen image brings the result page back into the container.
        zoom.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof Page);
    }
}
