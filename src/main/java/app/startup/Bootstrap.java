/*
 * Loading the class registers, once, a ButtonBarBinding of kind 5 with mode value 2 under the
 * default key in the shared registry.
 */
package app.startup;

import document.scan.PathBuilder;
import keys.Key;
import registry.Registry;
import scan.ModeValue;
import app.camera.session.ButtonBarBinding;
import support.KeyFactory;

public abstract class Bootstrap {
    public static volatile PathBuilder service;

    static {
        Registry registry = Registry.shared;
        Key key = KeyFactory.defaultKey();
        ModeValue value = new ModeValue(2);
        registry.entries.register(key, new ButtonBarBinding(5, value));
    }
}
