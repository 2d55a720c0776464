/*
 * Darkens its whole area with a translucent colour except an optional visible rectangle, which can
 * be outlined. Clicks inside or outside that rectangle are reported to a listener. draw pauses the
 * sprite batch to fill shapes with a ShapeRenderer and resumes it afterwards. The rectangle is
 * drawn as an offset from the mask's own position.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import org.evdevel.gdx.event.SingleClickListener;
import org.evdevel.gdx.ui.utils.Utilize;
import org.evdevel.utils.ActorUtils;

/**
 * 矩形遮罩<br>
 * 
 */
public class RectangleMask extends com.badlogic.gdx.scenes.scene2d.Group {
	private Rectangle rectangle;
	/**
	 * By default the mask is black at 70% opacity, and this is further multiplied by the parent
	 * alpha when drawn.
	 */
	private Color maskColor = new Color(0, 0, 0, 0.7f);
	private Color borderColor = Color.WHITE;

	private boolean drawBorder = true;

	private OnMaskClickListener listener;

	public void setMaskColor(Color maskColor) {
		this.maskColor = maskColor;
	}

	public interface OnMaskClickListener {
		public void onClicked(RectangleMask mask);

		public void onVisibleRectClicked(RectangleMask mask, Rectangle visibleRect);
	}

	public void setListener(OnMaskClickListener listener) {
		this.listener = listener;
	}

	public void setDrawBorder(boolean drawBorder) {
		this.drawBorder = drawBorder;
	}

	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	/**
	 * 
	 * @param width 遮罩宽度
	 * @param height 遮罩高度
	 */
	public RectangleMask(float width, float height) {
		this.setSize(width, height);
		this.addListener(clickListener);
	}

	/**
	 * 设置可视区域
	 * 
	 * @param rec
	 */
	public void setVisibleRectangle(Rectangle rec) {
		this.rectangle = rec;
	}

	/**
	 * 获取可视区域
	 * 
	 * @return
	 */
	public Rectangle getVisibleRectangle() {
		return rectangle;
	}

	/**
	 * 将visibleActor设置为可视区域
	 * 
	 * @param visibleActor
	 */
	public void setVisibleActor(Actor visibleActor) {
		setVisibleActor(visibleActor, 0f, 0f, 0f, 0f);
	}

	/**
	 * 将visibleActor设置为可视区域
	 * 
	 * @param visibleActor
	 * @param pad
	 *            内边距
	 */
	public void setVisibleActor(Actor visibleActor, float pad) {
		setVisibleActor(visibleActor, pad, pad, pad, pad);
	}

	/**
	 * 将visibleActor设置为可视区域[不支持旋转]
	 * 
	 * @param visibleActor
	 * @param padleft
	 *            内边距(左)
	 * @param padright
	 *            内边距(右)
	 * @param padTop
	 *            内边距(上)
	 * @param padBottom
	 *            内边距(下)
	 */
	public void setVisibleActor(Actor visibleActor, float padleft, float padright, float padTop, float padBottom) {
		if (visibleActor != null) {
			Vector2 pos = ActorUtils.getPositionToStage(visibleActor);
			// The pads grow the rectangle outward from the actor's scaled bounds. An actor at
			// (40,60), 100x50, with pads of 5 left, 5 right, 10 top and 10 bottom gives
			// (35,50,110,70). Rotation is ignored, and a null actor leaves the previous rectangle
			// unchanged.
			this.rectangle = new Rectangle(pos.x-padleft, pos.y-padBottom, visibleActor.getWidth()
					* visibleActor.getScaleX() + padright+padleft, visibleActor.getHeight()
					* visibleActor.getScaleY() + padTop+padBottom);
		}
	}

	protected void superDraw(Batch batch, float parentAlpha) {
		// draw never calls super.draw, so children render only when a subclass calls this method.
		super.draw(batch, parentAlpha);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The batch must be ended before the ShapeRenderer begins, and begun again at the end
		// because the caller expects it to still be active. Copying the batch's matrices keeps the
		// shapes aligned with what the batch draws.
		batch.end();
		ShapeRenderer renderer = Utilize.getShapeRenderer();
		renderer.setProjectionMatrix(batch.getProjectionMatrix());
		renderer.setTransformMatrix(batch.getTransformMatrix());

		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		float x = getX();
		float y = getY();
		float width = getWidth();
		float height = getHeight();

		if (rectangle == null) {
			renderer.setColor(maskColor.r, maskColor.g, maskColor.b, maskColor.a * parentAlpha);
			renderer.begin(ShapeType.Filled);
			renderer.rect(x, y, width, height);
		} else {
			renderer.setColor(maskColor.r, maskColor.g, maskColor.b, maskColor.a * parentAlpha);
			// The four strips tile the area around the hole. For an 800x480 mask and a rectangle
			// at (100,50) of 200x100: bottom is 800x50, top starts at 150 with height 330, left is
			// 100x100, and right starts at 300 with width 500.
			renderer.begin(ShapeType.Filled);
			// 下
			renderer.rect(0 + x, 0 + y, width, rectangle.y);
			// 上
			renderer.rect(0 + x, rectangle.y + y + rectangle.height, width, height - rectangle.y
					- rectangle.height);
			// 左
			renderer.rect(0 + x, rectangle.y + y, rectangle.x, rectangle.height);
			// 右
			renderer.rect(rectangle.x + x + rectangle.width, rectangle.y + y, width - rectangle.x
					- rectangle.width, rectangle.height);

			if (drawBorder) {
				// Switching shape type needs the filled pass ended first. The final end call below
				// closes whichever pass is open.
				renderer.end();
				renderer.begin(ShapeType.Line);
				renderer.setColor(borderColor.r, borderColor.g, borderColor.b, borderColor.a * parentAlpha);
				renderer.rect(rectangle.x + x, rectangle.y + y, rectangle.width,
						rectangle.height);
			}
		}
		renderer.end();

		batch.begin();
	}

	SingleClickListener clickListener = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			// The bounds are strict, so a click exactly on the rectangle's edge counts as outside.
			// With no listener set, the click is ignored.
			if (rectangle != null && rectangle.x < x && rectangle.y < y && rectangle.x + rectangle.width > x
					&& rectangle.y + rectangle.height > y) {
				if (listener != null)
					listener.onVisibleRectClicked(RectangleMask.this, rectangle);
			} else {
				if (listener != null)
					listener.onClicked(RectangleMask.this);
			}
		}
	};
}
