/*
 * Builds a deck of ids 0 to 51 whose first 16 entries are four random ids from each block of 13,
 * with the blocks in order 0–12, 13–25, 26–38 and 39–51. The other 36 ids follow, shuffled
 * together. The returned list is the shared static one, so the next call clears and refills it.
 */
package app.cards;

import java.util.ArrayList;
import java.util.Collections;

public class DeckShuffler {
    private static ArrayList<Integer> shuffledDeck = new ArrayList<Integer>();
    private static ArrayList<Integer> stock = new ArrayList<Integer>();
    private static ArrayList<Integer> hand = new ArrayList<Integer>();
    private static ArrayList<Integer> dealtCards = new ArrayList<Integer>();

    public static ArrayList<Integer> createShuffledDeck() {
        shuffledDeck.clear();
	  	stock.clear();
	  	hand.clear();
	  	dealtCards.clear();

	  	for (int spadeIndex = 0; spadeIndex < 4; spadeIndex++) {
	  		for (int cardIndex = 0; cardIndex < 13; cardIndex++) {
	  			stock.add(cardIndex + (spadeIndex * 13));
	  		}

	  		Collections.shuffle(stock);

	  		// Set aside four random cards of this group for the front of the deck
	  		for (int shuffledIndex = 0; shuffledIndex < 4; shuffledIndex++) {
	  			hand.add(stock.get(0));
	  			// Removes index 0, so the next turn takes the next shuffled card.
	  			stock.remove(stock.indexOf(stock.get(0)));
	  		}

	  		for (int spadeDealt = 0; spadeDealt < hand.size(); spadeDealt++) {
	  			dealtCards.add(hand.get(spadeDealt));
	  		}

	  		for (int remaining = 0; remaining < stock.size(); remaining++) {
	  			shuffledDeck.add(stock.get(remaining));
	  		}

	  		stock.clear();
            hand.clear();
	  	}
		
		Collections.shuffle(shuffledDeck);

	  	for (int dealt = 0; dealt < dealtCards.size(); dealt++) {
	  		shuffledDeck.add(dealt, dealtCards.get(dealt));
	  	}

		return shuffledDeck;
	}
}
