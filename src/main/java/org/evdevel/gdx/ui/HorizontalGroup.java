/*
 * Lays out its children in one row, in child order and separated by margin, and places the row
 * inside its own bounds according to gravity bit flags. Adding or removing children and changing
 * the size, margin, gravity, wrap mode or minimum size all rerun layout. layout sets the group's
 * own size through the base setters. When that size changes, it asks a parent that implements
 * ActorInterface to reSize, so nested groups update in turn. With wrapcontent the size follows the
 * content exactly; without it the size only grows to fit. minWidth and minHeight set a floor in
 * both modes.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

import org.evdevel.gdx.ui.interfaces.ActorInterface;

/**
 * 水平排列子组件的容器
 */
public class HorizontalGroup extends Group implements ActorInterface{


	/** 中心 */
	public static final int CENTER = 1;
	/** 左 */
	public static final int LEFT = 2;
	/** 右 */
	public static final int RIGHT = 4;
	/** 上 */
	public static final int TOP = 8;
	/** 底部 */
	public static final int BOTTOM = 16;

	/** 布局方式 */
	protected int gravity = CENTER;
	/**
	 * 子组件之间的间距
	 */
	protected float margin = 5;
	/**
	 * Added to every child's position; offx is also counted into the content width.
	 */
	public float offx = 0;
	public float offy = 0;
	/**
	 * When true, layout makes the size exactly fit the content instead of only growing to it.
	 */
	private boolean wrapcontent = false;
	public float sx = 1;

	/**
	 * Lower bounds on the size that layout sets; clear also falls back to them in wrap mode.
	 */
	private float minHeight;
	private float minWidth;
	public HorizontalGroup() {
	}
	/**
	 * 
	 * @param bg
	 *            背景
	 */
	public HorizontalGroup(NinePatch bg) {
		super(bg);
		setTouchable(Touchable.childrenOnly);
	}

	public HorizontalGroup(TextureRegion bg) {
		super(bg);
		setTouchable(Touchable.childrenOnly);
	}

	public HorizontalGroup(Drawable bg) {
		super(bg);
		setTouchable(Touchable.childrenOnly);
	}

	public HorizontalGroup(boolean wrapcontent) {
		super();
		this.wrapcontent = wrapcontent;
		setTouchable(Touchable.childrenOnly);
	}

	public HorizontalGroup(boolean wrapcontent, int gravity) {
		this.wrapcontent = wrapcontent;
		this.gravity = gravity;
		setTouchable(Touchable.childrenOnly);
	}

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		layout();
	}

	@Override
	public boolean removeActor(Actor actor) {
		if (super.removeActor(actor)) {
			layout();
			return true;
		} else
			return false;
	}
	/**
	 * removeActor 已经被重写，需要原来的 removeActor 时调用这个
	 * @param actor
	 */
	public void superRemoveActor(Actor actor){
		super.removeActor(actor);
	}

	@Override
	public void clear() {
		super.clear();
		// layout returns early with no children, so a wrap-content group is reset to its minimum
		// size here, while any other group keeps its size.
		if (wrapcontent)
			setSize(minWidth, minHeight);
	}

	public void layout() {
		Array<Actor> children = this.getChildren();

		// With no children, neither the size nor the parent is touched.
		if (children.size == 0)
			return;
		float w = 0, h = 0;
		float width = getWidth();
		float height = getHeight();
		float ow = width, oh = height;

		float maxh = 0;
		float i = offx;
		for (Actor a : children) {
			if (a.getHeight() > maxh)
				maxh = a.getHeight();
			i += a.getWidth() + margin;
		}

		// w is offx plus the child widths plus the margins between them: offx 0, children 30 and
		// 40 wide and margin 5 give 75.
		w = i -= margin;
		// Without wrapping the bounds only grow: width 50 with content 75 becomes 75, while width
		// 100 stays 100.
		if (!wrapcontent) {
			width = Math.max(w, width);
			height = Math.max(maxh, height);
			h = height;
		} else {
			h = maxh;
			width = w;
			height = h;
		}

		width = Math.max(minWidth, width);
		height = Math.max(minHeight, height);
		// The base setters skip this class's overrides, which would call layout again and notify
		// the parent.
		super.setWidth(width);
		super.setHeight(height);
		i = 0;
		// gravity must equal one of these exact combinations; any other value, including LEFT,
		// BOTTOM or LEFT | BOTTOM, falls to default and gets left and bottom alignment.
		switch (gravity) {
		case CENTER | LEFT:
			i = 0;
			for (Actor a : children) {
				a.setX(offx + i);
				a.setY(offy + ((height - a.getHeight()) * 0.5f));
				i += a.getWidth() + margin;
			}
			break;
		case CENTER:
			// Centred: with width 100 and w 75, the first child starts at 12.5 plus offx.
			i = (width - w) * 0.5f;
			for (Actor a : children) {
				a.setX(offx + i);
				a.setY(offy + ((height - a.getHeight()) * 0.5f));
				i += a.getWidth() + margin;
			}
			break;
		case CENTER | RIGHT:
			// Right-aligned: the start is width minus w, so that with offx 0 the last child ends
			// at the right edge.
			i = width - w;
			for (Actor a : children) {
				a.setX(offx + i);
				a.setY(offy + ((height - a.getHeight()) * 0.5f));
				i += a.getWidth() + margin;
			}
			break;
		case CENTER | BOTTOM:
			i = (width - w) * 0.5f;
			for (Actor a : children) {
				a.setX(offx + i);
				a.setY(offy);
				i += a.getWidth() + margin;
			}
			break;
		// RIGHT alone is bottom-aligned, not vertically centred.
		case RIGHT:
		case RIGHT | BOTTOM:
			i = width - w;
			for (Actor a : children) {
				a.setX(offx + i);
				a.setY(offy);
				i += a.getWidth() + margin;
			}
			break;
		case CENTER | TOP:
			i = (width - w) * 0.5f;
			for (Actor a : children) {
				a.setX(offx + i);
				a.setY(offy + (height - a.getHeight()));
				i += a.getWidth() + margin;
			}
			break;
		case TOP | RIGHT:
			i = width - w;
			for (Actor a : children) {
				a.setX(offx + i);
				a.setY(offy + (height - a.getHeight()));
				i += a.getWidth() + margin;
			}
			break;
		// i is still 0 from the reset above, so these cases start at the left edge.
		case TOP:
		case TOP | LEFT:
			for (Actor a : children) {
				a.setX(offx + i);
				a.setY(offy + (height - a.getHeight()));
				i += a.getWidth() + margin;
			}
			break;
		default:
			for (Actor a : children) {
				a.setX(offx + i);
				a.setY(offy);
				i += a.getWidth() + margin;
			}
			break;
		}

		// Compares with the size on entry, so the parent is only asked to reSize when this group's
		// size actually changed.
		if (ow != width || oh != height) {
			Actor p = getParent();
			if (p != null && p instanceof ActorInterface) {
				((ActorInterface) p).reSize();
			}
		}

	}

	@Override
	public void setSize(float width, float height) {
		// Skips the work for an unchanged size. layout may then widen the size just set, or
		// replace it in wrap mode. The parent can be notified twice, once from layout and once
		// here.
		if (super.getWidth() != width || super.getHeight() != height) {
			super.setSize(width, height);
			layout();
			Actor p = getParent();
			if (p != null && p instanceof ActorInterface) {
				((ActorInterface) p).reSize();
			}
		}
	}

	@Override
	public void setWidth(float width) {
		if (super.getWidth() != width) {
			super.setWidth(width);
			layout();
			Actor p = getParent();
			if (p != null && p instanceof ActorInterface) {
				((ActorInterface) p).reSize();
			}
		}
	}

	@Override
	public void setHeight(float height) {
		if (super.getHeight() != height) {
			super.setHeight(height);
			layout();
			Actor p = getParent();
			if (p != null && p instanceof ActorInterface) {
				((ActorInterface) p).reSize();
			}
		}

	}

	@Override
	public void reSize() {
		layout();
	}

	public void setMargin(float margin) {
		if (this.margin != margin) {
			this.margin = margin;
			layout();
		}
	}

	/**
	 * 控件之间的距离
	 */
	public float getMargin() {
		return margin;
	}

	public void setGravity(int gravity) {
		if (this.gravity != gravity) {
			this.gravity = gravity;
			layout();
		}
	}

	public int getGravity() {
		return gravity;
	}

	public void setWrapcontent(boolean wrapcontent) {
		if (this.wrapcontent != wrapcontent) {
			this.wrapcontent = wrapcontent;
			layout();
		}
	}

	@Override
	public void setColor(Color color) {
		super.setColor(color);
		for (Actor a : getChildren()) {
			a.setColor(color);
		}
	}
	public void setMinHeight(float minHeight) {
		if (this.minHeight != minHeight) {
			this.minHeight = minHeight;
			layout();
		}
	}
	public void setMinWidth(float minWidth) {
		if (this.minWidth != minWidth) {
			this.minWidth = minWidth;
			layout();
		}
	}
	/**
	 * Sets both bounds and runs layout once rather than twice.
	 */
	public void setMinSize(float width, float height){
		if(minWidth != width || minHeight != height){
			this.minWidth = width;
			this.minHeight = height;
			layout();
		}
	}
	
}
