/*
 * Tests the splash and Home screens: the splash's timed hand-off, the action bar name and video
 * icon, the four tiles and the share chooser. It also covers the footer grid's four actions and
 * the About screens reached from Home. Each test starts from home() or launch(), so screens come
 * from the intents the app really sends.
 */
package com240.buisness.retail.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com240.buisness.retail.AppTest;
import com240.buisness.retail.R;
import com240.buisness.retail.contact.Contact;
import com240.buisness.retail.service.Product;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {
	/**
	 * The app's store link, expected in the share chooser and in the WhatsApp footer text.
	 */
	static final String APP_LINK = "https://play.google.com/store/apps/details?id=com240.buisness.retail";

	@Test
	public void splashShowsTheFirmThenOpensHomeAfterThreeSeconds() {
		Activity splash = launch();
		assertEquals("Bright Future Academy", text(splash, R.id.splash_person_name));
		assertEquals("Learn today, lead tomorrow", text(splash, R.id.splash_person_surname));
		// Nothing is started before the three seconds pass.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(Home.class, next(splash).getClass());
		assertTrue(splash.isFinishing());

		Activity left = launch();
		// Leaving the splash before the delay must cancel its pending start of Home.
		left.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(left).getNextStartedActivity());
	}

	@Test
	public void actionBarCutsTheNameAndPlaysTheVideoAfterTheEqualsSign() {
		Home home = (Home) home();
		// The 21-character firm name is cut to its first ten characters plus '..'; getFinalName
		// leaves a five-character name unchanged.
		assertEquals("Bright Fut..", text(home, R.id.action_company_name));
		bar(home, R.id.action_menu_video).performClick();
		Intent video = shadowOf(home).getNextStartedActivity();
		// The extras carry the id parsed from the firm's video link and a start time of 0.
		assertEquals("Xk3pQ7vR2sA", video.getStringExtra("video_id"));
		assertEquals(0, video.getIntExtra("start_time_millis", -1));
		assertEquals("Short", new StringMod().getFinalName("Short"));
	}

	@Test
	public void videoIconDoesNothingBeforeLoadingAndHidesWhenTheFirmHasNoLink() throws Exception {
		Activity splash = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Built without settle(), so Home's load is still held by the paused executor and tapping
		// the video icon starts nothing.
		Home home = Robolectric.buildActivity(Home.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		bar(home, R.id.action_menu_video).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		Home.Downloading load = home.new Downloading();
		// Runs the task's steps directly on the test thread with a one-firm document whose Video
		// Profile is empty. The short name then shows uncut and the icon is hidden.
		load.parseJson(new JSONObject("{companydetails:[{'Company Name':'Tiny','Contact':{'Phone':'1'},'Video Profile':''}]}"));
		load.onPostExecute(null);
		assertEquals("Tiny", text(home, R.id.action_company_name));
		assertEquals(View.INVISIBLE, bar(home, R.id.action_menu_video).getVisibility());
	}

	@Test
	public void tilesOpenTheirScreensAndShareTheAppLink() {
		Activity home = home();
		int[] tiles = { R.id.home_relative_about, R.id.home_relative_product, R.id.home_relative_gallery, R.id.home_relative_contact };
		// Parallel to tiles: the i-th tile must open the i-th class.
		Class<?>[] screens = { About_Firm.class, Product.class, New_Gallery.class, Contact.class };
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			// getNextStartedActivity consumes each intent, so every check sees only the latest
			// tap's.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		home.findViewById(R.id.home_relative_share).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(APP_LINK, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void footerGridOffersAboutWhatsAppMessageAndCall() {
		Activity home = home();
		GridView grid = home.findViewById(R.id.home_grid_footer);
		String[] words = { "About", "WhatsApp", "Message", "Call" };
		assertEquals(4, grid.getAdapter().getCount());
		Intent[] sent = new Intent[4];
		for (int i = 0; i < 4; i++) {
			assertEquals(words[i], ((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
			// Position and id are both i, as getItemId returns.
			grid.performItemClick(grid.getChildAt(i), i, i);
			sent[i] = shadowOf(home).getNextStartedActivity();
		}
		assertEquals(About.class.getName(), sent[0].getComponent().getClassName());
		assertEquals("com.whatsapp", sent[1].getPackage());
		assertEquals(APP_LINK, sent[1].getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Message.class.getName(), sent[2].getComponent().getClassName());
		Intent call = sent[3];
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		// The number comes from the Contact object's Phone, the same value ContactTest reads.
		assertEquals("tel:+91 22 4000 1234", call.getData().toString());
	}

	@Test
	public void aboutTileAndFooterShowTheFirmsProfile() {
		Activity home = home();
		home.findViewById(R.id.home_relative_about).performClick();
		Activity about = next(home, About_Firm.class);
		assertEquals("Bright Future Academy", text(about, R.id.about_name));
		assertTrue(text(about, R.id.about_text).startsWith("Bright Future Academy has trained"));
		GridView grid = home.findViewById(R.id.home_grid_footer);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// About subclasses About_Firm without changes, so the footer's screen shows the same name.
		Activity footer = next(home, About.class);
		assertEquals("Bright Future Academy", text(footer, R.id.about_name));
	}
}
