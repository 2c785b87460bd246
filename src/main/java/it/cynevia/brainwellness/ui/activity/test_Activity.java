/*
 * Shows the activity_test layout in a ListActivity; no list adapter is set in this class.
 */
package it.cynevia.brainwellness.ui.activity;

import android.app.ListActivity;
import android.os.Bundle;

import it.cynevia.brainwellness.ui.R;

public class test_Activity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
	}

}
