/*
 * Shows the firm's name and its about text, both read from the bundled a.json asset. onCreate sets
 * the layout, swaps in a custom action bar, finds the two text views and starts Downloading, which
 * reads and parses the asset on a background thread into its own fields. onPostExecute then writes
 * those fields into the views on the main thread.
 */
package com240.buisness.retail.main;

import android.app.ActionBar;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com240.buisness.retail.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the company name and its "About" text from a.json.
 */
public class About_Firm extends Activity {
	private TextView action_name, name_text, about_text;
	private RelativeLayout r_layout;
	private ImageView video_button, action_menu, action_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		getCustumActionBar();
		Log.i("Activity", getClass().getName());

		name_text = (TextView) findViewById(R.id.about_name);
		about_text = (TextView) findViewById(R.id.about_text);

		// Started after both views are found, since onPostExecute writes to them.
		new Downloading().execute();
	}

	/**
	 * Titled "About Us", with the video and message icons hidden. The menu icon closes this screen.
	 */
	public void getCustumActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		// Inflated without a parent; setCustomView below attaches it.
		View view = LayoutInflater.from(this).inflate(R.layout.action_bar_in, null);
		r_layout = (RelativeLayout) view.findViewById(R.id.action_bar_layout);
		r_layout.setBackgroundResource(R.color.action_home_backgroud);
		action_name = (TextView) view.findViewById(R.id.action_company_name);
		action_name.setText("About Us");

		action_message = (ImageView) view.findViewById(R.id.action_menu_message);
		action_message.setVisibility(View.INVISIBLE);

		video_button = (ImageView) view.findViewById(R.id.action_menu_video);
		video_button.setVisibility(View.INVISIBLE);

		action_menu = (ImageView) view.findViewById(R.id.action_menu_in);
		action_menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Replaces every display flag with DISPLAY_SHOW_CUSTOM alone, so the custom view is all
		// the bar shows.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(view);
		actionBar.setDisplayShowCustomEnabled(true);
	}

	/**
	 * Inner class: it reads assets through the activity and fills the activity's views; name and
	 * about are set on the background thread and read in onPostExecute.
	 */
	public class Downloading extends AsyncTask<Void, Integer, Void> {
		String name, about;

		@Override
		protected void onPostExecute(Void result) {
			name_text.setText(name);
			about_text.setText(about);
		}

		@Override
		protected Void doInBackground(Void... params) {
			JSONObject json = LoadJson();
			parseJson(json);
			return null;
		}

		public JSONObject LoadJson() {
			JSONObject jsonObj = null;

			try {
				InputStream is = getAssets().open("a.json");
				// The asset length comes from available(), and a single read fills the buffer
				// before UTF-8 decoding.
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				String json = new String(buffer, "UTF-8");

				try {
					jsonObj = new JSONObject(json);
				} catch (JSONException e) {
					// A malformed document leaves jsonObj null; an IOException also yields null.
					e.printStackTrace();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				return null;
			}
			return jsonObj;
		}

		public void parseJson(JSONObject json) {
			try {
				// Both keys sit directly on each companydetails element, not in a nested object.
				// Each element overwrites both fields, so the last one wins, and a missing key
				// stops the loop with earlier values kept.
				JSONArray posts = json.getJSONArray("companydetails");
				for (int i = 0; i < posts.length(); i++) {
					JSONObject post = posts.getJSONObject(i);
					name = post.getString("Company Name");
					about = post.getString("About");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
