/*
 * Shows a screen of document-type buttons, styles them from the shared resourcesConfiguration, and
 * hides any type the subclass does not list. A click maps the button to a DocumentType, stores it
 * in the inherited documentType field and in ReadIDData, tracks the choice and navigates to the
 * fragment named by getNextFragmentClass. onCreateView inflates the layout and calls initViews,
 * which clears any earlier selection, and onStart then wipes all ReadIDData, so each visit begins
 * with nothing collected. Each lifecycle tracking override sends a document-selection event before
 * passing on to the base tracking.
 */
package com.pelmelin.core.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.pelmelin.core.R;
import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.configuration.DocumentType;
import com.pelmelin.core.events.DocumentSelectionClicked;
import com.pelmelin.core.events.DocumentSelectionFinished;
import com.pelmelin.core.events.DocumentSelectionStarted;
import com.pelmelin.core.utils.LogUtils;

import java.util.List;

@Keep
public abstract class BaseDocumentSelectionFragment extends BaseFragment {

    private static final String TAG = "BaseDocumentSelectionFragment";


    /**
     * These button fields are assigned in initViews and stay null until then, or if initViews
     * returns early because the context or resourcesConfiguration is missing.
     */
    private Button btnPassport;
    private Button btnIdCard;
    private Button btnDriversLicense;
    private Button btnVehicleRegistration;
    private Button btnVisa;


    /**
     * Picks the type by view id, and any id not matched, including btnPassport's, falls through to
     * PASSPORT. For example, a tap on btnVisa sets VISA and tracks "visa".
     */
    private void selected(View v) {
        if (v.getId() == R.id.btnIdCard) {
            documentType = DocumentType.ID_CARD;
            trackEvent(new DocumentSelectionClicked("id_card"));
        } else if (v.getId() == R.id.btnDriversLicense) {
            documentType = DocumentType.DRIVERS_LICENSE;
            trackEvent(new DocumentSelectionClicked("drivers_license"));
        } else if (v.getId() == R.id.btnVehicleRegistration) {
            documentType = DocumentType.VEHICLE_REGISTRATION;
            trackEvent(new DocumentSelectionClicked("vehicle_registration"));
        } else if (v.getId() == R.id.btnVisa) {
            documentType = DocumentType.VISA;
            trackEvent(new DocumentSelectionClicked("visa"));
        } else {
            documentType = DocumentType.PASSPORT;
            trackEvent(new DocumentSelectionClicked("passport"));
        }

        // The choice is published to ReadIDData before nextTo is called.
        ReadIDData.setDocumentType(documentType);
        LogUtils.i(TAG, documentType + " selected");

        // The destination and its arguments come from getNextFragmentClass and
        // getNextFragmentArguments, so a subclass decides where a selection leads.
        nextTo(getNextFragmentClass(), getNextFragmentArguments(), false);

        // Success is tracked only after navigation is requested, through the override below that
        // adds DocumentSelectionFinished("succeeded").
        trackFragmentSucceededEvent();

    }

    /**
     * Subclasses return the types that get visible buttons. A null list skips
     * showDocumentTypeButtons' changes, so every button keeps the visibility set in the layout.
     */
    protected abstract List<DocumentType> getShownDocumentTypeButtons();

    /**
     * Each button is VISIBLE if its type is in the list and GONE if not. For example, [PASSPORT,
     * VISA] shows two buttons and hides three, and an empty list hides all five.
     */
    private void showDocumentTypeButtons() {
        List<DocumentType> shownDocumentTypeButtons = getShownDocumentTypeButtons();
        if (shownDocumentTypeButtons != null) {
            if (btnPassport != null) {
                btnPassport.setVisibility(shownDocumentTypeButtons.contains(DocumentType.PASSPORT) ? View.VISIBLE : View.GONE);
            }
            if (btnIdCard != null) {
                btnIdCard.setVisibility(shownDocumentTypeButtons.contains(DocumentType.ID_CARD) ? View.VISIBLE : View.GONE);
            }
            if (btnDriversLicense != null) {
                btnDriversLicense.setVisibility(shownDocumentTypeButtons.contains(DocumentType.DRIVERS_LICENSE) ? View.VISIBLE : View.GONE);
            }
            if (btnVehicleRegistration != null) {
                btnVehicleRegistration.setVisibility(shownDocumentTypeButtons.contains(DocumentType.VEHICLE_REGISTRATION) ? View.VISIBLE : View.GONE);
            }
            if (btnVisa != null) {
                btnVisa.setVisibility(shownDocumentTypeButtons.contains(DocumentType.VISA) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void initViews(View v, int minimumNumberOfLinesText, int minimumNumberOfLinesSubtext) {
        final Context ctx = getContext();
        // Without a context or resourcesConfiguration no button can be styled, so this returns
        // before super.initViews, leaving the buttons unwired and their fields null.
        if (ctx == null || resourcesConfiguration == null) {
            return;
        }

        super.initViews(v, minimumNumberOfLinesText, minimumNumberOfLinesSubtext);

        TextView tvText = v.findViewById(R.id.tvText);

        // All five buttons share one listener, and selected tells them apart by view id.
        View.OnClickListener documentSelectedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected(v);
            }
        };

        btnPassport = v.findViewById(R.id.btnPassport);
        btnPassport.setOnClickListener(documentSelectedListener);

        // Every button gets the same primary background and text color state from
        // resourcesConfiguration.
        btnPassport.setBackground(resourcesConfiguration.getPrimaryButtonBackground(ctx));
        btnPassport.setTextColor(resourcesConfiguration.getPrimaryButtonTextState(ctx));

        btnIdCard = v.findViewById(R.id.btnIdCard);
        btnIdCard.setOnClickListener(documentSelectedListener);

        btnIdCard.setBackground(resourcesConfiguration.getPrimaryButtonBackground(ctx));
        btnIdCard.setTextColor(resourcesConfiguration.getPrimaryButtonTextState(ctx));

        btnDriversLicense = v.findViewById(R.id.btnDriversLicense);
        btnDriversLicense.setOnClickListener(documentSelectedListener);
        btnDriversLicense.setBackground(resourcesConfiguration.getPrimaryButtonBackground(ctx));
        btnDriversLicense.setTextColor(resourcesConfiguration.getPrimaryButtonTextState(ctx));

        btnVehicleRegistration = v.findViewById(R.id.btnVehicleRegistration);
        btnVehicleRegistration.setOnClickListener(documentSelectedListener);
        btnVehicleRegistration.setBackground(resourcesConfiguration.getPrimaryButtonBackground(ctx));
        btnVehicleRegistration.setTextColor(resourcesConfiguration.getPrimaryButtonTextState(ctx));

        btnVisa = v.findViewById(R.id.btnVisa);
        btnVisa.setOnClickListener(documentSelectedListener);
        btnVisa.setBackground(resourcesConfiguration.getPrimaryButtonBackground(ctx));
        btnVisa.setTextColor(resourcesConfiguration.getPrimaryButtonTextState(ctx));

        // This runs each time the view is built, so coming back to this screen drops the earlier
        // choice.
        documentType = null;
        // reset any previously selected document type
        ReadIDData.setDocumentType(null);

        setTextAndAddEPassportSymbolIfRequired(ctx, tvText, getString(R.string.readid_selection_text));
        // Runs after all five button fields are assigned, so its null checks pass on this path.
        showDocumentTypeButtons();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.readid_fragment_document_selection, container, false);

        // The views are wired here, during creation, before onStart clears ReadIDData.
        initViews(v, 0, 0);

        return v;
    }

    @Override
    public void onStart() {
        // Runs on every start, so data from an earlier pass through the flow is discarded before a
        // new selection.
        super.onStart();

        // clear any previously collected ReadIDData
        ReadIDData.clearAllData();
    }

    @Override
    public Class<? extends Fragment> getBackFragmentClass() {
        // Going back from this screen leads to Cancel.
        return Cancel.class;
    }

    @Override
    protected void trackFragmentPausedEvent() {
        // Each tracking override sends its DocumentSelection event first and then lets the base
        // class send its own. Here the status is "paused".
        trackEvent(new DocumentSelectionFinished("paused"));
        super.trackFragmentPausedEvent();
    }

    @Override
    public void trackFragmentCanceledEvent() {
        // Cancel is reported with the status "canceled" before the base cancel event.
        trackEvent(new DocumentSelectionFinished("canceled"));
        super.trackFragmentCanceledEvent();
    }

    @Override
    protected void trackFragmentStartedEvent() {
        // The start is reported without a status string, unlike the finish events.
        trackEvent(new DocumentSelectionStarted());
        super.trackFragmentStartedEvent();
    }

    @Override
    protected void trackFragmentSucceededEvent() {
        trackEvent(new DocumentSelectionFinished("succeeded"));
        super.trackFragmentSucceededEvent();
    }

}
