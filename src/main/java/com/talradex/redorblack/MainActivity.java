package com.talradex.redorblack;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

/**
 * The main menu. Its buttons open the two games and the highscore list (android:onClick in
 * activity_main).
 */
public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void openRedOrBlack(View view) {
        startActivity(new Intent(this, RedOrBlackGame.class));
    }

    public void openHigherLower(View view) {
        startActivity(new Intent(this, HigherLowerGame.class));
    }

    public void openHighScores(View view) {
        startActivity(new Intent(this, HighScoreActivity.class));
    }
}
