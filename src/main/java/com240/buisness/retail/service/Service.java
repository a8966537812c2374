/*
 * Lists the products of one category, chosen by the position sent from Product, and opens
 * ServiceDetail for a tapped product. onCreate reads the extras, installs the custom action bar
 * and starts a background task that parses a.json. The task puts the chosen category's product
 * names in feedList and every category's ProductsSize in product_size. getImageIndex then turns
 * those sizes into image indexes for this category's products, stored in product_count. Update, on
 * the UI thread, sets the title, hides the video button when there is no link and attaches the
 * adapter. The adapter shows each product with Images.Images at that row's product_count value.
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
import android.widget.Button;
import android.widget.ImageView;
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

public class Service extends Activity implements View.OnClickListener {
	private StringMod string;
	private int service_position;
	private String product_name;
	/**
	 * ProductsSize of each category as text, indexed by category position.
	 */
	ArrayList<String> product_size = null;
	/**
	 * Image index of each listed product as a decimal string, in the same order as feedList.
	 */
	ArrayList<String> product_count =null;
	ArrayList<ServiceJson> feedList = null;
	public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
	private String video;
	private ImageView video_button;
	private TextView action_name;
	private String name;
	private TextView heading;
	private ListView list;
	private RelativeLayout r_layout;
	 /**
	  * Running totals filled by getImageIndex, which bound the range of indexes added to
	  * product_count.
	  */
	 private int  begin_image=0;
	 private int  final_image=0;
	private ImageView action_menu, action_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		getCustumActionBar();
		Log.i("Activity", getClass().getName());
		string=new StringMod();
		// Created before the task starts, because parseJson and getImageIndex add to these lists.
		product_count=new ArrayList<String>();
		product_size=new ArrayList<String>();
		heading = (TextView) findViewById(R.id.listing_heading);
		list = (ListView) findViewById(R.id.list_for_detail);
		Intent intent = getIntent();
		// Index of the chosen category in the asset's category array, as sent by Product.
		service_position = intent.getExtras().getInt("position");		
		product_name = intent.getExtras().getString("product");
		Log.i("position", Integer.toString(service_position));
		Log.i("product", product_name);
		heading.setText(product_name);
		new Downloading().execute();
		video_button.setOnClickListener(this);
	}

	public void Update() {
		action_name.setText(string.getFinalName(name));
		if (video==null || video.isEmpty()){
			video_button.setVisibility(View.INVISIBLE);
		}
		// product_count is passed in, so the adapter reads the indexes getImageIndex produced.
		Add_to_Service service = new Add_to_Service(Service.this, feedList,
				product_count);
		list.setAdapter(service);
	}

	public void getCustumActionBar() {
		ActionBar actionbar = getActionBar();
		actionbar.setDisplayHomeAsUpEnabled(false);
		actionbar.setDisplayUseLogoEnabled(false);
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayShowTitleEnabled(false);
		View view = LayoutInflater.from(this).inflate(R.layout.action_bar_in,
				null);
		r_layout = ((RelativeLayout) view
				.findViewById(R.id.action_bar_layout));
		r_layout.setBackgroundResource(R.color.action_home_backgroud);
		action_name = (TextView) view.findViewById(R.id.action_company_name);
		video_button = (ImageView) view.findViewById(R.id.action_menu_video);
		action_message = (ImageView) view.findViewById(R.id.action_menu_message);
		action_message.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Service.this, Message.class);
				startActivity(intent);

			}
		});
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

	/**
	 * Shows one row per product, each with an image picked through product_count.
	 */
	public class Add_to_Service extends BaseAdapter {
		private ArrayList<ServiceJson> listData;
		private LayoutInflater layoutInflater;
		String trainingitem, awarditem;
		private ArrayList<String> product_count;

		public Add_to_Service(Context context,ArrayList<ServiceJson> listData, ArrayList<String> product_count) {
			this.listData = listData;
			layoutInflater = LayoutInflater.from(context);
			this.product_count=product_count;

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
			// Captured on each bind and sent to ServiceDetail as "size".
			final int size=listData.size();
			ServiceHolder holder = null;
			// Uses the same holder-in-tag reuse as the product list.
			if (convertView == null) {

				convertView = layoutInflater.inflate(R.layout.service_item,
						null);
				holder = new ServiceHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.service_item_name);
				holder.service_image = (ImageView)convertView
						.findViewById(R.id.service_item_image);
				holder.know = (Button) convertView
						.findViewById(R.id.service_know);
				convertView.setTag(holder);
			} else {
				holder = (ServiceHolder) convertView.getTag();
			}

			ServiceJson detail = listData.get(position);
			
			holder.name.setText(detail.getName());	
			try{
				 // A row whose product_count value is "4" gets Images.Images[4]. Any exception,
				 // such as a missing entry, non-numeric text or an index past the array, falls to
				 // the catch. The height of 35 is in pixels, since layout params use pixels.
				 holder.service_image.setBackgroundResource(Images.Images[Integer.parseInt(product_count.get(position))]);	
			holder.service_image.getLayoutParams().height=35;
			}
			catch(Exception e){
				// Fallback drawable for any row whose image could not be set.
				holder.service_image.setBackgroundResource(R.drawable.na);	
			}

			holder.know.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
		
					Intent intent = new Intent(Service.this, ServiceDetail.class);
					// The category index is sent under the key "servive_position", spelled as it
					// stands, and the product index under "position".
					intent.putExtra("servive_position", service_position);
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
		if (v == video_button && video != null) {
			// The video id is taken the same way as in Product: the text after the first "=".
			int equal_index = video.indexOf("=");
			String video_id = video.substring(equal_index + 1);
			Log.i("video", video_id);
			try {

				Intent intent = YouTubeStandalonePlayer.createVideoIntent(this,
						DEVELOPER_KEY, video_id, 0, true, true);
				startActivity(intent);

			} catch (ActivityNotFoundException e) {

				Toast.makeText(getBaseContext(),
						"No Youtube found in your device", Toast.LENGTH_LONG)
						.show();
			}
		}
	}
	
	// Image indexes of the selected category: sum of the sizes of earlier categories up to the sum including this one
	public void getImageIndex(){
		// Runs once for each company entry, so both totals start again at 0. begin_image ends as
		// the sum of ProductsSize for categories 0 to service_position inclusive.
		begin_image=0;
		final_image=0;
		// Needs service_position to be less than product_size.size(), or get throws.
		for (int i=0;i<=service_position;i++){
			int image_count=Integer.parseInt(product_size.get(i));
			begin_image=begin_image+image_count;
		}
		// Stops one category earlier, so final_image is the sum of the sizes before the chosen
		// category.
		for (int j=0;j<service_position;j++){
			
			int final_count=Integer.parseInt(product_size.get(j));
			final_image=final_image+final_count;
		}
		
		Log.i("b", Integer.toString(begin_image));
		Log.i("f", Integer.toString(final_image));
	// With sizes "3","2","4" and service_position 1, begin_image is 5 and final_image is 3. This
	// adds "3" and "4", one index per product of category 1.
	for (int k=final_image;k<begin_image;k++){
		
		 product_count.add(Integer.toString(k));
	}
	}
	

	public class Downloading extends AsyncTask<Void, Integer, Void> {

		protected void onPostExecute(Void result) {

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
				// Recreated here so the list holds only this parse's products.
				feedList = new ArrayList<ServiceJson>();
				

				for (int i = 0; i < posts.length(); i++) {
					JSONObject post = posts.getJSONObject(i);
					name = post.getString("Company Name");
					video = post.getString("Video Profile");
					JSONArray category = post.getJSONArray("category");

					// Runs exactly once. The body reads only the category at service_position, not
					// category j.
					for (int j = 0; j < 1; j++) {

						JSONArray service_array = category.getJSONObject(
								service_position).getJSONArray("Products");

						for (int k = 0; k < service_array.length(); k++) {
							
							JSONObject item = service_array.getJSONObject(k);

							ServiceJson service = new ServiceJson();
							service.setName(item.getString("Name"));
							feedList.add(service);
				Log.i("product_array_item", item.getString("Name"));}
						

					}
						
					
					// Cleared for each company entry, so getImageIndex sees only the current
					// entry's categories.
					product_size.clear();
					for (int l = 0; l < category.length(); l++) {

						JSONObject item = category.getJSONObject(l);
						product_size.add(item.getString("ProductsSize"));
					
					}
					
					// Must follow the loop above, since it reads product_size.
					getImageIndex();
					
				}

			} catch (JSONException e1) {

				e1.printStackTrace();
			}
		}
	}

}
