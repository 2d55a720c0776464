/*
 * Burst effect of eight rays spread every 45 degrees around the Bomb's origin. Each ray is a group
 * holding a large and a small copy of the drawable. Over four timed steps both copies slide
 * outward and rescale, then they fade in the last step and remove themselves. The Bomb removes
 * itself after 18 units of sc, the same as the 5+3+2+8 units in each ray's steps.
 */
package org.evdevel.mbxxl.logic;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

/**
 * 爆炸效果
 */
public class Bomb extends Group{
	/**
	 * Time unit for every step, one fiftieth of a second, so the 18-unit lifetime is 0.36 s.
	 */
	float sc = (1/50f);
	public Bomb(Drawable drawable) {
		
		// Disabled touch keeps the effect and its children from receiving input.
		this.setTouchable(Touchable.disabled);
		// Every ray uses a star rotation of 0; only the group rotation sets its direction.
		createItem(drawable,0,0);
		createItem(drawable,0,45);
		createItem(drawable,0,90);
		createItem(drawable,0,135);
		
		createItem(drawable,0,180);
		createItem(drawable,0,-45);
		createItem(drawable,0,-90);
		createItem(drawable,0,-135);
		
		this.addAction(Actions.delay(18*sc,Actions.removeActor()));
	}
	
	private void createItem(Drawable drawable,float starrotation,float grouprotation){
		Group group = new Group();
		group.setRotation(grouprotation);

		Image img1 = new Image(drawable);
		Image img2 = new Image(drawable);
		
		img1.setOrigin(Align.center);
		img2.setOrigin(Align.center);
		img1.setScale(0.4f);
		img2.setScale(0.1f);
		
		img1.setRotation(starrotation);
		img2.setRotation(starrotation);
		
		
		group.addActor(img2);
		group.addActor(img1);
		
		group.setSize(img1.getWidth(),img1.getHeight());
		// The origin is at the left edge, halfway up, so rotating the group swings the ray around
		// that point.
		group.setOrigin(0,group.getHeight()/2);
		
		// Both images start centred on the group's left edge. The moveTo targets subtract half of
		// img1's width, and both images share the drawable, so each x value is the distance of an
		// image's centre from the pivot.
		img1.setX(-img1.getWidth()/2);
		img2.setX(-img2.getWidth()/2);
		
		//-----img1
		SequenceAction action = Actions.sequence();
		// img1 scales 0.4 to 0.66, 0.82, 0.68 and then 0.368 while moving out to 54.03, fading
		// only in the final 8 units.
		action.addAction(Actions.parallel(Actions.scaleTo(0.66f,0.66f,5*sc), Actions.moveTo(19.24f-img1.getWidth()/2, 0,5*sc)));
		action.addAction(Actions.parallel(Actions.scaleTo(0.82f,0.82f,3*sc), Actions.moveTo(30.78f-img1.getWidth()/2, 0,3*sc)));
		action.addAction(Actions.parallel(Actions.scaleTo(0.68f,0.68f,2*sc), Actions.moveTo(37.43f-img1.getWidth()/2, 0,2*sc)));
		action.addAction(Actions.parallel(Actions.alpha(0.0f,8*sc),Actions.scaleTo(0.368f,0.368f,8*sc), Actions.moveTo(54.03f-img1.getWidth()/2, 0,8*sc)));
		action.addAction(Actions.removeActor());
		img1.addAction(action);
		//-----img2
		SequenceAction action2 = Actions.sequence();
		// img2 takes the same timing on a shorter path, ending at 42.7 at scale 0.3.
		action2.addAction(Actions.parallel(Actions.scaleTo(0.1625f,0.1625f,5*sc), Actions.moveTo(10f-img1.getWidth()/2, 0,5*sc)));
		action2.addAction(Actions.parallel(Actions.scaleTo(0.2f,0.2f,3*sc), Actions.moveTo(16f-img1.getWidth()/2, 0,3*sc)));
		action2.addAction(Actions.parallel(Actions.scaleTo(0.3f,0.3f,2*sc), Actions.moveTo(23.43f-img1.getWidth()/2, 0,2*sc)));
		action2.addAction(Actions.parallel(Actions.alpha(0.0f,8*sc),Actions.scaleTo(0.3f,0.3f,8*sc), Actions.moveTo(42.7f-img1.getWidth()/2, 0,8*sc)));
		action2.addAction(Actions.removeActor());
		img2.addAction(action2);
		
		// Shifting down by half the height puts the group's pivot at the Bomb's own origin.
		group.setPosition(0, -group.getHeight()/2);
		this.addActor(group);
	}
}
