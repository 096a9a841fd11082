/*
 * Connects a DocumentSelectionFragment to its layout. All three document buttons get debounced
 * click listeners that call the matching fragment method, but only the driver's licence button is
 * also stored in a fragment field. unbind nulls that field and removes the three listeners; a
 * second call throws.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.R;

public class DocumentSelectionFragment_ViewBinding implements Unbinder {
    private DocumentSelectionFragment target;
    /**
     * Kept so unbind can detach the listeners. The passport and ID card views are held only here,
     * because the fragment has no fields for them.
     */
    private View driversLicenceView;
    private View passportView;
    private View idCardView;

    public DocumentSelectionFragment_ViewBinding(final DocumentSelectionFragment fragment, View view) {
        this.target = fragment;
        View view2 = Utils.findRequiredView(view, R.id.details_drivers_licence, "field 'newDriversLicence' and method 'newDriversLicenceClicked'");
        fragment.newDriversLicence = Utils.castView(view2, R.id.details_drivers_licence, "field 'newDriversLicence'", Button.class);
        this.driversLicenceView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.newDriversLicenceClicked();
            }
        });
        // The lookup still throws if the id is missing. No castView is needed because this view is
        // used only for its listener.
        view2 = Utils.findRequiredView(view, R.id.details_passport, "method 'newPassportClicked'");
        this.passportView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.newPassportClicked();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.details_id, "method 'newIdCardClicked'");
        this.idCardView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.newIdCardClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DocumentSelectionFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // newDriversLicence is the only fragment field the constructor sets, so it is the only one
        // cleared.
        fragment.newDriversLicence = null;
        this.driversLicenceView.setOnClickListener(null);
        this.driversLicenceView = null;
        this.passportView.setOnClickListener(null);
        this.passportView = null;
        this.idCardView.setOnClickListener(null);
        this.idCardView = null;
    }
}
