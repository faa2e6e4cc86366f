/*
 * Runs a higher-or-lower guessing round. startGame builds a CardGame, shows a first card and
 * remembers its rank in oldRank. Each prediction button draws the next card through showCard,
 * which compares the new rank's enum order to oldRank, counts a right answer and then moves
 * oldRank forward. When a button is pressed while getAmount reports 1, the buttons are disabled,
 * that card is played, and showEndMessage stops the clock, saves the percentage and elapsed time
 * under hl, and offers a restart or a return.
 */
package com.talradex.redorblack;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class HigherLowerGame extends ActionBarActivity {
    ImageView cardImageViewHL;

    TextView textViewHL;
    ProgressBar progress;
    CardGame higherLower;

    Button predictHigher;
    Button predictSame;
    Button predictLower;

    Button restartButtonHL;

    Resources res;

    CardsDeck.Rank oldRank;

    Drawable drawable;

    MediaPlayer drawSound;
    MediaPlayer deckSound;
    String drawableID;

    /**
     * Stored with each score; MyDBHandler.findAllScores selects the Higher Lower list by this
     * exact value.
     */
    final String databaseIdentification = "hl";

    MyDBHandler dbHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_higher_lower_game);
        startGame();


        predictHigher.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The check comes before the draw, so the press that finds one card left plays it
                // and ends the game; the buttons are disabled first so no further draw can follow.
                if (higherLower.getAmount() == 1)
                {
                    predictHigher.setEnabled(false);
                    predictSame.setEnabled(false);
                    predictLower.setEnabled(false);
                    showCard("Higher");
                    showEndMessage();
                }
                else {
                    showCard("Higher");
                }
            }

        });

        predictSame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (higherLower.getAmount() == 1)
                {
                    predictHigher.setEnabled(false);
                    predictSame.setEnabled(false);
                    predictLower.setEnabled(false);
                    showCard("Same");
                    showEndMessage();
                }
                else {
                    showCard("Same");
                }
            }

        });

        predictLower.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (higherLower.getAmount() == 1)
                {
                    predictHigher.setEnabled(false);
                    predictSame.setEnabled(false);
                    predictLower.setEnabled(false);
                    showCard("Lower");
                    showEndMessage();
                }
                else {
                    showCard("Lower");
                }
            }

        });

        restartButtonHL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Recreating the activity from its own intent makes onCreate call startGame again,
                // which builds a fresh CardGame and resets the score.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        drawSound.release();
        deckSound.release();
    }

    public void startGame() {
        higherLower = new CardGame(51);

        cardImageViewHL = (ImageView) findViewById(R.id.imageView2);
        progress = (ProgressBar) findViewById(R.id.progressBar);
        predictHigher = (Button) findViewById(R.id.predictHigher);
        predictSame = (Button) findViewById(R.id.predictSame);
        predictLower = (Button) findViewById(R.id.predictLower);
        predictHigher.setEnabled(true);
        predictSame.setEnabled(true);
        predictLower.setEnabled(true);
        restartButtonHL = (Button) findViewById(R.id.restartButton2);
        drawSound = MediaPlayer.create(this, R.raw.draw);
        deckSound = MediaPlayer.create(this, R.raw.shuffling_cards);
        res = getResources();
        textViewHL = (TextView) findViewById(R.id.myTextProgress);

        deckSound.start();
        // The opening card only sets the first reference rank and is not counted in cardsPlayed,
        // so the percentage covers guessed cards only.
        higherLower.pullCard();
        oldRank = higherLower.getRank();
        drawableID = higherLower.getCardID();

        // The card id is resolved as a drawable name in this package, so each rank and suit pair
        // needs a drawable of exactly that lowercase name.
        int resourceId = res.getIdentifier(drawableID, "drawable", getPackageName());
        drawable = res.getDrawable(resourceId);
        cardImageViewHL.setImageDrawable(drawable);

        higherLower.setGameRunning(true);
        progress.setIndeterminate(false);
        progress.isShown();
        // The maximum is the count left after the opening card; showCard sets progress to the
        // remaining count, so the bar shrinks with each draw.
        progress.setMax(higherLower.getAmount());



    }


    public void showCard(String guess) {
        higherLower.pullCard();

        // cardsPlayed is raised before scoring so the percentage shown below already includes this
        // card; after 4 guesses with 3 right it reads 75%.
        higherLower.setCardsPlayed(higherLower.getCardsPlayed() + 1);
        drawSound.start();
        drawableID = higherLower.getCardID();

        int resourceId = res.getIdentifier(drawableID, "drawable", getPackageName());
        drawable = res.getDrawable(resourceId);
        cardImageViewHL.setImageDrawable(drawable);

        int rightAnswers = higherLower.getRightAnswer();

        // Ranks are compared by enum ordinal, so the outcome depends on the declaration order in
        // CardsDeck.Rank.
        switch (guess) {
            case "Higher":
                if (higherLower.getRank().ordinal() > oldRank.ordinal())
                {

                    higherLower.setRightAnswer(++rightAnswers);
                }
                break;
            case "Same":
                if (higherLower.getRank().equals(oldRank))
                {
                    higherLower.setRightAnswer(++rightAnswers);
                }
                break;
            case "Lower":
                if (higherLower.getRank().ordinal() < oldRank.ordinal())
                {
                    higherLower.setRightAnswer(++rightAnswers);
                }
                break;
        }

        // The new card becomes the reference for the next guess whether or not this guess was
        // right.
        oldRank = higherLower.getRank();

        progress.setProgress(higherLower.getAmount());

        textViewHL.setText("Score: " + CardGame.df.format(higherLower.getPercentageRight()) + "%");

    }

    public void showEndMessage() {
        higherLower.stopGame();

        double percRight = higherLower.getPercentageRight();
        String timeMessage = higherLower.getOutcome();
        int totalTime = 0;
        // Elapsed seconds are a long but Score takes an int, so values above Integer.MAX_VALUE are
        // clamped instead of wrapping in the cast.
        if (higherLower.getTotalTime() <= Integer.MAX_VALUE)
        {
            totalTime = (int) higherLower.getTotalTime();
        }
        else
        {
            totalTime = Integer.MAX_VALUE;
        }

        // The null and 1 arguments have no effect, since MyDBHandler always opens scores.db at its
        // fixed version.
        dbHandler = new MyDBHandler(this, null, null, 1);

        Score highScore = new Score(totalTime, percRight, timeMessage, databaseIdentification);

        dbHandler.addScore(highScore);


        String score = "Score: " + CardGame.df.format(percRight) + "% " + timeMessage;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Game Over");

        alertDialogBuilder.setMessage(score);

        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setNeutralButton("Restart", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });

        alertDialogBuilder.setNegativeButton("Main Menu", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               // Main Menu only finishes this activity, returning to the screen below it on the
               // back stack.
               finish();
            }
        });

        alertDialogBuilder.show();
    }
}
