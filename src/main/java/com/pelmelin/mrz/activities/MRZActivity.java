/*
 * Runs the MRZ flow. On first creation it records a start event and picks the first page from the
 * MRZ configuration's shown and allowed document types. If exactly one type is shown, or none is
 * shown but some are allowed, that type is fixed at once and stored in ReadIDData. The page is
 * then either the instruction animation or MRZ input; otherwise the user picks a type on the
 * document type page. startNFCActivity hands off to NFC reading, and this activity finishes when
 * that activity returns, whatever its result.
 */
package com.pelmelin.mrz.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.pelmelin.core.ReadID;
import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.activities.BaseActivity;
import com.pelmelin.core.configuration.Configuration;
import com.pelmelin.core.configuration.DocumentType;
import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.events.MRZProcessStarted;
import com.pelmelin.core.utils.DocumentTypeUtils;
import com.pelmelin.core.utils.InstructionsUtils;
import com.pelmelin.core.utils.LogUtils;
import com.pelmelin.mrz.R;
import com.pelmelin.mrz.components.AnimationTopicProvider;
import com.pelmelin.mrz.fragments.MRZDocumentTypeFragment;
import com.pelmelin.mrz.fragments.MRZAnimationFragment;
import com.pelmelin.mrz.fragments.MRZInputFragment;

import java.util.List;

@Keep
public class MRZActivity extends BaseActivity {

    private static final String TAG = "MRZActivity";
    private static final int NFC_ACTIVITY_REQUEST_CODE = 1234;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Finishes whatever resultCode comes back, so the user does not return to the MRZ pages
        // after NFC reading.
        if (requestCode == NFC_ACTIVITY_REQUEST_CODE) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null savedInstanceState means the activity is being recreated, so the start event
        // is not tracked again and no first page is opened.
        if (savedInstanceState == null && ReadIDData.getMRZConfiguration() != null) {
            // Track the MRZ process started
            trackEvent(new MRZProcessStarted());

            // Get available document types
            List<DocumentType> shownDocumentTypes = ReadIDData.getMRZConfiguration().getShownDocumentTypeButtons();
            List<DocumentType> allowedDocumentTypes = ReadIDData.getMRZConfiguration().getAllowedDocumentTypes();

            // Prepare arguments
            Bundle bundle = new Bundle();
            bundle.putSerializable("argument_animation_topic", AnimationTopicProvider.getAnimationTopic());
            bundle.putSerializable("argument_custom_back_fragment", null);

            // If one document type is available, then skip document type page and go to MRZ or Animation pages
            if (shownDocumentTypes.size() == 1 || (shownDocumentTypes.size() == 0 && allowedDocumentTypes.size() > 0)) {
                InternalDocumentType internalDocumentType;

                if (shownDocumentTypes.size() == 1) {
                    internalDocumentType = DocumentTypeUtils.parse(shownDocumentTypes.get(0));
                } else {
                    internalDocumentType = DocumentTypeUtils.parse(allowedDocumentTypes.get(0));
                }

                ReadIDData.setInternalDocumentType(internalDocumentType);
                Configuration config = ReadIDData.getConfiguration();
                // With a null general configuration, instructions are skipped and MRZ input opens
                // directly.
                if (config != null && InstructionsUtils.shouldShowInstructions(this, config, AnimationTopicProvider.getAnimationTopic(), internalDocumentType)) {
                    // If instructions should be shown - show Animation page
                    goTo(MRZAnimationFragment.class, true, bundle, false);
                } else {
                    // Otherwise - show MRZ page
                    goTo(MRZInputFragment.class, true, bundle, false);
                }
            } else {
                // Otherwise - show document type page
                goTo(MRZDocumentTypeFragment.class, true, bundle, false);
            }
        }
    }

    /**
     * Starts NFC activity
     */
    public void startNFCActivity() {
        // Without a general configuration no intent is built and only an error is logged. The MRZ
        // and NFC configurations are passed on as they are, even if null.
        if (ReadIDData.getConfiguration() != null) {
            LogUtils.i(TAG, "Start NFC activity");

            Intent intent = ReadID.createIntent(this, ReadIDData.getConfiguration(), ReadIDData.getMRZConfiguration(), ReadIDData.getNFCConfiguration());
            startActivityForResult(intent, NFC_ACTIVITY_REQUEST_CODE);
            overridePendingTransition(R.anim.readid_slide_in_right, R.anim.readid_slide_out_left);
        } else {
            LogUtils.e(TAG, "Cannot start NFC activity, configuration is null!");
        }
    }
}
