/*
 * Holds five people drawables in a static array shared by all instances; size() returns its
 * length, 5.
 */
package com240.buisness.retail.gallery;

import com240.buisness.retail.R;

/**
 * One picture per key-people page of New_Gallery.
 */
public class New_Images {
	public static int[] Images = { R.drawable.people1, R.drawable.people2, R.drawable.people3,
			R.drawable.people4, R.drawable.people5 };

	public int size() {
		return Images.length;
	}
}
