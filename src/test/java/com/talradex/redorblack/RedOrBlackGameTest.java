/*
 * Plays RedOrBlackGame through all 52 cards, alternating red and black guesses, and recounts the
 * right ones from the suits pulled. It then checks the game's tally, the disabled buttons, the end
 * dialog's message and that back can't dismiss it, and the stored percentage. It also checks that
 * both the dialog's neutral button and the restart button finish the screen and start a new game.
 */
package com.talradex.redorblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RedOrBlackGameTest {

    @Before
    public void knowTheSounds() {
        // Robolectric's MediaPlayer needs info for each sound source; this gives a 500 ms duration
        // and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void wholeGameIsScoredByColourAndStored() {
        RedOrBlackGame game = Robolectric.buildActivity(RedOrBlackGame.class).setup().get();
        int right = 0;
        for (int i = 0; i < 52; i++) {
            // Even rounds guess red and odd rounds guess black.
            boolean red = i % 2 == 0;
            (red ? game.predictRed : game.predictBlack).performClick();
            // The suit is read after the click, so it belongs to the card this guess was judged
            // on; hearts and diamonds count as red.
            CardsDeck.Suit suit = game.redOrBlack.getSuit();
            if (red == (suit == CardsDeck.Suit.HEARTS || suit == CardsDeck.Suit.DIAMONDS)) {
                right++;
            }
        }
        // For example, 26 right gives 26 / 52 · 100 = 50.
        double percentage = (double) right / 52 * 100;
        assertEquals(right, game.redOrBlack.getRightAnswer());
        assertFalse(game.predictRed.isEnabled() || game.predictBlack.isEnabled());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(shadowOf(dialog).getMessage().toString()
                .matches("Score: " + CardGame.df.format(percentage) + "% in \\d+ sec"));
        Score[] stored = new MyDBHandler(game, null, null, 1).findAllScores("RedBlack");
        assertEquals(1, stored.length);
        assertEquals(percentage, stored[0].getScore(), 1e-9);

        // The neutral button ends this game and starts a new RedOrBlackGame.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(game.isFinishing());
        assertEquals(RedOrBlackGame.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restartButtonStartsAFreshGame() {
        RedOrBlackGame game = Robolectric.buildActivity(RedOrBlackGame.class).setup().get();
        game.predictRed.performClick();
        game.restartButton.performClick();
        assertTrue(game.isFinishing());
        Intent restart = shadowOf(game).getNextStartedActivity();
        RedOrBlackGame fresh = Robolectric.buildActivity(RedOrBlackGame.class, restart).setup().get();
        // The new screen starts with a full deck of 52 and no cards played.
        assertEquals(52, fresh.redOrBlack.getAmount());
        assertEquals(0, fresh.redOrBlack.getCardsPlayed());
    }
}
