/*
 * Runs a level-based board game screen. It builds one stage holding a background, a menu layer
 * (level, target, best score, running score, combo text and a bottom prop bar) and a game layer
 * holding the GameTable, then restores progress from UserData. Table callbacks drive the flow:
 * onBlockRemove feeds addScore and saveScore, which persists the score and plays the pass
 * animation once per level. onGameOver leads to bombLeft, which awards a bonus, advances levid
 * when the target is met, then lets showResult pick the next level or a retry dialog. The pause
 * flag freezes the game layer, and selectProp holds the armed prop that GameTable reads back
 * through getSelectProp.
 */
package org.evdevel.mbxxl.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.content.DataIntent;
import org.evdevel.gdx.content.SceneIntent;
import org.evdevel.gdx.event.SingleClickListener;
import org.evdevel.gdx.res.SystemSkin;
import org.evdevel.gdx.scene.Scene;
import org.evdevel.gdx.ui.HorizontalGroup;
import org.evdevel.gdx.ui.Layer;
import org.evdevel.mbxxl.actor.ChangeColorPanel;
import org.evdevel.mbxxl.actor.OrangeText;
import org.evdevel.mbxxl.actor.WhiteText;
import org.evdevel.mbxxl.data.UserData;
import org.evdevel.mbxxl.dialogs.AllPassDialog;
import org.evdevel.mbxxl.dialogs.GoodsDialog;
import org.evdevel.mbxxl.dialogs.GotoDialog;
import org.evdevel.mbxxl.dialogs.KillAllStarDialog;
import org.evdevel.mbxxl.dialogs.LuckyDialog;
import org.evdevel.mbxxl.dialogs.NewGiftDialog;
import org.evdevel.mbxxl.dialogs.ShopDialog;
import org.evdevel.mbxxl.dialogs.ZantingDialog;
import org.evdevel.mbxxl.listeners.GameTableListener;
import org.evdevel.mbxxl.listeners.SoundEffectClickListener;
import org.evdevel.mbxxl.logic.Block;
import org.evdevel.mbxxl.logic.GameTable;
import org.evdevel.mbxxl.logic.LevManager;
import org.evdevel.mbxxl.res.Res;

/**
 * Registers itself as the GameTable listener, so board events reach scoring and prop handling
 * here.
 */
public class GameScene extends Scene implements GameTableListener {
	private Layer gameLayer, menuLayer;

	private GameTable gameTable;

	private OrangeText label_score;

	private OrangeText label_mubiao;

	private WhiteText label_guan, label_maxscore;

	private Label label_lianXiao;

	private Group propGroup;

	private Actor selectProp;

	/**
	 * score is cumulative across levels, because the code shown only ever adds to it. mubiaoscore
	 * is the target for the level currently shown, read from LevManager with levid + 1.
	 */
	private long score = 0, mubiaoscore = 1000, maxscore = 0;
	/**
	 * Zero-based level index; every on-screen level number is levid + 1.
	 */
	private int levid = 0;

	/**
	 * pass is set the first time the target is reached in a level and cleared by loadNext. While
	 * pause is true, the game layer's act is skipped.
	 */
	private boolean pass = false, pause = false;

	/**
	 * Maps each prop id to its count badge label; filled in initBottom and rewritten by usedProp
	 * and refreshPropCount.
	 */
	private Map<String, Label> propCountLabelMap = new HashMap<String, Label>();

	private Random random = new Random();

	private SingleClickListener onPauseClickListener = new SingleClickListener(
			Color.OLIVE) {

		@Override
		public void onClick(InputEvent event, float x, float y) {
			showPause();
		}
	};

	@Override
	protected void onCreate(DataIntent intent) {
		Stage stage = new Stage(getContext().getBaseViewport());
		addStage(stage);
		Image background = new Image(mResource.getDrawable("ZhanDou"));
		background.setTouchable(Touchable.disabled);
		stage.addActor(background);
		menuLayer = new Layer(stage.getWidth(), stage.getHeight());
		// Skipping super.act while paused stops every action and child of the game layer,
		// including the intro timeline and the table. The menu layer keeps running.
		gameLayer = new Layer(stage.getWidth(), stage.getHeight()) {
			@Override
			public void act(float delta) {
				if (!pause) {
					super.act(delta);
				}
			}
		};
		// menuLayer is added first, so gameLayer draws above it and is hit-tested first.
		// childrenOnly on both layers lets taps on empty areas of gameLayer fall through to the
		// menu buttons.
		stage.addActor(menuLayer);
		stage.addActor(gameLayer);

		gameLayer.setTouchable(Touchable.childrenOnly);
		menuLayer.setTouchable(Touchable.childrenOnly);
		// Restores saved best score, level and running score before any label is built, because
		// the init methods render these values.
		maxscore = UserData.getCurrentUser().maxscore;
		levid = UserData.getCurrentUser().currentlev;
		score = UserData.getCurrentUser().score;
		mubiaoscore = LevManager.getMubiaoScore(levid+1);
		// Order matters: initGameTable may call showLevInfo, which writes to label_guan,
		// label_mubiao, label_lianXiao and propGroup, so initTop and initBottom must run first.
		initTop();
		initBottom();
		initGameTable();
		initChangeColorPanel();
	}

	private ChangeColorPanel changeColorPanel;

	/**
	 * The panel is created but not added here; onChangeColor shows it on stage 0 when the table
	 * asks for a colour choice. Its callbacks route back into prop consumption or deselection.
	 */
	private void initChangeColorPanel() {
		changeColorPanel = new ChangeColorPanel(mResource,
				gameLayer.getWidth(), gameLayer.getHeight()) {

			@Override
			protected void onUseProp(String id) {
				onUserProp(id);
			}

			@Override
			protected void onCancel() {
				cancelSelectProp();
			}
		};
	}

	private void initTop() {
		// Level-number box pinned 5 px from the left and 10 px below the top edge.
		org.evdevel.gdx.ui.Group guanqianGroup = new org.evdevel.gdx.ui.Group();
		guanqianGroup.setSize(120, 50);
		menuLayer.addActor(guanqianGroup);
		guanqianGroup.setPosition(5,
				menuLayer.getHeight() - guanqianGroup.getHeight() - 10);

		label_guan = new WhiteText("第" + (levid + 1) + "关");
		label_guan.setPosition(5,
				guanqianGroup.getHeight() / 2 - label_guan.getHeight() / 2 + 5);
		guanqianGroup.addActor(label_guan);

		// Target-score row spans the full width and is scaled to 0.6 around its centre, so it
		// shrinks in place rather than toward a corner.
		HorizontalGroup mubiaoGroup = new HorizontalGroup();
		mubiaoGroup.setSize(menuLayer.getWidth(), 50);
		mubiaoGroup.setOrigin(Align.center);
		mubiaoGroup.setScale(0.6f);
		menuLayer.addActor(mubiaoGroup);
		mubiaoGroup.setPosition(menuLayer.getWidth() / 2 - mubiaoGroup.getWidth() / 2,
				menuLayer.getHeight() - mubiaoGroup.getHeight() - 10);

		Image imgmubiao = new Image(mResource.getDrawable("b30"));
		imgmubiao.setScaling(Scaling.stretch);
		imgmubiao.setSize(imgmubiao.getWidth() * 1.2f,
				imgmubiao.getHeight() * 1.2f);
		label_mubiao = new OrangeText("" + mubiaoscore);
		mubiaoGroup.offy = 5;

		mubiaoGroup.addActor(imgmubiao);
		mubiaoGroup.addActor(label_mubiao);

		label_maxscore = new WhiteText("" + maxscore);
		Image imgzuigaofen = new Image(mResource.getDrawable("o2"));
		imgzuigaofen.setPosition(10, menuLayer.getHeight() - 90);
		label_maxscore.setPosition(imgzuigaofen.getRight(),
				imgzuigaofen.getY() + 2);
		menuLayer.addActor(imgzuigaofen);
		menuLayer.addActor(label_maxscore);

		Image pauseBt = new Image(mResource.getDrawable("zanting"));
		menuLayer.addActor(pauseBt);
		pauseBt.setPosition(menuLayer.getWidth() - pauseBt.getWidth() - 15,
				menuLayer.getHeight() - pauseBt.getHeight() - 5);
		pauseBt.addListener(onPauseClickListener);

		// Running-score row sits 30 px below the target row; saveScore pulses this group's scale
		// around its centre.
		HorizontalGroup scoreGroup = new HorizontalGroup();
		menuLayer.addActor(scoreGroup);
		scoreGroup.setSize(menuLayer.getWidth(), 70);
		scoreGroup.setOrigin(Align.center);
		scoreGroup.setPosition(menuLayer.getWidth() / 2 - scoreGroup.getWidth()
				/ 2, mubiaoGroup.getY() - scoreGroup.getHeight() - 30);
		label_score = new OrangeText("" + score);
		scoreGroup.offy = 10;
		scoreGroup.addActor(label_score);

		// The combo/tip label is sized to the tip background plus 10 px of height and is centred,
		// so texts of different lengths stay centred on it.
		tipGroup = new HorizontalGroup(mResource.getDrawable("q27"));
		menuLayer.addActor(tipGroup);
		tipGroup.setPosition(100, scoreGroup.getY() - tipGroup.getHeight()
				- 10);
		label_lianXiao = new Label("", SystemSkin.getSkin(), "putongorange");
		label_lianXiao.setAlignment(Align.center);
		label_lianXiao.setSize(tipGroup.getWidth(),
				tipGroup.getHeight() + 10);
		tipGroup.offy = 0;
		tipGroup.offx = 5;
		tipGroup.addActor(label_lianXiao);

		Image xingImage = new Image(mResource.getDrawable("b12"));
		xingImage.setPosition(0, scoreGroup.getY() - xingImage.getHeight() + 50);
		menuLayer.addActor(xingImage);

	}

	private HorizontalGroup tipGroup;

	/**
	 * Lays out the bottom bar left to right: shop icon at x = 20, then three prop slots, each
	 * followed by a 20 px gap. With shop width W and slot width S, the bar ends at 20 + W + 3(S +
	 * 20). Each prop icon stores its id as user object, which onClickProp and getSelectProp read.
	 */
	private void initBottom() {
		Group horizontalGroup = new Group();
		float offy = 15;
		String propsinfo[][] = { { "G003", "mobang" }, { "G002", "shuaxin" },
				{ "G001", "shandian" } };
		float offx = 20;
		Image shopIcon = new Image(mResource.getDrawable("q1"));
		horizontalGroup.addActor(shopIcon);
		shopIcon.setPosition(offx, offy - 15);
		offx += shopIcon.getWidth();
		for (String info[] : propsinfo) {

			org.evdevel.gdx.ui.Group h = new org.evdevel.gdx.ui.Group(
					mResource.getDrawable("di01"));
			Image icon = new Image(mResource.getDrawable(info[1]));
			h.addActor(icon);
			icon.setPosition(h.getWidth() / 2 - icon.getWidth() / 2,
					h.getHeight() / 2 - icon.getHeight() / 2);

			horizontalGroup.addActor(h);
			h.setPosition(offx, offy);
			offx += h.getWidth() + 20;

			icon.addListener(onPropClickListener);
			icon.setUserObject(info[0]);
			icon.setOrigin(Align.center);

			org.evdevel.gdx.ui.Group tagbg = new org.evdevel.gdx.ui.Group(
					mResource.getDrawable("a16"));
			tagbg.setPosition(h.getWidth() - tagbg.getWidth() + 5, h.getHeight()
					- tagbg.getHeight() + 5);
			h.addActor(tagbg);

			// Missing or negative stored counts are shown as 0.
			Integer count = UserData.getGoodCount(info[0]);
			if(count == null || count<0){
				count = 0;
			}
			Label label = new Label(count + "", SystemSkin.getSkin());
			label.setOrigin(Align.center);
			label.setFontScale(0.8f);
			label.setAlignment(Align.center);
			label.setSize(tagbg.getWidth(), tagbg.getHeight());
			label.setY(3);
			tagbg.addActor(label);
			// The badge overlaps the icon's corner; disabling its touch lets taps there reach the
			// icon underneath.
			tagbg.setTouchable(Touchable.disabled);
			propCountLabelMap.put(info[0], label);
		}
		// The width includes the trailing 20 px gap, and the bar is centred at y = 0. That is its
		// shown position; showLevInfo and onGameOver slide it down to -height to hide it.
		horizontalGroup.setSize(offx, shopIcon.getTop() + 20);
		horizontalGroup.setOrigin(Align.center);
		menuLayer.addActor(horizontalGroup);
		horizontalGroup.setPosition(
				menuLayer.getWidth() / 2 - horizontalGroup.getWidth() / 2, 0);

		propGroup = horizontalGroup;

		// The shop icon opens LuckyDialog and refreshes prop counts when it finishes.
		shopIcon.addListener(new SoundEffectClickListener(Color.PINK) {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				showLucky();
			}
		});
	}

	/**
	 * The board is a square as wide as the game layer, starting 150 px up, leaving room for the
	 * prop bar. Separator lines are drawn just above its top and just below its bottom.
	 */
	private void initGameTable() {
        Layer gameTableLayer = new Layer(gameLayer.getWidth(),gameLayer.getHeight());
        gameTableLayer.setTouchable(Touchable.childrenOnly);
		org.evdevel.gdx.ui.Group bg = new org.evdevel.gdx.ui.Group(
				mResource.getDrawable("bg1"));
		bg.setSize(gameLayer.getWidth(), gameLayer.getWidth());
		gameTableLayer.addActor(bg);
		bg.setY(150);

		Image line = new Image(mResource.getDrawable("line"));
		line.setWidth(gameLayer.getWidth());
		line.setY(bg.getTop() - 2);
		gameTableLayer.addActor(line);

		Image line1 = new Image(mResource.getDrawable("line"));
		line1.setWidth(gameLayer.getWidth());
		line1.setY(150 - line1.getHeight());
		gameTableLayer.addActor(line1);

		// The table is the same square and at the same y of 150 as the bg group, so it sits
		// exactly on the drawn board.
		gameTable = new GameTable(mResource, gameLayer.getWidth(),
				gameLayer.getWidth());

        gameLayer.addActor(gameTableLayer);

		gameTable.setPosition(0, 150);
        gameTableLayer.addActor(gameTable);
		gameTable.setListener(this);

		// A zero score means a fresh start, which goes straight into the level intro. Resumed
		// progress first shows GotoDialog, whose onDone calls loadNext.
		if (score == 0)
			loadNext();
		else {
			if(score >= LevManager.getMubiaoScore(levid))
				showGoPassDialog();
			else{
				label_guan.setText("第" + (levid + 1) + "关");
				showGoPassDialog();
			}
		}
	}

	/**
	 * Starts a level: clears pass and removes any win image left in the menu layer from the
	 * previous level.
	 */
	private void loadNext() {
		pass = false;
		if (winImage != null)
			winImage.remove();
		showLevInfo();
	}

	/**
	 * Intro timeline: the table and prop bar are disabled and the bar slides off at once. The
	 * level and target labels slide in from the right edge over 0.5 s, the second starting 0.5 s
	 * later. At 1.5 s the labels go, the ready/go sprites play, and setRandomData's callback
	 * re-enables the prop bar and slides it back to y = 0.
	 */
	private void showLevInfo() {
		 mubiaoscore = LevManager.getMubiaoScore(levid+1);
		label_guan.setText("第" + (levid + 1) + "关");
		label_mubiao.setText("" + mubiaoscore);
		((HorizontalGroup) label_mubiao.getParent()).layout();
		label_lianXiao.setText("");

		gameTable.setTouchable(Touchable.disabled);
		final Label label_l = new Label("关卡：" + (levid + 1), SystemSkin.getSkin());
		final Label label_m = new Label("目标分数：" + mubiaoscore, SystemSkin.getSkin());
		gameLayer.addActor(label_l);
		gameLayer.addActor(label_m);
		label_l.setPosition(gameLayer.getWidth(), gameTable.getTop() - 70);
		label_m.setPosition(gameLayer.getWidth(), label_l.getY() - 80);
		label_l.addAction(Actions.sequence(Actions.moveTo(gameLayer.getWidth()
				/ 2 - label_l.getWidth() / 2, label_l.getY(), .5f)));
		label_m.addAction(Actions.sequence(Actions.delay(.5f), Actions.moveTo(
				gameLayer.getWidth() / 2 - label_m.getWidth() / 2,
				label_m.getY(), .5f)));
		// The delay is an action on gameLayer, so it stalls while paused because the overridden
		// act is skipped.
		gameLayer.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
			@Override
			public void run() {
				label_l.remove();
				label_m.remove();
				getGame().getMediaPlayer().playSound(Res.readygo);
				Image ready = new Image(mResource.getDrawable("ready"));
				Image go = new Image(mResource.getDrawable("go"));
				go.setOrigin(Align.center);
				ready.setPosition(
						gameLayer.getWidth() / 2 - ready.getWidth() / 2,
						gameTable.getY()
								+ (gameTable.getHeight() - ready.getHeight())
								/ 2 + 100);
				go.setPosition(gameLayer.getWidth() / 2 - go.getWidth() / 2,
						ready.getY());
				// go is invisible for 0.8 s, then appears at half size, pops to 1.1 over 0.3 s,
				// settles at 1 and removes itself. ready pops without the delay.
				go.addAction(Actions.sequence(Actions.alpha(0), Actions
						.delay(.8f),
						Actions.parallel(Actions.alpha(1),
								Actions.scaleTo(.5f, .5f)),
						Actions.scaleTo(1.1f, 1.1f, .3f), Actions.scaleTo(1, 1,
								.3f), Actions.removeActor()));
				gameLayer.addActor(go);
				gameLayer.addActor(ready);
				ready.setOrigin(Align.center);
				ready.addAction(Actions.sequence(Actions.scaleTo(.5f, .5f),
						Actions.scaleTo(1.1f, 1.1f, .5f),
						Actions.scaleTo(1, 1, .3f), Actions.removeActor()));

				gameTable.setRandomData(new Runnable() {
					@Override
					public void run() {
						label_lianXiao.setText("点击水果GO!");
						propGroup.setTouchable(Touchable.enabled);
						propGroup.addAction(Actions.moveTo(propGroup.getX(),
								0, .3f));
					}
				});
			}
		})));

		propGroup.setTouchable(Touchable.disabled);
		propGroup.addAction(Actions.moveTo(propGroup.getX(),
				-propGroup.getHeight(), .3f));
	}

	@Override
	public void onBlockRemove(int count) {
		String img = null;
		String sound = null;
		if (count == 5) {
			img = "GOOD";
			sound = Res.good;
		} else if (count > 5 && count <= 7) {
			img = "Great";
			sound = Res.great;
		} else if (count > 7) {
			img = "Amazing";
			sound = Res.amazing;
		}
		if (img != null) {
			Image image = new Image(mResource.getDrawable(img));
			image.setScaling(Scaling.stretch);
			getGame().getMediaPlayer().playSound(sound);
			image.setPosition(
					gameLayer.getWidth() / 2 - image.getWidth() / 2,
					gameTable.getY()
							+ (gameTable.getHeight() - image.getHeight()) / 2 + 100);
			image.setOrigin(Align.center);
			image.addAction(Actions.sequence(Actions.scaleTo(0, 0),
					Actions.scaleTo(1.1f, 1.1f, .3f),
					Actions.scaleTo(1, 1, .2f), Actions.delay(.4f),
					Actions.removeActor()));
			gameLayer.addActor(image);
		}
		addScore(count);
	}
	/**
	 * The prop bar is hidden and disabled first, so props cannot be used during the end sequence.
	 * With more than 10 pieces left, KillAllStarDialog is offered: its done passes its score into
	 * bombLeft, while cancel passes 0.
	 */
	@Override
	public void onGameOver(int leftcount) {
		propGroup.setTouchable(Touchable.disabled);
		propGroup.addAction(Actions.moveTo(propGroup.getX(),
				-propGroup.getHeight(), .3f));

		if (leftcount > 10) {
			KillAllStarDialog dialog1 = new KillAllStarDialog() {
				@Override
				protected void done(int score) {
					bombLeft(leftcount, score);
				}

				@Override
				protected void onCancel() {
					bombLeft(leftcount, 0);
				}

				@Override
				protected Vector2 getPriceLabelPosition(Stage stage, Label label) {
					// Centres the price label horizontally using its scaled width, at a fixed y of
					// 85.
					return new Vector2(stage.getWidth() / 2 - label.getWidth()
							* label.getFontScaleX() / 2, 85);
				}
			};
			dialog1.show(getStage(0));
		} else {
			bombLeft(leftcount, 0);
		}

	}

	/**
	 * GameTable asks this to learn which prop is armed; null means none, otherwise it is the prop
	 * id stored on the icon.
	 */
	@Override
	public String getSelectProp() {
		return selectProp == null ? null
				: (String) selectProp.getUserObject();
	}

	/**
	 * Called when the table or the colour panel consumes an armed prop: the selection is cleared
	 * first, then one unit is deducted.
	 */
	@Override
	public void onUserProp(String id) {
		cancelSelectProp();
		usedProp(id);
	}

	@Override
	public void onChangeColor(String id, Block block,
			Drawable[] drawables) {
		changeColorPanel.changeColor(id, getStage(0), block, drawables);
	}

	/**
	 * Bonus = max(0, 2000 - 20 * leftcount²). For example, 0 left gives 2000, 3 left gives 1820,
	 * and 10 or more give 0. The bonus is saved and, if the target is met, levid advances and is
	 * persisted before the bomb animation starts. The second runnable counts the on-screen
	 * remainder down per bombed piece, never below 0; the first shows the result when bombing
	 * ends.
	 */
	private void bombLeft(final int leftcount, int score) {
		final int leftscore = Math.max(0, leftcount * -20 * leftcount + 2000);
		Label l_left = new Label("剩余水果：" + leftcount, SystemSkin.getSkin());
		Label l_score = new Label("额外积分：" + (score + leftscore), SystemSkin.getSkin());

		gameLayer.addActor(l_left);
		gameLayer.addActor(l_score);
		l_score.setPosition(gameLayer.getWidth() / 2 - l_score.getWidth() / 2,
				gameTable.getTop() - 60);
		l_left.setPosition(gameLayer.getWidth() / 2 - l_left.getWidth() / 2,
				l_score.getY() - 60);

		saveScore(score + leftscore);
		if (this.score >= mubiaoscore) {
			levid++;
			UserData.getCurrentUser().currentlev = levid;
		}
        UserData.save();
		gameTable.bombAll(new Runnable() {
			@Override
			public void run() {
				l_left.remove();
				l_score.remove();
				showResult();
			}
		}, new Runnable() {
			int left = leftcount;

			@Override
			public void run() {
				if (--left < 0)
					left = 0;
				l_left.setText("剩余水果：" + left);
			}
		});

	}

	/**
	 * mubiaoscore still holds the finished level's target here, because only showLevInfo refreshes
	 * it. On success levid has already been incremented, so AllPassDialog's hide leads loadNext
	 * into the next level. On failure GotoDialog replays the same level.
	 */
	private void showResult() {
		if (score >= mubiaoscore) {
			getGame().getMediaPlayer().playSound(Res.combo_3);
			AllPassDialog dialog = new AllPassDialog() {

				@Override
				protected void onDialogHide() {
					super.onDialogHide();
					loadNext();
				}

				@Override
				protected void onDone() {
					refreshPropCount();
				}
			};
			dialog.show(getStage(0));
		} else {
			getGame().getMediaPlayer().playSound(Res.failure);
			showGoPassDialog();
		}
	}

	/**
	 * Continue restarts the current levid through loadNext, and cancel leaves for MenuScene.
	 */
	private void showGoPassDialog() {
		GotoDialog dialog = new GotoDialog() {
			@Override
			protected void onDone() {
				loadNext();
			}

			@Override
			protected void onCancel() {
				getGame().replaceScene(new SceneIntent(MenuScene.class));
			}

			@Override
			protected Vector2 getPriceLabelPosition(Stage stage, Label label) {
				return new Vector2(stage.getWidth() / 2 - label.getWidth()
						* label.getFontScaleX() / 2, 85);
			}
		};
		dialog.show(getStage(0));
	}


	/**
	 * Non-positive amounts are ignored, so a zero bonus changes nothing. Otherwise it adds,
	 * persists, pulses the score row and raises the best score if exceeded.
	 */
	private void saveScore(int score) {
		if (score > 0) {
			this.score += score;
			UserData.getCurrentUser().score = this.score;
			label_score.setText(this.score + "");
			label_score.getParent().addAction(
					Actions.sequence(Actions.scaleTo(1.5f, 1.5f, .25f),
							Actions.scaleTo(1f, 1f, .1f)));
			((HorizontalGroup) label_score.getParent()).layout();

			if (this.score > maxscore) {
				maxscore = this.score;
				label_maxscore.setText(maxscore + "");
				UserData.getCurrentUser().maxscore = maxscore;
			}
            UserData.save();
			if (this.score >= mubiaoscore && pass == false) {// 目标达成
				pass = true;
				// The win image is created once and reused; clearActions stops any earlier flight
				// before it is restarted.
				if (winImage == null) {
					winImage = new Image(mResource.getDrawable("guoguan"));
					winImage.setOrigin(Align.center);
				}
				winImage.clearActions();
				winImage.setScale(1.2f);
				winImage.setPosition(
						gameTable.getWidth() / 2 - winImage.getWidth() / 2,
						gameTable.getY() + gameTable.getHeight() / 2
								- winImage.getHeight() / 2 + 100);
				// The image flies from the board centre toward the board's top-right, then is
				// moved into menuLayer, which also removes it from gameLayer. The pass check skips
				// that move if loadNext already started another level.
				winImage.addAction(Actions.sequence(Actions.delay(0.1f),
						Actions.parallel(Actions.scaleTo(.98f, .98f, .5f),
								Actions.moveTo((gameLayer.getWidth() - 190),
										gameTable.getTop(), .5f)),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								if (pass)
									menuLayer.addActor(winImage);
							}
						})));
				getGame().getMediaPlayer().playSound(Res.pass);
				gameLayer.addActor(winImage);
			}
		}
	}

	private Image winImage;

	/**
	 * Points grow with the square of the group size: sc = count² * 5, so 4 gives 80 and 10 gives
	 * 500.
	 */
	private void addScore(int count) {
		int sc = count * count * 5;
		label_lianXiao.setText(count + "连消" + sc + "分");
		saveScore(sc);
	}

	/**
	 * Pausing shows LuckyDialog first; only when it hides does the pause dialog appear, and only
	 * its continue clears pause.
	 */
	private void showPause() {
		pause = true;
		LuckyDialog dialog=new LuckyDialog() {
			@Override
			public void done() {
				refreshPropCount();
			}
			@Override
			protected void onDialogHide() {
				showPauseDialog();
			}
		};
		dialog.show(getStage(0));
	}

	private void showPauseDialog() {
		ZantingDialog dialog = new ZantingDialog() {

			@Override
			protected void onContinue() {
				pause = false;
			}

			@Override
			protected void onBackToHome() {
				save();
				Game.getGame().replaceScene(new SceneIntent(MenuScene.class));
			}
		};
		dialog.show(getStage(0));
	}

	private void save() {
	}

	/**
	 * Resetting scale and clearing actions stops the forever pulse started in onClickProp;
	 * otherwise the icon would stay mid-scale.
	 */
	private void cancelSelectProp() {
		if (selectProp != null) {
			selectProp.setScale(1f);
			selectProp.clearActions();
			selectProp = null;
		}
	}

	/**
	 * One listener is shared by all three prop icons; getListenerActor yields the icon the
	 * listener sits on, whose user object is the prop id.
	 */
	private SingleClickListener onPropClickListener = new SoundEffectClickListener(

	Color.PINK) {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			onClickProp(event.getListenerActor());
		}
	};

	/**
	 * Taps are ignored while the table is untouchable. Tapping the armed prop again only deselects
	 * it. A count below 1 opens GoodsDialog instead. G003 and G001 are armed and pulse until
	 * GameTable consumes them via onUserProp, while G002 is spent at once and recolours the table.
	 */
	private void onClickProp(Actor ac) {
		if (gameTable.getTouchable() == Touchable.disabled){
			return;
		}
		boolean reClick = false;
		if (ac == selectProp)
			reClick = true;
		cancelSelectProp();
		if (reClick) {
			return;
		}
		String id = (String) ac.getUserObject();
		Integer count = UserData.getGoodCount(id);
		if (count == null || count <1) {
			// 弹出商店
			GoodsDialog dialog = new GoodsDialog(id) {
				@Override
				protected void onDone() {
					refreshPropCount();
				}
			};
			dialog.show(getStage(0));
			return;
		}
		if ("G003".equals(id)) {
			selectProp = ac;
			selectProp.addAction(Actions.forever(Actions.sequence(
					Actions.scaleTo(1.4f, 1.4f, .3f),
					Actions.scaleTo(1f, 1f, .3f))));
		} else if ("G001".equals(id)) {
			selectProp = ac;
			selectProp.addAction(Actions.forever(Actions.sequence(
					Actions.scaleTo(1.4f, 1.4f, .3f),
					Actions.scaleTo(1f, 1f, .3f))));
		} else if ("G002".equals(id)) {
			usedProp(id);
			refreshTable();
		}
	}

	private void refreshTable() {
		gameTable.changeColor();
	}

	/**
	 * Deducts one unit, clamping missing or non-positive counts to 0, then writes the count back
	 * and updates the matching badge.
	 */
	private void usedProp(String id) {
		Integer count = UserData.getGoodCount(id);
		if(count == null || count<1)
			count = 0;
		else 
			count--;
        UserData.setGoodCount(id,count);
		propCountLabelMap.get(id).setText(count + "");
	}

	/**
	 * Re-reads every prop count after dialogs may have changed them, showing missing or negative
	 * values as 0.
	 */
	private void refreshPropCount() {
		for (Map.Entry<String, Label> entry : propCountLabelMap.entrySet()) {
			Integer count = UserData.getGoodCount(entry.getKey());
			if(count == null || count<0){
				count = 0;
			}
			entry.getValue().setText(count + "");
		}
	}

	/**
	 * Refreshes the prop badges after a successful purchase.
	 */
	private void showShop() {
		new ShopDialog() {
			@Override
			protected void onBuySuccess(Map<String, Object> args) {
				refreshPropCount();
			}
		}.show(getStage(0));
	}

	private void showNewGift() {
		new NewGiftDialog() {
			@Override
			protected void onBuySuccess(Map<String, Object> args) {
				
			}
		}.show(getStage(0));
	}

	/**
	 * Opened from the shop icon; prop badges are refreshed when it reports done.
	 */
	private void showLucky() {
		new LuckyDialog() {
			@Override
			public void done() {
				refreshPropCount();
			}
		}.show(getStage(0));
	}
}
