/*
 * Lists other apps with an icon, title and description per row, and opens the tapped app's address
 * in a viewer. The four arrays are parallel: row i uses iconIds[i], appNames[i],
 * appDescriptions[i] and appUrls[i], so they must keep the same length and order. onCreate applies
 * the theme and title, then setupList sets the layout, attaches AppListAdapter and wires the click
 * handler.
 */
package com.pelvelin.calculator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvelin.calculator.pro.R;

public class OurApps extends AppCompatActivity {

	private int[] iconIds = { 
			R.drawable.financial_calculator_free, 
			R.drawable.financial_calculator_pro,
			R.drawable.financial_calculator_free,
			R.drawable.financial_calculator_free,
			R.drawable.stock_quote,
			R.drawable.expense_manager};
	
	private String[] appNames = {
			"apps-site.example",
			"Financial Calculators Pro",
			"EZ Financial Calculators",
			"Financial Calculators",
			"Stock Quote",
			"Expense Manager" };
	
	private String[] appDescriptions = { 
			"The website has all financial calculators on your desktop.",
			"Pro version has no ads. It's ideal for professionals working with the clients",
			"This free app is designed for iPhone and iPad.",
			"This free app is designed for Windows Phone",
			"Need to check stock quote and manage your portfolio? This free app is designed for you. ",
			"Expense Manager is one of most popular free finance apps in the Google Play Store. Recommended by many users." };
	
	/**
	 * Entry i is opened when row i is tapped; the row count is taken from appNames, so this array
	 * needs at least that many entries.
	 */
	private String[] appUrls = {
			"http://apps-site.example", 
			"https://market.android.com/details?id=com.pelvelin.calculator.pro",
			"http://itunes.apple.com/us/app/fn-calculators/id494170744?ls=1&mt=8",
			"http://www.windowsphone.com/en-US/apps/55c63948-0c2b-4707-a6ce-d807e6f13d4d",
			"https://play.google.com/store/apps/details?id=com.android.stock",
			"https://play.google.com/store/apps/details?id=com.expensemanager" };
	
	private void setupList() {
		setContentView(R.layout.listview);
		ListView listView = findViewById(R.id.listview);
		listView.setAdapter(new AppListAdapter(this, R.layout.icon_two_text));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// ACTION_VIEW leaves the choice of handler to the system; startActivity throws
				// ActivityNotFoundException if no installed app can view the Uri.
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrls[position]));
				startActivity(viewIntent);			
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);			
		setTitle("Our Apps");
		setupList();
	}
	
	/**
	 * Caches the three child views of one inflated row and is stored as that row's tag.
	 */
	class ViewHolder {
		TextView titleView;
		TextView subtitleView;
		ImageView iconView;
	}
		
	public class AppListAdapter extends BaseAdapter {
	
		private LayoutInflater inflater;
		private int layoutResource;
	
		public AppListAdapter(Context context, int layoutResource) {
	
			inflater = LayoutInflater.from(context);
			this.layoutResource = layoutResource;
		}
	
		public int getCount() {
			return appNames.length;
		}
	
		/**
		 * Returns the position itself rather than app data; the click handler indexes appUrls by
		 * position instead of reading items back.
		 */
		public Object getItem(int position) {
			return position;
		}
	
		public long getItemId(int position) {
			return position;
		}
	
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
	
			// A ViewHolder keeps references to children views to avoid unneccessary calls
			// to findViewById() on each row.
			if (convertView == null) {
				convertView = inflater.inflate(layoutResource, null);
	
				holder = new ViewHolder();
				holder.titleView = convertView.findViewById(R.id.text1);
				holder.subtitleView = convertView.findViewById(R.id.text2);
				holder.iconView = convertView.findViewById(R.id.icon);
	
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
	
			// All three views are set on each call, since a recycled row still shows the previous
			// app's content.
			holder.titleView.setText(appNames[position]);
	
			holder.subtitleView.setText(appDescriptions[position]);
	
			holder.iconView.setImageResource(iconIds[position]);
	
			return convertView;
		}
	}
}
