/*
 * Shows a read identity document's summary (holder fields, verification verdict and face photo)
 * and lets the user share it or open the photo. updateViews fills labels for passports or driving
 * licences, hides rows that do not apply, and turns the NFC verification status into a coloured
 * verdict line. The face bitmap is written to an internal file exposed through a FileProvider URI.
 * That URI is kept in imageFileUri, reused across saved state, attached to the share intent and
 * deleted in onDestroyView. A one-time flag stops the warning dialog for some Dutch passports from
 * being shown again after the view is recreated.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.galtatia.mrtd.model.CategoryInfo;
import nl.galtatia.mrtd.model.DocumentContent;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.EDLDocumentContent;
import nl.galtatia.mrtd.model.FaceImage;
import nl.galtatia.mrtd.model.ICAODocumentContent;
import nl.galtatia.mrtd.model.NFCSession;
import nl.galtatia.mrtd.model.VerificationStatus;
import nl.galtatia.mrtd.util.Completable;
import nl.galtatia.nfciddocshowcase.ImageViewActivity;
import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.analytics.AnalyticsTracker;
import nl.galtatia.nfciddocshowcase.analytics.DateParser;

/**
 * Abstract class for a fragment containing the summary information of a document.
 */
public abstract class BaseViewDocumentOverviewFragment extends BaseDocumentFragment {
    /**
     * Tag for all log output from this fragment and its subclasses.
     */
    private static final String LOG_TAG = BaseViewDocumentOverviewFragment.class.getCanonicalName();

    @BindView(R.id.iv_summary_photo)
    ImageView ivSummaryPhoto;

    @BindView(R.id.lbl_summary_nationality)
    TextView lblSummaryNationality;
    @BindView(R.id.lbl_summary_place_of_birth)
    TextView lblSummaryPlaceOfBirth;
    @BindView(R.id.lbl_summary_categories)
    TextView lblSummaryCategories;
    @BindView(R.id.lbl_summary_country_of_birth)
    TextView lblSummaryCountryOfBirth;
    @BindView(R.id.lbl_summary_name_of_holder)
    TextView lblSummaryNameOfHolder;
    @BindView(R.id.lbl_summary_gender)
    TextView lblSummaryGender;
    @BindView(R.id.lbl_summary_date_of_birth)
    TextView lblSummaryDateOfBirth;
    @BindView(R.id.lbl_summary_date_of_birth_text)
    TextView lblSummaryDateOfBirthText;
    @BindView(R.id.lbl_summary_expiration_date_text)
    TextView lblSummaryExpirationDateText;
    @BindView(R.id.lbl_summary_expiration_date)
    TextView lblSummaryExpirationDate;
    @BindView(R.id.lbl_summary_personal_number)
    TextView lblSummaryPersonalNumber;
    @BindView(R.id.lbl_verification_status)
    TextView tvVerification;
    @BindView(R.id.pb_summary_photo_spinner)
    ProgressBar pbSummaryPhotoSpinner;
    @BindView(R.id.tr_summary_nationality)
    TableRow trSummaryNationality;
    @BindView(R.id.tr_summary_date_of_birth)
    TableRow trSummaryDateOfBirth;
    @BindView(R.id.tr_summary_categories)
    TableRow trSummaryCategories;
    @BindView(R.id.tr_summary_country_of_birth)
    TableRow trSummaryCountryOfBirth;
    @BindView(R.id.tr_summary_expiration_date)
    TableRow trSummaryExpirationDate;
    @BindView(R.id.tr_summary_place_of_birth)
    TableRow trSummaryPlaceOfBirth;
    @BindView(R.id.tr_summary_personal_number)
    TableRow trSummaryPersonalNumber;
    @BindView(R.id.tr_summary_gender)
    TableRow trSummaryGender;
    @BindView(R.id.bt_share)
    Button shareButton;

    /**
     * Content URI of the face image written by createImageFileUri. It stays null until a bitmap
     * has been saved. A non-null value makes the share button visible, lets photoClicked open the
     * image and adds the image as a share attachment.
     */
    private Uri imageFileUri = null;
    /**
     * Set to true once shouldShowFaultyDocumentDialog has decided to show the dialog. It is saved
     * and restored with the instance state so the dialog appears only once per fragment state.
     */
    private boolean faultyDocumentMessageShown = false;

    @Override
    protected void updateViews() {
        // Nothing can be shown without a session and its document content, so the views keep
        // whatever they held before.
        if (readIDSession == null) {
            return;
        }
        DocumentContent dc = readIDSession.getDocumentContent();
        if (dc == null) {
            return;
        }
        // Set items regarding type of document
        if (dc instanceof ICAODocumentContent) {
            // Passports have a nationality but no place or country of birth and no licence
            // categories, so those three rows are hidden.
            ICAODocumentContent icaoDoc = (ICAODocumentContent) dc;
            setTextOrHideRow(icaoDoc.getInterpretedNationality(), lblSummaryNationality, trSummaryNationality);
            trSummaryPlaceOfBirth.setVisibility(View.GONE);
            trSummaryCountryOfBirth.setVisibility(View.GONE);
            trSummaryCategories.setVisibility(View.GONE);
        } else if (dc instanceof EDLDocumentContent) {
            EDLDocumentContent edlDoc = (EDLDocumentContent) dc;
            // For driving licences the date row labels are replaced with licence-specific texts.
            // The date values themselves are filled further down for both document types.
            String dateText = getResources().getString(R.string.lbl_date_of_birth);
            setTextOrHideRow(dateText, lblSummaryDateOfBirthText, trSummaryDateOfBirth);
            String exDate = getResources().getString(R.string.lbl_date_of_expiry);
            setTextOrHideRow(exDate, lblSummaryExpirationDateText, trSummaryExpirationDate);
            setTextOrHideRow(edlDoc.getPlaceOfBirth(), lblSummaryPlaceOfBirth, trSummaryPlaceOfBirth);
            setTextOrHideRow(edlDoc.getCountryOfBirth(), lblSummaryCountryOfBirth, trSummaryCountryOfBirth);
            setTextOrHideRow(buildDrivingCategories(edlDoc), lblSummaryCategories, trSummaryCategories);
            // Licences carry no nationality here, so the nationality row is hidden.
            trSummaryNationality.setVisibility(View.GONE);
        }

        // Set values regarding document content
        setTextOrHideRow(dc.getNameOfHolder(), lblSummaryNameOfHolder, null);
        // The name is passed with a null row, so this call is given no row to hide for the
        // holder's name.
        setTextOrHideRow(getGender(dc), lblSummaryGender, trSummaryGender);
        setTextOrHideRow(dc.getInterpretedDateOfBirth(), lblSummaryDateOfBirth, trSummaryDateOfBirth);
        setTextOrHideRow(dc.getInterpretedDateOfExpiry(), lblSummaryExpirationDate, trSummaryExpirationDate);
        setTextOrHideRow(dc.getPersonalNumber(), lblSummaryPersonalNumber, trSummaryPersonalNumber);
        // Write verdict
        tvVerification.setText(R.string.pres_verification_not_checked);
        tvVerification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_yellow, 0, 0, 0);

        NFCSession nfcSession = readIDSession.getNFCSession();
        if (nfcSession != null) {
            VerificationStatus verdict = nfcSession.getVerificationStatus();
            // AA and EAC+CA are only judged when CS, DS and HT succeeded
            if (verdict != null && verdict.isCSSucceeded() && verdict.isDSSucceeded() && verdict.isHTSucceeded()) {
                VerificationStatus.Verdict aaVerdict = verdict.getAA();
                VerificationStatus.Verdict eacCaVerdict = verdict.getEACCA();
                boolean allowed;
                // Example: AA NOT_PRESENT with EAC+CA PRESENT_SUCCEEDED matches here, because one
                // succeeded check is enough for the green "succeeded" verdict.
                if (aaVerdict == VerificationStatus.Verdict.PRESENT_SUCCEEDED || eacCaVerdict == VerificationStatus.Verdict.PRESENT_SUCCEEDED) {
                    allowed = true;
                    // Possibility 1. AA and/or EAC+CA present and succeeded
                    tvVerification.setText(R.string.pres_verification_succeeded);
                    tvVerification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_green, 0, 0, 0);
                } else if (aaVerdict == VerificationStatus.Verdict.NOT_PRESENT && eacCaVerdict == VerificationStatus.Verdict.NOT_PRESENT) {
                    allowed = true;
                    // Possibility 2. AA and EAC+CA absent
                    tvVerification.setText(R.string.pres_verification_no_chip_authentication);
                    tvVerification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_green, 0, 0, 0);
                } else if (aaVerdict == VerificationStatus.Verdict.NOT_PRESENT && eacCaVerdict == VerificationStatus.Verdict.PRESENT_NOT_CHECKED
                        || aaVerdict == VerificationStatus.Verdict.PRESENT_NOT_CHECKED && eacCaVerdict == VerificationStatus.Verdict.NOT_PRESENT) {
                    allowed = true;
                    // Possibility 3. AA (not present) + EAC (present not checked) or vice versa
                    tvVerification.setText(R.string.pres_verification_not_authenticated);
                    tvVerification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_green, 0, 0, 0);
                } else if (aaVerdict == VerificationStatus.Verdict.PRESENT_NOT_CHECKED && eacCaVerdict == VerificationStatus.Verdict.PRESENT_NOT_CHECKED) {
                    allowed = true;
                    // Possibility 4. AA and EAC+CA present but not checked
                    tvVerification.setText(R.string.pres_verification_not_authenticated);
                    tvVerification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_green, 0, 0, 0);
                } else if (isEacCaFailureAllowed()
                        && (eacCaVerdict == VerificationStatus.Verdict.PRESENT_FAILED || eacCaVerdict == VerificationStatus.Verdict.UNKNOWN)
                        && aaVerdict != VerificationStatus.Verdict.PRESENT_FAILED) {
                    allowed = true;
                    // Possibility 5: AA not failed and EAC+CA present but failed/unknown,
                    // when such an EAC+CA result is accepted
                    tvVerification.setText(R.string.pres_verification_not_authenticated);
                    tvVerification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_green, 0, 0, 0);
                } else {
                    // Possibility 6. Other cases keep the not checked verdict
                    allowed = false;
                }
                // This runs for every CS/DS/HT-passed document, whatever the AA or EAC+CA outcome.
                // The helper applies its own conditions and one-time flag.
                if (shouldShowFaultyDocumentDialog(dc, verdict)) {
                    showFaultyDocumentDialog();
                }

                // An allowed verdict is replaced when the document is known to be expired
                if (allowed && isDocumentExpired()) {
                    tvVerification.setText(R.string.pres_verification_passport_expired);
                    tvVerification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_yellow, 0, 0, 0);
                }
            }
        }
        // Set photo
        List<FaceImage> faceImages = dc.getFaceImages();
        // A URI restored from saved state is shown directly, so the face image is not decoded and
        // saved again.
        if (imageFileUri != null) {
            ivSummaryPhoto.setImageURI(imageFileUri);
            pbSummaryPhotoSpinner.setVisibility(View.GONE);
            updateShareButtonVisibility();
        } else if (faceImages == null || faceImages.isEmpty()) {
            // With no face image, a placeholder drawable is shown and the spinner is hidden.
            ivSummaryPhoto.setImageResource(R.drawable.passport_photo);
            pbSummaryPhotoSpinner.setVisibility(View.GONE);
            updateShareButtonVisibility();
        } else {
            // The document number is read before the lambdas because createImageFileUri uses it as
            // the file name base.
            final String documentNumber = dc.getDocumentNumber();
            // Only the first face image is shown, even when the document holds more.
            Completable<Bitmap> imageCompletable = faceImages.get(0).getImage(Bitmap.class);
            if (imageCompletable != null) {
                imageCompletable.a(bitmap -> {
                       // The bound views are checked for null before use, because this lambda can
                       // run at a point where they are no longer bound.
                       if (ivSummaryPhoto != null && pbSummaryPhotoSpinner != null) {
                           ivSummaryPhoto.setImageBitmap(bitmap);
                           pbSummaryPhotoSpinner.setVisibility(View.GONE);
                           // Saving the bitmap sets imageFileUri. That enables the share button
                           // and photo clicks, and a failed save leaves it null.
                           imageFileUri = createImageFileUri(documentNumber, bitmap);
                           updateShareButtonVisibility();
                       }
                    }, e -> {
                        // The second lambda shows the placeholder instead of a photo and hides the
                        // spinner, with the same null checks on the views.
                        if (ivSummaryPhoto != null && pbSummaryPhotoSpinner != null) {
                            ivSummaryPhoto.setImageResource(R.drawable.passport_photo);
                            pbSummaryPhotoSpinner.setVisibility(View.GONE);
                            updateShareButtonVisibility();
                        }
                    });
            } else {
                ivSummaryPhoto.setImageResource(R.drawable.passport_photo);
                pbSummaryPhotoSpinner.setVisibility(View.GONE);
                updateShareButtonVisibility();
            }
        }
        // Updates the share button again on every path, including while the photo is still
        // loading, so its visibility follows the sharing preference straight away.
        updateShareButtonVisibility();
    }

    private boolean isDocumentExpired() {
        // The raw date of expiry goes through DateParser. A null result counts as not expired, so
        // an unreadable date never replaces the verdict.
        Date expiryDate = DateParser.parseDate(readIDSession.getDocumentContent().getDateOfExpiry());
        return expiryDate != null && expiryDate.before(new Date());
    }

    private void showFaultyDocumentDialog() {
        // A fragment without a context cannot build a dialog. The caller has already set the
        // one-time flag by then, so the dialog is skipped for good.
        Context context = getContext();
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title_faulty_nld_document);
        builder.setMessage(R.string.dialog_message_faulty_nld_document);
        builder.setPositiveButton(R.string.btn_ok, null);
        // The dialog cannot be dismissed by back or outside taps, so the user has to press OK.
        builder.setCancelable(false);
        AlertDialog dialog = builder.show();
        // The message view can only be looked up after show() has created the dialog's views.
        // LinkMovementMethod makes links in the message clickable.
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The button is visible when the user has chosen to include personal data, or when a face
     * image file exists to attach. Otherwise it is hidden.
     */
    private void updateShareButtonVisibility() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // This preference key is also read in createShareIntent2, where it decides whether the
        // share body holds personal data.
        boolean included = preferences.getBoolean("settings_sharing_include_personal_data", false);
        if (shareButton != null) {
            if (included || imageFileUri != null) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_document_overview, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState. Restoring the URI
            // lets updateViews skip writing the image again.
            imageFileUri = savedInstanceState.getParcelable("state_image_file_url");
            faultyDocumentMessageShown = savedInstanceState.getBoolean("state_faulty_nld_document_message_was_shown");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared image is removed through the FileProvider's content resolver and the field is
        // cleared. The personal photo therefore does not stay in internal storage after the view
        // is gone.
        if (imageFileUri != null) {
            Context context = getContext();
            if (context != null) {
                context.getContentResolver().delete(imageFileUri, null, null);
            }
            imageFileUri = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("state_image_file_url", imageFileUri);
        outState.putBoolean("state_faulty_nld_document_message_was_shown", faultyDocumentMessageShown);
    }

    @OnClick(R.id.iv_summary_photo)
    public void photoClicked() {
        // Clicking does nothing until a face image file has been written or restored.
        if (imageFileUri != null) {
            Intent intent = createViewImageIntent(imageFileUri);
            if (intent == null) {
                Log.w(LOG_TAG, "DEBUG: could not create view image intent");
            } else {
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.bt_share)
    public void shareClicked() {
        // The share event is logged before checking whether an intent could be built, so it is
        // also counted when nothing is started.
        AnalyticsTracker.logEvent(getContext(), "share", null);
        Activity activity = getActivity();
        Intent shareIntent  = createShareIntent2();
        if (activity != null && shareIntent != null) {
            activity.startActivity(shareIntent);
        }
    }

    /**
     * Returns null, and logs the reason, when the context, document number or bitmap is missing,
     * or when writing fails. In all those cases the share button depends only on the preference.
     */
    private Uri createImageFileUri(String documentNumber, Bitmap photo) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        if (documentNumber == null) {
            Log.w(LOG_TAG, "DEBUG: baseName is null in createImageFileUri");
            return null;
        }
        if (photo == null) {
            Log.w(LOG_TAG, "DEBUG: photo is null in createImageFileUri");
            return null;
        }
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The image type comes from a preference. Any value other than JPEG or PNG falls back
            // to JPEG. Example: document number "X1" with "image/png" gives the file
            // images/X1_face.png.
            String requestedMimeType = preferences.getString(
                    "settings_sharing_attachment_image_type", "image/jpeg");
            String fileName = documentNumber + "_face";
            if ("image/jpeg".equals(requestedMimeType)) {
                fileName += ".jpg";
            } else if ("image/png".equals(requestedMimeType)) {
                fileName += ".png";
            } else {
                Log.w(LOG_TAG, "DEBUG: could not determine requested image type " + requestedMimeType + ", defaulting to image/jpeg");
                requestedMimeType = "image/jpeg";
                fileName += ".jpg";
            }
            // The file goes into an "images" folder under the app's internal files directory. The
            // FileProvider must be configured to expose that folder.
            File selectedDir = new File(context.getFilesDir(), "images");
            if (!selectedDir.exists()) {
                selectedDir.mkdirs();
                Log.w(LOG_TAG, "Created dir " + selectedDir.getAbsolutePath());
            }
            File imageFile = new File(selectedDir, fileName);
            // The type is checked again because it picks the encoder. After the fallback above,
            // only the two known types can reach here.
            if ("image/jpeg".equals(requestedMimeType)) {
                saveAsJpeg(photo, imageFile);
            } else if ("image/png".equals(requestedMimeType)) {
                saveAsPng(photo, imageFile);
            } else {
                Log.w(LOG_TAG, "DEBUG: could not determine requested image type " + requestedMimeType);
                return null;
            }
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws. Such an exception is caught below and yields null.
            return FileProvider.getUriForFile(context, "nl.galtatia.nfciddocshowcase.fileprovider", imageFile);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void saveAsPng(Bitmap image, File imageFile) throws IOException {
        // An older file with the same name is deleted first. A failed delete is only logged, and
        // the stream below overwrites the file anyway.
        if (imageFile.exists() && !imageFile.delete()) {
            Log.e(LOG_TAG, "Failed to delete imageFile");
        }
        FileOutputStream fos = new FileOutputStream(imageFile);
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
    }

    private void saveAsJpeg(Bitmap image, File imageFile) throws IOException {
        if (imageFile.exists() && !imageFile.delete()) {
            Log.e(LOG_TAG, "Failed to delete imageFile");
        }
        FileOutputStream fos = new FileOutputStream(imageFile);
        // JPEG is written at quality 85, so a JPEG attachment is smaller than the PNG choice.
        image.compress(Bitmap.CompressFormat.JPEG, 85, fos);
        fos.close();
    }

    /**
     * Builds an ACTION_SEND text intent. The body holds either the formatted document fields or a
     * fixed no-personal-data message, and the face image is attached when one exists.
     */
    private Intent createShareIntent2() {
        if (readIDSession == null) {
            Log.w(LOG_TAG, "createShareIntent() readIDSession == null");
            return null;
        }
        DocumentContent documentContent = readIDSession.getDocumentContent();
        if (documentContent == null) {
            Log.w(LOG_TAG, "createShareIntent() documentContent == null");
            return null;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The recipient preference defaults to empty, and an empty value adds no EXTRA_EMAIL, so
        // the user picks the recipient in the chosen app.
        String toAddress = preferences.getString("settings_sharing_to_address", "");
        boolean includePersonalData = preferences.getBoolean("settings_sharing_include_personal_data", false);

        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(toAddress)) {
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{toAddress});
        }
        String subject = "ReadID";
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        String bodyText;
        // Every field goes through formatField, so missing values drop out entirely instead of
        // showing an empty label.
        if (includePersonalData) {
            bodyText = formatField(getString(R.string.lbl_summary_name_of_holder), documentContent.getNameOfHolder());
            bodyText += formatField(getString(R.string.lbl_primary_identifier), documentContent.getPrimaryIdentifier());
            bodyText += formatField(getString(R.string.lbl_secondary_identifier), documentContent.getSecondaryIdentifier());
            // Licence and passport fields use different labels and orders. Passports get the _mrtd
            // label variants and a gender line, licences get alternative name, place and country
            // of birth, categories and date of issue.
            boolean isDL = documentContent instanceof EDLDocumentContent;
            if (isDL) {
                bodyText += formatField(getString(R.string.lbl_name_of_holder_alt_2), ((EDLDocumentContent) documentContent).getNameOfHolderAlt2());
            }
            boolean isP = documentContent instanceof ICAODocumentContent;
            if (isP) {
                bodyText += formatField(getString(R.string.lbl_gender), getGender(documentContent));
            }
            if (isDL) {
                bodyText += formatField(getString(R.string.lbl_date_of_birth), documentContent.getInterpretedDateOfBirth());
                bodyText += formatField(getString(R.string.lbl_place_of_birth), ((EDLDocumentContent) documentContent).getPlaceOfBirth());
                bodyText += formatField(getString(R.string.lbl_country_of_birth), ((EDLDocumentContent) documentContent).getCountryOfBirth());
            }
            if (isP) {
                bodyText += formatField(getString(R.string.lbl_date_of_birth_mrtd), documentContent.getInterpretedDateOfBirth());
                bodyText += formatField(getString(R.string.lbl_nationality_mrtd), ((ICAODocumentContent) documentContent).getInterpretedNationality());
            }
            bodyText += formatField(getString(R.string.lbl_personal_number), documentContent.getPersonalNumber());
            if (isDL) {
                bodyText += formatField(getString(R.string.lbl_categories), buildDrivingCategories((EDLDocumentContent) documentContent));
            }
            if (isP) {
                // The document code label starts with a newline to leave a blank line before the
                // document block. If the code is empty, formatField drops the whole line, blank
                // line included.
                bodyText += formatField("\n" + getString(R.string.lbl_document_code), ((ICAODocumentContent) documentContent).getDocumentCode());
            } else {
                bodyText += "\n";
            }
            bodyText += formatField(getString(R.string.lbl_document_number), documentContent.getDocumentNumber());
            bodyText += formatField(getString(R.string.lbl_issuing_authority), documentContent.getIssuingAuthority());
            bodyText += formatField(getString(R.string.lbl_issuing_country_or_org), documentContent.getInterpretedIssuingCountry());
            if (isDL) {
                bodyText += formatField(getString(R.string.lbl_date_of_issue), ((EDLDocumentContent) documentContent).getInterpretedDateOfIssue());
            }
            if (isP) {
                bodyText += formatField(getString(R.string.lbl_date_of_expiry_mrtd), documentContent.getInterpretedDateOfExpiry());
            }
            if (isDL) {
                bodyText += formatField(getString(R.string.lbl_date_of_expiry), documentContent.getInterpretedDateOfExpiry());
            }
            // The verdict is copied from the text currently shown, so it matches whatever
            // updateViews last displayed.
            bodyText += formatField("\n" + getString(R.string.pres_verification), tvVerification.getText().toString());
            bodyText += "\n" + getString(R.string.msg_share_personal_data_warning);
        } else {
            bodyText = getString(R.string.msg_share_no_personal_data);
        }
        emailIntent.putExtra(Intent.EXTRA_TEXT, bodyText);
        emailIntent.setType("text/plain");
        if (imageFileUri != null) {
            emailIntent.putExtra(Intent.EXTRA_STREAM, imageFileUri);
        }
        return emailIntent;
    }

    private boolean shouldShowFaultyDocumentDialog(DocumentContent documentContent, VerificationStatus status) {
        // Once the dialog has been triggered for this fragment state, it is never offered again.
        if (faultyDocumentMessageShown) {
            return false;
        }
        // The dialog only applies to ICAO documents issued by "NLD" that passed CS, DS and HT
        // checks but failed AA.
        if (documentContent.getDocumentType() == DocumentType.ICAO_MRTD
                && "NLD".equals(documentContent.getIssuingCountry())
                && status.isCSSucceeded() && status.isDSSucceeded() && status.isHTSucceeded()
                && status.getAA() == VerificationStatus.Verdict.PRESENT_FAILED) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
                Date pp2015Issued = sdf.parse("31.03.2018");
                Date pp2018Issued = sdf.parse("01.07.2018");
                // The interpreted expiry must be in dd.MM.yyyy form. Otherwise a ParseException is
                // logged below and no dialog is shown.
                Date dateOfExpiry = sdf.parse(documentContent.getInterpretedDateOfExpiry());

                // The issue date is estimated by subtracting 5 or 10 years from the expiry date,
                // one for each possible validity period.
                Calendar expiryIssued5y = Calendar.getInstance();
                expiryIssued5y.setTime(dateOfExpiry);
                expiryIssued5y.set(Calendar.YEAR, expiryIssued5y.get(Calendar.YEAR) - 5);
                Calendar expiryIssued10y = Calendar.getInstance();
                expiryIssued10y.setTime(dateOfExpiry);
                expiryIssued10y.set(Calendar.YEAR, expiryIssued10y.get(Calendar.YEAR) - 10);

                // The dialog is triggered when either estimate lies strictly between 31.03.2018
                // and 01.07.2018. Example: expiry 15.05.2028 minus 10 years gives 15.05.2018,
                // which is in range. Expiry 15.05.2029 gives 15.05.2019, which is not.
                if (pp2015Issued.before(expiryIssued5y.getTime()) && pp2018Issued.after(expiryIssued5y.getTime())
                        || pp2015Issued.before(expiryIssued10y.getTime()) && pp2018Issued.after(expiryIssued10y.getTime())) {
                    // The flag is set here, before the dialog is shown, so it is also persisted if
                    // the dialog cannot be shown.
                    faultyDocumentMessageShown = true;
                    AnalyticsTracker.logEvent(getContext(), "faulty_nld_document", null);
                    return true;
                }
            } catch (ParseException e) {
                Log.w(LOG_TAG, "Could not parse date of expiry!");
            }
        }
        return false;
    }

    /**
     * Joins licence categories with "-", in CategoryComparator order. The list is copied before
     * sorting so the document's own list is not reordered. Empty or null categories give an empty
     * string.
     */
    private String buildDrivingCategories(EDLDocumentContent edlDoc) {
        StringBuilder builder = new StringBuilder();
        List<CategoryInfo> categories = edlDoc.getCategories();
        if (categories != null && !categories.isEmpty()) {
            List<CategoryInfo> sortedCategories = new ArrayList<>(categories);
            Collections.sort(sortedCategories, new CategoryComparator());
            for (CategoryInfo categoryInfo : sortedCategories) {
                // A category is skipped if it is null or has neither an issue nor an expiry date.
                // It is also skipped if a longer category name contains it: with "B" and "BE"
                // present only "BE" is kept, giving for example "BE-C".
                if (categoryInfo != null
                        && !(TextUtils.isEmpty(categoryInfo.getDateOfIssuance()) && TextUtils.isEmpty(categoryInfo.getDateOfExpiry()))
                        && !containsLongerCategory(sortedCategories, categoryInfo.getDrivingCategory())) {
                    if (builder.length() > 0) {
                        builder.append("-");
                    }
                    builder.append(categoryInfo.getDrivingCategory());
                }
            }
        }
        return builder.toString();
    }

    /**
     * Uses substring matching over all categories, including those without dates. So "A" is hidden
     * when "AM" exists, even if "AM" itself is not printed.
     */
    private boolean containsLongerCategory(List<CategoryInfo> categories, String category) {
        for (CategoryInfo categoryInfo : categories) {
            if (categoryInfo != null && categoryInfo.getDrivingCategory().length() > category.length()
                    && categoryInfo.getDrivingCategory().contains(category)) {
                return true;
            }
        }
        return false;
    }

    private String formatField(String name, String value) {
        // Formats one "name: value" line, or returns an empty string if either part is empty. A
        // name that already contains ":" gets only a space, so "Name" and "Name:" both give "Name:
        // value".
        return TextUtils.isEmpty(name) || TextUtils.isEmpty(value) ? "" : name + (name.contains(":") ? " " : ": ") + value + "\n";
    }

    /**
     * Builds an explicit intent for ImageViewActivity with the image URI as its data. Any
     * exception is logged and gives null, which photoClicked then reports instead of starting an
     * activity.
     */
    private Intent createViewImageIntent(Uri uri) {
        try {
            Intent intent = new Intent(getContext(), ImageViewActivity.class);
            intent.setData(uri);
            return intent;
        } catch (Exception e) {
            Log.w(LOG_TAG, "DEBUG: caught unexpected exception " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
}
