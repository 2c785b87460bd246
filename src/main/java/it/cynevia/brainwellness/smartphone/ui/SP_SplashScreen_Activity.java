/*
 * Shows a full-screen start screen with three buttons, each given its own font from assets. The
 * anonymous button opens SP_MainActivity without finishing this screen. The Facebook and Google+
 * buttons only show a blocking progress dialog through AvviaProgressDialog.
 */
package it.cynevia.brainwellness.smartphone.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import it.cynevia.brainwellness.ui.R;

 /** 
   * 
   *  Schermata iniziale con i pulsanti di login
   *  - accesso anonimo 
   *  - login Facebook / Google+
   *  
   **/
 

public class SP_SplashScreen_Activity extends Activity { 

	/**
	 * Replaced by a new dialog each time AvviaProgressDialog runs.
	 */
	private ProgressDialog clessidra;
  	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws when the
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setContentView(R.layout.smartphone_fragment_splashscreen);
		
		
		 // Low profile dims the system bars without hiding them; the root view is reached through
		 // the anonymous login button.
		 int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
		 View main_layout = findViewById(R.id.but___login__anonimo).getRootView();
		 main_layout.setSystemUiVisibility(uiOptions);
		
		
		 // Letture dal file di risorse  
		 Typeface font_roboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		 // Each typeface is read from the assets folder, and a missing file makes createFromAsset
		 // throw during onCreate.
		 Typeface font_gplus = Typeface.createFromAsset(getAssets(), "fonts/Catull.ttf");
		 Typeface font_facebook = Typeface.createFromAsset(getAssets(), "fonts/FACEBOLF.OTF"); 
		 
		 
		 ((Button) findViewById(R.id.but___login__anonimo)).setTypeface(font_roboto); 
		 ((Button)findViewById(R.id.but___login__anonimo)).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				avvia_app();
			} 
		 });
		 
		 ((Button)findViewById(R.id.but___login__facebook)).setTypeface(font_facebook);
		 ((Button)findViewById(R.id.but___login__facebook)).setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					avvia_loginFacebook();
				} 
		 });
		 
		 ((Button)findViewById(R.id.but___login__gplus)).setTypeface(font_gplus);
		 ((Button)findViewById(R.id.but___login__gplus)).setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					avvia_loginGPlus();
				} 
		 });
		 
	}

	/** 
	 * @method  AvviaProgressDialog
	 * @description  Bring a progress dialog 
	 */ 
	private void AvviaProgressDialog() {
		 // Non-cancelable, so the back key does not close it, and indeterminate, so it shows a
		 // spinner without progress values.
		 clessidra = new ProgressDialog(this);
		 clessidra.setTitle("Login...");
		 clessidra.setMessage("Please wait.");
		 clessidra.setCancelable(false);
		 clessidra.setIndeterminate(true);
		 clessidra.show(); 
	}

	/** 
	 * @method  avvia_loginFacebook
	 * @description  Avvia il login Facebook mostrando l'attesa 
	 */ 
	private void avvia_loginFacebook() {
		 AvviaProgressDialog();
	}


	/** 
	 * @method  avvia_loginGPlus
	 * @description  Avvia il login Google+ mostrando l'attesa 
	 */ 
	private void avvia_loginGPlus() {
		AvviaProgressDialog();
	}

	
	/** 
	 * @method  avvia_app
	 * @description  Apre la MainActivity senza login 
	 */ 
	private void avvia_app() {
		// The intent is started without finish(), so pressing back in SP_MainActivity returns to
		// this screen.
		Intent intent = new Intent(this, SP_MainActivity.class);
        startActivity(intent);
	}


	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}
	
	
	
}
