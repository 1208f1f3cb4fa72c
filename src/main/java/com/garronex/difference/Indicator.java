/*
 * Shows a row of page dots, one image per page, each placed one region width plus 5 px after the
 * last. The dot at current uses the active region and the others use the inactive one. setPosition
 * moves the highlight and, once setArrow has supplied both arrows, hides the left arrow on the
 * first page and the right arrow on the last. getPrev and getNext return the neighbouring page,
 * clamped to 0..max-1.
 */
package com.garronex.difference;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.theflash.TImage;

import java.util.ArrayList;

class Indicator extends Group {
    final int space = 5;
    int current = 0, max;
    TImage arrowLeft, arrowRight;
    ArrayList<Image> dots = new ArrayList<Image>();
    TextureRegion actived, inactived;

    public Indicator(int max, TextureRegion actived, TextureRegion inactived) {
        this.max = max;
        this.actived = actived;
        this.inactived = inactived;
        // For example, a 10 px wide region with max 4 gives a width of (10 + 5) * 4 = 60.
        setSize((inactived.getRegionWidth() + space) * this.max, this.inactived.getRegionHeight());
        for (int i = 0; i < this.max; ++i) {
            Image image;
            if (i == current) {
                image = new Image(actived);
            } else {
                image = new Image(this.inactived);
            }
            image.setX((this.inactived.getRegionWidth() + space) * i);
            dots.add(image);
            addActor(image);
        }
    }

    public void setArrow(TImage left, TImage right) {
        arrowLeft = left;
        arrowRight = right;
    }

    public int getPrev() {
        return current - 1 >= 0 ? current - 1 : 0;
    }

    public int getNext() {
        return current + 1 < max ? current + 1 : max - 1;
    }

    /**
     * position must be in 0..max-1, or dots.get throws. The arrow visibility is updated even when
     * the position is unchanged.
     */
    public void setPosition(int position) {
        if (arrowLeft != null && arrowRight != null) {
            arrowLeft.setVisible(position != 0);
            arrowRight.setVisible(position != max - 1);
        }
        if (position == current) return;
        dots.get(current).setDrawable(new TextureRegionDrawable(inactived));
        current = position;
        dots.get(position).setDrawable(new TextureRegionDrawable(actived));
    }
}
