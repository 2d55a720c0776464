/*
 * Toggle control that draws a background chosen by its checked and enabled state, with a centred,
 * non-touchable Label child stretched to fill it. A SingleClickListener flips the state on click.
 * In radio mode a checked box ignores clicks, so it cannot be unchecked that way. setCheck updates
 * the state and then notifies the CheckBoxListener, while changeState only updates the state and
 * the label colour. Each size setter calls layout so the label keeps matching the box.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;
import com.badlogic.gdx.utils.Align;

import org.evdevel.gdx.event.SingleClickListener;
import org.evdevel.gdx.res.Resource;
import org.evdevel.gdx.res.SystemSkin;

public class CheckBox extends com.badlogic.gdx.scenes.scene2d.Group {
	private CheckBoxStyle style;
	private Label label;
	private boolean check = false;
	private boolean radio = false;// 是否为单选框
	private boolean enable = true;// 是否可用
	private CheckBoxListener listener;
	private int id;

	/**
	 * setStyle must run before init because init reads style.labelstyle. The size comes from the
	 * minimum size of the unchecked background, or of the checked one if there is none; with
	 * neither, the size keeps its default.
	 */
	public CheckBox(CheckBoxStyle style, boolean radio) {
		this.radio = radio;
		setStyle(style);
		init();
		Drawable d;
		if(style.uncheckbackground!=null){
			d = style.uncheckbackground;
		}else{
			d = style.checkbackground;
		}
		if (d != null)
			setSize(d.getMinWidth(), d.getMinHeight());
	}
	
	public CheckBox(Resource resource, String check_bg, String uncheck_bg, String text){
		// No disabled background is given, so a disabled box built this way draws no background.
		this(new CheckBoxStyle(resource.getDrawable(check_bg), resource.getDrawable(uncheck_bg), null), false);
		setText(text);
	}
	
	public CheckBox(CheckBoxStyle style) {
		this(style, false);
	}
	
	public CheckBox(Resource resource, String check_bg, String uncheck_bg, String text, boolean radio) {
		this(new CheckBoxStyle(resource.getDrawable(check_bg), resource.getDrawable(uncheck_bg), null), radio);
		setText(text);
	}
	public CheckBox(Skin skin, boolean radio) {
		this(skin.get("default", CheckBoxStyle.class), radio);
	}
	
	public CheckBox(Skin skin) {
		this(skin.get("default", CheckBoxStyle.class), false);
	}
	
	public CheckBox(Skin skin, String stylename, boolean radio) {
		this(skin.get(stylename, CheckBoxStyle.class), radio);
	}
	
	public CheckBox(Skin skin, String stylename) {
		this(skin.get(stylename, CheckBoxStyle.class), false);
	}
	
	private void init(){
		// Touchable.disabled keeps the label from taking hits, so clicks on the text reach this
		// group's listener.
		label = new Label("", SystemSkin.getSkin(), style.labelstyle);
		label.setAlignment(Align.center);
		label.setTouchable(Touchable.disabled);
		addActor(label);
		layout();
		addListener(new SingleClickListener() {
			
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// In radio mode a click can only check the box; unchecking it has to come from
				// code through setCheck or changeState.
				if(check && radio) return ;//单选框被选中后不能再取消选中
				setCheck(!check);
			}
			
			@Override
			public boolean isEnable(InputEvent event, float x, float y) {
				return enable;
			}
		});
	}
	
	private void layout(){
		label.setSize(getWidth(), getHeight());
	}
	
	public void setStyle (CheckBoxStyle style) {
		if (style == null) throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		final Drawable background;
		if(enable){
			// A checked box with no checked background falls back to the unchecked one. When
			// disabled, disablebackground is used whatever the checked state, and if it is null
			// nothing is drawn.
			if (check) {
				if(style.checkbackground!=null){
					background = style.checkbackground;
				}else{
					background = style.uncheckbackground;
				}
			} else {
				background = style.uncheckbackground;
			}
		}else{
			background = style.disablebackground;
		}

		Color color = getColor();
		float x = getX();
		float y = getY();
		float width = getWidth();
		float height = getHeight();

		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		if (background != null) {
			float scaleX = getScaleX();
			float scaleY = getScaleY();
			float rotation = getRotation();
			if (background instanceof TransformDrawable) {
				// The plain draw is used when there is no scale or rotation. A drawable that is
				// not a TransformDrawable is always drawn unscaled and unrotated.
				if (scaleX == 1 && scaleY == 1 && rotation == 0) {
					background.draw(batch, x, y, width, height);
				} else {
					((TransformDrawable)background).draw(batch, x, y, getOriginX(), getOriginY(), width, height, scaleX, scaleY,
							rotation);
				}
			} else
				background.draw(batch, x, y, width, height);
		}

		// Children are drawn after the background, so the label text sits on top of it.
		super.draw(batch, parentAlpha);
	}
	
	public void setAsRadio(boolean r){
		radio = r;
	}
	
	public void setListener(CheckBoxListener listener){
		this.listener = listener;
	}
	
	public void setId(int id){
		this.id = id;
	}
	public int getId(){
		return id;
	}
	
	public void setCheck(boolean check){
		// Returns early on an unchanged value, so the listener only hears about real changes.
		if(this.check == check) return ;
		changeState(check);
		if(listener != null){
			listener.onCheckChanged(this, check);
		}
	}
	
	/**
	 * Changes the state and label colour without calling the listener.
	 */
	public void changeState(boolean check){
		if(this.check != check){
			this.check = check;
			invalidate();
		}
	}
	
	private void invalidate(){
		// The disabled colour takes precedence over the checked colours.
		if(!enable){
			label.setColor(style.disablefontcolor);
		}else if(check){
			label.setColor(style.checkfontcolor);
		}else{
			label.setColor(style.uncheckfontcolor);
		}
	}
	
	public void setEnable(boolean enable){
		this.enable = enable;
		invalidate();
	}
	public boolean isCheck() {
		return check;
	}
	public void setText(String str){
		label.setText(str);
	}
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		layout();
	}
	
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		layout();
	}
	
	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		layout();
	}
	
	/**
	 * 按钮风格
	 */
	public static class CheckBoxStyle{
		/**
		 * Name of a LabelStyle, looked up in SystemSkin's skin when the label is created.
		 */
		public String labelstyle = "default";//文本样式
		public Drawable checkbackground;
		public Drawable uncheckbackground;
		public Drawable disablebackground;
		public Color checkfontcolor = Color.WHITE, uncheckfontcolor = Color.WHITE, disablefontcolor = Color.GRAY;
		public CheckBoxStyle(){
			
		}
		public CheckBoxStyle(Drawable checkbackground, Drawable uncheckbackground, Drawable disablebackground){
			this.checkbackground = checkbackground;
			this.uncheckbackground = uncheckbackground;
			this.disablebackground = disablebackground;
		}
		public CheckBoxStyle(Drawable checkbackground, Drawable uncheckbackground, Drawable disablebackground, String labelstyle, Color checkfontColor, Color uncheckfontColor, Color disablefontColor){
			this.checkbackground = checkbackground;
			this.uncheckbackground = uncheckbackground;
			this.disablebackground = disablebackground;
			this.checkfontcolor = checkfontColor;
			this.uncheckfontcolor = uncheckfontColor;
			this.disablefontcolor = disablefontColor;
			this.labelstyle = labelstyle;
		}
		
		public CheckBoxStyle(CheckBoxStyle style){
			this.checkbackground = style.checkbackground;
			this.uncheckbackground = style.uncheckbackground;
			this.disablebackground = style.disablebackground;
			this.checkfontcolor = style.checkfontcolor;
			this.uncheckfontcolor = style.uncheckfontcolor;
			this.disablefontcolor = style.disablefontcolor;
			this.labelstyle = style.labelstyle;
		}
	}
	
	
	/**
	 * Called by setCheck after the state has changed, with the new value.
	 */
	public static interface CheckBoxListener{
		public void onCheckChanged(CheckBox cb,boolean isCheck);
	}
}
