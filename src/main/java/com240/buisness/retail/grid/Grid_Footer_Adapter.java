/*
 * Supplies four footer cells, each a centred TextView with its label and an icon drawn above the
 * text. words and icons are parallel arrays indexed by the same position, and getCount follows
 * words, so both must keep the same length.
 */
package com240.buisness.retail.grid;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com240.buisness.retail.R;

/**
 * Home's footer grid: positions 0 to 3 match Home.getGridWindow (About, WhatsApp, Message, Call).
 */
public class Grid_Footer_Adapter extends BaseAdapter {
	private Context context;
	private String[] words = { "About", "WhatsApp", "Message", "Call" };
	private int[] icons = { R.drawable.footer_about, R.drawable.footer_whatsapp,
			R.drawable.footer_message, R.drawable.footer_call };

	public Grid_Footer_Adapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return words.length;
	}

	@Override
	public Object getItem(int position) {
		return words[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps its gravity and padding; text and icon are reset every time
		// because the cell may have shown another position.
		TextView item = (TextView) convertView;
		if (item == null) {
			item = new TextView(context);
			item.setGravity(Gravity.CENTER);
			item.setPadding(4, 8, 4, 8);
		}
		item.setText(words[position]);
		item.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
		return item;
	}
}
