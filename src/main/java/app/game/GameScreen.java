/*
 * Runs one round of a four-seat trick-taking card game on a libGDX scene2d stage. Seat 3 is played
 * by the user and seats 0 to 2 by simple bots. show() builds the top bar, labels and seat piles,
 * then calls dealRound; the last deal animation sorts the hands, fills turnOrder and starts the
 * revealNextSeat bidding chain, which ends in beginTurn. Each playCard moves one card to
 * tableGroup and either passes to the next seat through beginTurn(true) or, on the fourth card,
 * calls autoPlay, which picks the trick winner for collectTrick; after thirteen tricks
 * showRoundOver scores the round. State is shared through static fields imported from SpadesGame
 * (dealer, turn, soundOff, scoreTable and others), the static seats and selectedCards, and
 * PileSelector.selectedCard, while timing comes from chained scene2d actions rather than the
 * render loop.
 */
package app.game;

import static app.spades.SpadesGame.*;
import static app.cards.CardWidgets.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import input.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.ArrayList;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;

import app.spades.SpadesGame;

import app.cards.CardActor;
import app.cards.CardAnimations;
import app.cards.CardPile;
import app.cards.CardWidgets;
import app.cards.DeckShuffler;
import app.cards.PileSelector;

import assets.AssetCache;

/**
 * Extends InputAdapter so it can sit first in the InputMultiplexer built in show() and see key
 * presses before the stage. As a Screen it receives show, render, resize, pause, resume and hide
 * from the game.
 */
public class GameScreen extends InputAdapter implements Screen {

    // ================= STATIC STATE =================
    public static GameScreen instance;
    /**
     * One CardPile per seat, indexed 0 left, 1 top, 2 right and 3 the user at the bottom, matching
     * the Left/Top/Right/You labels drawn in show(). A new array is built by every show() call.
     */
    public static CardPile[] seats;
    /**
     * Playable cards for the current turn. beginTurn fills or reads it after
     * PileSelector.selectLegalCards, and the hand listener checks it to know which cards were
     * lowered.
     */
    public static ArrayList<CardActor> selectedCards;

    // ================= CORE GROUPS & STAGE =================
    public Stage stage;
    public AssetCache assets;
    /**
     * uiGroup holds the top bar, names and status labels; tableGroup holds only the cards of the
     * trick in progress (collectTrick casts every child to CardActor); handGroup holds every
     * seat's hand. quitGroup and roundOverGroup stay null until their dialog is built, which is
     * what stops a second copy being opened.
     */
    Group uiGroup, tableGroup, handGroup, quitGroup, roundOverGroup;
    /**
     * backGroup is added to the shared backgroundStage rather than to stage; bidGroup, like the
     * dialog groups, doubles as the "open" flag checked by showBidDialog.
     */
    private Group backGroup, bidGroup;
    /**
     * Guards attachHandListener so the hand gets a single listener per screen, however many human
     * turns beginTurn starts.
     */
    public boolean listenerAttached;

    // ================= DEAL ANIMATION DATA =================
    private Vector2 deckPos = new Vector2();
    /**
     * cardSize is set in show() before any position helper reads it; deckPos is the scratch output
     * of positionDeck.
     */
    private Vector2 cardSize = new Vector2();
    /**
     * The 52 card actors in shuffled order, built by dealRound and emptied by resetRound.
     */
    private ArrayList<CardActor> dealtCards = new ArrayList<>();

    // ================= SEAT POSITION DATA =================
    private Vector2 seatPos = new Vector2();
    /**
     * seatPos and playPos are scratch outputs: setSeatPosition and setPlayPosition overwrite them
     * and callers read the values right away, so a second call before reading loses the first
     * result.
     */
    private Vector2 playPos = new Vector2();
    /**
     * Written by setTurnPosition and copied into turnLabel by beginTurn.
     */
    Vector2 turnPos = new Vector2();

    // ================= UI LABELS & DECK =================
    private Label[] seatLabels;
    /**
     * scoreLabel shows tricks played out of 13; the turn, play and bid labels start at one shared
     * point and are moved per seat.
     */
    private Label scoreLabel, roundLabel, turnLabel, playLabel, bidLabel;
    /**
     * deckImage is the face-down deck shown only during the deal; backdrop is the table background
     * on backGroup.
     */
    private Image deckImage, backdrop;

    // ================= GAMEPLAY STATE =================
    private int playedCount;
    /**
     * turnIndex walks turnOrder during bidding, from 0 up to 4; handValue is scratch for
     * updateBidEstimate.
     */
    int turnIndex, handValue;
    /**
     * Seats in bidding order, built at the end of the deal by counting down from the starting seat
     * with wrap-around.
     */
    int[] turnOrder;
    /**
     * Completed tricks this round; collectTrick raises it, and the thirteenth ends the round.
     */
    public int tricksPlayed;
    /**
     * How the current bot leads: 0, 1 or 2 from random.nextInt(3).
     */
    int leadStyle;
    /**
     * paused stops act() in render; inputLocked blocks the top-bar listener and keeps the back key
     * from opening the quit dialog.
     */
    boolean paused, inputLocked;
    /**
     * Where the trick's winning card flies, toward the winner's edge of the table.
     */
    float targetX, targetY;
    int moveCount;

    // ================= CONSTRUCTOR =================
    public GameScreen(Stage stage, AssetCache assets) {
        this.stage = stage;
        this.assets = assets;
        // Static handle to the newest screen; each constructor call replaces it.
        instance = this;

        // The top bar starts untouchable and is enabled only once bidding finishes, so its buttons
        // can't be used during the deal.
        uiGroup = new Group();
        uiGroup.setTouchable(Touchable.disabled);
        stage.addActor(uiGroup);

        tableGroup = new Group();
        tableGroup.setPosition(0, 0);
        tableGroup.setSize(720, 1280);
        tableGroup.setTouchable(Touchable.disabled);
        // Origin at the centre of the 720x1280 layout, so any scaling of the table happens around
        // the middle.
        tableGroup.setOrigin(tableGroup.getWidth() / 2, tableGroup.getHeight() / 2);
        stage.addActor(tableGroup);

        backGroup = new Group();

        // backgroundStage is drawn before stage in render, so anything on backGroup appears behind
        // the cards and UI.
        backgroundStage.addActor(backGroup);

        // Added after tableGroup, so hand cards draw above the cards in play.
        handGroup = new Group();
        stage.addActor(handGroup);

        // The list is static, so each new screen replaces the previous screen's list.
        selectedCards = new ArrayList<CardActor>();

    }

    @Override
    public void hide() {
        // resetRound runs before dispose so seat piles, counters and pending actions are cleared
        // while the groups are still attached; dispose then detaches them.
        resetRound();
        inputLocked = false;

        dispose();

    }

    // ================= TRICK COLLECTION =================

    public void collectTrick(final int seat) {
        // Targets sit at the winner's side: seat 0 the left edge (0, 672), seat 1 the top (288,
        // 1024), seat 2 the right edge (720, 704), seat 3 the bottom (324, 256). Any other seat
        // keeps the previous target.
        if (seat == 0) {
            targetX = 0;
            targetY = 672;
        } else if (seat == 1) {
            targetX = 288;
            targetY = 1024;
        } else if (seat == 2) {
            targetX = 720;
            targetY = 704;
        } else if (seat == 3) {
            targetX = 324;
            targetY = 256;
        }
        // Flashes the winning card yellow and white seven times at 0.1 s per cycle, about 0.7 s in
        // all, before it moves.
        if (PileSelector.selectedCard != null) {
            PileSelector.selectedCard.addAction(Actions.repeat(7, Actions.sequence(Actions.run(new Runnable() {
                @Override
                public void run() {
                    PileSelector.selectedCard.setColor(Color.YELLOW);
                }
            }), Actions.delay(0.05f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    PileSelector.selectedCard.setColor(Color.WHITE);
                }
            }), Actions.delay(0.05f))));
        }
        // Every other card fades out over 0.6 s while the winner keeps flashing; the byte index
        // easily covers the four cards a trick holds.
        for (byte i = 0; i < tableGroup.getChildren().size; i++) {
            CardActor card = (CardActor) tableGroup.getChildren().get(i);
            if (card == null) continue;
            if (card == PileSelector.selectedCard) {
                continue;
            }
            card.addAction(Actions.sequence(Actions.alpha(0, 0.6f)));
        }
        if (PileSelector.selectedCard != null) {
            // The winner waits 0.8 s so the fading and flashing finish, pops to 1.2x, plays the
            // throw sound, then shrinks to zero while flying to the target in 0.25 s.
            PileSelector.selectedCard.addAction(Actions.sequence(Actions.delay(0.8f),
                    Actions.scaleTo(1.2f, 1.2f, 0.1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (!soundOff) {
                                throwSound.play();
                            }
                        }
                    }),
                    Actions.parallel(Actions.scaleTo(0, 0, 0.25f),
                            Actions.moveTo(targetX, targetY, 0.25f, Interpolation.circle)),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // The table is emptied only after the flight: the group is cleared and
                            // reset, and each seat's suit piles are re-sorted now that played
                            // cards have left the hands.
                            tableGroup.clear();
                            tableGroup.setPosition(0, 0);
                            tableGroup.setScale(1);

                            for (int i = 0; i < 4; i++) {
                                CardAnimations.sortIntoSuitPiles(seats[i]);
                            }

                            PileSelector.selectedCard = null;

                            // autoPlay has already set dealer to this seat, so beginTurn(false)
                            // below starts the next trick with the winner without stepping the
                            // seat.
                            turn = seat;

                            playedCount = 0;
                            tricksPlayed++;

                            if (scoreLabel != null) {
                                scoreLabel.setText(tricksPlayed + "/13");
                            }

                            // Thirteen tricks use all 13 cards each seat was dealt, so the round
                            // ends here; otherwise play continues.
                            if (tricksPlayed >= 13) {
                                showRoundOver(true);
                            } else {
                                beginTurn(false);
                            }
                        }
                    })));
        }

    }

    public void showBidDialog(final boolean start) {

        // A second call while the dialog exists does nothing; the group is nulled again once the
        // chosen bid has been applied.
        if (bidGroup == null) {
            inputLocked = true;

            bidGroup = new Group();
            stage.addActor(bidGroup);
            bidGroup.setPosition(-720, 0);
            bidGroup.setTouchable(Touchable.disabled);

            // Full-screen catcher at twice the layout size, offset by one layout so it covers the
            // screen wherever the group sits. It stays hidden until the slide-in ends and has no
            // name, so the listener ignores taps on it.
            final Image image = addNamedImage(bidGroup, assetFolder + "trans.png", -720 * scale, -1280 * scale, 720 * 2 * scale, 1280 * 2 * scale, 1, false, Touchable.enabled, null, assets);
            addNamedImage(bidGroup, assetFolder + "dialogpanel.png", 54.000004f, 416, 612, 504, 1, true, Touchable.disabled, null, assets);
            addLabel(bidGroup, "Choose  Your  Bid ".toUpperCase(), buttonFont, Color.WHITE, 338.4f, 851.2f, 36, true, Touchable.disabled, false, 2);
            final Image[] images = new Image[12];
            // Builds bids 1 to 12 in a 3 by 4 grid; index l*4+k is the bid minus one. For l=1, k=2
            // the index is 6, the name "7" and the label "07", placed at x = 2*144+86.4 = 374.4
            // and y = 704-126 = 578.
            for (int l = 0; l < 3; l++) {
                for (int k = 0; k < 4; k++) {
                    images[l * 4 + k] = addNamedImage(bidGroup, assetFolder + "block.png", k * 144 + 86.4f, 704 - l * 126, 108.00001f, 108.00001f, 1, true, Touchable.enabled, (l * 4 + k + 1) + "", assets);
                    // Each block carries its number label as its user object, so a tap can pulse
                    // both together.
                    images[l * 4 + k].setUserObject(addLabelContainer(bidGroup, ((l * 4 + k + 1) < 10 ? "0" : "") + (l * 4 + k + 1), buttonFont, Color.WHITE, images[l * 4 + k].getX() + images[l * 4 + k].getWidth() * 0.3f, images[l * 4 + k].getY() + images[l * 4 + k].getHeight() * 0.35f, 36, true, Touchable.disabled, false, 2));
                }
            }

            // The tick marker starts over the first block and is moved onto whichever block is
            // chosen.
            final Image tickImage = addNamedImage(bidGroup, assetFolder + "tick.png", 108.00001f, 832, 64.8f, 57.6f, 1, true, Touchable.disabled, null, assets);

            // Slides in from x = -720 over 0.65 s. The backdrop is shown and the group made
            // touchable with its listener only after that, so earlier taps are lost.
            bidGroup.addAction(Actions.sequence(Actions.moveTo(0, 0, .65f, Interpolation.swing), Actions.run(new Runnable() {
                @Override
                public void run() {
                    image.setVisible(true);
                    bidGroup.setTouchable(Touchable.enabled);
                    bidGroup.addListener(new InputListener() {

                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            // Claiming the touch here is what makes scene2d deliver the matching
                            // touchUp.
                            return true;
                        }

                        @Override
                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                            // Acts on release of the first pointer only, and the hit must have a
                            // name, which among this group's actors only the twelve bid blocks
                            // have.
                            if (pointer == 0) {
                                final Actor hit = bidGroup.hit(x, y, true);
                                if (hit != null && hit.getName() != null) {
                                    // Disabling the group at once accepts a single bid per dialog.
                                    bidGroup.setTouchable(Touchable.disabled);
                                    if (!soundOff) {
                                        buttonSound.play();
                                    }
                                    tickImage.setPosition(hit.getX() - hit.getWidth() * 0.05f, hit.getY());

                                    final Container lab = (Container) hit.getUserObject();
                                    if (lab != null) {
                                        lab.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
                                    }
                                    hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Dims every block and label except the chosen one to
                                            // 0.345 alpha, so the pick stands out during the 1 s
                                            // pause that follows.
                                            for (byte k = 0; k < images.length; k++) {
                                                final Image actor = images[k];
                                                final Container lab = (Container) actor.getUserObject();
                                                if (
                                                        !hit.getName().equalsIgnoreCase(actor.getName())
                                                ) {
                                                    actor.addAction(Actions.alpha(0.345f, 0.1f, Interpolation.swing));
                                                    lab.addAction(Actions.alpha(0.345f, 0.1f, Interpolation.swing));
                                                }
                                            }
                                            bidGroup.addAction(Actions.sequence(Actions.delay(1f),
                                                    Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            image.setVisible(false);
                                                        }
                                                    }),
                                                    Actions.moveTo(720 * scale, 0, .5f, Interpolation.swing), Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (bidGroup != null) {
                                                                bidGroup.clear();
                                                                bidGroup.remove();
                                                                bidGroup = null;
                                                            }

                                                            // The block's name is the bid, so parsing it gives
                                                            // seats[3].total, the value scored against tricks
                                                            // won in showRoundOver.
                                                            seats[3].total = Integer.parseInt(hit.getName());
                                                            seats[3].build(handGroup, seats[3].count + "", Color.WHITE, normalFont, assets);

                                                            // start is true when the user bid last, so play
                                                            // begins here; otherwise the remaining bot bids
                                                            // continue through revealNextSeat.
                                                            if (start) {
                                                                uiGroup.setTouchable(Touchable.enabled);
                                                                beginTurn(false);
                                                                inputLocked = false;
                                                            } else {
                                                                revealNextSeat();
                                                            }
                                                        }
                                                    })));
                                        }
                                    })));

                                }
                            }
                        }
                    });
                }
            })));

        }

    }

    // ================= BID REVEAL FLOW =================

    // Determines which player's bid to show, updates label and delays recursively
    public void revealNextSeat() {
        // Handles one seat per call and raises turnIndex at the end, so after four calls this
        // check fails and any further scheduled call does nothing.
        if (turnIndex < 4) {
            if (bidLabel != null) {
                // The bid label blinks with a 0.7 s period while bids are being shown.
                bidLabel.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.35f), Actions.fadeIn(0.35f))));
            }

            // For the user the chain pauses: no delayed call is scheduled, and the bid dialog
            // resumes the chain once a bid is picked.
            if (turnOrder[turnIndex] == 3) {

                if (bidLabel != null) {

                    bidLabel.setText("Bidding");
                    bidLabel.setPosition(324, 179.2f);
                }
                showBidDialog(turnIndex == 3);
            } else {

                // A bot's bid is computed from its hand and stored in its pile total before the
                // pile is rebuilt.
                updateBidEstimate(seats[turnOrder[turnIndex]]);

                seats[turnOrder[turnIndex]].build(handGroup, seats[turnOrder[turnIndex]].count + "", Color.WHITE, normalFont, assets);

                // turnIndex still holds this seat's place, so 3 means the last bidder: play starts
                // at once, and the call scheduled below finds turnIndex at 4 and stops.
                if (turnIndex >= 3) {
                    uiGroup.setTouchable(Touchable.enabled);

                    beginTurn(false);

                    inputLocked = false;

                }
                // The next bid appears 1.5 s later. Example: starting seat 1 gives turnOrder {1,
                // 0, 3, 2}; seats 1 and 0 bid 1.5 s apart, the user's dialog opens with start
                // false, and after the pick seat 2 bids and play begins.
                uiGroup.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        revealNextSeat();
                    }
                })));
            }
            // The user's step advances the index here too, before the dialog closes, so the
            // dialog's revealNextSeat call lands on the following seat.
            turnIndex++;
        }
    }

    // ================= HAND LISTENER =================

// Adds a touch listener to the player's hand group
    public void attachHandListener() {
        // Plays on touch down rather than release, and ignores hits that are not card actors, such
        // as gaps between cards.
        handGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    // Identify the topmost actor under the touch point
                    Actor hit = handGroup.hit(x, y, true);
                    if (hit != null && hit instanceof CardActor) {
                        // Disable input while the card plays to prevent interruptions
                        handGroup.setTouchable(Touchable.disabled);
                        final CardActor card = (CardActor) hit;

                        // Pop the selected card up and then trigger the play action
                        hit.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, .1f),
                                Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Cards that beginTurn lowered as unplayable are raised
                                        // back by 0.21 card heights before the play. seats[dealer]
                                        // is the user's seat here because beginTurn enables the
                                        // hand only on seat 3's turn.
                                        for (int k = 0; k < seats[dealer].cards.size(); k++) {
                                            if (!selectedCards.contains(seats[dealer].cards.get(k))) {
                                                seats[dealer].cards.get(k).addAction(Actions.sequence(Actions.moveBy(0, 0.21f * cardHeight, 0.1f)));
                                            }
                                        }
                                        playCard(card);
                                    }
                                })));
                    }
                }
                // Returning true on every touch keeps the touch with the hand group.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
    }

    // ================= TURN MANAGEMENT =================

    // Begins the active turn for the specific player
    public void beginTurn(final boolean calcDealer) {
        // Expects show() to have built these labels; both are emptied so bid and play text never
        // carries into a turn.
        bidLabel.setText("");
        playLabel.setText("");

        // Stepping dealer down with wrap-around moves play 3 to 2 to 1 to 0 and back to 3; dealer
        // 0 becomes -1 and then 3. After a trick the call passes false so the winner keeps the
        // turn.
        if (calcDealer) {
            dealer--;
        }

        if (dealer < 0) {
            dealer = 3;
        }

        turnLabel.setVisible(true);
        turnLabel.clearActions();
        turnLabel.addAction(Actions.fadeIn(0.0f));
        setTurnPosition(dealer);

        turnLabel.setPosition(turnPos.x, turnPos.y);
        turnLabel.setText(isHumanSeat(dealer) ? "Your turn" : (playerNames[dealer] + " Turn"));
        // turnLabel sways 15.12 units right and back every 0.5 s; the clearActions above keeps the
        // previous turn's sway from stacking with it.
        turnLabel.addAction(Actions.forever(Actions.sequence(Actions.moveBy(15.12f, 0, 0.25f), Actions.moveBy(-15.12f, 0f, 0.25f))));

        handGroup.setTouchable(Touchable.disabled);
        // Every seat's cards are locked first, and only the user's playable ones are unlocked
        // again below.
        for (byte i = 0; i < 4; i++) {
            CardAnimations.setPileTouchable(seats[i], Touchable.disabled);
        }

        // Handle Human Player Interaction
        if (dealer == 3) {
            handGroup.setTouchable(Touchable.enabled);

            // Rebuild the list of playable cards for this turn
            selectedCards.clear();
            // With one card left the user has no choice, so it is played without waiting for a
            // tap.
            if (seats[dealer].cards.size() == 1) {
                handGroup.setTouchable(Touchable.disabled);
                for (int k = 0; k < seats[dealer].cards.size(); k++) {
                    selectedCards.add(seats[3].cards.get(k));
                }
                playCard(selectedCards.get(0));
            } else if (tableGroup.getChildren().size == 0) {
                // When leading onto an empty table, every card in hand may be played.
                for (byte k = 0; k < seats[dealer].cards.size(); k++) {
                    selectedCards.add(seats[dealer].cards.get(k));
                    selectedCards.get(k).setTouchable(Touchable.enabled);
                }
            } else {
                // Determine valid cards and lower the others
                PileSelector.selectLegalCards(seats[dealer], tableGroup);
                // Cards picked by PileSelector.selectLegalCards are unlocked, and the loop below
                // lowers the rest by 0.21 card heights so the user can see which cards can't be
                // played.
                for (int k = 0; k < selectedCards.size(); k++) {
                    selectedCards.get(k).setTouchable(Touchable.enabled);
                }
                for (int k = 0; k < seats[3].cards.size(); k++) {
                    if (!selectedCards.contains(seats[dealer].cards.get(k))) {
                        seats[dealer].cards.get(k).addAction(Actions.sequence(Actions.moveBy(0, -0.21f * cardHeight, 0.1f)));
                    }
                }
            }
            // Added on the first human turn only; later turns reuse the same listener.
            if (!listenerAttached) {
                listenerAttached = true;
                attachHandListener();
            }
        } else {
            // Handle Bot Player Logic
            uiGroup.addAction(Actions.sequence(
                    Actions.delay(0.3f + (random.nextInt(3) + 1) * 0.05f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Bots wait 0.3 s plus 0.05, 0.1 or 0.15 s, so 0.35 to 0.45 s, before
                            // choosing a card.
                            if (seats[dealer].cards.size() > 0) {
                                // Lead a card if starting a trick, otherwise select a drop target
                                if (tableGroup.getChildren().size == 0 && seats[dealer].cards.size() > 0) {
                                    playedCount = 0;
                                    // How the bot leads: 0 takes the first card of the first
                                    // non-empty pile, 1 the last card of that pile, 2 a random
                                    // card from the hand.
                                    leadStyle = random.nextInt(3);
                                    CardActor card;
                                    if (leadStyle == 0) {
                                        // Piles are checked in the order pileThree, pileTwo,
                                        // pileFour, then pileOne, and the card at index 0 is
                                        // taken.
                                        card = (seats[dealer].pileThree.size() > 0 ? seats[dealer].pileThree : (seats[dealer].pileTwo.size() > 0 ? seats[dealer].pileTwo : (seats[dealer].pileFour.size() > 0 ? seats[dealer].pileFour : seats[dealer].pileOne))).get(0);
                                    } else if (leadStyle == 1) {
                                        // Same pile choice as style 0, but the card at that pile's
                                        // last index is taken.
                                        card = (
                                                seats[dealer].pileThree.size() > 0
                                                        ? seats[dealer].pileThree :
                                                        seats[dealer].pileTwo.size() > 0 ?
                                                                seats[dealer].pileTwo
                                                                : seats[dealer].pileFour.size() > 0 ? seats[dealer].pileFour : seats[dealer].pileOne)
                                                .get(
                                                        (
                                                                seats[dealer].pileThree.size() > 0
                                                                        ? seats[dealer].pileThree
                                                                        : seats[dealer].pileTwo.size() > 0 ?
                                                                        seats[dealer].pileTwo
                                                                        : seats[dealer].pileFour.size() > 0 ?
                                                                        seats[dealer].pileFour
                                                                        : seats[dealer].pileOne
                                                        ).size() - 1);

                                    } else {
                                        // Style 2 ignores the suit piles and takes any card from
                                        // the whole hand.
                                        card = seats[dealer].cards.get(random.nextInt(seats[dealer].cards.size()));
                                    }
                                    playCard(card);

                                } else
                                if (seats[dealer].cards.size() > 0) {
                                    // When following a lead, the bot plays the last card
                                    // PileSelector leaves in selectedCards, or the last card in
                                    // its hand when that list is empty.
                                    PileSelector.selectLegalCards(seats[dealer], tableGroup);
                                    if (selectedCards.size() > 0) {
                                        playCard(selectedCards.get(selectedCards.size() - 1));
                                    } else
                                    if (seats[dealer].cards.size() > 0) {
                                        playCard(seats[dealer].cards.get(seats[dealer].cards.size() - 1));
                                    }
                                }
                            }
                        }
                    })));
        }
    }

    // ================= GAME RESET =================

    // Resets all state variables and clears groups for a new round
    public void resetRound() {
        // Expects seats to have been built by show(); null entries are skipped.
        tricksPlayed = 0;
        playedCount = 0;
        // Clearing actions drops pending delayed runnables on these groups, such as a queued bot
        // play or the next bid reveal, so they can't fire into the reset round.
        uiGroup.clearActions();
        handGroup.clearActions();
        tableGroup.clearActions();
        // Each hand's actors are taken off the stage before the pile itself is reset, and bids,
        // trick counts and deal counters go back to zero.
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] != null) {
                seats[i].selectedIndex = 0;
                seats[i].total = 0;
                seats[i].count = 0;
                for (int k = 0; k < seats[i].cards.size(); k++) {
                    seats[i].cards.get(k).remove();
                }
                seats[i].reset();
            }
        }
        if (turnLabel != null) {
            turnLabel.setText("");
            turnLabel.clearActions();
        }
        tableGroup.clear();
        selectedCards.clear();
        dealtCards.clear();
    }

    // ================= HAND EVALUATION =================

    // Checks if a card of the given rank exists in a collection of cards
    public boolean hasRank(int rank, ArrayList<CardActor> cards) {
        // Linear scan of the list; an empty list returns false.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).rank == rank) return true;
        }
        return false;
    }

    // ================= POSITION HELPER =================

    // Calculates the on-screen coordinates for the draw deck
    public void positionDeck(int seat) {
        // Puts the deck on the starting seat's side before dealRound slides it to the centre. For
        // seat 3, with cardSize 68.4 by 93.6, that is (360 - 34.2, 192) = (325.8, 192); any other
        // seat value keeps the old position.
        if (seat == 0) deckPos.set(144, 576);
        else if (seat == 1) deckPos.set(360 - cardSize.x / 4, 1056 - cardSize.y);
        else if (seat == 2) deckPos.set(540, 576);
        else if (seat == 3) deckPos.set(360 - cardSize.x / 2, 192 - cardSize.y * 0);
    }

    // ================= BID CALCULATION =================

    public void updateBidEstimate(final CardPile pile) {
        if (bidLabel != null) {

            bidLabel.setText(("Bidding"));
            // Places the label by the bidding pile's type: 0 at the left, 2 at the right, 1 at the
            // top; other types leave it where it was.
            if (pile.type == 0) {
                bidLabel.setPosition(54.000004f, 819.19995f);
            } else if (pile.type == 2) {
                bidLabel.setPosition(590.4f, 819.19995f);
            } else if (pile.type == 1) {
                bidLabel.setPosition(324, 921.60004f);
            }

        }

        // Counts likely winners suit by suit over the four suit piles.
        handValue = 0;
        for (byte n = 0; n < 4; n++) {
            ArrayList<CardActor> cards = n == 0 ? pile.pileOne : n == 1 ? pile.pileTwo : n == 2 ? pile.pileThree : pile.pileFour;
            // A 13 scores one point; a 13 with a 12 adds two more, while a 12 alone adds one, so a
            // pile holding both 13 and 12 counts 3.
            if (hasRank(13, cards)) handValue++;
            if (hasRank(13, cards) && hasRank(12, cards)) handValue += 2;
            else if (hasRank(12, cards)) handValue++;
            // An 11 with a 10 or 9 adds one; failing that, a 10 with a 9 or 8 adds one. A pile
            // {13, 12, 10, 9} counts 1 + 2 + 1 = 4.
            if (hasRank(11, cards) && (hasRank(10, cards) || hasRank(9, cards))) handValue++;
            else if (hasRank(10, cards) && (hasRank(9, cards) || hasRank(8, cards))) handValue++;

        }
        // A hand with none of these still bids 1, so a bot's bid is never zero; the result goes to
        // pile.total, the bid scored in showRoundOver.
        if (handValue == 0) handValue = 1;
        pile.total = (handValue);
    }

    // ================= LAYOUT CALCULATIONS =================

    // Maps seat direction (0-3) to UI screen coordinates
    public void setSeatPosition(byte direction) {
        // Base hand positions. Seats 0 to 2 depend on cardSize, so show() sets it first: seat 0
        // gives (7.2, 768 - 46.8) = (7.2, 721.2), while seat 3 is a fixed (324, 256).
        if (direction == 0) {
            seatPos.x = 7.2f;
            seatPos.y = 768 - cardSize.y / 2;
        } else if (direction == 1) {
            seatPos.x = 302.4f;
            seatPos.y = 1132.8f - cardSize.y;
        } else if (direction == 2) {
            seatPos.x = 712.8f - cardSize.x;
            seatPos.y = 768 - cardSize.y / 2;
        } else if (direction == 3) {
            seatPos.x = 324;
            seatPos.y = 256;
        }
    }


    // Maps player seat index (0-3) to the center of the shared table
    public void setPlayPosition(int seat) {
        // Each seat's played card lands offset from the centre (360, 640) toward its side; seat 0
        // gives x = 360 - 68.4*1.65 = 247.14. An unknown seat keeps the previous value.
        if (seat == 0) playPos.set(360 - cardSize.x * 1.65f, 640);
        else if (seat == 1) playPos.set(360 - cardSize.x / 2, 691.2f);
        else if (seat == 2) playPos.set(360 + cardSize.x * 0.65f, 640);
        else if (seat == 3) playPos.set(360 - cardSize.x * .49f, 588.8f);
    }

    @Override
    public void resume() {
        // Clearing the flag lets render resume act() on both stages.
        paused = false;
    }

    public void setTurnPosition(int turn) {
        // Puts the turn label next to each seat's name tag; unknown values keep the old point.
        if (turn == 0) turnPos.set(57.6f, 800);
        else if (turn == 1) turnPos.set(324, 934.4f);
        else if (turn == 2) turnPos.set(590.4f, 800);
        else if (turn == 3) turnPos.set(324, 345.6f);
    }

    @Override
    public void pause() {
        // While paused, render still draws but no actions advance, so every animation and delayed
        // step freezes in place.
        paused = true;
    }

    public void showQuitDialog() {

        // Only one quit dialog at a time; opening it locks input and disables both the hand and
        // the top bar.
        if (quitGroup == null) {
            inputLocked = true;

            quitGroup = new Group();
            stage.addActor(quitGroup);
            // Grows from zero scale around its centre over 0.25 s.
            quitGroup.setScale(0.0f);
            quitGroup.setSize(720, 1280);
            quitGroup.setOrigin(quitGroup.getWidth() / 2, quitGroup.getHeight() / 2);

            handGroup.setTouchable(Touchable.disabled);
            uiGroup.setTouchable(Touchable.disabled);

            // The same unnamed full-screen catcher as the bid dialog, so taps outside the buttons
            // are ignored.
            final Image image = addNamedImage(quitGroup, assetFolder + "transparent.png", -720 * scale, -1280 * scale, 720 * 2 * scale, 1280 * 2 * scale, 1, false, Touchable.enabled, null, assets);
            addNamedTintedImage(quitGroup, assetFolder + "rect.png", Color.GRAY, 18, 537.6f, 684, 288, 1, true, Touchable.disabled, null, assets);
            addLabel(quitGroup, "Want To Left Current  Round ?", captionFont, Color.WHITE, 316.8f, 716.8f, 72, true, Touchable.disabled, false, 1);
            String[] texts = new String[]{"Yes", "No"};
            for (byte k = 0; k < 2; k++) {
                // Buttons are named "yes" and "no" by lowercasing their text, and the middle one
                // "reset"; the handler matches these names.
                Image img = addNamedImage(quitGroup, assetFolder + "btn.png", 36 + k * 504, 576, 144, 72, 1, true, Touchable.enabled, texts[k].toLowerCase(), assets);
                img.setUserObject(addLabelContainer(quitGroup, texts[k], bigTitleFont, Color.WHITE, img.getX() + img.getWidth() * 0.365f, img.getY() + img.getHeight() * 0.3f, 36, true, Touchable.disabled, false, 2));
            }
            Image img = addNamedImage(quitGroup, assetFolder + "btn.png", 252, 576, 216.00002f, 72, 1, true, Touchable.enabled, "reset", assets);
            img.setUserObject(addLabelContainer(quitGroup, "Reset Round", scoreFont, Color.WHITE, img.getX() + img.getWidth() * 0.425f, img.getY() + img.getHeight() * 0.29f, 36, true, Touchable.disabled, false, 2));


            quitGroup.addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, 0.25f, Interpolation.circle), Actions.run(new Runnable() {
                @Override
                public void run() {
                    image.setVisible(true);
                }
            })));
            // Acts on touch down, and the group is disabled at once so only one button is handled.
            quitGroup.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer == 0) {
                        final Actor hit = quitGroup.hit(x, y, true);
                        if (hit != null && hit.getName() != null) {
                            quitGroup.setTouchable(Touchable.disabled);
                            if (!soundOff) {
                                buttonSound.play();
                            }
                            Container lab = (Container) hit.getUserObject();
                            if (lab != null) {
                                lab.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
                            }
                            hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Reset fades the stage out, removes the dialog and sets a
                                    // fresh GameScreen on the same stage and assets, starting the
                                    // round over.
                                    if ("reset".equalsIgnoreCase(hit.getName())) {

                                        stage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (quitGroup != null) {
                                                    quitGroup.clear();
                                                    quitGroup.remove();
                                                    quitGroup = null;
                                                }
                                                SpadesGame.instance.setScreen(new GameScreen(stage, assets));
                                            }
                                        }), Actions.fadeIn(0.35f)));


                                    } else

                                    if ("no".equalsIgnoreCase(hit.getName())) {
                                        // No closes the dialog and gives input back to both
                                        // groups.
                                        if (quitGroup != null) {
                                            quitGroup.clear();
                                            quitGroup.remove();
                                            quitGroup = null;
                                        }
                                        uiGroup.setTouchable(Touchable.enabled);
                                        handGroup.setTouchable(Touchable.enabled);
                                        inputLocked = false;
                                    } else

                                    if ("yes".equalsIgnoreCase(hit.getName())) {

                                        // Yes fades out to the main menu.
                                        stage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                SpadesGame.instance.setScreen(new MainMenuScreen(stage, assets));
                                            }
                                        }), Actions.fadeIn(0.35f)));
                                    }

                                }
                            })));

                        }
                    }
                    // Returning false means this listener gets no touchUp; all the work is done in
                    // touchDown.
                    return false;
                }

            });
        }


    }

    @Override
    public void show() {
        // The platform listener is optional and is only called when one is set.
        if (SpadesGame.instance.listener != null) {
            SpadesGame.instance.listener.setControlsEnabled(false, true);
        }

        // Input stays locked through the deal and bidding; the last bidder's step clears it.
        inputLocked = true;

        backdrop = addNamedTintedImage(backGroup, assetFolder + backgroundName, Color.WHITE, 0, 0, 720, 1280, 1, true, Touchable.disabled, null, assets);
        // Draw Top Bar UI items
        addNamedTintedImage(uiGroup, assetFolder + "rect.png", Color.GRAY, 0, 1195.52f, 720, 128, 1, true, Touchable.disabled, null, assets);

        // Both the back icon and the round block below are named "back", so tapping either opens
        // the quit dialog.
        addNamedImage(uiGroup, assetFolder + "backbtn.png", 18, 1190.4f, 90, 90, 1, true, Touchable.enabled, "back", assets);
        // The icon's name mirrors soundOff, and the top-bar listener swaps the name and the
        // texture together.
        addNamedImage(uiGroup, assetFolder + (soundOff ? "soff" : "son") + ".png", 313.2f, 1190.4f, 90, 90, 1, true, Touchable.enabled, (soundOff ? "soff" : "son"), assets);
        final Actor block = addNamedImage(uiGroup, assetFolder + "block.png", 158.4f, 1177.6f, 108.00001f, 108.00001f, 1, true, Touchable.enabled, "back", assets);
        // Labels
        roundLabel = addLabel(uiGroup, "", captionFont, Color.WHITE, 203.04001f, 1246.72f, 14.4f, true, Touchable.disabled, false, 2);
        // Round counter zero-padded to two digits; it and its block are drawn at half alpha.
        roundLabel.setText(((roundsPlayed + 1) < 10 ? "0" : "") + (roundsPlayed + 1));
        block.addAction(Actions.sequence(Actions.alpha(0.5f)));
        roundLabel.addAction(Actions.sequence(Actions.alpha(0.5f)));

        // Rounds per match are padded the same way: 5 shows "05", 12 shows "12".
        addLabel(uiGroup, ((roundsPerMatch) >= 10 ? "" : "0") + (roundsPerMatch), smallFont, Color.WHITE, 203.04001f, 1209.6f, 14.4f, true, Touchable.disabled, false, 2).addAction(Actions.sequence(Actions.alpha(0.5f)));

        // Starts at 0/13, and collectTrick updates it after each trick.
        scoreLabel = addLabel(uiGroup, "" + 0 + "/" + 13, smallFont, Color.WHITE, 203.04001f, 1181.44f, 14.4f, true, Touchable.disabled, false, 2);
        scoreLabel.addAction(Actions.alpha(0.45f));

        // Match totals per seat appear only once a round has been scored, in columns 72 units
        // apart starting at x = 450.
        if (roundsPlayed > 0) {
            addLabel(uiGroup, "Left", smallFont, Color.WHITE, 50 + 400, 1254.4f, 14.4f, true, Touchable.disabled, false, 2);
            addLabel(uiGroup, "Top", smallFont, Color.WHITE, 50 + 400 + 72, 1254.4f, 14.4f, true, Touchable.disabled, false, 2);
            addLabel(uiGroup, "Right", smallFont, Color.WHITE, 50 + 400 + 72 * 2, 1254.4f, 14.4f, true, Touchable.disabled, false, 2);
            addLabel(uiGroup, "You", smallFont, Color.WHITE, 50 + 400 + 72 * 3, 1254.4f, 14.4f, true, Touchable.disabled, false, 2);


            for (byte p = 0; p < 4; p++) {

                addLabel(uiGroup, "" + (playerScores[p]), smallFont, Color.WHITE, 50 + 400 + p * 72, 1221.12f, 14.4f, true, Touchable.disabled, false, 2);

            }
        }
        // Setup initial deck placement
        deckImage = addNamedImage(uiGroup, assetFolder + cardBackName + ".png", 324, 512, cardWidth, cardHeight, 1, true, Touchable.disabled, null, assets);
        // Building the image adds it to uiGroup; taking it off until dealRound re-adds it keeps it
        // hidden before the deal and puts it on top of later UI.
        deckImage.remove();
        // Card size read by every position helper.
        cardSize.set(68.4f, 93.6f);

        // ================= PLAYER PILE CREATION =================
        seats = new CardPile[4];   // Array holding the card piles for the 4 players
        turnOrder = new int[4];    // Array holding the bidding sequence for the current round

        // Loop through the 4 players, assigning their seat position
        for (byte i = 0; i < seats.length; i++) {
            setSeatPosition(i); // Updates seatPos for the seat index (0 to 3)
            // Each seat's pile gets a suit name by index and its base position from
            // setSeatPosition.
            seats[i] = new CardPile(i, i == 0 ? "spade" : i == 1 ? "heart" : i == 2 ? "club" : "diamond", seatPos.x, seatPos.y);
        }

        // ================= PLAYER LABELS =================
        seatLabels = new Label[4]; // Array holding the UI text labels for the 4 players

        // Loop through the 4 players to create their name tags on screen
        for (byte i = 0; i < seatLabels.length; i++) {
            setSeatPosition(i);

            // Name tags sit at fixed fractions of 720 by 1280; seat 0 lands at (14.4, 576).
            seatLabels[i] = addLabel(
                    uiGroup,
                    playerNames[i].toUpperCase(),
                    tinyFont,
                    Color.WHITE,
                    720 * (i == 0 ? .02f : (i == 1 ? .45f : (i == 2 ? 0.88f : 0.45f))),
                    1280 * (i == 0 ? .45f : (i == 1 ? .75f : (i == 2 ? 0.45f : 0.3f))),
                    72,
                    true,
                    Touchable.disabled,
                    false,
                    2
            );
        }

        // ================= STATUS LABELS =================
        turnLabel = addLabel(uiGroup, " ", normalFont, Color.YELLOW, 576f, 1088f, 72, true, Touchable.disabled, false, 2); // Label showing whose turn it is
        // These three labels start at one point and are moved by beginTurn, revealNextSeat and
        // updateBidEstimate.
        playLabel = addLabel(uiGroup, " ", normalFont, Color.WHITE, 576f, 1088f, 72, true, Touchable.disabled, false, 2);
        bidLabel = addLabel(uiGroup, " ", normalFont, Color.YELLOW, 576f, 1088f, 72, true, Touchable.disabled, false, 2);   // Label showing bidding status

        // ================= GAME START =================
        dealer = turn;

        // Shuffle, deal and animate the hands starting from the current turn
        dealRound(turn);

        // Route input to this screen first, then to the stage
        Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));

        // With this screen first in the multiplexer, keyDown sees back and escape before the stage
        // does; catching the back key routes Android's back button to keyDown.
        Gdx.input.setCatchBackKey(true);


        // ================= UI GROUP TOUCH LISTENER =================
        uiGroup.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Claiming the touch makes scene2d deliver the touchUp below.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Buttons act on release and are ignored while inputLocked is set.
                if (pointer == 0 && !inputLocked) {
                    final Actor hit = uiGroup.hit(x, y, true);
                    if (hit != null && hit.getName() != null) {

                        // The bar stays disabled through the press animation and is re-enabled at
                        // its end, so one tap fires one action.
                        uiGroup.setTouchable(Touchable.disabled);
                        if (!soundOff) {
                            buttonSound.play();
                        }
                        final Container lab = (Container) hit.getUserObject();
                        if (lab != null) {
                            lab.addAction(Actions.sequence(Actions.scaleTo(0.975f, 0.975f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
                        }

                        hit.addAction(Actions.sequence(Actions.scaleTo(0.975f, 0.975f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {

                                // "close" and "back" both open the quit dialog, and "score" opens
                                // the round panel in view-only mode with the current bids.
                                if ("close".equals(hit.getName())) {
                                    showQuitDialog();
                                } else if ("score".equalsIgnoreCase(hit.getName())) {
                                    showRoundOver(false);
                                } else if ("back".equalsIgnoreCase(hit.getName())) {
                                    showQuitDialog();
                                } else
                                // If name is "son", switch the icon to the "soff" texture and toggle the flag
                                if ("son".equalsIgnoreCase(hit.getName())) {
                                    // soundOff true means muted; every sound call
                                    // plays only when the flag is false.
                                    soundOff = true;
                                    hit.setName("soff"); // Update name string to track state
                                    ((Image) hit).setDrawable(new SpriteDrawable(CardWidgets.createImage(assetFolder + "soff.png", assets)));

                                } else
                                // If name is "soff", switch the icon back to the "son" texture
                                if ("soff".equalsIgnoreCase(hit.getName())) {
                                    soundOff = false;
                                    hit.setName("son"); // Update name string to track state
                                    ((Image) hit).setDrawable(new SpriteDrawable(CardWidgets.createImage(assetFolder + "son.png", assets)));
                                }

                                // Re-enabled after every button, including those that open a
                                // dialog; those dialogs set inputLocked, which still blocks this
                                // listener.
                                uiGroup.setTouchable(Touchable.enabled);
                            }
                        })));
                    }
                }
            }
        });
    }

    public boolean isHumanSeat(int seat) {
        // Seat 3 is the user; every other seat is played by the bot logic in beginTurn.
        return seat == 3;
    }

    // ================= SCREEN RESIZE =================
    @Override
    public void resize(int width, int height) {
        // The viewport is updated first, then the camera is pinned to (360, 640), the centre of
        // the 720 by 1280 layout.
        stage.getViewport().update(width, height);

        // Keep the camera centered on the 720x1280 layout
        stage.getCamera().position.x = 360;
        stage.getCamera().position.y = 640;

        stage.getCamera().update();
    }

    public void showRoundOver(final boolean completed) {


        // Ignored while a panel is already open; opening one locks input and the top bar.
        if (roundOverGroup == null) {

            roundOverGroup = new Group();
            inputLocked = true;

            stage.addActor(roundOverGroup);

            // Starts one screen height up and slides down once built.
            roundOverGroup.setPosition(0, 1280 * scale);

            uiGroup.setTouchable(Touchable.disabled);
            roundOverGroup.setTouchable(Touchable.disabled);

            // completed is true when collectTrick finishes trick 13, and false when the score
            // button opens the panel mid-round.
            if (completed) {
                if (!soundOff) {
                    winSound.play();
                }
                // roundsPlayed advances only after a completed round is scored, so
                // scoreTable[roundsPlayed] is the row being filled.
                savedRound++;

                // Loop through all 4 players to assign round scores
                for (byte p = 0; p < 4; p++) {

                    // Missing the bid costs points, meeting or exceeding it earns them
                    if (seats[p].count < seats[p].total) {
                        // Fewer tricks than bid scores minus ten per bid trick: bid 4, took 3
                        // gives -40.
                        scoreTable[roundsPlayed][p] = -(seats[p].total * 10);
                    } else if (seats[p].count == seats[p].total) {
                        // Exactly the bid scores ten per bid trick: bid 4, took 4 gives 40.
                        scoreTable[roundsPlayed][p] = (seats[p].total * 10);
                    } else {
                        // Extra tricks add one point each: bid 4, took 6 gives 40 + 2 = 42.
                        scoreTable[roundsPlayed][p] = (seats[p].total * 10) + (seats[p].count - seats[p].total);
                    }
                }
                // Saved stats follow the user's column only: the best positive round score and the
                // number of positive rounds.
                if (maxScoreInRound < scoreTable[roundsPlayed][3] && scoreTable[roundsPlayed][3] > 0) {
                    maxScoreInRound = scoreTable[roundsPlayed][3];
                }
                if (scoreTable[roundsPlayed][3] > 0) {
                    savedRoundWins++;
                }
                roundsPlayed++;

            } else {
                for (byte p = 0; p < 4; p++) {
                    // Mid-round, the current row holds bids rather than scores, and roundsPlayed
                    // is not advanced, so the next completed round overwrites it.
                    scoreTable[roundsPlayed][p] = seats[p].total;
                }
            }

            addNamedImage(roundOverGroup, assetFolder + "transparent.png", -720 * scale, -1280 * scale, 720 * 2 * scale, 1280 * 2 * scale, 1, true, Touchable.disabled, null, assets);
            addNamedTintedImage(roundOverGroup, assetFolder + "rect.png", Color.DARK_GRAY, 10.8f, 256, 698.4f, 896, 1, true, Touchable.disabled, null, assets);

            addLabel(roundOverGroup, "Round".toUpperCase(), normalFont, Color.WHITE, 46.8f, 1043.2f, 72, true, Touchable.disabled, false, 2);
            for (byte i = 0; i < 4; i++) {
                addLabel(roundOverGroup, playerNames[i].toUpperCase(), normalFont, Color.WHITE, 198 + i * 144, 1043.2f, 72, true, Touchable.disabled, false, 2);
            }
            addNamedImage(roundOverGroup, assetFolder + "line.png", 14.4f, 1049.6f, 691.2f, 3.6f, 1, true, Touchable.disabled, null, assets);
            if (!completed) {

                for (byte p = 0; p < 4; p++) {

                    // Bids go one row below the last scored round, 28.8 units per round.
                    addLabel(roundOverGroup, "" + scoreTable[roundsPlayed][p], normalFont, Color.WHITE, 190.79999f + p * 144f, (roundsPlayed != 0 ? (960f - roundsPlayed * 28.8f) : 960f), 72, true, Touchable.disabled, false, 0);
                }

            }
            // Stays -1 unless totals are computed, so no column is highlighted in the bid view.
            int pid = -1;

            // If the game round was completed, calculate the leader and display the totals
            if (completed && roundsPlayed >= 1) {
                addNamedImage(roundOverGroup, assetFolder + "line.png", 46.8f, 691.2f - (roundsPerMatch - 1) * 28.8f, 648, 3.6f, 1, true, Touchable.disabled, null, assets);

                addLabel(roundOverGroup, ("total").toUpperCase(), normalFont, Color.GREEN, 46.8f, 640f - (roundsPerMatch) * 28.8f, 72, true, Touchable.disabled, false, 0);
                // Calculate total scores for each player and track the highest scoring player
                float max = -Float.MAX_VALUE;
                // Sums each seat's rows over every scored round into a match total.
                for (byte n = 0; n < 4; n++) {
                    int val = 0;
                    // Accumulate points from all rounds played so far
                    for (byte k = 0; k < roundsPlayed; k++) {
                        val += scoreTable[k][n];
                    }
                    // Keep track of the player who holds the highest running point count
                    if (max <= val) {
                        // Comparing with <= lets a later seat win a tie, so on equal totals seat 3
                        // is taken as the leader.
                        max = val;
                        pid = n;
                    }

                    // Display the total score with a "+" prefix if positive
                    addLabel(roundOverGroup, (val > 0 ? "+" : " ") + val, normalFont, Color.GREEN, 194.40001f + n * 144f, 640f - (roundsPerMatch) * 28.8f, 72, true, Touchable.disabled, false, 0);
                    // Stored totals feed the score row drawn at the top of the next screen.
                    if (playerScores != null) {
                        playerScores[n] = val;
                    }
                }

                // Indicator graphic above the leading player's column
                final Image crown = addNamedImage(roundOverGroup, assetFolder + "lead.png", 208.79999f + pid * 144, 1113.6f, 43.2f, 43.2f, 1, true, Touchable.disabled, null, assets);
                // Bouncing animation on the indicator
                crown.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, -36, 0.25f), Actions.moveBy(0, 36, 0.25f))));

                // Finalize game statistics once the last round is reached
                if (roundsPlayed >= roundsPerMatch) {
                    // The match ends once roundsPlayed reaches roundsPerMatch, and the leader
                    // decides win or loss.
                    totalGames++;

                    final String playerName = playerNames[pid];
                    // A win is decided by the leader's name being "you", and only a win can raise
                    // highScore.
                    if ("you".equalsIgnoreCase(playerName)) {
                        winCount++;
                        last5Games = last5Games + "W";

                        if (highScore < playerScores[pid]) {
                            highScore = playerScores[pid];
                        }
                    } else {
                        last5Games = last5Games + "L";
                    }

                    // Keeps the five newest results: "WLWLW" plus "L" becomes "LWLWL".
                    if (last5Games.length() > 5) last5Games = String.copyValueOf(last5Games.toCharArray(), 1, 5);

                    // Settings are saved once per finished match, after the stats change.
                    SpadesGame.instance.saveSettings();
                    // Ribbon banner with the winner text
                    addTintedImageHidden(roundOverGroup, assetFolder + "ribbon.png", Color.WHITE, 72, 1126.4f, 576, 129.6f, 1, true, Touchable.disabled, assets);
                    addLabel(roundOverGroup, ((pid == 3 ? "You  are " : playerNames[pid] + "  is  ") + " the  Winner").toUpperCase(), normalFont, Color.WHITE, 352.80002f, 1203.2f, 7.2f * 1, true, Touchable.disabled, false, 2).addAction(Actions.forever(Actions.sequence(Actions.alpha(0.25f, 0.2f, Interpolation.swing), Actions.alpha(1f, 0.2f, Interpolation.circle))));
                }
            } else if (!completed) {

                addLabel(roundOverGroup, ("bid").toUpperCase(), normalFont, Color.YELLOW, 46.8f, (roundsPlayed != 0 ? (960f - (roundsPlayed + 0) * 28.8f) : 960f), 72, true, Touchable.disabled, false, 0);


            }


            // One row per scored round, with the leader's column in yellow, spaced by
            // scoreRowSpacing.
            for (byte n = 0; n < roundsPlayed; n++) {

                // Display each round's score with a "+" prefix if positive
                for (byte k = 0; k < 4; k++) {
                    addLabel(roundOverGroup, (scoreTable[n][k] > 0 ? "+" : " ") + scoreTable[n][k], normalFont, (pid == k ? Color.YELLOW : Color.WHITE), 190.79999f + k * 144f, 985.6f - n * scoreRowSpacing, 72, true, Touchable.disabled, false, 0);
                }
            }
            for (byte n = 0; n < roundsPlayed; n++) {
                addLabel(roundOverGroup, "R " + (n + 1), normalFont, Color.YELLOW, 46.8f, 985.6f - n * scoreRowSpacing, 72, true, Touchable.disabled, false, 0);
            }
            // The match reset comes after every label has read scoreTable, so the final standings
            // still show while the next match starts from zero.
            if (roundsPlayed >= roundsPerMatch) {
                roundsPlayed = 0;
                // Reset cumulative player points and the round table for a fresh match
                for (byte p = 0; p < scoreTable.length; p++) {
                    for (byte k = 0; k < scoreTable[p].length; k++) {
                        scoreTable[p][k] = 0;
                    }
                }
                for (byte p = 0; p < playerScores.length; p++) {
                    playerScores[p] = 0;
                }
            }
            // Only a finished round gets Go To Menu and Play Next; their names are the lowercased
            // button text.
            if (completed) {
                String[] texts = new String[]{"Go To Menu", "Play Next"};
                for (byte k = 0; k < 2; k++) {
                    Image img = addNamedImage(roundOverGroup, assetFolder + "btn.png", 21.6f + k * 424.8f, 243.2f, 252, 72, 1, true, Touchable.enabled, texts[k].toLowerCase(), assets);
                    img.setUserObject(addLabelContainer(roundOverGroup, texts[k], normalFont, Color.WHITE, img.getX() + img.getWidth() * 0.43f, img.getY() + img.getHeight() * 0.27f, 36, true, Touchable.disabled, false, 2));
                }
            }

            // Animate the round result panel sliding down into view from the top edge
            roundOverGroup.addAction(Actions.sequence(Actions.sequence(Actions.moveTo(0, 0, 0.5f, Interpolation.swing), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // The panel accepts taps only after it has slid in.
                    roundOverGroup.setTouchable(Touchable.enabled);
                    // Occasionally notify the platform listener
                    if (SpadesGame.instance.listener != null) {
                        // random.nextInt(5) == 1 gives one chance in five per panel.
                        if (random.nextInt(5) == 1) {
                            SpadesGame.instance.listener.startGame();
                        }
                    }

                    // Attach tap event handler for the dialog buttons
                    roundOverGroup.addListener(new InputListener() {

                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            // Claiming the touch makes scene2d deliver the touchUp below.
                            return true;
                        }

                        @Override
                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                            if (pointer == 0) {
                                // Check which UI element inside the dialog was clicked
                                final Actor hit = roundOverGroup.hit(x, y, true);
                                if (hit != null && hit.getName() != null) {
                                    if (!soundOff) {
                                        buttonSound.play();
                                    }
                                    // Disabled on the first handled tap, so one button fires once.
                                    roundOverGroup.setTouchable(Touchable.disabled);
                                    final Container lab = (Container) hit.getUserObject();
                                    if (lab != null) {
                                        lab.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
                                    }
                                    hit.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Play Next replaces the screen with a new GameScreen;
                                            // dealer is first set from turn so the new deal starts
                                            // from the current turn's seat.
                                            if ("play next".equalsIgnoreCase(hit.getName())) {
                                                stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        dealer = turn;


                                                        if (roundOverGroup != null) {
                                                            roundOverGroup.clear();
                                                            roundOverGroup.remove();
                                                            roundOverGroup = null;
                                                        }

                                                        SpadesGame.instance.setScreen(new GameScreen(stage, assets));
                                                    }
                                                }), Actions.fadeIn(0.25f)));

                                            } else
                                            if ("rate".equals(hit.getName())) {
                                                // Opens the listener's title as a URI when both are
                                                // present, then goes to the main menu.
                                                if (SpadesGame.instance.listener != null) {
                                                    if (SpadesGame.instance.listener.getTitle() != null) {
                                                        Gdx.net.openURI(SpadesGame.instance.listener.getTitle());
                                                    }
                                                }

                                                stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (roundOverGroup != null) {
                                                            roundOverGroup.clear();
                                                            roundOverGroup.remove();
                                                            roundOverGroup = null;
                                                        }
                                                        SpadesGame.instance.setScreen(new MainMenuScreen(stage, assets));
                                                    }
                                                }), Actions.fadeIn(0.25f)));
                                            } else if ("go to menu".equalsIgnoreCase(hit.getName())) {

                                                // Fades out to the main menu.
                                                stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (roundOverGroup != null) {
                                                            roundOverGroup.clear();
                                                            roundOverGroup.remove();
                                                            roundOverGroup = null;
                                                        }
                                                        SpadesGame.instance.setScreen(new MainMenuScreen(stage, assets));
                                                    }
                                                }), Actions.fadeIn(0.25f)));

                                            } else if (!completed && "close".equals(hit.getName())) {
                                                // The view-only panel closes without a fade and
                                                // gives input back to the round in progress.
                                                if (roundOverGroup != null) {
                                                    roundOverGroup.clear();
                                                    roundOverGroup.remove();
                                                    roundOverGroup = null;
                                                }
                                                uiGroup.setTouchable(Touchable.enabled);
                                                inputLocked = false;
                                            } else
                                            if (completed && "close".equals(hit.getName())) {
                                                // A finished round closed this way is redealt on
                                                // this screen after resetRound, instead of building
                                                // a new screen.
                                                stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (roundOverGroup != null) {
                                                            roundOverGroup.clear();
                                                            roundOverGroup.remove();
                                                            roundOverGroup = null;
                                                        }
                                                        resetRound();

                                                        dealer = turn;
                                                        dealRound(turn);
                                                    }
                                                }), Actions.fadeIn(0.25f)));
                                            }
                                        }
                                    })));

                                }
                            }
                        }

                    });
                }
            }))));

        }
    }

    public void dispose() {
        // Clears and detaches every group this screen built; of these, only backGroup's reference
        // is dropped.
        if (uiGroup != null) {
            uiGroup.clear();
            uiGroup.remove();

        }
        if (handGroup != null) {
            handGroup.clear();
            handGroup.remove();
        }
        if (tableGroup != null) {
            tableGroup.clear();
            tableGroup.remove();
        }
        if (quitGroup != null) {
            quitGroup.clear();
            quitGroup.remove();
        }
        if (bidGroup != null) {
            bidGroup.clear();
            bidGroup.remove();
        }
        if (backGroup != null) {
            backGroup.clear();
            backGroup.remove();
            backGroup = null;
        }
    }

    // ================= CARD PLAY LOGIC =================

    // Moves a played card onto the table at the current player's play position
    public void playCard(final CardActor card) {

        // Bot cards start off-screen on their own edge: slot 0 at x = -360, slot 2 at x = 1080,
        // slot 1 at y = 1920. The user's card (slot 3) starts from where it sits in the hand.
        if (card.slot == 0) {
            card.setPosition(-360, card.getY());
        } else if (card.slot == 2) {
            card.setPosition(720 + 360, card.getY());
        } else if (card.slot == 1) {
            card.setPosition(card.getX(), 1280 * 1.5f);
        }

        // Landing spot for the seat whose turn it is; moveTo below copies the numbers, so later
        // calls can change playPos freely.
        setPlayPosition(dealer);

        // Take the card out of the hand and put it on the table
        seats[dealer].cards.remove(card);
        // Taken out of the hand pile and the hand group before joining tableGroup, whose children
        // are read as the cards in play.
        card.remove();
        tableGroup.addActor(card);

        // A bot card shows its face only when assets reports its image as loaded, and the bot's
        // hand is laid out again; the user's hand is re-animated over 0.25 s.
        if (!isHumanSeat(dealer)) {
            if (assets.isLoaded(assetFolder + card.cardId + ".png")) {
                card.refreshFace();
            }

            CardAnimations.layoutCards(seats[dealer].cards, card, true);
        } else {
            CardAnimations.animateDeal(seats[dealer], 0.25f, false, assets, false);
        }
        if (!soundOff) {
            matchSound.play();
        }
        // Flies in 0.5 s from a bot's edge or 0.25 s from the user's hand, turning upright and
        // shrinking slightly.
        card.addAction(Actions.sequence(Actions.parallel(
                Actions.rotateTo(0f, .125f), Actions.scaleTo(0.98f, 0.98f, .125f), Actions.moveTo(playPos.x, playPos.y, (card.slot != 3 ? .5f : 0.25f), Interpolation.circle)), Actions.run(new Runnable() {
            @Override
            public void run() {

                // Counts cards landed this trick; the fourth starts resolution 0.1 s later through
                // autoPlay.
                playedCount++;
                if (playedCount == 4) {
                    turnLabel.setVisible(false);
                    playedCount = 0;
                    playLabel.setText("");
                    playLabel.addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            autoPlay();
                        }
                    })));
                } else {
                    // Fewer than four cards: step to the next seat.
                    beginTurn(true);
                }

            }
        })));
    }

    // ================= ROUND RESET & ANIMATION =================

    // Shuffles the deck, creates card actors and animates the deal
    public void dealRound(final int startingDealer) {
        // Input stays locked until bidding ends.
        inputLocked = true;
        moveCount = 0;
        // Re-adds the deck that show() removed, placing it above every current child of uiGroup.
        uiGroup.addActor(deckImage);
        // Round number is shown two digits wide: roundsPlayed 0 shows "01", roundsPlayed 9 shows "10".
        roundLabel.setText(((roundsPlayed) < 9 ? "0" : "") + (roundsPlayed + 1));
        if (deckImage != null) {
            // The deck starts at the starting seat's side, then slides to the centre over 0.5 s
            // after a 0.5 s pause.
            positionDeck(startingDealer);
            deckImage.setPosition(deckPos.x, deckPos.y);
            deckImage.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(360 - cardWidth / 2, 640 - cardHeight / 2, 0.5f, Interpolation.circle), Actions.run(new Runnable() {
                @Override
                public void run() {

                    // Shuffled card order
                    ArrayList<Integer> deck = DeckShuffler.createShuffledDeck();

                    for (int i = 0; i < 52; i++) {
                        // Each card's owner pile is seats[value / 13], so a value of 27 belongs to
                        // seats[2], and the card number passed is value + 1.
                        CardActor dealt = new CardActor(CardWidgets.loadRegion(assetFolder + cardBackName + ".png", assets), handGroup, seats[(deck.get(i) / 13)], (deck.get(i) + 1), seats[i / 13].selectedIndex, deckImage.getX(), deckImage.getY(), cardWidth, cardHeight, Touchable.disabled, -1);
                        dealt.setScale(0.75f);
                        dealtCards.add(dealt);
                    }

                    // Starts at -1 so the first increment deals card 0 to seat 0; cards then go
                    // round-robin, card k to seat k % 4, 13 each.
                    byte dealerSeat = -1;

                    for (byte k = 0; k < dealtCards.size(); k++) {

                        dealerSeat++;
                        if (dealerSeat > 3) {
                            dealerSeat = 0;
                        }
                        // Counts cards dealt to each seat; it is used as a one-unit x step in the
                        // flight target so stacked cards don't land exactly on one another.
                        seats[dealerSeat].selectedIndex++;
                        CardActor dealt = dealtCards.get(k);

                        dealt.slot = dealerSeat;
                        dealt.setOrigin(dealt.getWidth(), dealt.getHeight());
                        dealt.remove();
                        handGroup.addActor(dealt);

                        seats[dealerSeat].addCard(dealt);
                        setSeatPosition(dealerSeat);
                        // Each card waits 0.01 s longer than the one before; card 51 scales in
                        // 0.76 s and flies in 0.86 s, the longest of all.
                        if (k < dealtCards.size() - 1) {
                            float delay = k * 0.01f;
                            dealt.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, 0.25f + delay), Actions.moveTo(1 * seats[dealerSeat].selectedIndex + seats[dealerSeat].posX, seats[dealerSeat].posY, 0.35f + delay, Interpolation.circle))));
                        } else {
                            // The last card removes the deck image, and its finishing callback
                            // runs the rest of the deal.
                            deckImage.remove();

                            float delay = k * 0.01f;
                            dealt.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, 0.25f + delay), Actions.moveTo(1 * seats[dealerSeat].selectedIndex + seats[dealerSeat].posX, seats[dealerSeat].posY, 0.35f + delay, Interpolation.circle)), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Only p == 3 does anything, so the follow-up is scheduled
                                    // once, 0.4 s later.
                                    for (byte p = 0; p < 4; p++) {
                                        if (p == 3) {
                                            handGroup.addAction(Actions.sequence(Actions.delay(0.4f), Actions.run(new Runnable() {
                                                @Override
                                                public void run() {

                                                    // Sort the cards inside each pile, then lay them out in the hand group
                                                    for (int ind = 0; ind < 4; ind++) {
                                                        // Each hand is sorted and moved into the hand group;
                                                        // the user's cards are animated, bots' piles
                                                        // refreshed, and suit piles rebuilt.
                                                        CardAnimations.sortCardsBySuit(seats[ind].cards);
                                                        CardAnimations.moveCardsToGroup(handGroup, seats[ind].cards, ind);
                                                        if (isHumanSeat(ind)) {
                                                            CardAnimations.animateDeal(seats[ind], 0.7f, true, assets, true);
                                                        } else {
                                                            CardAnimations.refreshPile(seats[ind]);
                                                        }
                                                        CardAnimations.sortIntoSuitPiles(seats[ind]);
                                                    }

                                                    // Build the bidding order starting from the dealer
                                                    int nextDealer = startingDealer;
                                                    // Bid order counts down from the starting seat with
                                                    // wrap-around: seat 2 gives {2, 1, 0, 3}.
                                                    for (byte i = 0; i < 4; i++) {
                                                        turnOrder[i] = nextDealer;
                                                        nextDealer--;
                                                        if (nextDealer < 0) nextDealer = 3;
                                                    }
                                                    turnIndex = 0;

                                                    // Starts bidding with the first seat in turnOrder.
                                                    revealNextSeat();
                                                }
                                            })));
                                        }
                                    }
                                }
                            })));
                        }

                    }
                }
            })));
        }
    }

    public void autoPlay() {
        // A same-suit trick goes to PileSelector.selectedCard when one is set; that seat gains a
        // trick, takes the lead through dealer, and collectTrick runs.
        if (PileSelector.checkAllSameSuit(tableGroup)) {
            if (PileSelector.selectedCard != null) {
                CardPile pile = seats[PileSelector.selectedCard.slot];
                pile.count++;
                pile.updateCount();
                dealer = PileSelector.selectedCard.slot;
                collectTrick(PileSelector.selectedCard.slot);
                return;
            }

        }

        // Reached when the trick is not all one suit (or no card was selected by the same-suit
        // check); a positive trump count means PileSelector.selectedCard is taken as the
        // winner, so that selection must already be set by countTrumps or earlier play.
        if (!PileSelector.checkAllSameSuit(tableGroup) && PileSelector.countTrumps(tableGroup) > 0) {
            CardPile pile = seats[PileSelector.selectedCard.slot];
            pile.count++;
            pile.updateCount();
            dealer = PileSelector.selectedCard.slot;
            collectTrick(PileSelector.selectedCard.slot);
        } else if (
                (!PileSelector.checkAllSameSuit(tableGroup) && PileSelector.countTrumps(tableGroup) == 0)

        ) {

            // Mixed suits without trumps: the first table card is the lead, since playCard appends
            // cards in play order.
            PileSelector.selectedCard = (CardActor) tableGroup.getChildren().get(0);
            for (byte i = 0; i < tableGroup.getChildren().size; i++) {
                final CardActor card = (CardActor) tableGroup.getChildren().get(i);
                // Only cards sharing the current best card's owner type, which starts as the
                // lead's, can win, and the highest rank does. Lead type 1 rank 5, a type 1 rank 9
                // and a type 2 rank 12: the 9 wins.
                if (card.owner.type == PileSelector.selectedCard.owner.type) {
                    if (PileSelector.selectedCard.rank < card.rank) {
                        PileSelector.selectedCard = card;
                    }
                }
            }
            // The winning card's slot is the seat that played it; that seat gains a trick, leads
            // next and collects the trick.
            CardPile pile = seats[PileSelector.selectedCard.slot];
            pile.count++;
            pile.updateCount();
            dealer = PileSelector.selectedCard.slot;
            collectTrick(PileSelector.selectedCard.slot);
        }
    }

    @Override
    public void render(float dt) {
        // Clears to black each frame.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Pausing stops act() only.
        if (!paused) {
            backgroundStage.act();
            stage.act();
        }
        // backgroundStage is drawn first, so backGroup sits behind everything on stage.
        backgroundStage.draw();
        stage.draw();
    }

    @Override
    public boolean keyDown(int keyCode) {
        // Back or escape opens the quit dialog when none is open and input isn't locked. Pressed
        // again while the dialog is open and touchable, it goes straight to the main menu.
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            if (quitGroup == null && !inputLocked) {
                showQuitDialog();
            } else if (quitGroup != null && quitGroup.isTouchable()) {
                // Locking the dialog here keeps repeated presses and its buttons from stacking more
                // fade transitions.
                quitGroup.setTouchable(Touchable.disabled);
                stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SpadesGame.instance.setScreen(new MainMenuScreen(stage, assets));
                    }
                }), Actions.fadeIn(0.25f)));
            }

        }
        // Returning false lets the multiplexer pass the key on to the stage.
        return false;
    }
}
