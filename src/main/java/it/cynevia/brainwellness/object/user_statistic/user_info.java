/*
 * Holds a user's name, surname, avatar image and username, and persists them through
 * SharedPreferences. Name, surname and avatar go to the file named by preferences.PREFERECE__NAME,
 * with the avatar stored as a Base64 string of JPEG bytes. The username goes to a second file
 * named after the app_name string resource. load_fromPreferences builds and returns a new object
 * and leaves the one it is called on unchanged.
 */
package it.cynevia.brainwellness.object.user_statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import it.cynevia.brainwellness.constant.preferences;
import it.cynevia.brainwellness.object.preferences_objec;
import it.cynevia.brainwellness.ui.R;

import java.io.ByteArrayOutputStream;

public class user_info extends preferences_objec {
	private String name;
	private String surname;
	private Bitmap avatar;
	private String username;

	public user_info() {}
	
	public user_info(String name, String surname) {
		this.setName(name);
		this.setSurname(surname);
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A null part appears as the text null: name "Mario" with no surname gives "Mario null".
	 */
	public String getFullName() {
		return name + " " + surname;
	}

	public Bitmap getAvatar() {
		return avatar;
	}

	public void setAvatar(Bitmap avatar) {
		this.avatar = avatar;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public user_info load_fromPreferences(Context ctx) {
		user_info tmp = new user_info();
		
		SharedPreferences prefs = ctx.getSharedPreferences(preferences.PREFERECE__NAME, Context.MODE_PRIVATE);
		tmp.setName(prefs.getString(preferences.PREFERECE__USERINFO_NAME, null));
		tmp.setSurname(prefs.getString(preferences.PREFERECE__USERINFO_SURNAME, null));
		String EncodedImage = prefs.getString(preferences.PREFERECE__USERINFO_AVATAR, null);
		// When no avatar key is stored, the avatar stays null.
		if (EncodedImage != null) {
			byte[] b = Base64.decode(EncodedImage, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
			tmp.setAvatar(bitmap);
		}
		
		
		// A missing username reads as an empty string, while missing name and surname default to
		// null.
		tmp.setUsername(ctx.getSharedPreferences(
				ctx.getResources().getString(R.string.app_name), Context.MODE_PRIVATE).getString("username", ""));
		
		return tmp;
	}

	@Override
	public void save_toPreferences(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(preferences.PREFERECE__NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(preferences.PREFERECE__USERINFO_NAME, getName());
		edit.putString(preferences.PREFERECE__USERINFO_SURNAME, getSurname());
		// A null avatar writes nothing, so any avatar saved earlier stays in the file and is
		// loaded again.
		if (avatar != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Quality 100 keeps the most JPEG detail; the bytes are then Base64-encoded because
			// SharedPreferences holds strings.
			avatar.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] b = baos.toByteArray();
			String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
			edit.putString(preferences.PREFERECE__USERINFO_AVATAR, encodedImage);	
		}
		
		SharedPreferences settings = ctx.getSharedPreferences(
				ctx.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit_setting = settings.edit();
		edit_setting.putString("username", getUsername());
		
		// Each editor commits synchronously to its own file.
		edit.commit();
		edit_setting.commit();
	}
	
	/**
	 * True when either name or surname is unset, as before a first save.
	 */
	@Override
	public boolean isNull() {
		return (name == null || surname == null);
	}

}
