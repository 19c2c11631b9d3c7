/*
 * Positions and animates a hand's card actors and reorders card lists in place by suit
 * (owner.type) and rank. animateDeal spreads a pile across a 720-wide row and can turn cards face
 * up mid-move. layoutCards sets cards at their seat's position plus a per-index offset. The static
 * fields are shared by all callers.
 */
package app.cards;

import app.animation.Easing;
import assets.AssetCache;
import app.game.GameScreen;
import app.spades.SpadesGame;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.ArrayList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class CardAnimations {
    /**
     * Offset per list index in layoutCards: with 1, the card at index 3 moves 3 units right.
     */
    static float scale = 1f;
    /**
     * Rewritten by each animateDeal call.
     */
    static float pileStartX;
    static float pileWidth;
    static float pileSpacing;

    /**
     * Scratch list of sortCardsBySuit; after a sort it holds the type 3 cards.
     */
    static ArrayList<CardActor> animatingCards = new ArrayList<CardActor>();

    public static void setPileTouchable(CardPile pile, Touchable mode) {
        for (int j = 0; j < (pile.cards.size()); j++) {
            pile.cards.get(j).setTouchable(mode);
        }
    }

    /**
     * Re-parents each card into newGroup, then lays out the whole list without animation, starting
     * from its first card.
     */
    public static void moveCardsToGroup(Group newGroup, ArrayList<CardActor> cardList, int x){
        for(int k = 0; k < cardList.size(); k++) {
            cardList.get(k).remove();
            newGroup.addActor(cardList.get(k));
        }
        if (cardList.size() > 0) {
            layoutCards(cardList, cardList.get(0), false);
        }
    }

    public static void animateDeal(CardPile p, float speed, boolean faceUp, AssetCache assets, boolean animate) {
        // The gap is the row's free width (720 less pileStartX on each side, less the cards) split
        // into one more gap than there are cards. For example, 13 cards 50 wide give (684 - 650) /
        // 14 ≈ 2.43, placing card 0 at 20.43 and card 1 at 72.86. A row wider than 684 gives a
        // negative gap, so the cards overlap.
        pileWidth = SpadesGame.cardWidth * p.cards.size();
        pileStartX = 18;
        pileSpacing = 720 - (pileStartX * 2) - pileWidth;
        pileSpacing /= (p.cards.size() + 1);

        // Small hands are packed together and centred
        if (p.cards.size() < 10) {
            // For example, 4 cards 50 wide start at (720 - 200) / 2 = 260 and sit at 260, 310, 360
            // and 410.
            pileSpacing = 0;
            pileStartX = (720 - (p.cards.size() * SpadesGame.cardWidth)) / 2;
        }

        for (int j = 0; j < p.cards.size(); j++) {
            final CardActor card = p.cards.get(j);
            boolean flipped = false;
            if (animate) {
                if (faceUp) {
                    // Only ids 1 to 52 with an existing face image are turned; any other card is
                    // moved below as without animation.
                    if (card.cardId > 0 && card.cardId <= 52) {
                        if (assets.exists(SpadesGame.assetFolder + card.cardId + ".png")) {

                            // Over speed seconds the card moves while it narrows to zero width,
                            // takes its face texture and widens again; the rotation to 0 takes
                            // half that time.
                            Action deal = moveTo(j * SpadesGame.cardWidth + (j + 1) * pileSpacing + pileStartX, p.posY, speed, Easing.cardMove);

                            // Flip the card halfway through the move by swapping its face texture
                            Action last = parallel(deal, sequence(scaleTo(0, 1, 0.5f * speed),
                                    run(new Runnable() {
                                        @Override
                                        public void run() {
                                            card.setDrawable(new SpriteDrawable(new Sprite(CardWidgets.loadRegion(SpadesGame.assetFolder + card.cardId + ".png", assets))));
                                        }}),
                                    scaleTo(1, 1, 0.5f * speed)), rotateTo(0, speed / 2f));

                            card.addAction(sequence(last));
                            // Stops the branch below from adding a second move.
                            flipped = true;
                        }
                    }
                }
            }
            if (!flipped) {
                // Without animation, or for a card that is not turned, the face is set at once where
                // it can be and the move still runs with the given speed.
                if (faceUp) {
                    if (card.cardId > 0 && card.cardId <= 52) {
                        if (assets.exists(SpadesGame.assetFolder + card.cardId + ".png")) {
                            card.setDrawable(new SpriteDrawable(new Sprite(CardWidgets.loadRegion(SpadesGame.assetFolder + card.cardId + ".png", assets))));
                        }
                    }
                }

                Action deal = moveTo(j * SpadesGame.cardWidth + (j + 1) * pileSpacing + pileStartX, p.posY, speed, Easing.cardMove);
                card.addAction(sequence(parallel(deal, rotateTo(0, speed / 2f))));
            }
        }
    }

    public static void refreshPile(CardPile pile) {
        for (int j = 0; j < pile.cards.size(); j++) {
        }
    }

    /**
     * Types 0 to 3 go to pileOne to pileFour, each pile keeping p.cards order; a card of any other
     * type lands in no pile.
     */
    public static void sortIntoSuitPiles(CardPile p) {
        p.pileOne.clear();
        p.pileTwo.clear();
        p.pileThree.clear();
        p.pileFour.clear();

        for (int j = 0; j < 4; j++) {
            for (int k = 0; k < p.cards.size(); k++) {
                if (j == 0 && p.cards.get(k).owner.type == j) {
                    p.pileOne.add(p.cards.get(k));
                } else if (j == 1 && p.cards.get(k).owner.type == j) {
                    p.pileTwo.add(p.cards.get(k));
                } else if (j == 2 && p.cards.get(k).owner.type == j) {
                    p.pileThree.add(p.cards.get(k));
                } else if (j == 3 && p.cards.get(k).owner.type == j) {
                    p.pileFour.add(p.cards.get(k));
                }
            }
        }
    }

    /**
     * Each card from the given one onward is set at GameScreen.seats[slot]. Slots 0 to 2 are then
     * moved by index times scale, over 0.25 s when animating and at once otherwise. A card missing
     * from the list starts the loop at 0.
     */
    public static void layoutCards(ArrayList<CardActor> cardList, CardActor card, boolean animate) {
        int startingIndex = 0;

        if (cardList.contains(card)) {
            startingIndex = cardList.indexOf(card);
        }

        for (int k = startingIndex; k < cardList.size(); k++) {
            CardActor currentCard = cardList.get(k);
            CardPile currentPile = GameScreen.seats[currentCard.slot];

            currentCard.setPosition(currentPile.posX, currentPile.posY);

            if (cardList.get(k).slot == 0) {
                cardList.get(k).addAction(sequence(moveBy(k * scale, 0f, (animate) ? 0.25f : 0f, Easing.cardMove)));
            } else if (cardList.get(k).slot == 1) {
                cardList.get(k).addAction(sequence(moveBy(k * scale, 0f, ( animate) ? 0.25f : 0f, Easing.cardMove)));
            } else if (cardList.get(k).slot == 2) {
                cardList.get(k).addAction(sequence(moveBy(k * scale, 0f, (animate) ? 0.25f : 0f, Easing.cardMove)));
            } else if (cardList.get(k).slot == 3) {
                // Slot 3 gets no offset; it is only set upright with its origin at the card
                // centre. Slots above 3 keep just the seat position.
                cardList.get(k).setRotation(0f);
                cardList.get(k).setOrigin(SpadesGame.cardWidth / 2f, SpadesGame.cardHeight / 2f);
            }
        }
    }

    public static void sortCardsBySuit(ArrayList<CardActor> cardList) {
        int suit = 0;
        int k = 0;

        // Group the cards by suit, in suit order
        while (suit < 4){
            animatingCards.clear();
            // offset is the next place for the current suit, and each match is swapped into it; k
            // then restarts at offset so grouped cards are not scanned again. For example, [type
            // 1, type 0] becomes [type 0, type 1]. Types outside 0 to 3 end up last.
            int offset = k;

            while (k < cardList.size()) {

                CardActor theCard = cardList.get(k);

                if (theCard.owner.type == suit) {
                    CardActor theOldCard = cardList.get(offset);
                    cardList.set(offset, theCard);
                    cardList.set(k, theOldCard);

                    offset += 1;
                    animatingCards.add(theCard);
                }

                k++;
            }

            suit += 1;
            k = offset;
        }

        // Within each suit, order the cards by descending rank
        for (suit = 0; suit < 4; suit++) {
            for (k = 0; k < cardList.size(); k++) {
                if (cardList.get(k).owner.type == suit) {
                    // Selection sort per suit, descending: ranks 3, 9, 5 become 9, 3, 5 at k = 0
                    // and 9, 5, 3 at k = 1.
                    CardActor highestCard = cardList.get(k);

                    for (int j = k; j < cardList.size(); j++) {
                        if (cardList.get(j).owner.type == highestCard.owner.type && cardList.get(j).rank > highestCard.rank) {
                            cardList.set(k, cardList.get(j));
                            cardList.set(j, highestCard);
                            highestCard = cardList.get(k);
                        }
                    }
                }
            }
        }
    }
}
