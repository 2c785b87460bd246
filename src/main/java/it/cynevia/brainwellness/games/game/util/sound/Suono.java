/*
 * Holds one sound: a name, an id that the answer adapter passes to MediaPlayer as a raw resource,
 * a duration, a play_at value used for ordering, and the player's answer next to the expected one.
 * Name, id, duration and play_at are set only by the constructors, because their setters are
 * private. The answer, the expected answer and the surprise and yes/no flags have public setters.
 * The adapter's listeners write risposta and compare it with risposta_esatta.
 */
package it.cynevia.brainwellness.games.game.util.sound;

/**
 * Suono, sounds and answers.
 */
public class Suono implements Comparable<Suono> {
    private int durata;
    private int id;
    private String nome;
    private long play_at;
    private int risposta;
    private int risposta_esatta;
    private boolean isSorpresa;
    private boolean isYesOrNo;

    /**
     * Sets play_at, both answers and both flags to zero or false.
     */
    public Suono(String nome, int id, int durata) {
        this.setNome(nome);
        this.setId(id);
        this.setDurata(durata);
        this.setPlay_at(0);
        this.setRisposta(0);
        this.setRisposta_esatta(0);
        this.setSorpresa(false);
        this.setYesOrNo(false);
    }

    /**
     * Like the three-argument constructor, but with a given play_at.
     */
    public Suono(String nome, int id, int durata, long play_at) {
        this.setNome(nome);
        this.setId(id);
        this.setDurata(durata);
        this.setPlay_at(play_at);
        this.setRisposta(0);
        this.setRisposta_esatta(0);
        this.setSorpresa(false);
        this.setYesOrNo(false);

    }

    /**
     * risposta_esatta is not set here, so it keeps Java's default of 0 until setRisposta_esatta is
     * called.
     */
    public Suono(String nome, int id, int durata, long play_at,int risposta,boolean isSorpresa,boolean isYesOrNo) {
        this.setNome(nome);
        this.setId(id);
        this.setDurata(durata);
        this.setPlay_at(play_at);
        this.setRisposta(risposta);
        this.setSorpresa(isSorpresa);
        this.setYesOrNo(isYesOrNo);
    }

    /**
     * Return suono name.
     * @return nome
     */
    public String getNome() {
        return nome;
    }

    private void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Sound ID number.
     * @return suonoID
     */
    public int getId() {
        return id;
    }

    private void setId(int id) {
        this.id = id;
    }

    /**
     * Return sound duration.
     * @return duration
     */
    public int getDurata() {
        return durata;
    }

    private void setDurata(int durata) {
        this.durata = durata;
    }

    /**
     * Return play at value.
     * @return play_at
     */
    public long getPlay_at() {
        return play_at;
    }

    private void setPlay_at(long play_at) {
        this.play_at = play_at;
    }

    /**
     * Orders by play_at, earliest first; equal play_at compares as equal.
     */
    @Override
    public int compareTo(Suono s) {
        // Uses comparisons instead of subtracting, because a long difference cast to int could
        // overflow or flip sign. For example, 500 against 1200 gives -1.
        return (this.play_at < s.play_at) ? -1 : (this.play_at == s.play_at ? 0 : 1);
    }

    /**
     * Return risposta.
     * @return risposta
     */
    public int getRisposta() {
        return risposta;
    }

    /**
     * Performs no range check. The adapter's minus button keeps values at zero or above, while its
     * plus button has no limit.
     */
    public void setRisposta(int risposta) {
        this.risposta = risposta;
    }

    /**
     * Return risposta esatta.
     * @return risposta_esatta
     */
    public int getRisposta_esatta() {
        return risposta_esatta;
    }

    public void setRisposta_esatta(int risposta_esatta) {
        this.risposta_esatta = risposta_esatta;
    }

    /**
     * Is the sound a surprise sound?
     * @return isSorpresa
     */
    public boolean isSorpresa() {
        return isSorpresa;
    }

    public void setSorpresa(boolean sorpresa) {
        isSorpresa = sorpresa;
    }

    /**
     * Yes or No.
     * @return isYesOrNo
     */
    public boolean isYesOrNo() {
        return isYesOrNo;
    }

    public void setYesOrNo(boolean yesOrNo) {
        isYesOrNo = yesOrNo;
    }

}
