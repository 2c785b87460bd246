/*
 * Builds one 90-second round of sound playback for a level. It loads a fresh SuoniGallery, picks
 * level-scaled numbers of sounds and schedules copies of them, each with a play_at offset, into a
 * single playlist sorted by Suono's natural ordering. Sounds from suoniSottofondo loop back to
 * back. Intermittent sounds are split into a played set and a domande set, and each sound in
 * either is placed 2 to 6 random times with the count stored as its answer. Surprise questions are
 * then drawn from played and never-played intermittent sounds. Everything happens in the
 * constructor, and the getters expose the live lists.
 */
package it.cynevia.brainwellness.games.game.util.sound;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class SuoniLevelManager {
	private final String tag = "SuoniLevelManager";
	/**
	 * Length of the round in milliseconds (90 s); every schedule below is measured against it.
	 */
	private final long tempo = 90*1000;
	
	private final int stepSottofondo = 4;
	private final int stepIntermittenti = 2;
	private final int stepDomande = 10;
	private final int stepDomandeSorpresa = 5;
	
	private final int nMin = 2;
	/**
	 * Used as (int)(random*(nMax-nMin))+nMin, so each repeat count is in 2..6; 7 itself is never
	 * drawn.
	 */
	private final int nMax = 7;
	
	private ArrayList<Suono> suoniSottofondo;
	private ArrayList<Suono> suoniIntermittenti;
	private ArrayList<Suono> suoniDomande;
	private ArrayList<Suono> playlist;
	private ArrayList<Suono> suoniDomandeSorpresa;
	
	public ArrayList<Suono> getSuoniSottofondo() {
		return suoniSottofondo;
	}

	public ArrayList<Suono> getSuoniIntermittenti() {
		return suoniIntermittenti;
	}
	
	public ArrayList<Suono> getSuoniDomande() {
		return suoniDomande;
	}
	
	public ArrayList<Suono> getPlaylist() {
		return playlist;
	}
	
	public long getTempo(){
		return tempo;
	}
	public ArrayList<Suono> getSuoniDomandeSorpresa() {
		return suoniDomandeSorpresa;
	}

	public void setSuoniDomandeSorpresa(ArrayList<Suono> suoniDomandeSorpresa) {
		this.suoniDomandeSorpresa = suoniDomandeSorpresa;
	}

	
	
	public SuoniLevelManager(int level, Context context){
		super();
		
		suoniSottofondo = new ArrayList<Suono>();
		suoniIntermittenti = new ArrayList<Suono>();
		suoniDomande = new ArrayList<Suono>();
		playlist = new ArrayList<Suono>();
		suoniDomandeSorpresa = new ArrayList<Suono>();
		
		// ------------------ Quanti suoni sottofondo ? ---------------//
		
		int nSottofondo = (level/4)+3;
		// Counts grow in steps of the level. At level 0 they are 3, 3, 1 and 1; at level 10 they
		// are 5, 8, 2 and 3.
		int nIntermittenti = (level/2)+3;
		int nDomande = (level/10)+1;
		int nDomandeSorpresa = (level/5)+1;
		
		Log.v(tag,"Devo generare " + Integer.toString(nSottofondo) + " sottofondo, " + Integer.toString(nIntermittenti) + " intermittenti, " + Integer.toString(nDomande) + " domande, " + Integer.toString(nDomandeSorpresa) + " domande a sorpresa");
		
		// ------------------ Carica le gallery ---------------//

		int i;
		SuoniGallery suoni = new SuoniGallery(context);
		
		// Crea una lista di "nSottofondo" suoni di sottofondo
		Collections.shuffle(suoni.getSuoniSottofondo());
		
		// Takes the first nSottofondo sounds of the shuffled gallery list; the size check caps the
		// pick at the 21 that exist.
		for(i=0;i<nSottofondo && i<suoni.getSuoniSottofondo().size();i++){
			Log.v(tag,"Sottofonodo");
			getSuoniSottofondo().add(suoni.getSuoniSottofondo().get(i));
			Log.v(tag,"Nome: " + suoni.getSuoniSottofondo().get(i).getNome() + ", Durata: "+ Integer.toString(suoni.getSuoniSottofondo().get(i).getDurata()));
		}
		
		// Crea una lista di "nIntermittenti" suoni intermittenti
		Collections.shuffle(suoni.getSuoniIntermittenti());

		// Stops nDomande short of the list end so that sounds remain for the domande. For example,
		// at level 30 (nIntermittenti 18, nDomande 4) the cap of 19-4 keeps indexes 0..14 here.
		for(i=0;i<nIntermittenti && i<suoni.getSuoniIntermittenti().size()-nDomande;i++){
			Log.v(tag,"Intermittente");
			getSuoniIntermittenti().add(suoni.getSuoniIntermittenti().get(i));
			Log.v(tag,"Nome: " + suoni.getSuoniIntermittenti().get(i).getNome() + ", Durata: "+ Integer.toString(suoni.getSuoniIntermittenti().get(i).getDurata()));
		}

		// Goes on from the index where the previous loop stopped, so the domande never overlap the
		// intermittent set. In the level 30 example this yields indexes 15..18, still four.
		for(;i<nDomande+nIntermittenti && i<suoni.getSuoniIntermittenti().size();i++){
			Log.v(tag,"Domande");
			getSuoniDomande().add(suoni.getSuoniIntermittenti().get(i));
			Log.v(tag,"Nome: " + suoni.getSuoniIntermittenti().get(i).getNome() + ", Durata: "+ Integer.toString(suoni.getSuoniIntermittenti().get(i).getDurata()) + ", Sorpresa: " + suoni.getSuoniIntermittenti().get(i).isSorpresa());
		}
		
		// These objects belong to the gallery and could later be picked as surprise sounds, so
		// they start with the surprise flag cleared.
		for(i=0;i<getSuoniDomande().size();i++)
			getSuoniDomande().get(i).setSorpresa(false);
		
		
		Log.v(tag,"-------------------------------\n\n\n");
		Log.v(tag,"---------------- DOMANDE ----------------");
			for(i=0;i<getSuoniDomande().size();i++)
				Log.v(tag,"Nome: " + getSuoniDomande().get(i).getNome() + " Sorpesa: " + getSuoniDomande().get(i).isSorpresa());
		Log.v(tag,"-----------------------------------------");
		
		// ------------------ Crea il mix di suoni ---------------//
		
		for(i=0;i<getSuoniSottofondo().size();i++){
			Suono s = getSuoniSottofondo().get(i);
			long sum=0;
			// Back-to-back copies start at 0, durata, 2*durata and so on while the start is under
			// 90 s; a 40000 ms sound starts at 0, 40000 and 80000, and its last copy runs past the
			// round end. The durata must be positive or sum never reaches tempo.
			while(sum<tempo){
				playlist.add(new Suono(s.getNome(), s.getId(), s.getDurata(), sum));
				sum += s.getDurata();
			}
		}
		
		for(i=0;i<getSuoniIntermittenti().size();i++){
			Suono s = (getSuoniIntermittenti().get(i));
			
			// The drawn count is stored as the sound's correct answer before its copies are
			// placed, so the answer always matches the number of copies added.
			int frequenza = (int)(Math.random() * (nMax-nMin)) + nMin;
			getSuoniIntermittenti().get(i).setRisposta_esatta(frequenza);
			
			long sum=0;
			// Free time is the round minus the total playing time of all the copies. Each copy
			// waits a random gap taken from what is still free and then advances past its own
			// length, so copies never overlap and the last one ends within 90 s.
			long tempo_rimanente = tempo-(s.getDurata()*frequenza);
			for(int j=0;j<frequenza;j++){
				// Example: durata 3000, frequenza 3 gives a free time of 81000. A gap of 40000
				// gives a start of 40000, moves sum to 43000 and leaves 41000 free. A gap of 10000
				// gives a start of 53000, moves sum to 56000 and leaves 31000, so the last start
				// is at most 87000.
				long p_at = (long)(Math.random() * tempo_rimanente); 
				playlist.add(new Suono(s.getNome(), s.getId(), s.getDurata(), sum+p_at));
				sum += s.getDurata() + p_at;
				tempo_rimanente -= p_at;
			}
		}
		
		// Domande are scheduled exactly like the intermittent sounds, and their repeat count
		// becomes the answer to their question.
		for(i=0;i<getSuoniDomande().size();i++){
			Suono s=(getSuoniDomande().get(i));
			
			int frequenza = (int)(Math.random() * (nMax-nMin)) + nMin;
			getSuoniDomande().get(i).setRisposta_esatta(frequenza);
			
			long sum=0;
			long tempo_rimanente = tempo-(s.getDurata()*frequenza);
			for(int j=0;j<frequenza;j++){
				long p_at = (long)(Math.random() * tempo_rimanente); 
				playlist.add(new Suono(s.getNome(), s.getId(), s.getDurata(), sum+p_at));
				sum += s.getDurata() + p_at;
				tempo_rimanente -= p_at;
			}
		}
		
		ArrayList<Suono> supporto = new ArrayList<Suono>();
		supporto.addAll(suoni.getSuoniIntermittenti());
		
		ArrayList<Suono> suoniNonPresenti = new ArrayList<Suono>();
		ArrayList<Suono> suoniPresenti = new ArrayList<Suono>();
		
		// Sorts the whole shuffled intermittent gallery into played sounds and never-played
		// sounds, using Suono's equals. Domande go in neither list, so a surprise question never
		// reuses one of them.
		for (i=0;i<supporto.size();i++){
			if (getSuoniIntermittenti().contains(supporto.get(i)))
				suoniPresenti.add(supporto.get(i));
			else{
				if ( !getSuoniDomande().contains(supporto.get(i)) )
					suoniNonPresenti.add(supporto.get(i));
				
			}
		}
		
	
		Collections.shuffle(suoniNonPresenti);
		Collections.shuffle(suoniPresenti);
		Suono s;
		Log.v(tag,"Numero domande a sorpresa: " + Integer.toString(nDomandeSorpresa) + ", su un totale di " + Integer.toString(supporto.size()) + " suoni");
		
		// Runs nDomandeSorpresa rounds, but a round adds nothing once no played sounds remain, so
		// the list can end up shorter. Each pick is removed from its pool, so no sound is asked
		// about twice.
		for(i=0;i<nDomandeSorpresa;i++){
			if(suoniPresenti.size()>0){
				if (suoniNonPresenti.size()>0){
					// (random*100)%2 truncates to 0 or 1, so each branch gets about half the
					// picks.
					int i1 = (int)((Math.random()*100)%2);
					int yesNo = (int)((Math.random()*100)%2);
					// Yes/no question. A played sound has the answer 1; a never-played sound,
					// chosen in the other branch, has the answer 0.
					if ( yesNo == 1){
						s = suoniPresenti.get(0);
						s.setSorpresa(true);
						s.setYesOrNo(true);
						s.setRisposta_esatta(1);
						suoniPresenti.remove(0);
					}
					else{
						s = suoniNonPresenti.get(0);
						s.setSorpresa(true);
						s.setYesOrNo(true);
						s.setRisposta_esatta(0);
						suoniNonPresenti.remove(0);
					}
				}
				else{
					// Once no never-played sounds are left, a "no" answer cannot be built, so the
					// choice is instead between a yes/no question on a played sound and a question
					// about how many times it played.
					int wichOne = (int)((Math.random()*100)%2);
					if(wichOne == 0){
						s = suoniPresenti.get(0);
						s.setSorpresa(true);
						s.setYesOrNo(true);
						s.setRisposta_esatta(1);
						suoniPresenti.remove(0);
					}
					else{
						s = suoniPresenti.get(0);
						suoniPresenti.remove(0);
						int frequenza=0;
						// Counts the playlist copies whose raw id matches. Each gallery sound has
						// its own id, so the count equals the frequenza drawn for this sound
						// above.
						for(int f=0;f<getPlaylist().size();f++)
							if(getPlaylist().get(f).getId()==s.getId())
								frequenza++;
						s.setSorpresa(true);
						s.setYesOrNo(false);
						s.setRisposta_esatta(frequenza);
					}
				}
				getSuoniDomandeSorpresa().add(s);
			}
		}
			
		
		// Sorting comes last because the counting above does not depend on order, and the playlist
		// is complete only at this point.
		Collections.sort(playlist);
		
		for(i=0;i<playlist.size();i++)
			Log.v(tag,"Nome: " + playlist.get(i).getNome() + ", Durata: "+ playlist.get(i).getPlay_at());
	}
	
}
