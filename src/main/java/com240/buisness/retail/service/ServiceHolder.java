/*
 * Groups one row's name text, picture and button; the fields are package-private, reachable from
 * this package.
 */
package com240.buisness.retail.service;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one service_item row so getView avoids repeated lookups.
 */
public class ServiceHolder {
	TextView name;
	ImageView service_image;
	Button know;
}
