/*
 * Shows a splash screen whose two labels are filled from the bundled a.json asset, then opens Home
 * after a fixed delay. onCreate starts a background task that reads and parses the asset and sets
 * both labels in onPostExecute. Separately, a Handler runnable posted with a delay starts Home and
 * finishes the splash. The two paths do not wait for each other. Pressing back removes the pending
 * runnable.
 */
package com240.buisness.retail.main;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com240.buisness.retail.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash_to_home extends Activity {
	private TextView name;
	private TextView tag;
	private Handler handler = new Handler();
	/**
	 * Delay in milliseconds before Home starts. It is static, so every instance shares it.
	 */
	private static long intent_timer = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		Log.i("Activity", getClass().getName());
		name = (TextView) findViewById(R.id.splash_person_name);
		tag = (TextView) findViewById(R.id.splash_person_surname);
		RunDownload();

		// Fires after intent_timer ms whether or not the download task has finished.
		handler.postDelayed(new Runnable() {
			public void run() {
				Intent intent = new Intent(Splash_to_home.this, Home.class);
				startActivity(intent);
				// Finishing removes the splash from the back stack, so back from Home does not
				// return here.
				finish();
			}
		}, intent_timer);
	}

	public void RunDownload() {
		new Downloading().execute();
	}

	@Override
	public void onBackPressed() {
		// Leaving the splash cancels the pending start of Home.
		handler.removeCallbacksAndMessages(null);
		super.onBackPressed();
		finish();
	}

	/**
	 * Its own name and tag strings shadow the activity's TextViews, which is why onPostExecute
	 * qualifies the views with Splash_to_home.this.
	 */
	public class Downloading extends AsyncTask<String, Integer, Void> {
		String name;
		String tag;

		/**
		 * Runs on the UI thread after doInBackground, so touching the views is allowed here.
		 */
		protected void onPostExecute(Void result) {
			Splash_to_home.this.name.setText(name);
			Splash_to_home.this.tag.setText(tag);
		}

		@Override
		protected Void doInBackground(String... params) {
			JSONObject json = LoadJson();
			parseJson(json);
			return null;
		}

		public JSONObject LoadJson() {

			String json;
			try {
				InputStream is = getAssets().open("a.json");
				// The whole asset is read into one buffer sized by available(), with a single read
				// call.
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				json = new String(buffer, "UTF-8");

				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Stays null when the text is not valid JSON.
				return jsonObj;

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;

		}

		public void parseJson(JSONObject jsonObject) {
			JSONArray posts;
			try {

				posts = jsonObject.getJSONArray("companydetails");

				// Each entry overwrites name and tag, so the last company in the array is what
				// gets shown.
				for (int i = 0; i < posts.length(); i++) {

					JSONObject post = posts.getJSONObject(i);
					name = post.getString("Company Name");
					tag = post.getString("Tag Line");
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}
}
