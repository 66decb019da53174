/*
 * Shows a static about screen from the aboutlo layout and offers two ways out. The back key
 * returns to FrontPage and closes this screen. The options menu opens FrontPage, Data or
 * MyListView on top of it without closing it.
 */
package uk.co.cydarix.spotdx.emergencyradlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class About extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutlo);

	}

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled here. Repeats from a held key have a repeat count above
        // zero and fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	 Intent aquiz = new Intent(getApplicationContext(), FrontPage.class);
        	 startActivity(aquiz);
        	 this.finish();
			// Returning true consumes the key, so the default back behaviour does not also run
			// after finish().
			return true;
        }
        else{
        return super.onKeyDown(keyCode, event);
        }
    }
    
    
    
  // Menu stuff starts here
    
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.aboutlist, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
   	              
        switch(item.getItemId()) {
        case R.id.home2:
            Home2();
            return true;
        case R.id.data3:
            Data3();
            return true;
        case R.id.list2:
            List2();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }  
    }   
  
  private void Home2() {
		  startActivity(new Intent(getApplicationContext(), FrontPage.class));
  }
  
  private void Data3() {
	  startActivity(new Intent(getApplicationContext(), Data.class));
}
  
  private void List2() {
	  startActivity(new Intent(getApplicationContext(), MyListView.class));
  }
}
