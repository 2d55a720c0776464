/*
 * Stacks its children in a vertical column inside a group that can draw a nine-patch, texture or
 * drawable background, and sizes itself around them. Adding or removing a child, or changing the
 * size, margin, gravity, wrap mode or minimum size, runs layout(). layout() measures the children,
 * sets this group's size, places every child and, if the size changed, asks a parent that
 * implements ActorInterface to reSize. add() inserts a child without running layout(), so callers
 * that batch additions must call layout() themselves. Code that touches the child list and the
 * invalidated flag synchronizes on the group itself.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.gdx.ui.interfaces.ActorInterface;

/**
 * 垂直布局
 * 
 * 支持九宫格设置背景
 *
 */
public class VerticalGroup extends Group implements ActorInterface {
	
	/**
	 * Gravity flags are ORed together, but layout() matches only exact combinations. Any value it
	 * does not list, such as LEFT, BOTTOM or BOTTOM|LEFT, falls to the default case and is placed
	 * at the bottom-left.
	 */
	public static final int CENTER = 0x0001;
	public static final int LEFT = 0x0002;
	public static final int RIGHT = 0x0004;
	public static final int TOP = 0x0008;
	public static final int BOTTOM = 0x0010;


    protected int gravity = CENTER;
	
	/**
	 * Vertical gap between neighbouring children. It is added after each child and taken off once
	 * at the end, so n children have n-1 gaps.
	 */
	protected float margin = 5;
	
	public float offx, offy;

	/**
	 * 是否包裹内容            * <br/>
     *             <br/>
     *             true: 适应内容  <br/>
     *             false: 填充父窗口<br/>
	 */
	private boolean wrapcontent = false;
	
	private float minWidth, minHeight;
	
	private List<Actor> children = new ArrayList<Actor>();
	
	private boolean invalidated = false;
	
	public VerticalGroup() {
    }

	/**
	 * The background and wrap constructors set Touchable.childrenOnly, so hits reach the children
	 * and not the group itself.
	 */
	public VerticalGroup(NinePatch bg) {
	    super(bg);
	    setTouchable(Touchable.childrenOnly);
	}

	public VerticalGroup(TextureRegion bg) {
	    super(bg);
	    setTouchable(Touchable.childrenOnly);
	}

	public VerticalGroup(Drawable bg) {
	    super(bg);
	    setTouchable(Touchable.childrenOnly);
	}
	
	public VerticalGroup(boolean wrapcontent) {
        this.wrapcontent = wrapcontent;
        setTouchable(Touchable.childrenOnly);
    }

    public VerticalGroup(boolean wrapcontent, int gravity) {
        this.wrapcontent = wrapcontent;
        this.gravity = gravity;
        setTouchable(Touchable.childrenOnly);
    }
	
	/**
	 * Each added child triggers a full relayout under the group's lock, so adding many children
	 * costs one layout per child; add() skips this.
	 */
	@Override
	public void addActor(Actor actor) {
	    synchronized (this) {
    		super.addActor(actor);
    		layout();
	    }
	}
	
	@Override
	public boolean removeActor(Actor actor) {
	    synchronized (this) {
    		if(super.removeActor(actor)){
    			layout();
    			return true;
    		}
    		return false;
	    }
	}
	
	@Override
	public float getWidth() {
	    synchronized (this) {
            // invalidated is cleared at the start of layout(), so the getWidth() and getHeight()
            // calls inside layout() do not recurse.
            if(invalidated){
                layout();
            }
        }
	    return super.getWidth();
	}
	
	@Override
	public float getHeight() {
	    synchronized (this) {
            if(invalidated){
                layout();
            }
        }
	    return super.getHeight();
	}
	
	/**
	 * 布局
	 *
	 */
	public void layout(){
	    synchronized (this) {
            invalidated = false;
        }
	    final Array<Actor> children = getChildren();
	    
	    if(children.size == 0){
	        return;
	    }
        
      //获取宽度和高度
        float width = getWidth();
        float height = getHeight();
        
        int size = children.size;
        
        // maxw is the widest child, so a wrapping group takes the content width.
        float maxw = 0, h = 0;
        for (int i = 0; i < size; i ++) {
            Actor actor = children.get(i);
            
            if(actor.getWidth() > maxw){
                maxw = actor.getWidth();
            }
            
            h += actor.getHeight() + margin;
        }
        
        h -= margin;
        
        float x, y = 0 + offy;
        
        float ow = width, oh = height;
        // In fill mode the group only grows: it keeps its current size unless the content is
        // larger. In wrap mode it takes exactly the content size. Example: a current size of
        // 200x100, a widest child of 80 and a content height of 55 give 200x100 when filling and
        // 80x55 when wrapping, before the minimums below are applied.
        if(!wrapcontent){
            width = Math.max(maxw, width);
            height = Math.max(h, height);
        } else {
            width = maxw;
            height = h;
        } 
        
        width = Math.max(minWidth, width);
        height = Math.max(minHeight, height);
        
        // super.setWidth and super.setHeight bypass this class's overrides, which would call
        // layout() again and notify the parent on every pass.
        super.setWidth(width);
        super.setHeight(height);
        
        // Children are placed from the last one upward, starting at the bottom y, so the first
        // child ends highest because scene2d's y axis points up. Example for CENTER with height
        // 100, margin 5 and children of height 20 then 30: h is 55, the 30-high child goes at y
        // 22.5 and the 20-high one at 57.5, which leaves 22.5 above and below.
        switch (gravity) {
        case CENTER:
            y = (height - h) / 2 + offy;
            for (int i = size - 1; i > -1; i --) {
                Actor actor = children.get(i);
                x = (width - actor.getWidth()) / 2 + offx;
                actor.setX(x);
                actor.setY(y);
                y += actor.getHeight() + margin;
            }
            break;
        case CENTER|LEFT:
            y = (height - h) / 2 + offy;
            for (int i = size - 1; i > -1; i --) {
                Actor actor = children.get(i);
                x = 0 + offx;
                actor.setX(x);
                actor.setY(y);
                y += actor.getHeight() + margin;
            }
            break;
        // TOP starts at height minus content height, so the first child's top touches the group's
        // top edge. With height 100 and h 55, the lowest child sits at y 45.
        case TOP:
        case TOP|LEFT:
            y = height - h + offy;
            for (int i = size - 1; i > -1; i --) {
                Actor actor = children.get(i);
                x = 0 + offx;
                actor.setX(x);
                actor.setY(y);
                y += actor.getHeight() + margin;
            }
            break;
        // Right alignment measures against the final width, so children touch the right edge.
        case BOTTOM|RIGHT:
        case RIGHT:
            y = 0 + offy;
            for (int i = size - 1; i > -1; i --) {
                Actor actor = children.get(i);
                x = width - actor.getWidth() + offx;
                actor.setX(x);
                actor.setY(y);
                y += actor.getHeight() + margin;
            }
            break;
        case CENTER|RIGHT:
            y = (height - h) / 2 + offy;
            for (int i = size - 1; i > -1; i --) {
                Actor actor = children.get(i);
                x = width - actor.getWidth() + offx;
                actor.setX(x);
                actor.setY(y);
                y += actor.getHeight() + margin;
            }
            break;
        case TOP|RIGHT:
            y = height - h + offy;
            for (int i = size - 1; i > -1; i --) {
                Actor actor = children.get(i);
                x = width - actor.getWidth() + offx;
                actor.setX(x);
                actor.setY(y);
                y += actor.getHeight() + margin;
            }
            break;
        case TOP|CENTER:
            y = height - h + offy;
            for (int i = size - 1; i > -1; i --) {
                Actor actor = children.get(i);
                x = (width - actor.getWidth()) / 2 + offx;
                actor.setX(x);
                actor.setY(y);
                y += actor.getHeight() + margin;
            }
            break;
        case BOTTOM|CENTER:
            y = 0 + offy;
            for (int i = size - 1; i > -1; i --) {
                Actor actor = children.get(i);
                x = (width - actor.getWidth()) / 2 + offx;
                actor.setX(x);
                actor.setY(y);
                y += actor.getHeight() + margin;
            }
            break;
        default:
            y = 0 + offy;
            for (int i = size - 1; i > -1; i --) {
                Actor actor = children.get(i);
                x = 0 + offx;
                actor.setX(x);
                actor.setY(y);
                y += actor.getHeight() + margin;
            }
            break;
        }
        
        // The parent is told to reSize only when this pass changed the width or height compared
        // with the size read before layout.
        if(ow != width || oh != height){
            Actor actor = getParent();
            if(actor != null && actor instanceof ActorInterface){
                ((ActorInterface)actor).reSize();
            }
        }
	}

	/**
	 * Adds a child without laying out, so positions and size stay stale until layout() or another
	 * relaying-out call runs.
	 */
	public void add(Actor actor){
        super.addActor(actor);
	}
	
	/**
	 * In wrap mode, an emptied group shrinks to the minimum size through setSize, which also
	 * notifies the parent. In fill mode it keeps its size.
	 */
	@Override
	public void clear() {
		children.clear();
		super.clear();
		if(wrapcontent){
			setSize(minWidth, minHeight);
		}
	}
	
	/**
	 * size
	 * @param width width
	 * @param height height
	 */
	@Override
	public void setSize(float width, float height) {
	    // Nothing happens when the size is unchanged. Otherwise layout() runs with children
	    // present, and it may enlarge the new size in fill mode or replace it with the content
	    // size in wrap mode before the parent is told.
	    if(super.getWidth() != width || super.getHeight() != height ){
	        super.setSize(width, height);
	        layout();
	        Actor actor = getParent();
            if(actor != null && actor instanceof ActorInterface){
                ((ActorInterface)actor).reSize();
            }
	    }
		
	}
	
	/**
	 * width
	 */
	@Override
	public void setWidth(float width) {
	    if(super.getWidth() != width){
            super.setWidth(width);
            layout();
            Actor actor = getParent();
            if(actor != null && actor instanceof ActorInterface){
                ((ActorInterface)actor).reSize();
            }
        }
		
	}

	/**
	 * height
	 */
	@Override
	public void setHeight(float height) {
	    if(super.getHeight() != height){
	        super.setHeight(height);
	        layout();
	        Actor actor = getParent();
            if(actor != null && actor instanceof ActorInterface){
                ((ActorInterface)actor).reSize();
            }
	    }
	}

	/**
	 * 重新布局
	 */
	@Override
	public void reSize() {
		layout();
	}

	public void setMargin(float margin){
	    if(this.margin != margin){
	        this.margin = margin;
	        layout();
	    }
	}
	
	public float getMargin() {
	    return margin;
    }
	
	/**
     * 设置排列方式
     * @param gravity
     */
    public void setGravity(int gravity){
        if(this.gravity != gravity){
            this.gravity = gravity;
            layout();
        }
        
    }
    
    public int getGravity() {
        return gravity;
    }
    
    /**
     * 设置是否自适应
     * @param wrapcontent
     */
    public void setWrapcontent(boolean wrapcontent) {
        if(this.wrapcontent != wrapcontent){
            this.wrapcontent = wrapcontent;
            layout();
        }
        
    }
    
    /**
     * The same color is passed to each current direct child. Children added later keep their own
     * color.
     */
    @Override
    public void setColor(Color color) {
        super.setColor(color);
        for(Actor act: getChildren()){
            act.setColor(color);
        }
    }
    
    
    /**
     * 设置最小高度
     * @param minHeight
     */
    public void setMinHeight(float minHeight) {
        if(this.minHeight != minHeight) { 
            this.minHeight = minHeight;
            layout();
        }
    }
    
    /**
     * 设置最小宽度
     * @param minWidth
     */
    public void setMinWidth(float minWidth) {
        if(this.minWidth != minWidth){
            this.minWidth = minWidth;
            layout();
        }
    }
    
    /**
     * Sets both minimums with a single layout instead of the two that setMinWidth and setMinHeight
     * would run.
     */
    public void setMinSize(float width, float height ){
        if(minWidth != width || minHeight != height){
            this.minWidth = width;
            this.minHeight = height;
            layout();
        }
    }
 
}
