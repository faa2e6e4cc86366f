/*
 * Holds one finished game's result: a time, a percentage score, an outcome message and a short
 * game identifier. RedOrBlackGame fills one through the four-argument constructor and hands it to
 * MyDBHandler.addScore.
 */
package com.talradex.redorblack;

public class Score {
    private int _id;
    private int _time;
    private String _message;
    private double _score;
    private String _identification;

    public Score(){

    }

    /**
     * This constructor leaves _identification null, so callers needing the game identifier must
     * call setIdentification afterwards.
     */
    public Score(int id, int time, double score, String message){
        this._id = id;
        this._time = time;
        this._score = score;
        this._message = message;
    }

    /**
     * Leaves _id at Java's default 0. RedOrBlackGame passes a time already capped at
     * Integer.MAX_VALUE and the identifier "rb".
     */
    public Score(int time, double score, String message, String identification){
        this._time = time;
        this._score = score;
        this._message = message;
        this._identification = identification;
    }

    public void setID(int id){
        this._id = id;
    }

    public int getID(){
        return this._id;
    }

    public void setTime(int time){
        this._time = time;
    }

    public int getTime(){
        return this._time;
    }

    public void setMessage(String message){
        this._message = message;
    }

    public String getMessage(){
        return this._message;
    }

    public void setScore(double score){
        this._score = score;
    }

    public double getScore(){
        return this._score;
    }

    public String getIdentification() {
        return _identification;
    }

    public void setIdentification(String _identification) {
        this._identification = _identification;
    }
}
