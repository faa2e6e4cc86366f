/*
 * Checks CardGame with no screen attached. A full deal must give 52 distinct card IDs, and each ID
 * must name a drawable resource. A pull from an empty deck must leave the last card's ID, suit and
 * rank in place. calculateTime must turn a count of seconds into the outcome text.
 */
package com.talradex.redorblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.res.Resources;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardGameTest {

    @Test
    public void dealsFiftyTwoDifferentCardsEachWithADrawable() {
        // The application's resources come from Robolectric, so getIdentifier can look a card up
        // by drawable name; it returns 0 when no drawable has that name.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        CardGame game = new CardGame();
        Set<String> dealt = new HashSet<>();
        for (int i = 0; i < 52; i++) {
            game.pullCard();
            dealt.add(game.getCardID());
            // The card ID is the assertion message, so a failure names the card that has no
            // drawable.
            assertNotEquals(game.getCardID(), 0,
                    res.getIdentifier(game.getCardID(), "drawable", "com.talradex.redorblack"));
        }
        // A set size of 52 means no ID repeated across the deal, and an amount of 0 means every
        // pull removed its card.
        assertEquals(52, dealt.size());
        assertEquals(0, game.getAmount());
    }

    @Test
    public void pullCardOnEmptyDeckKeepsTheLastCard() {
        CardGame game = new CardGame();
        for (int i = 0; i < 52; i++) {
            game.pullCard();
        }
        String cardID = game.getCardID();
        CardsDeck.Suit suit = game.getSuit();
        CardsDeck.Rank rank = game.getRank();
        // This 53rd pull meets an empty deck; assertSame works here because suits and ranks are
        // enum constants.
        game.pullCard();
        assertEquals(cardID, game.getCardID());
        assertSame(suit, game.getSuit());
        assertSame(rank, game.getRank());
    }

    @Test
    public void timeTextShowsHoursAndMinutesOnlyWhenThereAreAny() {
        CardGame game = new CardGame();
        // Worked example: 3725 is 3600 + 2·60 + 5, so "in 1 h, 2 min, 5 sec". For 3600, zero
        // minutes and seconds still show once there are hours. For 125, hours are left out, and
        // for 42 only seconds remain.
        long[] totals = {3725, 3600, 125, 42};
        String[] texts = {"in 1 h, 2 min, 5 sec", "in 1 h, 0 min, 0 sec", "in 2 min, 5 sec", "in 42 sec"};
        for (int i = 0; i < totals.length; i++) {
            game.setTotalTime(totals[i]);
            game.calculateTime();
            assertEquals(texts[i], game.getOutcome());
        }
    }
}
