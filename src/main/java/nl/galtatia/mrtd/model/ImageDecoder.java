package nl.galtatia.mrtd.model;

import nl.galtatia.mrtd.util.Completable;

/**
 * Turns an image's encoded bytes into a platform image of type T (a Bitmap, a Drawable).
 */
public interface ImageDecoder<T> {
	Class<T> getReturnType();

	Completable<T> decodeImage(Image image);
}
