package com.talradex.redorblack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A full deck of 52 different cards, from which cards are taken out at random.
 */
public class CardsDeck {

    public enum Suit {
        CLUBS, DIAMONDS, HEARTS, SPADES
    }

    /**
     * Declared from low to high: HigherLowerGame compares ranks by ordinal, so ace is high.
     */
    public enum Rank {
        TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING, ACE
    }

    public static class Card {
        private final Suit suit;
        private final Rank rank;

        public Card(Suit suit, Rank rank) {
            this.suit = suit;
            this.rank = rank;
        }

        public Suit getSuit() {
            return suit;
        }

        public Rank getRank() {
            return rank;
        }
    }

    private final List<Card> cards = new ArrayList<>();
    private final Random random = new Random();

    public CardsDeck() {
        for (Suit suit : Suit.values()) {
            for (Rank rank : Rank.values()) {
                cards.add(new Card(suit, rank));
            }
        }
    }

    /**
     * Takes a random card out of the deck and returns it.
     */
    public Card pullRandom() {
        return cards.remove(random.nextInt(cards.size()));
    }

    /**
     * Returns the number of cards left in the deck.
     */
    public int getAmount() {
        return cards.size();
    }
}
