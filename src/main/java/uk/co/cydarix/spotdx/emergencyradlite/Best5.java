/*
 * Asks a five-option question for one of five cases, chosen by the int extra "imageid" (0 to 4),
 * and scores each submission in the private SharedPreferences file "QuestionData". Each case keeps
 * its own keys, with suffixes 1, 2, 11, 41 and 48, and its own correct button (RB1, RB4, RB3, RB4,
 * RB5 in case order). The submit handler writes the score changes, commits them, then either opens
 * Answer for the same case or asks for another try. The back key and a menu item return to Viewer
 * at the same position and leave this screen on the stack.
 */
package uk.co.cydarix.spotdx.emergencyradlite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

public class Best5 extends Activity {

	/**
	 * Case index from the launching intent. It picks the option texts, the scoring keys and the
	 * extra passed on to Answer and Viewer.
	 */
	private int imagedetails;
	private RadioButton myRB1;
	private RadioButton myRB2;
	private RadioButton myRB3;
	private RadioButton myRB4;
	private RadioButton myRB5;
	/**
	 * Result of the latest submission, set to one of the literals "true" or "false". It stays null
	 * if imagedetails matched no case, and then neither toast is shown.
	 */
	private String correct;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.best5lo);

		myRB1 = (RadioButton) findViewById(R.id.RadioButton01);
		myRB2 = (RadioButton) findViewById(R.id.RadioButton02);
		myRB3 = (RadioButton) findViewById(R.id.RadioButton03);
		myRB4 = (RadioButton) findViewById(R.id.RadioButton04);
		myRB5 = (RadioButton) findViewById(R.id.RadioButton05);
		
		// The caller sets "imageid" to the case index. getInt returns 0 when the key is absent,
		// which selects the first case.
		Bundle extras = getIntent().getExtras();
        imagedetails =extras.getInt("imageid");
        
        // Each block loads the five option labels for its case from string resources. An index
        // outside 0 to 4 leaves the layout's own labels in place.
        if(imagedetails == 0){
        	myRB1.setText(R.string.Q1RB1);
        	myRB2.setText(R.string.Q1RB2);
        	myRB3.setText(R.string.Q1RB3);
        	myRB4.setText(R.string.Q1RB4);
        	myRB5.setText(R.string.Q1RB5);
        	
         }
 
        if(imagedetails == 1){
        	myRB1.setText(R.string.Q2RB1);
        	myRB2.setText(R.string.Q2RB2);
        	myRB3.setText(R.string.Q2RB3);
        	myRB4.setText(R.string.Q2RB4);
        	myRB5.setText(R.string.Q2RB5);
        	
         }
        if(imagedetails == 2){
        	myRB1.setText(R.string.Q11RB1);
        	myRB2.setText(R.string.Q11RB2);
        	myRB3.setText(R.string.Q11RB3);
        	myRB4.setText(R.string.Q11RB4);
        	myRB5.setText(R.string.Q11RB5);
        	
         }
        if(imagedetails == 3){
        	myRB1.setText(R.string.Q41RB1);
        	myRB2.setText(R.string.Q41RB2);
        	myRB3.setText(R.string.Q41RB3);
        	myRB4.setText(R.string.Q41RB4);
        	myRB5.setText(R.string.Q41RB5);
       	
         }
        if(imagedetails == 4){
        	myRB1.setText(R.string.Q48RB1);
        	myRB2.setText(R.string.Q48RB2);
        	myRB3.setText(R.string.Q48RB3);
        	myRB4.setText(R.string.Q48RB4);
        	myRB5.setText(R.string.Q48RB5);
       	
         }
        
        Button button =(Button)findViewById(R.id.buttonAnsSub);
        // Scores the checked option for the current case. Only the block matching imagedetails
        // touches the preferences.
        button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
		         
            	// The file is reopened on every click, so the reads below see what earlier
            	// submissions committed.
            	SharedPreferences questStats = getSharedPreferences("QuestionData", MODE_PRIVATE);
                SharedPreferences.Editor prefEditor = questStats.edit();

                if(imagedetails == 0){
                	
                	// A right answer on a first try sets Attempted1, Completed1 and a full FScore1
                	// of 100. After wrong tries Attempted1 is already 1, so only Completed1 is set
                	// and FScore1 keeps the lower mark those tries left.
                	if(myRB1.isChecked()){
                	   	correct = "true";
                	  	int attempted = questStats.getInt("Attempted1", 0);
                	  		if (attempted == 0){
                	  		prefEditor.putInt("Attempted1", 1);
                	  		prefEditor.putInt("Completed1", 1);
                	  		prefEditor.putInt("FScore1", 100);
                	  		
                	   	}
                	  		// Attempted1 is only ever stored as 1, so these two checks cover every
                	  		// stored value.
                	  		if (attempted == 1){
                	  		prefEditor.putInt("Completed1", 1);
                	   	}
                	   	
                	   	} else {
                	   		correct = "false";
                	   		int prevCompleted = questStats.getInt("Completed1", 0);
                	   			// Once a case is completed, later wrong answers change no stored
                	   			// value and only the toast is shown.
                	   			if (prevCompleted == 0) {
                	   			// Score1 counts down from a default of 40, one step per wrong try.
                	   			// Worked example: the first wrong try gives 39 and FScore1 75, the
                	   			// second 38 and 50, the third 37 and 25, and the fourth 36 and 0
                	   			// with Fifth1 set. A fifth try computes 35, which is below 37, so
                	   			// Score1 is written back as 36 and FScore1 stays 0.
                	   			int ScoreVal = questStats.getInt("Score1", 40);
                	   			
                	   			ScoreVal = ScoreVal - 1;
              	   				
                	   		// Score1 is only ever stored as 36 to 39 or absent, so the reduced
                	   		// value is 35 to 39 and exactly one of the four checks matches.
                	   		if (ScoreVal == 39){	
                	   			// Attempted1 is set here on the first wrong try, so the
                	   			// right-answer branch later sees 1 and keeps the reduced FScore1.
                	   			prefEditor.putInt("Attempted1", 1);
                	   			prefEditor.putInt("Score1", 39);
                	   			prefEditor.putInt("FScore1", 75);
                	   	}
                   	
                	   		if (ScoreVal == 38){
                	   			prefEditor.putInt("Score1", 38);
                	   			prefEditor.putInt("FScore1", 50);
                	   	}
                	   		if (ScoreVal == 37){
                	   			prefEditor.putInt("Score1", 37);
                    			prefEditor.putInt("FScore1", 25);
                    	}
                	   		if (ScoreVal < 37){
                	   			// Clamping Score1 at 36 keeps every later wrong try on this branch
                	   			// instead of counting further down.
                	   			prefEditor.putInt("Score1", 36);
                	   			prefEditor.putInt("FScore1", 0);
                	   			prefEditor.putInt("Fifth1", 1);
                	   	}
                	   }
                  }
               }
                
                // Same scoring as case 0 on the keys ending in 2, with RadioButton04 as the right
                // answer.
                if(imagedetails == 1){
                	
                	if(myRB4.isChecked()){
                	   	correct = "true";
                	  	int attempted = questStats.getInt("Attempted2", 0);
                	  		if (attempted == 0){
                	  		prefEditor.putInt("Attempted2", 1);
                	  		prefEditor.putInt("Completed2", 1);
                	  		prefEditor.putInt("FScore2", 100);
                	  		
                	   	}
                	  		if (attempted == 1){
                	  		prefEditor.putInt("Completed2", 1);
                	   }
                	   	
                	   	} else {
                	   		correct = "false";
                	   		int prevCompleted = questStats.getInt("Completed2", 0);
                	   			if (prevCompleted == 0) {
                	   			int ScoreVal = questStats.getInt("Score2", 40);
                	   			
                	   			ScoreVal = ScoreVal - 1;
              	   				
                	   		if (ScoreVal == 39){	
                	   			prefEditor.putInt("Attempted2", 1);
                	   			prefEditor.putInt("Score2", 39);
                	   			prefEditor.putInt("FScore2", 75);
                	   	}
                   	
                	   		if (ScoreVal == 38){
                	   			prefEditor.putInt("Score2", 38);
                	   			prefEditor.putInt("FScore2", 50);
                	   	}
                	   		if (ScoreVal == 37){
                	   			prefEditor.putInt("Score2", 37);
                    			prefEditor.putInt("FScore2", 25);
                    	}
                	   		if (ScoreVal < 37){
                	   			prefEditor.putInt("Score2", 36);
                	   			prefEditor.putInt("FScore2", 0);
                	   			prefEditor.putInt("Fifth2", 1);
                	   	}
                	   }
                  }
             }
                // Same scoring on the keys ending in 11; the right answer here is RadioButton03.
                if(imagedetails == 2){
                	
                	if(myRB3.isChecked()){
                	   	correct = "true";
                	  	int attempted = questStats.getInt("Attempted11", 0);
                	  		if (attempted == 0){
                	  		prefEditor.putInt("Attempted11", 1);
                	  		prefEditor.putInt("Completed11", 1);
                	  		prefEditor.putInt("FScore11", 100);
                	  		
                	   	}
                	  		if (attempted == 1){
                	  		prefEditor.putInt("Completed11", 1);
                	   }
                	   	
                	   	} else {
                	   		correct = "false";
                	   		int prevCompleted = questStats.getInt("Completed11", 0);
                	   			if (prevCompleted == 0) {
                	   			int ScoreVal = questStats.getInt("Score11", 40);
                	   			
                	   			ScoreVal = ScoreVal - 1;
              	   				
                	   		if (ScoreVal == 39){	
                	   			prefEditor.putInt("Attempted11", 1);
                	   			prefEditor.putInt("Score11", 39);
                	   			prefEditor.putInt("FScore11", 75);
                	   	}
                   	
                	   		if (ScoreVal == 38){
                	   			prefEditor.putInt("Score11", 38);
                	   			prefEditor.putInt("FScore11", 50);
                	   	}
                	   		if (ScoreVal == 37){
                	   			prefEditor.putInt("Score11", 37);
                    			prefEditor.putInt("FScore11", 25);
                    	}
                	   		if (ScoreVal < 37){
                	   			prefEditor.putInt("Score11", 36);
                	   			prefEditor.putInt("FScore11", 0);
                	   			prefEditor.putInt("Fifth11", 1);
                	   	}
                	   }
                  }
                }
                // Same scoring on the keys ending in 41, again with RadioButton04 as the right
                // answer.
                if(imagedetails == 3){
                	
                	if(myRB4.isChecked()){
                	   	correct = "true";
                	  	int attempted = questStats.getInt("Attempted41", 0);
                	  		if (attempted == 0){
                	  		prefEditor.putInt("Attempted41", 1);
                	  		prefEditor.putInt("Completed41", 1);
                	  		prefEditor.putInt("FScore41", 100);
                	  		
                	   	}
                	  	   if (attempted == 1){
                	  			prefEditor.putInt("Completed41", 1);
                	   }
                	   	
                	   } else {
                	   		correct = "false";
                	   		int prevCompleted = questStats.getInt("Completed41", 0);
                	   			if (prevCompleted == 0) {
                	   			int ScoreVal = questStats.getInt("Score41", 40);
                	   			
                	   			ScoreVal = ScoreVal - 1;
              	   				
                	   		if (ScoreVal == 39){	
                	   			prefEditor.putInt("Attempted41", 1);
                	   			prefEditor.putInt("Score41", 39);
                	   			prefEditor.putInt("FScore41", 75);
                	   	}
                   	
                	   		if (ScoreVal == 38){
                	   			prefEditor.putInt("Score41", 38);
                	   			prefEditor.putInt("FScore41", 50);
                	   	}
                	   		if (ScoreVal == 37){
                	   			prefEditor.putInt("Score41", 37);
                    			prefEditor.putInt("FScore41", 25);
                    	}
                	   		if (ScoreVal < 37){
                	   			prefEditor.putInt("Score41", 36);
                	   			prefEditor.putInt("FScore41", 0);
                	   			prefEditor.putInt("Fifth41", 1);
                	   	}
                	   }
                  }
                }
                // Same scoring on the keys ending in 48; the right answer is RadioButton05.
                if(imagedetails == 4){
                	
                	if(myRB5.isChecked()){
                	   	correct = "true";
                	  	int attempted = questStats.getInt("Attempted48", 0);
                	  		if (attempted == 0){
                	  		prefEditor.putInt("Attempted48", 1);
                	  		prefEditor.putInt("Completed48", 1);
                	  		prefEditor.putInt("FScore48", 100);
                	  		
                	   	}
                	  		if (attempted == 1){
                	  		prefEditor.putInt("Completed48", 1);
                	   }
                	   	
                	   	} else {
                	   		correct = "false";
                	   		int prevCompleted = questStats.getInt("Completed48", 0);
                	   			if (prevCompleted == 0) {
                	   			int ScoreVal = questStats.getInt("Score48", 40);
                	   			
                	   			ScoreVal = ScoreVal - 1;
              	   				
                	   		if (ScoreVal == 39){	
                	   			prefEditor.putInt("Attempted48", 1);
                	   			prefEditor.putInt("Score48", 39);
                	   			prefEditor.putInt("FScore48", 75);
                	   	}
                   	
                	   		if (ScoreVal == 38){
                	   			prefEditor.putInt("Score48", 38);
                	   			prefEditor.putInt("FScore48", 50);
                	   	}
                	   		if (ScoreVal == 37){
                	   			prefEditor.putInt("Score48", 37);
                    			prefEditor.putInt("FScore48", 25);
                    	}
                	   		if (ScoreVal < 37){
                	   			prefEditor.putInt("Score48", 36);
                	   			prefEditor.putInt("FScore48", 0);
                	   			prefEditor.putInt("Fifth48", 1);
                	   	}
                	   }
                  }

                }
                // All puts from this click are written together by commit(), which stores them
                // synchronously before the toast and the screen change below.
                prefEditor.commit();
                
                // A right answer opens Answer for the same case, passing the index as "imageinfo".
                // This screen is not finished, so it stays beneath Answer.
                if(correct == "true"){
                   Toast.makeText(Best5.this,"Correct!", Toast.LENGTH_SHORT).show(); 
                   Intent getAnswer = new Intent(Best5.this, Answer.class);
                   getAnswer.putExtra("imageinfo", imagedetails);
                   startActivity(getAnswer);
                }
                 // A wrong answer leaves the screen open for another pick.
                 if(correct == "false"){
                	 Toast.makeText(Best5.this,"Incorrect, please try again", Toast.LENGTH_SHORT).show();
                }
        }});

	}
	
	 // Menu stuff starts here
    
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.best5menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
   	              
        // Menu ids come from best5menu, and any other item goes to the default handling.
        switch(item.getItemId()) {
        case R.id.prevq9:
            PrevQ9();
            return true;
        case R.id.list9:
            List9();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }  
    }
    
      /**
       * Returns to the question image by starting Viewer with the current case as "position". This
       * screen is not closed.
       */
      private void PrevQ9() {
    	 
      	Intent returnQ = new Intent(this, Viewer.class);
    	returnQ.putExtra("position", imagedetails);
    	 startActivity(returnQ);
      
      }
      
      /**
       * Opens the case list on top of this screen without closing it.
       */
      private void List9() {
		  startActivity(new Intent(getApplicationContext(), MyListView.class));
      }
      
      public boolean onKeyDown(int keyCode, KeyEvent event) {
          // Only the first back press is caught. It opens Viewer at the same position and returns
          // true, so the default back handling, which would close this screen, is skipped.
          if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	  Intent returnQ = new Intent(this, Viewer.class);
        	  returnQ.putExtra("position", imagedetails);
          	  startActivity(returnQ);
          
  			return true;
          }
          else{
          return super.onKeyDown(keyCode, event);
          }
      }
}
