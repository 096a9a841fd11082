/*
 * Records whether a DG7 read found a handwritten signature and which images it logged, each with a
 * getter, a setter and a with-method returning DG7.
 */
package nl.galtatia.logging.data.datagroups;

import java.util.List;
import nl.galtatia.logging.data.WithDuration;
import nl.galtatia.logging.data.datagroups.dg7.Image;

/**
 * What is logged of DG7; DG7Impl holds it.
 */
public interface DG7 extends WithDuration<DG7> {
    boolean isHandwrittenSignaturePresent();
    void setHandwrittenSignaturePresent(boolean value);
    List<Image> getImages();
    void setImages(List<Image> value);
    DG7 withHandwrittenSignaturePresent(boolean value);
    DG7 withImages(List<Image> value);
}
