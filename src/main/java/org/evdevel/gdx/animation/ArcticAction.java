/*
 * Plays module-based frame animations read from a binary file. Modules are
 * texture-index-plus-source-rectangle entries, frames place modules at offsets, and anims are
 * frame sequences. load parses a file once per path and caches the result. act advances frames
 * inside an optional loop range and reports loop ends to the callback and the onAct hooks. draw
 * blits each module through the scale and rotation matrix and recomputes the world bounding box
 * that hit, getRect and the centre getters read.
 */
package org.evdevel.gdx.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.evdevel.gdx.Game;
import org.evdevel.math.Matrix3;
import org.evdevel.io.Reader;
import org.evdevel.math.Rect;

/**
 * 模块帧动画Actor
 * 
 */
public class ArcticAction extends Group implements Disposable {
	public interface ActionCallback {
		/**
		 * 当前动画播放结束
		 * 
		 * @param action
		 *            当前动画
		 * @param animindex
		 *            动画索引
		 * @return true:跳过本次act的后续处理
		 */
		boolean onActionEnd(ArcticAction action, int animindex);
	}

	/**
	 * modules[i] and v[i] go together: v[i] is the x,y offset where module i is placed. Module
	 * arrays come from the shared module table, so several frames can point to the same array.
	 */
	public static class Frame {
		/** 5 个数一组: [0]纹理索引, [1]u [2]v [3]w [4]h */
		short[][] modules;
		/** x,y一组 */
		short[][] v;
	}

	public static class Anim {
		Frame[] frame;
		short[][] v;
		
	}

	public static final long MAX_SPEED = 150;
	
	/**
	 * Cache keyed by path and shared by every instance, so loaded arrays are shared too. Entries
	 * are dropped only by clearAnimLoadBuffer.
	 */
	private static final Map<String, Anim[]> AnimMaps = new HashMap<String, Anim[]>();

	public String path;
	
	/**
	 * Indexed by a module's first value, its texture index.
	 */
	protected TextureRegion[] textureRegions;
	
	/**
	 * 动画列表
	 * */
	protected Anim[] anims;
	private int animIndex = 0;

	protected int frameIndex = 0;
	private float duration = 1 / 20f; // 两帧间隔多少秒
	/**
	 * A negative count repeats without end and reports an end on every pass; a positive count
	 * stops after that many passes.
	 */
	private int loop = -1; // 一次播放完一轮循环多少次
	private int leftLoop = loop;// 循环播放控制
	private ActionCallback callback;
	/**
	 * left/top/right/bottom hold world bounds written by draw; they stay 0 until the first draw,
	 * and top is the smaller y.
	 */
	private float left;
	private float top;
	private float right;
	private float bottom;
	/**
	 * Local bounds before scale, rotation and position are applied.
	 */
	private float[] rect = new float[4]; // 左 + 上 + 右 + 下
	/**
	 * 本动画包括自身缩放后的4个点坐标
	 */
	private float[][] vertexs = new float[4][2];
	
	private boolean pause = false;  //是否暂停渲染

	/**
	 * 是否调试
	 */
	private boolean debug;
	private float drawScale = 1;
	private Texture cornerTexture;
	private Texture vertexTexture;
	private Texture originTexture;
	private Texture centerTexture;
	/**
	 * Holds scale followed by rotation; setScale and setRotation rebuild it.
	 */
	private Matrix3 matrix;// 矩阵变化
	
	
	public ArcticAction() {
		matrix = new Matrix3();
	}


	public ArcticAction(Anim[] anims,TextureRegion...textureRegions) {
	
		this.textureRegions = textureRegions;
		matrix = new Matrix3();
		
		this.anims = anims;
		this.leftLoop = loop;
		reSize();
	}
	
	
	public ArcticAction(String path,TextureRegion... textureRegions) {
		this.path = path;
		this.textureRegions = textureRegions;
		matrix = new Matrix3();
		anims = load(path);
		this.leftLoop = loop;
		reSize();
	}

	public ArcticAction(String path, Texture... textures) {
		this.path = path;
		textureRegions = new TextureRegion[textures.length];
		for (int i = 0; i < textures.length; i++) {
			// Changes the filter on the caller's textures themselves, not on copies.
			textures[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			textureRegions[i] = new TextureRegion(textures[i]);
		}
		matrix = new Matrix3();
		// Unlike the other constructors, no reSize call is made here, so the size stays 0 until
		// the first draw.
		anims = load(path);
	}

	public void setDrawScale(float drawScale) {
		this.drawScale = drawScale;
	}

	/**
	 * 相对本actor坐标,是否命中
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (!touchable || getTouchable() != Touchable.enabled)
			return null;
		// Converts the local point to parent coordinates so it can be compared with the world
		// bounds from the last draw; points on the edges miss.
		x += getX();
		y += getY();
		if (x > left && y > top && x < right && y < bottom)
			return this;
		else
			return null;
	}

	/**
	 * 加载动画
	 * 
	 * @param path
	 *            文件路径
	 */
	public static Anim[] load(String path) {
		// Cached arrays are returned as they are, so every actor loading the same path shares
		// them.
		Anim[] anims = AnimMaps.get(path);
		if (anims == null) {
			InputStream fis = null;
			try {
				fis = Game.getGame().getContext().getFileHandleResolver().resolve(path).read();
				Reader stream = new Reader(fis);
				Map<Short, short[]> mdMap = new HashMap<Short, short[]>();
				int size = stream.readShort();
				// Leading section: a count followed by data whose result is not kept.
				stream.readInt(size, 2);
				// Module table: each entry has an id and five shorts (texture index, u, v, w, h).
				size = stream.readShort();
				for (int i = 0; i < size; i++) {
					short name = stream.readShort();
					short[] v = stream.readShort(5);
					mdMap.put(name, v);
				}
				Map<Short, Frame> fMap = new HashMap<Short, Frame>();
				// Frame table: an id and a count, then count pairs of module id plus an x,y
				// offset.
				size = stream.readShort();
				for (int i = 0; i < size; i++) {
					short name = stream.readShort();
					short count = stream.readShort();
					Frame frame = new Frame();
					frame.modules = new short[count][5];
					frame.v = new short[count][2];
					for (int j = 0; j < count; j++) {
						short mdname = stream.readShort();
						short[] v = stream.readShort(2);
						// Replaces the row allocated above with the shared module array.
						frame.modules[j] = mdMap.get(mdname);
						if (frame.modules[j] == null) {
							// An unknown module id becomes an empty array, which draw and reSize
							// skip.
							frame.modules[j] = new short[]{};
						}
						frame.v[j] = v;
					}
					fMap.put(name, frame);
				}
				// Anim table: a frame count, then for each entry a frame id plus three shorts.
				size = stream.readShort();
				anims = new Anim[size];
				for (int i = 0; i < size; i++) {
					int count = stream.readShort();
					anims[i] = new Anim();
					anims[i].frame = new Frame[count];
					anims[i].v = new short[count][3];
					for (int j = 0; j < count; j++) {
						short fname = stream.readShort();
						short[] v = stream.readShort(3);
						// Unknown frame ids get an empty Frame whose modules is null, which draw
						// and reSize skip.
						anims[i].frame[j] = fMap.get(fname);
						if (anims[i].frame[j] == null)
							anims[i].frame[j] = new Frame();
						anims[i].v[j] = v;
					}
				}
				// Only the lookup maps are cleared; their frames stay reachable through anims.
				fMap.clear();
				mdMap.clear();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// On failure, null is returned and nothing is cached, so a later call reads the
				// file again.
				return null;
			}catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				StreamUtils.closeQuietly(fis);
			}
			AnimMaps.put(path, anims);
		}
		return anims;
	}
	
	/**
	 * 清除,然后重新加载资源
	 */
	public static void clearAnimLoadBuffer(){
		AnimMaps.clear();
	}


	@Override
	public void draw(Batch g, float parentAlpha) {
		Anim anim = anims[animIndex];
		Frame frame = anim.frame[frameIndex];
		int l = 0, r = 0, t = 0, b = 0; 
		Color color = getColor();
		// Tints with the actor colour multiplied by parent alpha.
		g.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (frame != null && frame.modules != null) {
			for (int i = 0; i < frame.modules.length; i++) {
				short[] md = frame.modules[i];
				short[] v = frame.v[i];
				// A module id missing from the module table left an empty entry: nothing to draw.
				if (md.length == 0)
					continue;
				// The texture index picks the region; the region's x,y are added to u,v below, so
				// module coordinates are relative to that region.
				Texture texture = this.textureRegions[(md[0])].getTexture();
				// Flips the file's downward y. Example: offset y 20 and height 30 give y = -50, so
				// the module spans -50 to -20.
				int y = -v[1] - md[4];
				float[] xy= matrix.mul(v[0], y);
				float dx=getX()+xy[0];
				float dy= getY()+xy[1];
				// Origin 0,0; the destination is w×h scaled by the actor scale, while the source
				// rectangle is scaled by drawScale.
				g.draw(
						texture,
						dx,
						dy,
						0,0,
						md[3],
						md[4], 
						getScaleX(),
						getScaleY(),
						getRotation()
						,(int)(md[1] * drawScale) +this.textureRegions[(md[0])].getRegionX(),
						(int)(md[2] * drawScale) + this.textureRegions[(md[0])].getRegionY(),
						(int)(md[3] * drawScale),
						(int)(md[4] * drawScale),
						false,
						false
						
						);
				// The bounds start at 0, so the local origin always lies inside the box.
				if (v[0] < l)
					l = v[0];
				int right = v[0] + md[3];
				if (right> r)
					r = right;
				if ( y< t)
					t = y;
				int bt = y + md[4];
				if (bt > b)
					b = bt;
			}
		}
		rect[0] = l;
		rect[1] = t;
		rect[2] = r;
		rect[3] = b;
		// The size is unscaled; getWidth and getHeight apply the scale.
		setSize(r - l, b - t);
		// Transforms the four local corners, then offsets them by the actor position.
		vertexs[0] = matrix.mul(rect[0], rect[1]);
		vertexs[1] = matrix.mul(rect[2], rect[1]);
		vertexs[2] = matrix.mul(rect[0], rect[3]);
		vertexs[3] = matrix.mul(rect[2], rect[3]);
		for(int i=0;i < 4;i++){
			vertexs[i][0] += getX();
			vertexs[i][1] += getY();
		}

			// Axis-aligned box around the possibly rotated corners.
			float minx = vertexs[0][0],
			maxx = vertexs[0][0],
			miny = vertexs[0][1],
			maxy = vertexs[0][1];
			for(int i=0;i < 4;i++){
				minx = Math.min(minx,vertexs[i][0]);
				maxx = Math.max(maxx,vertexs[i][0]);
				miny = Math.min(miny,vertexs[i][1]);
				maxy = Math.max(maxy,vertexs[i][1]);
			}
			left = minx;
			right = maxx;
			top = miny;
			bottom =  maxy ;
			if(debug){
				g.draw(cornerTexture, minx, miny);
				g.draw(cornerTexture,minx, maxy);
				g.draw(cornerTexture,maxx, miny);
				g.draw(cornerTexture, maxx, maxy);
				for(float[] vertex : vertexs){
					g.draw(vertexTexture, vertex[0], vertex[1]);

					
				}
			g.draw(originTexture, getX(), getY());
			g.draw(centerTexture,  (left+right)/2,(top + bottom) /2);
		}
		// Children are drawn after, and so on top of, the modules.
		super.draw(g, parentAlpha);
	}
	/**
	 * Computes the same local bounds and size as draw without drawing, so the size is valid right
	 * after an animation switch; the world bounds wait for the next draw.
	 */
	private void reSize(){
		Anim anim = anims[animIndex];
		Frame frame = anim.frame[frameIndex];
		int l = 0, r = 0, t = 0, b = 0;
		if (frame != null && frame.modules != null) {
			for (int i = 0; i < frame.modules.length; i++) {
				short[] md = frame.modules[i];
				short[] v = frame.v[i];
				if (md.length == 0)
					continue;
				if (v[0] < l)
					l = v[0];
				int right = v[0] + md[3];
				if (right > r)
					r = right;
				int dy = -v[1] - md[4];
				if (dy < t)
					t = dy;
				int bt = dy + md[4];
				if (bt > b)
					b = bt;
			}
		}
		rect[0] = l;
		rect[1] = t;
		rect[2] = r;
		rect[3] = b;
		setSize(r - l, b - t);
	}

	/**
	 * 每次act时调用,子类可重写<br/>
	 * 不建议在此方法内做复杂的数据计算,可交给外部或者异步处理
	 */
	protected void tick(float delta) {
	}

	@Override
	public void act(float delta) {
		// While paused or hidden, neither tick, frame advance nor the children's act runs.
		if(pause ||!isVisible())
			return ;
		// tick runs before the duration check, so it still runs when frames are frozen by a
		// negative duration.
		tick(delta);
		Anim anim = anims[animIndex];
		if (duration < 0)
			return;
		boolean end = false;
		boolean changed = false;
		time += delta;
		if (time >= duration) {
			if (leftLoop == 0)
				return;
			// Subtracting keeps the remainder; only one frame advances per act even after a long
			// delta.
			time -= duration;
			frameIndex++;
			// Wraps at the end of the anim, or past loopendindex when it is set. Example:
			// loopstart 3, loopend 6: leaving frame 6 gives index 7 > 6, so it returns to 3.
			if (frameIndex == anim.frame.length || (frameIndex > loopendindex && loopendindex > -1)) {
				// The loop start is used only if it is below the new index; otherwise the wrap
				// goes to 0.
				frameIndex = (loopstartindex > -1 && loopstartindex < frameIndex) ? loopstartindex : 0;
				if (leftLoop > 0) {
					leftLoop--;
					// The index has already wrapped, so a finished animation rests on the loop
					// start frame, and later acts return at the leftLoop check.
					if (leftLoop == 0) {
						end = true;
						// A callback returning true skips onAct and the children's act for this
						// call.
						if (callback != null && callback.onActionEnd(this, animIndex))
							return;
					}
				} else {
					end = true;
					if (callback != null && callback.onActionEnd(this, animIndex))
						return;
				}
			}
			changed = true;
		}
		// changed is true only when the frame index moved during this call.
		onAct(delta, animIndex, end, changed, frameIndex, anim.frame.length);
		super.act(delta);
	}

	protected void onAct(float delta, int animindex, boolean end, boolean changed, int framindex, int framsize) {
		if (end) // 动画结束
			onActEnd(animindex, delta);
		else
			// 动画进行中
			onUpdate(delta, animindex, framindex, framsize, changed);
	}

	protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
	}

	protected void onActEnd(int animindex, float delta) {
	}

	/**
	 * Not reset by playAction or setAnim, so leftover time carries into the next animation.
	 */
	private float time = 0;// 当前累计时间

	/**
	 * 设置暂停
	 */
	public void setPause(boolean pause) {
		this.pause = pause;
	}

	/**
	 * 是否暂停
	 */
	public boolean isPause() {
		return pause;
	}

	/**
	 * 获取当前动画索引
	 */
	public int getAnimIndex() {
		return this.animIndex;
	}

	/**
	 * loopendindex -1 means the whole animation is the loop.
	 */
	private int loopstartindex = 0, loopendindex = -1;

	
	@Override
	public void setScale(float scaleX, float scaleY) {
		// Rebuilds the matrix as scale then current rotation; setScale(float), setScaleX and
		// setScaleY all come here.
		matrix.setScale(scaleX,scaleY);
		matrix.postRotation(getRotation());
		super.setScaleX(scaleX);
		super.setScaleY(scaleY);
	}

	/**
	 * 播放一组动画
	 * 
	 * @param index
	 *            动画索引
	 */
	public void playAction(int index) {
		// An invalid index is reported and leaves all state unchanged.
		if (index < 0 || index >= anims.length) {
			System.err.println("index不存在 " + index + " " + anims.length);
			return;
		}
		animIndex = index;
		frameIndex = 0;
		leftLoop = loop;
		reSize();
	}

	public boolean isActionEnd() {
		// True while the last frame is showing, not only after playback finishes.
		return anims[animIndex].frame.length == frameIndex + 1;
	}

	/**
	 * 设置循环次数
	 * 
	 * @param count
	 *            次数
	 */
	public void setLoopCount(int count) {
		this.loop = count;
		// Also restarts the remaining count of the current playback.
		this.leftLoop = loop;
	}

	/**
	 * 设置动作切换监听器
	 * 
	 * @param callback
	 *            回调
	 */
	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}

	/**
	 * 设置每帧播放间隔
	 */
	public void setDuration(float duration) {
		this.duration = duration;
	}

	@Override
	public void setScale(float scale) {
		setScale(scale, scale);
	}

	@Override
	public void setScaleX(float scaleX) {
		setScale(scaleX, getScaleY());
	}

	@Override
	public void setScaleY(float scaleY) {
		setScale(getScaleX(), scaleY);
	}

	@Override
	public void setRotation(float degrees) {
		// Rebuilds from the current scale so rotation and scale stay combined.
		matrix.setScale(getScaleX(), getScaleY());
		matrix.postRotation(degrees);
		super.setRotation(degrees);
	}

	@Override
	public float getWidth() {
		return super.getWidth()*Math.abs(getScaleX());
	}
	/**
	 * 获取动画源图宽度
	 */
	public float getSuperWidth() {
		return super.getWidth();
	}
	/**
	 * 获取动画源图高度
	 */
	public float getSuperHeight() {
		return super.getHeight();
	}
	@Override
	public float getHeight() {
		return super.getHeight()*Math.abs(getScaleY());
	}

	/**
	 * 获取动作数量
	 */
	public int getActionCount() {
		return anims.length;
	}

	/**
	 * 获取当前动画区域 世界坐标系
	 */
	public Rect getRect() {
		// World bounds from the most recent draw.
		return new Rect(left, top, right, bottom);
	}

	@Override
	public void dispose() {
		// setDebug creates all four textures together, so checking one covers the rest; clearing
		// it lets setDebug create them again.
		if (cornerTexture != null) {
			cornerTexture.dispose();
			vertexTexture.dispose();
			originTexture.dispose();
			centerTexture.dispose();
			cornerTexture = null;
		}
	}

	/**
	 * 获取左边界
	 */
	public float getLeft() {
		return left;
	}

	/**
	 * 获取上边界
	 */
	@Override
	public float getTop() {
		return top;
	}

	/**
	 * 获取右边界
	 */
	@Override
	public float getRight() {
		return right;
	}

	/**
	 * 获取下边界
	 */
	public float getBottom() {
		return bottom;
	}

	/**
	 * 设置调试
	 */
	@Override
	public void setDebug(boolean debug) {
		this.debug = debug;
		// The marker textures are created once, on the first enable.
		if (debug && cornerTexture == null) {
			cornerTexture = debugTexture(Color.RED);
			vertexTexture = debugTexture(Color.GREEN);
			originTexture = debugTexture(Color.BLUE);
			centerTexture = debugTexture(Color.YELLOW);
		}
	}

	/** A 4x4 marker of one colour for the debug drawing. */
	private static Texture debugTexture(Color color) {
		Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		pixmap.fill();
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}

	/**
	 * 返回当前动画范围中心坐标x
	 */
	public float getCenterX() {
		return (left + right) / 2;
	}

	/**
	 * 返回当前动画范围中心坐标y
	 */
	public float getCenterY() {
		return (top + bottom) / 2;
	}


	/**
	 * 获取动画矩形的四个顶点
	 */
	public float[][] getVertexs() {
		// Returns the field itself; the next draw rewrites it.
		return vertexs;
	}

	/**
	 * 设置循环起始编号
	 */
	public void setLoopStartIndex(int index) {
		// Negative values clamp to 0.
		if (index < 0)
			loopstartindex = 0;
		else
			loopstartindex = index;
	}

	/** 设置循环结束索引 */
	public void setLoopendindex(int loopendindex) {
		this.loopendindex = loopendindex;
	}

	/**
	 * 切换动画资源
	 * @param anims
	 * @param animindex
	 */
	public void setAnim(Anim[] anims,int animindex,TextureRegion... textureRegions){
		// Resets frame, loop range and remaining loops so the new resource starts clean, then
		// recomputes the size.
		this.anims = anims;
		frameIndex = 0;
		this.animIndex = animindex;
		loopstartindex = 0;
		loopendindex = -1;
		leftLoop = loop;
		this.textureRegions = textureRegions;
		reSize();
	}
}
