/*
 * Shows the home screen: a custom action bar, five tiles that open other screens or a share
 * chooser, a four-cell footer grid, and a video button. A Downloading task reads the a.json asset
 * in the background and stores the company name, phone, video link and share link in fields of
 * this activity. Its onPostExecute then sets the bar title and hides the video button when there
 * is no link. Click handlers read those fields only when clicked, so before the task finishes they
 * see null.
 */
package com240.buisness.retail.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeStandalonePlayer;

import com240.buisness.retail.R;
import com240.buisness.retail.contact.Contact;
import com240.buisness.retail.grid.Grid_Footer_Adapter;
import com240.buisness.retail.service.Product;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends Activity implements OnClickListener{
	
	public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
	private RelativeLayout about_relative,r_layout;
	private RelativeLayout product_relative,gallery_relative,contact_relative,share_relative;
	private GridView grid_footer;
	private TextView action_name;
	private StringMod string;
	private ImageView video_button,action_menu,action_message;
	private String video,phone,name,applink;
	ArrayList<String> class_item_data=null,list_item_data;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		
		// Must run before the task starts and before video_button gets its listener, because it is
		// what assigns video_button and action_name; both are used further down and by
		// onPostExecute.
		getCustumActionBar();
		// Set before the task starts because onPostExecute passes the parsed name through it.
		string=new StringMod();
		Log.i("Activity",getClass().getName());
		
		//Relative layouts for home
		about_relative=(RelativeLayout)findViewById(R.id.home_relative_about);
		product_relative=(RelativeLayout)findViewById(R.id.home_relative_product);
		gallery_relative=(RelativeLayout)findViewById(R.id.home_relative_gallery);
		contact_relative=(RelativeLayout)findViewById(R.id.home_relative_contact);
		share_relative=(RelativeLayout)findViewById(R.id.home_relative_share);
	
		// doInBackground runs off the UI thread and fills the fields; onPostExecute runs back on
		// the UI thread, where views may be touched.
		new Downloading().execute();
		
		// video_button lives in the inflated action bar view, so it comes from getCustumActionBar,
		// not from findViewById on this layout.
		video_button.setOnClickListener(this);
		
		//Button Click and intent calling
		about_relative.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(new Intent(Home.this,About_Firm.class));
			}
		});
		
		gallery_relative.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(new Intent(Home.this,New_Gallery.class));
			}
		});
		
		contact_relative.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(new Intent(Home.this,Contact.class));
			}
		});
		
		product_relative.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(new Intent(Home.this,Product.class));
			}
		});
		
		share_relative.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The shared text is applink from the JSON; createChooser lets the user pick any
				// app that accepts plain text.
				Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, applink);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
			}
		});
		
		//Video button plays the profile video
		video_button.setOnClickListener(this);
		
		// Tapped cells go to getGridWindow, which maps positions 0 to 3 to their actions.
		grid_footer = (GridView)findViewById(R.id.home_grid_footer);
		grid_footer.setAdapter(new Grid_Footer_Adapter(this));
		grid_footer.setBackgroundResource(R.color.home_text_background);
		grid_footer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
				getGridWindow(position);
			}
		});
	}
	
	/**
	 * Turns off the stock bar parts and shows an inflated action_bar_in view instead, keeping its
	 * views in fields. INVISIBLE on the message icon keeps its space, while GONE on the menu icon
	 * removes it from the layout.
	 */
	public void getCustumActionBar(){
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		
		View view = LayoutInflater.from(this).inflate(R.layout.action_bar_in, null);
		r_layout=(RelativeLayout)view.findViewById(R.id.action_bar_layout);
		r_layout.setBackgroundResource(R.color.action_home_backgroud);
		
		action_name=(TextView)view.findViewById(R.id.action_company_name);
		
		video_button=(ImageView)view.findViewById(R.id.action_menu_video);
		
		action_message=(ImageView)view.findViewById(R.id.action_menu_message);
		action_message.setVisibility(View.INVISIBLE);
		
		action_menu=(ImageView)view.findViewById(R.id.action_menu_in);
		action_menu.setVisibility(View.GONE);
		
		// setDisplayOptions with one flag replaces every display option, leaving only the custom
		// view.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(view);
		actionBar.setDisplayShowCustomEnabled(true);
	
	}

	@Override
	public void onClick(View v) {
		
		// Only the video button is handled, and only once the task has stored a link.
		if(v==video_button && video!=null)
		{
			//the video id follows the '=' of the link
			int equal_index=video.indexOf("=");
			// If the link is "watch?v=abc123", equal_index is 7 and the id is "abc123". With no
			// '=', indexOf gives -1 and substring(0) keeps the whole text.
			String video_id=video.substring(equal_index+1);
			
		Log.i("video",video_id);
			try {
				// Arguments after the id: start at 0 ms, autoplay on, lightbox mode on.
				Intent intent = YouTubeStandalonePlayer.createVideoIntent(Home.this,DEVELOPER_KEY ,video_id, 0, true, true);
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				// Reached when no activity on the device can handle the player intent.
				Toast.makeText(getBaseContext(), "No Youtube found in your device", Toast.LENGTH_LONG).show();
			}
		}	
	}
	
	public void getGridWindow(int position)
	{
		// Positions outside 0 to 3 do nothing.
		switch(position)
		{
		case 0:
			 Intent intent_about=new Intent(this,About.class);
		     startActivity(intent_about);
			  break;
		case 1:
			Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, applink);
            sendIntent.setType("text/plain");
            // setPackage sends the share straight to one app, with no chooser.
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
			break;
		case 2:
			 Intent intent_mail=new Intent(this,Message.class);
		     startActivity(intent_mail);
			  break;
		case 3:
			// ACTION_DIAL only opens the dialer with the number filled in; it places no call and
			// needs no call permission.
			Intent callIntent = new Intent(Intent.ACTION_DIAL);
		    callIntent.setData(Uri.parse("tel:"+phone));
		    startActivity(callIntent);
			break;
		 
		}
	}
	
	public class Downloading extends AsyncTask<Void,Integer,Void> {
		
		@Override
		protected void onPostExecute(Void result) {
			action_name.setText(string.getFinalName(name));
			if(video==null || video.isEmpty())
			{
				video_button.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			JSONObject json=LoadJson();
			parseJson(json);
			return null;
		}
		
		public JSONObject LoadJson() 
		{
			JSONObject jsonObj = null;
			
			try {
				InputStream is = getAssets().open("a.json");
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				String json = new String(buffer, "UTF-8");
				
				try {
					 jsonObj = new JSONObject(json);
				}
				 catch (JSONException e) {
			         e.printStackTrace();
				}
			}
			catch (IOException ex) {
				ex.printStackTrace();
				return null;
			}
				return jsonObj;
		}
		
		/**
		 * Each entry of "companydetails" overwrites the fields, so the last entry wins. A missing
		 * key throws and ends the loop, and fields assigned before it keep their values.
		 */
		public void parseJson(JSONObject json)
		{
			try {
				JSONArray posts = json.getJSONArray("companydetails");
				for (int i = 0; i <posts.length(); i++) 
				{
					JSONObject post = posts.getJSONObject(i);		
			        name=post.getString("Company Name");
			        JSONObject contact= post.getJSONObject("Contact");
			        phone=contact.getString("Phone");
			        video=post.getString("Video Profile");
			        applink=post.getString("Appresivelink");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
}
