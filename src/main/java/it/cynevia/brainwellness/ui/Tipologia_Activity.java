/*
 * Presents three images, and each one selects a different service type code. avvia_login records
 * the choice through tipo_servizio's preferences, starts MainActivity and closes this screen.
 */
package it.cynevia.brainwellness.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import it.cynevia.brainwellness.constant.tiposervizio_constants;
import it.cynevia.brainwellness.object.tipo_servizio;

public class Tipologia_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// set this window's features 
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        // set this window's fullscreen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 

		
		// Android throws if a window feature is requested after content has been set. So the
		// no-title request must come before this call.
		setContentView(R.layout.activity_tipologia);

		ImageView img_spa = (ImageView) findViewById(R.id.img_spa);
		img_spa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				avvia_login(tiposervizio_constants.TYPE__COD_SPA);
				
			}
		});

		ImageView img_sport = (ImageView) findViewById(R.id.img_sport);
		img_sport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				avvia_login(tiposervizio_constants.TYPE__COD_SPORT);
			}
		});
		
		ImageView img_corporate = (ImageView) findViewById(R.id.img_corporate);
		img_corporate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				avvia_login(tiposervizio_constants.TYPE__COD_CORPORATE);			
			}
		});
	
	}


	/**
	 * The stored tipo_servizio is loaded first and only the service is changed before saving. This
	 * way the other stored state is carried through rather than overwritten by a fresh object.
	 */
	private void avvia_login(final int modalita) {
		tipo_servizio currentServizio = new tipo_servizio();
		currentServizio.load_fromPreferences(this);
		currentServizio.setServizio(this, modalita);
		currentServizio.save_toPreferences(this);
		
		Intent intent = new Intent(Tipologia_Activity.this,
			MainActivity.class);
		startActivity(intent);
		// finish removes this screen from the back stack, so pressing Back in MainActivity does
		// not return to the choice.
		finish();
	}
	

}
