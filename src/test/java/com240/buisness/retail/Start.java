/*
 * Explores the app on top of AppTest: it launches the app, applies each step of the taps property
 * to the screen on top and prints what follows. follow() decides after each step whether a new
 * screen opened, another app was asked, the top screen closed or only the current one changed.
 * show() prints a screen as an indented list of its visible texts, fields, buttons, pictures and
 * pages.
 */
package com240.buisness.retail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android would, on a tall phone with signal (whole lists fit): the manifest's
 * launcher, then after the splash's three seconds the screen it opens. -Dtaps="A;B#2;id=text" then
 * taps views by their text or id name (B#2: the second such view), or types text into an id, one
 * after another; each screen reached is printed. -Dsignal=none takes the phone's signal away.
 */
@Config(qualifiers = "h2000dp")
public class Start extends AppTest {
	/**
	 * Top is the current screen; finished screens are popped so taps never reach them.
	 */
	private final Deque<Activity> screens = new ArrayDeque<Activity>();
	/**
	 * How many more matches find must pass before returning one; it counts down across the whole
	 * search.
	 */
	private int match;

	@Test
	public void run() {
		// Applied before launch so the first screen already sees no signal.
		if ("none".equals(System.getProperty("signal"))) {
			TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
			shadowOf(phone).setNetworkType(TelephonyManager.NETWORK_TYPE_UNKNOWN);
		}
		Activity splash = launch();
		show(splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Pushed after the delay so follow() finds the Home intent the splash sent and replaces
		// the finished splash with it.
		screens.push(splash);
		follow();
		for (String tap : System.getProperty("taps", "").split(";")) {
			if (tap.isEmpty()) {
				continue;
			}
			System.out.println("> " + tap);
			Activity screen = screens.peek();
			View root = screen.getWindow().getDecorView();
			int equal = tap.indexOf('=');
			// A step with text before '=' types into the field of that id name; a leading '='
			// makes it a text to find instead.
			if (equal > 0) {
				EditText field = root.findViewById(id(screen, tap.substring(0, equal)));
				field.setText(tap.substring(equal + 1));
				continue;
			}
			int hash = tap.lastIndexOf('#');
			// 'B#2' gives match 2 and text 'B'. lastIndexOf keeps earlier '#' in the text, so
			// 'A#B#3' looks for 'A#B' with match 3. Without a '#' past position 0, the first match
			// is taken.
			match = hash > 0 ? Integer.parseInt(tap.substring(hash + 1)) : 1;
			View view = find(root, hash > 0 ? tap.substring(0, hash) : tap, screen);
			if (view == null) {
				System.out.println("  no view '" + tap + "' on this screen");
				continue;
			}
			click(view);
			settle();
			follow();
		}
	}

	/** Shows the screen that the last one started, or what it asked of another app. */
	private void follow() {
		Activity top = screens.peek();
		// Only peeked here; next() consumes it when it names one of the app's own screens.
		Intent intent = shadowOf(top).peekNextStartedActivity();
		String toast = ShadowToast.getTextOfLatestToast();
		// Reset, like the SMS record below, so each is reported once and not again after the next
		// tap.
		ShadowToast.reset();
		if (toast != null) {
			System.out.println("  toast: " + toast);
		}
		ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		if (sms != null) {
			System.out.println("  SMS to " + sms.getDestinationAddress() + " in " + sms.getParts().size() + " part(s):\n"
					+ String.join("|", sms.getParts()));
			shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
		}
		if (intent != null && intent.getComponent() != null
				&& intent.getComponent().getPackageName().equals(top.getPackageName())) {
			Activity screen = next(top);
			// A screen that opened another and is finishing, like the splash, leaves the stack so
			// closed screens aren't returned to.
			if (top.isFinishing()) {
				screens.pop();
			}
			screens.push(screen);
			show(screen);
		} else if (intent != null) {
			// Consumed so the next follow() doesn't report it again; a chooser carries the shared
			// intent in EXTRA_INTENT.
			shadowOf(top).getNextStartedActivity();
			Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			System.out.println("  intent to another app: " + intent.toUri(0)
					+ (shared == null ? "" : " with " + shared.toUri(0)));
		} else if (top.isFinishing() && screens.size() > 1) {
			screens.pop();
			System.out.println("  closed; back to " + screens.peek().getClass().getSimpleName());
		} else if (toast == null && sms == null) {
			show(top);
		}
	}

	private void show(Activity screen) {
		System.out.println("== " + screen.getClass().getName());
		print(screen.getActionBar().getCustomView(), "  bar: ");
		print(screen.findViewById(android.R.id.content), "  ");
	}

	private void print(View view, String indent) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		// && binds before ||, so a TextView needs text to print while an EditText prints even when
		// empty. Button is checked after EditText since both extend TextView.
		if (view instanceof TextView && ((TextView) view).length() > 0 || view instanceof EditText) {
			String kind = view instanceof EditText ? "field" : view instanceof Button ? "button" : "text";
			System.out.println(indent + kind + " " + name + ": " + ((TextView) view).getText());
		} else if (view instanceof ImageView && view.isClickable()) {
			System.out.println(indent + "button " + name);
		} else if (view instanceof ImageView) {
			System.out.println(indent + "picture " + name + " " + picture((ImageView) view));
		} else if (view instanceof WebView) {
			System.out.println(indent + "html " + shadowOf((WebView) view).getLastLoadedUrl());
		}
		// Checked on its own so a pager isn't walked like a plain group. With current item 2 and
		// width 1080, only the child whose left edge is 2160 is printed.
		if (view instanceof ViewPager) {
			// Pages lie side by side, a page's width apart; only the current one is on screen.
			ViewPager pager = (ViewPager) view;
			System.out.println(indent + "page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
					print(pager.getChildAt(i), indent);
				}
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}

	private static String picture(ImageView view) {
		// Falls back to the background when no image drawable is set; '(none)' when neither came
		// from a resource.
		android.graphics.drawable.Drawable drawable = view.getDrawable() != null ? view.getDrawable() : view.getBackground();
		int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
		return id > 0 ? view.getResources().getResourceEntryName(id) : "(none)";
	}

	private static int id(Activity screen, String name) {
		// Returns 0 when no id has that name; find requires an id above 0, so such a name matches
		// by text only.
		return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
	}

	/** The match-th visible view whose text or id name is tap, in the action bar or on the screen. */
	private View find(View root, String tap, Activity screen) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && tap.contentEquals(((TextView) root).getText())
				|| root.getId() > 0 && root.getId() == id(screen, tap)) {
			// Each hit in depth-first order, parent before children, counts match down; the hit
			// that brings it to 0 is returned.
			if (--match == 0) {
				return root;
			}
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), tap, screen);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the view, or the list item holding it when the view itself takes no taps. */
	private static void click(View view) {
		// Climbs while the parent is a View. If no ancestor has a click listener or sits in an
		// AdapterView, the tap does nothing.
		for (View item = view; item.getParent() instanceof View; item = (View) item.getParent()) {
			if (item.hasOnClickListeners()) {
				item.performClick();
				return;
			}
			if (item.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) item.getParent();
				int position = list.getPositionForView(item);
				list.performItemClick(item, position, list.getItemIdAtPosition(position));
				return;
			}
		}
	}
}
