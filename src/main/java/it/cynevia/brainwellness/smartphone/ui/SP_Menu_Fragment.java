package it.cynevia.brainwellness.smartphone.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import it.cynevia.brainwellness.ui.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Locale;

import org.apache.http.util.ByteArrayBuffer;

/**
 * @class 	SP_Menu_Fragment
 *  Gestisce il layout del fragment dalla HomeActivity
 *   
 */
public class SP_Menu_Fragment extends Fragment {
	
	
  	// Layout variable 
  	private Typeface font_Roboto;
	private ListView lista_menu;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 View menu = inflater.inflate(R.layout.smartphone_fragment_menu, null);
		 // Gestioni font
		 font_Roboto = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
	  	    
		 lista_menu = (ListView) menu.findViewById(R.id.smartphone___list_menu);
		 
		 // Imposto logo
		 ImageView img_logo = (ImageView) menu.findViewById(R.id.img_container__logo);
		 // Tapping the logo opens the localized news link in whatever app handles ACTION_VIEW.
		 img_logo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					avvia_neocogitainfo();
			}
		});
	     return menu;
	}
	
	
	/** 
	 * @method  grab_grainfact
	 * @param context  used to read the raw resource
	 * @description   Grab a random brain fact from the raw txt resource
	 */
	public static String grab_grainfact(Context context){
		 
		   String grainfact = "";
		   try {
			      InputStream is = context.getResources().openRawResource(R.raw.brainfatcs);
			      BufferedInputStream bis = new BufferedInputStream(is);
			 	  // Read the entire resource into a local byte buffer.
		        ByteArrayBuffer baf = new ByteArrayBuffer(50);   
		        int current = 0;
		        // Bytes are read one at a time until read() returns -1 at end of stream. The
		        // buffer grows past its initial capacity of 50.
		        while((current = bis.read()) != -1){
		        	baf.append((byte)current);
		        }
		        // Closing the buffered stream closes the resource stream too.
		        bis.close();
		        byte[] myData = baf.toByteArray();
		        // The bytes are decoded with the platform default charset.
		        String textData = new String(myData);
		        // The resource holds one fact per line.
		        String[] words = textData.split("\n");  
		        // With 5 lines, Math.random()*5 truncates to an index from 0 to 4. With a single
		        // line the index is always 0.
		        int valore = (int) (Math.random()*words.length);
		        grainfact =  words[valore];
		   } catch (Exception e) {
			   // Any failure while opening or reading the resource falls back to this fixed
			   // string.
			   grainfact =  context.getResources().getString(R.string.fakestring__main_welcome__pillolascientifica_Es1);
		   }
		     
		   return grainfact;
	}
	
	
	/**
	 * @method 	 avvia_neocogitainfo
	 * @description  Opens the localized Cynevia news link
	 */
	
	private void avvia_neocogitainfo(){
		 String url = "";{
			// Only the Italian language gets the Italian link; every other locale gets the English
			// one.
			if (Locale.getDefault().getLanguage().equals("it")) {
				url = getResources().getString(R.string.constant__newslink_cynevia);
			} else {
				url = getResources().getString(R.string.constant__newslink_cynevia_en);
			}
		 }
		  Intent i = new Intent(Intent.ACTION_VIEW);
		  i.setData(Uri.parse(url));
		  startActivity(i);  
	 }
	
	  /** 
	   * Called when the host activity has been created. 
	   **/
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
	  }
	 
	
}
