/*
 * The gallery tile on Home opens a five-page ViewPager of key people. Each page holds an image and
 * a WebView that loads a bundled HTML asset. The next and previous buttons move the pager one page
 * at a time and stop at either end.
 */
package com240.buisness.retail.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com240.buisness.retail.AppTest;
import com240.buisness.retail.R;

import org.junit.Test;

public class New_GalleryTest extends AppTest {

	@Test
	public void pagesShowEachKeyPersonAndTheButtonsTurnThem() {
		Home home = (Home) home();
		home.findViewById(R.id.home_relative_gallery).performClick();
		New_Gallery gallery = next(home, New_Gallery.class);
		assertEquals("Key People", text(gallery, R.id.action_company_name));
		ViewPager pager = gallery.findViewById(R.id.myviewpager);
		assertEquals(5, pager.getAdapter().getCount());
		// On each page, child 0 is the image and child 2 is the WebView; child 1 is not checked.
		ViewGroup page = (ViewGroup) pager.getChildAt(0);
		assertEquals(R.drawable.people1, shadowOf(((ImageView) page.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals("file:///android_asset/index1.html", shadowOf((WebView) page.getChildAt(2)).getLastLoadedUrl());

		gallery.findViewById(R.id.next).performClick();
		gallery.findViewById(R.id.next).performClick();
		assertEquals(2, pager.getCurrentItem());
		// Starting from page 2, the third press would reach -1, but the pager stays on page 0.
		for (int i = 0; i < 3; i++) {
			gallery.findViewById(R.id.previous).performClick();
		}
		assertEquals(0, pager.getCurrentItem());
		// Six presses from page 0 would reach page 6, but the pager stops at index 4, the last of
		// five pages.
		for (int i = 0; i < 6; i++) {
			gallery.findViewById(R.id.next).performClick();
		}
		assertEquals(4, pager.getCurrentItem());
		gallery.findViewById(R.id.previous).performClick();
		assertEquals(3, pager.getCurrentItem());
	}
}
