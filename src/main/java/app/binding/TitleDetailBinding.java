/*
 * Holds two ReadIDTitleTextView references, one for a title and one for detail text.
 */
package app.binding;

import com.pelmelin.core.components.ReadIDTitleTextView;

public final class TitleDetailBinding {
    public final ReadIDTitleTextView detailView;
    public final ReadIDTitleTextView titleView;

    /**
     * The first argument is stored as titleView and the second as detailView.
     */
    public TitleDetailBinding(ReadIDTitleTextView readIDTitleTextView, ReadIDTitleTextView readIDTitleTextView2) {
        this.titleView = readIDTitleTextView;
        this.detailView = readIDTitleTextView2;
    }
}
