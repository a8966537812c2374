/*
 * Holds one product row's views so Product's adapter can reuse an inflated row through its tag.
 */
package com240.buisness.retail.service;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProductHolder extends Activity{
	TextView name;
	ImageButton know;
	LinearLayout layout;
	ProductJson detail;

}
