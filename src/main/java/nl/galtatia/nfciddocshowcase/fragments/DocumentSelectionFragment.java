/*
 * Document selection screen and step 2 of the flow, where the user picks a driver's licence, ID
 * card or passport. Each tap logs a click event and stores the type in ReadIDData. When hosted by
 * MainActivity it then moves on to PreparationFragment or straight to DocumentScanFragment,
 * depending on AnimationFragment.shouldShowAnimation. The driver's licence button is made visible
 * only when a shared preference enables it, and every resume calls ReadID.clearAllData. The
 * tracking hooks from BaseFragment are overridden to log DocumentSelection started and finished
 * events before the base behaviour runs.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmelin.core.ReadID;
import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.events.DocumentSelectionClicked;
import com.pelmelin.core.events.DocumentSelectionFinished;
import com.pelmelin.core.events.DocumentSelectionStarted;

import nl.galtatia.nfciddocshowcase.MainActivity;
import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.analytics.AnalyticsTracker;
import nl.galtatia.nfciddocshowcase.base.DocumentScreen;

public class DocumentSelectionFragment extends BaseFragment implements DocumentScreen {

    /**
     * Bound as a field, unlike the other two buttons, because onCreateView changes its visibility.
     */
    @BindView(R.id.details_drivers_licence)
    Button newDriversLicence;

    @Override
    public Class<? extends Fragment> getBackFragmentClass() {
        return HomeFragment.class;
    }

    @Override
    public Class<? extends Fragment> getNextFragmentClass() {
        return DocumentScanFragment.class;
    }

    @OnClick(R.id.details_drivers_licence)
    public void newDriversLicenceClicked() {
        // The click event is logged before selectDocumentType, so it is recorded even when the
        // host is not MainActivity and nothing else happens.
        AnalyticsTracker.track(getContext(), new DocumentSelectionClicked("drivers_license"));
        selectDocumentType(InternalDocumentType.DRIVERS_LICENSE);
    }

    @OnClick(R.id.details_id)
    public void newIdCardClicked() {
        AnalyticsTracker.track(getContext(), new DocumentSelectionClicked("id_card"));
        selectDocumentType(InternalDocumentType.ID_CARD);
    }

    @OnClick(R.id.details_passport)
    public void newPassportClicked() {
        AnalyticsTracker.track(getContext(), new DocumentSelectionClicked("passport"));
        selectDocumentType(InternalDocumentType.PASSPORT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2131492911, container, false);
        unbinder = ButterKnife.bind(this, v);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The preference defaults to false when unset. The code only ever sets VISIBLE, so with
        // false the button keeps the visibility it was inflated with.
        boolean enableDriversLicenceSetting = pref.getBoolean("settings_documents_enable_drivers_licence", false);
        if (enableDriversLicenceSetting) {
            newDriversLicence.setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return to this screen through back navigation from
        // later steps.
        ReadID.clearAllData();
    }

    private void selectDocumentType(InternalDocumentType type) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            // The type is stored before navigation so that it is already set when the next screen
            // starts.
            ReadIDData.setInternalDocumentType(type);
            // Logs the succeeded event and the base tracking before moving on.
            trackFragmentSucceededEvent();
            // Example: tapping passport with shouldShowAnimation false stores PASSPORT, logs
            // succeeded and opens DocumentScanFragment. With it true, PreparationFragment opens
            // instead.
            if (AnimationFragment.shouldShowAnimation(getContext())) {
                ((MainActivity)activity).nextTo(PreparationFragment.class, null, false);
            } else {
                ((MainActivity)activity).nextTo(DocumentScanFragment.class, null, false);
            }
        }
    }

    @Override
    public void trackFragmentCanceledEvent() {
        // Each tracking override logs its own event first and then calls super. Canceled, paused
        // and succeeded all use DocumentSelectionFinished with a reason string.
        AnalyticsTracker.track(getContext(), new DocumentSelectionFinished("canceled"));
        super.trackFragmentCanceledEvent();
    }

    @Override
    protected void trackFragmentPausedEvent() {
        AnalyticsTracker.track(getContext(), new DocumentSelectionFinished("paused"));
        super.trackFragmentPausedEvent();
    }

    @Override
    protected void trackFragmentStartedEvent() {
        AnalyticsTracker.track(getContext(), new DocumentSelectionStarted());
        super.trackFragmentStartedEvent();
    }

    @Override
    protected void trackFragmentSucceededEvent() {
        AnalyticsTracker.track(getContext(), new DocumentSelectionFinished("succeeded"));
        super.trackFragmentSucceededEvent();
    }

    @Override
    public int getStepIndex() {
        return 2;
    }

    @Override
    public Bundle getNextFragmentArguments() {
        return null;
    }

    @Override
    public String getScreenName() {
        return "Document selection";
    }
}
