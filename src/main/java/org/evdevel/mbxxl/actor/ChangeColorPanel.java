/*
 * Pop-up for recoloring one block. changeColor attaches it to a stage, stores the block, its
 * drawable set and a prop id, and places a pointer, the icon strip and a pulsing copy of the block
 * over the block. Clicking one of the first five icons applies that drawable and calls onUseProp.
 * The last icon, or a click with no stored block or no matching drawable, calls onCancel.
 */
package org.evdevel.mbxxl.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import org.evdevel.gdx.res.Resource;
import org.evdevel.gdx.res.SystemSkin;
import org.evdevel.gdx.ui.HorizontalGroup;
import org.evdevel.gdx.utils.ActorUtil;
import org.evdevel.mbxxl.listeners.SoundEffectClickListener;
import org.evdevel.mbxxl.logic.Block;

public class ChangeColorPanel extends org.evdevel.gdx.ui.Group{
	private HorizontalGroup colorList;
	private Image point;
	public ChangeColorPanel(Resource resource,float width,float height) {
		super(SystemSkin.getDrawable("dialog_background_bg"));
		this.setSize(width,height);
		colorList = new HorizontalGroup(resource.getDrawable("biansepao2"));
		colorList.setMargin(30);	
		String[] namesStrings = {"lan","lv","zise","huang","hong","closebig"};
		for (int i=0;i<namesStrings.length;i++) {
			Image iconImage = ActorUtil.stretchImage(new Image(resource.getDrawable(namesStrings[i])),1);
			colorList.addActor(iconImage);
			// The listener field is declared further down, but Java runs field initializers before
			// the constructor body, so it is already set here. The index stored next is what
			// onClick reads back.
			iconImage.addListener(listener );
			iconImage.setUserObject(i);
		}
	 	addActor(colorList);	
	 	point = new Image(resource.getDrawable("biansepao1"));
	 	point.setX(20);
	 	addActor(point);
	 	this.setTouchable(Touchable.enabled);
	 	colorList.setX(this.getWidth()/2-colorList.getWidth()/2);
	 	colorList.setY(point.getTop()-5);
	}
	
	private Block block;
	private Drawable[] drawables;
	private String propid;
	public void changeColor(String propid,Stage stage,Block block,Drawable[] drawables){
		stage.addActor(this);
		this.block = block;
		this.drawables = drawables;
		this.propid = propid;
		Vector2 pos = block.localToStageCoordinates(new Vector2());
		point.setPosition(pos.x+(block.getWidth()-point.getWidth())/2, pos.y+block.getHeight());
		colorList.setY(point.getTop()-5);
		
		// The pulsing image is built once and reused, and later calls only swap its drawable. This
		// requires block.id to be a valid index into drawables.
		if(target == null){
			target = new Image(drawables[block.id]);
			target.setOrigin(Align.center);
			target.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.3f),Actions.scaleTo(1, 1,0.2f))));
		}else {
			target.setDrawable(drawables[block.id]);
		}
		addActor(target);
		target.setPosition(pos.x, pos.y);
	}
	private  Image target;
	private SoundEffectClickListener listener = new SoundEffectClickListener(Color.PINK) {
		public void onClick(InputEvent event, float x, float y) {
			Integer id = (Integer)event.getListenerActor().getUserObject();
			// Indexes 0 to 4 are colors and 5 is the close icon. Clicking icon 2, for example,
			// gives the block drawables[2] and sets its id to 2.
			if(id < 5){ 
				if(block != null && drawables!=null && drawables.length > id){
					block.setDrawable(drawables[id]);
					block.id = id;
					onUseProp(propid);
				}else onCancel();
			}else onCancel();
			// Clearing the state makes any click before the next changeColor call take the cancel
			// path.
			block = null;
			drawables = null;
			ChangeColorPanel.this.propid = null;
			remove();
		}
	};
	protected void onUseProp(String propid){}
	protected void onCancel(){}
}
