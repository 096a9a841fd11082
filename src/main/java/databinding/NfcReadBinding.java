/*
 * Holds the views of the legacy NFC read screen, each typed by its widget class. Unlike
 * ContentBinding, it does no lookup itself: the caller finds every view and passes it in. All
 * fields are final, so a binding keeps the same views for its whole lifetime.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmelin.nfc.legacy.components.InstructionCarousel;

import includebinding.IncludedLayoutBinding;

/** Binding of the reading side of the legacy NFC read screen (readid_legacy_fragment_nfc). */
public final class NfcReadBinding {
    public final InstructionCarousel instructionCarousel;
    public final ImageView ivSuccess;
    public final ProgressBar pbReadProgress;
    public final IncludedLayoutBinding progressBar;
    public final TextView tvError;
    public final TextView tvInstruction;
    public final TextView tvReadProgress;
    public final TextView tvReadProgressAccessibility;
    public final Button tvSkipReading;
    public final TextView tvTitle;

    /**
     * Arguments follow field order. Several parameters are TextViews, so swapping two of them
     * still compiles but wires the wrong view; tvSkipReading is a Button despite its prefix.
     */
    public NfcReadBinding(InstructionCarousel instructionCarousel, ImageView ivSuccess, ProgressBar pbReadProgress,
            IncludedLayoutBinding progressBar, TextView tvError, TextView tvInstruction, TextView tvReadProgress,
            TextView tvReadProgressAccessibility, Button tvSkipReading, TextView tvTitle) {
        this.instructionCarousel = instructionCarousel;
        this.ivSuccess = ivSuccess;
        this.pbReadProgress = pbReadProgress;
        this.progressBar = progressBar;
        this.tvError = tvError;
        this.tvInstruction = tvInstruction;
        this.tvReadProgress = tvReadProgress;
        this.tvReadProgressAccessibility = tvReadProgressAccessibility;
        this.tvSkipReading = tvSkipReading;
        this.tvTitle = tvTitle;
    }
}
