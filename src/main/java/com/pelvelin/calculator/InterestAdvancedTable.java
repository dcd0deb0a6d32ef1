/*
 * Shows a schedule passed in by intent as a four-column list. onCreate sets the layout and calls
 * setupList, which binds each row map from loadRows to the row layout's four text views; the
 * action bar home button closes the screen.
 */
package com.pelvelin.calculator;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvelin.calculator.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterestAdvancedTable extends AppCompatActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.init(this);
        setTitle("Interest Table");
        // Shows the up arrow that onOptionsItemSelected treats as back.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                
        setContentView(R.layout.interest_advanced_table);
        setupList();
    }
	
	private void setupList() {
		final ListView listView = findViewById(R.id.listview);
		
                List<Map<String, String>> rows = loadRows();
		SimpleAdapter adapter = new SimpleAdapter(this, rows, R.layout.interest_advanced_table_row,
				new String[] { "text1", "text2","text3","text4"},
				new int[] {R.id.text1, R.id.text2, R.id.text3,R.id.text4});
		
		listView.setAdapter(adapter);
	}
	
	private List<Map<String, String>> loadRows() {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                // The starting intent must carry the rows under "result", each with at least four
                // comma-separated fields: period, deposit, interest and balance.
                ArrayList<String> table = getIntent().getStringArrayListExtra("result");
		
		for(int x=0; x<table.size(); x++){
			String[] elements = table.get(x).split(",");
			
			HashMap<String, String> values = new HashMap<String, String>();
			// The period is shown as is; the money columns go through CommonUtils.formatCell.
			values.put("text1", elements[0]);
			values.put("text2", CommonUtils.formatCell(elements[1]));
			values.put("text3", CommonUtils.formatCell(elements[2]));
			values.put("text4", CommonUtils.formatCell(elements[3]));

			rows.add(values);
		}		
		
		return rows;
	}
        
        @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			
                        case android.R.id.home:
	            // action bar home button goes back
	            this.onBackPressed();
	            return true;
	        }
		return super.onOptionsItemSelected(item);
	}
}
