/*
 * Holds the views of one help carousel page (background, animation frame, scrollable body text and
 * title) so the page can be filled without looking each view up by id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmelin.core.components.ReadIDTitleTextView;

/**
 * The views of readid_view_instruction_carousel_item: one page of the NFC help carousel.
 */
public final class InstructionCarouselItemBinding {
    public final View background;
    public final FrameLayout animationContainer;
    public final ScrollView carouselScrollView;
    public final TextView tvBodyText;
    public final ReadIDTitleTextView tvTitle;

    /**
     * Every reference is stored exactly as passed; nothing here inflates, looks up or checks a
     * view for null.
     */
    public InstructionCarouselItemBinding(View background, FrameLayout animationContainer, ScrollView carouselScrollView,
            TextView tvBodyText, ReadIDTitleTextView tvTitle) {
        this.background = background;
        this.animationContainer = animationContainer;
        this.carouselScrollView = carouselScrollView;
        this.tvBodyText = tvBodyText;
        this.tvTitle = tvTitle;
    }
}
