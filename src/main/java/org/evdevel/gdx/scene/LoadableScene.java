/*
 * A scene that can load assets through the game's AssetManager before it starts, with an optional
 * loading stage. If onLoadResource returns false it launches at once. Otherwise launch builds a
 * runnable that act calls every frame. That runnable advances the manager and reports progress to
 * the loading stage. Once loading is finished and the stage reports done, it fades out and removes
 * the stage, then launches the scene and fades in every stage.
 */
package org.evdevel.gdx.scene;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.LinkedList;

import org.evdevel.gdx.content.DataIntent;
import org.evdevel.gdx.ui.LoadingStage;

/**
 * 可加载的场景页
 *
 */
public class LoadableScene extends Scene{
	private LoadingStage stage;
	private AssetManager manager;
	/**
	 * Non-null only while loading or waiting for the loading stage; it is set to null once the
	 * launch is scheduled, so act stops polling.
	 */
	private Runnable runnable;
	public final void launch() {
		AssetManager mng = getGame().getResource().getAssetManager();
		if (!onLoadResource(getIntent(), mng)) {
			super.launch();
			return;
		}
		// A non-null manager means loading is still in progress; the runnable sets it to null when
		// update() reports completion.
		manager = mng;	
		stage = onCreateLoadingStage();
		if (stage != null)
			addStage(stage);
		
		runnable = new Runnable() {
			
			public void run() {
				// Second phase: runs only after loading has finished (manager cleared) and the
				// loading stage, if there is one, reports done.
				if (stage == null && manager == null) {
					runnable = null;
					onLaunch();
					showScene();
				}
				if (stage != null && manager == null) {
					if (stage != null && stage.isDone()) {
						// stage and runnable are cleared before the fade starts, so later frames
						// do not schedule the launch a second time.
						final Stage loadingStage = stage;
						stage = null;
						runnable = null;
						loadingStage.addAction(Actions.sequence(Actions.fadeOut(0.01f), Actions.run(new Runnable() {

							public void run() {
								// Removal is passed through the game's postRunnable because this
								// action runs inside stage.act(), while render is iterating the
								// stage list that removeStage changes.
								getGame().postRunnable(new Runnable() {

									public void run() {
										removeStage(loadingStage);
										loadingStage.dispose();
										onLaunch();
										showScene();
									}
								});
							}
						})));
					}
				}
				if (manager != null) {
					boolean loaded = manager.update();
					if (stage != null)
						stage.onUpdate(manager.getProgress());
					if (loaded) {
						// The resource is invalidated only once every queued asset has finished
						// loading.
						getGame().getResource().invalidate();
						manager = null;
					}
				}
			}
		};
	}
	
	private void showScene(){
		LinkedList<Stage> stages = getStages();
		for (int i = 0; i < stages.size(); i++) {
			final Stage stage = stages.get(i);
			// Every stage is set to alpha 0 and then fades in over 0.3 seconds.
			stage.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.3f)));
		}
		// Focus is set again so the scene's multiplexer receives input after the loading phase.
		focus();
	}

	/**
	 * 创建场景初始化加载的loading屏
	 * 
	 * @return loading屏，为null则不显示
	 */
	protected LoadingStage onCreateLoadingStage() {
		return null;
	}

	/**
	 * 请求需要加载的资源，即：资源
	 * 
	 * @param intent
	 * @param manager
	 * @return true 则先加载资源再启动场景，返回false则直接启动场景
	 */
	protected boolean onLoadResource(DataIntent intent, AssetManager manager) {
		return false;
	}

	/**
	 * Runs one loading step per frame, called by render before the stages act and draw; the time
	 * value is not used.
	 */
	protected void act(float t) {
		if (runnable != null)
			runnable.run();
	};
}
