/*
 * Describes one exercise entry for a list: its title, game id, main category and a lock flag. Two
 * constructors copy the given values as they are. The Context constructor instead reads the title
 * from GameInfo and may narrow the lock through a per-category package lookup.
 */
package it.cynevia.brainwellness.smartphone.ui.adapter.object;

import android.content.Context;

import it.cynevia.brainwellness.games.game.GameInfo;
import it.cynevia.brainwellness.object.pacchetto.pacchetti;

public class esercizio {
	
	 public String nome_esecizio="";
	 public int id_esercizio=-1;
	 public int main_cateogory=-1;
     public boolean lock=false;
	 
	 public esercizio(String title,int code,int category) {
		nome_esecizio=title;
		id_esercizio=code;
		main_cateogory=category;
	}
	 
	 public esercizio(String title,int code,int category,boolean locked) {
		nome_esecizio=title;
		id_esercizio=code;
		main_cateogory=category;
		this.lock=locked;
	}

	 /**
	  * The name comes from the GameInfo built for codice_game. The result stays locked only if
	  * lockcheck is true and pacchetti.getPacchettoLock also returns true for the category.
	  */
	 public esercizio(Context ctx, int codice_game,int category,boolean lockcheck) {
		 GameInfo info_game=new GameInfo(ctx,codice_game);
		 nome_esecizio=info_game.name;
		 main_cateogory=category;
		 id_esercizio=codice_game;
		 lock=lockcheck;
		 // When lockcheck is false, the package lookup is skipped and the entry stays unlocked.
		 if(lock){
			lock= pacchetti.getPacchettoLock(ctx,category);
		 }
		
	}
}
