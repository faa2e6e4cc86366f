/*
 * Plays HigherLowerGame through a whole deck, pressing one guess button each time. Each guess is
 * judged by comparing rank ordinals, with ace high, and the count must match the game's tally.
 * After the last card, the test checks that the buttons are disabled, that a dialog which back
 * can't dismiss is showing, and that the score is stored as a percentage of 51 guesses.
 */
package com.talradex.redorblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HigherLowerGameTest {

    @Before
    public void knowTheSounds() {
        // Robolectric's MediaPlayer needs info for each sound source it meets; this gives a 500 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Makes all 51 guesses with one button; returns how many the shown ranks make right. */
    private int guessThroughTheDeck(HigherLowerGame game, Button button) {
        // A deck of 52 gives 51 guesses, because each guess is made against the card already
        // shown.
        int right = 0;
        for (int i = 0; i < 51; i++) {
            int before = game.higherLower.getRank().ordinal();
            button.performClick();
            int after = game.higherLower.getRank().ordinal();
            // The clicked button picks the check: higher needs after > before, same needs
            // equality, and lower needs after < before. For example, a shown five followed by a
            // pulled nine is right only for higher.
            if (button == game.predictHigher ? after > before
                    : button == game.predictSame ? after == before : after < before) {
                right++;
            }
        }
        assertEquals(right, game.higherLower.getRightAnswer());
        return right;
    }

    @Test
    public void wholeGameIsScoredAndStored() {
        HigherLowerGame game = Robolectric.buildActivity(HigherLowerGame.class).setup().get();
        int right = guessThroughTheDeck(game, game.predictHigher);
        assertEquals(0, game.higherLower.getAmount());
        // Once the amount is 0, all three guess buttons must be disabled.
        assertFalse(game.predictHigher.isEnabled() || game.predictSame.isEnabled()
                || game.predictLower.isEnabled());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        Score[] stored = new MyDBHandler(game, null, null, 1).findAllScores("HighLow");
        assertEquals(1, stored.length);
        // The stored score is right / 51 · 100; for example, 30 right gives about 58.82.
        assertEquals((double) right / 51 * 100, stored[0].getScore(), 1e-9);

        // The negative button closes the game screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(game.isFinishing());
    }

    @Test
    public void sameAndLowerAreScoredAgainstThePreviousRank() {
        HigherLowerGame game = Robolectric.buildActivity(HigherLowerGame.class).setup().get();
        guessThroughTheDeck(game, game.predictSame);
        // A fresh activity is built because the first game has already used up its deck.
        game = Robolectric.buildActivity(HigherLowerGame.class).setup().get();
        guessThroughTheDeck(game, game.predictLower);
    }
}
