/*
 * Works out playable cards by comparing a hand with a trick group, reading each card's suit from
 * owner.type and its strength from rank. selectLegalCards first inspects the trick with
 * checkAllSameSuit or countTrumps, each of which resets the shared selectedCard. It then takes a
 * suit pile from the hand or from the dealer's seat and fills the result list directly or through
 * selectCandidates. All state is static and shared across calls.
 */
package app.cards;

import app.game.GameScreen;
import app.spades.SpadesGame;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

/**
 * Picks the cards of a hand that may be played on the trick in a table group; results go to
 * GameScreen.selectedCards.
 */
public class PileSelector {
    /**
     * Reference card for the rank comparisons; rewritten by both trick scans and by
     * selectLegalCards.
     */
    public static CardActor selectedCard;
    private static int firstSuit;
    static int selectedCount;
    private static boolean allSameSuit;

    /**
     * Falls back in steps until something is found: higher ranks, then lower ranks, then the
     * trump pile, then every card. selectedCard must be set.
     */
    public static void selectCandidates(ArrayList<CardActor> pile, CardPile owner, CardPile p) {
        // Example with selectedCard rank 7: pile ranks 3, 9, 11 give 9 and 11, and ranks 3, 5 give
        // both. A pile holding only a 7, or an empty pile, falls through to the trump pile of p.
        GameScreen.selectedCards.clear();

        for (int j = 0; j < pile.size(); j ++) {
            if (pile.get(j).rank > selectedCard.rank) {
                GameScreen.selectedCards.add(pile.get(j));
            }
        }

        if (GameScreen.selectedCards.size() == 0) {
            for (int j = 0; j < pile.size(); j ++) {
                if (pile.get(j).rank < selectedCard.rank) {
                    GameScreen.selectedCards.add(pile.get(j));
                }
            }
        }

        if (GameScreen.selectedCards.size() == 0) {
            ArrayList<CardActor> trumpPile;

            // A trumpSuit outside 0 to 2 uses pile four.
            if (SpadesGame.trumpSuit == 0) {
                trumpPile = p.pileOne;
            } else if (SpadesGame.trumpSuit == 1) {
                trumpPile = p.pileTwo;
            } else if (SpadesGame.trumpSuit == 2) {
                trumpPile = p.pileThree;
            } else {
                trumpPile = p.pileFour;
            }

            for (int j = 0; j < trumpPile.size(); j ++) {
                GameScreen.selectedCards.add(trumpPile.get(j));
            }
        }

        if (GameScreen.selectedCards.size() == 0) {
            // Reached only when the trump pile is empty too; then the whole hand is offered.
            for (int j = 0; j < p.cards.size(); j++) {
                GameScreen.selectedCards.add(p.cards.get(j));
            }
        }
    }

    /**
     * Counts the trump cards and keeps the highest ranked of them in selectedCard; null
     * when the count is 0.
     */
    public static int countTrumps(Group trick) {
        // Ties keep the earlier card: trump ranks 4, 12, 12 give a count of 3 and the first 12.
        selectedCount = 0;
        selectedCard = null;

        for (int j = 0; j < trick.getChildren().size; j++) {
            CardActor card = (CardActor) trick.getChildren().get(j);

            if (card.owner.type == SpadesGame.trumpSuit) {

                if (selectedCard != null) {
                    if (selectedCard.owner.type == SpadesGame.trumpSuit) {
                        if (card.owner.type == SpadesGame.trumpSuit) {
                            if (selectedCard.rank < card.rank) {
                                selectedCard = card;
                            }
                        }
                    }
                }

                if (selectedCard == null) {
                    selectedCard = card;
                }

                selectedCount++;
            }
        }

         return selectedCount;
    }

    /**
     * An empty group returns false with selectedCard null, and a single card returns true. The
     * first card seeds the suit and the best card. A card of another suit ends the scan with false
     * and leaves selectedCard as the highest seen so far, so suits 2, 2, 1 return false.
     */
    public static boolean checkAllSameSuit(Group trick) {
        allSameSuit = false;
        firstSuit = -1;
        selectedCard = null;

        for (int j = 0; j < trick.getChildren().size; j++) {
            CardActor card = (CardActor) trick.getChildren().get(j);

            if (j == 0) {
                firstSuit = card.owner.type;
                selectedCard = card;
            }

             if (card.owner.type != firstSuit) {
                 allSameSuit = false;
                 break;
             } else {
                 allSameSuit = true;
                 if (selectedCard.rank < card.rank) {
                    selectedCard = card;
                }
             }
        }

        return allSameSuit;
    }

    public static void selectLegalCards(CardPile hand, Group trick) {
        ArrayList<CardActor> selectionPile;
        GameScreen.selectedCards.clear();

        // checkAllSameSuit and countTrumps both overwrite selectedCard, so each branch reads it
        // right after the call that set it.
        boolean allSameSuit = checkAllSameSuit(trick);
        // All one suit: candidates come from the hand's pile of that suit, ranked against the
        // highest card in the trick.
        if (allSameSuit && selectedCard != null) {
            int suit = selectedCard.owner.type;
            if (suit == 0) {
                selectionPile = hand.pileOne;
            } else if (suit == 1) {
                selectionPile = hand.pileTwo;
            } else if (suit == 2) {
                selectionPile = hand.pileThree;
            } else {
                selectionPile = hand.pileFour;
            }

            selectCandidates(selectionPile, hand, hand);
        } else if (!allSameSuit && countTrumps(trick) > 0 && selectedCard != null && selectedCard.owner.type == SpadesGame.trumpSuit && selectedCard.rank == 13) {
            GameScreen.selectedCards.clear();
            // Selection is based on the first card in the group, not the highest one found by
            // countTrumps.
            selectedCard = (CardActor) trick.getChildren().get(0);
            // Suit values other than 0, 1 and 2 pick pileFour, here and in the other suit
            // switches.
            int suit = selectedCard.owner.type;

            if (suit == 0) {
                selectionPile = hand.pileOne;
            } else if (suit == 1) {
                selectionPile = hand.pileTwo;
            } else if (suit == 2) {
                selectionPile = hand.pileThree;
            } else {
                selectionPile = hand.pileFour;
            }

            // Ranks above the first card are gathered, or failing that ranks below it; every card
            // of the hand is then added after them regardless.
            for (int j = 0; j < selectionPile.size(); j++) {
                if (selectionPile.get(j).rank > selectedCard.rank) {
                    GameScreen.selectedCards.add(selectionPile.get(j));
                }
            }

            if (GameScreen.selectedCards.size() == 0) {
                for (int j = 0; j < selectionPile.size(); j++) {
                    if (selectionPile.get(j).rank < selectedCard.rank) {
                        GameScreen.selectedCards.add(selectionPile.get(j));
                    }
                }
            }

            for (int j = 0; j < hand.cards.size(); j++) {
                GameScreen.selectedCards.add(hand.cards.get(j));
            }
        } else if (!allSameSuit && countTrumps(trick) > 0){

            // Mixed suits with a trump below rank 13: the first card's suit and rank drive
            // selectCandidates, whose trump fallback uses the hand.
            selectedCard = (CardActor) trick.getChildren().get(0);
            selectCandidates(selectedCard.owner.type == 0 ? hand.pileOne : selectedCard.owner.type == 1 ? hand.pileTwo : selectedCard.owner.type == 2 ? hand.pileThree : hand.pileFour, selectedCard.owner, hand);
        } else if (!allSameSuit && countTrumps(trick) == 0 && trick.getChildren().size > 0) {
            // With no trumps the dealer's pile for that suit is offered; if empty, every card of
            // the hand is. An empty group selects nothing.
            selectedCard = (CardActor) trick.getChildren().get(0);

            int suit = selectedCard.owner.type;

            if (suit == 0) {
                // These piles come from the dealer's seat, GameScreen.seats[SpadesGame.dealer],
                // not from hand.
                selectionPile = GameScreen.seats[SpadesGame.dealer].pileOne;
            } else if (suit == 1) {
                selectionPile = GameScreen.seats[SpadesGame.dealer].pileTwo;
            } else if (suit == 2) {
                selectionPile = GameScreen.seats[SpadesGame.dealer].pileThree;
            } else {
                selectionPile = GameScreen.seats[SpadesGame.dealer].pileFour;
            }

            if (selectionPile.size() > 0) {
                for (int j = 0; j < selectionPile.size(); j++) {
                    GameScreen.selectedCards.add(selectionPile.get(j));
                }
            } else {
                // Pick the highest-ranked card of the same suit, then offer every card of the pile
                for (int j = 0; j < trick.getChildren().size; j++) {
                    if (((CardActor) trick.getChildren().get(j)).owner.type == selectedCard.owner.type && selectedCard.rank < ((CardActor) trick.getChildren().get(j)).rank) {
                        selectedCard = (CardActor) trick.getChildren().get(j);
                    }
                }

                for (int j = 0; j < hand.cards.size(); j++) {
                    GameScreen.selectedCards.add(hand.cards.get(j));
                }
            }
        }
    }
}
