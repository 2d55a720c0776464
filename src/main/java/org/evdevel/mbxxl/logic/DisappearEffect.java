/*
 * Removal animation for one block: a burst image grows and fades, a copy of the block spins half a
 * turn while shrinking and fading, and two stars flash in turn at fixed offsets. Timing uses sc, a
 * fortieth of a second. The second star finishes last at 30 units, 0.75 s, and its final step
 * removes the whole effect.
 */
package org.evdevel.mbxxl.logic;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import org.evdevel.gdx.ui.Group;

public class DisappearEffect extends Group {
	public DisappearEffect(Drawable blockDrawable,Drawable drawable,Drawable star) {
		
		Image bomb = new Image(drawable);
		bomb.setOrigin(Align.center);
		bomb.setColor(1, 1, 1, 1);
		bomb.setScale(0.3f);
		float sc = (1/40f);
		bomb.addAction(Actions.sequence(Actions.delay(5*sc),Actions.scaleTo(1, 1, 5*sc),Actions.alpha(0, 5*sc),Actions.removeActor()));
		this.addActor(bomb);
		
		
		Image block = new Image(blockDrawable);
		// The group takes the block drawable's size, which the burst centring and the star offsets
		// depend on.
		this.setSize(block.getWidth(), block.getHeight());
		// The burst was added before the size was known, so it is centred only now.
		bomb.setPosition(this.getWidth()/2-bomb.getWidth()/2, this.getHeight()/2-bomb.getHeight()/2);
		
		block.setOrigin(Align.center);
		block.addAction(Actions.sequence(
				Actions.parallel(Actions.alpha(0, 15*sc), Actions.scaleTo(0.5f, 0.5f, 15*sc), Actions.rotateBy(-180,15*sc)),
				Actions.removeActor()
				));
		this.addActor(block);
		

		Image star1 = new Image(star);
		star1.setOrigin(Align.center);
		star1.setScale(0.6f);
		star1.setColor(1, 1, 1, 0);
		// alpha(1) has no duration, so the star turns opaque at once as it starts growing.
		star1.addAction(Actions.sequence(
				Actions.delay(10*sc),
				Actions.parallel(Actions.scaleTo(1.04f, 1.04f, 4*sc),Actions.alpha(1)),
				Actions.scaleTo(0.6f, 0.6f, 4*sc),
				Actions.alpha(0,4*sc),
				Actions.removeActor()
				));
		// Star offsets are measured from the group's lower-left corner.
		star1.setPosition(-13.7f, -15.63f);
		this.addActor(star1);
		
		Image star2 = new Image(star);
		star2.setOrigin(Align.center);
		star2.setScale(0.6f);
		star2.setColor(1, 1, 1, 0);
		star2.addAction(Actions.sequence(
				Actions.delay(18*sc),
				Actions.parallel(Actions.scaleTo(0.93f, 0.93f, 4*sc),Actions.alpha(1)),
				Actions.scaleTo(0.6f, 0.6f, 4*sc),
				Actions.alpha(0,4*sc),
				Actions.run(new Runnable(){
					public void run() {
						// The other images remove themselves earlier, so removing the group here
						// ends the effect.
						DisappearEffect.this.remove();
					}
				})
				));
		star2.setPosition(22.37f, 14.67f);
		this.addActor(star2);
	}
}
