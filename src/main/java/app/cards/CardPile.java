/*
 * Holds the card actors of one pile, tagged by an integer type, plus a count/total label pair with
 * a dark backdrop on the stage. build creates the widgets and must run before updateCount, which
 * uses both labels without null checks. reset zeroes the counters, empties all five lists and
 * detaches the widgets, so build can then be called again.
 */
package app.cards;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import assets.AssetCache;
import app.spades.SpadesGame;

import java.util.ArrayList;

public class CardPile
{
    public String name;
    public float posX;
    public float posY;
    public int type;
    public ArrayList<CardActor> pileOne;
    public ArrayList<CardActor> pileTwo;
    public ArrayList<CardActor> pileThree;
    public ArrayList<CardActor> pileFour;
    public ArrayList<CardActor> cards;
    public int selectedIndex;
    public int count;
    public int total;
    private Label countLabel;
    private Label totalLabel;
    private Image background;
	public CardPile(int type, String name, float x, float y)
	{
        this.type = type;
        this.name= name;
        cards = new ArrayList<>();
        selectedIndex =-1;
        posX = x;
        posY = y;
		pileOne = new ArrayList<>();
        pileTwo = new ArrayList<>();
        pileThree = new ArrayList<>();
        pileFour = new ArrayList<>();
	}

    public void addCard(CardActor cardActor)
    {
        // Adding an actor that is already in the list does nothing, so each card appears at most
        // once.
        if(!cards.contains(cardActor))
        {
            cards.add(cardActor);
        }

    }
    public void updateCount()
    {
        // The colour compares count with total: count 3 of 5 turns red, 5 of 5 turns green, and 6
        // of 5 turns yellow.
        if(count<total)
            countLabel.setColor(Color.RED);
        else if(count ==total)
            countLabel.setColor(Color.GREEN);
        else
            countLabel.setColor(Color.YELLOW);

        // The new number is set only after the 0.25 s fade-out, so the change happens while the
        // label is hidden; the whole pulse takes 0.5 s.
        countLabel.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable()
        {
            @Override public void run()
            {
                countLabel.setText(count+"");
            }
        }),Actions.fadeIn(0.25f)));

        // The total label pulses in step with the count, but its text is not changed here.
        totalLabel.addAction(Actions.sequence(Actions.fadeOut(0.25f),Actions.fadeIn(0.25f)));

        // The label shifts 3.6 to the left once, when the count reaches two digits.
        if(count==10) countLabel.setPosition(countLabel.getX() - 3.6f, countLabel.getY());
    }

    public void reset()
    {
        total = 0;
        count = 0;
        // The null checks let reset run before build has ever created the widgets.
        if(countLabel != null)
        {
            countLabel.setText("");
            countLabel.remove();
        }
        if(totalLabel != null)
        {
            totalLabel.setText("");
            totalLabel.remove();
        }
        if(background != null) background.remove();
        pileOne.clear();
        pileTwo.clear();
        pileThree.clear();
        pileFour.clear();
        cards.clear();

    }

    public void build(Group group, String text, Color color, BitmapFont font, AssetCache cache)
    {
        // Types 0, 1 and 2 get their own anchor points; any other type falls through to the last
        // pair (302.4, 153.6).
        float posX = (type == 0)? 10.8f:(type ==1 )? 288f:(type == 2)? 626.4f:302.4f;
        float posY = (type == 0)? 627.2f:(type ==1)? 1113.6f:(type == 2)? 627.2f :153.59999f;

        countLabel = CardWidgets.addLabel(group, text, font, color, posX, posY, 72, true, Touchable.disabled, false, Align.top);
        // The total sits 36 units to the right of the count, on the same baseline, and shows "/"
        // followed by the total.
        totalLabel = CardWidgets.addLabel(group, "/"+total+"", font, color , countLabel.getX()+36 , countLabel.getY(), 72, true, Touchable.disabled, false, Align.top);

        // A two-digit total moves 3.6 units further right, so a total of 13 is offset but a total
        // of 9 is not.
        if(total>9) totalLabel.setPosition(totalLabel.getX() + 3.6f, totalLabel.getY());

        // addNamedImage appends the backdrop on top of the labels, so it is detached and put back
        // before countLabel; because totalLabel was added after countLabel, this draws the
        // backdrop behind both labels.
        background =CardWidgets.addNamedImage(group, SpadesGame.assetFolder+"dark.png",totalLabel.getX()-21.6f,totalLabel.getY()+30.24f,86.4f,43.2f,1, true, Touchable.disabled, null, cache);
        background.remove();
        group.addActorBefore(countLabel,background);
    }

    @Override public String toString()
    {
        return "[   "+type+" name "+cards+" ]";
    }
}
