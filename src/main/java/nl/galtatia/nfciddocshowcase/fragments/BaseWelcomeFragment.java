/*
 * Welcome screen and step 1 of the flow: a start button whose label shows whether NFC is
 * available, plus about and settings links that open their own activities with a custom
 * transition. onResume sets the label from the current NFC state and registers a broadcast
 * receiver that updates it on adapter state changes. onPause unregisters that receiver, so it is
 * live only while the fragment is resumed. startClicked either moves MainActivity on to
 * DocumentSelectionFragment or, when NFC is unavailable, opens the NFC settings.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmelin.core.fragments.Finish;

import nl.galtatia.nfciddocshowcase.AboutActivity;
import nl.galtatia.nfciddocshowcase.MainActivity;
import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.SettingsActivity;
import nl.galtatia.nfciddocshowcase.base.DocumentScreen;

abstract public class BaseWelcomeFragment extends BaseFragment implements DocumentScreen {

    @BindView(R.id.button)
    Button button;

    @BindView(R.id.about_label)
    TextView aboutLabel;

    @BindView(R.id.settings_label)
    TextView settingsLabel;

    private BroadcastReceiver nfcStateReceiver;

    // keeps the start button label in sync when NFC is switched on or off
    private void registerNfcStateReceiver() {
        // Each call makes a new receiver. On every adapter state broadcast it rechecks
        // availability rather than reading the state from the intent.
        nfcStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BaseNFCFragment.isNfcAvailable(context)) {
                    button.setText(2131623993);
                } else {
                    button.setText(2131623992);
                }
            }
        };
        Context context = getContext();
        if (context != null) {
            context.registerReceiver(nfcStateReceiver, new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
        }
    }

    private void unregisterNfcStateReceiver() {
        Context context = getContext();
        if (context != null && nfcStateReceiver != null) {
            context.unregisterReceiver(nfcStateReceiver);
        }
        // Cleared whether or not unregistration happened, so the next resume starts with no
        // receiver.
        nfcStateReceiver = null;
    }

    @OnClick(R.id.about_label)
    public void aboutClicked() {
        startActivity(new Intent(getContext(), AboutActivity.class));
        Activity activity = getActivity();
        if (activity != null) {
            // overridePendingTransition has to follow startActivity directly to apply to that
            // transition. It is skipped when the fragment is detached and getActivity returns
            // null.
            activity.overridePendingTransition(2130771986, 2130771992);
        }
    }

    @Override
    public Class<? extends Fragment> getBackFragmentClass() {
        // Back navigation from this first step goes to Finish.
        return Finish.class;
    }

    @Override
    public Class<? extends Fragment> getNextFragmentClass() {
        return DocumentSelectionFragment.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2131492921, container, false);
        // Binding has to happen before the label calls below, which read the bound fields. The
        // returned Unbinder is stored in the inherited unbinder field for release later.
        unbinder = ButterKnife.bind(this, v);
        // Underline is added to the existing flag set of these labels.
        aboutLabel.setPaintFlags(aboutLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        settingsLabel.setPaintFlags(settingsLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterNfcStateReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The label is set here because the receiver only fires on later state changes, not for
        // the state already in place at resume time.
        if (BaseNFCFragment.isNfcAvailable(getContext())) {
            button.setText(2131623993);
        } else {
            button.setText(2131623992);
        }

        // Registered after the label is set. Together with onPause, each resume/pause cycle
        // creates one receiver and releases it.
        registerNfcStateReceiver();
    }

    @OnClick(R.id.settings_label)
    public void settingsClicked() {
        startActivity(new Intent(getContext(), SettingsActivity.class));
        Activity activity = getActivity();
        if (activity != null) {
            activity.overridePendingTransition(2130771986, 2130771992);
        }
    }

    @OnClick(R.id.button)
    public void startClicked() {
        if (BaseNFCFragment.isNfcAvailable(getContext())) {
            FragmentActivity activity = getActivity();
            // Navigation happens only when the host is MainActivity; in any other activity this
            // branch does nothing.
            if (activity instanceof MainActivity) {
                ((MainActivity)activity).nextTo(getNextFragmentClass(), null, false);
            }
        } else {
            // With NFC unavailable the same button opens the NFC settings instead, which matches
            // the label chosen in onResume.
            BaseNFCFragment.openNfcSettings(getContext());
        }
    }

    @Override
    public int getStepIndex() {
        // Position in the flow; DocumentSelectionFragment, the next screen, returns 2.
        return 1;
    }

    @Override
    public Bundle getNextFragmentArguments() {
        return null;
    }

    @Override
    public String getScreenName() {
        return "Welcome";
    }
}
