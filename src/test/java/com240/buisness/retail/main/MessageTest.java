/*
 * Robolectric tests for the enquiry form that Home's footer grid opens. They fill its four fields,
 * press send, and read back what ShadowSmsManager recorded and the latest toast. enquiry builds
 * and fills the form, and send clicks and returns the last multipart message. The second test
 * keeps one form and changes, in turn, the network type, the message text and the loaded contact
 * number, so each refusal is reached on its own.
 */
package com240.buisness.retail.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.GridView;

import com240.buisness.retail.AppTest;
import com240.buisness.retail.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

public class MessageTest extends AppTest {

	/** Opens the enquiry form from Home's footer and types an enquiry. */
	private Message enquiry(String message) {
		Home home = (Home) home();
		GridView grid = home.findViewById(R.id.home_grid_footer);
		// The cell at position 2 is the third cell of the footer, and the test relies on it
		// starting the Message screen.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Message form = next(home, Message.class);
		((EditText) form.findViewById(R.id.send_name)).setText("Ann");
		((EditText) form.findViewById(R.id.send_email)).setText("ann@example.org");
		((EditText) form.findViewById(R.id.send_phone)).setText("5550100");
		((EditText) form.findViewById(R.id.send_massage)).setText(message);
		return form;
	}

	private ShadowSmsManager.TextMultipartParams send(Message form) {
		form.findViewById(R.id.send_button).performClick();
		// No multipart message has yet been sent in a refusing test, so this gives null there;
		// that null is how the refusals below are detected.
		return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
	}

	@Test
	public void sendTextsTheEnquiryToTheFirmsNumber() {
		Message form = enquiry("Need a brochure");
		assertEquals("Send Your Enquiry", text(form, R.id.send_heading));
		ShadowSmsManager.TextMultipartParams sms = send(form);
		// The ten-digit number is accepted, while the nine-digit one loaded in the next test is
		// refused.
		assertEquals("9876543210", sms.getDestinationAddress());
		// The body is a heading line followed by name, email, contact and message lines joined by
		// newlines; it fits in one part, so the list prints as a single bracketed element.
		assertEquals("[Enquiry From App\nname : Ann\nemail : ann@example.org\ncontact : 5550100\nmessage : Need a brochure]", sms.getParts().toString());
		assertEquals("SMS Sent", ShadowToast.getTextOfLatestToast());

		// The fixed lines take 80 characters and this text 126, so the body is 206 characters,
		// more than one 160-character SMS holds.
		String longer = "We are twelve adults and would like the weekend batch timings, the fees for each course, "
				+ "and whether a group discount applies.";
		((EditText) form.findViewById(R.id.send_massage)).setText(longer);
		sms = send(form);
		assertTrue(sms.getParts().size() > 1);
		// Joining the parts with no separator must rebuild the whole body, so splitting drops and
		// adds nothing.
		assertEquals("Enquiry From App\nname : Ann\nemail : ann@example.org\ncontact : 5550100\nmessage : " + longer,
				String.join("", sms.getParts()));
	}

	@Test
	public void sendRefusesWithoutSignalAnEmptyMessageOrAShortNumber() throws Exception {
		Message form = enquiry("Hello");
		// An unknown network type counts as no signal, so nothing is sent.
		shadowOf(form.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_UNKNOWN);
		assertNull(send(form));
		assertEquals("No Network...Please check your signal", ShadowToast.getTextOfLatestToast());

		// LTE is set back so that the refusals that follow come from the message and the number,
		// not from the signal.
		shadowOf(form.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		((EditText) form.findViewById(R.id.send_massage)).setText("");
		assertNull(send(form));
		// An empty message gives the same toast as a bad number.
		assertEquals("Invalid Number / Code", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.send_massage)).setText("Hello");
		// Downloading is an inner class of Message, so it is made from the form. Calling parseJson
		// and then onPostExecute directly swaps in company details without any network; org.json
		// accepts the unquoted and single-quoted keys.
		Message.Downloading load = form.new Downloading();
		load.parseJson(new JSONObject("{companydetails:[{'Contact Number':'987654321'}]}"));
		load.onPostExecute(null);
		assertNull(send(form));
		assertEquals("Invalid Number / Code", ShadowToast.getTextOfLatestToast());
	}
}
