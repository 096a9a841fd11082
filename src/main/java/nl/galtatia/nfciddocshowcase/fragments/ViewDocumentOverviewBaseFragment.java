/*
 * Shows a summary of a read identity document and lets the user share it. update() fills the
 * summary rows from the session's document content, shows the first face image, writes that image
 * to a file and sets the verification label from the NFC verification status. The written file's
 * content URI, imageFileUri, is shared state: update reuses it, the share button shows when it is
 * set, a photo tap opens it, the share intent attaches it, and onDestroyView deletes the file.
 * onCreate must run before shareClicked, because it sets the analytics tracker.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import nl.galtatia.mrtd.model.CategoryInfo;
import nl.galtatia.mrtd.model.DocumentContent;
import nl.galtatia.mrtd.model.EDLDocumentContent;
import nl.galtatia.mrtd.model.FaceImage;
import nl.galtatia.mrtd.model.ICAODocumentContent;
import nl.galtatia.mrtd.model.NFCSession;
import nl.galtatia.mrtd.model.VerificationStatus;
import nl.galtatia.mrtd.util.ErrorHandler;
import nl.galtatia.mrtd.util.SuccessHandler;
import nl.galtatia.nfciddocshowcase.ImageViewActivity;
import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.ShowcaseApplication;
import nl.galtatia.utils.date.DateUtils;

public abstract class ViewDocumentOverviewBaseFragment extends ViewDocumentBaseFragment {

    /**
     * Bundle key for imageFileUri, so that a recreated view can show the photo from the file
     * already written instead of decoding the face image again.
     */
    private static final String STATE_IMAGE_FILE_URL = "image_file_url";

    private static final String TAG = ViewDocumentOverviewBaseFragment.class.getCanonicalName();

    /**
     * Set in onCreate from the application's default tracker and used by shareClicked to record
     * each share.
     */
    private Tracker tracker = null;
    @BindView(R.id.iv_summary_photo)
    ImageView ivSummaryPhoto;
    @BindView(R.id.pb_summary_photo)
    ProgressBar pbSummaryPhotoSpinner;
    @BindView(R.id.lbl_summary_name_of_holder)
    TextView lblSummaryNameOfHolder;
    @BindView(R.id.lbl_summary_gender)
    TextView lblSummaryGender;
    @BindView(R.id.lbl_summary_date_of_birth)
    TextView lblSummaryDateOfBirth;
    @BindView(R.id.tr_summary_date_of_birth)
    TableRow trSummaryDateOfBirth;
    @BindView(R.id.lbl_summary_date_of_expiry)
    TextView lblSummaryExpirationDate;
    @BindView(R.id.tr_summary_date_of_expiry)
    TableRow trSummaryExpirationDate;
    @BindView(R.id.tr_summary_nationality)
    TableRow trSummaryNationality;
    @BindView(R.id.tr_summary_place_of_birth)
    TableRow trSummaryPlaceOfBirth;
    @BindView(R.id.tr_summary_country_of_birth)
    TableRow trSummaryCountryOfBirth;
    @BindView(R.id.tr_summary_categories)
    TableRow trSummaryCategories;
    @BindView(R.id.lbl_summary_nationality)
    TextView lblSummaryNationality;
    @BindView(R.id.lbl_summary_place_of_birth)
    TextView lblSummaryPlaceOfBirth;
    @BindView(R.id.lbl_summary_country_of_birth)
    TextView lblSummaryCountryOfBirth;
    @BindView(R.id.lbl_summary_categories)
    TextView lblSummaryCategories;
    @BindView(R.id.tr_summary_gender)
    TableRow trSummaryGender;
    @BindView(R.id.tr_summary_personal_number)
    TableRow trSummaryPersonalNumber;
    @BindView(R.id.lbl_summary_personal_number)
    TextView lblSummaryPersonalNumber;
    @BindView(R.id.lbl_verification)
    TextView tvVerification;
    @BindView(R.id.shareButton)
    Button shareButton;
    /**
     * Content URI of the face image file written by createImageFileUri. It stays null until a
     * photo has been written, and onDestroyView resets it after deleting the file. While it is
     * non-null, update shows the photo from it, the share button is visible, a photo tap opens the
     * viewer and the share intent attaches the image.
     */
    private Uri imageFileUri = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ShowcaseApplication application = (ShowcaseApplication) getActivity().getApplication();
        tracker = application.getDefaultTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // unbinder is held by the base class, and unbinding clears the bound view fields, which is
        // why the asynchronous photo callbacks check for null views.
        View view = inflater.inflate(R.layout.fragment_view_document_overview, container, false);
        unbinder = ButterKnife.bind(this, view);

        if (savedInstanceState != null) {
            // Restores the URI before update runs, so the photo branch in update can show the
            // existing file.
            imageFileUri = savedInstanceState.getParcelable(STATE_IMAGE_FILE_URL);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The key is only written when there is a file; on restore a missing key gives null, which
        // means no photo yet.
        if (imageFileUri != null) {
            outState.putParcelable(STATE_IMAGE_FILE_URL, imageFileUri);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Finds the file by the URI's last path segment inside the same "images" directory that
        // createImageFileUri writes to, so this only works while that segment equals the written
        // file name.
        if (imageFileUri != null) {
            /* delete image file */
            File imageFile = new File(new File(getActivity().getFilesDir(), "images"), imageFileUri.getLastPathSegment());
            imageFile.delete();
            imageFileUri = null;
        }
    }

    @OnClick(R.id.iv_summary_photo)
    public void photoClicked() {
        // Does nothing while no photo file exists, for example when the default image is shown.
        if (imageFileUri != null) {
            Intent viewImageIntent = createViewImageIntent(imageFileUri);
            if (viewImageIntent == null) {
                Log.w(TAG, "DEBUG: could not create view image intent");
            } else {
                startActivity(viewImageIntent);
            }
        }
    }

    @OnClick(R.id.shareButton)
    public void shareClicked() {
        // The analytics event is sent even when no intent can be built below.
        tracker.send(new HitBuilders.EventBuilder().setCategory("Passport data").setAction("Share").setValue(1).build());
        Intent shareIntent = createShareIntent();
        // createShareIntent returns null when there is no session or no document content, and then
        // nothing is started.
        if (shareIntent != null) {
            getActivity().startActivity(shareIntent);
        }
    }

    /**
     * Fills the whole summary from readIDSession, and does nothing while the session or its
     * content is null. ICAO content shows nationality and hides the birth place, birth country and
     * categories rows. EDL content shows those three rows and hides nationality. Any other content
     * type leaves all four rows as they are. The holder name is passed without a row, so no row is
     * tied to it.
     */
    @Override
    protected void update() {
        if (readIDSession != null) {

            DocumentContent documentContent = readIDSession.getDocumentContent();
            if (documentContent != null) {
                if (documentContent instanceof ICAODocumentContent) {
                    ICAODocumentContent icaoDocumentContent = (ICAODocumentContent) documentContent;
                    setText(icaoDocumentContent.getInterpretedNationality(), lblSummaryNationality, trSummaryNationality);
                    trSummaryPlaceOfBirth.setVisibility(View.GONE);
                    trSummaryCountryOfBirth.setVisibility(View.GONE);
                    trSummaryCategories.setVisibility(View.GONE);
                } else if (documentContent instanceof EDLDocumentContent) {
                    EDLDocumentContent edlDocumentContent = (EDLDocumentContent) documentContent;
                    setText(edlDocumentContent.getPlaceOfBirth(), lblSummaryPlaceOfBirth, trSummaryPlaceOfBirth);
                    setText(edlDocumentContent.getCountryOfBirth(), lblSummaryCountryOfBirth, trSummaryCountryOfBirth);
                    setText(getCategoriesString(edlDocumentContent), lblSummaryCategories, trSummaryCategories);
                    trSummaryNationality.setVisibility(View.GONE);
                }
                setText(documentContent.getNameOfHolder(), lblSummaryNameOfHolder, null);

                setText(getGender(documentContent), lblSummaryGender, trSummaryGender);
                setText(documentContent.getInterpretedDateOfBirth(), lblSummaryDateOfBirth, trSummaryDateOfBirth);
                setText(documentContent.getInterpretedDateOfExpiry(), lblSummaryExpirationDate, trSummaryExpirationDate);
                setText(documentContent.getPersonalNumber(), lblSummaryPersonalNumber, trSummaryPersonalNumber);


                // Three photo cases: a URI that already exists (such as one restored after
                // recreation) is shown straight from the file, otherwise the first face image is
                // decoded asynchronously, and with no face images the default picture is shown.
                List<FaceImage> faceImages = documentContent.getFaceImages();
                if (imageFileUri != null) {
                    ivSummaryPhoto.setImageURI(imageFileUri);
                    pbSummaryPhotoSpinner.setVisibility(View.GONE);
                    updateShareButton();
                } else if (faceImages != null && !faceImages.isEmpty()) {
                    // Only the first face image is used, even when the document holds several.
                    faceImages.get(0).getImage(Bitmap.class)
                            .andThen(new SuccessHandler<Bitmap>() {
                                @Override
                                public void onSuccess(Bitmap result) {
                                    // The callback can arrive after the view was destroyed and
                                    // unbound, when these fields are null, and it then must not
                                    // touch the views.
                                    if (ivSummaryPhoto != null && pbSummaryPhotoSpinner != null) {
                                        /* show the photo */
                                        ivSummaryPhoto.setImageBitmap(result);
                                        pbSummaryPhotoSpinner.setVisibility(View.GONE);

                                        /* write bitmap to image file and store URL for later use */
                                        imageFileUri = createImageFileUri(documentContent.getDocumentNumber(), result);
                                        updateShareButton();
                                    }
                                }

                            }, new ErrorHandler() {
                                @Override
                                public void onError(Throwable t) {
                                    if (ivSummaryPhoto != null && pbSummaryPhotoSpinner != null) {
                                        // On a decode failure the default picture is shown and
                                        // imageFileUri stays null, so there is no image to attach
                                        // or open.
                                        ivSummaryPhoto.setImageResource(R.drawable.default_user);
                                        pbSummaryPhotoSpinner.setVisibility(View.GONE);
                                        updateShareButton();
                                    }
                                }
                            });

                } else {
                    ivSummaryPhoto.setImageResource(R.drawable.default_user);
                    pbSummaryPhotoSpinner.setVisibility(View.GONE);
                    updateShareButton();
                }

                // The failed label is set first. It is replaced only when CS, DS and HT all
                // succeed and AA and EAC-CA match one of the four accepted combinations below.
                // Every other outcome keeps it, including a missing NFC session or verification
                // status.
                tvVerification.setText(R.string.lbl_verification_failed);
                tvVerification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_warn, 0, 0, 0);

                NFCSession nfcSession = readIDSession.getNFCSession();
                if (nfcSession != null) {
                    VerificationStatus verificationStatus = nfcSession.getVerificationStatus();
                    if (verificationStatus != null) {
                        VerificationStatus.Verdict aaVerdict = verificationStatus.getAA();
                        VerificationStatus.Verdict eacCaVerdict = verificationStatus.getEACCA();
                        boolean csSucceeded = verificationStatus.isCSSucceeded();
                        boolean dsSucceeded = verificationStatus.isDSSucceeded();
                        boolean htSucceeded = verificationStatus.isHTSucceeded();
                        // Example: with CS, DS and HT succeeded, AA NOT_PRESENT and EAC-CA
                        // PRESENT_NOT_CHECKED gives the passed label. AA PRESENT_SUCCEEDED gives
                        // succeeded whatever EAC-CA is. Any other AA verdict, such as
                        // PRESENT_NOT_CHECKED, keeps the failed label set above.
                        if (csSucceeded && dsSucceeded && htSucceeded) {
                            // CS, DS and HT must all be okay

                            boolean isVerificationOk = false;
                            if (aaVerdict == VerificationStatus.Verdict.PRESENT_SUCCEEDED) {
                                // if AA is available and succeeded then all is okay
                                tvVerification.setText(R.string.lbl_verification_succeeded);
                                tvVerification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_green, 0, 0, 0);
                                isVerificationOk = true;
                            } else if ((aaVerdict == VerificationStatus.Verdict.NOT_PRESENT) &&
                                    (eacCaVerdict == VerificationStatus.Verdict.NOT_PRESENT)) {
                                // if AA is absent and EAC-CA is absent then the result is unknown
                                tvVerification.setText(R.string.lbl_verification_not_supported);
                                tvVerification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_green, 0, 0, 0);
                                isVerificationOk = true;
                            } else if ((aaVerdict == VerificationStatus.Verdict.NOT_PRESENT) &&
                                    (eacCaVerdict == VerificationStatus.Verdict.PRESENT_NOT_CHECKED)) {
                                // if AA is absent and EAC-CA is present but not checked then the check is passed
                                tvVerification.setText(R.string.lbl_verification_passed);
                                tvVerification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_green, 0, 0, 0);
                                isVerificationOk = true;
                            } else if ((aaVerdict == VerificationStatus.Verdict.NOT_PRESENT) &&
                                    (eacCaVerdict == VerificationStatus.Verdict.PRESENT_SUCCEEDED)) {
                                // if AA is absent and EAC-CA is present and succeeded then all is okay
                                tvVerification.setText(R.string.lbl_verification_succeeded);
                                tvVerification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_green, 0, 0, 0);
                                isVerificationOk = true;
                            }

                            // Expiry only downgrades a positive outcome to the expired label. A
                            // failed result stays failed even when the document is also expired.
                            if (isVerificationOk && isDocumentExpired()) {
                                tvVerification.setText(R.string.lbl_verification_expired);
                                tvVerification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_warn, 0, 0, 0);
                            }
                        }
                    }
                }
                // The photo branches may already have called this, and the asynchronous success or
                // error callback calls it again once the photo is settled, so the button ends in
                // the right state either way.
                updateShareButton();
            }
        }
    }

    /**
     * Converts the raw expiry field with DateUtils and compares it with the current time. When the
     * conversion yields null, the document counts as not expired. update only calls this after
     * checking that the session and its content are non-null.
     */
    private boolean isDocumentExpired() {
        Date expiry = DateUtils.toDate(readIDSession.getDocumentContent().getDateOfExpiry());
        if (expiry != null) {
            Date now = new Date();
            if (expiry.before(now)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    private String getCategoriesString(@NonNull EDLDocumentContent edlDocumentContent) {
        List<CategoryInfo> categoryInfos = edlDocumentContent.getCategories();
        String list = "";
        for (CategoryInfo categoryInfo : categoryInfos) {
            if (categoryInfo != null &&
                    (!TextUtils.isEmpty(categoryInfo.getDateOfIssuance()) || !TextUtils.isEmpty(categoryInfo.getDateOfExpiry())) &&
                    !containsCategory(categoryInfos, categoryInfo.getDrivingCategory())) {
                if (list.length() > 0) {
                    list += "-";
                }
                list += categoryInfo.getDrivingCategory();
            }
        }
        return list;
    }

    /**
     * Plain substring matching against strictly longer codes only, so a code never matches itself.
     * "B" against "BE" is true, while "BE" against "BE" is false.
     */
    private boolean containsCategory(@NonNull List<CategoryInfo> categoryInfos, @NonNull String category) {
        for (CategoryInfo categoryInfo : categoryInfos) {
            if (categoryInfo.getDrivingCategory().length() > category.length() && categoryInfo.getDrivingCategory().contains(category)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the sharing preference each time, so a change in settings takes effect on the next
     * update. The button shows when personal data may be shared or a photo file exists, since
     * otherwise there is nothing to send.
     */
    private void updateShareButton() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean sharePersonalData = sharedPref.getBoolean("settings_sharing_include_personal_data", false);

        // Null while the view is unbound, because this is also reached from the asynchronous photo
        // callbacks.
        if (shareButton != null) {
            if (sharePersonalData || (imageFileUri != null)) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }
        }
    }

    @Nullable
    private Intent createViewImageIntent(@NonNull Uri imageFileUri) {
        Intent intent = null;
        try {
            intent = new Intent(getActivity(), ImageViewActivity.class);
            intent.setData(imageFileUri);
        } catch (Exception e) {
            Log.w(TAG, "DEBUG: caught unexpected exception " + e.getMessage());
            e.printStackTrace();
            intent = null;
        }
        return intent;
    }

    @Nullable
    private Uri createImageFileUri(@Nullable String baseName, @Nullable Bitmap photo) {
        Uri result = null;

        if (baseName == null) {
            Log.w(TAG, "DEBUG: baseName is null in createImageFileUri");
        } else if (photo == null) {
            Log.w(TAG, "DEBUG: photo is null in createImageFileUri");
        } else {
            try {
                Context context = getActivity();

                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                // Format preference with JPEG as the default. Example: base name "ABC123" with
                // "image/png" gives "ABC123_face.png".
                String requestedType = sharedPref.getString("settings_sharing_attachment_image_type", "image/jpeg");

                String fileExt;
                String fileName = baseName + "_face";
                if ("image/jpeg".equals(requestedType)) {
                    fileExt = ".jpg";
                    fileName += fileExt;
                } else if ("image/png".equals(requestedType)) {
                    fileExt = ".png";
                    fileName += fileExt;
                } else {
                    // let's default to JPEG
                    Log.w(TAG, "DEBUG: could not determine requested image type " + requestedType + ", defaulting to image/jpeg");
                    // Unknown preference values are turned into JPEG here, so the writer choice
                    // below and the file extension always agree.
                    requestedType = "image/jpeg";
                    fileExt = ".jpg"; // default extension
                    fileName += fileExt;
                }

                // Despite its name, this directory is under the files dir. onDestroyView deletes
                // from the same location, so the two paths must stay in step.
                File cacheDir = new File(context.getFilesDir(), "images");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                    Log.w(TAG, "Created dir " + cacheDir.getAbsolutePath());
                }

                // The same document number always maps to the same file name, so a later read of
                // that document overwrites the earlier image.
                File imageFile = new File(cacheDir, fileName);

                if ("image/jpeg".equals(requestedType)) {
                    writeBitmapAsJPEG(photo, imageFile);
                } else if ("image/png".equals(requestedType)) {
                    writeBitmapAsPNG(photo, imageFile);
                } else {
                    Log.w(TAG, "DEBUG: could not determine requested image type " + requestedType);
                    return result;
                }

                result = FileProvider.getUriForFile(context, "nl.galtatia.nfciddocshowcase.fileprovider", imageFile);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }

        return result;
    }

    /**
     * Deletes any existing file first, then writes the bitmap as JPEG at quality 85 and closes the
     * stream. IOException from opening or closing the stream propagates to createImageFileUri,
     * which catches it.
     */
    private void writeBitmapAsJPEG(@NonNull Bitmap bitmap, @NonNull File imageFile) throws IOException {
        // number between 0 (compress as much as possible) and 100 (don't compress)
        int quality = 85;
        if (imageFile.exists()) {
            imageFile.delete();
        }
        FileOutputStream out = new FileOutputStream(imageFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        out.close();
    }

    /**
     * Same steps as the JPEG writer, but in PNG format.
     */
    private void writeBitmapAsPNG(@NonNull Bitmap bitmap, @NonNull File imageFile) throws IOException {
        if (imageFile.exists()) {
            imageFile.delete();
        }
        FileOutputStream out = new FileOutputStream(imageFile);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); // 100 means "lossless"
        out.close();
    }

    @Nullable
    private Intent createShareIntent() {
        Intent intent = null;
        if (readIDSession == null) {
            Log.w(TAG, "createShareIntent() readIDSession == null");
        } else {
            DocumentContent documentContent = readIDSession.getDocumentContent();
            if (documentContent == null) {
                Log.w(TAG, "createShareIntent() documentContent == null");
            } else {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String toAddress = sharedPref.getString("settings_sharing_to_address", "");
                boolean sharePersonalData = sharedPref.getBoolean("settings_sharing_include_personal_data", false);

                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                if (!TextUtils.isEmpty(toAddress)) {
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{toAddress});
                }
                intent.putExtra(Intent.EXTRA_SUBJECT, "ReadID");
                // Every entry goes through getKeyValueString, so fields that are null or empty
                // leave no line at all.
                String textBody = "";
                if (sharePersonalData) {
                    textBody += getKeyValueString(getString(R.string.lbl_name_of_holder), documentContent.getNameOfHolder());
                    textBody += getKeyValueString(getString(R.string.lbl_surname), documentContent.getPrimaryIdentifier());
                    textBody += getKeyValueString(getString(R.string.lbl_given_names), documentContent.getSecondaryIdentifier());
                    if (documentContent instanceof EDLDocumentContent) {
                        textBody += getKeyValueString(getString(R.string.lbl_other_names), ((EDLDocumentContent) documentContent).getNameOfHolderAlt2() == null ? null : ((EDLDocumentContent) documentContent).getNameOfHolderAlt2());
                    }
                    if (documentContent instanceof ICAODocumentContent) {
                        textBody += getKeyValueString(getString(R.string.lbl_gender), getGender(documentContent));
                    }
                    textBody += getKeyValueString(getString(R.string.lbl_date_of_birth), documentContent.getInterpretedDateOfBirth());
                    if (documentContent instanceof EDLDocumentContent) {
                        textBody += getKeyValueString(getString(R.string.lbl_place_of_birth), ((EDLDocumentContent) documentContent).getPlaceOfBirth());
                        textBody += getKeyValueString(getString(R.string.lbl_country_of_birth), ((EDLDocumentContent) documentContent).getCountryOfBirth());
                    }
                    if (documentContent instanceof ICAODocumentContent) {
                        textBody += getKeyValueString(getString(R.string.lbl_nationality), ((ICAODocumentContent) documentContent).getInterpretedNationality());
                    }

                    textBody += getKeyValueString(getString(R.string.lbl_personal_number), documentContent.getPersonalNumber());
                    if (documentContent instanceof EDLDocumentContent) {
                        textBody += getKeyValueString(getString(R.string.lbl_categories), getCategoriesString((EDLDocumentContent) documentContent));
                    }

                    if (documentContent instanceof ICAODocumentContent) {
                        // The leading newline puts a blank line between the personal and the
                        // document sections. Non-ICAO content has no document code, so a bare
                        // newline keeps the same spacing.
                        textBody += getKeyValueString("\n" + getString(R.string.lbl_document_code), ((ICAODocumentContent) documentContent).getDocumentCode());
                    } else {
                        textBody += "\n";
                    }
                    textBody += getKeyValueString(getString(R.string.lbl_document_number), documentContent.getDocumentNumber());

                    if (documentContent instanceof EDLDocumentContent) {
                        textBody += getKeyValueString(getString(R.string.lbl_issuer), ((EDLDocumentContent) documentContent).getIssuingAuthority());
                    }
                    textBody += getKeyValueString(getString(R.string.lbl_issuing_state), documentContent.getInterpretedIssuingCountry());
                    if (documentContent instanceof EDLDocumentContent) {
                        textBody += getKeyValueString(getString(R.string.lbl_issuance_date), ((EDLDocumentContent) documentContent).getInterpretedDateOfIssue());
                    }
                    textBody += getKeyValueString(getString(R.string.lbl_date_of_expiry), documentContent.getInterpretedDateOfExpiry());
                    // Copies the label that update last set, so the shared verdict matches what is
                    // on screen. If update has not set it, this is whatever text the layout holds.
                    textBody += getKeyValueString("\n" + getString(R.string.share_validation), tvVerification.getText().toString());
                    textBody += "\n" + getString(R.string.share_document_footer);
                } else {
                    textBody += getString(R.string.share_photo_footer);
                }

                intent.putExtra(Intent.EXTRA_TEXT, textBody);

                intent.setType("text/plain");

                if (imageFileUri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, imageFileUri);
                }
            }
        }

        return intent;
    }

    @NonNull
    private String getKeyValueString(@Nullable String key, @Nullable String value) {
        String result = "";
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            result += key;
            result += key.contains(":") ? " " : ": ";
            result += value;
            result += "\n";
        }
        return result;
    }
}
