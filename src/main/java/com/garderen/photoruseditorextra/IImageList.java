package com.garderen.photoruseditorextra;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Parcelable;

import java.io.IOException;
import java.util.HashMap;

/**
 * The images manager, provides methods for retrieving images.
 */
public interface IImageList extends Parcelable {
	/**
	 * @return the number of images in the list
	 */
	int getCount();

	/**
	 * Should agree with getCount() returning 0.
	 */
	boolean isEmpty();

	IImage getImageForUri(Uri uri);

	int getImageIndex(IImage image);

	/**
	 * Index i is expected to be in the range 0 to getCount() - 1.
	 */
	IImage getImageAt(int i);

	/**
	 * Removes an image from the list
	 * 
	 * @param image
	 * @return true if the image was removed
	 */
	boolean removeImage(IImage image);

	/**
	 * Positional counterpart of removeImage(IImage); uses the same index range as getImageAt.
	 */
	boolean removeImageAt(int i);

	void checkThumbnail(int i) throws IOException;
	
	void open(ContentResolver resolver);

	void close();

	void deactivate();

	HashMap<String, String> getBucketIds();
}
