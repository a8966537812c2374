/*
 * Shows a paged gallery titled "Key People". Each page stacks an image from New_Images.Images, an
 * empty caption and a WebView that loads an HTML asset named by index_list. The next and previous
 * buttons move a shared position field, kept within 0 to getCount()-1, and set the pager to that
 * page. Downloading reads the video link from a.json. Its onPostExecute hides the video button
 * when the link is empty, and onClick plays it the way the home screen does.
 */
package com240.buisness.retail.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeStandalonePlayer;

import com240.buisness.retail.R;
import com240.buisness.retail.gallery.New_Images;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_Gallery extends Activity implements OnClickListener{

	public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
	private RelativeLayout r_layout;
	private TextView action_name;
	private ImageView previous,next,video_button,action_menu,action_message;
	private myPager pager;
	private ViewPager viewPage;
	/**
	 * Index of the page last chosen with the next or previous buttons.
	 */
	int position=0;
	/**
	 * Page 0 loads index1.html and page 4 loads index5.html, so this array must have at least
	 * getCount() entries.
	 */
	String[] index_list={"index1","index2","index3","index4","index5"};
	private String video;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_gallery);
		
		getCustumActionBar();
		Log.i("Activity",getClass().getName());
			
		viewPage=(ViewPager)findViewById(R.id.myviewpager);

		next=(ImageView)findViewById(R.id.next);
		previous=(ImageView)findViewById(R.id.previous);
		
		// The page count is read once, when the adapter is built.
		pager=new myPager();
		
		new Downloading().execute();
		
		viewPage.setAdapter(pager);
		
		// video_button comes from the action bar view, so getCustumActionBar must run before this
		// line.
		video_button.setOnClickListener(this);

		next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 // Stops at the last page.
				 if(position>=0 && position<pager.getCount()-1)
				 {
			     // With 5 pages, position 3 becomes 4; at 4 the test fails and position stays 4.
			     position++;
				 }

				  if(position<0)
				  { 
					position=0;
				  }
				 viewPage.setCurrentItem(position);		
			}
		});
		
		previous.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					  // Position 1 becomes 0; at 0 nothing changes and the page stays first.
					  if(position> 0)
			          {
						position--;  
			          }
					   
			          if(position<=0)
		              {
		                 position=0;
		              }
		              
		             viewPage.setCurrentItem(position);	
				
			}
		});
	}
	
	/**
	 * Builds the same custom bar, titled "Key People". The message icon opens Message and the menu
	 * icon closes this screen.
	 */
	public void getCustumActionBar(){
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		
		View view = LayoutInflater.from(this).inflate(R.layout.action_bar_in, null);
		action_name=(TextView)view.findViewById(R.id.action_company_name);
		r_layout=(RelativeLayout)view.findViewById(R.id.action_bar_layout);
		r_layout.setBackgroundResource(R.color.action_home_backgroud);
		action_name.setText("Key People");
		
		video_button=(ImageView)view.findViewById(R.id.action_menu_video);
		
		action_message=(ImageView)view.findViewById(R.id.action_menu_message);
		action_message.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 startActivity(new Intent(New_Gallery.this,Message.class));
			}
		});
		
		action_menu=(ImageView)view.findViewById(R.id.action_menu_in);
		action_menu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				finish();	
			}
		});
		
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(view);
		actionBar.setDisplayShowCustomEnabled(true);
	
	}
	
	@Override
	public void onClick(View v) {

		if(v==video_button && video!=null)
		{
			//the video id follows the '=' of the link
			int equal_index=video.indexOf("=");
			// The id is the text after the first '=', so "watch?v=abc123" gives "abc123".
			String video_id=video.substring(equal_index+1);
			
		Log.i("video",video_id);
			try {
				// Starts at 0 ms, with autoplay and lightbox mode on.
				Intent intent = YouTubeStandalonePlayer.createVideoIntent(New_Gallery.this,DEVELOPER_KEY ,video_id, 0, true, true);
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(getBaseContext(), "No Youtube found in your device", Toast.LENGTH_LONG).show();
			}
		}	
	}

	/**
	 * Builds each page on demand. instantiateItem returns the page layout itself as the key, which
	 * is why isViewFromObject compares by identity and destroyItem casts the key back to
	 * LinearLayout.
	 */
	public class myPager extends PagerAdapter
	{
		private int count=new New_Images().size();
		
		@Override
		public int getCount() {
			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(New_Gallery.this);
			TextView caption= new TextView(New_Gallery.this);
			WebView web =new WebView(New_Gallery.this);
			
			// New_Images.Images needs an entry for every position below count.
			imageView.setImageResource(New_Images.Images[position]);
			
			caption.setText("");
			caption.setTextSize(10);
			caption.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,0.50f));
			caption.setGravity(Gravity.CENTER_HORIZONTAL);
			// Reads the caption's params back as margin params to set a 10-pixel top margin, then
			// wraps them in new LinearLayout params.
			ViewGroup.MarginLayoutParams margin_param=(ViewGroup.MarginLayoutParams)caption.getLayoutParams();
			margin_param.topMargin=10;
			caption.setLayoutParams(new LinearLayout.LayoutParams(margin_param));
			
			// Position 2 loads asset index3.html.
			web.loadUrl("file:///android_asset/"+index_list[position]+".html");
			
			web.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			web.setWebViewClient(new CallBack());
						
			LinearLayout layout = new LinearLayout(New_Gallery.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			layout.setBackgroundColor(Color.WHITE);
			layout.setPadding(10,10,10,10);
			layout.setLayoutParams(layoutParams); 
			layout.addView(imageView); 
			layout.addView(caption);
			layout.addView(web);
			
			// The page must be added to the container here, and the same object returned as its
			// key.
			container.addView(layout);
			return layout;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((LinearLayout) object);
		}
	}
	
	//keeps page links inside the WebView
	private class CallBack extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}
		
	}
	
public class Downloading extends AsyncTask<Void,Integer,Void> {
		
		@Override
		protected void onPostExecute(Void result) {
			// Hides the button when the link is null or empty, so onClick is reached only when a
			// link exists.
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
				// The whole asset is read into one byte array and decoded as UTF-8. The method
				// returns null on a read error, and also null if the text is not valid JSON.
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
		
		public void parseJson(JSONObject json)
		{
			try {
				JSONArray posts = json.getJSONArray("companydetails");
				for (int i = 0; i <posts.length(); i++) 
				{
					JSONObject post = posts.getJSONObject(i);	
					// The last entry in "companydetails" wins. A missing key throws, and video
					// keeps any earlier value.
					video=post.getString("Video Profile");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
			
}
}
