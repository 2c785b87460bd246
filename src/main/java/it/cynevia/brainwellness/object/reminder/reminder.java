/*
 * Plain mutable bean whose four fields are filled through setters and stay null or 0 until set.
 */
package it.cynevia.brainwellness.object.reminder;

/**
 * Single reminder of an exercise, stored as one row of reminder_db.
 */
public class reminder {

	private String name;
	private String date;
	private String comment;
	private int codice_game;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public int getCodice_game() {
		return codice_game;
	}
	public void setCodice_game(int codice_game) {
		this.codice_game = codice_game;
	}

	@Override
	public String toString() {
		// e.g. "Reminder: N:x, D:y, C:z, G:3"; string fields never set print as null.
		return "Reminder: N:" + getName() + ", D:" + getDate() + ", C:" + getComment() + ", G:" + getCodice_game();
	}
}
