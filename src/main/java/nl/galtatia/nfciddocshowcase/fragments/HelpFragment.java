/*
 * Shows the help text and a looping video for a HelpTopic, either as an embedded wizard page with
 * a proceed button or as an alert dialog. show() passes the topic as its ordinal in the arguments,
 * and onCreate decodes it. Either onCreateView (embedded) or onCreateDialog (dialog) then inflates
 * and binds the layout, and onDestroyView unbinds it. proceed() writes false under the topic's
 * preference key, which isHelpRequired later reads, and then hands control to the wizard listener.
 * The HelpTopic enum supplies the text, video, preference key and wizard page numbers.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.interfaces.WizardPage;
import nl.galtatia.nfciddocshowcase.interfaces.WizardPageListener;

/**
 * This class is used for showing video instructions to the user.
 *
 */
public class HelpFragment extends DialogFragment implements WizardPage, MediaPlayer.OnPreparedListener {

    private static final String TAG = HelpFragment.class.getCanonicalName();

    /**
     * This argument should be used to provide this fragment with the HelpTopic when instantiating it.
     */
    public static final String ARGUMENT_HELP_TOPIC = "argument_help_topic";
    /**
     * Preference key that records whether the NFC help should still be shown.
     */
    private static final String SHOW_NFC_HELP = "show_nfc_help";

    @BindView(R.id.tvHelpText)
    TextView tvHelpText;
    @BindView(R.id.vvPlayer)
    VideoView vvPlayer;
    @BindView(R.id.btnProceed)
    Button btnProceed;
    @BindView(R.id.pbSpinner)
    ProgressBar pbSpinner;

    private Unbinder unbinder;
    private WizardPageListener wizardPageListener;
    /**
     * Stays null when the argument is missing or out of range. The view setup then skips the text
     * and video, and backPressed() returns true.
     */
    private HelpTopic helpTopic = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check fragment initialisation by caller
        if (getArguments() != null && getArguments().containsKey(ARGUMENT_HELP_TOPIC)) {

            int topic = getArguments().getInt(ARGUMENT_HELP_TOPIC);

            // there must be a valid HelpTopic
            if (topic >= 0 && topic < HelpTopic.values().length) {
                helpTopic = HelpTopic.values()[topic];
                return;
            }
        }

        // Only logs the problem: the fragment still runs with no topic.
        Log.e(TAG, "Invalid HelpTopic! This fragment requires argument HelpFragment.ARGUMENT_HELP_TOPIC and must be " +
                "an ordinal number of enum HelpTopic!");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getShowsDialog()) {
            // onCreateDialog already built and bound the content view
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        unbinder = ButterKnife.bind(this, view);

        // configure help text and video
        if (helpTopic != null) {
            tvHelpText.setText(helpTopic.getStringId());

            vvPlayer.setOnPreparedListener(this);
            vvPlayer.setVideoURI(Uri.parse("android.resource://" + getContext().getPackageName() + "/" + helpTopic.getVideoResourceId()));
            // Playback is requested before preparation finishes. onPrepared later hides the
            // spinner and enables looping.
            vvPlayer.start();
        }

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog takes the view as its content.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_help, null, false);
        unbinder = ButterKnife.bind(this, view);

        // configure help text and video
        if (helpTopic != null) {
            tvHelpText.setText(helpTopic.getStringId());

            vvPlayer.setZOrderOnTop(true);// draw the video surface above the dialog window
            vvPlayer.setOnPreparedListener(this);
            vvPlayer.setVideoURI(Uri.parse("android.resource://" + getContext().getPackageName() + "/" + helpTopic.getVideoResourceId()));
            vvPlayer.start();
        }

        // hide proceed button, the dialog has its own button
        btnProceed.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // A null listener means OK only closes the dialog.
        builder.setPositiveButton(R.string.btn_ok, null);

        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set on whichever path built the view, embedded or dialog.
        unbinder.unbind();
    }

    @OnClick(R.id.btnProceed)
    public void proceed() {
        if (helpTopic != null) {
            // save that the user doesn't want to see that instruction again
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Writing false makes isHelpRequired return false for this topic, unless the
            // always-show setting is on.
            sharedPreferences.edit().putBoolean(helpTopic.getSharedPreferencesKey(), false).apply();
        }

        if (wizardPageListener != null) {
            // Passes the fragment's own arguments on to the next wizard step.
            wizardPageListener.nextStep(this, getArguments());
        }
    }

    @Override
    public void setListener(WizardPageListener wizardPageListener) {
        this.wizardPageListener = wizardPageListener;
    }

    @Override
    public int getPageNumber() {
        return helpTopic.getPageNumber();
    }

    @Override
    public int goBackToPage() {
        return helpTopic.goBackToPage();
    }

    @Override
    public boolean backPressed() {
        // Returns true when no topic was decoded, otherwise defers to the topic.
        return helpTopic == null || helpTopic.backPressed();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        pbSpinner.setVisibility(View.GONE);
        // Looping keeps the instruction video repeating for as long as it is visible.
        mp.setLooping(true);
    }

    /**
     * Checks whether the supplied helpTopic is required to be shown to the user by looking at the related shared preferences.
     */
    public static boolean isHelpRequired(@NonNull Context context, @NonNull HelpTopic helpTopic) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        // The always-show setting overrides the per-topic flag.
        boolean isAlwaysRequired = sharedPref.getBoolean("settings_show_instruction_animations_always", false);
        boolean isRequired = sharedPref.getBoolean(helpTopic.getSharedPreferencesKey(), true);

        // On first use the topic key is absent, so it defaults to true and help is required. After
        // proceed() stores false, help is required only if always-show is set.
        return isAlwaysRequired || isRequired;
    }

    /**
     * Convenience method for showing a HelpFragment for the given HelpTopic.
     * @param fragmentManager for building and showing the HelpFragment
     * @return the HelpFragment
     */
    public static HelpFragment show(@NonNull FragmentManager fragmentManager, @NonNull HelpTopic helpTopic) {

        Bundle arguments = new Bundle();

        // pass topic
        arguments.putInt(ARGUMENT_HELP_TOPIC, helpTopic.ordinal());

        // instantiate fragment with arguments
        HelpFragment helpFragment = new HelpFragment();
        helpFragment.setArguments(arguments);

        // The class name is used as the fragment manager tag for the dialog.
        helpFragment.show(fragmentManager, HelpFragment.class.getCanonicalName());

        return helpFragment;
    }

    /**
     * Resources and preference key that each help topic provides to the fragment.
     */
    private interface IHelpTopic {

        @StringRes
        int getStringId();

        @RawRes
        int getVideoResourceId();

        String getSharedPreferencesKey();
    }

    public enum HelpTopic implements IHelpTopic, WizardPage {

        /**
         * Help for the NFC reading step: step text, instruction video and its show-again
         * preference key.
         */
        NFC(R.string.lbl_help_read_step, R.raw.help_nfc, SHOW_NFC_HELP);

        private int stringId;
        private int rawResourceId;
        private String sharedPreferencesKey;

        HelpTopic(int stringId, int rawResourceId, String sharedPreferencesKey) {
            this.stringId = stringId;
            this.rawResourceId = rawResourceId;
            this.sharedPreferencesKey = sharedPreferencesKey;
        }

        @Override
        public int getStringId() {
            return this.stringId;
        }

        @Override
        public int getVideoResourceId() {
            return this.rawResourceId;
        }

        @Override
        public String getSharedPreferencesKey() {
            return this.sharedPreferencesKey;
        }

        @Override
        public void setListener(WizardPageListener wizardPageListener) {
            // nothing to do here
        }

        @Override
        public int getPageNumber() {
            // The wizard places this help on page 3, and going back from it returns to page 2.
            return 3;
        }

        @Override
        public int goBackToPage() {
            return 2;
        }

        @Override
        public boolean backPressed() {
            return false;
        }
    }
}
