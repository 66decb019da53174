/*
 * Launcher screen whose three buttons each start another screen. opens looks up the button by id
 * and gives it a click listener that starts the given activity class through an explicit intent
 * built on the application context.
 */
package uk.co.cydarix.spotdx.emergencyradlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher screen: button1 opens the case list, button2 the results and button3 About.
 */
public class FrontPage extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		opens(R.id.button1, MyListView.class);
		opens(R.id.button2, Data.class);
		opens(R.id.button3, About.class);
	}

	private void opens(int buttonId, final Class<?> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), screen));
			}
		});
	}
}
