/*
 * Shows one product's name, description and picture from the bundled a.json asset. onCreate reads
 * the category index, product index and heading from the starting intent, and it sets the heading
 * at once. Downloading then parses the asset in the background. It takes the product from that
 * category's Products array and counts its picture index across all earlier categories.
 * onPostExecute fills the views and shows the na drawable when the index has no entry in Images.
 */
package com240.buisness.retail.service;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
 * Shows one product: "servive_position" is the category index and "position" the product index in
 * it, as Service writes them; "product" is the category name used as heading.
 */
public class ServiceDetail extends Activity {
	/**
	 * Set from the intent in onCreate before the task starts; the background thread only reads
	 * them.
	 */
	private int service_position, position;
	private String product_name;
	private TextView action_name, heading, name_text, description_text;
	private ImageView image, video_button, action_menu, action_message;
	private RelativeLayout r_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_detail);
		getCustumActionBar();
		Log.i("Activity", getClass().getName());
		heading = (TextView) findViewById(R.id.detail_heading);
		name_text = (TextView) findViewById(R.id.detail_name);
		image = (ImageView) findViewById(R.id.detail_image);
		description_text = (TextView) findViewById(R.id.detail_description);
		Intent intent = getIntent();
		// The extras must exist; a key that is absent reads as 0, which selects the first category
		// or product.
		service_position = intent.getExtras().getInt("servive_position");
		position = intent.getExtras().getInt("position");
		product_name = intent.getExtras().getString("product");
		heading.setText(product_name);
		new Downloading().execute();
	}

	/**
	 * Titled "Details", with the video and message icons hidden. The menu icon closes this screen.
	 */
	public void getCustumActionBar() {
		ActionBar actionbar = getActionBar();
		actionbar.setDisplayHomeAsUpEnabled(false);
		actionbar.setDisplayUseLogoEnabled(false);
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayShowTitleEnabled(false);
		View view = LayoutInflater.from(this).inflate(R.layout.action_bar_in, null);
		r_layout = ((RelativeLayout) view.findViewById(R.id.action_bar_layout));
		r_layout.setBackgroundResource(R.color.action_home_backgroud);
		action_name = (TextView) view.findViewById(R.id.action_company_name);
		action_name.setText("Details");
		video_button = (ImageView) view.findViewById(R.id.action_menu_video);
		video_button.setVisibility(View.INVISIBLE);
		action_message = (ImageView) view.findViewById(R.id.action_menu_message);
		action_message.setVisibility(View.INVISIBLE);
		action_menu = (ImageView) view.findViewById(R.id.action_menu_in);
		action_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionbar.setCustomView(view);
		actionbar.setDisplayShowCustomEnabled(true);
	}

	public class Downloading extends AsyncTask<Void, Integer, Void> {
		String name, description;
		int image_index;

		/**
		 * Runs on the main thread once doInBackground returns.
		 */
		protected void onPostExecute(Void result) {
			name_text.setText(name);
			description_text.setText(description);
			try {
				// The running index over all categories, as Service gives this row.
				image.setImageResource(Images.Images[image_index]);
			} catch (Exception e) {
				// Any exception here, such as an image_index of 8 or more, shows the na drawable
				// instead.
				image.setImageResource(R.drawable.na);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			JSONObject json = LoadJson();
			parseJson(json);
			return null;
		}

		/**
		 * Returns null when the asset can't be read or doesn't parse as a JSON object.
		 */
		public JSONObject LoadJson() {

			String json;
			try {
				InputStream is = getAssets().open("a.json");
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
				return jsonObj;

			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return null;
		}

		public void parseJson(JSONObject jsonObject) {
			try {
				JSONArray posts = jsonObject.getJSONArray("companydetails");
				for (int i = 0; i < posts.length(); i++) {
					JSONArray category = posts.getJSONObject(i).getJSONArray("category");
					// An index past the end of category or Products throws JSONException, caught
					// below, and the fields keep their previous values.
					JSONObject item = category.getJSONObject(service_position)
							.getJSONArray("Products").getJSONObject(position);
					name = item.getString("Name");
					description = item.getString("Description");
					// Starts from the product's place in its category, then adds the ProductsSize
					// of each category before it. With sizes "3" and "2", service_position 2 and
					// position 1 give 1 + 3 + 2 = 6. ProductsSize is stored as text and must equal
					// that category's Products length for the index to match Images.
					image_index = position;
					for (int l = 0; l < service_position; l++) {
						image_index += Integer.parseInt(category.getJSONObject(l).getString("ProductsSize"));
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}
}
