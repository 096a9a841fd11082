/*
 * Base for screens that show a read document. onCreate takes the remote verification flag and the
 * ReadIDSession from the fragment arguments, and onResume calls the subclass's update each time
 * the screen resumes. onDestroyView releases any bindings a subclass stored in unbinder. getGender
 * and setText turn document content into text and show or hide the row that holds it.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import nl.galtatia.mrtd.model.DocumentContent;
import nl.galtatia.mrtd.model.ICAODocumentContent;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.nfciddocshowcase.R;

/**
 * Base fragment that defines some common methods for fragments that view a document.
 */
public abstract class ViewDocumentBaseFragment extends Fragment {

    /**
     * Left null here; subclasses assign it when binding views, and onDestroyView skips the unbind
     * if they never do.
     */
    protected Unbinder unbinder;
    protected boolean remoteVerified;
    protected ReadIDSession readIDSession;

    public ViewDocumentBaseFragment() {
        // Required empty constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null) {
            remoteVerified = arguments.getBoolean("remote_verified", false);
            // Without arguments both fields keep their defaults, false and null, so update can
            // meet a null session.
            readIDSession = (ReadIDSession) arguments.getSerializable("read_id_session");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Returns a localized label only for ICAODocumentContent with a gender set: MALE and FEMALE
     * get their own strings and any other value gets the unspecified string. Null content, other
     * content types and a missing gender all return null.
     */
    protected String getGender(@Nullable DocumentContent content) {
        String gender = null;
        if(content != null) {
            if(content instanceof ICAODocumentContent) {
                ICAODocumentContent documentContent = (ICAODocumentContent) content;
                ICAODocumentContent.Gender documentGender = documentContent.getGender();
                if(documentGender != null) {
                    switch(documentGender) {
                        case MALE:
                            gender = getResources().getString(R.string.value_gender_male);
                            break;
                        case FEMALE:
                            gender = getResources().getString(R.string.value_gender_female);
                            break;
                        default:
                            gender = getResources().getString(R.string.value_unspecified);
                            break;
                    }
                }
            }
        }
        return gender;
    }

    /**
     * A null or empty string hides the container with GONE, yet the text is still set on the view.
     * Either view argument may be null to skip that step.
     */
    protected void setText(@Nullable String str, @Nullable TextView view, @Nullable View container) {
        if(container != null) {
            container.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        }
        if(view != null) {
            view.setText(str);
        }
    }

    /**
     * This method needs to update the content on screen.
     * It gets called from onResume() of the base class. Subclasses should implement this method.
     */
    protected abstract void update();

}
