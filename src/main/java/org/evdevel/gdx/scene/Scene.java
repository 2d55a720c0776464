/*
 * The base scene life cycle: attachGame and attachContext, then create, then launch, which runs
 * onLaunch only once. Every frame, render acts and draws the stages, then runs the queued tasks.
 * Input goes through one InputMultiplexer that holds the touchable stages and is made the game's
 * input processor by focus. Broadcasts are queued as tasks and delivered to registered receivers
 * at the next render. Scene state is guarded by the scene's monitor, and the stage and task lists
 * by their own locks.
 */
package org.evdevel.gdx.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.content.BroadcastIntent;
import org.evdevel.gdx.content.BroadcastReceiver;
import org.evdevel.gdx.content.DataIntent;
import org.evdevel.gdx.content.GameContext;
import org.evdevel.gdx.res.Resource;

/**
 * 场景类
 */
public class Scene {
	private boolean finished = false;
	private GameContext mContext; // 上下文环境
	private Game mGame;// Game管理
	private int mRequestCode;// 请求码
	private int mResultCode;// 传递结果码;
	private DataIntent mResultData;// 传递结果集

	protected Resource mResource;

	private DataIntent intent;

	private InputMultiplexer multiplexer;

	private LinkedList<Stage> stages = new LinkedList<Stage>();

	private boolean launched = false;
	private List<BroadcastReceiver> broadCastReceivers = new ArrayList<BroadcastReceiver>();

	private List<Runnable> taskList = new ArrayList<Runnable>();

	/**
	 * attachGame must run first, because this reads mGame. The multiplexer is created here, so
	 * addStage and focus need create to have run.
	 */
	public final void create(DataIntent intent) {
		mResource = mGame.getResource();
		this.intent = intent;
		multiplexer = new InputMultiplexer();

	}

	/**
	 * 场景加载
	 * 
	 * @param intent
	 */
	protected void onCreate(DataIntent intent) {
	}

	protected void onStarted() {
	};

	public void resize(int width, int height) {
	}

	public final void render() {
		synchronized (stages) {
			// The frame time is capped at 1/30 s; for example, a 0.1 s stall passes about 0.033.
			act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
			for (Stage stage : stages) {
				// Stages act and draw in list order, so stages added later draw over earlier ones.
				stage.act();
				stage.draw();
			}
		}

		// Queued tasks run once, in the order added; the list is emptied first, so a task that
		// queues another (a receiver sending a broadcast) runs it at the next render.
		synchronized (taskList) {
			if (taskList.size() > 0) {
				List<Runnable> buf = new ArrayList<Runnable>(taskList);
				taskList.clear();
				for (Runnable r : buf)
					r.run();
			}
		}
	}

	/**
	 * 每帧循环调服
	 * 
	 * @param t
	 *            时长
	 */
	protected void act(float t) {
	};

	/**
	 * 场景暂停时调用
	 * 
	 */
	protected void onPause() {
	};

	public final void pause() {
		synchronized (this) {
			// Calls made before launch are ignored, and so are calls to resume.
			if (launched) {
				onPause();
			}
		}
	}

	public final void resume() {
		synchronized (this) {
			if (launched) {
				onResume();
			}
		}
	}

	/**
	 * 场景恢复时调用
	 */
	protected void onResume() {
	};

	/**
	 * 场景销毁时调用
	 */
	protected void onDestroyed() {
	};

	/**
	 * 返回键触发时调用，可以重载此方法处理事件
	 * 
	 * @return 默认返回true
	 */
	public boolean onKeyBack() {
		return true;
	}

	public final void dispose() {
		synchronized (this) {
			// A second dispose does nothing. Setting the multiplexer to null is why removeStage
			// checks it for null.
			if (!finished) {
				finished = true;
				synchronized (stages) {
					for (Stage stage : stages) {
						stage.dispose();
					}
				}
				multiplexer = null;
				onDestroyed();
			}
		}
	}

	public GameContext getContext() {
		return mContext;
	}

	public final void attachContext(GameContext context) {
		mContext = context;
	}

	public final void attachGame(Game game) {
		mGame = game;
	}

	/**
	 * 设置结果
	 * 
	 * @param resultCode
	 * @param data
	 */
	public void setResult(int resultCode, DataIntent data) {
		synchronized (this) {
			mResultCode = resultCode;
			mResultData = data;
		}
	}

	public void onSceneResult(int requestCode, int resultCode,
			DataIntent data) {
	}

	public final void setRequestCode(int code) {
		synchronized (this) {
			mRequestCode = code;
		}
	}

	public final int getRequestCode() {
		synchronized (this) {
			return mRequestCode;
		}
	}

	public int getResultCode() {
		synchronized (this) {
			return mResultCode;
		}
	}

	public DataIntent getResultData() {
		synchronized (this) {
			return mResultData;
		}
	}

	/**
	 * 获取跳转传递过来的数据
	 * 
	 * @return
	 */
	public DataIntent getIntent() {
		return intent;
	}

	/**
	 * 该场景是否已经被销毁
	 * 
	 * @return
	 */
	public boolean isFinished() {
		synchronized (this) {
			return finished;
		}
	}

	/**
	 * 获取窗口高度
	 * 
	 * @return
	 */
	public int getGraphicsHeight() {
		return Gdx.graphics.getHeight();
	}

	/**
	 * 获取窗口宽度
	 * 
	 * @return
	 */
	public int getGraphicsWidth() {
		return Gdx.graphics.getWidth();
	}

	public void launch() {
		onLaunch();
	}

	protected final void onLaunch() {
		synchronized (this) {
			// One-shot launch. The order is focus, onCreate, onStarted, then onResume through
			// resume(), which now passes the launched check.
			if (!launched) {
				launched = true;
				focus();
				onCreate(getIntent());
				onStarted();
				resume();
			}
		}
	}

	/**
	 * 获取焦点
	 */
	public void focus() {
		synchronized (this) {
			mGame.setInputProcessor(multiplexer);
		}
	}

	public void addStage(Stage stage, boolean touchable) {
		synchronized (stages) {
			// A stage that is already present is ignored. With touchable false, the stage is drawn
			// but gets no input.
			if (!stages.contains(stage)) {
				stages.add(stage);
				if (touchable)
					multiplexer.addProcessor(stage);
			}
		}
	}

	/**
	 * 添加舞台，添加的stage可被点击
	 * 
	 * @param stage
	 */
	public void addStage(Stage stage) {
		synchronized (stages) {
			if (!stages.contains(stage)) {
				stages.add(stage);
				multiplexer.addProcessor(stage);
			}
		}
	}

	/**
	 * 通过下标获取舞台
	 * 
	 * @param index
	 * @return
	 */

	public Stage getStage(int index) {
		synchronized (stages) {
			return stages.get(index);
		}
	}

	public Stage removeStage(int index) {
		synchronized (stages) {
			if (multiplexer != null)
				multiplexer.removeProcessor(stages.get(index));
			return stages.remove(index);
		}
	}

	public boolean removeStage(Stage stage) {
		synchronized (stages) {
			if (multiplexer != null)
				multiplexer.removeProcessor(stage);
			return stages.remove(stage);
		}
	}

	/**
	 * Returns the live list, so callers that iterate it do not hold the stages lock.
	 */
	public LinkedList<Stage> getStages() {
		return stages;
	}

	public Game getGame() {
		return mGame;
	}

	public void sendBroadcast(final BroadcastIntent intent) {

		synchronized (taskList) {
			taskList.add(new Runnable() {
				public void run() {
					synchronized (broadCastReceivers) {
						// Delivery iterates a copy of the list, so a receiver can register or
						// unregister receivers during delivery.
						for (BroadcastReceiver receiver : new ArrayList<BroadcastReceiver>(broadCastReceivers))
							receiver.broadcast(intent);
					}
				}
			});
		}
	}

	/**
	 * 注册广播
	 * 
	 * @param receiver
	 */
	public void registerReceiver(BroadcastReceiver receiver) {
		synchronized (broadCastReceivers) {
			// A receiver is stored only once, so it gets each broadcast once.
			if (!broadCastReceivers.contains(receiver)) {
				broadCastReceivers.add(receiver);
			}
		}
	}

	/**
	 * 取消广播注册
	 * 
	 * @param receiver
	 * @return
	 */
	public boolean unregisterReceiver(BroadcastReceiver receiver) {
		synchronized (broadCastReceivers) {
			return broadCastReceivers.remove(receiver);
		}
	}

}
