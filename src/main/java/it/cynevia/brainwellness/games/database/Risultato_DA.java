/*
 * Serializable value object for one result: value type, game code, username, numeric value, a
 * timestamp string and a send flag. BWResultsHelper builds instances and turns them into
 * content-provider rows.
 */
package it.cynevia.brainwellness.games.database;

import java.io.Serializable;

public class Risultato_DA implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int id_valore;
	private int id_giochi;
	private double valore;
	/**
	 * Holds epoch milliseconds as text; BWResultsHelper parses it with Long.valueOf, so it must be
	 * numeric and not null.
	 */
	private String data;
	private String username;
	private int send;
		
	/**
	 * Leaves data null, so an instance built this way needs setData before it is saved.
	 */
	public Risultato_DA() {
		
	}
	
	/**
	 * The value type comes first and the game id second; saveTime passes the played-time type, the
	 * game id, the username, the time, the current millis and -1.
	 */
	public Risultato_DA(int id_valore, int id_giochi, String username, double valore, String data, int send) {
		setId_valore(id_valore);
		setId_giochi(id_giochi);
		setUsername(username);
		setValore(valore);
		setData(data);
		setSend(send);
	}

	public int getId_valore() {
		return id_valore;
	}

	public void setId_valore(int id_valore) {
		this.id_valore = id_valore;
	}

	public int getId_giochi() {
		return id_giochi;
	}

	public void setId_giochi(int id_giochi) {
		this.id_giochi = id_giochi;
	}

	public double getValore() {
		return valore;
	}

	public void setValore(double valore) {
		this.valore = valore;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getSend() {
		return send;
	}

	public void setSend(int send) {
		this.send = send;
	}
	
}
