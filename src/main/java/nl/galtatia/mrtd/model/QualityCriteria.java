package nl.galtatia.mrtd.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Which quality checks a captured VIZ image passed: no glare, no finger on the document, sharp.
 * A null check was not run.
 */
public final class QualityCriteria implements Serializable {
    public final Boolean noGlare;
    public final Boolean noFinger;
    public final Boolean sharpImage;

    public QualityCriteria(Boolean noGlare, Boolean noFinger, Boolean sharpImage) {
        this.noGlare = noGlare;
        this.noFinger = noFinger;
        this.sharpImage = sharpImage;
    }

    public QualityCriteria copy() {
        return new QualityCriteria(noGlare, noFinger, sharpImage);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof QualityCriteria)) return false;
        QualityCriteria that = (QualityCriteria) o;
        return Objects.equals(noGlare, that.noGlare) && Objects.equals(noFinger, that.noFinger) && Objects.equals(sharpImage, that.sharpImage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(noGlare, noFinger, sharpImage);
    }
}
