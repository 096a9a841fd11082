package nl.galtatia.nfciddocshowcase.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import nl.galtatia.nfciddocshowcase.AboutActivity;
import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.SettingsActivity;
import nl.galtatia.nfciddocshowcase.interfaces.WizardPage;
import nl.galtatia.nfciddocshowcase.interfaces.WizardPageListener;

/**
 * In this frament the user is asked to enable NFC or start a scan.
 */
public class WelcomeFragment extends Fragment implements WizardPage {

    /**
     * Its text switches between start and enable-NFC, following the adapter state.
     */
    @BindView(R.id.startButton)
    Button button;
    @BindView(R.id.aboutButton)
    TextView aboutLabel;
    @BindView(R.id.settingsButton)
    TextView settingsLabel;
    private BroadcastReceiver nfcStateReceiver;

    private WizardPageListener callback;
    private Unbinder unbinder;

    public WelcomeFragment() {
        // Required empty public constructor
    }


    /**
     * Creates the view and initializes the view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Not attached to the container here; the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        // bind the view
        unbinder = ButterKnife.bind(this, view);
        // Underline is added to the existing flag set of these labels.
        aboutLabel.setPaintFlags(aboutLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        settingsLabel.setPaintFlags(settingsLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. Any use of them after this point fails.
        unbinder.unbind();
    }

    /**
     * Makes sure the right button text is set when we switch back to this frgment
     * and sets a listener for NFC state changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, because the user may have switched NFC on or off in the
        // device settings meanwhile.
        if (ReadNFCTagFragment.isNFCEnabled(getActivity())) {
            button.setText(R.string.button_start);
        } else {
            button.setText(R.string.button_enable_nfc);
        }
        // Registered on each resume and unregistered on each pause, so at most one receiver is
        // active.
        registerNFCStateReceiver();
    }

    /**
     * Remove the listener for NFC state changes
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterNFCStateReceiver();
    }

    /**
     * This method is called when the user clicks the 'START'/'ENABLE NFC' button.
     * Depending on the NFC state we perhaps open the device settings.
     */
    @OnClick(R.id.startButton)
    public void startClicked() {
        // With no listener set, the click does nothing when NFC is on.
        if (ReadNFCTagFragment.isNFCEnabled(getActivity())) {
            if (callback != null) {
                callback.nextStep(this);
            }
        } else {
            // After returning from settings, onResume refreshes the button text.
            ReadNFCTagFragment.openNFCSettings(getActivity());
        }
    }

    @OnClick(R.id.aboutButton)
    public void aboutClicked() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.settingsButton)
    public void settingsClicked() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }

    @Override
    public void setListener(WizardPageListener wizardPageListener) {
        callback = wizardPageListener;
    }

    @Override
    public int getPageNumber() {
        return 1;
    }

    @Override
    public int goBackToPage() {
        return Integer.MIN_VALUE;
    }

    @Override
    public boolean backPressed() {
        return false;
    }

    /**
     * Creates an NFC state receiver which updates the button to reflect the current NFC state.
     */
    private void registerNFCStateReceiver() {
        // A fresh receiver replaces the field each time; the previous one was unregistered in
        // onPause.
        nfcStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Registered without a handler, so this runs on the main thread and may touch the
                // button directly.
                if (ReadNFCTagFragment.isNFCEnabled(context)) {
                    button.setText(R.string.button_start);
                } else {
                    button.setText(R.string.button_enable_nfc);
                }
            }
        };
        // Fires whenever the NFC adapter changes state, such as turning on or off.
        getActivity().registerReceiver(nfcStateReceiver, new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
    }


    /**
     * Removes the receiver for NFC state changes
     */
    private void unregisterNFCStateReceiver() {
        // Guards against a pause with no earlier registration.
        if (nfcStateReceiver != null) {
            getActivity().unregisterReceiver(nfcStateReceiver);
        }
    }


}
