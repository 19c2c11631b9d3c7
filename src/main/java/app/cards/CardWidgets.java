/*
 * Static helpers that fetch textures with linear filtering and build scene2d images, labels and
 * label containers. Each builder sets position, size, a centred origin, scale, visibility and
 * touchability, then adds the new actor to the given group and returns it, so the caller holds a
 * reference but the group draws it. Most helpers read from the AssetCache they are given;
 * loadTexture reads from the game instance's cache instead.
 */
package app.cards;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import assets.AssetCache;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;
import app.spades.SpadesGame;

public class CardWidgets
{
    public static Sprite createImage(String name, AssetCache cache)
    {
        // Linear filtering is applied to the texture the cache returns before it is wrapped, which
        // smooths it when scaled.
        Texture t = cache.get(name, Texture.class);
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return new Sprite(t);
    }

    /**
     * Reads from the game's asset cache rather than a passed-in cache, so
     * SpadesGame.instance must exist before this is called.
     */
    public static Texture loadTexture(String file)
    {
        Texture t =
                SpadesGame.instance.assets.get(file, Texture.class);
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return t;
    }

    /**
     * Same lookup and filtering as createImage, but returns the texture itself instead of a
     * Sprite.
     */
    public static Texture loadRegion(String name, AssetCache cache)
    {
        Texture t = cache.get(name, Texture.class);
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return t;
    }

    public static BitmapFont createFont(String name, float scale)
    {
        // A new BitmapFont is built from an internal file on every call, so each caller gets its
        // own font and is responsible for disposing it.
        BitmapFont font = new BitmapFont(Gdx.files.internal(name));
        GLTexture region =
                font.getRegion().getTexture();
        region.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The scale is stored in the font's data, so it applies to every label drawn with this
        // font.
        font.getData().setScale(scale, scale);
        return font;
    }

    public static Image addImage(Group group, String name, float x, float y, float w, float h, float scaleX, float scaleY, boolean visible, Touchable in, AssetCache loader)
    {
        Image image = new Image(loadRegion(name, loader));
        image.setPosition(x, y);
        image.setSize(w, h);
        // The origin is set after the size so it lands at the centre, letting scale and rotation
        // pivot on the middle of the image.
        image.setOrigin(image.getWidth()/2, image.getHeight()/2);
        image.setScale(scaleX, scaleY);
        image.setVisible(visible);
        image.setTouchable(in);
        group.addActor(image);
        return image;
    }

    /**
     * Unlike addImage, this takes one uniform scale and sets a name, which Group.findActor can use
     * to look the image up.
     */
    public static Image addNamedImage(Group group, String name, float x, float y, float w, float h, float scale, boolean visible, Touchable in, String image_name, AssetCache loader)
    {
        Image image = new Image(loadRegion(name, loader));
        image.setPosition(x, y);
        image.setSize(w, h);
        image.setOrigin(image.getWidth()/2, image.getHeight()/2);
        image.setScale(scale, scale);
        image.setVisible(visible);
        image.setTouchable(in);
        image.setName(image_name);
        group.addActor(image);
        return image;
    }

    public static Image addTintedImage(Group group, String name, Color c, float x, float y, float w, float h, float scaleX, float scaleY, boolean visible, Touchable in, AssetCache loader)
    {
        Image image = new Image(loadRegion(name, loader));
        image.setPosition(x, y);
        image.setSize(w, h);
        image.setOrigin(image.getWidth()/2, image.getHeight()/2);
        image.setScale(scaleX, scaleY);
        // The colour tints the image when it is drawn.
        image.setColor(c);
        image.setVisible(visible);
        image.setTouchable(in);
        group.addActor(image);
        return image;
    }

    /**
     * Combines addNamedImage and addTintedImage: a uniform scale, a lookup name and a tint.
     */
    public static Image addNamedTintedImage(Group group, String name, Color c, float x, float y, float w, float h, float scale, boolean visible, Touchable in, String image_name, AssetCache loader)
    {
        Image image = new Image(loadRegion(name, loader));
        image.setPosition(x, y);
        image.setSize(w, h);
        image.setOrigin(image.getWidth()/2, image.getHeight()/2);
        image.setScale(scale, scale);
        image.setVisible(visible);
        image.setTouchable(in);
        image.setName(image_name);
        image.setColor(c);
        group.addActor(image);
        return image;
    }

    /**
     * Matches addTintedImage but with one uniform scale; visibility comes from the visible
     * argument.
     */
    public static Image addTintedImageHidden(Group group, String name, Color c, float x, float y, float w, float h, float scale, boolean visible, Touchable in, AssetCache loader)
    {
        Image image = new Image(loadRegion(name, loader));
        image.setPosition(x, y);
        image.setSize(w, h);
        image.setOrigin(image.getWidth()/2, image.getHeight()/2);
        image.setScale(scale, scale);
        image.setVisible(visible);
        image.setColor(c);
        image.setTouchable(in);
        group.addActor(image);
        return image;
    }

    public static Label addLabel(Group group, String text, BitmapFont font, Color color, float x, float y, float size, boolean visible, Touchable in, boolean wrap, int alignment)
    {
        // Each call makes a fresh LabelStyle, so changing one label's style does not affect the
        // others.
        Label label = new Label(text, new Label.LabelStyle(font, color));
        label.setPosition(x, y);
        // The label is square (size by size); with wrap on, that width is where lines break.
        label.setSize(size, size);
        label.setOrigin(label.getWidth()/2, label.getHeight()/2);
        label.setVisible(visible);
        label.setTouchable(in);
        label.setWrap(wrap);
        label.setAlignment(alignment);
        group.addActor(label);
        return label;
    }
    public static Container<Label> addLabelContainer(Group group, String text, BitmapFont font, Color color, float x, float y, float size, boolean visible, Touchable in, boolean wrap, int alignment)
    {
        Label label = new Label(text, new Label.LabelStyle(font, color));
        // Transform is enabled on the container so that scale and rotation set on it also apply to
        // the label inside.
        Container ctr = new Container(label);
        ctr.setTransform(true);
        ctr.setPosition(x, y);
        ctr.setSize(size, size);
        ctr.setOrigin(ctr.getWidth() / 2, ctr.getHeight() / 2);
        ctr.setVisible(visible);
        ctr.setTouchable(in);
        // Wrap and alignment go on the label itself, while position, size, origin, visibility and
        // touchability go on the container.
        label.setWrap(wrap);
        label.setAlignment(alignment);
        group.addActor(ctr);
        return ctr;
    }
}
