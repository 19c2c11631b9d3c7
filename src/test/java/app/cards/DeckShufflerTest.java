package app.cards;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;

public class DeckShufflerTest {
    @Test
    public void deckHoldsEachCardOnceWithFourOfEachSuitInFront() {
        ArrayList<Integer> deck = DeckShuffler.createShuffledDeck();

        assertEquals(52, deck.size());
        assertEquals(52, new HashSet<>(deck).size());
        for (int card : deck) {
            assertEquals(true, card >= 0 && card < 52);
        }
        // the sixteen set aside lead the deck, four per group of 13 in group order
        for (int i = 0; i < 16; i++) {
            // card / 13 gives the group. Indices 0-3 must be in group 0, 4-7 in group 1, up to
            // 12-15 in group 3; for example, i = 5 gives 5 / 4 = 1.
            assertEquals(i / 4, deck.get(i) / 13);
        }
    }
}
