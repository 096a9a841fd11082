/*
 * Wizard page 2 lists stored access keys and lets the user pick one or start capturing a new
 * passport, ID card or driver's licence. onCreateView binds the views and shows the driver's
 * licence button only when the preference allows it; onViewCreated then fills the list from
 * ACListStorageHelper. Picking a stored key, or a new document type, sends a Bundle to the
 * WizardPageListener's nextStep and records in acSelected which path was taken. Rows are drawn by
 * UnderlinedArrayAdapter through ACHolder, whose delete action removes the key from storage and
 * rebuilds the list.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import java.security.spec.KeySpec;
import java.util.List;

import nl.galtatia.euedl.service.BAPKey;
import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.ReadPassportActivity;
import nl.galtatia.nfciddocshowcase.db.ACListStorageHelper;
import nl.galtatia.nfciddocshowcase.db.BACKey;
import nl.galtatia.nfciddocshowcase.db.DocumentType;
import nl.galtatia.nfciddocshowcase.interfaces.WizardPage;
import nl.galtatia.nfciddocshowcase.interfaces.WizardPageListener;

/**
 * This fragment shows a list of the previously scanned passports and fragment provides the option to scan a new one.
 */
public class SelectACFragment extends Fragment implements WizardPage {
    private static final String TAG = SelectACFragment.class.getCanonicalName();
    @BindView(R.id.ac_list)
    ListView acList;
    /**
     * Assigned only when stored keys exist; when there are none a string adapter is set on the
     * list instead and this field keeps its previous value.
     */
    ArrayAdapter<KeySpec> keySpecArrayAdapter;
    @BindView(R.id.newDriversLicence)
    Button newDriversLicence;
    private Unbinder unbinder;
    /**
     * Set through setListener; the three new-document handlers check it for null before doing
     * anything.
     */
    WizardPageListener wizardPageListener;

    /**
     * True after a stored key was picked and false after a new document was requested; read
     * through didSelectAC.
     */
    boolean acSelected = false;

    public SelectACFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_ac, container, false);
        unbinder = ButterKnife.bind(this, view);
        acList.setDivider(null);
        acList.setDividerHeight(0);

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Only the enabled case is handled: with the setting off, the button keeps whatever
        // visibility the layout gives it.
        boolean dlSupport = sharedPreferences.getBoolean("settings_documents_enable_drivers_licence", false);
        if(dlSupport) {
            newDriversLicence.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the stored keys each time the view is created, so coming back to this page shows
        // what storage holds now.
        updateList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the bound fields stay null until the next
        // onCreateView.
        unbinder.unbind();
    }

    /**
     * Rebuilds the adapter from storage on every call, which is why deleteKey can reuse it. With
     * no stored keys, the list gets one placeholder row whose item is the lbl_no_documents String.
     */
    private void updateList() {
        List<KeySpec> keys = ACListStorageHelper.getACKeys(getActivity());
        if (keys.size() > 0) {
            keySpecArrayAdapter = new UnderlinedArrayAdapter(getActivity(), R.layout.tablerow_ac_selection, keys);
            acList.setAdapter(keySpecArrayAdapter);
        } else {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.tablerow_no_stored_ac, R.id.ac_label);
            adapter.add(getResources().getString(R.string.lbl_no_documents));
            acList.setAdapter(adapter);
        }
    }

    @Override
    public void setListener(WizardPageListener wizardPageListener) {
        this.wizardPageListener = wizardPageListener;
    }

    /**
     * Only KeySpec items go forward, so a tap on the placeholder String row does nothing. A
     * KeySpec that is neither a BACKey nor a BAPKey still goes forward, but without an "ac" entry.
     */
    @OnItemClick(R.id.ac_list)
    public void historyDocumentSelected(AdapterView<ArrayAdapter<?>> parent, int position) {
        ArrayAdapter<?> adapter = parent.getAdapter();
        if (adapter != null) {
            Object obj = adapter.getItem(position);
            if(obj instanceof KeySpec) {
                KeySpec acKey = (KeySpec)obj;
                Bundle arguments = new Bundle();
                // The help topic travels as an enum ordinal, so the receiver must map it back
                // through HelpTopic.values() in the same order.
                arguments.putInt("argument_help_topic", HelpFragment.HelpTopic.NFC.ordinal());
                if (acKey instanceof BACKey) {
                    arguments.putSerializable("ac", (BACKey) acKey);
                } else if (acKey instanceof BAPKey) {
                    arguments.putSerializable("ac", (BAPKey) acKey);
                    // The issuing country is characters 2 to 4 of the MRZ string: for "ABCDEFG",
                    // substring(2,5) yields "CDE". The MRZ string must be at least five characters
                    // long.
                    arguments.putString("issuingCountry", ((BAPKey) acKey).getMRZString().substring(2,5));
                }
                // Set before nextStep so that the listener can already see the choice through
                // didSelectAC.
                acSelected = true;
                wizardPageListener.nextStep(this, arguments);
            }
        }
    }

    /**
     * Each new-document handler waits until ReadPassportActivity grants camera access, then sends
     * the DocumentType ordinal under the CaptureACInfoFragment.documentType key; for example, this
     * handler sends PASSPORT.ordinal().
     */
    @OnClick(R.id.newPassport)
    public void newPassportClicked() {
        if(wizardPageListener != null) {
            runWithCameraPermission(new Runnable() {
                @Override
                public void run() {
                    Bundle arguments = new Bundle();
                    arguments.putInt("CaptureACInfoFragment.documentType", DocumentType.PASSPORT.ordinal());
                    acSelected = false;
                    wizardPageListener.nextStep(SelectACFragment.this, arguments);
                }
            });
        }
    }

    @OnClick(R.id.newIdCard)
    public void newIdCardClicked() {
        if(wizardPageListener != null) {
            runWithCameraPermission(new Runnable() {
                @Override
                public void run() {
                    Bundle arguments = new Bundle();
                    arguments.putInt("CaptureACInfoFragment.documentType", DocumentType.ID_CARD.ordinal());
                    acSelected = false;
                    wizardPageListener.nextStep(SelectACFragment.this, arguments);
                }
            });
        }
    }

    @OnClick(R.id.newDriversLicence)
    public void newDriversLicenceClicked() {
        if(wizardPageListener != null) {
            runWithCameraPermission(new Runnable() {
                @Override
                public void run() {
                    Bundle arguments = new Bundle();
                    arguments.putInt("CaptureACInfoFragment.documentType", DocumentType.DRIVERS_LICENCE.ordinal());
                    acSelected = false;
                    wizardPageListener.nextStep(SelectACFragment.this, arguments);
                }
            });
        }
    }

    /**
     * If the host is not a ReadPassportActivity, the runnable is dropped and the button press has
     * no effect.
     */
    private void runWithCameraPermission(Runnable runnable) {
        Activity act = getActivity();
        if(act instanceof ReadPassportActivity) {
            ReadPassportActivity rpa = (ReadPassportActivity) act;
            rpa.runWithCameraPermission(runnable);
        }
    }

    public boolean didSelectAC() {
        return acSelected;
    }

    @Override
    public int getPageNumber() {
        return 2;
    }

    @Override
    public int goBackToPage() {
        return 1;
    }

    @Override
    public boolean backPressed() {
        return false;
    }

    /**
     * Inner, not static, so it can call the fragment's getResources, getActivity and updateList.
     * It stores itself as the row view's tag so a recycled row can get it back.
     */
    public class ACHolder {
        private KeySpec key;

        @BindView(R.id.ac_label)
        TextView documentNumber;

        @BindView(R.id.documentTypeIcon)
        ImageView documentType;

        ACHolder(View view, KeySpec keySpec) {
            ButterKnife.bind(this, view);
            this.key = keySpec;
            // ORs the underline flag into the existing paint flags, so flags that are already set
            // stay set.
            documentNumber.setPaintFlags(documentNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            view.setTag(this);
        }

        /**
         * Formats the key's document number into the alert_delete_message text. Keys of any other
         * KeySpec type are only logged and no dialog appears. Only the positive button deletes;
         * cancel closes the dialog without acting.
         */
        @OnClick(R.id.deleteIcon)
        public void deleteClicked() {
            String msg = getResources().getString(R.string.alert_delete_message);
            if (key instanceof BACKey) {
                msg = String.format(msg, ((BACKey) key).getDocumentNumber());
            } else if (key instanceof BAPKey) {
                msg = String.format(msg, ((BAPKey) key).getDocumentNumber());
            } else {
                Log.w(TAG, "DEBUG: deleteClicked() unknown KeySpec");
                return;
            }
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
            alertBuilder.setMessage(msg).setPositiveButton(R.string.alert_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    deleteKey();
                }
            }).setNegativeButton(R.string.alert_cancel, null);
            AlertDialog alert = alertBuilder.create();
            alert.show();
        }

        /**
         * Removes the key from storage and reloads the whole list, which replaces the adapter and
         * so every row.
         */
        private void deleteKey() {
            ACListStorageHelper.deleteAC(getActivity(), key);
            updateList();
        }

    }

    private class UnderlinedArrayAdapter extends ArrayAdapter<KeySpec> {

        public UnderlinedArrayAdapter(Context context, int textViewResourceId, List<KeySpec> objects) {
            super(context, textViewResourceId, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A recycled row reuses the holder from its tag. The holder's key is overwritten on
            // every call, so delete acts on the row's current item rather than the one it was
            // built for.
            KeySpec key = getItem(position);
            ACHolder acHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.tablerow_ac_selection, parent, false);
                acHolder = new ACHolder(convertView, key);
            } else {
                acHolder = (ACHolder) convertView.getTag();
            }
            acHolder.key = key;
            if (acHolder.key instanceof BACKey) {
                BACKey bacKey = (BACKey) acHolder.key;
                acHolder.documentNumber.setText(bacKey.getDocumentNumber());
                // A BACKey of any other type sets no icon, so the row shows whatever image it last
                // held.
                if(bacKey.getType() == DocumentType.PASSPORT) {
                    acHolder.documentType.setImageResource(R.drawable.icon_passport);
                } else if(bacKey.getType() == DocumentType.ID_CARD) {
                    acHolder.documentType.setImageResource(R.drawable.icon_idcard);
                }
            } else if (acHolder.key instanceof BAPKey) {
                acHolder.documentNumber.setText(((BAPKey) acHolder.key).getDocumentNumber());
                acHolder.documentType.setImageResource(R.drawable.icon_drivers_licence);
            }
            return convertView;
        }
    }
}
