package com.miritro.kelimeezberle;

import android.content.Context;

/**
 * The list adapters construct an ImageLoader with the application context. Their rows show text
 * only, so nothing is loaded through it.
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}
}
