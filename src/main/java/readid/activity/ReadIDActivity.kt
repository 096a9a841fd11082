/*
 * Hosts a document-reading flow. On creation it sets up the service locator, sets or clears the
 * screenshot-blocking window flag as the view model says, opens the view model's starting fragment
 * or finishes, and copies feature switches from intent extras into the shared ReadIDData. A
 * configuration change recreates the activity only when every visible fragment allows it. A
 * discovered NFC tag can raise at most one remove-document dialog at a time, which is dismissed on
 * destroy, and finishing tears the service locator down.
 */
package readid.activity

import android.content.Intent
import android.content.res.Configuration
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import android.widget.Button
import androidx.activity.viewModels
import com.pelmelin.core.ReadIDData
import com.pelmelin.core.ServiceLocator
import com.pelmelin.core.activities.BaseActivity
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.fragments.ConfigurableRotationFragment
import com.pelmelin.core.utils.LogUtils
import com.pelmelin.core.viewmodels.ReadIDViewModel
import androidx.appcompat.app.AlertDialog
import nl.galtatia.nfciddocshowcase.R

internal abstract class ReadIDActivity : BaseActivity() {
    private val viewModel by viewModels<ReadIDViewModel>()

    private var removeDocumentDialog: AlertDialog? = null

    override fun getUIResources(): UIResources = viewModel.getUIResources()

    override fun getLanguage(): String? = ReadIDData.flow?.language

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // all returns true for an empty list, so with no fragments the activity is recreated; a
        // single visible ConfigurableRotationFragment whose canRotateWithViewRecreation is false
        // prevents it.
        val shouldRecreate =
            supportFragmentManager.fragments.all {
                !it.isVisible || it !is ConfigurableRotationFragment || it.canRotateWithViewRecreation
            }
        // Recreation is skipped when the manufacturer string lowercases to exactly "nothing".
        if (shouldRecreate && Build.MANUFACTURER.lowercase() != "nothing") {
            recreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, and the second argument is true only on a fresh start, not
        // on restore from saved state.
        ServiceLocator.init(this, savedInstanceState == null)
        window?.run {
            if (!viewModel.allowScreenshots) {
                setFlags(FLAG_SECURE, FLAG_SECURE)
            } else {
                clearFlags(FLAG_SECURE)
            }
        }
        super.onCreate(savedInstanceState)
        viewModel.preloadDeviceNFCLocation()
        // Only on a fresh start, because on restore the fragment manager brings back its own
        // fragments; a null starting fragment ends the activity instead.
        if (savedInstanceState == null) {
            viewModel.startingFragment?.let { goTo(it, true, null) } ?: finish()
        }

        // Each switch is written only when its extra is present, so an absent extra leaves the
        // earlier ReadIDData value as it was.
        if (intent.hasExtra("use_vulkan")) {
            ReadIDData.useVulkan = intent.getBooleanExtra("use_vulkan", false)
        }

        if (intent.hasExtra("use_nfc_ux_redesign")) {
            ReadIDData.useNfcUXRedesign =
                intent.getBooleanExtra("use_nfc_ux_redesign", false)
        }

        if (intent.hasExtra("use_video_animations")) {
            ReadIDData.useVideoAnimations =
                intent.getBooleanExtra("use_video_animations", false)
        }

        if (intent.hasExtra("nfc_help_carousel_textual_improvements")) {
            ReadIDData.useNfcHelpCarouselTextualImprovements =
                intent.getBooleanExtra("nfc_help_carousel_textual_improvements", false)
        }

        if (intent.hasExtra("use_compose_animation")) {
            ReadIDData.useComposeAnimations =
                intent.getBooleanExtra("use_compose_animation", false)
        }

        if (intent.hasExtra("use_new_mrzocr_model")) {
            ReadIDData.useNewMRZOCRModel =
                intent.getBooleanExtra("use_new_mrzocr_model", false)
        }

        if (intent.hasExtra("mrz_confidence_score_threshold_ab_test")) {
            val value = intent.getIntExtra("mrz_confidence_score_threshold_ab_test", 0)
            // Buckets map to thresholds, e.g. 60 falls in 51..75 and gives 0.82f; a value outside
            // 0..100, such as 101 or -1, matches no branch and leaves the threshold unchanged.
            when (value) {
                in 0..25 -> {
                    ReadIDData.mrzConfidenceScoreThreshold = 0f
                }

                in 26..50 -> {
                    ReadIDData.mrzConfidenceScoreThreshold = 0.79f
                }

                in 51..75 -> {
                    ReadIDData.mrzConfidenceScoreThreshold = 0.82f
                }

                in 76..100 -> {
                    ReadIDData.mrzConfidenceScoreThreshold = 0.85f
                }
            }
        }
    }

    override fun shouldShowStatusBarInLandscapeMode(): Boolean =
        viewModel.shouldShowStatusBarInLandscapeMode()

    override fun finish(flag: Boolean) {
        super.finish(flag)
        // Service locator state set up in onCreate is released once the activity finishes.
        ServiceLocator.destroy()
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity, then the reference is dropped.
        if (removeDocumentDialog?.isShowing == true) {
            removeDocumentDialog?.dismiss()
        }
        super.onDestroy()
        removeDocumentDialog = null
    }

    override fun onNewIntent(intent: Intent) {
        LogUtils.i("ReadIDActivity", "On new intent")
        super.onNewIntent(intent)
        if (intent.action == NfcAdapter.ACTION_TAG_DISCOVERED) {
            if (viewModel.shouldShowRemoveDocumentDialog()) {
                // A new dialog is built only when none exists or the last one is no longer
                // showing, so repeated tag discoveries do not stack dialogs.
                if (removeDocumentDialog == null || !removeDocumentDialog!!.isShowing) {
                    val uiResources = viewModel.getUIResources()
                    // Dialog with the remove-document message and an OK button without a click listener
                    val builder = AlertDialog.Builder(this, R.style.readid_dialog_theme)
                    builder.setMessage(getText(R.string.readid_remove_document_message))
                    builder.setPositiveButton(getText(R.string.readid_ok), null)
                    val dialog = builder.create()
                    removeDocumentDialog = dialog
                    // Colouring happens in the show listener because the dialog's button views can
                    // be looked up only once it is shown; button1 is the positive OK button.
                    dialog.setOnShowListener {
                        uiResources.get(this, UIResources.ReadIDColor.DIALOG_BUTTON_TEXT_COLOR).let {
                            dialog.findViewById<Button>(android.R.id.button1)?.setTextColor(it)
                        }
                    }
                    dialog.show()
                }
            }
        }
    }
}
