/*
 * Full-screen registration form. A click on the register button builds a user_info from the name
 * and surname fields, adds the username, saves it to preferences and finishes. The texts are
 * passed on as typed, and empty fields go on as empty strings.
 */
package it.cynevia.brainwellness.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import it.cynevia.brainwellness.object.user_statistic.user_info;

/**
 * Registration screen opened from Login_Activity: name, surname and username are stored as the
 * user_info preferences, then the screen closes back to the login.
 */
public class Register_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or Android throws; that is why the
        // window setup precedes the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.fragment_login__register);

        ((Button)findViewById(R.id.txt___register__register)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registra();
            }
        });
    }

    private void registra () {
        user_info utente = new user_info(
                ((EditText)findViewById(R.id.inp___register__name)).getText().toString(),
                ((EditText)findViewById(R.id.inp___register__surname)).getText().toString());
        utente.setUsername(((EditText)findViewById(R.id.inp___register__username)).getText().toString());
        // The preferences are written before finish, so the user is stored by the time this screen
        // closes.
        utente.save_toPreferences(this);
        finish();
    }
}
