package it.cynevia.brainwellness.games.game.util.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import it.cynevia.brainwellness.games.R;

import java.util.ArrayList;

public class SuoniAdapter extends ArrayAdapter<Suono> {
	private Context context;
	private ArrayList<Suono> suoni;
	private String tag = "SuoniAdapter";
	/** Releases a player whose sound has ended. */
	static final MediaPlayer.OnCompletionListener RILASCIA = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer player) {
			player.release();
		}
	};
	
	public SuoniAdapter(Context context, ArrayList<Suono> suoni) {
		super(context, R.layout.row_suoni_adapter, suoni);
		this.context = context;
		this.suoni = suoni;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_suoni_adapter, parent, false);
		TextView txt_nome = (TextView) rowView.findViewById(R.id.txt_suoni_adapter_name);
		
		Button btn_play = (Button) rowView.findViewById(R.id.btn_suoni_adapter_play);
		
		final Suono suono = suoni.get(position);
		
		btn_play.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every tap creates and starts a fresh MediaPlayer for the sound's raw resource
				// id. Earlier players are not stopped, so repeated taps play over each other; each
				// is released when its sound ends.
				MediaPlayer player = MediaPlayer.create(context, suono.getId());
				player.setOnCompletionListener(RILASCIA);
				player.start();
				
			}
		});
		
		// set value into textview
		txt_nome.setText(suono.getNome());
		Log.v(tag, suono.getNome());
		
		return rowView;
	}
}
