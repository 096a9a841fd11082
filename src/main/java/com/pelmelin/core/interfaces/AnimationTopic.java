package com.pelmelin.core.interfaces;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.pelmelin.core.animations.InstructionView;
import com.pelmelin.core.configuration.InternalDocumentType;

/**
 * Describes one instruction topic: the preparation image and text, the pages to go forward and
 * back to, and the preference key, each per document type.
 */
@Keep
public interface AnimationTopic {

    /**
     * Returns InstructionView
     *
     * @param context Context
     * @return InstructionView
     */
    InstructionView getInstructionView(Context context);

    /**
     * Returns Image resource Id, displayed on preparation
     *
     * @param documentType Document type
     * @return Image resource Id
     */
    int getImageId(InternalDocumentType documentType);

    /**
     * Returns string resource Id, displayed under image on preparation
     *
     * @param documentType Document type
     * @return String resource Id
     */
    int getTextId(InternalDocumentType documentType);

    /**
     * Returns page to go
     *
     * @return Page class
     */
    Class<? extends Fragment> goToPage();

    /**
     * Returns page to go back
     *
     * @return Page class
     */
    Class<? extends Fragment> goBackToPage();

    /**
     * Returns AnimationTopic preference key
     *
     * @param documentType Document type
     * @return Preferences key
     */
    String getPreferencesKey(InternalDocumentType documentType);
}
