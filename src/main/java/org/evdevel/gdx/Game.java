/*
 * Runs a libGDX application as one shared instance that owns a current scene, a stack of paused
 * scenes beneath it, and the input, resource, media and timer services built in create. Scene
 * switches go through onLaunchScene and popScene. Each pauses the outgoing scene, may stack it or
 * record it as waiting for a result, then either finishes at once or hands drawing to a
 * Transition. The transition's finish callback is deferred through postRunnable. render draws
 * through whichever render runnable is active, then the top stage, then drains the posted tasks on
 * the render thread. Scene state is guarded by lock, while the task list has its own monitor so
 * timer threads can post into it.
 */
package org.evdevel.gdx;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.evdevel.gdx.content.BroadcastIntent;
import org.evdevel.gdx.content.GameContext;
import org.evdevel.gdx.content.SceneIntent;
import org.evdevel.gdx.media.MediaPlayer;
import org.evdevel.gdx.res.Resource;
import org.evdevel.gdx.res.SystemSkin;
import org.evdevel.gdx.scene.Scene;
import org.evdevel.gdx.transition.FadeTransition;
import org.evdevel.gdx.transition.Transition;

/**
 * Game的两个基本功能
 * 1、实现Application接口，作为主容器
 * 2、负责Scene的声明周期
 */
public class Game implements ApplicationListener {
    /**
     * Set once by createGame and read by getGame, both under LOCK; the constructor is private, so
     * this is the only instance.
     */
    private static Game game;
    /**
     * Class-wide monitor for the static instance and for setInputProcessor; it is separate from
     * the per-instance lock that guards scene state.
     */
    private static final Object LOCK = new Object();
    /**
     * Non-null only while a scene transition runs; transitionRender draws it and the finish
     * callbacks reset it to null.
     */
    private Transition currentTransition;
    private Scene current;
    private InputMultiplexer inputMultiplexer;
    private MediaPlayer mediaPlayer;
    private Resource resource;
    private Timer timer;
    private Stage topStage;
    /**
     * Paused scenes below current; popScene returns to the top element, and the non-transition
     * path of onLaunchScene discards the previous scene instead of pushing it unless push is set.
     */
    private Stack<Scene> scenes = new Stack<Scene>();
    /**
     * Maps the intent that launched a child scene to the scene waiting for its result; popScene
     * looks it up with the popped scene's getIntent().
     */
    private Map<SceneIntent, Scene> waitForResultScenes = new HashMap<SceneIntent, Scene>();
    /**
     * Runnables queued by postRunnable, run and cleared at the end of each render call.
     */
    private List<Runnable> taskList = new ArrayList<Runnable>();

    /**
     * Guarded by this object's monitor so a repeated create call returns without rebuilding
     * anything.
     */
    private boolean started = false;

    private final Object lock = new Object();

    private Runnable transitionRender = new Runnable() {
        public void run() {
            synchronized (lock) {
                if (currentTransition != null)
                    currentTransition.render();
            }

        }
    };
    private Runnable normalRender = new Runnable() {
        public void run() {
            synchronized (lock) {
                if (current != null)
                    current.render();
            }
        }
    };
    /**
     * Swapped to transitionRender when a transition starts and back to normalRender when its
     * finish runnable runs.
     */
    private Runnable currentRender = normalRender;
    boolean tah = false;
    private SceneIntent launchIntent;
    private GameContext context;

    private Game(GameContext context, SceneIntent launchIntent) {
        this.launchIntent = launchIntent;
        this.context = context;
    }

    /**
     * Builds the services in dependency order: input, stage, asset manager, resource, media
     * player, timer, system skin. Only then does it notify the context and launch the first scene.
     */
    public void create() {
        synchronized (this) {
            if (started) {
                return;
            } else {
                started = true;
            }
        }
        try {
            inputMultiplexer = new InputMultiplexer();
            // The multiplexer starts with only the top stage; setInputProcessor later adds a
            // scene's processor behind it.
            Gdx.input.setInputProcessor(inputMultiplexer);
            topStage = new Stage(context.getBaseViewport());
            inputMultiplexer.addProcessor(topStage);
            FileHandleResolver resolver = context.getFileHandleResolver();
            FileHandleResolver mediaResolver = context.getMediaFileHandleResolver();
            AssetManager assetManager = new AssetManager(resolver);
            // Music and Sound are resolved through the media resolver, while every other asset
            // type uses the general resolver passed to the AssetManager.
            assetManager.setLoader(Music.class, new MusicLoader(mediaResolver));
            assetManager.setLoader(Sound.class, new SoundLoader(mediaResolver));
            resource = new Resource(assetManager);
            mediaPlayer = new MediaPlayer(resource);
            timer = new Timer();
            loadSystemResource();


            context.onGameCreated(this);
            // The launch scene goes through the replace path with a fade. There is no previous
            // scene, so nothing is paused or stacked.
            replaceScene(launchIntent);

            launchIntent = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载系统资源
     */
    public void loadSystemResource() {
        try {
            // init is looked up as a declared method and made accessible, so it is reached even
            // without public access; any reflection failure is only printed.
            Method method = SystemSkin.class.getDeclaredMethod("init", new Class[]{FileHandle.class});
            method.setAccessible(true);
            method.invoke(SystemSkin.class, getContext().getFileHandleResolver().resolve("sys-resource/skin/default.json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resize(int width, int height) {
        synchronized (lock) {
            if (current != null)
                current.resize(width, height);
        }
    }

    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Draws either the current scene or the running transition, depending on which runnable is
        // installed.
        currentRender.run();
        // The top stage is acted and drawn after the scene, so its actors appear above every scene
        // and transition.
        topStage.act();
        topStage.draw();
        // The queue is copied and cleared before the tasks run. A task that posts another
        // therefore adds it to the emptied list, and it runs on the next frame rather than during
        // this iteration.
        synchronized (taskList) {
            if (!taskList.isEmpty()) {
                List<Runnable> buf = new ArrayList<Runnable>();
                buf.addAll(taskList);
                taskList.clear();
                for (Runnable r : buf)
                    r.run();
            }

        }

    }

    public void pause() {
        synchronized (lock) {
            if (current != null)
                current.pause();
            // The context is notified even when there is no current scene, in which case it
            // receives null.
            context.onGamePause(this, current);
        }
    }

    public void resume() {
        synchronized (lock) {
            if (current != null)
                current.resume();
            context.onGameResume(this, current);
        }
    }

    /**
     * Disposes the current scene, then every stacked scene, then resources, the top stage and
     * pending timer tasks. It does not touch waitForResultScenes.
     */
    public void dispose() {
        synchronized (lock) {
            if (current != null) {
                current.dispose();
                current = null;
            }

            for (Scene s : scenes) {
                s.dispose();
            }
            scenes.clear();
            resource.dispose();
            topStage.dispose();
            timer.clear();
        }
    }

    public Stage getTopStage() {
        return topStage;
    }

    /**
     * The public launch overloads differ only in flags. Replace (push=false) discards the previous
     * scene. Push keeps it on the stack. ForResult also registers it to receive the child's
     * result. The request code defaults to 0 and the transition to a fade.
     */
    public void replaceScene(final SceneIntent intent) {
        onLaunchScene(0, intent, new FadeTransition(), false, false);
    }

    public void replaceScene(final SceneIntent intent, Transition transition) {
        onLaunchScene(0, intent, transition, false, false);
    }

    public void pushScene(int requestCode, SceneIntent intent) {
        onLaunchScene(requestCode, intent, new FadeTransition(), false, true);
    }

    public void pushScene(final SceneIntent intent) {
        onLaunchScene(0, intent, new FadeTransition(), false, true);
    }

    public void pushScene(int requestCode, final SceneIntent intent, Transition transition) {
        onLaunchScene(requestCode, intent, transition, false, true);
    }

    public void pushSceneForResult(int requestCode, SceneIntent intent) {
        onLaunchScene(requestCode, intent, new FadeTransition(), true, true);
    }

    public void pushSceneForResult(int requestCode, final SceneIntent intent, Transition transition) {
        onLaunchScene(requestCode, intent, transition, true, true);
    }

    /**
     * 场景启动过程中
     * 1、暂停前一个场景
     * 2、设置输入处理的事件
     * 3、创建新的场景并且attach context、launch新的场景
     * <p/>
     *
     * @param requestCode 当前场景的请求码
     * @param intent      携带数据的Intent
     * @param transition  场景切换效果
     * @param forresult   是否返回结果
     * @param push        是否压栈
     */
    private void onLaunchScene(final int requestCode, final SceneIntent intent, Transition transition, boolean forresult, final boolean push) {
        synchronized (lock) {
            // Captured before current is reassigned, so the transition and the rollback below
            // still see the outgoing scene.
            final Scene previousScene = current;
            //如果存在前一个场景
            if (previousScene != null) {
                previousScene.pause();
                if (forresult) {
                    // Keyed by the new scene's intent; popScene removes this entry when that scene
                    // is popped.
                    waitForResultScenes.put(intent, previousScene);
                }
                if (push) {
                    synchronized (scenes) {
                        scenes.push(previousScene);
                    }
                }
                // Input is detached for the switch and stays null until setInputProcessor is
                // called again.
                Gdx.input.setInputProcessor(null);
            }
            try {
                // The component class needs an accessible no-arg constructor; a failure here is
                // printed and the previous scene stays current.
                Scene nextScene = (Scene) intent.getComponentClass().newInstance();
                // Context, game and request code are attached before create, so create can already
                // use them.
                nextScene.attachContext(context);
                nextScene.attachGame(this);
                nextScene.setRequestCode(requestCode);
                nextScene.create(intent);

                // Assigned before the transition starts, so resize, pause and broadcasts during
                // the transition reach the new scene.
                current = nextScene;
                if (transition != null) {
                    currentRender = transitionRender;
                    currentTransition = transition;
                    transition.setTarget(previousScene, nextScene);
                    transition.onStart(new Transition.TransitionCallback() {
                        @Override
                        public void onFinished(final Scene previousScene, Scene nextScene) {
                            // The finish work is queued instead of run inline, so it executes on
                            // the render thread at the end of a render call, under lock.
                            postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (lock) {
                                        //如果不入栈
                                        if (!push) {
                                            // On a replace, the previous scene is disposed here
                                            // unless it has already finished itself.
                                            if (previousScene != null && !previousScene.isFinished()) {
                                                previousScene.dispose();
                                            }
                                        }
                                        currentRender = normalRender;
                                        currentTransition = null;
                                        // launch is skipped if the new scene finished during the
                                        // transition.
                                        if (current != null && !current.isFinished()) {
                                            current.launch();
                                        }
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // Without a transition, the switch, the disposal of a replaced scene and the
                    // launch all happen within this call.
                    currentRender = normalRender;
                    currentTransition = null;
                    if (!push) {
                        if (previousScene != null && !previousScene.isFinished())
                            previousScene.dispose();
                    }
                    current.launch();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The new scene never became current: the previous one takes back its place and input.
                if (previousScene != null && current == previousScene) {
                    if (push)
                        scenes.pop();
                    waitForResultScenes.remove(intent);
                    previousScene.focus();
                    previousScene.resume();
                }
            }
        }
    }

    /**
     * 将当前的Scene弹出，显示上一级的Scene
     */
    public void popScene() {
        popScene(new FadeTransition());
    }

    /**
     * Removes count-1 scenes from the top of the stack and disposes them. For example, with 5
     * stacked and count 3, index is 3 and indices 3 and 4 go. A count of 1 removes none, and a
     * count larger than the stack removes all. The i > -1 check skips negative indices.
     */
    private void pop(int count) {
        synchronized (lock) {
            int index = scenes.size() - count + 1;
            List<Scene> rmList = new ArrayList<Scene>();
            for (int i = index; i < scenes.size(); i++) {
                if (i > -1)
                    rmList.add(scenes.get(i));
            }
            scenes.removeAll(rmList);
            for (Scene s : rmList)
                s.dispose();
        }
    }

    /**
     * pop removes count-1 stacked scenes, then the replace disposes the current one, so count
     * scenes in total are replaced by the new one.
     */
    public void popAndReplaceScene(int count, final SceneIntent intent) {
        synchronized (lock) {
            pop(count);
            replaceScene(intent);
        }
    }

    public void popAndReplaceScene(int count, final SceneIntent intent, Transition transition) {
        synchronized (lock) {
            pop(count);
            replaceScene(intent, transition);
        }
    }

    /**
     * With stack [A,B,C,D], current E and count 2, pop drops D and popScene then shows C, so count
     * scenes are popped in total.
     */
    public void popScene(int count) {
        synchronized (lock) {
            pop(count);
            popScene();
        }
    }

    public void popScene(int count, Transition transition) {
        synchronized (lock) {
            pop(count);
            popScene(transition);
        }
    }

    /**
     * 将当前的Scene弹出，显示上一级的Scene
     */
    public void popScene(Transition transition) {
        // With no current scene or nothing stacked, the game asks the context to exit instead of
        // popping.
        synchronized (lock) {
            if (current != null && !scenes.isEmpty()) {
                Gdx.input.setInputProcessor(null);
                if (transition != null) {
                    currentRender = transitionRender;
                    currentTransition = transition;
                    final Scene previousScene = current;
                    previousScene.pause();
                    // The target scene is only peeked here; it is popped in the finish runnable,
                    // so the stack is unchanged while the transition runs.
                    transition.setTarget(previousScene, scenes.lastElement());
                    transition.onStart(new Transition.TransitionCallback() {
                        @Override
                        public void onFinished(final Scene previousScene, final Scene nextScene) {
                            postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (lock) {
                                        current = scenes.pop();
                                        System.out.println(previousScene + " " + previousScene.isFinished());
                                        if (!previousScene.isFinished()) {
                                            previousScene.dispose();
                                        }
                                        if (current != null && !current.isFinished()) {
                                            current.focus();
                                            current.resume();
                                            // The result is delivered only if the scene registered
                                            // for the popped scene's intent is the one now shown;
                                            // the entry is removed either way.
                                            Scene resultScene = waitForResultScenes.remove(previousScene.getIntent());
                                            if (resultScene == current) {
                                                current.onSceneResult(previousScene.getRequestCode(), previousScene.getResultCode(), previousScene.getResultData());
                                            }
                                        }
                                        currentRender = normalRender;
                                        currentTransition = null;
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // Without a transition, the popped scene is paused and disposed at once and
                    // the stacked scene becomes current in this call.
                    currentRender = normalRender;
                    currentTransition = null;
                    final Scene poppedScene = current;
                    current = scenes.pop();
                    poppedScene.pause();
                    poppedScene.dispose();
                    current.focus();
                    current.resume();
                    Scene resultScene = waitForResultScenes.remove(poppedScene.getIntent());
                    if (resultScene == current) {
                        current.onSceneResult(poppedScene.getRequestCode(), poppedScene.getResultCode(), poppedScene.getResultData());
                    }
                }
            } else
                context.exit(this);
        }
    }

    /**
     * Rebuilds the multiplexer with the top stage first, so stage actors see events before the
     * scene's processor. It then reinstalls it as the input processor, which scene switches had
     * set to null.
     */
    public void setInputProcessor(InputProcessor processor) {
        synchronized (LOCK) {
            inputMultiplexer.clear();
            inputMultiplexer.addProcessor(topStage);
            inputMultiplexer.addProcessor(processor);
            Gdx.input.setInputProcessor(inputMultiplexer);
        }
    }

    public Resource getResource() {
        return resource;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * A null runnable is ignored. Others run on the render thread at the end of the next render
     * call.
     */
    public void postRunnable(final Runnable runnable) {
        if (runnable != null) {
            synchronized (taskList) {
                taskList.add(runnable);
            }
        }
    }

    /**
     * The timer only enqueues the runnable after the delay, so the runnable itself still runs on
     * the render thread in render. It returns null when the runnable is null.
     */
    public Task postRunnable(final Runnable runnable, float delaySeconds) {
        if (runnable != null) {
            return timer.scheduleTask(new Task() {
                @Override
                public void run() {
                    synchronized (taskList) {
                        taskList.add(runnable);
                    }
                }
            }, delaySeconds);
        }
        return null;
    }

    public Task postTask(Task task) {
        return timer.postTask(task);
    }

    public Task scheduleTask(Task task, float delaySeconds) {
        return timer.scheduleTask(task, delaySeconds);
    }

    public Task scheduleTask(Task task, float delaySeconds, float intervalSeconds) {
        return timer.scheduleTask(task, delaySeconds, intervalSeconds);
    }

    public Task scheduleTask(Task task, float delaySeconds, float intervalSeconds, int repeatCount) {
        return timer.scheduleTask(task, delaySeconds, intervalSeconds, repeatCount);
    }

    public void clearTimerTask() {
        timer.clear();
    }

    public void delayTimerTask(long delayMillis) {
        timer.delay(delayMillis);
    }

    /**
     * Only the first call's context and intent are used; later calls return the existing instance
     * and ignore their arguments.
     */
    public static Game createGame(GameContext context, SceneIntent launchIntent) {
        synchronized (LOCK) {
            if (game == null)
                game = new Game(context, launchIntent);
            return game;
        }
    }

    /**
     * Returns true when there is no current scene; otherwise the current scene decides.
     */
    public boolean onKeyBack() {
        return  current != null ? current.onKeyBack() : true;
    }

    /**
     * 获取Game的句柄
     * @return Game实例
     */
    public static Game getGame() {
        synchronized (LOCK) {
            return game;
        }
    }

    /**
     * 获取GameContext的句柄
     * @return gameContext实例
     */
    public GameContext getContext() {
        return context;
    }
    /**
     * Only the current scene receives the broadcast; stacked scenes do not.
     */
    public void sendBroadcast(BroadcastIntent intent) {
        synchronized (lock) {
        	if(current != null) {
        		current.sendBroadcast(intent);
        	}
        }
    }
}
