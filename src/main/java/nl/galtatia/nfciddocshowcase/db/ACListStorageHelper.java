package nl.galtatia.nfciddocshowcase.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.spec.KeySpec;
import java.util.LinkedList;
import java.util.List;

import nl.galtatia.euedl.service.BAPKey;

/**
 * This class takes care of the storage of the most recent used ac keys.
 *
 */
public class ACListStorageHelper {

    private static final String TAG = ACListStorageHelper.class.getCanonicalName();
    private static final int MAX_AC_KEY_HISTORY = 3;
    private static final String AC_LIST_PREFERENCE_NAME = "BACList";

    /**
     * This method adds an AccessControlKey to the history.
     */
    public static void addAC(final Context ctx, final KeySpec key) {
        // If the key is already present, it moves to the front instead of appearing twice.
        List<KeySpec> keys = getACKeys(ctx);
        List<KeySpec> newKeys = new LinkedList<>();

        // first add the old keys
        newKeys.addAll(keys);

        // then remove possible duplicates
        for (KeySpec keySpec : keys) {
            if (equals(key, keySpec)) {
                // Removing from the copy while iterating the original list avoids a
                // ConcurrentModificationException.
                newKeys.remove(keySpec);
            }
        }

        // then add the new key as the most recently used one
        newKeys.add(0, key);

        // and make sure that only the FIRST (!!!) MAX_AC_KEY_HISTORY keys will be used
        if (newKeys.size() > MAX_AC_KEY_HISTORY) {
            // Dropping one entry is enough because addAC only ever stores at most
            // MAX_AC_KEY_HISTORY keys. For example, 3 stored plus 1 new makes 4, and the oldest is
            // dropped to get back to 3.
            newKeys.remove(newKeys.size() - 1);
        }

        storeACKeys(ctx, newKeys);
    }

    /**
     * This method returns a List of all the keys used recently.
     */
    public static List<KeySpec> getACKeys(Context ctx) {
        List<KeySpec> keys = new LinkedList<>();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = ctx.getSharedPreferences(AC_LIST_PREFERENCE_NAME, 0);
        KeySpec key;
        int numberOfKeys = prefs.getInt("numberOfKeys", 0);
        for(int i = 0; i < numberOfKeys; i++){
            // An entry with no stored type reads as PASSPORT. The replace maps the spelling IDCARD
            // to ID_CARD; valueOf throws IllegalArgumentException for any other unknown name.
            DocumentType documentType = DocumentType.valueOf(prefs.getString("bacType" + i, DocumentType.PASSPORT.name()).replace("IDCARD","ID_CARD"));
            if(documentType == DocumentType.PASSPORT || documentType == DocumentType.ID_CARD){
                // Missing fields are read as empty strings.
                String doc = prefs.getString("documentNumber" + i, "");
                String dob = prefs.getString("dateOfBirth" + i, "");
                String exp = prefs.getString("dateOfExpiry" + i, "");
                key = new BACKey(documentType, doc, dob, exp);
            }else if(documentType == DocumentType.DRIVERS_LICENCE){
                String MRZ = prefs.getString("drivers_licence_mrz" + i,"");
                key = new BAPKey(MRZ);
            }else{
                Log.w(TAG,"DEBUG: getACKeys() unknown DocumentType");
                continue;
            }
            keys.add(key);
        }
        return keys;
    }

    /**
     * This method stores the used keys in the shared prefs.
     */
    private static void storeACKeys(final Context ctx, final List<KeySpec> keys) {
        SharedPreferences prefs = ctx.getSharedPreferences(AC_LIST_PREFERENCE_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        // Only indexes 0 to numberOfKeys - 1 are read back, so entries above that count from a
        // longer earlier list are ignored.
        editor.putInt("numberOfKeys", keys.size());
        KeySpec keySpec;
        for (int i = 0; i < keys.size(); i++){
            keySpec = keys.get(i);
            if(keySpec instanceof BACKey){
                editor.putString("bacType" + i, ((BACKey) keySpec).getType().name());
                editor.putString("documentNumber" + i, ((BACKey) keySpec).getDocumentNumber());
                editor.putString("dateOfBirth" + i, ((BACKey) keySpec).getDateOfBirth());
                editor.putString("dateOfExpiry" + i, ((BACKey) keySpec).getDateOfExpiry());
            }else if (keySpec instanceof BAPKey){
                editor.putString("bacType" + i, DocumentType.DRIVERS_LICENCE.name());
                editor.putString("drivers_licence_mrz" + i, ((BAPKey) keySpec).getMRZString());
            }
        }

        // apply writes to disk asynchronously, but the in-memory preferences change at once, so a
        // following getACKeys sees the new list.
        editor.apply();
    }

    /**
     * This method deletes the AC of a given key if it is in the shared prefs.
     */
    public static void deleteAC(final Context ctx, final KeySpec key) {
        List<KeySpec> keys = getACKeys(ctx);

        // remove entry with that document number
        for (KeySpec keySpec : keys) {
            if (equals(key, keySpec)) {
                // Breaking right after the remove avoids a ConcurrentModificationException on this
                // same list; only the first match is removed.
                keys.remove(keySpec);
                break;
            }
        }

        // The list is written back even when nothing matched.
        storeACKeys(ctx,keys);
    }

    /**
     * This method compares two AccessControlKeys for equality according to the documentNumber.
     */
    private static boolean equals(KeySpec keySpec1, KeySpec keySpec2) {
        // Keys of different classes never match. Keys of the same class match on document number
        // alone, so differing dates still count as duplicates.
        if(keySpec1.getClass().equals(keySpec2.getClass())){
            if(keySpec1 instanceof BACKey){
                return ((BACKey)keySpec1).getDocumentNumber().equals(((BACKey) keySpec2).getDocumentNumber());
            }else if(keySpec1 instanceof BAPKey){
                return ((BAPKey)keySpec1).getDocumentNumber().equals(((BAPKey) keySpec2).getDocumentNumber());
            }
        }
        return false;
    }

}
