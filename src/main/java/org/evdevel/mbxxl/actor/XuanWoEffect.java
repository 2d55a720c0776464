/*
 * One-shot vortex effect that removes itself. Two copies of the same image spin, shrink and fade
 * around the group center, while six streak images flash in at staggered times and slide inward as
 * they fade. All timings are multiples of sc (0.03 s), so the group's removal at 30 units, 0.9 s,
 * comes after every child animation has ended.
 */
package org.evdevel.mbxxl.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.res.Resource;
import org.evdevel.gdx.ui.Group;

public class XuanWoEffect extends Group {

	public XuanWoEffect(){
		final Resource resource = Game.getGame().getResource();
		final Drawable xuanwoDrawable = resource.getDrawable("b25");
		Image xuanwo = new Image(xuanwoDrawable);
		setSize(xuanwo.getWidth(), xuanwo.getHeight());
		xuanwo.setOrigin(Align.center);
		
		final float sc = 0.03f;
		
		Drawable drawable = resource.getDrawable("b24");
		// Half the streak image's size is subtracted from every position, so the offsets below
		// place the image's center relative to the group center.
		final float hw = drawable.getMinWidth()/2,hh = drawable.getMinHeight()/2;
		Image xuanwo1 = new Image(xuanwoDrawable);
		xuanwo1.setOrigin(Align.center);
		// Both copies turn at a steady rate across the two phases. This one turns 150 degrees in
		// 0.75 s and then 30 in 0.15 s, which is 200 degrees per second, while the copy below
		// turns at 400.
		xuanwo1.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.583f, 0.583f,25*sc),Actions.rotateTo(150f,25*sc)),Actions.parallel(Actions.scaleTo(0.5f, 0.5f,5*sc),Actions.alpha(0,5*sc),Actions.rotateTo(180f,5*sc))));
		xuanwo.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.333f, 0.333f,25*sc),Actions.rotateTo(300f,25*sc)),Actions.parallel(Actions.scaleTo(0.2f, 0.2f,5*sc),Actions.alpha(0,5*sc),Actions.rotateTo(360f,5*sc))));

		Actor l1 = createLine(drawable,1,1f, 15,  getWidth()/2+63-hw, getHeight()/2-210-hh);
		Actor l2 = createLine(drawable,1,1.73f, 50.5f, getWidth()/2-181-hw, getHeight()/2+139-hh);
		Actor l3 = createLine(drawable,0.57f,1.04f,-20.5f,  getWidth()/2-86.3f-hw, getHeight()/2-160-hh);
		Actor l4 = createLine(drawable,0.73f, 1.3f, -2, getWidth()/2+8.3f-hw, getHeight()/2+163-hh);
		Actor l5 = createLine(drawable,0.73f,1.3f,-81.8f,  getWidth()/2+200-hw, getHeight()/2+25-hh);
		Actor l6 = createLine(drawable,0.73f, 1.3f,-65,  getWidth()/2-257-hw, getHeight()/2-110-hh);
		//光效

		addActor(xuanwo1);
		addActor(xuanwo);
		addActor(l1);
		addActor(l2);
		addActor(l3);
		addActor(l4);
		addActor(l5);
		addActor(l6);

		// Each streak is shown at full opacity after its delay, then fades and slides toward the
		// center over 0.15 s. l1 moves from offset (63, -210) to (36, -85.5) starting at 0.03 s,
		// and the latest, l2, ends at 19 units, 0.57 s.
		l1.addAction(Actions.delay(1*sc,Actions.sequence(Actions.alpha(1),Actions.parallel(Actions.alpha(0,5*sc),Actions.moveTo(getWidth()/2-hw+36f,getHeight()/2-hh+(-85.5f),5*sc)),Actions.removeActor())));
		l2.addAction(Actions.delay(14*sc,Actions.sequence(Actions.alpha(1),Actions.parallel(Actions.alpha(0,5*sc),Actions.moveTo(getWidth()/2-hw+(-86.2f),getHeight()/2-hh+(59),5*sc)),Actions.removeActor())));
		l3.addAction(Actions.delay(3*sc,Actions.sequence(Actions.alpha(1),Actions.parallel(Actions.alpha(0,5*sc),Actions.moveTo(getWidth()/2-hw+(-49.4f),getHeight()/2-hh+(-74.97f),5*sc)),Actions.removeActor())));
		l4.addAction(Actions.delay(11*sc,Actions.sequence(Actions.alpha(1),Actions.parallel(Actions.alpha(0,5*sc),Actions.moveTo(getWidth()/2-hw+(4.88f),getHeight()/2-hh+(37.05f),5*sc)),Actions.removeActor())));
		l5.addAction(Actions.delay(6*sc,Actions.sequence(Actions.alpha(1),Actions.parallel(Actions.alpha(0,5*sc),Actions.moveTo(getWidth()/2-hw+(90.36f),getHeight()/2-hh+(2.4f),5*sc)),Actions.removeActor())));
		l6.addAction(Actions.delay(1*sc,Actions.sequence(Actions.alpha(1),Actions.parallel(Actions.alpha(0,5*sc),Actions.moveTo(getWidth()/2-hw+(-96.9f),getHeight()/2-hh+(-34.37f),5*sc)),Actions.removeActor())));
		
		addAction(Actions.delay(30*sc,Actions.removeActor()));
	}
	private Actor createLine(Drawable drawable,float scalex,float scaley,float rotation,float x,float y){
		Image image = new Image(drawable);
		image.setOrigin(Align.center);
		image.setScale(scalex, scaley);
		image.setRotation(rotation);
		image.setPosition(x, y);
		// Streaks start fully transparent so they stay hidden until their delayed alpha(1) step.
		image.setColor(1,1,1,0);
		return image;
	}
}
