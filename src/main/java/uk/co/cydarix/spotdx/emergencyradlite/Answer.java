/*
 * Shows the explanation for one of five cases, chosen by the int extra "imageinfo" (0 to 4),
 * filling a title, an image and up to four paragraphs. The Next button and the matching menu item
 * move to the next case: they start Viewer with "position" one higher and close this screen, and
 * at case 4 they only show a toast. The image drawable is cleared in onStop and onDestroy and set
 * again in onRestart from SAMPLES. onRestart uses the same index that onCreate used to choose the
 * texts.
 */
package uk.co.cydarix.spotdx.emergencyradlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Answer extends Activity {

	/**
	 * Current case index, read once in onCreate and raised by the next-case actions. SAMPLES and
	 * the Viewer extra both rely on it staying within 0 to 4.
	 */
	private int imageextras;
	// Each case's image, in case order; onRestart puts it back after onStop dropped it.
	private static final int[] SAMPLES = {R.drawable.sample_1, R.drawable.sample_2,
			R.drawable.sample_11, R.drawable.sample_41, R.drawable.sample_48};

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.answerlo);
		
		TextView myTextView = (TextView) findViewById(R.id.ans_title);
		ImageView myIV = (ImageView) findViewById(R.id.imageAns);
		TextView Para1 = (TextView) findViewById(R.id.ans_para1);
		TextView Para2 = (TextView) findViewById(R.id.ans_para2);
		TextView Para3 = (TextView) findViewById(R.id.ans_para3);
		TextView Para4 = (TextView) findViewById(R.id.ans_para4);
		
		Bundle extras = getIntent().getExtras();
		imageextras = extras.getInt("imageinfo");
	
		
	
	 // Each case sets only the paragraphs it has text for. For example, case 1 fills two, so the
	 // third and fourth keep whatever the layout gives them.
	 if(imageextras == 0) {
		myTextView.setText(R.string.head1);
		myIV.setImageResource(R.drawable.sample_1);
		Para1.setText(R.string.q1para1);
		Para2.setText(R.string.q1para2);
		Para3.setText(R.string.q1para3);
	}
	
	if(imageextras == 1) {
		myTextView.setText(R.string.head2);
		myIV.setImageResource(R.drawable.sample_2);
		Para1.setText(R.string.q2para1);
		Para2.setText(R.string.q2para2);
	}
	
	if(imageextras == 2) {
		myTextView.setText(R.string.head11);
		myIV.setImageResource(R.drawable.sample_11);
		Para1.setText(R.string.q11para1);
		Para2.setText(R.string.q11para2);
		Para3.setText(R.string.q11para3);
	}
	
	if(imageextras == 3) {
		myTextView.setText(R.string.head41);
		myIV.setImageResource(R.drawable.sample_41);
		Para1.setText(R.string.q41para1);
		Para2.setText(R.string.q41para2);
		Para3.setText(R.string.q41para3);
		Para4.setText(R.string.q41para4);
	}
	
	if(imageextras == 4) {
		myTextView.setText(R.string.head48);
		myIV.setImageResource(R.drawable.sample_48);
		Para1.setText(R.string.q48para1);
		Para2.setText(R.string.q48para2);
		Para3.setText(R.string.q48para3);
		Para4.setText(R.string.q48para4);
	}
	
	Button list=(Button)findViewById(R.id.buttonList);
    list.setOnClickListener(new View.OnClickListener() {
		public void onClick(View view) {
    	Intent aquiz = new Intent(getApplicationContext(), MyListView.class);
    	startActivity(aquiz);
    	finish();
    }}); 
    
    Button nextQ=(Button)findViewById(R.id.buttonNext);
    nextQ.setOnClickListener(new View.OnClickListener() {
		public void onClick(View view) {
        // The check comes before the increment. From case 3 the next screen gets position 4, and
        // at case 4 nothing changes and this screen stays open.
        if(imageextras < 4){
    	imageextras++;
    	Intent nextQ = new Intent(getApplicationContext(), Viewer.class);
   	 	nextQ.putExtra("position", imageextras);
   	 	startActivity(nextQ);
    	finish();
       } else {
    	   Toast.makeText(Answer.this,"No more cases!", Toast.LENGTH_SHORT).show();
        	} 	
    }});  
  }
    
 // Menu stuff starts here
    
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.answer_menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
   	              
        switch(item.getItemId()) {
        case R.id.list4:
            List4();
            return true;
        case R.id.data4:
            Data4();
            return true;
        case R.id.nextq2:
            NextQ2();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }  
    }
    
      /**
       * Opens the case list and closes this screen, unlike the menu items in About, which leave
       * their screen open.
       */
      private void List4() {
    	  startActivity(new Intent(getApplicationContext(), MyListView.class)); 	 
      finish();
  }
  
      private void Data4() {
    	  startActivity(new Intent(getApplicationContext(), Data.class));  
      finish();
      }
      
      /**
       * Same rule as the Next button: raise the index only while it is below 4, then hand it to
       * Viewer and close. Otherwise stay and show a toast.
       */
      private void NextQ2() {
    	  if(imageextras < 4){
    	    	imageextras++;
    	    	Intent nextQ = new Intent(this, Viewer.class);
    	   	 	nextQ.putExtra("position", imageextras);
    	   	 	startActivity(nextQ);
    	    	finish();
    	       } else {
    	    	   Toast.makeText(Answer.this,"No more cases!", Toast.LENGTH_SHORT).show();
    	        	} 	
       }
  
  

/**
 * Drops the image when the screen stops so its bitmap can be reclaimed; onRestart sets it again.
 * System.gc() is only a request to the runtime.
 */
protected void onStop(){
	super.onStop();

ImageView image = (ImageView) findViewById(R.id.imageAns);
image.setImageDrawable(null);
System.gc();
}

/**
 * Runs when the stopped screen comes back, after onStop cleared the image. The index into SAMPLES
 * is the one onCreate used, so the same picture returns.
 */
protected void onRestart(){
	super.onRestart();

ImageView image = (ImageView) findViewById(R.id.imageAns);
image.setImageResource(SAMPLES[imageextras]);
}

protected void onDestroy(){
	super.onDestroy();

ImageView image = (ImageView) findViewById(R.id.imageAns);
image.setImageDrawable(null);
System.gc();
}
}
