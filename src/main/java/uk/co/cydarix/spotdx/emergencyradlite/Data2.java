/*
 * Shows the same results screen from the "QuestionData" preferences file for the five cases with
 * suffixes 1, 2, 11, 41 and 48. onCreate sums each group of Completed, Attempted, FScore and Fifth
 * keys into labels, then has find1 to find4 count the cases whose final score equals 100, 75, 50
 * or 25. Confirming the delete dialog clears the file and starts this same activity again, so the
 * zeroed figures are shown. The back key goes to the front page and finishes this screen.
 */
package uk.co.cydarix.spotdx.emergencyradlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Data2 extends Activity {
	
	/**
	 * This id is passed to showDialog; onCreateDialog returns the delete dialog whatever id it
	 * receives.
	 */
	private static final int DIALOG_YES_NO_MESSAGE = 1;
	
	@Override
	protected Dialog onCreateDialog(int id) {
		SharedPreferences getQStats2 = getSharedPreferences("QuestionData", MODE_PRIVATE);		
		final SharedPreferences.Editor prefEditor2 = getQStats2.edit();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Delete results, are you sure?")
		.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Clearing the editor removes all keys in "QuestionData". Because commit runs
				// before the activity starts, the relaunched screen reads only the default 0
				// values.
				prefEditor2.clear();
				prefEditor2.commit();
				// This launches another Data2 over the current one rather than refreshing this
				// instance.
				startActivity(new Intent(getApplicationContext(), Data2.class));
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// User cancelled the dialog
				dialog.cancel();
			}
		});
		return builder.create();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datalo);

		//Play with SharedPreferences
				
		SharedPreferences getQStats = getSharedPreferences("QuestionData", MODE_PRIVATE);

		//Views for new score layout		
		final TextView totalQ = (TextView) findViewById(R.id.dataCompleteInt);
		final TextView tsQ = (TextView) findViewById(R.id.dataTotalInt);
		final TextView fifthQ = (TextView) findViewById(R.id.data5thInt);

		// Retrieve the values from the shared prefs. 
		// Supply 0 as the default value if there's no value previously stored
		
		// Questions Completed
		int Q1com = getQStats.getInt("Completed1", 0); 
		int Q2com = getQStats.getInt("Completed2", 0); 
		int Q11com = getQStats.getInt("Completed11", 0); 
		int Q41com = getQStats.getInt("Completed41", 0); 
		int Q48com = getQStats.getInt("Completed48", 0); 
		int sumQcomplete = Q1com + Q2com + Q11com + Q41com + Q48com;				
		// The five Completed values are added together, e.g. 1+1+0+0+0 shows "2 /5"; the 5 is a
		// literal.
		totalQ.setText(Integer.toString(sumQcomplete) + " /5"); 
		
		// Overall score
		// Questions attempted
		int Q1att = getQStats.getInt("Attempted1", 0); 
		int Q2att = getQStats.getInt("Attempted2", 0); 
		int Q11att = getQStats.getInt("Attempted11", 0); 
		int Q41att = getQStats.getInt("Attempted41", 0); 
		int Q48att = getQStats.getInt("Attempted48", 0); 
		// The summed attempts divide the score total below.
		int sumQattempt = Q1att + Q2att + Q11att + Q41att + Q48att;
		
		// Final Scores
		int Q1score = getQStats.getInt("FScore1", 0); 
		int Q2score = getQStats.getInt("FScore2", 0); 
		int Q11score = getQStats.getInt("FScore11", 0); 
		int Q41score = getQStats.getInt("FScore41", 0); 
		int Q48score = getQStats.getInt("FScore48", 0); 
		int scoreTotal1 = Q1score + Q2score + Q11score + Q41score + Q48score;
		if (scoreTotal1 > 0) {
			// The division is integer: scores 100, 75 and 50 over 3 attempts give 225/3 = 75 "%";
			// 100 over 3 gives 33.
			int scoreTotal = scoreTotal1/sumQattempt;
			tsQ.setText(Integer.toString(scoreTotal) + " %");
		}
		// When the total is zero, "0 %" is set without dividing.
		if (scoreTotal1 == 0) {
			tsQ.setText("0 %");
		}
				
		// Questions scored 5th/5
		int Q1fifth = getQStats.getInt("Fifth1", 0); 
		int Q2fifth = getQStats.getInt("Fifth2", 0); 
		int Q11fifth = getQStats.getInt("Fifth11", 0); 
		int Q41fifth = getQStats.getInt("Fifth41", 0); 
		int Q48fifth = getQStats.getInt("Fifth48", 0); 
		int sumQfifth = Q1fifth + Q2fifth + Q11fifth + Q41fifth + Q48fifth;				
		// This shows the sum of the five Fifth values.
		fifthQ.setText(Integer.toString(sumQfifth));
		
		// Scores of 100%,75%,50% or 25%
		//Button delete button
		final Button delete = (Button) findViewById(R.id.buttonClearData);
		// The dialog is shown through showDialog, so the clear only happens on its Delete button.
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DIALOG_YES_NO_MESSAGE);
			}
		});
		//Array for scores to occur			
		find1(new int[]{Q1score, Q2score, Q11score, Q41score, Q48score}, 100);
		//Array for scores to occur			
		find2(new int[]{Q1score, Q2score, Q11score, Q41score, Q48score}, 75);
		//Array for scores to occur			
		find3(new int[]{Q1score, Q2score, Q11score, Q41score, Q48score}, 50);
		//Array for scores to occur			
		find4(new int[]{Q1score, Q2score, Q11score, Q41score, Q48score}, 25);
	}

	//Calculates the amount of times a score has occurred
	int find1(int[] arr, int numToFind) {
		// Counts how many of the given scores equal numToFind and writes the running count to
		// data1stInt; {100, 100, 25, 0, 0} with 100 ends at "2".
		int occurence1 = 0;
		int i;
		TextView count = (TextView) findViewById(R.id.data1stInt);
		for (i = 0; i < arr.length; i++) {
			if (arr[i] == numToFind) {
				occurence1++;
			}
			// The text is set every pass, so the final value is the full count; with no entries it
			// is never set.
			count.setText(Integer.toString(occurence1));
		}
		return occurence1;
	}

	
	//Calculates the amount of times a score has occurred
	int find2(int[] arr, int numToFind) {
		// This writes to data2ndInt; onCreate passes 75.
		int occurence2 = 0;
		int i;
		TextView count2 = (TextView) findViewById(R.id.data2ndInt);
		for (i = 0; i < arr.length; i++) {
			if (arr[i] == numToFind) {
				occurence2++;
			}
			count2.setText(Integer.toString(occurence2));
		}
		return occurence2;
	}

	//Calculates the amount of times a score has occurred
	int find3(int[] arr, int numToFind) {
		// This writes to data3rdInt; onCreate passes 50.
		int occurence3 = 0;
		int i;
		TextView count3 = (TextView) findViewById(R.id.data3rdInt);
		for (i = 0; i < arr.length; i++) {
			if (arr[i] == numToFind) {
				occurence3++;
			}
			count3.setText(Integer.toString(occurence3));
		}
		return occurence3;
	}
	
	//Calculates the amount of times a score has occurred
	int find4(int[] arr, int numToFind) {
		// This writes to data4thInt; onCreate passes 25.
		int occurence4 = 0;
		int i;
		TextView count4 = (TextView) findViewById(R.id.data4thInt);
		for (i = 0; i < arr.length; i++) {
			if (arr[i] == numToFind) {
				occurence4++;
			}
			count4.setText(Integer.toString(occurence4));
		}
		return occurence4;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A held back key sends repeats with a count above zero; those fall through to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
		    Intent myIntent = new Intent(getApplicationContext(), FrontPage.class);
		    Data2.this.startActivity(myIntent);
		    // Finishing keeps this screen off the back stack under the front page.
		    Data2.this.finish();
		    return true; //I have handled the keypress
		} else {
		    return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.statslist, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // home3 and list3 come from R.menu.statslist; other items go to super.
	    switch (item.getItemId()) {
	        case R.id.home3:
	        	Home3();
	        return true;
	        case R.id.list3:
	        	List3();
	        return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

    private void Home3() {
    	startActivity(new Intent(getApplicationContext(), FrontPage.class));
    }
    
    private void List3() {
    	startActivity(new Intent(getApplicationContext(), MyListView.class));
    }
	
}
