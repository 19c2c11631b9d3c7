/*
 * Builds and runs the main menu of a Spades card game on a scene2d stage. It shows a background
 * image on the separate background stage, animated title art, Start, Stats and Exit buttons, a
 * sound toggle, a theme picker and a rounds-per-match selector. show() lays out the actors and
 * installs one touch listener on menuGroup; that listener finds the tapped actor, plays a press
 * animation and then dispatches on the actor's name. The statistics and exit dialogs are separate
 * groups built on demand with their own listeners, and isDialogShowing together with menuGroup's
 * touchable state keeps menu taps blocked while one is open. Back and Escape reach keyDown because
 * show() puts this screen ahead of the stage in the input multiplexer, and hide() tears everything
 * down through dispose().
 */
package app.game;

import static app.spades.SpadesGame.*;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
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

import app.cards.CardWidgets;
import app.spades.SpadesGame;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.InputAdapter;
import input.InputMultiplexer;
import com.badlogic.gdx.Screen;
import assets.AssetCache;

/**
 * Is both the Screen and an InputAdapter, so it can see key presses before the stage does. The
 * game settings it reads and writes (soundOff, backgroundName, roundsPerMatch, the score table and
 * the statistics counters) come in through the static import of SpadesGame.
 */
public class MainMenuScreen extends InputAdapter implements Screen {

    /**
     * Passed to every CardWidgets call on this screen that loads an image, and handed on to
     * GameScreen when a game starts.
     */
    public AssetCache assets;

    /**
     * Holds menuGroup and both dialogs, and is passed on to GameScreen together with the assets
     * when Start is tapped.
     */
    public Stage stage;


    /**
     * Only creates the two empty root groups and attaches them; all widgets are added later in
     * show().
     */
    public MainMenuScreen(Stage stage, AssetCache assets) {
        this.stage = stage;
        this.assets = assets;

        // menuGroup goes on the UI stage and backgroundGroup on SpadesGame.backgroundStage, which
        // render() draws first so the menu appears on top of it.
        menuGroup = new Group();
        stage.addActor(menuGroup);

        backgroundGroup = new Group();
        SpadesGame.backgroundStage.addActor(backgroundGroup);

    }

    /**
     * menuGroup is the parent of every menu widget. Its touchable state is the lock that blocks
     * menu taps during a press animation and while a dialog is open.
     */
    Group menuGroup;
    /**
     * exitDialog is non-null while the exit dialog exists. showExitDialog checks it so it never
     * builds a second copy, and keyDown checks it to know whether there is a dialog to close.
     */
    Group exitDialog;
    /**
     * paused is set by pause() and cleared by resume(). While it is true, render() keeps drawing
     * but stops advancing actions.
     */
    boolean paused;

    @Override
    public void hide() {
        // The dialog flag is cleared before dispose() removes every group, so the screen does not
        // still look as if a dialog is open.
        onDialogClosed();
        isDialogShowing = false;
        dispose();
    }

    /**
     * True while a dialog is open or opening. keyDown reads it to choose between opening the exit
     * dialog and closing it.
     */
    boolean isDialogShowing;

    /**
     * Called only from hide(), before the dialog flag is reset; its body is empty.
     */
    public void onDialogClosed() {

    }


    /**
     * Full-screen dim layer of the exit dialog. It is made visible once the slide-in ends and
     * hidden again at the start of each close path.
     */
    Image dimDialog;

    /**
     * Builds the exit confirmation on the first call and does nothing while it already exists. The
     * group starts 720*scale to the right and slides to the origin with an elastic ease. It
     * becomes touchable and gets its listener only after that slide, so taps during the entrance
     * are not handled.
     */
    public void showExitDialog() {

        if (exitDialog == null) {

            // Menu taps stay blocked from here until a close path re-enables menuGroup.
            menuGroup.setTouchable(Touchable.disabled);

            exitDialog = new Group();
            stage.addActor(exitDialog);
            // Stays untouchable while it slides in; the run action at the end of the slide
            // switches it to childrenOnly.
            exitDialog.setTouchable(Touchable.disabled);
            exitDialog.setPosition(720 * SpadesGame.scale, 0);

            isDialogShowing = true;

            // The dim image starts at -720*scale, -1280*scale and is twice the layout in each
            // direction. At the group's resting position it covers the 720x1280 layout with a full
            // layout of margin on every side.
            dimDialog = CardWidgets.addImage(exitDialog, SpadesGame.assetFolder + "transparent.png", -720 * SpadesGame.scale,
                    -1280 * SpadesGame.scale, SpadesGame.scale * 2 * 720, SpadesGame.scale * 2 * 1280, 1, 1f, false
                    , Touchable.disabled, assets);
            CardWidgets.addTintedImage(exitDialog, SpadesGame.assetFolder + "rect.png", Color.GRAY, 36f, 435.2f
                    , 648f, 324f, 1f, 1f, true, Touchable.disabled, assets);

            CardWidgets.addLabel(exitDialog, "Do You Want To Exit ?", SpadesGame.titleFont, Color.WHITE, 324f
                    , 652.8f, 72f, true, Touchable.disabled, false, 2);

            // Each button is named after its option text, and the listener below matches those
            // names ignoring case. The strings here and in the branches must stay in step.
            String []options = new String[]{"Yes","Rate","No"};
            Actor image = null;
            // The three buttons sit on one row at x = 72, 288 and 504, spaced 216 apart. Each
            // label is placed at 35% of its button's width and 30% of its height.
            for (byte i = 0; i < 3; i++) {

                image = CardWidgets.addNamedImage(exitDialog, SpadesGame.assetFolder + "btn.png",
                        72 + i * 216.00002f, 486.4f, 144f, 72f, 1, true, Touchable.enabled
                        ,options[i], assets);
                Container labelContainer = CardWidgets.addLabelContainer(exitDialog, options[i].toUpperCase(), SpadesGame.labelFont, Color.WHITE,
                        image.getX() + image.getWidth() * 0.35f, image.getY() + image.getHeight() * 0.3f, 36f, true, Touchable.disabled, false, 2);
                // The label container is stored as the button's user object, so the tap handler
                // can scale the label together with the button.
                image.setUserObject(labelContainer);
            }

            // The elastic move takes 0.5 s. Touch is switched on and the listener is attached only
            // once the move has finished.
            exitDialog.addAction(sequence(moveTo(0, 0, 0.5f, Interpolation.elastic), run(new Runnable() {
                @Override
                public void run() {

                    exitDialog.setTouchable(Touchable.childrenOnly);
                    dimDialog.setVisible(true);

                        // touchDown returns false, so this listener reacts to the press alone and
                        // does not receive the matching touchUp.
                        exitDialog.addListener(new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                                // only the first pointer is handled
                                if (pointer == 0) {
                                    // hit with touchable=true skips the disabled panel, title, dim
                                    // layer and labels. It therefore returns one of the three
                                    // named buttons or nothing, which makes a tap on a label count
                                    // as a tap on the button beneath it.
                                    final Actor hit = exitDialog.hit(x, y, true);

                                    if (hit != null && hit.getName() != null) {

                                        // The click sound plays only while soundOff is false.
                                        if (!soundOff) {
                                            SpadesGame.buttonSound.play();
                                        }

                                        // The dialog is disabled at once so a second tap during
                                        // the press animation cannot start another branch. It is
                                        // never re-enabled, because every branch ends with the
                                        // dialog removed or the app exiting.
                                        exitDialog.setTouchable(Touchable.disabled);
                                        Container cont = (Container) hit.getUserObject();
                                        if (cont != null) {
                                            // The label and the button shrink to 97.5% and return
                                            // over 0.2 s in total. The branch runs only when the
                                            // button's own sequence ends.
                                            cont.addAction(sequence(scaleTo(1 - 0.025f, 1 - 0.025f, 0.1f), scaleTo(1, 1, 0.1f)));
                                        }

                                        hit.addAction(sequence(scaleTo(1 - 0.025f, 1 - 0.025f, 0.1f), scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {

                                                if ("yes".equalsIgnoreCase(hit.getName())) {

                                                    // Both stages fade over 0.25 s. The exit call is
                                                    // chained to the UI stage's fade, so the app quits
                                                    // after the fade completes.
                                                    backgroundStage.addAction(sequence(fadeOut(0.25f)));

                                                    stage.addAction(sequence(fadeOut(0.25f), Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Gdx.app.exit();
                                                            isDialogShowing = false;
                                                        }
                                                    })));

                                                }else if("rate".equalsIgnoreCase(hit.getName())) {

                                                    // The title string supplied by the platform listener
                                                    // is opened as a URI only when both the listener and
                                                    // the title exist. After that the dialog closes the
                                                    // same way as No.
                                                    if(instance.listener != null && instance.listener.getTitle() != null)
                                                        Gdx.net.openURI(instance.listener.getTitle());

                                                    dimDialog.setVisible(false);

                                                    // The dialog bounces out to -720*scale over 0.51 s.
                                                    // It is then cleared, removed and set to null, so
                                                    // the next showExitDialog call builds a fresh one.
                                                    exitDialog.addAction(sequence(moveTo(-720 * SpadesGame.scale, 0, 0.51f, Interpolation.bounce),Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if(exitDialog != null){
                                                                exitDialog.clear();
                                                                exitDialog.remove();
                                                                exitDialog = null;
                                                            }
                                                            isDialogShowing = false;
                                                            menuGroup.setTouchable(Touchable.enabled);
                                                        }
                                                    })));

                                                }
                                                else {
                                                    // Any other name, which here can only be No, just
                                                    // hides the dim layer and slides the dialog out with
                                                    // the same clean-up.
                                                    dimDialog.setVisible(false);

                                                    exitDialog.addAction(sequence(moveTo(-720 * SpadesGame.scale, 0, 0.51f, Interpolation.bounce),Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if(exitDialog != null){
                                                                exitDialog.clear();
                                                                exitDialog.remove();
                                                                exitDialog = null;
                                                            }
                                                            isDialogShowing = false;
                                                            menuGroup.setTouchable(Touchable.enabled);
                                                        }
                                                    })));
                                                }

                                            }
                                        })));
                                    }
                                }
                                return false;
                            }
                        });

                }
            })));
        }

    }

    /**
     * Cleared and removed in dispose() when non-null.
     */
    Group helpGroup;

    /**
     * statsGroup is non-null while the statistics dialog exists, and showStatsDialog does nothing
     * while it is set.
     */
    Group statsGroup;

    /**
     * Builds the statistics panel: a 720x1280 group with its origin at the centre, scaled from 0
     * to 1 so it pops out from the middle of the screen. Each statistic is a row with its caption
     * at x 180 and its value at x 468. The nine rows step down by 76.8, from 857.6 to 243.2.
     * Values are read when the panel is built and do not refresh while it is open. menuGroup is
     * already untouchable, because the menu listener disabled it before calling here; the close
     * path opens it again.
     */
    public void showStatsDialog() {

        if (statsGroup == null) {
            statsGroup = new Group();
            statsGroup.setSize(720, 1280);
            statsGroup.setOrigin(statsGroup.getWidth() / 2, statsGroup.getHeight() / 2);

            stage.addActor(statsGroup);

            isDialogShowing = true;

            // Starting at scale 0 hides the panel until the pop-in action below grows it.
            statsGroup.setScale(0, 0);

            // Same oversized dim layer as the exit dialog, made visible only after the pop-in
            // finishes.
            Image dim = CardWidgets.addImage(statsGroup, SpadesGame.assetFolder + "transparent.png", -720 * SpadesGame.scale,
                    -1280 * SpadesGame.scale, SpadesGame.scale * 2 * 720, SpadesGame.scale * 2 * 1280, 1,
                    1f, false, Touchable.disabled, assets);

            CardWidgets.addNamedTintedImage(statsGroup, SpadesGame.assetFolder + "rect.png", Color.DARK_GRAY
                    , 25.2f, 256f, 669.6f, 800f, 1f, true
                    , Touchable.disabled, null, assets);

            CardWidgets.addNamedTintedImage(statsGroup, SpadesGame.assetFolder + "rect.png", Color.WHITE
                    , 108.00001f, 960f, 504f, 4.352f, 1f, true
                    , Touchable.disabled, null, assets);

            CardWidgets.addLabel(statsGroup, "STATISTICS", SpadesGame.titleFont, Color.WHITE, 324f,
                    960f, 72f, true, Touchable.disabled, false, 2);

            // The top-right close button is the only actor in the panel that has a name, so it is
            // the only one the listener acts on.
            CardWidgets.addNamedTintedImage(statsGroup, SpadesGame.assetFolder + "exitbtn.png", Color.WHITE, 626.4f
                    , 998.39996f, 86.4f, 86.4f, 1f, true, Touchable.enabled,
                    "close", assets);

            CardWidgets.addLabel(statsGroup, "Total Game".toUpperCase(), SpadesGame.bodyFont, Color.WHITE, 180f
                    , 857.60004f, 72f, true, Touchable.disabled, false, 2);
            CardWidgets.addLabel(statsGroup, "" + totalGames, SpadesGame.captionFont, Color.WHITE, 467.99997f
                    , 857.60004f, 72f, true, Touchable.disabled, false, 2);

            CardWidgets.addLabel(statsGroup, "You Win".toUpperCase(), SpadesGame.bodyFont, Color.WHITE, 180f
                    , 780.80005f, 72f, true, Touchable.disabled, false, 2);
            CardWidgets.addLabel(statsGroup, "" + winCount, SpadesGame.captionFont, Color.WHITE, 467.99997f
                    , 780.80005f, 72f, true, Touchable.disabled, false, 2);

            CardWidgets.addLabel(statsGroup, "Win %".toUpperCase(), SpadesGame.bodyFont, Color.WHITE, 180f
                    , 704f, 72f, true, Touchable.disabled, false, 2);
            // The percentage is truncated, not rounded: 3 wins in 7 games gives 42.857, which is
            // shown as "42 %". Before any game is played the guard shows "0 %" instead of dividing
            // by zero.
            if (totalGames > 0) {
                CardWidgets.addLabel(statsGroup, ((int) (winCount / (float) totalGames * 100) + " %"),
                        SpadesGame.captionFont, Color.WHITE, 467.99997f
                        , 704f, 72f, true, Touchable.disabled, false, 2);
            } else {
                CardWidgets.addLabel(statsGroup, ("0 %"),
                        SpadesGame.captionFont, Color.WHITE, 467.99997f
                        , 704f, 72f, true, Touchable.disabled, false, 2);
            }

            CardWidgets.addLabel(statsGroup, "Highest In Game".toUpperCase(), SpadesGame.bodyFont, Color.WHITE, 180f
                    , 627.2f, 72f, true, Touchable.disabled, false, 2);
            CardWidgets.addLabel(statsGroup, "" + highScore, SpadesGame.captionFont, Color.WHITE, 467.99997f
                    , 627.2f, 72f, true, Touchable.disabled, false, 2);

            CardWidgets.addLabel(statsGroup, "Total Round Bid".toUpperCase(), SpadesGame.bodyFont, Color.WHITE, 180f
                    , 550.4f, 72f, true, Touchable.disabled, false, 2);
            CardWidgets.addLabel(statsGroup, "" + savedRound, SpadesGame.captionFont, Color.WHITE, 467.99997f
                    , 550.4f, 72f, true, Touchable.disabled, false, 2);

            CardWidgets.addLabel(statsGroup, "Bid Win".toUpperCase(), SpadesGame.bodyFont, Color.WHITE, 180f
                    , 473.6f, 72f, true, Touchable.disabled, false, 2);
            CardWidgets.addLabel(statsGroup, "" + savedRoundWins, SpadesGame.captionFont, Color.WHITE, 467.99997f
                    , 473.6f, 72f, true, Touchable.disabled, false, 2);

            CardWidgets.addLabel(statsGroup, "Bid Win %".toUpperCase(), SpadesGame.bodyFont, Color.WHITE, 180f
                    , 396.8f, 72f, true, Touchable.disabled, false, 2);
            // Same calculation for bids: 5 bid wins in 8 rounds gives 62.5, which is shown as "62
            // %"; with no rounds it shows "0 %".
            if (savedRound > 0) {
                CardWidgets.addLabel(statsGroup, ((int) (savedRoundWins / (float) savedRound * 100) + " %"),
                        SpadesGame.captionFont, Color.WHITE, 467.99997f
                        , 396.8f, 72f, true, Touchable.disabled, false, 2);
            } else {
                CardWidgets.addLabel(statsGroup, ("0 %"),
                        SpadesGame.captionFont, Color.WHITE, 467.99997f
                        , 396.8f, 72f, true, Touchable.disabled, false, 2);
            }

            CardWidgets.addLabel(statsGroup, "Highest In Round".toUpperCase(), SpadesGame.bodyFont, Color.WHITE, 180f
                    , 320f, 72f, true, Touchable.disabled, false, 2);
            CardWidgets.addLabel(statsGroup, "" + maxScoreInRound, SpadesGame.captionFont, Color.WHITE, 467.99997f
                    , 320f, 72f, true, Touchable.disabled, false, 2);

            // last5Games is reversed character by character before it is shown, so "WWL" would
            // appear as "LWW".
            StringBuilder last5 = new StringBuilder(last5Games);
            String reverse = last5.reverse().toString();
            CardWidgets.addLabel(statsGroup, "Last 5 Match".toUpperCase(), SpadesGame.bodyFont, Color.WHITE, 180f
                    , 243.2f, 72f, true, Touchable.disabled, false, 2);
            CardWidgets.addLabel(statsGroup, reverse, SpadesGame.captionFont, Color.WHITE, 467.99997f
                    , 243.2f, 72f, true, Touchable.disabled, false, 2);

            // The pop-in takes 0.15 s with a circle ease. The dim layer and the listener are set
            // up only after it ends, so early taps are ignored.
            statsGroup.addAction(sequence(scaleTo(1, 1, 0.15f, Interpolation.circle), run(new Runnable() {
                @Override
                public void run() {

                    dim.setVisible(true);

                    statsGroup.addListener(new InputListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                            // only the first pointer is handled
                            if (pointer == 0) {
                                final Actor hit = statsGroup.hit(x, y, true);

                                if (hit != null && hit.getName() != null) {

                                    // Once a named actor is hit, the panel stops taking touches
                                    // for the rest of its life. It is removed on close, and the
                                    // next opening builds a new group that starts out touchable.
                                    statsGroup.setTouchable(Touchable.disabled);

                                    if (!soundOff) {
                                        SpadesGame.buttonSound.play();
                                    }

                                    Container cont = (Container) hit.getUserObject();
                                    if (cont != null) {
                                        // The label and the button shrink to 95% and return over
                                        // 0.2 s, and the branch runs when the button's sequence
                                        // ends.
                                        cont.addAction(sequence(scaleTo(1 - 0.05f, 1 - 0.05f, 0.1f), scaleTo(1, 1, 0.1f)));
                                    }

                                    hit.addAction(sequence(scaleTo(1 - 0.05f, 1 - 0.05f, 0.1f), scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {

                                            if ("close".equalsIgnoreCase(hit.getName())) {
                                                // The panel shrinks back to zero over 0.1 s before
                                                // it is cleared, removed and set to null.
                                                statsGroup.addAction(sequence(scaleTo(0, 0, 0.1f), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (statsGroup != null) {
                                                            statsGroup.clear();
                                                            statsGroup.remove();
                                                            statsGroup = null;
                                                        }
                                                        isDialogShowing = false;
                                                        // childrenOnly makes the menu buttons tappable again
                                                        // without making the menu group itself a touch
                                                        // target.
                                                        menuGroup.setTouchable(Touchable.childrenOnly);
                                                    }
                                                })));
                                            }
                                        }
                                    })));
                                }
                            }
                            return false;
                        }
                    });
                }
            })));
        }
    }


    @Override
    public void resume() {
        // Lets render() advance both stages' actions again.
        paused = false;
    }

    @Override
    public void pause() {
        // render() keeps drawing while paused but stops acting, so every animation freezes where
        // it is.
        paused = true;
    }

    /**
     * Lives on SpadesGame.backgroundStage rather than the UI stage, and dispose() sets it to null
     * after removing it.
     */
    private Group backgroundGroup;
    /**
     * Kept so the theme branch can swap the live background image without rebuilding it.
     */
    Image backgroundImage;

    /**
     * Fills the groups made by the constructor with the whole menu, then routes input and attaches
     * the menu's single touch listener.
     */
    @Override
    public void show() {

        // The platform listener's controls call runs only when a listener is registered; its
        // arguments are passed as they stand.
        if(instance.listener != null)
            instance.listener.setControlsEnabled(false,true);

        // nextInt(4) gives a value from 0 to 3, matching the four player columns of the score
        // table.
        turn = random.nextInt(4);

        // Full-layout background image drawn from the current theme name.
        backgroundImage = CardWidgets.addNamedImage(backgroundGroup, assetFolder +
                backgroundName, 0, 0 , 720, 1280, 1, true, Touchable.disabled, null, assets);

        final Image head = CardWidgets.addNamedImage(menuGroup, assetFolder + "spades.png", 144f
                , 896f, 432.00003f, 396f, 1, true, Touchable.disabled, null, assets) ;

        // Loops forever: the image shrinks to 0.9 over 7 s with a swing ease, then returns to 1
        // over 4 s with a circle ease.
        head.addAction(forever(sequence(scaleTo(0.9f,0.9f,7,Interpolation.swing),scaleTo(1,1,4,Interpolation.circle))));

        final Image titleImage = CardWidgets.addNamedImage(menuGroup, assetFolder + "tt.png",
                72f, 832f, 576f, 162f, 1, true, Touchable.disabled, null, assets);

        // Loops forever through a 13.72 s cycle: it grows to 1.1 over 9.6 s, then eases to 0.91
        // over 4.12 s.
        titleImage.addAction(forever(sequence(scaleTo(1.1f,1.1f,9.6f,Interpolation.bounce),scaleTo(0.91f,0.91f,4.12f,Interpolation.swing))));

        Actor image = null;
        String []options = new String[]{"Start","Stats","Exit"};
        // The Start, Stats and Exit buttons stack at y 640, 474.4 and 308.8, 165.6 apart. Their
        // names are the keys the touchUp handler dispatches on.
        for(byte i=0;i<3;i++) {
            image = CardWidgets.addNamedImage(menuGroup, assetFolder +"btn.png", 252f, 640f - i * 165.6f, 216.00002f, 90f, 1, true, Touchable.enabled, options[i], assets);
            Container labelContainer = CardWidgets.addLabelContainer(menuGroup, options[i].toUpperCase(), SpadesGame.titleFont, Color.WHITE, image.getX() + image.getWidth() * 0.42f, image.getY() + image.getHeight() * 0.3f, 36f, true, Touchable.disabled, false, 2);
            image.setUserObject(labelContainer);
        }

        // The image and the name both follow soundOff, so the first tap lands in the branch that
        // flips the current state.
        CardWidgets.addNamedImage(menuGroup, assetFolder + (soundOff ? "soff" : "son") +".png"
                , 36f, 640f, 90f, 90f, 1, true, Touchable.enabled , (soundOff ? "soff" : "son"), assets);

        CardWidgets.addLabel(menuGroup, "THEME", SpadesGame.bodyFont, Color.WHITE, 648f
                , 755.19995f, 14.4f, true, Touchable.disabled, false, 2);

        // Both the grey frame and the preview are named "bg", so a tap on either cycles the theme.
        // The drawable swap below updates the preview, whichever of the two was hit.
        CardWidgets.addNamedTintedImage(menuGroup, assetFolder +"rect.png", Color.GRAY, 597.6f
                , 576f, 108.00001f, 158.4f, 1, true, Touchable.enabled , "bg", assets);

        final Image themePreview = CardWidgets.addNamedTintedImage(menuGroup, assetFolder + backgroundName, Color.WHITE, 604.8f
                , 586.24f, 93.6f, 136.8f, 1, true, Touchable.enabled , "bg", assets);

        CardWidgets.addLabel(menuGroup, "ROUND", SpadesGame.bodyFont, Color.WHITE, 648f
                , 486.4f, 14.4f, true, Touchable.disabled, false, 2);

        // The round tile's label container is stored on it; the "round" branch reads it back to
        // show the new match length.
        final Actor roundImage = CardWidgets.addNamedTintedImage(menuGroup, assetFolder +"block.png", Color.WHITE, 612f
                , 358.4f, 108.00001f, 108.00001f, 1, true, Touchable.enabled , "round", assets);

        // The current match length is shown centred roughly on the round tile, at 32% of its width
        // and 34% of its height.
        Container labelContainer = CardWidgets.addLabelContainer(menuGroup, ""+roundsPerMatch, SpadesGame.headerFont, Color.WHITE, roundImage.getX() + roundImage.getWidth()*0.32f,
                roundImage.getY() + roundImage.getHeight() * 0.34f, 36f, true, Touchable.disabled, false, 2);
        roundImage.setUserObject(labelContainer);

        // This screen comes first, so keyDown sees Back and Escape before the stage does. Because
        // keyDown returns false, the stage still receives every key.
        Gdx.input.setInputProcessor(new InputMultiplexer(this,stage));
        // Without this, the Android back key would be handled by the system instead of reaching
        // keyDown.
        Gdx.input.setCatchBackKey(true);

        menuGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // scene2d delivers touchUp only to a listener whose touchDown returned true, so
                // all the real handling sits in touchUp below.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // only the first pointer is handled
                if (pointer == 0) {
                    // Disabled labels are skipped by the hit test, so a tap on a button's text
                    // resolves to the button underneath. The unnamed title art never passes the
                    // name check below.
                    final Actor hit = menuGroup.hit(x, y, true);

                    if (hit != null && hit.getName() != null ) {
                        // Locks the menu for the press animation. Each branch then decides when it
                        // unlocks: Start never does because the screen changes, and Stats and Exit
                        // leave it locked for their dialogs to release.
                        menuGroup.setTouchable(Touchable.disabled);

                        if(!soundOff)
                            buttonSound.play();

                        // For the round tile, this is the count label's container, which the round
                        // branch reuses below.
                        Container cont = (Container) hit.getUserObject();
                        if(cont != null){
                            cont.addAction(sequence(scaleTo(1-0.05f,1-0.05f,0.1f),scaleTo(1,1,0.1f)));
                        }

                        hit.addAction(sequence(scaleTo(1-0.05f,1-0.05f,0.1f),scaleTo(1,1,0.1f),run(new Runnable() {
                            @Override
                            public void run() {

                                if ("start".equalsIgnoreCase(hit.getName())) {

                                    // A new game starts counting rounds from zero.
                                    roundsPlayed = 0;

                                    // Matches of up to 7 rounds use a row spacing of 72 (90 * 0.8);
                                    // longer matches are packed at 57.6.
                                    if(roundsPerMatch <= 7)
                                        scoreRowSpacing= 90*0.8f;
                                    else
                                        scoreRowSpacing= 57.6f;

                                    // One row per round and one column per player, all reset
                                    // to zero for the new game.
                                    scoreTable = new int[roundsPerMatch][4];

                                    int row,col;
                                    for (row = 0; row < scoreTable.length; row++)
                                        for (col = 0; col < scoreTable[row].length; col++) {
                                            scoreTable[row][col] = (0);
                                        }

                                    // The stage fades out for 0.25 s, the new GameScreen is set
                                    // using the same stage and assets, and the same stage then
                                    // fades back in.
                                    stage.addAction(sequence(fadeOut(0.25f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            instance.setScreen(new GameScreen(stage, assets));
                                        }
                                    }), fadeIn(0.25f)));
                                } else if("rate".equalsIgnoreCase(hit.getName())) {

                                    if(instance.listener != null && instance.listener.getTitle() != null)
                                        Gdx.net.openURI(instance.listener.getTitle());

                                    isDialogShowing = false;
                                    menuGroup.setTouchable(Touchable.enabled);
                                } else if ("bg".equalsIgnoreCase(hit.getName())) {
                                    // Cycles playbg0, then playbg1, then playbg2, and back to
                                    // playbg0. Any other name is left unchanged but still reloaded
                                    // below.
                                    if("playbg0.jpg".equalsIgnoreCase(backgroundName)) {
                                        backgroundName = "playbg1.jpg";
                                    }else if ("playbg1.jpg".equalsIgnoreCase(backgroundName)) {
                                        backgroundName = "playbg2.jpg";
                                    }else if ("playbg2.jpg".equalsIgnoreCase(backgroundName)) {
                                        backgroundName = "playbg0.jpg";
                                    }

                                    // Both the preview tile and the full background get fresh
                                    // drawables of the new theme, so the change shows at once.
                                    themePreview.setDrawable(new SpriteDrawable(CardWidgets.createImage(assetFolder + backgroundName, assets)));

                                    if(backgroundImage != null)
                                        backgroundImage.setDrawable(new SpriteDrawable(CardWidgets.createImage(assetFolder + backgroundName, assets)));

                                    // Unlocks only the buttons, as the stats close path does.
                                    menuGroup.setTouchable(Touchable.childrenOnly);

                                }else if ("round".equalsIgnoreCase(hit.getName())) {
                                    // Cycles match lengths 3, 5, 7, 10 and back to 3. Any other value
                                    // is left unchanged.
                                    if(roundsPerMatch == 3) {
                                        roundsPerMatch = 5;
                                    }else if(roundsPerMatch == 5){
                                        roundsPerMatch = 7;
                                    }else if(roundsPerMatch == 7){
                                        roundsPerMatch = 10;
                                    }else if(roundsPerMatch == 10){
                                        roundsPerMatch = 3;
                                    }

                                    // Here cont is the container stored on the round tile in
                                    // show(), and its actor is the Label that holds the count.
                                    Label label = (Label) cont.getActor();
                                    if(label != null)
                                        label.setText(""+roundsPerMatch);

                                    menuGroup.setTouchable(Touchable.childrenOnly);

                                }else if ("stats".equalsIgnoreCase(hit.getName())) {

                                    showStatsDialog();

                                }else if("exit".equalsIgnoreCase(hit.getName())){

                                    showExitDialog();

                                } else if ("son".equalsIgnoreCase(hit.getName())) {

                                    // Turns sound off and renames the actor, so the next tap on it
                                    // goes to the soff branch.
                                    soundOff = true;
                                    hit.setName("soff");

                                    Image img = (Image) hit;
                                    if(img != null)
                                        img.setDrawable(new SpriteDrawable(CardWidgets.createImage(assetFolder + "soff.png", assets)));

                                    menuGroup.setTouchable(Touchable.enabled);
                                } else if ("soff".equalsIgnoreCase(hit.getName())) {

                                    // Turns sound back on and renames the actor, so the next tap
                                    // goes to the son branch again.
                                    soundOff = false;
                                    hit.setName("son");

                                    Image img = (Image) hit;
                                    if(img != null)
                                        img.setDrawable(new SpriteDrawable(CardWidgets.createImage(assetFolder + "son.png", assets)));

                                    menuGroup.setTouchable(Touchable.enabled);

                                }
                            }
                        })));
                    }
                }
            }
        });
    }

    @Override
    public void resize(int width, int height) {
        // Updates the viewport for the new window size, then forces the camera back to the centre
        // of the 720x1280 layout.
        stage.getViewport().update(width, height);

        // centre the camera on the 720x1280 layout
        stage.getCamera().position.x = 360f;
        stage.getCamera().position.y = 640f;
        stage.getCamera().update();
    }


    /**
     * Clears and detaches every group that exists. backgroundGroup and statsGroup are also set to
     * null, while menuGroup, exitDialog and helpGroup keep their references.
     */
    public void dispose() {

        if (menuGroup != null) {
            menuGroup.clear();
            menuGroup.remove();
        }

        if (exitDialog != null) {
            exitDialog.clear();
            exitDialog.remove();
        }

        if (helpGroup != null) {
            helpGroup.clear();
            helpGroup.remove();
        }

        if (backgroundGroup != null) {
            backgroundGroup.clear();
            backgroundGroup.remove();
            backgroundGroup = null;
        }

        if(statsGroup != null) {
            statsGroup.clear();
            statsGroup.remove();
            statsGroup = null;
        }
    }

    @Override
    public void render(float delta) {
        // Clears to opaque black each frame before anything is drawn.
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        // clear the colour buffer
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if(!paused) {
            // act() without an argument makes each stage use its own frame delta. Skipping these
            // calls while paused freezes all actions.
            backgroundStage.act();
            stage.act();
        }

        // The background stage is drawn first, so the menu and dialogs always render over it.
        backgroundStage.draw();
        stage.draw();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back and Escape share one path; all other keys fall through untouched.
        switch (keycode) {
            case Input.Keys.ESCAPE:
            case Input.Keys.BACK:

                // With no dialog open, the flag is set first and the exit dialog is built, unless
                // one already exists.
                if (!isDialogShowing) {
                    isDialogShowing = true;
                    if (exitDialog == null) {
                        showExitDialog();
                    }
                } else if (exitDialog != null && exitDialog.getActions().size == 0) {
                    dimDialog.setVisible(false);
                    // Slides out to -720 with a swing ease over 0.51 s, then releases the dialog
                    // and unlocks the menu like the button close paths.
                    exitDialog.addAction(sequence(moveTo(-720f, 0, 0.51f, Interpolation.swing), run(new Runnable() {
                        @Override
                        public void run() {
                            if (exitDialog != null) {
                                exitDialog.clear();
                                exitDialog.remove();
                                exitDialog = null;
                            }
                            isDialogShowing = false;
                            if(menuGroup != null)
                                menuGroup.setTouchable(Touchable.enabled);
                        }
                    })));
                }
                break;
        }
        // Returns false whichever key it is, so the stage's own key handling also runs.
        return false;
    }
}
