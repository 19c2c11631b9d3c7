/*
 * A playing card drawn as a scene2d image: the constructor places, sizes and touch-enables it,
 * adds it to the given group and derives its rank from the card id, and refreshFace later swaps
 * its picture for the texture named after that id.
 */
package app.cards;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import com.badlogic.gdx.graphics.Texture;
import app.spades.SpadesGame;

public class CardActor extends Image
{
    public CardPile owner;
    public int cardId;
    public int rank;
    public int suit;
    public int slot;
    public CardActor(Texture t, Group group, CardPile
	 owner, int cardId, int cardSuit, float x, float y, float w, float h, Touchable touchable, int slot)
	{
		super(t);
        setX(x);
        setY(y);
        setSize(w, h);
		setScale(1f);
        setTouchable(touchable);
        setOrigin(getWidth() / 2, getHeight() / 2);
        group.addActor(this);
        this.owner = owner;
        this.cardId = cardId;
        // Ranks run 1 to 13, with multiples of 13 mapped to 13, so id 26 gives rank 13 and id 14
        // gives rank 1.
        this.rank = (cardId % 13 != 0)? cardId % 13 :13;
        suit = cardSuit;
        this.slot = slot;
	}

    public void refreshFace()
    {
        // The texture path is the asset folder, then the id, then ".png", so id 5 loads the file
        // ending in "5.png"; that file must already be in the game's asset cache.
        setDrawable(new SpriteDrawable(new Sprite(
                CardWidgets.loadTexture(SpadesGame.assetFolder + cardId + ".png"))));
    }
    
    public String rankName(int r){
        // Ranks 10 to 13 map to fixed words; any other rank r prints as the number r+1.
        return (r == 13)?"EKKA":(r ==12)? "king":(r == 11)?"queen":(r == 10)?"joker":""+(r+1);
    }
    @Override public String toString()
	{
		return "[ "+owner.type+"  "+slot+"   "+rankName(rank)+"  "+rank+" ]"; 
	}
}
