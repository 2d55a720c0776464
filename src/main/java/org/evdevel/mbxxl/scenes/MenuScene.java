/*
 * Builds the main menu on a single stage: background, credits label, main buttons, a corner
 * settings fan and a sign-in and gift column. Every clickable actor carries an integer user
 * object, and the shared click listener routes it through handleClick to a scene change or a
 * dialog. Two flags, isshowbtnGroup and iscanclick, are shared between the settings click handler
 * and the end-of-animation runnables to keep the fan toggle consistent. Dialogs are shown on the
 * stage built in onStarted, so they can only open after that method has run.
 */
package org.evdevel.mbxxl.scenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.Map;

import org.evdevel.data.Message;
import org.evdevel.gdx.Game;
import org.evdevel.gdx.content.DataIntent;
import org.evdevel.gdx.content.SceneIntent;
import org.evdevel.gdx.event.SingleClickListener;
import org.evdevel.gdx.res.SystemSkin;
import org.evdevel.gdx.scene.LoadableScene;
import org.evdevel.gdx.ui.Group;
import org.evdevel.gdx.ui.HorizontalGroup;
import org.evdevel.gdx.ui.VerticalGroup;
import org.evdevel.mbxxl.actor.VoiceButton;
import org.evdevel.mbxxl.data.Config;
import org.evdevel.mbxxl.data.Event;
import org.evdevel.mbxxl.data.UserData;
import org.evdevel.mbxxl.dialogs.AboutDialog;
import org.evdevel.mbxxl.dialogs.ExitDialog;
import org.evdevel.mbxxl.dialogs.LuckyDialog;
import org.evdevel.mbxxl.dialogs.NewGiftDialog;
import org.evdevel.mbxxl.dialogs.SignDialog;
import org.evdevel.mbxxl.listeners.SoundEffectClickListener;
import org.evdevel.mbxxl.res.Res;

/**
 * Menu scene whose whole layout is rebuilt each time onStarted runs.
 */
public class MenuScene extends LoadableScene {
    private static final int ID_NEWGAME = 1;
    private static final int ID_GOTO = 2;
    private static final int ID_BACK = 5;
    private static final int ID_HELP = 6;
    private static final int ID_NEWGIFT = 7;
    private static final int ID_MOREGAME = 8;
    private static final int ID_ABOUT = 9;
    private static final int ID_QIANDAO = 10;

    /**
     * True once the settings fan has finished sliding out; it decides whether the next settings
     * click opens or closes the fan.
     */
    boolean isshowbtnGroup = false;
    /**
     * Cleared when a fan animation starts and set again by its closing runnable, so clicks on the
     * settings button during the 0.2 second move are ignored.
     */
    boolean iscanclick = true;
    Actor xinshoulibaoGroup;
    Image qiandao;
    Stage stage;

    /**
     * Set from the current user's level: any level above 0 counts as a saved game to continue.
     */
    boolean ishasoldgame = false;

    @Override
    protected void onStarted() {
        getGame().getMediaPlayer().playMusic(Res.music, true);
        ishasoldgame = UserData.getCurrentUser().currentlev > 0;
        // The stage is kept in a field because every dialog helper shows itself on it.
        stage = new Stage(getContext().getBaseViewport());
        addStage(stage);
        Image background = new Image(mResource.getDrawable("homebeijing"));
        stage.addActor(background);

        VerticalGroup verticalGroup = new VerticalGroup();
        verticalGroup.setMargin(10f);
        verticalGroup.setOriginY(0);
        verticalGroup.setGravity(VerticalGroup.BOTTOM | VerticalGroup.CENTER);
        stage.addActor(verticalGroup);

        String banhao = "著作权人：示范互动工作室\t\t\r\n"+
                        "审批文号 新广出审[2016]4493 号\t\t\r\n"+
                        "出版物号：ISBN 978-7-7979-3077-2\t\t\r\n"+
                        "出版 单位 名称 样例数字出版社\t\t\r\n"+
                        "文网游备字〔2018〕Ｍ-CSG 1052 号";
        // The label's user object sends it through handleClick like the buttons, so tapping the
        // credits text opens the about dialog.
        Label label = new Label(banhao, SystemSkin.getSkin(),"banhao");
        label.setColor(0.5647059f,0.4117647f,0.39607844f,1f);
        label.setPosition(130f,660f);
        // Opens the about dialog; a listener without a press colour keeps the label's own colour.
        label.setUserObject(ID_ABOUT);
        label.addListener(new SoundEffectClickListener() {
            @Override
            public void onClick(InputEvent event, float x, float y) {
                handleClick(event, x, y);
            }
        });
        stage.addActor(label);

		Label label2 = new Label("《健康游戏公告》", SystemSkin.getSkin(),"banhao");
		label2.setColor(0.5647059f,0.4117647f,0.39607844f,1f);
        // Centred horizontally, for example a 720 wide stage and a 200 wide label give x = 360 -
        // 100 = 260.
        label2.setPosition(stage.getWidth()/2f-label2.getWidth()/2f,52f);
        stage.addActor(label2);

        // The continue button and its saved-game badge exist only when there is progress to
        // resume.
        if(ishasoldgame) {
            HorizontalGroup btn_goto = new HorizontalGroup(mResource.getDrawable("anniuhuangse"));
            btn_goto.setMargin(0f);
            btn_goto.offy = 7f;
            btn_goto.setTouchable(Touchable.enabled);
            btn_goto.setUserObject(ID_GOTO);
            btn_goto.addListener(singleClickListener);

            Group hasOldGameGroup = new Group();
            Image bkImage = new Image(mResource.getDrawable("b16"));
            hasOldGameGroup.addActor(bkImage);
            verticalGroup.addActor(btn_goto);
            Label hasOldGameLabel = new Label("有存档",SystemSkin.getSkin(),"putong");
            hasOldGameLabel.setFontScale(0.7f);
            // The label keeps its unscaled size, so multiplying by 0.35 takes half of the
            // 0.7-scaled width and height and centres the smaller text on the badge.
            hasOldGameLabel.setPosition(bkImage.getWidth()/2-hasOldGameLabel.getWidth()*0.35f
                    ,bkImage.getHeight()/2-hasOldGameLabel.getHeight()*0.35f);
            hasOldGameGroup.addActor(hasOldGameLabel);
            btn_goto.addActor(hasOldGameGroup);
            btn_goto.addActor(new Image(mResource.getDrawable("a2")));
            // The negative x makes the badge stick out to the left of the continue button, and the
            // y puts it 20 units below the button's top.
            hasOldGameGroup.setPosition(-bkImage.getWidth()+40,btn_goto.getHeight()-20);

        }

        HorizontalGroup btn_start = new HorizontalGroup(mResource.getDrawable("anniulvse"));
        btn_start.offy = 7f;
        btn_start.setTouchable(Touchable.enabled);
        btn_start.addActor(new Image(mResource.getDrawable("a1")));
        btn_start.setUserObject(ID_NEWGAME);
        btn_start.addListener(singleClickListener);
        verticalGroup.addActor(btn_start);

        HorizontalGroup btn_moregame = new HorizontalGroup(mResource.getDrawable("anniulvse"));
        btn_moregame.offy = 3f;
        btn_moregame.setTouchable(Touchable.enabled);
        btn_moregame.addActor(new Image(mResource.getDrawable("moregame")));
        btn_moregame.setUserObject(ID_MOREGAME);
        btn_moregame.addListener(singleClickListener);
        verticalGroup.addActor(btn_moregame);

        // Computed after the buttons are added, so the group's size includes them.
        float posX = stage.getWidth()/2 - verticalGroup.getWidth()/2;
        float posY = stage.getHeight()/2 - verticalGroup.getHeight()/2 - 350;
        // The group sits 50 higher when the continue button is present and 10 lower otherwise, for
        // example with a stage height of 1280 and a group height of 200 the base y is 640 - 100 -
        // 350 = 190, giving 240 or 180.
        verticalGroup.setPosition(posX, posY+(ishasoldgame?50:-10));

        Group btnGroup = onCreateBtnGroup();
        btnGroup.setPosition(5,5);
        stage.addActor(btnGroup);

        VerticalGroup libaoGroup = new VerticalGroup();
        libaoGroup.setMargin(-5f);
        qiandao = new Image(mResource.getDrawable("q3"));
        qiandao.setOrigin(Align.center);
        libaoGroup.addActor(qiandao);
        qiandao.setUserObject(ID_QIANDAO);
        qiandao.addListener(singleClickListener);

        // the sign-in dialog takes priority over the new player gift dialog
        boolean signDialogShown = false;
        if(UserData.isCanSign()) {
            // The sign-in icon keeps pulsing until a successful sign-in clears its actions in
            // showQianDao.
            qiandao.addAction(forever(sequence(scaleTo(1.02f, 0.98f, 0.3f),scaleTo(0.98f, 1.02f, 0.3f))));
        }
        xinshoulibaoGroup = onCreateBtnGiftGroup();
        libaoGroup.addActor(xinshoulibaoGroup);
        libaoGroup.setScale(0.8f);
        // The 0.8 scale shrinks the group about its middle.
        libaoGroup.setOrigin(Align.center);

        // Hidden by default and only revealed for a new player, and hidden again when the gift
        // dialog reports done.
        xinshoulibaoGroup.setVisible(false);

        xinshoulibaoGroup.addAction(forever(
                sequence(scaleTo(1.02f, 0.98f, 0.3f),scaleTo(0.98f, 1.02f, 0.3f))));
        stage.addActor(libaoGroup);

        if(UserData.isCanSign()) {
            signDialogShown = true;
            showQianDao();
        }


        if(UserData.getCurrentUser().newPlayer) {
            xinshoulibaoGroup.setVisible(true);
            if(!signDialogShown)
                showXinshou();
        }

        // Placed after its children are added, so its width reflects them and the group sits
        // against the right edge.
        libaoGroup.setPosition(stage.getWidth() - libaoGroup.getWidth(), 30);
    }
    /**
     * Shared by most buttons. As a field initializer it is created with the scene object, before
     * onStarted attaches it.
     */
    SingleClickListener singleClickListener = new SoundEffectClickListener(Color.PINK) {
        @Override
        public void onClick(InputEvent event, float x, float y) {
            handleClick(event, x, y);
        }
    };


    /**
     * Reads the user object of the actor that owns the listener, not the child that was hit, so
     * tapping the image inside a button still gives that button's id. Missing or non-Integer
     * objects and unknown ids do nothing.
     */
    private void handleClick(InputEvent event, float x, float y) {
        Object obj = event.getListenerActor().getUserObject();
        if(obj != null && obj instanceof Integer){
            switch((Integer)obj){
                case ID_NEWGAME:
                    // Resets the saved progress before entering the game scene; ID_GOTO enters the
                    // same scene without resetting, which resumes the saved game.
                    UserData.newGame();
                    getGame().replaceScene(new SceneIntent(GameScene.class));
                    break;
                case ID_GOTO:
                    getGame().replaceScene(new SceneIntent(GameScene.class));
                    break;
                case ID_BACK:
                    showExit();
                    break;
                case ID_MOREGAME:

                    Game.getGame().getContext().handleMessage(new Message(4));

                    break;
                case ID_HELP:
                    // Pushed rather than replaced, unlike the game scene.
                    getGame().pushScene(new SceneIntent(HelpScene.class));
                    break;
                case ID_NEWGIFT:
                    showXinshou();
                    break;
                case ID_ABOUT:
                    showAbout();
                    break;
                case ID_QIANDAO:
                    showQianDao();
                    break;
            }
        }

    }

    /**
     * Stacks help, music and back hidden at the same point under the settings button, which fans
     * them out or pulls them back.
     */
    private Group onCreateBtnGroup(){
        Group btn_group = new Group();
        final Image btn_help = new Image(mResource.getDrawable("bangzhu"));
        btn_help.setVisible(false);
        btn_help.setPosition(20, 20);
        btn_help.setUserObject(ID_HELP);
        btn_help.addListener(singleClickListener);
        btn_group.addActor(btn_help);

        final VoiceButton btn_music = new VoiceButton();
        btn_music.setVisible(false);
        btn_music.setPosition(20, 20);
        btn_group.addActor(btn_music);

        final Image btn_back = new Image(mResource.getDrawable("tuichu"));
        btn_back.setVisible(false);
        btn_back.setPosition(20, 20);
        btn_back.setUserObject(ID_BACK);
        btn_back.addListener(singleClickListener);
        btn_group.addActor(btn_back);

        Image btn_option = new Image(mResource.getDrawable("shezhi"));
        btn_option.setPosition(0,20);
        btn_group.addActor(btn_option);

        btn_option.addListener(new SoundEffectClickListener(Color.PINK ) {

            @Override
            public void onClick(InputEvent event, float x, float y) {
                if(iscanclick){

                    iscanclick = false;

                    // Opening shows the three buttons first so their slide is visible. Closing
                    // leaves them visible until each in-action's runnable hides its own button.
                    if(!isshowbtnGroup){
                        btn_back.setVisible(true);
                        // Targets (110,0), (80,80) and (0,110) spread the buttons in a quarter arc
                        // from the corner.
                        btn_back.addAction(onCreatebtnOutAction(110,0));
                        btn_music.setVisible(true);
                        btn_music.addAction(onCreatebtnOutAction(80,80));
                        btn_help.setVisible(true);
                        btn_help.addAction(onCreatebtnOutAction(0,110));
                    }else{
                        btn_back.addAction(onCreatebtnInAction(btn_back));
                        btn_help.addAction(onCreatebtnInAction(btn_help));
                        btn_music.addAction(onCreatebtnInAction(btn_music));
                    }
                }


            }
        });



        return btn_group;
    }
    /**
     * Each of the three out-actions runs this runnable on finishing. They all write the same
     * values, so the flags end up the same whichever finishes last.
     */
    private Action onCreatebtnOutAction(float posx ,float posy){
        return sequence(Actions.moveTo(posx,posy,0.2f), new RunnableAction(){

            @Override
            public void run() {
                isshowbtnGroup = true;
                iscanclick = true;
            }

        });
    }

    /**
     * Moves the button back under the settings icon at (20,20), then clears the open flag,
     * re-enables clicks and hides the button.
     */
    private Action onCreatebtnInAction(final Actor btn){
        return sequence(Actions.moveTo(20,20,0.2f), new RunnableAction(){

            @Override
            public void run() {
                isshowbtnGroup = false;
                iscanclick = true;
                btn.setVisible(false);
            }

        });
    }

    /**
     * The gift icon uses ID_NEWGIFT, so tapping it reopens the new-player gift dialog.
     */
    private Actor onCreateBtnGiftGroup(){
        Group libao = new Group(mResource.getDrawable("libao"));
        libao.setOrigin(Align.center);
        libao.setUserObject(ID_NEWGIFT);
        libao.addListener(singleClickListener);
        return libao ;
    }


    @Override
    protected void onCreate(DataIntent intent) {
        super.onCreate(intent);
    }



    private void showAbout() {
        new AboutDialog().show(stage);
    }

    /**
     * Clearing actions after a successful sign-in stops the pulse that onStarted started only when
     * signing was allowed.
     */
    private void showQianDao(){
        new SignDialog(){
            @Override
            protected void onBuySuccess(Map<String, Object> args) {
                super.onBuySuccess(args);
                qiandao.clearActions();
            }
        }.show(stage);
    }

    /**
     * The back button first shows a lucky dialog. Only when that is hidden does
     * Config.SHOW_EXIT_DIALOG choose between an exit dialog and sending a message to the context.
     */
    private void showExit(){
        new LuckyDialog(){

            @Override
            protected void onDialogHide() {
                if(Config.SHOW_EXIT_DIALOG) {
                    ExitDialog dialog = new ExitDialog();
                    dialog.show(stage);
                }else{
                    Game.getGame().getContext().handleMessage(new Message(5,Event.EVENT_MENU));
                }
            }
        }.show(stage);
    }

    /**
     * When the gift flow is done, the corner gift icon is hidden, so it cannot be reopened from
     * this menu.
     */
    private void showXinshou(){

        NewGiftDialog newGiftDialog = new NewGiftDialog(){


            @Override
            public void done() {
                super.done();
                xinshoulibaoGroup.setVisible(false);
            }


            };
        newGiftDialog.show(stage);
    }
}
