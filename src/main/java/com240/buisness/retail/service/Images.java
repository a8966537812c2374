/*
 * Eight product drawables; ServiceDetail indexes them by a product's position counted across all
 * categories in order.
 */
package com240.buisness.retail.service;

import com240.buisness.retail.R;

/**
 * A picture per product, indexed by the running product index over all categories of a.json.
 */
public class Images {
	public static int[] Images = { R.drawable.product1, R.drawable.product2, R.drawable.product3,
			R.drawable.product4, R.drawable.product5, R.drawable.product6, R.drawable.product7,
			R.drawable.product8 };
}
