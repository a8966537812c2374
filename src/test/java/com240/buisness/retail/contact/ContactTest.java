/*
 * Checks that the contact tile on Home opens Contact and that its three fields show the Contact
 * object from a.json once loading has settled.
 */
package com240.buisness.retail.contact;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com240.buisness.retail.AppTest;
import com240.buisness.retail.R;

import org.junit.Test;

public class ContactTest extends AppTest {

	@Test
	public void contactTileShowsPhoneEmailAndAddress() {
		Activity home = home();
		home.findViewById(R.id.home_relative_contact).performClick();
		Contact contact = next(home, Contact.class);
		assertEquals("+91 22 4000 1234", text(contact, R.id.contact_phone));
		assertEquals("info@brightfuture.example", text(contact, R.id.contact_email));
		assertEquals("12 Lake Road, Pune 411001", text(contact, R.id.contact_address));
	}
}
