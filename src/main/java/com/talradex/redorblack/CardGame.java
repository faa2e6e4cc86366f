/*
 * Tracks one round of a card guessing game on top of the inherited deck. The constructor records a
 * start time in whole seconds. pullCard stores the drawn card's rank, suit and an id built from
 * their lowercase names, and the caller sets the counts of played cards and right answers.
 * stopGame fixes the elapsed seconds and has calculateTime turn them into a readable outcome
 * string, so getOutcome is only filled after stopGame. The shared df formatter prints scores with
 * at most one decimal.
 */
package com.talradex.redorblack;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CardGame extends CardsDeck {

    private boolean gameRunning;

    private long startTime;
    private long endTime;
    private long totalTime;

    private int totalCards;
    private int cardsPlayed;
    private int rightAnswer;

    private Suit suit;
    private Rank rank;

    private double percentageRight;

    private String cardID;
    private String outcome;

    /**
     * Shared by every instance and by other classes; each constructor call sets HALF_UP again, so
     * until the first CardGame is built it rounds with the DecimalFormat default, HALF_EVEN.
     */
    static DecimalFormat df = new DecimalFormat("0.#");

    public CardGame()
    {
        this(52);

    }

    public CardGame(int amount) {
        totalCards = amount;

        setGameRunning(true);
        // Seconds since the epoch; stopGame subtracts this, so the measured time is truncated to
        // whole seconds.
        startTime = System.currentTimeMillis() / 1000L;

        df.setRoundingMode(RoundingMode.HALF_UP);
    }

    public void stopGame()
    {
        endTime = System.currentTimeMillis() / 1000L;

        totalTime = endTime - startTime;

        calculateTime();
        gameRunning = false;

    }

    public void calculateTime()
    {
        // Example: 3725 seconds gives in 1 h, 2 min, 5 sec; exactly 60 falls through to the last
        // branch as in 60 sec, while 61 gives in 1 min, 1 sec.
        if (totalTime >= 3600)
        {
            outcome = "in " + totalTime / 3600 + " h, " +  ((totalTime % 3600)/60) + " min, " +((totalTime % 3600)%60) + " sec";
        }
        else if (totalTime > 60)
        {
            outcome = "in " + ((totalTime % 3600)/60) + " min, " +((totalTime % 3600)%60) + " sec";
        }
        else
        {
            outcome = "in " + totalTime + " sec";

        }
    }

    public void pullCard()
    {
        // With an empty deck nothing is drawn, so rank, suit and cardID keep the previous card's
        // values.
        if (getAmount() >= 1) {
            Card card = pullRandom();
            suit = card.getSuit();
            rank = card.getRank();


            // The id is the lowercase toString of the rank followed by that of the suit, with no
            // separator; the games look it up as a drawable resource name.
            cardID = "";


            cardID += rank.toString().toLowerCase();
            cardID += suit.toString().toLowerCase();

        }

    }

    /**
     * Sets the boolean, to check if the game is running.
     *
     * @param gameRunning whether the game is running
     */
    public void setGameRunning(boolean gameRunning) {
        this.gameRunning = gameRunning;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }


    public double getPercentageRight() {
        // Recomputed on each call from the two counters; for example 3 right of 4 played gives
        // 75.0, and with cardsPlayed at 0 the double division yields NaN or Infinity instead of
        // throwing.
        percentageRight = ((double) rightAnswer / cardsPlayed) * 100;

        return percentageRight;
    }

    public int getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(int rightAnswers) {
        this.rightAnswer = rightAnswers;
    }

    public String getOutcome() {
        return outcome;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String id) {
        this.cardID = id;
    }

    /**
     * Returns the rank of the last pulled card.
     * @return the rank of the last pulled card
     */
    public Rank getRank() {
        return rank;
    }

    public Suit getSuit() {
        return suit;

    }

    public int getCardsPlayed() {
        return cardsPlayed;
    }

    public void setCardsPlayed(int cardsPlayed) {
        this.cardsPlayed = cardsPlayed;
    }

    public int getTotalCards() {
        return totalCards;
    }

    public void setTotalCards(int totalCards) {
        this.totalCards = totalCards;
    }
}
