/*
 * Plays the whole game through GameDriver's headless run. Each test starts at the main menu with
 * cleared preferences, taps named actors and advances the stages in frame steps. It then checks
 * the static game state, the screen shown and the saved preferences. The tests cover the menu
 * toggles, the stats and exit dialogs, full dealt and scored rounds, the in-game quit dialog, and
 * saving settings on pause.
 */
package app.game;

import static app.game.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import app.cards.CardActor;
import app.spades.SpadesGame;

public class GameJobsTest {
    /**
     * GameDriver.start clears the preferences and host calls and brings a new game to the main
     * menu before each test.
     */
    @Before
    public void startGame() {
        start();
    }

    @Test
    public void startLoadsEveryImageIntoTheCacheAndShowsTheMenu() {
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        // Both a card face and a background must be cached, since the loading screen queues every
        // png and jpg of the asset folder.
        assertTrue(game.assets.exists(SpadesGame.assetFolder + "52.png"));
        assertTrue(game.assets.exists(SpadesGame.assetFolder + "playbg2.jpg"));
        assertNotNull(find("Start"));
        // The host listener must have been asked about its controls by the time the menu is up.
        assertTrue(hostCalls.contains("setControlsEnabled"));
    }

    @Test
    public void menuTogglesSoundAndCyclesThemeAndMatchLength() {
        // Sound on and sound off are separate buttons, and tapping either flips
        // SpadesGame.soundOff.
        tap("son");
        assertTrue(SpadesGame.soundOff);
        tap("soff");
        assertFalse(SpadesGame.soundOff);

        tap("bg");
        assertEquals("playbg1.jpg", SpadesGame.backgroundName);

        // Each tap moves the match length to the next value, 7, 10, 3 then 5, and the button's
        // label, held in its user object, shows the new number.
        int[] lengths = {7, 10, 3, 5};
        for (int length : lengths) {
            tap("round");
            assertEquals(length, SpadesGame.roundsPerMatch);
            assertEquals("" + length, ((Label) ((com.badlogic.gdx.scenes.scene2d.ui.Container<?>) find("round").getUserObject()).getActor()).getText().toString());
        }
    }

    @Test
    public void statsDialogShowsTheFiguresAndCloses() {
        SpadesGame.totalGames = 7;
        SpadesGame.winCount = 3;
        MainMenuScreen menu = (MainMenuScreen) game.getScreen();

        tap("Stats");
        act(0.5f);
        assertNotNull(menu.statsGroup);
        // The win rate is 3 of 7 games, 42.86 %, shown as 42 % without the fraction.
        assertTrue(hasLabel(menu.statsGroup, "42 %"));

        tap("close");
        act(0.5f);
        assertNull(menu.statsGroup);
    }

    @Test
    public void exitDialogRatesClosesOpensByEscapeAndQuits() {
        MainMenuScreen menu = (MainMenuScreen) game.getScreen();
        Net net = Gdx.net;
        Application app = Gdx.app;
        // Network and exit are replaced so Rate and Yes can be checked without opening a page or
        // ending the test run; finally puts the real objects back.
        Gdx.net = mock(Net.class);
        Gdx.app = spy(app);
        doNothing().when(Gdx.app).exit();
        try {
            menu.keyDown(Input.Keys.ESCAPE);
            act(1);
            assertNotNull(menu.exitDialog);
            menu.keyDown(Input.Keys.ESCAPE);
            act(1);
            assertNull(menu.exitDialog);

            tap("Exit");
            act(1);
            tap("Rate");
            act(1);
            // Rate opens the page the host's getTitle returns and then closes the dialog.
            verify(Gdx.net).openURI(RATE_PAGE);
            assertNull(menu.exitDialog);

            // Without a listener, Rate must still close the dialog.
            game.listener = null;
            tap("Exit");
            act(1);
            tap("Rate");
            act(1);
            assertNull(menu.exitDialog);

            tap("Exit");
            act(1);
            tap("No");
            act(1);
            assertNull(menu.exitDialog);

            tap("Exit");
            act(1);
            tap("Yes");
            act(1);
            verify(Gdx.app).exit();
        } finally {
            Gdx.net = net;
            Gdx.app = app;
        }
    }

    @Test
    public void startDealsBidsAndPlaysARoundToTheScoreTable() {
        GameScreen screen = startMatch();
        actUntilHumanMove(screen);

        for (int seat = 0; seat < 4; seat++) {
            assertEquals(13, GameScreen.seats[seat].cards.size());
        }
        CardActor previous = null;
        for (CardActor card : GameScreen.seats[3].cards) {
            Texture face = game.assets.get(SpadesGame.assetFolder + card.cardId + ".png", Texture.class);
            assertSame(face, ((SpriteDrawable) card.getDrawable()).getSprite().getTexture());
            if (previous != null) {
                // The human's hand is sorted by owner.type ascending, and within one type by rank
                // descending.
                assertTrue(previous.owner.type < card.owner.type
                        || previous.owner.type == card.owner.type && previous.rank > card.rank);
            }
            previous = card;
        }

        playRound(screen);

        int tricks = 0;
        for (int seat = 0; seat < 4; seat++) {
            tricks += GameScreen.seats[seat].count;
        }
        assertEquals(13, tricks);
        assertEquals(13, screen.tricksPlayed);
        assertEquals(1, SpadesGame.roundsPlayed);
        int won = GameScreen.seats[3].count;
        // The human bids 3 in playRound, so fewer than 3 tricks scores -30 and otherwise 30 plus
        // one per trick over (5 tricks give 32); row 0 is the first round.
        assertEquals(won < 3 ? -30 : 30 + won - 3, SpadesGame.scoreTable[0][3]);

        // Play next opens a fresh GameScreen instance rather than reusing the old one.
        tap("play next");
        act(1);
        assertTrue(game.getScreen() instanceof GameScreen);
        assertNotSame(screen, game.getScreen());

        screen = (GameScreen) game.getScreen();
        playRound(screen);
        assertEquals(2, SpadesGame.roundsPlayed);
        tap("go to menu");
        act(1);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void soundToggleAndQuitDialogInTheGame() {
        GameScreen screen = playToFirstTurn(startMatch());

        tap("son");
        assertTrue(SpadesGame.soundOff);

        screen.keyDown(Input.Keys.ESCAPE);
        act(0.5f);
        assertNotNull(screen.quitGroup);
        tap("no");
        assertNull(screen.quitGroup);

        screen.keyDown(Input.Keys.BACK);
        act(0.5f);
        // Reset, in the quit dialog opened by BACK, starts a new game screen.
        tap("reset");
        act(1);
        assertTrue(game.getScreen() instanceof GameScreen);
        assertNotSame(screen, game.getScreen());

        screen = playToFirstTurn((GameScreen) game.getScreen());
        tap("back");
        act(0.5f);
        tap("yes");
        act(1);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void settingsAreSavedOnPauseAndLoadedOnResumeAndCreate() {
        SpadesGame.soundOff = true;
        SpadesGame.totalGames = 4;
        SpadesGame.maxScoreInRound = 52;
        SpadesGame.last5Games = "--WLW";
        SpadesGame.backgroundName = "playbg2.jpg";
        // pause writes the settings into the fts_spade preferences; the fields are then cleared so
        // that resume must read them back.
        game.pause();

        Preferences prefs = Gdx.app.getPreferences("fts_spade");
        assertTrue(prefs.getBoolean("sound"));
        assertEquals(4, prefs.getInteger("total"));
        assertEquals(52, prefs.getInteger("maxscoreinround"));

        SpadesGame.soundOff = false;
        SpadesGame.totalGames = 0;
        SpadesGame.maxScoreInRound = 0;
        SpadesGame.last5Games = "";
        game.resume();
        assertTrue(SpadesGame.soundOff);
        assertEquals(4, SpadesGame.totalGames);
        assertEquals(52, SpadesGame.maxScoreInRound);
        assertEquals("--WLW", SpadesGame.last5Games);

        SpadesGame.backgroundName = "playbg0.jpg";
        // A new game's create also loads the saved background, and it accepts a null listener.
        new SpadesGame(null).create();
        assertEquals("playbg2.jpg", SpadesGame.backgroundName);
    }

    /**
     * Looks only at the group's direct children; contentEquals compares the label's text buffer
     * with the string character by character.
     */
    static boolean hasLabel(com.badlogic.gdx.scenes.scene2d.Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && text.contentEquals(((Label) actor).getText())) {
                return true;
            }
        }
        return false;
    }
}
