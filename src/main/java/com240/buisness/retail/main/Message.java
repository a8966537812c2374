/*
 * Shows an enquiry form and sends its contents as one SMS to the company number read from a.json.
 * Downloading parses "Contact Number" into its own field and copies it into number in
 * onPostExecute, on the UI thread. The send handler reads number when clicked and formats the four
 * inputs into a single text. It sends only when checkSignal passes, number has at least 10
 * characters and the message field is not empty. Otherwise it shows a toast.
 */
package com240.buisness.retail.main;

import android.app.ActionBar;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com240.buisness.retail.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message extends Activity{
	public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
	private TextView action_name,send_text;
	private RelativeLayout r_layout;
	private ImageView video_button,action_menu,action_message;
	private EditText name_text,email_text,phone_text,message_text;
	private Button send;
	/**
	 * These hold the form values captured by the most recent send click.
	 */
	private String number,name,email,phone,message;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail);
		
		getCustumActionBar();
		Log.i("Activity",getClass().getName());
		
		name_text=(EditText)findViewById(R.id.send_name);
		email_text=(EditText)findViewById(R.id.send_email);
		phone_text=(EditText)findViewById(R.id.send_phone);
		message_text=(EditText)findViewById(R.id.send_massage);
		send=(Button)findViewById(R.id.send_button);
		send_text=(TextView)findViewById(R.id.send_heading);
		send_text.setText("Send Your Enquiry");
				
		new Downloading().execute();
		
		send.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
               
				 // Shows the destination number before any checks run.
				 Toast.makeText(getBaseContext(),number, Toast.LENGTH_LONG).show();
				
				  name=name_text.getText().toString();
				  email=email_text.getText().toString();
				  phone=phone_text.getText().toString();
				  message=message_text.getText().toString();
				
				  // For name "A" and message "Hi", this gives five lines: "Enquiry From App",
				  // "name : A", "email : ...", "contact : ..." and "message : Hi".
				  String Final_message= "Enquiry From App"+ "\n" +
				  "name : "+ name + "\n" +
				  "email : " + email +"\n" +
				  "contact : " + phone + "\n" +
				  "message : " + message;
				
				// The network is checked first, so a valid form still fails with no mobile
				// network.
				if(checkSignal())
				{
					
					// length()>9 means 10 or more characters, so "0123456789" passes and
					// "123456789" fails. Only the message box must be non-empty; name, email and
					// phone may be blank.
					if(number!=null && number.length()>9 && message.length()>0)
					{
					    SmsManager smsManager = SmsManager.getDefault();
					    // Sent in as many parts as the text needs. With no sent or delivery intents,
					    // the "SMS Sent" toast only means the request was handed over, not that the
					    // message was delivered. Needs the SEND_SMS permission.
					    smsManager.sendMultipartTextMessage(number, null,smsManager.divideMessage(Final_message), null, null);
					    Toast.makeText(getBaseContext(),"SMS Sent", Toast.LENGTH_LONG).show();  				
					}
					else
					{
						Toast.makeText(getBaseContext(), "Invalid Number / Code",Toast.LENGTH_LONG).show();
					}	 
				}
				else
				{
					Toast.makeText(getBaseContext(), "No Network...Please check your signal",Toast.LENGTH_LONG).show();
				} 
			}
		});
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Same bar as the home screen, titled "Message", with the video and message icons hidden. The
	 * menu icon closes this screen.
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
		action_name.setText("Message");
		
		action_message=(ImageView)view.findViewById(R.id.action_menu_message);
		action_message.setVisibility(View.INVISIBLE);
		
		video_button=(ImageView)view.findViewById(R.id.action_menu_video);
		video_button.setVisibility(View.INVISIBLE);
		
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
	
	/**
	 * Any mobile network type but NETWORK_TYPE_UNKNOWN counts as signal, and Wi-Fi is not
	 * considered.
	 */
	public boolean checkSignal()
	{
		// getNetworkType reports the type of the current mobile data network.
		TelephonyManager tel=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		if(tel.getNetworkType()==TelephonyManager.NETWORK_TYPE_UNKNOWN)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * getnumber is written on the background thread and published to number only in onPostExecute,
	 * so the click handler, on the UI thread, never sees a half-parsed value.
	 */
	public class Downloading extends AsyncTask<Void,Integer,Void> {
		
		String getnumber;
		
		@Override
		protected void onPostExecute(Void result) {
			number=getnumber;
		}
		
	    @Override
		protected Void doInBackground(Void... params) {

			JSONObject json=LoadJson();
			parseJson(json);
			return null;
		}
		
		public JSONObject LoadJson() 
		{
			// Returns null if the asset cannot be read, and also null if its text is not valid
			// JSON.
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
		
		public void parseJson(JSONObject json)
		{
			try {
				JSONArray posts = json.getJSONArray("companydetails");
				for (int i = 0; i <posts.length(); i++) 
				{
					JSONObject post = posts.getJSONObject(i);		

					// The last entry in "companydetails" wins. A missing key throws, leaving the
					// value from an earlier entry, or null.
					getnumber=post.getString("Contact Number");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
			
	}
}
