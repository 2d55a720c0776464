/*
 * Builds and drives a scene2d Dialog through chained calls that each return the builder. The
 * dialog is created once in the constructor as an anonymous subclass that forwards button results
 * to the callback field and calls the onDialogHide and onToFront hooks. Content setters clear the
 * content table before adding, while button calls append to the button table. The same dialog is
 * returned by make and used by show and hide.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.evdevel.gdx.res.SystemSkin;

public class DialogBuilder {
	protected Dialog dialog;
	private ButtonCallBack callBack;

	public DialogBuilder() {
		// Uses the shared SystemSkin skin; the null style name becomes "default" in the
		// two-argument constructor.
		this(SystemSkin.getSkin(),null);
	}
	public DialogBuilder(String styleName) {
		this(SystemSkin.getSkin(),styleName);
	}
	public DialogBuilder(Skin skin) {
		this(skin,null);
	}
	public DialogBuilder(Skin skin,String styleName) {
		// The title given to Dialog is empty; result, toFront and hide are overridden to reach the
		// callback field and the two hooks below.
		this.dialog = new Dialog("", skin, styleName==null ?"default":styleName){

			@Override
			protected void result(Object object) {
				// Reads callBack at press time, so a callback set after construction or changed
				// later still takes effect; with none set, presses are ignored here.
				if(callBack != null)
					callBack.result(object);
			}

			@Override
			public void toFront() {
				super.toFront();
				onToFront();
			}

			@Override
			public void hide() {
				// Dialog.hide() goes through hide(Action) below, which runs onDialogHide once.
				super.hide();
			}

			@Override
			public void hide(Action action) {
				super.hide(action);
				// Runs after super.hide(action) returns.
				onDialogHide();
			}
			
		};
	}
	
	/**
	 * Empty hooks for subclasses; onDialogHide fires on each hide call, onToFront after the dialog
	 * is raised.
	 */
	protected void onDialogHide(){}
	protected void onToFront(){}

	public DialogBuilder title(String title){
		return this;
	}
	public DialogBuilder content(Actor actor){
		// Clearing first makes content and the text overloads replace what was shown, while the
		// button overloads below append.
		dialog.contentTable.clearChildren();
		dialog.contentTable.add(actor);
		return this;
	}
	public DialogBuilder text(String text){
		this.dialog.contentTable.clearChildren();
		this.dialog.text(text);
		return this;
	}
	public DialogBuilder text(String text,Label.LabelStyle style){
		this.dialog.contentTable.clearChildren();
		this.dialog.text(text, style);
		return this;
	}
	public DialogBuilder text(Label text){
		this.dialog.contentTable.clearChildren();
		this.dialog.text(text);
		return this;
	}
	public DialogBuilder resetButton(){
		this.dialog.buttonTable.clearChildren();
		return this;
	}
	public DialogBuilder button(String btnText){
		this.dialog.button(btnText);
		return this;
	}
	public DialogBuilder button(String btnText,TextButton.TextButtonStyle style){
		// Passes null as the result object, so the callback receives null for this button.
		this.dialog.button(btnText, null, style);
		return this;
	}
	public DialogBuilder button(Button bt){
		this.dialog.button(bt);
		return this;
	}
	public DialogBuilder button(String btnText,Object object){
		this.dialog.button(btnText, object);
		return this;
	}
	public DialogBuilder button(String btnText,Object object,TextButton.TextButtonStyle style){
		this.dialog.button(btnText, object,style);
		return this;
	}
	public DialogBuilder button(Button bt,Object object){
		this.dialog.button(bt, object);
		return this;
	}
	public DialogBuilder pad(float top,float left,float bottom,float right){
		dialog.pad(top,left,bottom,right);
		return this;
	}
	public DialogBuilder pad(float pad){
		dialog.pad(pad);
		return this;
	}
	public DialogBuilder padLeft(float pad){
		dialog.padLeft(pad);
		return this;
	}
	public DialogBuilder padRight(float pad){
		dialog.padRight(pad);
		return this;
	}
	public DialogBuilder padTop(float pad){
		dialog.padTop(pad);
		return this;
	}
	public DialogBuilder padBottom(float pad){
		dialog.padBottom(pad);
		return this;
	}
	public DialogBuilder addActor(Actor actor){
		this.dialog.addActor(actor);
		return this;
	}
	public Dialog make(){
		// Returns the same instance each time, so later builder calls still change a dialog
		// already returned or shown.
		return dialog;
	}
	
	public void show(Stage stage){
		this.dialog.show(stage);
	}
	public void hide(){
		dialog.hide();
	}
	public void hide(Action act) {
		dialog.hide(act);
	}
	
	public void show(Stage stage, Action action){
		this.dialog.show(stage, action);
	}
	//设置callback
	public DialogBuilder callBack(ButtonCallBack callBack){
		this.callBack = callBack;
		return this;
	}
	/**
	 * Given the object bound to the pressed button, or null for buttons added without one.
	 */
	public interface ButtonCallBack{
		public void result(Object object);
	}

}
