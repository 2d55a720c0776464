/*
 * Full-area 540 by 960 overlay holding a popup with five colour icons and one extra icon, animated
 * in with staggered timing. A click on any icon removes the whole panel. Icons tagged 0 to 4 then
 * call onSelect with their tag and stage position, while the icon tagged -1 only closes it.
 * onSelect is empty here, so subclasses supply the selection handling.
 */
package org.evdevel.mbxxl.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import org.evdevel.gdx.event.SingleClickListener;
import org.evdevel.gdx.res.Resource;
import org.evdevel.gdx.ui.Group;
import org.evdevel.gdx.ui.HorizontalGroup;
import org.evdevel.mbxxl.listeners.SoundEffectClickListener;

public class ChangeColorPanel extends Group {

	/**
	 * Every icon built here carries an Integer from infos, so the cast holds for them.
	 */
	SingleClickListener listener = new SoundEffectClickListener(Color.PINK) {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			remove();
			final Integer color =(Integer) event.getListenerActor().getUserObject();
			if(color!=-1){
				// Transforming a zero vector gives the clicked icon's lower-left corner in stage
				// coordinates.
				onSelect(color, event.getListenerActor().localToStageCoordinates(new Vector2()));
			}
		}
	};
	public ChangeColorPanel(Resource resource){
		Group group = new Group();
		
		
		Image bg = new Image(resource.getDrawable("b21"));
		group.setSize(bg.getWidth(), bg.getHeight());
		
		Image img1 = new Image(resource.getDrawable("b22"));
		group.addActor(img1);
		// bg is added after img1 so it draws on top of it.
		group.addActor(bg);
		
		img1.setPosition(group.getWidth()-img1.getWidth()-20, 2);
		bg.setOrigin(Align.center);
		
		// bg starts with zero width and fully transparent, then grows and fades in over 0.3 s.
		bg.setScaleX(0);
		bg.setColor(1, 1, 1, 0);
		float sc = 0.03f;
		bg.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, sc*10),Actions.alpha(1, sc*10)))); 
		
		img1.setColor(1, 1, 1, 0);
		// img1 waits the 0.3 s for bg, then fades in and slides down to three quarters of its own
		// height below the group over 0.15 s.
		img1.addAction(Actions.sequence(Actions.delay(sc*10),
										Actions.parallel(Actions.alpha(1, sc*5),
														Actions.moveTo(img1.getX(), -img1.getHeight()*3/4,sc*5))));
		HorizontalGroup hg  = new HorizontalGroup();
		hg.setMargin(20);
		hg.offy = 5;
		Object[][] infos = {
				{"a1",0},{"a3",1},{"a5",2},{"a7",3},{"a9",4},
				{"b29",-1}
		};
		float delay = sc*10 ;
		for(int i=0;i<infos.length;i++){
			Image icon = new Image(resource.getDrawable(infos[i][0].toString()));
			icon.setUserObject(infos[i][1]);
			icon.setOrigin(Align.center);
			icon.addListener(listener);
			icon.setScale(0);
			// Each icon pops to 1.2 and settles at 1. Start delays step by 0.1 s, so the first
			// icon starts at 0.3 s and the sixth at 0.8 s.
			icon.addAction(Actions.delay(delay,Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.3f),Actions.scaleTo(1, 1,0.2f))));
			delay += 0.1f;
			hg.addActor(icon);
		}
		hg.setPosition(group.getWidth()/2-hg.getWidth()/2, group.getHeight()/2-hg.getHeight()/2);
		group.addActor(hg);
		this.setSize(540, 960);
		// With a size and touch enabled, touches anywhere in the 540 by 960 area hit the panel
		// itself.
		this.setTouchable(Touchable.enabled);
		this.addActor(group);
		
		// This runs after setSize because the centring uses the panel's own size.
		group.setPosition(getWidth()/2-group.getWidth()/2, getHeight()/2-group.getHeight()/2);
	}
	
	/**
	 * 选择了某一个颜色
	 * @param pos 位置
	 */
	protected void onSelect(int color,Vector2 pos) {
		
	}
}
