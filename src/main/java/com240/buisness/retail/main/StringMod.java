/*
 * Cuts names over 10 characters to 10 plus "..": "Retail Company" gives "Retail Com..".
 */
package com240.buisness.retail.main;

public class StringMod {
	public String getFinalName(String final_name) {
		if (final_name.length() > 10) {
			
			String name = final_name.substring(0, 10);
			
			name = name+"..";
			
			return name;

		}
		else{
			
			return final_name;
			
			
		}
	}
}
