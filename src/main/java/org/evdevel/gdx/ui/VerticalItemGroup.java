/*
 * Keeps an ordered list of actors stacked top to bottom below a movable anchor, so items can be
 * added or removed at either end without shifting the ones that stay. Mutators only mark the group
 * invalidated. The next draw() then runs layout(), which recomputes contentHeight and positions
 * each actor while holding the lock on the list. offy is the anchor that front insertions and
 * removals move, and offsetY is an extra public shift added to it.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

public class VerticalItemGroup extends com.badlogic.gdx.scenes.scene2d.Group{
    public float offsetY;
    private float offy;
    private List<Actor> actors = new ArrayList<Actor>();
    private float margin = 0;
    private boolean invalidated = false;
    private float contentHeight = 0;
    
    public final void layout(){
        synchronized (actors) {
            invalidated = false;
            
            float contentH = 0;
            for(Actor actor : actors){
                contentH += actor.getHeight() + margin;
            }
            // Drops the trailing margin, and an empty list stays at 0. Example: heights 40 and 30
            // with margin 5 sum to 80, less 5, giving 75.
            if(contentH > margin){
                contentH -= margin;
            }
            contentHeight = contentH;
            
            // Each actor's top edge sits at oy, so the first actor hangs just below offy + offsetY
            // and later ones go further down.
            float oy = offy + offsetY;
            for(Actor actor : actors){
                actor.setPosition(0, oy - actor.getHeight());
                // Placement and step both use the unscaled height, as contentHeight and offy do.
                oy -= actor.getHeight() + margin;
            }
        }
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        synchronized (actors) {
            if(invalidated){
                layout();
            }
        }
        super.draw(batch, parentAlpha);
    }
    
    public Actor removeFirstActor(){
        synchronized (actors) {
            Actor actor = null;
            if(actors.size() > 0){
                actor = actors.remove(0);
                // Lowering the anchor by the removed height keeps the rest in place. Example with
                // margin 0: offy 0 and a 40-high first actor make offy -40, and the next actor's
                // top stays at -40.
                offy -= actor.getHeight() + margin;
                actor.remove();
                invalidated = true;
            }
            return actor;
        }
    }
    
    public Actor removeLastActor(){
        synchronized (actors) {
            Actor actor = null;
            if(actors.size() > 0){
                actor = actors.remove(actors.size()-1);
                actor.remove();
                invalidated = true;
            }
            return actor;
        }
   }
    
    @Override
    public void addActor(Actor actor) {
        synchronized (actors) {
            if(!actors.contains(actor)){
                super.addActor(actor);
                actors.add(actor);
                invalidated = true;
            }
        }
    }
    
    public boolean addActorAtFront(Actor actor){
        synchronized (actors) {
            if(!actors.contains(actor)){
                // Raising the anchor by the new actor's height plus margin puts it directly above
                // the old first actor, which keeps its position.
                offy += margin + actor.getHeight();
                actors.add(0, actor);
                super.addActor(actor);
                invalidated = true;
                return true;
            }
            return false;
        }
    }
    
    /**
     * A removal from the middle leaves offy unchanged, so the actors after it move up by its
     * height plus margin.
     */
    public void remove(Actor actor){
        synchronized (actors) {
            if(actors.remove(actor)){
                actor.remove();
                invalidated = true;
            }
        }
    }
    
    public void reset(){
        synchronized (actors) {
            offy = 0;
            actors.clear();
            clear();
            contentHeight = 0;
        }
    }

    /**
     * contentHeight is refreshed only by layout(), so after a change it is stale until the next
     * draw.
     */
    public float getContentHeight() {
        return contentHeight;
    }
    
    public Actor getLastVisibleActor(){
        synchronized (actors) {
            Actor actor = null;
            if(actors.size() > 0)
                actor = actors.get(actors.size()-1);
            return actor;
        }
    }
    
    public Actor getFirstVisibleActor(){
        synchronized (actors) {
            Actor actor = null;
            if(actors.size() > 0)
                actor = actors.get(0);
            return actor;
        }
    }
}
