/*
 * Lists the category names from the bundled a.json asset and opens Service for the tapped one.
 * onCreate installs a custom action bar, then starts a background task that parses the asset. The
 * task fills feedList with one row item per category and product_list with the same names, and
 * stores the company name and video link. onPostExecute calls Update, which sets the title, hides
 * the video button when there is no link and attaches the adapter. Tapping a row or its arrow
 * sends the position, row count and category name to Service.
 */
package com240.buisness.retail.service;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeStandalonePlayer;

import com240.buisness.retail.R;
import com240.buisness.retail.main.Message;
import com240.buisness.retail.main.StringMod;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product extends Activity implements View.OnClickListener {
	private StringMod string;
	/**
	 * Category names in the same order as feedList, so one index addresses both.
	 */
	ArrayList<String> product_list=null;
	public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
	/**
	 * Filled on the background thread and read on the UI thread only after onPostExecute.
	 */
	ArrayList<ProductJson> feedList = null;
	private String video;
	private ImageView video_button;
	private TextView action_name;
	private String name;
	private TextView heading;
	private ListView list;
	private RelativeLayout r_layout;
	/**
	 * Name of the category tapped most recently.
	 */
	private String product_name="";
	private ImageView action_menu, action_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		getCustumActionBar();
		string=new StringMod();
		Log.i("Activity", getClass().getName());
		heading = (TextView) findViewById(R.id.listing_heading);
		list = (ListView) findViewById(R.id.list_for_detail);
		heading.setText("Courses");
		new Downloading().execute();
		video_button.setOnClickListener(this);
	}

	public void Update() {
// name holds the last company entry's name and is shortened to at most 10 characters plus "..".
action_name.setText(string.getFinalName(name));
if (video==null || video.isEmpty()){
	// INVISIBLE keeps the button's space in the action bar layout, unlike GONE.
	video_button.setVisibility(View.INVISIBLE);
}
		Add_to_Product product = new Add_to_Product(Product.this, feedList);
		list.setAdapter(product);
	}
	public void getCustumActionBar() {
		ActionBar actionbar = getActionBar();
		// These four calls hide the default home icon, logo and title, so only the custom view
		// shows.
		actionbar.setDisplayHomeAsUpEnabled(false);
		actionbar.setDisplayUseLogoEnabled(false);
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayShowTitleEnabled(false);
		View view = LayoutInflater.from(this).inflate(
				R.layout.action_bar_in, null);
		r_layout = ((RelativeLayout) view.findViewById(R.id.action_bar_layout));
		r_layout.setBackgroundResource(R.color.action_home_backgroud);
		action_name = (TextView) view.findViewById(R.id.action_company_name);
		video_button = (ImageView) view.findViewById(R.id.action_menu_video);
		action_message = (ImageView) view.findViewById(R.id.action_menu_message);
		action_message.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Product.this, Message.class);
				startActivity(intent);
				
			}
		});
		action_menu = (ImageView) view.findViewById(R.id.action_menu_in);
		action_menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The menu icon closes this screen and returns to the one below it.
				finish();
				
			}
		});
		actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionbar.setCustomView(view);
		actionbar.setDisplayShowCustomEnabled(true);

	}
	/**
	 * Shows one row per category from feedList.
	 */
	public class Add_to_Product extends BaseAdapter {
		private ArrayList<ProductJson> listData;
		private LayoutInflater layoutInflater;
		String trainingitem, awarditem;

		public Add_to_Product(Context context, ArrayList<ProductJson> listData) {
			this.listData = listData;
			layoutInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {

			return listData.size();
		}

		@Override
		public Object getItem(int position) {
		
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Captured on each bind and sent to Service as "size".
			final int size=listData.size();
			ProductHolder holder = null;
			// A newly inflated row keeps its views in a holder stored as its tag, so recycled rows
			// skip findViewById.
			if (convertView == null) {

				convertView = layoutInflater.inflate(R.layout.product_item,
						null);
				holder = new ProductHolder();
				holder.name = (TextView) convertView.findViewById(R.id.product_item_name);
				holder.know = (ImageButton) convertView.findViewById(R.id.product_arrow);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.product_item_layout);
				
				convertView.setTag(holder);
			} else {
				holder = (ProductHolder) convertView.getTag();
			}

			ProductJson detail = listData.get(position);
			holder.name.setText(detail.getName());
			// Listeners are set again on every bind so a recycled row always acts on its current
			// position.
			holder.know.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// product_list and listData are appended together in parseJson, so the name
					// matches the tapped row.
					product_name=product_list.get(position);
					
					 Intent intent=new Intent(Product.this,Service.class);
					 // Service uses "position" as the index into the category array and "product"
					 // as its heading.
					 intent.putExtra("position", position);
					 intent.putExtra("size", size);
					 intent.putExtra("product", product_name);
					 startActivity(intent);
					
				}
			});
			// Tapping anywhere on the row does the same as the arrow.
			holder.layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					product_name=product_list.get(position);
					
					 Intent intent=new Intent(Product.this,Service.class);
					 intent.putExtra("position", position);
					 intent.putExtra("size", size);
					 intent.putExtra("product", product_name);
					 startActivity(intent);
					
				}
			});

			
			return convertView;

		}

	}
	@Override
	public void onClick(View v) {
		if (v==video_button && video!=null){
			// The video id is everything after the first "=": "watch?v=abc123" gives "abc123".
			// With no "=", indexOf returns -1 and the whole string is used.
			int equal_index=video.indexOf("=");
			String video_id=video.substring(equal_index+1);
			Log.i("video", video_id);
			try
			{
				
			  // The arguments are start time 0, autoplay on and lightbox mode on.
			  Intent intent=		YouTubeStandalonePlayer.createVideoIntent(this, DEVELOPER_KEY, video_id, 0, true,true);
				startActivity(intent);
				
			  
			}
			catch (ActivityNotFoundException e) {
				
				// Shown when no installed activity can handle the player intent.
				Toast.makeText(getBaseContext(), "No Youtube found in your device", Toast.LENGTH_LONG).show();
			}
		}
	}

	public class Downloading extends AsyncTask<Void, Integer, Void> {

		protected void onPostExecute(Void result) {

			// Runs on the UI thread once parsing has set feedList, name and video.
			Update();

		}

		@Override
		protected Void doInBackground(Void... params) {
			JSONObject json = LoadJson();
			parseJson(json);

			return null;
		}

		public JSONObject LoadJson() {

			String json;
			try {
				// Reads the same asset the same way as the splash screen: one buffer sized by
				// available().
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

			JSONArray posts;
			try {
				
				posts = jsonObject.getJSONArray("companydetails");
				// Both lists are recreated on each parse, so they start empty.
				feedList = new ArrayList<ProductJson>();
				product_list=new ArrayList<String>();

				// Categories of every company entry are appended in order. name ends as the last
				// entry's value.
				for (int i = 0; i < posts.length(); i++) {
					JSONObject post = posts.getJSONObject(i);
					name = post.getString("Company Name");
					
					JSONArray category = post.getJSONArray("category");

					
					for (int j = 0; j < category.length(); j++) {
						JSONObject item = category.getJSONObject(j);
						ProductJson product = new ProductJson();
						product.setName(item.getString("Name"));
						// Read once per category, so the last company that has categories sets the
						// video. A company with none leaves video unchanged.
						video=post.getString("Video Profile");
						
						feedList.add(product);
					product_list.add(item.getString("Name"));
					}
				}
				
			} catch (JSONException e1) {
				
				e1.printStackTrace();
			}
		}
	}

}
