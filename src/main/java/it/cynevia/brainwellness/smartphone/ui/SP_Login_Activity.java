/*
 * Login screen that only forwards the user on. It runs full screen with low-profile system bars
 * and sets Roboto Light fonts. Its two input fields start with no input type and gain one when
 * tapped. The login button starts SP_MainActivity without reading the fields, and the register
 * button's listener has an empty body.
 */
package it.cynevia.brainwellness.smartphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import it.cynevia.brainwellness.ui.R;

public class SP_Login_Activity extends Activity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.smartphone_fragment_login);
        
        // barre di sistema in modalità low profile
		 View main_layout = findViewById(R.id.txt___login__register).getRootView();
		 main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		

		// FONT ROBOTO
		Typeface font_roboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		
		// LAYOUT
		// i campi non mostrano la tastiera finché non vengono toccati
		((EditText)findViewById(R.id.inp___login__username)).setTypeface(font_roboto);
		((EditText)findViewById(R.id.inp___login__username)).setInputType(InputType.TYPE_NULL);
		((EditText)findViewById(R.id.inp___login__password)).setTypeface(font_roboto);
		((EditText)findViewById(R.id.inp___login__password)).setInputType(InputType.TYPE_NULL);
		((Button)findViewById(R.id.txt___login__login)).setTypeface(font_roboto,Typeface.BOLD);
		((Button)findViewById(R.id.txt___login__register)).setTypeface(font_roboto,Typeface.BOLD);
		
		((EditText)findViewById(R.id.inp___login__username)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {               
                ((EditText)v).setInputType(InputType.TYPE_CLASS_TEXT);
            }
        });
		
		((EditText)findViewById(R.id.inp___login__password)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((EditText)v).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
		
		 ((Button)findViewById(R.id.txt___login__register)).setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	            }
	        });
		
		((Button)findViewById(R.id.txt___login__login)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
            	avvia_app();
            	
            }
        });
    }
    
    
    private void avvia_app(){
    	 // SP_MainActivity is started on top and this activity is not finished, so Back returns
    	 // here.
    	 final Intent intent = new Intent(this, SP_MainActivity.class);
         startActivity(intent);
    }

	@Override
	public void onBackPressed() {
		// Only defers to the default, which finishes the activity.
		super.onBackPressed();
	}
    
}
