/*
 * Runs a wizard made of fragment pages whose classes are listed in STEPS, showing one page at a
 * time in a single container. A page signals that it is done through nextStep, which ignores rapid
 * repeat input and picks the next step index, sometimes skipping pages; gotoStep builds that page
 * by reflection and swaps it into the container on the back stack. onBackStackChanged is
 * registered only while the activity is resumed; it maps whatever fragment ends up in the
 * container back to currentStep, currentPage and the progress indicator, and onCreate calls it
 * after a restore. The activity also asks for the camera permission before running camera work,
 * and can email a log of logcat and system-property output.
 */
package nl.galtatia.nfciddocshowcase;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import nl.galtatia.logger.LoggerConfiguration;
import nl.galtatia.logger.RemoteLogger;
import nl.galtatia.nfciddocshowcase.components.ProgressStepView;
import nl.galtatia.nfciddocshowcase.fragments.CaptureACInfoFragment;
import nl.galtatia.nfciddocshowcase.fragments.HelpFragment;
import nl.galtatia.nfciddocshowcase.fragments.ReadNFCTagFragment;
import nl.galtatia.nfciddocshowcase.fragments.SelectACFragment;
import nl.galtatia.nfciddocshowcase.fragments.ViewDocumentFragment;
import nl.galtatia.nfciddocshowcase.fragments.WelcomeFragment;
import nl.galtatia.nfciddocshowcase.interfaces.WizardPage;
import nl.galtatia.nfciddocshowcase.interfaces.WizardPageListener;
import nl.galtatia.nfcjmrtd.MRTDManager;
import nl.galtatia.ocr.engine.OCREngine;

/**
 * This FragmentActivity is the 'wizard' that takes a user through a series of pages to eventually scan
 * and read the user's passport.
 * 
 */
public class ReadPassportActivity extends FragmentActivity implements
		WizardPageListener, FragmentManager.OnBackStackChangedListener {
	private static final String TAG = ReadPassportActivity.class
			.getCanonicalName();
	/**
	 * Bundle key for currentStep, so the step index survives recreation; onCreate reads it back
	 * with 0 as the default.
	 */
	private static final String INSTANCE_STATE_CURRENT_STEP = "currentStep";

    /**
     * Step indexes are positions in this array, and nextStep jumps by fixed offsets from them, so
     * reordering entries changes which pages get skipped. gotoStep tags each fragment with its
     * class's canonical name, and onCreate finds restored fragments by that tag.
     */
    private static final Class<?>[] STEPS = new Class<?>[] {
			WelcomeFragment.class, SelectACFragment.class,
			CaptureACInfoFragment.class, HelpFragment.class,
			ReadNFCTagFragment.class, ViewDocumentFragment.class };

	/**
	 * Screen names sent to the tracker, indexed by step, so each entry must line up with the same
	 * position in STEPS.
	 */
	private static final String[] STEP_NAMES = new String[] { "Welcome page",
			"Select or scan BAC", "Capture BAC through OCR",
			"Read NFC tag video", "Read NFC tag",
			"View passport data - Summary" };

	@BindView(R.id.progressStep)
	ProgressStepView progressView;
	@BindView(R.id.fragmentContainer)
	View fragmentContainer;
	@BindView(R.id.topBar)
	View topBar;

	@BindView(R.id.reportBugButton)
	Button reportBug;

	/**
	 * Layout params the container had before any fullscreen switch, captured in onCreate so
	 * setFullscreen(false) can put them back.
	 */
	private ViewGroup.LayoutParams noFullscreenParams;

	private WizardPage currentPage;
	private int currentStep = 0;
	/**
	 * Debounce flag set by isNavigationBlocked and cleared 500 ms later on the handler; back
	 * presses and nextStep share it.
	 */
	private boolean isNavigationBlocked = false;

	private Handler handler;
	private Tracker mTracker;

	private Unbinder unbinder;

	private static final int REQUEST_CODE_CAMERA = 1;

	/**
	 * Work waiting for a permission answer; onResume runs it once and then clears it, and a denial
	 * clears it first.
	 */
	private Runnable permissionRunnable;

	/**
	 * Set by writeLogFile, shared as an attachment by reportBug, and removed by deleteLogFile in
	 * onDestroy.
	 */
	private File logFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only checked when Java assertions are enabled; a length mismatch would make
		// STEP_NAMES[step] in gotoStep fail or report the wrong screen.
		assert STEPS.length == STEP_NAMES.length : "STEPS and STEP_NAMES should have the same number of entries!";
		handler = new Handler();
		ShowcaseApplication application = (ShowcaseApplication) getApplication();
		mTracker = application.getDefaultTracker();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.activity_read_passport);

		unbinder = ButterKnife.bind(this);

		reportBug.bringToFront();
		reportBug.setPaintFlags(reportBug.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		// Must run after binding so fragmentContainer exists and before any setFullscreen(true)
		// call replaces these params.
		noFullscreenParams = fragmentContainer.getLayoutParams();

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ReadPassportActivity.this);
		// Picks a default for the driving licence setting only once, the first time the key is
		// missing; a stored choice is never overwritten.
		if (!sharedPref.contains("settings_documents_enable_drivers_licence")) {
			TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

			boolean enableDriversLicence;
			String simCountryCode = manager.getSimCountryIso();
			// A SIM country of "nl" enables it; any other non-empty SIM country disables it even
			// when the device language is Dutch, e.g. SIM "be" gives false; only with no SIM
			// country does the locale language decide.
			if (simCountryCode != null && "nl".equalsIgnoreCase(simCountryCode)) {
				enableDriversLicence = true;
			} else if (simCountryCode != null && !simCountryCode.isEmpty()) {
				enableDriversLicence = false;
			} else {
				String language = Locale.getDefault().getLanguage();
				enableDriversLicence = "nl".equalsIgnoreCase(language);
			}
			sharedPref.edit().putBoolean("settings_documents_enable_drivers_licence", enableDriversLicence)
					.apply();
		}

		// After recreation the fragment manager has already restored the fragments, so they are
		// not added again; only their listener, which is not kept across recreation, has to be set
		// again.
		if (savedInstanceState != null) {
			currentStep = savedInstanceState.getInt(
					INSTANCE_STATE_CURRENT_STEP, 0);

			for (Class<?> step : STEPS) {

				Fragment frag = getSupportFragmentManager()
						.findFragmentByTag(step.getCanonicalName());
				if (frag instanceof WizardPage) {
					WizardPage bf = (WizardPage) frag;
					bf.setListener(this);
				}
			}

			// Rebuilds currentStep, currentPage and the progress value from the restored
			// container, since onResume has not registered the listener yet.
			onBackStackChanged();
		} else {
			// First launch: the welcome page is added as the base fragment, with no back-stack
			// entry.
			gotoStep(0, true, null);
		}

		OCREngine.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the removal in onPause, so back-stack changes that happen while paused do
		// not reach onBackStackChanged.
		getSupportFragmentManager().addOnBackStackChangedListener(this);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ReadPassportActivity.this);
		boolean debugModeOn = settings.getBoolean(
				"settings_debug_enable_debug_mode", false);

		if (debugModeOn) {
			reportBug.setVisibility(View.VISIBLE);
		} else {
			reportBug.setVisibility(View.GONE);
		}

        // Runs work saved by runWithPermission once the activity is back in the foreground after
        // the permission dialog; clearing it stops it from running again on a later resume.
        if (permissionRunnable != null) {
			permissionRunnable.run();
			permissionRunnable = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		getSupportFragmentManager().removeOnBackStackChangedListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so the step can be restored in onCreate; onBackStackChanged then corrects it from
		// the container's actual fragment.
		outState.putInt(INSTANCE_STATE_CURRENT_STEP, currentStep);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The debug log only lives as long as this activity; it is removed even if no mail was
		// sent.
		deleteLogFile();

		unbinder.unbind();
	}

	@Override
	public void onBackPressed() {
		// The same debounce as nextStep, so a back press within 500 ms of any other navigation is
		// ignored.
		if (!isNavigationBlocked()) {
			try {
				int backStep = -1;
				if (currentPage != null) {
					// A page that handles the back press itself stops any back-stack change.
					if (currentPage.backPressed()) {
						return;
					}
					// Page's target: Integer.MIN_VALUE means default back handling, a positive n
					// pops down to and including entry n-1, and a negative n counts back from the
					// top. With no current page the default of -1 pops just the latest entry.
					backStep = currentPage.goBackToPage();
				}

				FragmentManager fragmentManager = getSupportFragmentManager();
				if (Integer.MIN_VALUE == backStep) {
					super.onBackPressed();
				} else if (backStep > 0 && backStep - 1 < fragmentManager.getBackStackEntryCount()) {
					// Example: backStep 2 with 4 entries pops entries 1 to 3 inclusive, leaving
					// one entry; a backStep of 0, or one past the entry count, does nothing.
					int entry = fragmentManager.getBackStackEntryAt(
							backStep - 1).getId();
					fragmentManager.popBackStack(entry,
							FragmentManager.POP_BACK_STACK_INCLUSIVE);
				} else if (backStep < 0) {
					// Example: backStep -1 with 4 entries gives index 3, so only the last entry is
					// popped; -5 gives -1 and nothing happens.
					int index = fragmentManager.getBackStackEntryCount() + backStep;
					if (index >= 0 && index < fragmentManager.getBackStackEntryCount()) {
						int entry = fragmentManager.getBackStackEntryAt(
								fragmentManager.getBackStackEntryCount() + backStep).getId();
						fragmentManager.popBackStack(entry,
								FragmentManager.POP_BACK_STACK_INCLUSIVE);
					}
				}
			} catch (IllegalStateException e) {
				// Back-stack pops can throw IllegalStateException once state has been saved; here
				// the press is just logged and dropped.
				Log.e(TAG, "onBackPressed: " + e.getMessage());
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		System.out.println("Config changed!");
	}

    /**
     * Toggle fullscreen mode
     *
     * @param fullscreen
     *            toggle fullscreen?
     */
    public void setFullscreen(boolean fullscreen) {
        // Fullscreen makes the container fill its parent and hides the top bar; leaving it
        // restores the params saved in onCreate.
        if (fullscreen) {
            RelativeLayout.LayoutParams fullscreen_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            fragmentContainer.setLayoutParams(fullscreen_params);
            topBar.setVisibility(View.GONE);
        } else {
            fragmentContainer.setLayoutParams(noFullscreenParams);
            topBar.setVisibility(View.VISIBLE);
        }
    }
	@OnClick(R.id.reportBugButton)
	public void reportBug() {
		try {
			StringBuilder logLines = new StringBuilder();

			// Add system information
			logLines.append("Versions ").append(BuildConfig.APPLICATION_ID).append(":\r\n");
			logLines.append("App: ").append(BuildConfig.VERSION_NAME).append(" (")
					.append(BuildConfig.VERSION_CODE).append(")\r\n");
			logLines.append("OCR: ").append(OCREngine.getVersionName()).append(" (")
					.append(OCREngine.getVersionCode()).append(")\r\n");
			logLines.append("NFC: ").append(MRTDManager.getVersionName()).append(" (")
					.append(MRTDManager.getVersionCode()).append(")\r\n");
			logLines.append("\r\n").append("\r\n");
			logLines.append("Output from Logcat:\r\n");
			// The -d option makes logcat dump its current buffer and exit, so the read in
			// executeProcess reaches end of stream.
			executeProcess(new String[] {"logcat", "-d"}, logLines);
			logLines.append("\r\n").append("\r\n");
			logLines.append("Output from getprop:\r\n");
			executeProcess(new String[] {"getprop"}, logLines);
			logLines.append("\r\n");
			// Must come before getUriForFile, since this call sets logFile.
			writeLogFile(logLines.toString());

			String mailLines = "";
			mailLines += "Please provide additional information if possible\r\n";
			mailLines += "\r\n";
			mailLines += "What did you expect to happen:\r\n";
			mailLines += "What actually happened:\r\n";
			mailLines += "Steps to reproduce\r\n";
			mailLines += "1. \r\n";
			mailLines += "2. \r\n";
			mailLines += "3. \r\n";

			// The authority must match a FileProvider declared for this application id, so the
			// mail app can read the private file.
			Uri logFileURI = FileProvider.getUriForFile(this, BuildConfig.APPLICATION_ID + ".fileprovider", logFile);

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@showcase.example"});
			intent.putExtra(Intent.EXTRA_SUBJECT, "Debug log");
			intent.putExtra(Intent.EXTRA_TEXT, mailLines);
			intent.putExtra(Intent.EXTRA_STREAM, logFileURI);

			// When no app can handle the chooser, a short toast is shown; any earlier failure,
			// such as a process or file error, falls through to the outer catch and its different
			// message.
			try {
				startActivity(Intent.createChooser(intent, getString(R.string.send_debug_log_title)));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(ReadPassportActivity.this, getString(R.string.send_debug_log_no_email_clients), Toast.LENGTH_SHORT).show();
				Log.e(TAG, "reportBug: " + ex.getMessage());
			}
		} catch (Exception e) {
			Toast.makeText(ReadPassportActivity.this, getString(R.string.send_debug_log_send_error), Toast.LENGTH_SHORT).show();
			Log.e(TAG, "reportBug: " + e.getMessage());
		}
	}

	private void executeProcess(@NonNull String[] command, @NonNull StringBuilder logLines) throws IOException {
		// Only standard output is read; error output is not collected.
		Process process = Runtime.getRuntime().exec(command);

		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

		try {
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				logLines.append(line);
				logLines.append("\r\n");
			}
		} finally {
			// Closing the reader and destroying the process happen even if reading fails, so a
			// failed read does not leave the child process running.
			bufferedReader.close();
			process.destroy();
		}
	}

	private void writeLogFile(@NonNull String log) throws IOException {
		// Stored under the app's private files directory; the directory is created on first use.
		File logPath = new File(getFilesDir(), "logs");
		if (!logPath.exists()) {
            logPath.mkdirs();
			Log.w(TAG, "Created dir " + logPath.getAbsolutePath());
		}
		// Fixed name, so each report overwrites the previous log.
		logFile = new File(logPath, "debuglog.txt");
		FileWriter writer = null;
		try {
			writer = new FileWriter(logFile);
			writer.write(log);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}

	private void deleteLogFile() {
		if (logFile != null) {
			try {
				if (logFile.exists()) {
					logFile.delete();
				}
			} catch (Exception ex) {
				Log.e(TAG, "deleteLogFile: " + ex.getMessage());
			}
		}
	}

	public void runWithCameraPermission(Runnable runnable) {
		// Camera requests use REQUEST_CODE_CAMERA, which is the only code
		// onRequestPermissionsResult handles.
		runWithPermission(Manifest.permission.CAMERA, runnable, R.string.permission_camera_rationale, REQUEST_CODE_CAMERA);
	}

	private void runWithPermission(String permission, Runnable runnable, int rationale, int requestCode) {
		final int permissionStatus = ContextCompat.checkSelfPermission(this, permission);

		// When already granted, the work runs right away on the calling thread and nothing is
		// stored.
		if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
			runnable.run();
		} else if (PackageManager.PERMISSION_DENIED == permissionStatus) {
			// When a rationale should be shown, the request is sent only after the user dismisses
			// the explanation dialog.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

				alertDialogBuilder.setMessage(rationale);
				alertDialogBuilder.setNeutralButton(R.string.btn_ok, null);

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Stored before requesting, so onResume can run it if the user grants the
						// permission.
						permissionRunnable = runnable;
						ActivityCompat.requestPermissions(ReadPassportActivity.this,
								new String[]{permission}, requestCode);
					}
				});
				alertDialog.show();
			} else {
				permissionRunnable = runnable;
				ActivityCompat.requestPermissions(this,
						new String[]{permission},
						requestCode);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Other request codes are ignored here, so only camera requests clear the stored work or
		// show an error.
		if (REQUEST_CODE_CAMERA == requestCode) {
			// Check grant results length first, it is 0 if interaction was cancelled.
			if (grantResults.length == 0
					|| grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				// Dropped so that the next onResume does not run camera work without the
				// permission.
				permissionRunnable = null;

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setMessage(R.string.no_permission_camera_error);
				alertDialogBuilder.setNeutralButton(R.string.btn_ok, null);
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		}
	}

	private void gotoStep(int step, Bundle arguments) {
		gotoStep(step, false, arguments);
	}

	/**
	 * isStart adds the page without animation or a back-stack entry, so it stays as the base page;
	 * later pages replace it and are pushed so back can undo them.
	 */
	private void gotoStep(int step, boolean isStart, Bundle arguments) {
		Fragment fragment = getFragmentForStep(step, arguments);

		// When the step is out of range or the class could not be built, or the activity is going
		// away, nothing changes, including currentStep and the tracker.
		if (null != fragment && !isDestroyed() && !isFinishing()) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			if (isStart) {
				fragmentTransaction.add(R.id.fragmentContainer, fragment, STEPS[step].getCanonicalName());
			} else {
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
						R.anim.slide_out_left, R.anim.slide_in_left,
						R.anim.slide_out_right);
				fragmentTransaction.addToBackStack(null);
				// The tag is the class's canonical name, which onCreate uses to find the fragment
				// again after recreation.
				fragmentTransaction.replace(R.id.fragmentContainer, fragment, STEPS[step].getCanonicalName());
			}
			if (fragment instanceof WizardPage) {
				currentPage = (WizardPage) fragment;
			} else {
				currentPage = null;
			}
			// Allows commits after the state has been saved, so navigation that fires late still
			// goes through rather than throwing.
			fragmentTransaction.commitAllowingStateLoss();

			currentStep = step;

			mTracker.setScreenName(STEP_NAMES[step]);
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	/**
	 * Builds a new page through the class's public no-argument constructor; returns null when the
	 * step is out of range, the class is not both a Fragment and a WizardPage, or construction
	 * throws.
	 */
	private Fragment getFragmentForStep(int step, Bundle arguments) {
		Fragment fragment = null;

		if (step >= 0 && step < STEPS.length) {
			try {
				Object stepObject = STEPS[step].getConstructor().newInstance();
				if (stepObject instanceof WizardPage &&
						stepObject instanceof Fragment) {
					fragment = (Fragment) stepObject;
					((WizardPage) stepObject).setListener(this);

					if (null != arguments) {
						fragment.setArguments(arguments);
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "getFragmentForStep: " + e.getMessage());
			}
		}

		return fragment;
	}

	/**
	 * Returns a new, unattached page for currentStep with no arguments, not the fragment shown in
	 * the container.
	 */
	public Fragment getCurrentFragment() {
		return getFragmentForStep(currentStep, null);
	}

	/**
	 * Returns false and starts a 500 ms block on the first call; any further call before the
	 * handler clears the flag returns true.
	 */
	private boolean isNavigationBlocked() {
		if (!isNavigationBlocked) {
			isNavigationBlocked = true;
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					isNavigationBlocked = false;
				}
			}, 500);
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void nextStep(WizardPage wizardPage) {
		nextStep(wizardPage, null);
	}

	@Override
	public void nextStep(WizardPage wizardPage, Bundle arguments) {
			if (!isNavigationBlocked()) {
			// Asks HelpFragment whether the help page is needed; this decides whether it is
			// skipped.
			boolean isNFCHelpRequired = HelpFragment.isHelpRequired(ReadPassportActivity.this, HelpFragment.HelpTopic.NFC);

			if (wizardPage instanceof SelectACFragment) {
				SelectACFragment sbf = (SelectACFragment) wizardPage;
				// Example from step 1: with a selected key, +2 reaches the help page at index 3
				// and +3 reaches index 4 when help is not needed; without one, +1 goes to the
				// capture page at index 2.
				if (sbf.didSelectAC()) {
					/*
					 * A selected access key needs no capture step; the help
					 * page is skipped as well when it is not required.
					 */
					if (isNFCHelpRequired) {
						gotoStep(currentStep + 2, arguments);
					} else {
						gotoStep(currentStep + 3, arguments);
					}
				} else {
					gotoStep(currentStep + 1, arguments);
				}

				// Enable remote logging
				LoggerConfiguration.getInstance().setEnabled(true);
				// Remote logging is switched on whenever the user leaves the selection page,
				// whichever branch was taken.
				RemoteLogger remoteLogger = RemoteLogger.create(this);
				remoteLogger.logOCRVersion(OCREngine.getVersionName());
			} else if (wizardPage instanceof CaptureACInfoFragment) {
				/*
				 * Skip the help page when it is not required.
				 */
				if (isNFCHelpRequired) {
					// From step 2, +1 lands on the help page at index 3 and +2 skips straight to
					// index 4.
					gotoStep(currentStep + 1, arguments);
				} else {
					gotoStep(currentStep + 2, arguments);
				}
			} else {
				gotoStep(currentStep + 1, arguments);
			}
		}
	}

	@Override
	public void onBackStackChanged() {
		// The container's fragment is the one left visible after the push or pop, so currentStep
		// always follows the back stack and not the last gotoStep call.
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		if (currentFragment != null) {
			for (int i = 0; i < STEPS.length; i++) {
				Class<?> step = STEPS[i];
				if (currentFragment.getClass().equals(step)) {
					currentStep = i;
					// Default progress value is the step index plus one; a WizardPage replaces it
					// with its own page number.
					int page = currentStep + 1;

					if (currentFragment instanceof WizardPage) {
						currentPage = (WizardPage) currentFragment;
						page = currentPage.getPageNumber();
					} else {
						currentPage = null;
					}

					// Updates the progress indicator with animation; a fragment whose class is not
					// in STEPS leaves it and currentStep unchanged.
					progressView.setValue(page, true);
				}
			}
		}
	}
}
