/*
 * Tests for the product screens, from Home's product tile through the category list (Product) and
 * a category's products (Service) to one product's detail (ServiceDetail). The helpers open
 * Product, build a list row, and read the resource id behind a row's picture. Each screen passes
 * on what the next one needs through intent extras, which the tests check before building that
 * next screen.
 */
package com240.buisness.retail.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com240.buisness.retail.AppTest;
import com240.buisness.retail.R;
import com240.buisness.retail.main.Message;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ProductTest extends AppTest {

	private Product product() {
		Activity home = home();
		home.findViewById(R.id.home_relative_product).performClick();
		return next(home, Product.class);
	}

	private static View row(Activity screen, int position) {
		ListView list = screen.findViewById(R.id.list_for_detail);
		// getView with no view to reuse builds a fresh row, so any position can be inspected and
		// clicked whether or not the list has laid it out.
		return list.getAdapter().getView(position, null, list);
	}

	private static int picture(View row) {
		// The picture is the row image's background, not its image drawable.
		return shadowOf(row.findViewById(R.id.service_item_image).getBackground()).getCreatedFromResId();
	}

	@Test
	public void categoriesListAndOpenTheirProducts() {
		Product product = product();
		assertEquals("Courses", text(product, R.id.listing_heading));
		assertEquals("Bright Fut..", text(product, R.id.action_company_name));
		ListView list = product.findViewById(R.id.list_for_detail);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Design", ((ProductJson) list.getAdapter().getItem(1)).getName());

		row(product, 1).performClick();
		Intent intent = shadowOf(product).getNextStartedActivity();
		// Clicking row 1 starts an activity whose intent carries the clicked index, the list size
		// (3) and the category name.
		assertEquals(1, intent.getIntExtra("position", -1));
		assertEquals(3, intent.getIntExtra("size", -1));
		assertEquals("Design", intent.getStringExtra("product"));
		// The arrow inside a row opens that row's category too, here row 0, "Programming".
		row(product, 0).findViewById(R.id.product_arrow).performClick();
		assertEquals("Programming", shadowOf(product).getNextStartedActivity().getStringExtra("product"));

		// The message item of the action bar opens the enquiry form, and the in item finishes this
		// screen.
		bar(product, R.id.action_menu_message).performClick();
		next(product, Message.class);
		bar(product, R.id.action_menu_in).performClick();
		assertTrue(product.isFinishing());
	}

	@Test
	public void productsOfACategoryShowTheirPicturesAndOpenTheirDetail() {
		Product product = product();
		row(product, 1).performClick();
		// Clicking the Design row leads to Service, which lists the products of that one category.
		Service service = next(product, Service.class);
		assertEquals("Design", text(service, R.id.listing_heading));
		assertEquals("Bright Fut..", text(service, R.id.action_company_name));
		String[] names = { "Drawing", "Photo Editing", "Print Layout" };
		int[] pictures = { R.drawable.product4, R.drawable.product5, R.drawable.product6 };
		for (int i = 0; i < 3; i++) {
			View row = row(service, i);
			assertEquals(names[i], text(row, R.id.service_item_name));
			// Design's three products show product4 to product6, in the same order as their names.
			assertEquals(pictures[i], picture(row));
		}

		// The service_know button of row 2 opens the detail of the third product, "Print Layout".
		row(service, 2).findViewById(R.id.service_know).performClick();
		ServiceDetail detail = next(service, ServiceDetail.class);
		assertEquals("Design", text(detail, R.id.detail_heading));
		assertEquals("Print Layout", text(detail, R.id.detail_name));
		assertEquals("Posters, flyers and brochures.", text(detail, R.id.detail_description));
		ImageView image = detail.findViewById(R.id.detail_image);
		assertEquals(R.drawable.product6, shadowOf(image.getDrawable()).getCreatedFromResId());
		bar(service, R.id.action_menu_message).performClick();
		next(service, Message.class);
	}

	@Test
	public void productPastTheLastPictureShowsNa() throws Exception {
		Product product = product();
		row(product, 1).performClick();
		// Service is built straight from the captured intent so that a Downloading can be created
		// on it and fed data by hand.
		Service service = Robolectric.buildActivity(Service.class, shadowOf(product).getNextStartedActivity()).setup().get();
		Service.Downloading load = service.new Downloading();
		// The first category declares a ProductsSize of 8. The test relies on that count placing
		// the second category's only product, opened here as position 1, past the last product
		// picture.
		load.parseJson(new JSONObject("{companydetails:[{'Company Name':'A','Video Profile':'v=1','category':["
				+ "{'ProductsSize':'8','Products':[]},{'ProductsSize':'1','Products':[{'Name':'Extra'}]}]}]}"));
		load.onPostExecute(null);
		// That product's row falls back to the na drawable.
		assertEquals(R.drawable.na, picture(row(service, 0)));
	}
}
