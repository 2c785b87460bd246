/*
 * Builds the fixed catalogue of sounds that SuoniLevelManager draws from: suoniSottofondo with 21
 * entries and suoniIntermittenti with 19, each a Suono holding a localized name, its raw resource
 * id and its length in milliseconds. All the work happens in the constructor, which needs a
 * Context both for the string resources and for MediaPlayer. After construction the getters hand
 * out the lists themselves, so whoever holds the gallery can shuffle or change them in place.
 */
package it.cynevia.brainwellness.games.game.util.sound;

import android.content.Context;
import android.media.MediaPlayer;

import it.cynevia.brainwellness.games.R;

import java.util.ArrayList;

public class SuoniGallery {
	
	/**
	 * Returns the live list, not a copy; SuoniLevelManager shuffles it in place and then reads
	 * entries by index.
	 */
	public ArrayList<Suono> getSuoniSottofondo() {
		return suoniSottofondo;
	}

	/**
	 * Setters are private and called only at the start of the constructor, so the lists are fixed
	 * once the gallery exists.
	 */
	private void setSuoniSottofondo(ArrayList<Suono> suoniSottofondo) {
		this.suoniSottofondo = suoniSottofondo;
	}

	/**
	 * Also the live list. SuoniLevelManager later sets answer and surprise flags on these very
	 * Suono objects, so the changes are visible through this gallery too.
	 */
	public ArrayList<Suono> getSuoniIntermittenti() {
		return suoniIntermittenti;
	}

	private void setSuoniIntermittenti(ArrayList<Suono> suoniIntermittenti) {
		this.suoniIntermittenti = suoniIntermittenti;
	}

	/**
	 * Both lists start empty and are filled only by the constructor below; nothing else adds or
	 * removes entries.
	 */
	private ArrayList<Suono> suoniSottofondo;
	private ArrayList<Suono> suoniIntermittenti;
	
	/**
	 * Insertion order below has no effect on play, because SuoniLevelManager shuffles both lists
	 * before choosing from them. Building a gallery creates one MediaPlayer per sound just to read
	 * its duration, and releases it.
	 */
	public SuoniGallery(Context context){
		// The lists must exist before any add, because every entry below goes in through the
		// getters.
		setSuoniSottofondo( new ArrayList<Suono>() );
		setSuoniIntermittenti( new ArrayList<Suono>() );
		
		// Each entry repeats the same three steps: create a player for the raw resource, read
		// getDuration, which MediaPlayer reports in milliseconds, then release the player at once
		// so that 40 players are never held together. MediaPlayer.create returns null when a
		// resource cannot be prepared, and the chained getDuration call would then throw, ending
		// the whole constructor.
		MediaPlayer player = MediaPlayer.create(context, R.raw.acqua_corrente);
		// The name comes from a string resource so that it follows the device language, while the
		// raw id is what playback uses later and what SuoniLevelManager matches on when counting
		// occurrences in its playlist.
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_acqua_corrente), R.raw.acqua_corrente, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.autostrada);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_autostrada), R.raw.autostrada, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.campane);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_campane), R.raw.campane, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.campanellini);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_campanellini), R.raw.campanellini, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.cinguettii);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_cinguettii), R.raw.cinguettii, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.cinguettio);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_cinguettio), R.raw.cinguettio, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.fattoria);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_fattoria), R.raw.fattoria, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.firework);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_firework), R.raw.firework, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.fiume);
		// Durations read here become the length of each looped copy in SuoniLevelManager, so each
		// of these sounds must report a positive duration for its repeat loop there to end.
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_fiume), R.raw.fiume, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.foresta);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_foresta), R.raw.foresta, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.gabbiani);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_gabbiani), R.raw.gabbiani, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.gabbiano);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_gabbiano), R.raw.gabbiano, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.ninna_nanna);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_ninna_nanna), R.raw.ninna_nanna, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.onde);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_onde), R.raw.onde, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.rane);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_rane), R.raw.rane, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.rocce);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_rocce), R.raw.rocce, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.ruscello);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_ruscello), R.raw.ruscello, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.temporale);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_temporale), R.raw.temporale, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.uccellini);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_uccellini), R.raw.uccellini, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.vento);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_vento), R.raw.vento, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.violino);
		getSuoniSottofondo().add(new Suono(context.getResources().getString(R.string.str_violino), R.raw.violino, player.getDuration()));
		// Last of the 21 suoniSottofondo entries; SuoniLevelManager takes (level/4)+3 of them, so
		// from level 72 upward it runs out and simply uses all 21.
		player.release();
		
		// The 19 suoniIntermittenti entries below serve three roles in SuoniLevelManager: sounds
		// played a random number of times, sounds asked about as domande, and sounds never played
		// that surprise questions can name. Their total of 19 caps how many of each role a level
		// can get.
		player = MediaPlayer.create(context, R.raw.campana_tibetana);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_campana_tibetana), R.raw.campana_tibetana, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.campana);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_campana), R.raw.campana, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.campanella);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_campanella), R.raw.campanella, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.campanellino);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_campanellino), R.raw.campanellino, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.cancello);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_cancello), R.raw.cancello, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.frusta);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_frusta), R.raw.frusta, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.lamiera);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_lamiera), R.raw.lamiera, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.monetina);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_monetina), R.raw.monetina, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.neonato);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_neonato), R.raw.neonato, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.pianoforte);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_pianoforte), R.raw.pianoforte, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.pianto_neonato);
		// A duration of about 18 seconds or more here would let 5 repeats, plus the one being
		// placed, exceed the 90-second round in SuoniLevelManager, which leaves a negative gap
		// budget there.
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_pianto_neonato), R.raw.pianto_neonato, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.porta);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_porta), R.raw.porta, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.scotch);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_scotch), R.raw.scotch, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.scricchiolio);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_scricchiolio), R.raw.scricchiolio, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.sparo);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_sparo), R.raw.sparo, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.starnuto);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_starnuto), R.raw.starnuto, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.tacchino);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_tacchino), R.raw.tacchino, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.trenino);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_trenino), R.raw.trenino, player.getDuration()));
		player.release();
		player = MediaPlayer.create(context, R.raw.tuono);
		getSuoniIntermittenti().add(new Suono(context.getResources().getString(R.string.str_tuono), R.raw.tuono, player.getDuration()));
		// The last release leaves no player alive, so the gallery holds only plain Suono data once
		// built.
		player.release();
	}
	
}
