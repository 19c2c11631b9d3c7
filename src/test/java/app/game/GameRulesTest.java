package app.game;

import static app.game.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.cards.CardActor;
import app.cards.CardAnimations;
import app.cards.CardPile;
import app.cards.PileSelector;
import app.spades.SpadesGame;

/** Suits are 0 spades (trumps), 1 hearts, 2 clubs, 3 diamonds; ranks 1..13 are 2..A. */
public class GameRulesTest {
    /**
     * Card ids are suit * 13 + rank, so with ranks 1..13 the ace of hearts is 1 * 13 + 13 = 26.
     */
    private static final int SPADES = 0, HEARTS = 1, CLUBS = 2, DIAMONDS = 3;
    private GameScreen screen;
    private final Group table = new Group();

    /** A game screen at the human's first move, with every seat's labels built. */
    @Before
    public void startRound() {
        start();
        screen = playToFirstTurn(startMatch());
    }

    private CardActor card(int suit, int rank, int seat) {
        Texture back = game.assets.get(SpadesGame.assetFolder + "back1.png", Texture.class);
        // The last argument is the seat that plays the card. Every card here uses the same back
        // texture.
        return new CardActor(back, new Group(), GameScreen.seats[suit], suit * 13 + rank, 0, 0, 0, 10, 10, Touchable.enabled, seat);
    }

    private CardPile hand(CardActor... cards) {
        // Every hand is seat 3's pile. It is cleared first, so each call replaces the previous
        // hand.
        CardPile hand = GameScreen.seats[3];
        hand.cards.clear();
        hand.cards.addAll(Arrays.asList(cards));
        // The hand is sorted into suit piles, as a dealt hand is, before the selection reads it.
        CardAnimations.sortIntoSuitPiles(hand);
        return hand;
    }

    private void table(CardActor... cards) {
        // This group is separate from the screen's table. Clearing it means each case sees only
        // the cards it lays down.
        table.clear();
        for (CardActor card : cards) {
            table.addActor(card);
        }
    }

    @Test
    public void legalCardsFollowBeatAndTrumpTheLedSuit() {
        CardActor aceOfHearts = card(HEARTS, 13, 3), twoOfHearts = card(HEARTS, 1, 3), nineOfHearts = card(HEARTS, 8, 3);
        CardActor twoOfSpades = card(SPADES, 1, 3), nineOfSpades = card(SPADES, 8, 3), threeOfClubs = card(CLUBS, 2, 3);
        CardActor fourOfDiamonds = card(DIAMONDS, 3, 3);

        // a higher card of the led suit must beat the table
        table(card(HEARTS, 12, 0));
        // The king of hearts leads, and only the ace is higher, so the two of hearts is left out.
        PileSelector.selectLegalCards(hand(twoOfHearts, aceOfHearts, twoOfSpades, threeOfClubs), table);
        assertEquals(List.of(aceOfHearts), GameScreen.selectedCards);

        // with none higher, a lower one of the led suit
        table(card(HEARTS, 13, 0));
        // The ace of hearts leads, so no heart can beat it. Both hearts are selected, in hand
        // order.
        PileSelector.selectLegalCards(hand(twoOfHearts, nineOfHearts, twoOfSpades), table);
        assertEquals(List.of(twoOfHearts, nineOfHearts), GameScreen.selectedCards);

        // void in the led suit: trumps
        PileSelector.selectLegalCards(hand(twoOfSpades, nineOfSpades, threeOfClubs), table);
        assertEquals(List.of(twoOfSpades, nineOfSpades), GameScreen.selectedCards);

        // void in the led suit and in trumps: anything
        PileSelector.selectLegalCards(hand(threeOfClubs, fourOfDiamonds), table);
        assertEquals(List.of(threeOfClubs, fourOfDiamonds), GameScreen.selectedCards);

        // after a trump, the led suit is still followed by a card above the led one
        table(card(HEARTS, 4, 0), card(SPADES, 2, 1));
        // Hearts were trumped, yet only a heart above the led five counts. That selects the nine
        // and not the two.
        PileSelector.selectLegalCards(hand(twoOfHearts, nineOfHearts, threeOfClubs), table);
        assertEquals(List.of(nineOfHearts), GameScreen.selectedCards);

        // an off-suit card on the table leaves the whole led suit open
        SpadesGame.dealer = 3;
        table(card(HEARTS, 4, 0), card(CLUBS, 12, 1));
        PileSelector.selectLegalCards(hand(twoOfHearts, nineOfHearts, threeOfClubs), table);
        assertEquals(List.of(twoOfHearts, nineOfHearts), GameScreen.selectedCards);

        // an empty table selects nothing
        table();
        // With nothing led, no card is selected.
        PileSelector.selectLegalCards(hand(twoOfHearts, threeOfClubs), table);
        assertEquals(List.of(), GameScreen.selectedCards);
    }

    @Test
    public void dealMovesCardsThatAreNotTurnedIntoTheHand() {
        CardActor twoOfHearts = card(HEARTS, 1, 3), threeOfClubs = card(CLUBS, 2, 3);
        CardPile hand = hand(twoOfHearts, threeOfClubs);
        CardAnimations.animateDeal(hand, 0.1f, false, game.assets, true);
        // One second of actions lets the deal finish, so the positions checked are the final ones.
        twoOfHearts.act(1);
        threeOfClubs.act(1);
        // The two cards are centred across a width of 720. With cards 100 wide, the first would
        // sit at x = 260.
        float left = (720 - 2 * SpadesGame.cardWidth) / 2;
        assertEquals(left, twoOfHearts.getX(), 0.01f);
        assertEquals(left + SpadesGame.cardWidth, threeOfClubs.getX(), 0.01f);
        assertEquals(hand.posY, threeOfClubs.getY(), 0.01f);
    }

    /**
     * Cards are played in seat order. The winner's trick count grows by one, and the winner
     * becomes the dealer.
     */
    private void assertTrickWinner(int winner, CardActor... played) {
        int before = GameScreen.seats[winner].count;
        screen.tableGroup.clear();
        for (CardActor card : played) {
            screen.tableGroup.addActor(card);
        }
        // Playing the full table settles the trick.
        screen.autoPlay();
        assertEquals(before + 1, GameScreen.seats[winner].count);
        assertEquals(winner, SpadesGame.dealer);
    }

    @Test
    public void trickGoesToTheHighestTrumpElseTheHighestOfTheLedSuit() {
        // All hearts (5, 10, Q, 2), so seat 2's queen wins.
        assertTrickWinner(2, card(HEARTS, 4, 0), card(HEARTS, 9, 1), card(HEARTS, 11, 2), card(HEARTS, 1, 3));
        // Both spades beat the led ace of hearts. Seat 3's six beats seat 1's two.
        assertTrickWinner(3, card(HEARTS, 13, 0), card(SPADES, 1, 1), card(HEARTS, 2, 2), card(SPADES, 5, 3));
        // The off-suit A and K of clubs and diamonds cannot win, so seat 1's ten of hearts takes
        // the trick.
        assertTrickWinner(1, card(HEARTS, 4, 0), card(HEARTS, 9, 1), card(CLUBS, 13, 2), card(DIAMONDS, 12, 3));
    }

    @Test
    public void botBidCountsHighCardsAndIsNeverZero() {
        // A and K of hearts, K of clubs, and Q and J of diamonds give a bid of 5.
        CardPile pile = hand(card(HEARTS, 13, 3), card(HEARTS, 12, 3), card(CLUBS, 12, 3), card(DIAMONDS, 11, 3), card(DIAMONDS, 10, 3));
        screen.updateBidEstimate(pile);
        assertEquals(5, pile.total);

        // The two of clubs and six of diamonds would count 0, and the bid is raised to 1.
        pile = hand(card(CLUBS, 1, 3), card(DIAMONDS, 5, 3));
        screen.updateBidEstimate(pile);
        assertEquals(1, pile.total);
    }

    /** Gives each seat its tricks won and its bid, then scores the match's last round. */
    private void scoreLastRound(int[][] wonAndBid) {
        // One round short of the match, so the round scored here ends it.
        SpadesGame.roundsPlayed = SpadesGame.roundsPerMatch - 1;
        for (int seat = 0; seat < 4; seat++) {
            // count holds the tricks won and total holds the bid.
            GameScreen.seats[seat].count = wonAndBid[seat][0];
            GameScreen.seats[seat].total = wonAndBid[seat][1];
        }
        screen.showRoundOver(true);
    }

    @Test
    public void roundScoresBidsAndTheLastRoundSavesTheMatchStatistics() {
        // Reset, so that 42 has to be recorded as a new best round.
        SpadesGame.maxScoreInRound = 0;
        // Seat 0 takes 2 of 3 (-30). Seat 1 takes 3 of 3 (+30). Seat 2 takes 5 of 3 (+32). Seat 3,
        // the player, takes 6 of 4 (+42).
        scoreLastRound(new int[][]{{2, 3}, {3, 3}, {5, 3}, {6, 4}});

        // short of the bid loses ten a trick bid, meeting it wins ten a trick, and each trick over adds one
        for (String score : new String[]{" -30", "+30", "+32", "+42"}) {
            assertTrue(score, GameJobsTest.hasLabel(screen.roundOverGroup, score));
        }
        assertEquals(1, SpadesGame.savedRound);
        assertEquals(1, SpadesGame.savedRoundWins);
        assertEquals(42, SpadesGame.maxScoreInRound);
        // the match is over: you lead with 42 and win it
        assertEquals(1, SpadesGame.totalGames);
        assertEquals(1, SpadesGame.winCount);
        assertEquals(42, SpadesGame.highScore);
        // The newest result sits at the right, and games not yet played show as dashes.
        assertEquals("----W", SpadesGame.last5Games);
        // The match is over, so the round counter starts again.
        assertEquals(0, SpadesGame.roundsPlayed);
        assertEquals(1, Gdx.app.getPreferences("fts_spade").getInteger("youwin"));
        assertTrue(GameJobsTest.hasLabel(screen.roundOverGroup, "YOU  ARE  THE  WINNER"));
    }

    @Test
    public void aMatchWhereEveryTotalIsBelowZeroIsWonByTheHighest() {
        // The totals are -30, -40, -20 and -50. Seat 2 is highest with -20, so the player loses.
        scoreLastRound(new int[][]{{0, 3}, {1, 4}, {0, 2}, {0, 5}});

        assertEquals("----L", SpadesGame.last5Games);
        assertTrue(GameJobsTest.hasLabel(screen.roundOverGroup, "RIGHT  IS   THE  WINNER"));
    }
}
