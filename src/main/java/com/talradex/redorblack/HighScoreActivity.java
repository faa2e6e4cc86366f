/*
 * Lists the stored high scores for the two game modes and lets the user wipe them. onCreate loads
 * up to ten scores per mode from MyDBHandler and reorders ties so the shorter time comes first. It
 * then appends one line per score to a single TextView, showing the percentage through CardGame.df
 * and the stored time message. deleteScores asks for confirmation and then rebuilds the table
 * through the helper's upgrade path. Both dialog buttons restart this screen so the list is
 * redrawn, and a database error closes it and opens the main screen.
 */
package com.talradex.redorblack;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class HighScoreActivity extends ActionBarActivity {

    MyDBHandler dbHandler;
    Score[] scoresRedBlack;
    Score[] scoresHighLow;
    TextView highScoreList;
    Button deleteScores;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_score);

        highScoreList = (TextView) findViewById(R.id.highscoreList);

        deleteScores = (Button) findViewById(R.id.deleteButton);

        // This local shadows the dbHandler field, which stays null until the delete dialog assigns
        // it.
        MyDBHandler dbHandler = new MyDBHandler(this, null, null, 1);
        // Every later line is appended after this header, so the one text view holds the whole
        // list.
        highScoreList.setText("Highscores: \n");


        try {
            scoresRedBlack = dbHandler.findAllScores("RedBlack");
            if (scoresRedBlack == null) {
                highScoreList.append("No scores yet");
            } else if (scoresRedBlack.length == 1) {
                scoresRedBlack[0] = new Score(scoresRedBlack[0].getTime(), scoresRedBlack[0].getScore(), scoresRedBlack[0].getMessage(), scoresRedBlack[0].getIdentification());
            } else {
                int i = 0;

                // Equal scores are ordered by ascending time; after a swap the scan restarts
                while (   i < (scoresRedBlack.length - 1)) {
                    // Rows arrive sorted by score descending, so only adjacent equal scores can
                    // need a swap. Example: three 80% scores with times 30, 20, 10 become 20, 30,
                    // 10, then 20, 10, 30, then 10, 20, 30, after which a full pass finds nothing
                    // to swap and the loop ends.
                    if ((Double.compare(scoresRedBlack[i].getScore(), scoresRedBlack[i + 1].getScore()) == 0)   && (scoresRedBlack[i].getTime() > scoresRedBlack[i + 1].getTime())) {
                        // The left entry is copied into a fresh Score before its slot is
                        // overwritten, so neither entry is lost.
                        Score switcher = new Score(scoresRedBlack[i].getTime(), scoresRedBlack[i].getScore(), scoresRedBlack[i].getMessage(), scoresRedBlack[i].getIdentification());
                        scoresRedBlack[i] = scoresRedBlack[i + 1];
                        scoresRedBlack[i + 1] = switcher;
                        i= 0;
                    } else {
                        // In the no-swap branch each visited entry is rebuilt from its own fields,
                        // and at the second-to-last index the last one is too, so the final clean
                        // pass leaves every element a new Score.
                        scoresRedBlack[i] = new Score(scoresRedBlack[i].getTime(), scoresRedBlack[i].getScore(), scoresRedBlack[i].getMessage(), scoresRedBlack[i].getIdentification());
                        if (i == scoresRedBlack.length - 2)
                        { scoresRedBlack[i + 1] = new Score(scoresRedBlack[i + 1].getTime(), scoresRedBlack[i + 1].getScore(), scoresRedBlack[i + 1].getMessage(), scoresRedBlack[i + 1].getIdentification()); }
                        i++;
                    }
                }
            }
            // The Higher Lower list goes through the same tie ordering as the Red or Black list
            // above.
            scoresHighLow = dbHandler.findAllScores("HighLow");
            if (scoresHighLow == null) {
                highScoreList.append("No scores yet");
            } else if (scoresHighLow.length == 1) {
                scoresHighLow[0] = new Score(scoresHighLow[0].getTime(), scoresHighLow[0].getScore(), scoresHighLow[0].getMessage(), scoresHighLow[0].getIdentification());
            } else {
                int i = 0;

                while ( i < (scoresHighLow.length - 1)) {
                    if ((Double.compare(scoresHighLow[i].getScore(), scoresHighLow[i + 1].getScore()) == 0)  && (scoresHighLow[i].getTime() > scoresHighLow[i + 1].getTime())) {
                        Score switcher = new Score(scoresHighLow[i].getTime(), scoresHighLow[i].getScore(), scoresHighLow[i].getMessage(), scoresHighLow[i].getIdentification());
                        scoresHighLow[i] = scoresHighLow[i + 1];
                        scoresHighLow[i + 1] = switcher;
                        i= 0;
                    } else
                    {
                        scoresHighLow[i] = new Score(scoresHighLow[i].getTime(), scoresHighLow[i].getScore(), scoresHighLow[i].getMessage(), scoresHighLow[i].getIdentification());
                        if (i == scoresHighLow.length - 2)
                        { scoresHighLow[i + 1] = new Score(scoresHighLow[i + 1].getTime(), scoresHighLow[i + 1].getScore(), scoresHighLow[i + 1].getMessage(), scoresHighLow[i + 1].getIdentification()); }

                        i++;
                    }

                }
            }


            // This heading is printed even without Red or Black scores, unlike the Higher Lower
            // heading, which depends on a non-null array.
            highScoreList.append("\n Red or Black\n");

            if (scoresRedBlack != null) {
                for (int i = 0; i < scoresRedBlack.length; i++) {
                    // Each line is the position, the percentage with at most one decimal from
                    // CardGame.df, a percent sign and the stored time message, for example 2.
                    // 87.5%  in 1 min, 5 sec.
                    highScoreList.append("\t" + (i + 1) + ". \t" + CardGame.df.format(scoresRedBlack[i].getScore()) + "%\t" + scoresRedBlack[i].getMessage() + "\n ");

                }
            }

            if (scoresHighLow != null) {
                highScoreList.append("\n Higher Lower\n");
                for (int i = 0; i < scoresHighLow.length; i++) {
                    highScoreList.append("\t" + (i + 1) + ". \t" + CardGame.df.format(scoresHighLow[i].getScore()) + "%\t" + scoresHighLow[i].getMessage() + "\n ");
                }

            }
        } catch (SQLiteException e)
        {
        // On a database error the screen closes and the main screen opens instead of showing a
        // partial list.
        Toast.makeText(this, "It seems that this error occured: " + e.getMessage(), Toast.LENGTH_LONG).show();
            finish();
            this.startActivity(new Intent(this, MainActivity.class));
        }

    }

    public void deleteScores(View view) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setTitle("Deleting Highscores");

            alertDialogBuilder.setMessage("You might regret this, do you really want to delete all your highscores?");

            // Not cancelable, so the dialog closes only through one of its two buttons.
            alertDialogBuilder.setCancelable(false);


            alertDialogBuilder.setNeutralButton("Delete scores", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dbHandler = new MyDBHandler(getApplicationContext(), null, null, 1);

                    // The version numbers are only passed along; this onUpgrade ignores them, and
                    // calling it directly leaves the database's stored version unchanged.
                    int version = dbHandler.getReadableDatabase().getVersion();

                    // Upgrading drops and recreates the scores table
                    dbHandler.onUpgrade(dbHandler.getWritableDatabase(), version, ++version);
                    dbHandler.close();

                    Toast.makeText(getApplicationContext(), "A fresh highscore list!", Toast.LENGTH_LONG).show();

                    // Restarting with the activity's own intent reruns onCreate, which reloads the
                    // now empty list.
                    Intent i = getIntent();
                    finish();
                    startActivity(i);
                }
            });

            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel also restarts the screen, which reloads the unchanged list.
                    Intent i = getIntent();
                    finish();
                    startActivity(i);
                }
            });

            alertDialogBuilder.show();

        } catch (SQLException e) {
            Toast.makeText(this, "This happened: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_high_score, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is reported as handled but triggers nothing here.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
