/*
 * Hosts the showcase's fragment screens on top of a base activity that does the fragment
 * navigation. A first creation sets the library configuration, seeds document preferences and
 * opens HomeFragment; a recreation only restores the progress bar and the server label. Navigation
 * goes through a 500 ms lock, and back stack changes update the progress bar from the visible
 * DocumentScreen. Read data is wiped only when the activity really finishes.
 */
package nl.galtatia.nfciddocshowcase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmelin.core.ReadID;
import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.activities.BaseActivity;
import com.pelmelin.core.configuration.Configuration;
import com.pelmelin.core.configuration.NFCConfiguration;

import java.util.Locale;

import nl.galtatia.logging.android.LoggerConfiguration;
import nl.galtatia.nfciddocshowcase.base.DocumentScreen;
import nl.galtatia.nfciddocshowcase.components.ProgressStepView;
import nl.galtatia.nfciddocshowcase.fragments.HomeFragment;
import nl.galtatia.ocr.engine.OCREngine;

/**
 * The main Activity of the NFC ID Document Showcase.
 */
public class MainActivity
        extends BaseActivity
        implements FragmentManager.OnBackStackChangedListener
{


    /**
     * Tied to the thread that builds the activity; it only clears the navigation lock after its
     * delay.
     */
    private final Handler handler = new Handler();

    /**
     * True for 500 ms after a navigation call is let through; while it is true, nextTo and backTo
     * do nothing.
     */
    private boolean navigationBlocked = false;

    private Unbinder unbinder;

    @BindView(R.id.progress_view) ProgressStepView progressView;

    @BindView(R.id.server_environment) TextView tvServerEnvironment;

    @BindView(R.id.tagline) ImageView tagLine;

    private Runnable pendingRunnable;


    /**
     * Swaps the tagline for the given label. A null label or unbound views leave the screen
     * unchanged. The label is saved across recreation.
     */
    public void showServerEnvironment(String serverEnvironment) {
        if (tvServerEnvironment != null && tagLine != null && serverEnvironment != null) {
            tvServerEnvironment.setText(serverEnvironment);
            tvServerEnvironment.setVisibility(View.VISIBLE);
            tagLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void backTo(Class<? extends Fragment> backToClass) {
        if (!isNavigationBlocked()) {
            super.backTo(backToClass);
        }
    }

    /**
     * Not a pure query. When the lock is free, it takes the lock, schedules its release and
     * returns false so the caller may navigate. Example: taps at 0 ms and 300 ms let only the
     * first through; a tap at 600 ms passes again.
     */
    public boolean isNavigationBlocked() {
        if (navigationBlocked) {
            return true;
        } else {
            navigationBlocked = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigationBlocked = false;
                }
            }, 500);
            return false;
        }
    }

    @Override
    public void nextTo(Class<? extends Fragment> nextFragmentClass, Bundle extras,
            boolean animateTransition)
    {
        if (!isNavigationBlocked()) {
            super.nextTo(nextFragmentClass, extras, animateTransition);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An instance that is not at the root of its task closes at once, so the setup below runs
        // only for the root.
        if (!isTaskRoot()) {
            finish();
            return;
        }


        Configuration configuration = new Configuration();
        configuration.setBackgroundTimeout(900000); // 15 minutes
        ReadIDData.setConfiguration(configuration);

        setIgnoreTaskIdChange(true);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        LoggerConfiguration.getInstance().setEnabled(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Runs until the key exists. The driver's licence option defaults to on for a Netherlands
        // SIM country, or, with no SIM country, for a Dutch device language. Any other case,
        // including a null TelephonyManager, stores false.
        if (!preferences.contains("settings_documents_enable_drivers_licence")) {
            boolean iddocument = false;

            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String simCountry = tm.getSimCountryIso();
                if ("nl".equalsIgnoreCase(simCountry)) // SIM card is from Netherlands
                {
                    iddocument = true;
                } else if (simCountry == null || simCountry.isEmpty()) {
                    // SIM card not present, fallback to locale language (good guess)
                    iddocument =
                            "nl".equalsIgnoreCase(Locale.getDefault().getLanguage());
                }
            }

            preferences.edit()
                    .putBoolean("settings_documents_enable_drivers_licence", iddocument)
                    .apply();
        }
        // The force flag defaults to true, so do_eacca is switched on once. The write below then
        // clears the flag, so later user changes to do_eacca are kept.
        if (preferences.getBoolean("settings_verification_force_enable_eacca", true)) {
            preferences.edit()
                    .putBoolean("settings_verification_do_eacca", true)
                    .apply();
        }
        preferences.edit()
                .putBoolean("settings_verification_force_enable_eacca", false)
                .apply();

        // A non-null bundle means recreation, so HomeFragment is not opened again.
        if (savedInstanceState != null) {
            // Restore the progress view and the server environment label
            onBackStackChanged();
            showServerEnvironment(savedInstanceState.getString("settings_server_environment"));
        } else {
            goTo(HomeFragment.class, true, null, false);
        }

        OCREngine.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().removeOnBackStackChangedListener(this);

        // isFinishing() tells a real exit from a recreation; only a real exit deletes the read
        // data and the debug file.
        if (isFinishing()) {
            ReadID.clearAllData();
            ReadID.deleteDebugFile(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ReadIDData.setNFCConfiguration(new NFCConfiguration());
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        nl.galtatia.nfcjmrtd.NfcLifecycle.onActivityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (pendingRunnable != null) {
            pendingRunnable.run();
            pendingRunnable = null;
        }

        nl.galtatia.nfcjmrtd.NfcLifecycle.onActivityResumed(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a visible label is saved. On recreation a missing key yields null, and
        // showServerEnvironment then leaves the tagline in place.
        if (tvServerEnvironment != null && tvServerEnvironment.getVisibility() == View.VISIBLE) {
            outState.putString("settings_server_environment",
                    tvServerEnvironment.getText().toString());
        }
    }


    @Override
    public void onBackStackChanged() {
        // Screens that are not a DocumentScreen leave the progress bar unchanged.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof DocumentScreen) {
            progressView.setProgress(((DocumentScreen) fragment).getProgress(), true);
        }
    }

}
