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

/**
 * Activity for one round of red-or-black guessing. Each tap draws one card, counts the guess and
 * updates the image, score text and progress bar.
 */
public class RedOrBlackGame extends ActionBarActivity {
    CardGame redOrBlack;
    MyDBHandler dbHandler;
    Button predictRed, predictBlack, restartButton;
    ProgressBar progress;
    TextView textView;
    /**
     * Stored with every score from this activity to tag it as a red-or-black result.
     */
    final String databaseIdentification = "rb";
    Resources res;
    MediaPlayer drawSound;
    MediaPlayer deckSound;
    Drawable drawable;
    ImageView cardImageView;
    String drawableID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_or_black);
        // Must follow setContentView, because startGame looks up views. Listeners are attached
        // after it, since the buttons are null until then.
        startGame();

        //Listener for red button
        predictRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //if the game is over
                if(redOrBlack.getAmount() == 1){
                    predictRed.setEnabled(false);
                    predictBlack.setEnabled(false);
                    showCard("red");
                    showEndMessage();
                }
                else{
                    showCard("red");
                }
            }
        });

        //Listener for black button
        predictBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //if the game is over
                if(redOrBlack.getAmount() == 1){
                    predictRed.setEnabled(false);
                    predictBlack.setEnabled(false);
                    showCard("black");
                    showEndMessage();
                }
                else{
                    showCard("black");
                }
            }
        });

        //restart activity, refreshing
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relaunches this activity with the same intent so onCreate builds a fresh game.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });
    }

    //release the sounds when the game closes
    @Override
    protected void onDestroy() {
        super.onDestroy();
        drawSound.release();
        deckSound.release();
    }

    //Method to get referecnes to UI objects and call new game (in constructor)
    public void startGame(){
        redOrBlack = new CardGame();
        //get references to UI objects
        cardImageView = (ImageView)findViewById(R.id.imageView);
        progress = (ProgressBar)findViewById(R.id.progressBar);
        predictRed = (Button)findViewById(R.id.predictRed);
        predictBlack = (Button)findViewById(R.id.predictBlack);
        //enable buttons
        predictRed.setEnabled(true);
        predictBlack.setEnabled(true);
        restartButton = (Button)findViewById(R.id.restartButton);
        //create sounds
        drawSound = MediaPlayer.create(RedOrBlackGame.this,R.raw.draw);
        deckSound = MediaPlayer.create(RedOrBlackGame.this,R.raw.shuffling_cards);
        res = getResources();
        textView = (TextView)findViewById(R.id.myTextProgress);
        //default image at the start of the game
        drawable = getResources().getDrawable(R.drawable.guess_color);
        //update the image on the UI with image above
        cardImageView.setImageDrawable(drawable);
        //take a deck of cards out
        deckSound.start();
        //set game running to true
        redOrBlack.setGameRunning(true);
        //set up progress bar
        progress.setIndeterminate(false);
        progress.isShown();
        // The maximum is the starting card count. showCard later sets the progress to the current
        // count, so the bar shrinks as cards are drawn.
        progress.setMax(redOrBlack.getAmount());
    }

    //pull a card, update image on User Interface and draw a sound
    public void showCard(String color){
        //pull a card
        redOrBlack.pullCard();
        //get id of a card
        drawableID = redOrBlack.getCardID();
        //based on id, get image to show on UI
        int resourceId = res.getIdentifier(drawableID, "drawable", getPackageName());
        //read image
        drawable = res.getDrawable(resourceId);
        //draw image on the UI
        cardImageView.setImageDrawable(drawable);
        //increase cards played by 1
        redOrBlack.setCardsPlayed(redOrBlack.getCardsPlayed() + 1);
        //play card draw sound
        drawSound.start();
        //get # of correct answers
        int rightAnswer = redOrBlack.getRightAnswer();
        //increase # of correct answers
        switch (color){
            case "red":
                if(redOrBlack.getSuit() == CardsDeck.Suit.DIAMONDS || redOrBlack.getSuit() == CardsDeck.Suit.HEARTS){
                    redOrBlack.setRightAnswer(rightAnswer + 1);
                }
                break;
            case "black":
                if(redOrBlack.getSuit() == CardsDeck.Suit.CLUBS || redOrBlack.getSuit() == CardsDeck.Suit.SPADES){
                    redOrBlack.setRightAnswer(rightAnswer + 1);
                }
                break;
        }
        //set progres bar according to # of cards left in deck
        progress.setProgress(redOrBlack.getAmount());
        //set progress in text form
        textView.setText("Score: " + redOrBlack.df.format(redOrBlack.getPercentageRight()) + "%" );
    }

    public void showEndMessage(){
        //stop the game
        redOrBlack.stopGame();
        //get percentage and time of the game
        double percRight = redOrBlack.getPercentageRight();
        String timeMessage = redOrBlack.getOutcome();
        //convert total time to into if possible
        int total;
        // Clamps the total so the int cast cannot wrap. For example, 3000000000 is stored as
        // 2147483647.
        if(redOrBlack.getTotalTime() <= Integer.MAX_VALUE){
            total = (int)redOrBlack.getTotalTime();
        }
        else
            total = Integer.MAX_VALUE;
        //create dbhandler
        dbHandler = new MyDBHandler(this, null, null, 1);
        //create an object of a class Score
        Score score = new Score(total,percRight,timeMessage,databaseIdentification);
        //put object in database
        dbHandler.addScore(score);
        //construct text to which will be shown to the user
        String message = "Score: " + redOrBlack.df.format(percRight) + "% " + timeMessage;
        //user message
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Game Over");
        alertDialogBuilder.setMessage(message);
        // Back and outside taps cannot close the dialog, so the player must choose Restart or Main
        // Menu.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setNeutralButton("Restart", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int id) {
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });
        alertDialogBuilder.setNegativeButton("Main Menu", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the game and returns to the activity that started it.
                finish();
            }
        });
        alertDialogBuilder.show();
    }
}
