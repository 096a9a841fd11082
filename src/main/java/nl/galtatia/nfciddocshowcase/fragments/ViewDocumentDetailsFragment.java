package nl.galtatia.nfciddocshowcase.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.galtatia.mrtd.model.CategoryInfo;
import nl.galtatia.mrtd.model.DocumentContent;
import nl.galtatia.mrtd.model.EDLDocumentContent;
import nl.galtatia.mrtd.model.ICAODocumentContent;
import nl.galtatia.mrtd.model.Image;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.util.Completable;
import nl.galtatia.nfciddocshowcase.R;

/**
 * Shows the details of the document content in readIDSession. ICAO documents and driving licences
 * (EDL) share one layout, so rows that belong to only one type are hidden explicitly.
 */
public class ViewDocumentDetailsFragment extends BaseDocumentFragment {
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /* generic fields */
    @BindView(R.id.trDocumentNumber)
    TableRow trDocumentNumber;
    @BindView(R.id.lblDocumentNumber)
    TextView lblDocumentNumber;
    @BindView(R.id.trDocumentCode)
    TableRow trDocumentCode;
    @BindView(R.id.lblDocumentCode)
    TextView lblDocumentCode;
    @BindView(R.id.trPersonalNumber)
    TableRow trPersonalNumber;
    @BindView(R.id.lblPersonalNumber)
    TextView lblPersonalNumber;
    @BindView(R.id.trNameOfHolder)
    TableRow trNameOfHolder;
    @BindView(R.id.lblNameOfHolder)
    TextView lblNameOfHolder;
    @BindView(R.id.trSurname)
    TableRow trSurname;
    @BindView(R.id.lblSurname)
    TextView lblSurname;
    @BindView(R.id.trGivenNames)
    TableRow trGivenNames;
    @BindView(R.id.lblGivenNames)
    TextView lblGivenNames;
    @BindView(R.id.trOtherNames)
    TableRow trOtherNames;
    @BindView(R.id.lblOtherNames)
    TextView lblOtherNames;
    @BindView(R.id.trGender)
    TableRow trGender;
    @BindView(R.id.lblGender)
    TextView lblGender;
    @BindView(R.id.trNationality)
    TableRow trNationality;
    @BindView(R.id.lblNationality)
    TextView lblNationality;
    @BindView(R.id.trDateOfBirth)
    TableRow trDateOfBirth;
    @BindView(R.id.lblDateOfBirthText)
    TextView lblDateOfBirthText;
    @BindView(R.id.lblDateOfBirth)
    TextView lblDateOfBirth;
    @BindView(R.id.trPlaceOfBirth)
    TableRow trPlaceOfBirth;
    @BindView(R.id.lblPlaceOfBirth)
    TextView lblPlaceOfBirth;
    @BindView(R.id.trCountryOfBirth)
    TableRow trCountryOfBirth;
    @BindView(R.id.lblCountryOfBirth)
    TextView lblCountryOfBirth;
    @BindView(R.id.trIssuer)
    TableRow trIssuer;
    @BindView(R.id.lblIssuer)
    TextView lblIssuer;
    @BindView(R.id.trIssuingState)
    TableRow trIssuingState;
    @BindView(R.id.lblIssuingState)
    TextView lblIssuingState;
    @BindView(R.id.trIssuanceDate)
    TableRow trIssuanceDate;
    @BindView(R.id.lblIssuanceDate)
    TextView lblIssuanceDate;
    @BindView(R.id.trExpirationDate)
    TableRow trExpirationDate;
    @BindView(R.id.lblExpirationDateText)
    TextView lblExpirationDateText;
    @BindView(R.id.lblExpirationDate)
    TextView lblExpirationDate;

    /* label texts as inflated from the layout */
    private CharSequence dateOfBirthText;
    private CharSequence expirationDateText;

    /* ICAO document fields */
    @BindView(R.id.llPermanentAddress)
    LinearLayout llPermanentAddress;
    @BindView(R.id.lblPermanentAddress)
    TextView lblPermanentAddress;

    /* driving licence categories and signature */
    @BindView(R.id.tlDriversLicence)
    TableLayout tlDriversLicence;
    @BindView(R.id.llSignature)
    LinearLayout llSignature;
    @BindView(R.id.ivSignature)
    ImageView ivSignature;

    /**
     * Called to have the fragment instantiate its user interface view.
     * <br/><br/>
     * For this fragment we simply inflate the expected fragment layout.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     *                 any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     *        UI should be attached to.  The fragment should not add the view itself,
     *        but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *        from a previous saved state as given here.
     *
     * @return Returns the View of the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_view_document_details, container, false);
        //ButterKnife initialization
        unbinder = ButterKnife.bind(this, v);
        dateOfBirthText = lblDateOfBirthText.getText();
        expirationDateText = lblExpirationDateText.getText();

        return v;
    }


    /**
     * Shows the requested fields if present in the given document content.
     */
    @Override
    public void showDocumentDetails() {
        // A null session or null content hides the whole details view. This also undoes an earlier
        // visible state and leaves every field as it was.
        if (readIDSession == null) {
            scrollView.setVisibility(View.GONE);
            return;
        }
        final DocumentContent documentContent = readIDSession.getDocumentContent();

        if (documentContent == null) {
            scrollView.setVisibility(View.GONE);
            return;
        }

        // show generic fields
        if (documentContent instanceof ICAODocumentContent) {
            ICAODocumentContent content = (ICAODocumentContent) documentContent;

            lblDateOfBirthText.setText(dateOfBirthText);
            lblExpirationDateText.setText(expirationDateText);
            showField(content.getDocumentCode(), lblDocumentCode, trDocumentCode);
            showField(content.getInterpretedNationality(), lblNationality, trNationality);
            // Null lists are passed on as null rather than joined, because TextUtils.join fails on
            // a null list. Names and places are shown on one line, separated by commas.
            showField(content.getOtherNames() != null ? TextUtils.join(", ", content.getOtherNames()) : null, lblOtherNames, trOtherNames);
            showField(content.getPlaceOfBirth() != null ? TextUtils.join(", ", content.getPlaceOfBirth()) : null, lblPlaceOfBirth, trPlaceOfBirth);
            showField(content.getIssuingAuthority(), lblIssuer, trIssuer);
            showField(content.getDateOfIssue(), lblIssuanceDate, trIssuanceDate);
            // The address parts are joined with newlines, so each part gets its own text line.
            showField(content.getPermanentAddress() != null ? TextUtils.join("\n", content.getPermanentAddress()) : null, lblPermanentAddress, llPermanentAddress);
            // hide irrelevant fields
            trCountryOfBirth.setVisibility(View.GONE);
            tlDriversLicence.setVisibility(View.GONE);
        } else if (documentContent instanceof EDLDocumentContent) {
            EDLDocumentContent content = (EDLDocumentContent) documentContent;

            // The date-of-birth and expiration rows are each passed twice: here with a fixed
            // notice in the text label, and again below with the value label.
            showField(getResources().getString(R.string.txt_date_of_birth_hidden), lblDateOfBirthText, trDateOfBirth);
            showField(getResources().getString(R.string.txt_expiration_date_hidden), lblExpirationDateText, trExpirationDate);
            showField(content.getNameOfHolderAlt2(), lblOtherNames, trOtherNames);
            showField(content.getPlaceOfBirth(), lblPlaceOfBirth, trPlaceOfBirth);
            showField(content.getCountryOfBirth(), lblCountryOfBirth, trCountryOfBirth);
            showField(content.getIssuingAuthority(), lblIssuer, trIssuer);
            showField(content.getInterpretedDateOfIssue(), lblIssuanceDate, trIssuanceDate);
            // This also hides the table when the licence lists no categories.
            addDrivingCategories(content.getCategories());
            // hide irrelevant fields
            trDocumentCode.setVisibility(View.GONE);
            trNationality.setVisibility(View.GONE);
            llPermanentAddress.setVisibility(View.GONE);
        }

        // show remaining fields
        showField(documentContent.getDocumentNumber(), lblDocumentNumber, trDocumentNumber);
        showField(documentContent.getPersonalNumber(), lblPersonalNumber, trPersonalNumber);
        showField(documentContent.getNameOfHolder(), lblNameOfHolder, trNameOfHolder);
        showField(documentContent.getPrimaryIdentifier(), lblSurname, trSurname);
        showField(documentContent.getSecondaryIdentifier(), lblGivenNames, trGivenNames);
        showField(getGender(documentContent), lblGender, trGender);
        showField(documentContent.getInterpretedDateOfBirth(), lblDateOfBirth, trDateOfBirth);
        showField(documentContent.getInterpretedIssuingCountry(), lblIssuingState, trIssuingState);
        showField(documentContent.getInterpretedDateOfExpiry(), lblExpirationDate, trExpirationDate);

        // signature
        showSignature(documentContent);

        // The view is made visible only after every field is set. This also reverses a GONE left
        // by an earlier call that had no content.
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a CategoryInfo to the TableLayout tlDriversLicence.
     *
     * @param categoryInfo is the CategoryInfo to be added.
     */
    private void addDrivingCategory(CategoryInfo categoryInfo) {
        // A null entry is logged and dropped instead of failing the whole list.
        if (categoryInfo == null) {
            Log.w("ViewDocumentDetailsFrag", "DEBUG: addDrivingCategory() categoryInfo == null");
            return;
        }
        // The emptiness check uses the raw dates, while the row below shows the interpreted ones.
        if (TextUtils.isEmpty(categoryInfo.getDateOfIssuance()) && TextUtils.isEmpty(categoryInfo.getDateOfExpiry())) {
            // skip categories without any dates
            return;
        }

        // create the row (TableRow)
        LayoutInflater li = LayoutInflater.from(getContext());
        // With attachToRoot false, the row itself is returned, so its children are looked up on
        // it. It is attached at the end, after all values are set.
        View v = li.inflate(R.layout.tablerow_driving_category, tlDriversLicence, false);

        ImageView categoryImageView = (ImageView) v.findViewById(R.id.ivCategory);
        TextView categoryView = (TextView) v.findViewById(R.id.lblCategory);
        TextView issuanceDateView = (TextView) v.findViewById(R.id.lblCategoryIssuanceDate);
        TextView expirationDateView = (TextView) v.findViewById(R.id.lblCategoryExpirationDate);

        // set values in the row
        categoryImageView.setImageResource(getDrivingCategoryImageId(categoryInfo.getDrivingCategory()));
        categoryView.setText(categoryInfo.getDrivingCategory());
        issuanceDateView.setText(categoryInfo.getInterpretedDateOfIssuance());
        expirationDateView.setText(categoryInfo.getInterpretedDateOfExpiry());

        // add row to the TableLayout
        tlDriversLicence.addView(v);
    }

    /**
     * Shows the driving categories of the given list in sorted order, or hides the table if there are none.
     *
     * @param categories is used to show the driving categories of a driver's license (eDL)
     */
    private void addDrivingCategories(List<CategoryInfo> categories) {
        // Returning early leaves rows from an earlier document inside the hidden table. They are
        // only cleared the next time categories are shown.
        if (categories == null || categories.isEmpty()) {
            tlDriversLicence.setVisibility(View.GONE);
            return;
        }

        // make a copy of the list of driving categories and sort the clone
        List<CategoryInfo> sortedCategories = new ArrayList<>(categories);
        Collections.sort(sortedCategories, new CategoryComparator());

        // The table is shown even if every category is later skipped for lacking dates. In that
        // case only the header remains.
        tlDriversLicence.setVisibility(View.VISIBLE);
        // The TableLayout will keep any rows that are previously added even if we hide them so
        // remove the possible rows that are previously added except the header.
        int tableRowHeader = 3;
        tlDriversLicence.removeViews(tableRowHeader, tlDriversLicence.getChildCount() - tableRowHeader);

        for (CategoryInfo categoryInfo : sortedCategories) {
            addDrivingCategory(categoryInfo);
        }
    }

    /**
     * Only the first signature image is shown; any further images are ignored. A null list, an
     * empty list, a null first image or a null Completable all hide the section.
     */
    private void showSignature(DocumentContent documentContent) {
        List<Image> signatures = documentContent.getSignatureImages();
        if (signatures == null || signatures.isEmpty()) {
            llSignature.setVisibility(View.GONE);
            return;
        }

        Image signature = signatures.get(0);
        if (signature == null) {
            llSignature.setVisibility(View.GONE);
            return;
        }
        Completable<Bitmap> completable = signature.getImage(Bitmap.class);
        if (completable != null) {
            // Visibility is set inside the lambdas, so the section appears only when the bitmap
            // lambda runs. The other lambda hides it.
            completable.a(bitmap -> {
                llSignature.setVisibility(View.VISIBLE);
                ivSignature.setImageBitmap(bitmap);
            }, e -> llSignature.setVisibility(View.GONE));
        } else {
            llSignature.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a driving category code to its drawable, ignoring case, so "c1e" and "C1E" give the
     * same icon. Returns 0 for null, "ALL" or any unknown code. Android never uses 0 as a resource
     * id.
     */
    private int getDrivingCategoryImageId(String category) {
        if (category == null) {
            Log.w("ViewDocumentDetailsFrag", "DEBUG: getDrivingCategoryImageId() category == null");
            return 0;
        }

        switch (category.toUpperCase()) {
            case "A":
                return R.drawable.motor_a;
            case "A1":
                return R.drawable.motor_a1;
            case "A2":
                return R.drawable.motor_a1;
            case "AM":
                return R.drawable.moped;
            case "B":
                return R.drawable.car;
            case "B1":
                return R.drawable.quadricycle;
            case "BE":
                return R.drawable.car_with_trailer;
            case "C":
                return R.drawable.truck_heavy;
            case "C1":
                return R.drawable.truck;
            case "C1E":
                return R.drawable.truck_with_trailer;
            case "CE":
                return R.drawable.truck_heavy_with_trailer;
            case "D":
                return R.drawable.bus_city;
            case "D1":
                return R.drawable.bus;
            case "D1E":
                return R.drawable.bus_with_trailer;
            case "DE":
                return R.drawable.bus_city_with_trailer;
            case "T":
                return R.drawable.tractor;

            // "ALL" falls through to default and gets the same 0 result.
            case "ALL":
                // no icon
            default:
        }
        return 0;
    }
}
