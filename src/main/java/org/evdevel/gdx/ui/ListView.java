/*
 * A scrolling list that builds its rows from a BaseAdapter, wraps each view in an Item styled from
 * ListViewStyle, and stacks the rows in a VerticalItemGroup used as the scroll widget. setAdapter
 * creates only enough rows to fill the view and estimates the rest of the content height. act then
 * adds and removes rows at both ends as the list scrolls, keeping firstIndex and lastIndex in step
 * and reusing removed rows from itemCaches. A shared click listener maps a tapped row back to its
 * adapter position.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.gdx.event.SingleClickListener;
import org.evdevel.gdx.ui.adapter.BaseAdapter;

public class ListView extends ScrollView {
	/**
	 * Backgrounds given to every row that is created; a null field means that row state has no
	 * background.
	 */
	public static class ListViewStyle extends ScrollView.ScrollPaneStyle {
		public Drawable itembackground  ;
		public Drawable itemdisabledBackground;
		public Drawable itemfocusedBackground ;
	}

	
	public interface OnListViewItemClickListener{
		void onItemClicked(Item item, ListView listView, BaseAdapter<?> adapter,int position );
	}
	
	private BaseAdapter<?> adapter;
	private OnListViewItemClickListener onListViewItemClickListener;
	/**
	 * Adapter positions of the first and last items in content while there are any; -1 for an
	 * empty adapter.
	 */
	private int firstIndex = -1;
	private int lastIndex = -1;
	
	/**
	 * Rows taken off either end wait here and are reused before a new Item is built; each cached
	 * row already carries clickListener.
	 */
	private List<Item> itemCaches = new ArrayList<Item>();
	
	/**
	 * One instance is shared by every row; the row is found as the event's listener actor.
	 */
	private SingleClickListener clickListener = new SingleClickListener(){

		@Override
		public void onClick(InputEvent event, float x, float y) {
			// The item's position: the first index plus the items stacked above it.
			Item item = (Item) event.getListenerActor();
			int position = firstIndex;
			for (Actor a : content.getChildren())
				if (a.getY() > item.getY())
					position++;
			if (onListViewItemClickListener != null)
				onListViewItemClickListener.onItemClicked(item, ListView.this, adapter, position);
		}
		
	};
	private VerticalItemGroup content;
	
	private BaseAdapter.AdapterListener adapterListener = new BaseAdapter.AdapterListener() {
		@Override
		public void onDataSetInvalidated() {
			
		}
		@Override
		public void onDataSetChanged() {
			
		}
	};
	private ListViewStyle style;
	
	
	public ListView(ListViewStyle style) {
		super(new VerticalItemGroup(),style);
		// content keeps the widget under its concrete type for reset, offsetY and the row methods
		// used in act.
		content = (VerticalItemGroup) getWidget();
		this.style = style;
	}
	public ListView(){
		this(new ListViewStyle());
	}
	
	public void setAdapter(BaseAdapter<?> adapter) {
		this.adapter = adapter;
		// The content is reset even when the new adapter is null.
		content.reset();
		if(adapter != null){
			adapter.setAdapterListener(adapterListener);
			if(adapter.getCount() > 0){
				float height = this.getHeight();
				float contentH = 0;
				this.firstIndex = 0;
				lastIndex = -1;
				// Rows are created until their summed height reaches the view height, so lastIndex
				// ends at the last row created.
				for (int i = 0; i < adapter.getCount(); i++) {
						Item item;
						if(style == null)
							item = new Item();
						else
							item = new Item(style.itembackground, style.itemfocusedBackground,style.itemdisabledBackground);
						item.setContent(adapter.getView(i, null, item));
						item.setWidth(getWidth());
						contentH+= item.getHeight();
						content.addActor(item);
						item.addListener(clickListener);
						lastIndex++;
						// For example, with a view height of 100 and ten rows of 30, the fourth
						// row brings contentH to 120. The estimate is then 120 / 4 * 6 + 120 =
						// 300, which is exact when all rows are equal.
						if(contentH >= height){
							// estimate the full height from the average height of the items created so far
							content.setHeight(contentH / (i+1) * (adapter.getCount() - i - 1)  + contentH);
							break;
						}
				}
			}else{
				firstIndex = -1;
				lastIndex = -1;
			}
			// This also runs for an empty adapter, after the else branch has set both indexes to
			// -1.
			content.offsetY = content.getHeight();
			invalidate();
		}
	}
	@Override
	public void act(float t) {
		super.act(t);
		Actor firstActor = content.getFirstVisibleActor();
		Actor lastActor = content.getLastVisibleActor();
		// Each act call adds or removes at most one row at each end.
		if(firstActor != null){
			// A first row whose bottom sits above the view's top has scrolled out, so it goes to
			// the cache and firstIndex moves forward. The guard keeps firstIndex from passing
			// count minus 2.
			if((firstActor.getY() + content.getY() > getHeight()) && firstIndex < adapter.getCount() - 2){
				itemCaches.add((Item) content.removeFirstActor());
				firstIndex++;
			}else if((firstActor.getTop() + content.getY() < getHeight()) && firstIndex > 0){
				firstIndex--;
				Item item;
				if(itemCaches.size() > 0) {
					 item = itemCaches.remove(0);
				}else{
					if(style == null)
						item = new Item();
					else
						item = new Item(style.itembackground, style.itemfocusedBackground,style.itemdisabledBackground);
					item.addListener(clickListener);
				}
				// Passing the item's current content lets the adapter reuse that view; a new item
				// passes null.
				item.setContent(adapter.getView(firstIndex, item.getContent(), item));
				item.setWidth(getWidth());
				content.addActorAtFront(item);
			}
		}
		if(lastActor != null){
			// A last row whose bottom is above zero leaves space below, so the next position is
			// appended while any remain. A last row whose top is below zero is out of view and
			// goes to the cache, though at least one row is kept.
			if((lastActor.getY() + content.getY() > 0) ){
				if(lastIndex < adapter.getCount() -1 ){
					lastIndex++;
					Item item;
					if(itemCaches.size() > 0) {
						 item = itemCaches.remove(0);
					}else{
						if(style == null)
							item = new Item();
						else
							item = new Item(style.itembackground, style.itemfocusedBackground,style.itemdisabledBackground);
						item.addListener(clickListener);
					}
					item.setContent(adapter.getView(lastIndex, item.getContent(), item));
					item.setWidth(getWidth());
					content.addActor(item);
				}
			}else if((lastActor.getTop() + content.getY() < 0) ){
				if(lastIndex != firstIndex){
					lastIndex--;
					itemCaches.add((Item) content.removeLastActor());
				}
			}
		}
	}
	
	public BaseAdapter<?> getAdapter() {
		return adapter;
	}
	public void setOnListViewItemClickListener(
			OnListViewItemClickListener onListViewItemClickListener) {
		this.onListViewItemClickListener = onListViewItemClickListener;
	}
}
