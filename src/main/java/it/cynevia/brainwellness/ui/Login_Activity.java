/*
 * Shows a full-screen login form and moves to another screen when a button is tapped. onCreate
 * hides the title and status bar, dims the system bars, applies the Roboto font and gives both
 * fields no input type until they are tapped. The login button starts MainActivity and the
 * register button starts Register_Activity. The field contents are not read in this class.
 */
package it.cynevia.brainwellness.ui;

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

public class Login_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** FULLSCREEN */{
            // requestWindowFeature must run before setContentView, which comes after it here;
            // calling it later makes Android throw.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.fragment_login__login);

        /**LOW_PROFILE**/{
            // getRootView on any view returns the window's top view. Setting LOW_PROFILE on it
            // dims the system bar icons for the whole screen.
            View main_layout = findViewById(R.id.txt___login__register).getRootView();
            main_layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }


        Typeface font_roboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        // inputs start without an input type so the keyboard only opens on click
        ((EditText)findViewById(R.id.inp___login__username)).setTypeface(font_roboto);
        ((EditText)findViewById(R.id.inp___login__username)).setInputType(InputType.TYPE_NULL);

        ((EditText)findViewById(R.id.inp___login__password)).setTypeface(font_roboto);
        ((EditText)findViewById(R.id.inp___login__password)).setInputType(InputType.TYPE_NULL);


        ((Button)findViewById(R.id.txt___login__login)).setTypeface(font_roboto, Typeface.BOLD);
        ((Button)findViewById(R.id.txt___login__register)).setTypeface(font_roboto, Typeface.BOLD);

        /**HANDLER'*/{{
            ((EditText)findViewById(R.id.inp___login__username)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EditText)v).setInputType(InputType.TYPE_CLASS_TEXT);
                }
            });

            ((EditText)findViewById(R.id.inp___login__password)).setOnClickListener(new View.OnClickListener() {
                // The password variation masks the characters. The input type is set again on
                // every tap, which leaves it unchanged.
                @Override
                public void onClick(View v) {
                    ((EditText)v).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            });

            ((Button)findViewById(R.id.txt___login__register)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    avvia_registrazione();
                }
            });

            ((Button)findViewById(R.id.txt___login__login)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    avvia_app();
                }
            });

        }}

    }

    private void avvia_app () {
        Intent intent = new Intent (this, MainActivity.class);
        // The login screen is not finished, so it stays on the back stack and Back from
        // MainActivity returns here.
        startActivity(intent);
    }

    private void avvia_registrazione () {
        Intent intent = new Intent (this, Register_Activity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Only defers to the default behaviour, which finishes this activity.
        super.onBackPressed();
    }
}
