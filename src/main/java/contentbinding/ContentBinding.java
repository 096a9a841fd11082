/*
 * Looks up the views of the NFC read screen once, from a given root, and keeps them in fields so
 * screen code does not repeat the findViewById calls. The two included layouts are wrapped in
 * IncludedLayoutBinding instead of being kept as bare views.
 */
package contentbinding;

import android.view.View;

import includebinding.IncludedLayoutBinding;
import nl.galtatia.nfciddocshowcase.R;

/** Binding of the reading side of the NFC read screen (readid_fragment_nfc_read). */
public final class ContentBinding {
    public final View readIDTitleTextView;
    public final View titleTextView;
    public final View errorTextView;
    public final View animationView;
    public final View statusTextView;
    public final View progressBar;
    public final View percentage;
    public final View helpTextView;
    public final View skipButton;
    public final IncludedLayoutBinding startButtons;
    public final IncludedLayoutBinding waitProgress;

    /**
     * root must be the inflated screen. A field is null when root holds no view with that id,
     * because findViewById returns null, and for the two included layouts the wrapper receives
     * that null.
     */
    public ContentBinding(View root) {
        readIDTitleTextView = root.findViewById(R.id.readIDTitleTextView);
        titleTextView = root.findViewById(R.id.titleTextView);
        errorTextView = root.findViewById(R.id.errorTextView);
        animationView = root.findViewById(R.id.animationView);
        statusTextView = root.findViewById(R.id.statusTextView);
        progressBar = root.findViewById(R.id.progressBar);
        percentage = root.findViewById(R.id.percentage);
        helpTextView = root.findViewById(R.id.helpTextView);
        skipButton = root.findViewById(R.id.skipButton);
        startButtons = new IncludedLayoutBinding(root.findViewById(R.id.startButtons));
        waitProgress = new IncludedLayoutBinding(root.findViewById(R.id.waitProgress));
    }
}
