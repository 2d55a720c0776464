/*
 * Builds the game's framed dialogs on top of the scene2d DialogBuilder. Each constructor stacks a
 * title group over a fixed-size content area inside one vertical group and hands that group to the
 * superclass once; after that the inherited title, text, button and content methods throw. Callers
 * fill the dialog through setTitle, setImageTitle, setContent and setCloseButton instead. setSize
 * keeps the outer group, the content area and the close button position consistent, so any size
 * change also moves the button. show slides the dialog in from the left edge and records the
 * stage, and hide slides it back out to the left.
 */
package org.evdevel.mbxxl.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.DialogBuilder;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.res.Resource;
import org.evdevel.gdx.res.SystemSkin;
import org.evdevel.gdx.ui.Group;
import org.evdevel.gdx.ui.HorizontalGroup;
import org.evdevel.gdx.ui.VerticalGroup;
import org.evdevel.gdx.ui.interfaces.dialog.OnClickListener;
import org.evdevel.math.Size;
import org.evdevel.mbxxl.listeners.SoundEffectClickListener;

public class UIDialogBuilder extends DialogBuilder {
	/**
	 * Offsets kept so setSize can reposition the close button after it has been created.
	 */
	private float close_bt_margin_Right, close_bt_margin_Top;
	private Image close_bt;
	/**
	 * Chooses which top corner the close button is measured from; set by setCloseButton.
	 */
	private boolean left = false;
	/**
	 * Set by show(Stage, Action); null before the first show.
	 */
	public Stage stage;

	/**
	 * Uses the "dialogbk" background and a 469 by 400 content area; a null or empty title gives an
	 * empty group instead of an image.
	 */
	public UIDialogBuilder(String title) {
		super("dialogbk");
		Resource resource = Game.getGame().getResource();
		group = new VerticalGroup();
		group.setGravity(VerticalGroup.TOP | VerticalGroup.CENTER);

		if (title == null || title.equals("")) {
			titleGroup = new org.evdevel.gdx.ui.Group();
		} else {
			Drawable titleregion = resource.getDrawable(title);
			titleGroup = new HorizontalGroup();
			((HorizontalGroup) titleGroup).offy = -10;
			titleGroup.addActor(new Image(titleregion));
		}

		contentGroup = new HorizontalGroup();
		contentGroup.setSize(469, 400);
		contentGroup.setGravity(HorizontalGroup.CENTER);

		group.addActor(titleGroup);
		group.addActor(contentGroup);
		// Width follows the title. The height passed includes the title, so setSize gives the
		// content area back its 400 height, e.g. with a title 100 high, setSize(w, 500) leaves
		// content 500 - 100 = 400 and makes the group w + 30 by 530.
		setSize(titleGroup.getWidth(), titleGroup.getHeight() + contentGroup.getHeight());
		// Goes to the superclass directly because this class's own content method throws.
		super.content(group);
		
		// Unclipped and free to leave the stage, so the close button can sit outside the frame and
		// show can start the dialog fully off-screen to the left.
		dialog.setClip(false);
		dialog.setKeepWithinStage(false);
	}

	/**
	 * Same layout as the one-argument constructor, with a caller-chosen background and a 330 by
	 * 260 content area.
	 */
	public UIDialogBuilder(String bk, String title) {
		super(bk);
		Resource resource = Game.getGame().getResource();
		group = new VerticalGroup();
		group.setGravity(VerticalGroup.TOP | VerticalGroup.CENTER);

		if (title == null || title.equals("")) {
			titleGroup = new org.evdevel.gdx.ui.Group();
		} else {
			Drawable titleregion = resource.getDrawable(title);
			titleGroup = new HorizontalGroup();
			((HorizontalGroup) titleGroup).offy = -10;
			titleGroup.addActor(new Image(titleregion));
		}

		contentGroup = new HorizontalGroup();
		contentGroup.setSize(330, 260);
		contentGroup.setGravity(HorizontalGroup.CENTER);

		group.addActor(titleGroup);
		group.addActor(contentGroup);
		setSize(titleGroup.getWidth(), titleGroup.getHeight() + contentGroup.getHeight());
		super.content(group);
		
		dialog.setClip(false);
		dialog.setKeepWithinStage(false);
	}

	/**
	 * 设置是否能显示关闭按钮
	 * @param visible false:不显示关闭按钮,真显示
	 */
	public void setCloseButtonVisible(boolean visible){
		// Does nothing until setCloseButton has created the button.
		if (close_bt != null) {
			close_bt.setVisible(visible);
		}
	}
	
	private Group titleGroup;

	public Group getTitleGroup() {
		return titleGroup;
	}

	/**
	 * Reuses an existing actor named "title" when it is a label and otherwise replaces it, so
	 * repeated calls keep one title actor.
	 */
	public void setTitle(String text) {
		org.evdevel.gdx.ui.Label label;
		Actor actor = titleGroup.findActor("title");
		if (actor != null) {
			if (actor instanceof org.evdevel.gdx.ui.Label) {
				label = (org.evdevel.gdx.ui.Label) actor;
				label.setText(text);
			} else {
				actor.remove();
				label = new org.evdevel.gdx.ui.Label(text, SystemSkin.getSkin());
			}
		} else
			label = new org.evdevel.gdx.ui.Label(text, SystemSkin.getSkin());
		label.setName("title");
		titleGroup.addActor(label);
	}

	/**
	 * Same as setTitle(String), and also applies fontScale to the reused or new label.
	 */
	public void setTitle(String text, float fontScale) {
		org.evdevel.gdx.ui.Label label;
		Actor actor = titleGroup.findActor("title");
		if (actor != null) {
			if (actor instanceof org.evdevel.gdx.ui.Label) {
				label = (org.evdevel.gdx.ui.Label) actor;
				label.setText(text);
			} else {
				actor.remove();
				label = new org.evdevel.gdx.ui.Label(text, SystemSkin.getSkin());
			}
		} else
			label = new org.evdevel.gdx.ui.Label(text, SystemSkin.getSkin());
		label.setName("title");
		label.setFontScale(fontScale);
		titleGroup.addActor(label);
	}

	/**
	 * Removes whatever title actor exists, label or image, and aligns the new image to the top of
	 * the title group.
	 */
	public void setImageTitle(String imgname) {
		Actor actor = titleGroup.findActor("title");
		if (actor != null) {
			actor.remove();
		}
		Image image = new Image(Game.getGame().getResource().getDrawable(imgname));
		image.setName("title");
		titleGroup.addActor(image);
		image.setY(titleGroup.getHeight() - image.getHeight());
	}

	private VerticalGroup group;
	private HorizontalGroup contentGroup;


	/**
	 * height covers title plus content. The outer group gets 30 extra in each direction, and a
	 * title taller than height leaves the content area at 0 instead of a negative size.
	 */
	public DialogBuilder setSize(float width, float height) {
		group.setSize(width + 30, 30 + height);//添加边距
		//设置内容高度，如果内容高度小于0.则设置内容高度为0
		float h = height - titleGroup.getHeight();
		if (h < 0)
			h = 0;
		contentGroup.setSize(width, h);

		if (close_bt != null) {
			// On the left side marginRight is the distance in from the left edge; both sides
			// measure marginTop down from the group's top.
			if (left)
				close_bt.setPosition(-close_bt_margin_Right, group.getTop() - close_bt.getHeight() - close_bt_margin_Top);
			else
				close_bt.setPosition(group.getRight() - close_bt.getWidth() - close_bt_margin_Right, group.getTop() - close_bt.getHeight()
						- close_bt_margin_Top);
		}
		return this;
	}

	public DialogBuilder setContentSize(float width, float height) {
		// Adds the title height so the content area ends up exactly height tall, e.g. with a title
		// 100 high, setContentSize(300, 200) calls setSize(300, 300), giving content 300 by 200
		// and a group 330 by 330.
		return setSize(width, titleGroup.getHeight() + height);
	}

	/**
	 * Replaces any earlier close button and places it on the dialog's content table with the same
	 * corner rule as setSize. Clicks go to clickListener together with the dialog, or to hide when
	 * no listener is given; isEnable is delegated the same way.
	 */
	public DialogBuilder setCloseButton(float marginRight, float marginTop, String button, boolean left, final OnClickListener clickListener) {
		this.close_bt_margin_Right = marginRight;
		this.close_bt_margin_Top = marginTop;
		this.left = left;
		if (close_bt != null) {
			close_bt.remove();
			close_bt = null;
		}
		close_bt = new Image(Game.getGame().getResource().getDrawable(button));
		if (left)
			close_bt.setPosition(-close_bt_margin_Right, group.getTop() - close_bt.getHeight() - close_bt_margin_Top);
		else
			close_bt.setPosition(group.getRight() - close_bt.getWidth() - close_bt_margin_Right, group.getTop() - close_bt.getHeight()
					- close_bt_margin_Top);
		dialog.getContentTable().addActor(close_bt);

		close_bt.clearListeners();
		close_bt.addListener(new SoundEffectClickListener(Color.YELLOW) {

			@Override
			public void onClick(InputEvent event, float x, float y) {
				if (clickListener != null)
					clickListener.onClick(event, x, y, dialog);
				else
					hide();
			}

			@Override
			public boolean isEnable(InputEvent event, float x, float y) {
				if (clickListener != null)
					return clickListener.isEnable(event, x, y, dialog);
				else
					return super.isEnable(event, x, y);
			}
		});
		return this;
	}
	/**
	 * Identical to the five-argument version, except that the button image's alpha is set to
	 * alpha.
	 */
	public DialogBuilder setCloseButton(float marginRight, float marginTop, String button, boolean left, final OnClickListener clickListener,float alpha) {
		this.close_bt_margin_Right = marginRight;
		this.close_bt_margin_Top = marginTop;
		this.left = left;
		if (close_bt != null) {
			close_bt.remove();
			close_bt = null;
		}
		close_bt = new Image(Game.getGame().getResource().getDrawable(button));
		close_bt.getColor().a = alpha;
		if (left)
			close_bt.setPosition(-close_bt_margin_Right, group.getTop() - close_bt.getHeight() - close_bt_margin_Top);
		else
			close_bt.setPosition(group.getRight() - close_bt.getWidth() - close_bt_margin_Right, group.getTop() - close_bt.getHeight()
					- close_bt_margin_Top);
		dialog.getContentTable().addActor(close_bt);

		close_bt.clearListeners();
		close_bt.addListener(new SoundEffectClickListener(Color.YELLOW) {

			@Override
			public void onClick(InputEvent event, float x, float y) {
				if (clickListener != null)
					clickListener.onClick(event, x, y, dialog);
				else
					hide();
			}

			@Override
			public boolean isEnable(InputEvent event, float x, float y) {
				if (clickListener != null)
					return clickListener.isEnable(event, x, y, dialog);
				else
					return super.isEnable(event, x, y);
			}
		});
		return this;
	}

	/**
	 * 以左上角为原点增加关闭按钮
	 */
	public DialogBuilder setCloseButton(final OnClickListener clickListener) {
		// Left preset: x = 50 and y = group top - button height - 110.
		return setCloseButton(-50, 110, "cha", true, clickListener);
	}

	/**
	 * 以右上角为原点增加关闭按钮
	 */
	public DialogBuilder setCloseButtonRight(final OnClickListener clickListener) {
		// Right preset with a negative margin: x = group right - button width + 130, so the button
		// reaches past the right edge.
		return setCloseButton(-130, 70, "cha", false, clickListener);
	}

	public DialogBuilder setCloseButtonRight(float offx,float offy,final OnClickListener clickListener) {
		return setCloseButton(offx, offy, "cha", false, clickListener);
	}

	public DialogBuilder setCloseButton1(final OnClickListener clickListener) {
		// Left preset: x = 20 and y = group top - button height - 60.
		return setCloseButton(-20, 60, "cha", true, clickListener);
	}

	/**
	 * 以右上角为原点增加关闭按钮
	 */
	public DialogBuilder setCloseButtonRight1(final OnClickListener clickListener) {
		// Same rule with the "closebig" image: it reaches 80 past the right edge and sits 60 below
		// the top.
		return setCloseButton(-80, 60, "closebig", false, clickListener);
	}


	public Size getContentSize() {
		// Reports a height 10 less than the content group actually has.
		return new Size(contentGroup.getWidth(), contentGroup.getHeight() - 10);
	}
	
	private Actor content;
	/**
	 * A repeat of the current actor is ignored. Otherwise the old actor is removed, and a non-null
	 * actor gets the offsets and a content area 30 wider and 20 taller than itself, e.g. 200 by
	 * 100 gives 230 by 120. Null only clears, leaving size and offsets unchanged.
	 */
	public void setContent(Actor content,float offsetX,float offsetY){
		if(this.content != content){
			if(this.content != null)
				this.content.remove();
			this.content = content;
			
			if(this.content != null){
				contentGroup.offx = offsetX;
				contentGroup.offy = offsetY;
				contentGroup.addActor(content);
				setContentSize(content.getWidth() + 30, content.getHeight() + 20);
			}
		}
	}
	
	public void setContent(Actor content){
		setContent(content, 0, 0);
	}

	// =======================以下DialogBuilder方法被取消掉===============================================

	//不允许调用
	@Override
	public DialogBuilder title(String title) {
		throw new RuntimeException("title 方法已被取消");
	}

	@Override
	public DialogBuilder content(Actor actor) {
		// The constructors reach the superclass version through super.content; any call through
		// this class fails.
		throw new RuntimeException("content 方法已被取消");
	}

	@Override
	public DialogBuilder text(String text) {
		throw new RuntimeException("text 方法已被取消");
	}

	@Override
	public DialogBuilder text(String text, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style) {
		throw new RuntimeException("text 方法已被取消");
	}

	@Override
	public DialogBuilder text(com.badlogic.gdx.scenes.scene2d.ui.Label text) {
		throw new RuntimeException("text 方法已被取消");
	}

	@Override
	public DialogBuilder resetButton() {
		throw new RuntimeException("resetButton 方法已被取消");
	}

	@Override
	public DialogBuilder button(String text) {
		throw new RuntimeException("button 方法已被取消");
	}

	@Override
	public DialogBuilder button(String text, TextButton.TextButtonStyle style) {
		throw new RuntimeException("button 方法已被取消");
	}

	@Override
	public DialogBuilder button(Button bt) {
		throw new RuntimeException("button 方法已被取消");
	}

	@Override
	public DialogBuilder button(String text, Object value) {
		throw new RuntimeException("button 方法已被取消");
	}

	@Override
	public DialogBuilder button(String text, Object value, TextButton.TextButtonStyle style) {
		throw new RuntimeException("button 方法已被取消");
	}

	@Override
	public DialogBuilder button(Button bt, Object value) {
		throw new RuntimeException("button 方法已被取消");
	}

	@Deprecated
	@Override
	public DialogBuilder callBack(DialogBuilder.ButtonCallBack callBack) {
		throw new RuntimeException("callBack 方法已被取消");
	}

	// =======================以上DialogBuilder方法被取消掉===============================================

	public Stage getStage() {
		return stage;
	}

	@Override
	public void show(Stage stage, Action action) {
		// The stage is kept so getStage can return it after show.
		this.stage = stage;
		super.show(stage, action);
	}

	@Override
	public void hide() {
		// Slides left until the dialog's right edge reaches x = 0, keeping y, over 0.5 s with
		// exp10Out easing.
		hide(Actions.sequence(Actions.moveTo(-dialog.getWidth(), dialog.getY(), 0.5f, Interpolation.exp10Out)));
	}

	@Override
	public void show(Stage stage) {
		// Packs first so width and height are final, then starts just past the left edge, centred
		// vertically, and moves to the stage centre over 0.8 s with elastic easing; going through
		// show(Stage, Action) records the stage.
		dialog.pack();
		dialog.setPosition(-dialog.getWidth(), stage.getHeight() / 2 - dialog.getHeight() / 2);
		show(stage, Actions.sequence(Actions.moveTo(stage.getWidth() / 2 - dialog.getWidth() / 2,
				stage.getHeight() / 2 - dialog.getHeight() / 2, 0.8f, Interpolation.elasticOut)));
	}

}
