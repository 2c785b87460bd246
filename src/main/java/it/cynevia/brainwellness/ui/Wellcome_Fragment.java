/*
 * Builds the welcome screen. It inflates the layout, applies the Neuzeit font and fills the title
 * and blog text with the service name loaded from preferences. Four title buttons each show or
 * hide a section: the scroll content, the science-fact box, the reminders box and the blog box.
 * The science-fact text is one random line of a raw text resource, picked by grab_grainfact. The
 * reminder store is seeded with two entries when empty, and its first two entries then fill two
 * text views whose tags hold game codes; tapping one passes that code to the host MainActivity.
 */
package it.cynevia.brainwellness.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import it.cynevia.brainwellness.games.costants.esercizi_costants;
import it.cynevia.brainwellness.object.reminder.reminder;
import it.cynevia.brainwellness.object.reminder.reminders;
import it.cynevia.brainwellness.object.tipo_servizio;
import it.cynevia.brainwellness.ui.components.JustifiedTextView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Locale;

import org.apache.http.util.ByteArrayBuffer;

public class Wellcome_Fragment extends Fragment {

	/**
	 * These views are kept as fields so the anonymous click listeners made in onCreateView can
	 * still reach them after it returns; all are assigned there.
	 */
	private ScrollView container_Scroll;
	private LinearLayout container_pillolescientifiche;
	private LinearLayout container___main_welcome__reminders;
	private LinearLayout container___main_welcome__blog_title;
	private JustifiedTextView txt_pillola;

	/**
	 * Builds the whole screen in one pass. Nothing in this class updates the fact text or reminder
	 * labels afterwards, so they change only when a new view is created.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_main__welcome, container,
		        false);

		/* crea font NEUZEIT */
		Typeface font_neuzeit = Typeface.createFromAsset(getActivity()
		        .getAssets(), "fonts/NeuzeitSLTStd-Book.otf");
		((Button) v.findViewById(R.id.but___main_welcome__title))
		        .setTypeface(font_neuzeit, Typeface.BOLD);
		// Looked up before the title listener is attached, because that listener reads this field
		// on every tap.
		container_Scroll = (ScrollView) v.findViewById(R.id.view___main_welcome__scrollcontent);
		/* aggiunge listener per scendere */
		// [listener1]

		((Button) v.findViewById(R.id.but___main_welcome__title))
		        .setOnClickListener(new View.OnClickListener() {

			        @Override
			        public void onClick(View v) {
				        // Any state other than VISIBLE, GONE or INVISIBLE, becomes VISIBLE. The
				        // other three toggles test for GONE instead, so an INVISIBLE section there
				        // becomes GONE.
				        int currvisibility = (container_Scroll
				                .getVisibility() == View.VISIBLE) ? View.GONE
				                : View.VISIBLE;
				        container_Scroll.setVisibility(currvisibility);
			        }
		        });
		// [listener1]

		/* modifica stringa titolo */
		/* crea oggetto tipo servizio */
		// [carica_servizio]
		tipo_servizio currentServizio = new tipo_servizio();
		// The loaded object replaces the empty one made above; its name is used twice below, in
		// the title and inside the bold white HTML span.
		currentServizio = currentServizio.load_fromPreferences(getActivity());
		((Button) v.findViewById(R.id.but___main_welcome__title))
		        .setText(getActivity().getResources().getString(
		                R.string.welcome_messages)
		                + currentServizio.getNome_servizio());
		/* modifica stringa testo 1 */
		((TextView) v.findViewById(R.id.but___main_welcome__blog_testo))
		        .setText(Html.fromHtml(getActivity().getResources().getString(
		                R.string.welcome_messages_new)
		                + "<b><font color=\"white\">"
		                + currentServizio.getNome_servizio() + "</font></b>"));
		// [carica_servizio]
		/* carica la stringa da id = biofeedback_info__testodescrizione */
		// [testo1]
		int txt_info_textsize = 13;
		JustifiedTextView txt_titolo_info = (JustifiedTextView) v
		        .findViewById(R.id.txt___main_welcome__testomain1);
		txt_titolo_info
		        .setText(getResources().getString(R.string.biofeedback_info__testodescrizione));
		// White at size 13, the same look given to the science-fact text below.
		txt_titolo_info.setTextColor(Color.WHITE);
		txt_titolo_info.setTextSize(txt_info_textsize);

		// end [testo1]

		/* contenuto testo pillola scientifica */
		// [pillolascientifica]
		txt_pillola = (JustifiedTextView) v
		        .findViewById(R.id.txt___main_welcome__pillolescientifiche_testo);
		txt_pillola.setTextColor(Color.WHITE);
		txt_pillola.setTextSize(txt_info_textsize);
		/* aggiunge listener per scendere */
		/* crea container */
		container_pillolescientifiche = (LinearLayout) v
		        .findViewById(R.id.container___main_welcome__pillolescientifiche);

		((Button) v
		        .findViewById(R.id.but___main_welcome__pillolescientifiche_title))
		        .setTypeface(font_neuzeit, Typeface.BOLD);
		((Button) v
		        .findViewById(R.id.but___main_welcome__pillolescientifiche_title))
		        .setOnClickListener(new View.OnClickListener() {

			        @Override
			        public void onClick(View v) {
				        // GONE becomes VISIBLE, while VISIBLE or INVISIBLE becomes GONE, so the
				        // first tap opens a section the layout starts hidden.
				        int currvisibility = (container_pillolescientifiche
				                .getVisibility() == View.GONE) ? View.VISIBLE
				                : View.GONE;
				        container_pillolescientifiche
				                .setVisibility(currvisibility);
			        }
		        });
		// end [pillolascientifica]
		/* crea container reminders */
		// [reminders]
		container___main_welcome__reminders = (LinearLayout) v.findViewById(R.id.container___main_welcome__reminders);

		final Button button___main_welcome__reminders = ((Button) v.findViewById(R.id.but___main_welcome__reminders_title));
	    button___main_welcome__reminders.setTypeface(font_neuzeit,
	            Typeface.BOLD);
		button___main_welcome__reminders
		        .setOnClickListener(new View.OnClickListener() {

			        @Override
			        public void onClick(View v) {
				        int currvisibility = (container___main_welcome__reminders.getVisibility() == View.GONE) ? View.VISIBLE
				                : View.GONE;
				        container___main_welcome__reminders.setVisibility(currvisibility);
			        }
		        });
		// end [reminders]
		/* crea container blog title */
		// [blog_title]
		container___main_welcome__blog_title = (LinearLayout) v
		        .findViewById(R.id.container___main_welcome__blog_title);

		final Button but___main_welcome__blog_title = ((Button) v
		        .findViewById(R.id.but___main_welcome__blog_title));
		but___main_welcome__blog_title.setTypeface(font_neuzeit,
		        Typeface.BOLD);
		but___main_welcome__blog_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int currvisibility = (container___main_welcome__blog_title
						.getVisibility() == View.GONE) ? View.VISIBLE
						: View.GONE;
				container___main_welcome__blog_title.setVisibility(currvisibility);
			}
		});
		// end [blog_title]
		// aggiunge font a testo 1
		TextView txt_game__blog_testo = (TextView) v
		        .findViewById(R.id.but___main_welcome__blog_testo);
		txt_game__blog_testo.setTypeface(font_neuzeit);
		/* imposta testo pillola scientifica */
		txt_pillola.setText(grab_grainfact());

		// carica reminders
		TextView txt_reminder__1 = (TextView) v
		        .findViewById(R.id.but___main_welcome__reminders_testo_1);
		TextView txt_reminder__2 = (TextView) v
		        .findViewById(R.id.but___main_welcome__reminders_testo_2);
		// crea istanza database
		reminders mReminders = new reminders(this.getActivity());
		Log.d("TAG", "N reminder = " + mReminders.size());
		// When the store is empty, two sample reminders with the N-back and Stroop game codes are
		// added, so the two slots below have content on first use.
		if (mReminders.size() <= 0) {
			reminder rmd1 = new reminder();
			rmd1.setName("N-BACK");
			rmd1.setComment("Gioco difficile");
			// One Time object is reset to now before each reminder, so each date is the moment
			// that reminder was built.
			Time now = new Time();
			now.setToNow();
			rmd1.setDate(now.toString());
			rmd1.setCodice_game(esercizi_costants.GAMECODE__NBACK);
			Log.d("TAG", rmd1.toString());
			mReminders.add(rmd1);

			reminder rmd2 = new reminder();
			rmd2.setName("STROOP");
			rmd2.setComment("Gioco Da fare assolutamente");
			now.setToNow();
			rmd2.setDate(now.toString());
			rmd2.setCodice_game(esercizi_costants.GAMECODE__STROOP);
			Log.d("TAG", rmd2.toString());
			mReminders.add(rmd2);

		}
		// Either result may be null, which the checks below allow; with one stored reminder only
		// the first slot is filled, and the second keeps its layout text and gets no tag.
		reminder rmd1 = mReminders.getFirst();
		reminder rmd2 = mReminders.getSecond();
		Log.v("INFO", "Reminder 1 =" + rmd1);
		Log.v("INFO", "Reminder 2 =" + rmd2);
		if (rmd1 != null) {
			txt_reminder__1.setText(rmd1.getName());
			// The game code is stored as the tag and read back as an Integer by menageReminder.
			txt_reminder__1.setTag(rmd1.getCodice_game());
		}
		if (rmd2 != null) {
			txt_reminder__2.setText(rmd2.getName());
			txt_reminder__2.setTag(rmd2.getCodice_game());
		}
		txt_reminder__1.setTypeface(font_neuzeit);
		txt_reminder__2.setTypeface(font_neuzeit);
		// Both slots share one listener; the tag alone tells which game to open.
		txt_reminder__1.setOnClickListener(menageReminder);
		txt_reminder__2.setOnClickListener(menageReminder);

		return v;
	}

	/* funzione click di reminders */
	private View.OnClickListener menageReminder = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// This expects the Integer game code stored as the tag in onCreateView. A slot with no
			// reminder has no tag and opens nothing.
			if (v.getTag() == null) return;
			int codice = (Integer) v.getTag();
			carica_game(codice);
		}
	};

	/* carica il game */
	private void carica_game(int codice_game) {
	    ((MainActivity) getActivity()).carica_game(codice_game);
	}

	/**
	 * Reads the whole raw resource into bytes, decodes it with the platform default charset,
	 * splits it into lines and returns one line at random, uppercased with Italian rules. Any
	 * exception along the way yields a fixed string resource instead.
	 */
	private String grab_grainfact() {
		String output = "";
		try {
			/* legge riga a riga un file di testo */
			InputStream is = getResources().openRawResource(R.raw.brainfatcs);
			BufferedInputStream bis = new BufferedInputStream(is);
			// The buffer starts at 50 bytes and grows as bytes are appended.
			ByteArrayBuffer baf = new ByteArrayBuffer(50);

			int current = 0;
			// Reads one byte at a time until read returns -1 at end of stream; the buffered stream
			// keeps each call from going to the resource.
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			bis.close();

			byte[] myData = baf.toByteArray();
			String testo = new String(myData);

			// Splitting on "\n" drops trailing empty lines, leaves any "\r" at the end of a line,
			// and turns an empty file into one empty string, which is then returned.
			String[] words = testo.split("\n");
			// The index is in 0 to length-1; with 5 lines and Math.random() of 0.7, 0.7 × 5 = 3.5
			// truncates to 3.
			int indice = (int) (Math.random() * words.length);
			/* restituisce a random un testo dall'array words */
			output = words[indice].toUpperCase(Locale.ITALY);
			return output;
		} catch (Exception e) {
			/* output default */
			output = getResources().getString(
			        R.string.fakestring__main_welcome__pillolascientifica_Es1);
		}

		// Reached only through the catch branch, since the try block returns directly.
		return output;
	}

}
