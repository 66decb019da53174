/*
 * Lists five cases, each with an icon and a completion tick, and opens Viewer for the tapped row.
 * IconicAdapter sets each row's label from items and reads that case's Completed key from the
 * "QuestionData" preferences. The ticks therefore show whatever the results screens last saved or
 * cleared. The back key and the options menu start other screens.
 */
package uk.co.cydarix.spotdx.emergencyradlite;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

public class MyListView extends ListActivity {
	
	/**
	 * The order matters because a row's index here is the "position" extra sent to Viewer: "Case
	 * 1" is 0 and "Case 48" is 4.
	 */
	private static final String[] items = { "Case 1", "Case 2",
		"Case 11", "Case 41", "Case 48" };

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The adapter is built once, but each row rereads the preferences whenever it is drawn.
		setListAdapter(new IconicAdapter());
		}

	@Override
		public void onListItemClick(ListView parent, View v, int position, long id) {
		Intent jpgintent = new Intent(this, Viewer.class);
		// The extra is the tapped row's index into items.
		jpgintent.putExtra("position", position);
		startActivity(jpgintent);
		}

	//Back key returns to the front page
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
		    Intent myIntent = new Intent(getApplicationContext(), FrontPage.class);
		    // This activity is not finished, so it stays below the new front page.
		    MyListView.this.startActivity(myIntent);
		    return true; //I have handled the keypress
		} else {
		    return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.list, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // The ids come from R.menu.list; the data2 item starts Data, not Data2.
	    switch (item.getItemId()) {
	        case R.id.home:
	        	Home();
	        return true;
	        case R.id.about2:
	        	About2();
	        return true;
	        case R.id.data2:
	        	Data2();
	        return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

    private void Home() {
    	startActivity(new Intent(getApplicationContext(), FrontPage.class));
    }
    
    private void About2() {
    	startActivity(new Intent(getApplicationContext(), About.class));
    }
    
    private void Data2() {
    	startActivity(new Intent(getApplicationContext(), Data.class));
    }

	class IconicAdapter extends ArrayAdapter<String> {
		IconicAdapter() {
			// ArrayAdapter inflates list_item for each row and puts the matching items string into
			// the R.id.label TextView.
			super(MyListView.this, R.layout.list_item, R.id.label, items);
			}

		public View getView(int position, View convertView, ViewGroup parent) {
			// super.getView may hand back the recycled convertView, so the images below are set
			// again for each position.
			View row = super.getView(position, convertView, parent);
			ImageView icon = (ImageView) row.findViewById(R.id.icon);
			ImageView completed = (ImageView) row.findViewById(R.id.completed);
				
			//Retrieve stored Shared preferences for 'Question is complete'
			SharedPreferences getQStats = getSharedPreferences( "QuestionData", MODE_PRIVATE);

			//Set each case's icon and its completed tick
			if (items[position] == "Case 1") {
				// Each branch picks the row by its label and sets that case's icon. A Completed
				// value of 1 shows a tick, 0 shows an empty tick, and any other value sets
				// neither.
				icon.setImageResource(R.drawable.image1_icon);
				int Q1com = getQStats.getInt("Completed1", 0);
								
				if (Q1com == 1) {
					completed.setImageResource(R.drawable.tick);
				}
				if (Q1com == 0) {
					completed.setImageResource(R.drawable.tick_empty);
				}
				
			}

			// The remaining branches follow the same pattern, each with its own icon drawable and
			// Completed key.
			if (items[position] == "Case 2") {
				icon.setImageResource(R.drawable.image2_icon);
				int Q2com = getQStats.getInt("Completed2", 0);

				if (Q2com == 1) {
					completed.setImageResource(R.drawable.tick);
				}
				if (Q2com == 0) {
					completed.setImageResource(R.drawable.tick_empty);
				}
									
			}
			if (items[position] == "Case 11") {
				icon.setImageResource(R.drawable.image11_icon);
				int Q11com = getQStats.getInt("Completed11", 0);

				if (Q11com == 1) {
					completed.setImageResource(R.drawable.tick);
				}
				if (Q11com == 0) {
					completed.setImageResource(R.drawable.tick_empty);
				}
									
			}
			if (items[position] == "Case 41") {
				icon.setImageResource(R.drawable.image41_icon);
			
				int Q41com = getQStats.getInt("Completed41", 0);

				if (Q41com == 1) {
					completed.setImageResource(R.drawable.tick);
				}
				if (Q41com == 0) {
					completed.setImageResource(R.drawable.tick_empty);
				}
				
			}
			if (items[position] == "Case 48") {
				icon.setImageResource(R.drawable.image48_icon);

				int Q48com = getQStats.getInt("Completed48", 0);

				if (Q48com == 1) {
					completed.setImageResource(R.drawable.tick);
				}
				if (Q48com == 0) {
					completed.setImageResource(R.drawable.tick_empty);
				}
				
			}

			return (row);
			}
		}
}
