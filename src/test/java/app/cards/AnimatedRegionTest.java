/*
 * Checks that an AnimatedRegion reveals its texture from the left as it moves. The shown width and
 * the sampled source width grow with the move's progress, while the y position is set at once.
 */
package app.cards;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.game.GameDriver;

public class AnimatedRegionTest {
    @Test
    public void movingRevealsTheTextureUpToItsWholeWidth() {
        // Boots the headless libGDX run so a Texture can be created.
        GameDriver.start();
        Texture texture = new Texture(Gdx.files.internal("spades/back1.png"));
        AnimatedRegion region = new AnimatedRegion(new Group(), texture, 10, 20, 200, 50);
        assertEquals(0f, region.visibleWidth, 0f);

        region.moveTo(50, 30);
        region.act(0.1f);
        // After 0.1 s of the first move, progress is 0.25, so 200 × 0.25 = 50 is shown and a
        // quarter of the texture width is sampled.
        assertEquals(0.25f, region.progress, 1e-6f);
        assertEquals(50f, region.visibleWidth, 1e-4f);
        assertEquals(texture.getWidth() / 4, region.sourceWidth);
        assertEquals(30f, region.getY(), 0f);

        region.moveTo(400, 30);
        region.act(0.1f);
        assertEquals(1f, region.progress, 0f);
        assertEquals(200f, region.visibleWidth, 0f);
        assertEquals(texture.getWidth(), region.sourceWidth);
    }
}
