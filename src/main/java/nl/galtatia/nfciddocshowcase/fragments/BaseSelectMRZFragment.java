/*
 * A base screen for choosing passport, ID card or, when a setting allows it, driver's licence,
 * which then moves on to the MRZ step with that choice. onCreateView inflates and binds the layout
 * and shows the driver's licence button only when the boolean preference is true. Each button
 * click queues a runnable on MainActivity. That runnable builds a bundle holding the
 * local-verification flag, the document type ordinal and the MRZ animation topic, then asks a
 * FragmentNavigator activity to show getFirstFragmentClass(). useLocalVerification is read when
 * the runnable runs, not when it is queued.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import nl.galtatia.nfciddocshowcase.MainActivity;
import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.ReadIDApplication;
import nl.galtatia.nfciddocshowcase.model.AnimationTopic;
import nl.galtatia.nfciddocshowcase.model.DocumentType;
import nl.galtatia.nfciddocshowcase.interfaces.FragmentNavigator;
import nl.galtatia.nfciddocshowcase.interfaces.OnManualEntryListener;

public abstract class BaseSelectMRZFragment extends BaseFragment implements OnManualEntryListener {
    /**
     * The button is only ever set to VISIBLE here; otherwise it keeps whatever visibility the
     * layout gives it.
     */
    @BindView(R.id.newDriversLicence)
    Button newDriversLicence;

    private Unbinder unbinder;

    /**
     * The flag is copied into every navigation bundle at the moment the queued runnable runs.
     */
    protected boolean useLocalVerification = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_select_mrz, container, false);
        unbinder = ButterKnife.bind(this, layout);
        Context context = m();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing preference reads as false, so the button is left as laid out.
        boolean showNewDriversLicence = prefs.getBoolean("settings_documents_enable_drivers_licence", false);
        if (showNewDriversLicence) {
            newDriversLicence.setVisibility(View.VISIBLE);
        }

        return layout;
    }

    @Override
    public void i() {
        // This releases the bindings made in onCreateView; unbinder is used without a null check,
        // so onCreateView must have run first.
        super.i();
        unbinder.unbind();
        ReadIDApplication.getInstance().getObjectWatcher().watch(this);
    }

    @OnClick(R.id.newPassport)
    public void newPassportClicked() {
        // o() is called again when the runnable runs, and navigation is skipped unless that
        // activity is a FragmentNavigator.
        runOnMainActivity(new Runnable() {
            @Override
            public void run() {
                Bundle arguments = new Bundle();
                arguments.putBoolean("argument_use_local_verification", useLocalVerification);
                // The type and topic travel as ordinals, so the receiver must index the same enum
                // order.
                arguments.putInt("argument_document_type", DocumentType.PASSPORT.ordinal());
                arguments.putInt("argument_animation_topic", AnimationTopic.MRZ.ordinal());
                FragmentActivity activity = o();
                if (activity instanceof FragmentNavigator) {
                    ((FragmentNavigator)activity).showFragment(getFirstFragmentClass(), arguments);
                }
            }
        });
    }

    @OnClick(R.id.newIdCard)
    public void newIdCardClicked() {
        runOnMainActivity(new Runnable() {
            @Override
            public void run() {
                Bundle arguments = new Bundle();
                arguments.putBoolean("argument_use_local_verification", useLocalVerification);
                arguments.putInt("argument_document_type", DocumentType.ID_CARD.ordinal());
                arguments.putInt("argument_animation_topic", AnimationTopic.MRZ.ordinal());
                FragmentActivity activity = o();
                if (activity instanceof FragmentNavigator) {
                    ((FragmentNavigator)activity).showFragment(getFirstFragmentClass(), arguments);
                }
            }
        });
    }

    @OnClick(R.id.newDriversLicence)
    public void newDriversLicenceClicked() {
        runOnMainActivity(new Runnable() {
            @Override
            public void run() {
                Bundle arguments = new Bundle();
                arguments.putBoolean("argument_use_local_verification", useLocalVerification);
                arguments.putInt("argument_document_type", DocumentType.DRIVERS_LICENSE.ordinal());
                arguments.putInt("argument_animation_topic", AnimationTopic.MRZ.ordinal());
                FragmentActivity activity = o();
                if (activity instanceof FragmentNavigator) {
                    ((FragmentNavigator)activity).showFragment(getFirstFragmentClass(), arguments);
                }
            }
        });
    }

    /**
     * The runnable is dropped when the activity is not a MainActivity, including when o() gives
     * null.
     */
    private void runOnMainActivity(Runnable runnable) {
        FragmentActivity activity = o();
        if (activity instanceof MainActivity) {
            ((MainActivity)activity).queueAction(runnable);
        }
    }

    @Override
    public Class<? extends Fragment> getFirstFragmentClass() {
        // AnimationFragment is returned when AnimationFragment.shouldShowAnimation reports the MRZ
        // topic as due; otherwise MRZFragment is shown directly.
        if (AnimationFragment.shouldShowAnimation(m(), AnimationTopic.MRZ)) {
            return AnimationFragment.class;
        } else {
            return MRZFragment.class;
        }
    }

    @Override
    public Class<? extends Fragment> getSecondFragmentClass() {
        return NextStepFragment.class;
    }

    /**
     * The step metadata is fixed: step 2, not skippable, with a constant title.
     */
    @Override
    public int getStepNumber() {
        return 2;
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    @Override
    public String getTitle() {
        return "Select or scan BAC";
    }
}
