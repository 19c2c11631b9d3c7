package app.cards;

import app.game.GameScreen;
import app.spades.SpadesGame;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

/**
 * Picks which pile cards can be dropped on, based on the cards in a finger group; results go to
 * GameScreen.selectedCards.
 */
public class PileSelector {
    public static CardActor selectedCard;
    private static int firstSuit;
    static int selectedCount;
    private static boolean allSameSuit;

    /**
     * Falls back in steps until something is found: higher ranks, then lower ranks, then the
     * player's pile, then every card. selectedCard must be set.
     */
    public static void selectCandidates(ArrayList<CardActor> pile, CardPile icePile, CardPile p) {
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
            ArrayList<CardActor> dropPile;

            // A playerIndex outside 0 to 2 uses pile four.
            if (SpadesGame.playerIndex == 0) {
                dropPile = p.pileOne;
            } else if (SpadesGame.playerIndex == 1) {
                dropPile = p.pileTwo;
            } else if (SpadesGame.playerIndex == 2) {
                dropPile = p.pileThree;
            } else {
                dropPile = p.pileFour;
            }

            for (int j = 0; j < dropPile.size(); j ++) {
                GameScreen.selectedCards.add(dropPile.get(j));
            }
        }

        if (GameScreen.selectedCards.size() == 0) {
            for (int j = 0; j < p.cards.size(); j++) {
                GameScreen.selectedCards.add(p.cards.get(j));
            }
        }
    }

    /**
     * Counts cards owned by the player and keeps the highest ranked of them in selectedCard; null
     * when the count is 0.
     */
    public static int countTopCards(Group finger) {
        selectedCount = 0;
        selectedCard = null;

        for (int j = 0; j < finger.getChildren().size; j++) {
            CardActor card = (CardActor) finger.getChildren().get(j);

            if (card.owner.type == SpadesGame.playerIndex) {

                if (selectedCard != null) {
                    if (selectedCard.owner.type == SpadesGame.playerIndex) {
                        if (card.owner.type == SpadesGame.playerIndex) {
                            boolean rankLower = selectedCard.rank < card.rank;
                            if (rankLower) {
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
     * True only when every card shares the first card's type; selectedCard ends as the highest
     * ranked seen before a mismatch, and an empty group gives false.
     */
    public static boolean checkAllSameSuit(Group finger) {
        allSameSuit = false;
        firstSuit = -1;
        selectedCard = null;

        for (int j = 0; j < finger.getChildren().size; j++) {
            CardActor card = (CardActor) finger.getChildren().get(j);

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

    public static void selectDropTargets(CardPile icePile, Group finger) {
        ArrayList<CardActor> selectionPile;
        GameScreen.selectedCards.clear();

        // checkAllSameSuit and countTopCards both overwrite selectedCard, so each branch reads it
        // right after the call that set it.
        boolean allSameSuit = checkAllSameSuit(finger);
        if (allSameSuit && selectedCard != null) {
            int suit = selectedCard.owner.type;
            if (suit == 0) {
                selectionPile = icePile.pileOne;
            } else if (suit == 1) {
                selectionPile = icePile.pileTwo;
            } else if (suit == 2) {
                selectionPile = icePile.pileThree;
            } else {
                selectionPile = icePile.pileFour;
            }

            selectCandidates(selectionPile, icePile, icePile);
        } else if (!allSameSuit && countTopCards(finger) > 0 && selectedCard != null && selectedCard.owner.type == SpadesGame.playerIndex && selectedCard.rank == 13) {
            GameScreen.selectedCards.clear();
            // Selection is based on the first card in the group, not the highest one found by
            // countTopCards.
            selectedCard = (CardActor) finger.getChildren().get(0);
            int suit = selectedCard.owner.type;

            if (suit == 0) {
                selectionPile = icePile.pileOne;
            } else if (suit == 1) {
                selectionPile = icePile.pileTwo;
            } else if (suit == 2) {
                selectionPile = icePile.pileThree;
            } else {
                selectionPile = icePile.pileFour;
            }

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

            for (int j = 0; j < icePile.cards.size(); j++) {
                GameScreen.selectedCards.add(icePile.cards.get(j));
            }
        } else if (!allSameSuit && countTopCards(finger) > 0){

            selectedCard = (CardActor) finger.getChildren().get(0);
            selectCandidates(selectedCard.owner.type == 0 ? icePile.pileOne : selectedCard.owner.type == 1 ? icePile.pileTwo : selectedCard.owner.type == 2 ? icePile.pileThree : icePile.pileFour, selectedCard.owner, icePile);
        } else if (!allSameSuit && countTopCards(finger) == 0 && finger.getChildren().size > 0) {
            // With no player cards the dealer's pile for that suit is offered; if empty, every ice
            // pile card is. An empty group selects nothing.
            selectedCard = (CardActor) finger.getChildren().get(0);

            int suit = selectedCard.owner.type;

            if (suit == 0) {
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
                for (int j = 0; j < finger.getChildren().size; j++) {
                    if (((CardActor) finger.getChildren().get(j)).owner.type == selectedCard.owner.type && selectedCard.rank < ((CardActor) finger.getChildren().get(j)).rank) {
                        selectedCard = (CardActor) finger.getChildren().get(j);
                    }
                }

                for (int j = 0; j < icePile.cards.size(); j++) {
                    GameScreen.selectedCards.add(icePile.cards.get(j));
                }
            }
        }
    }
}
