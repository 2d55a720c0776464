package org.evdevel.gdx.ui.adapter;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.gdx.ui.Item;

/**
 * Holds the data list. getView builds an Actor for each position.
 */
public abstract class Adapter<E> {
	protected List<E> items = new ArrayList<E>();
	
	/**
	 * 获取Item数量
	 * @return
	 */
	public int getCount() {
		return items.size();
	}

	
	/**
	 * 添加Item
	 * @param item
	 */
	public void addItem(E item) {
		// Null and items already present (by equals) are skipped.
		if(item != null && !items.contains(item)){
			items.add(item);
		}
	}
	
	public void removeItem(int position){
		// An out-of-range position throws before the listener is told.
		items.remove(position);
		if(adapterListener != null){
			adapterListener.remove(position);
		}
	}
	
	
	public void setItems(List<E> items){
		// Keeps the caller's list itself, so later changes on either side are shared.
		this.items = items;
	}
	
	/**
	 * 获取Item
	 * @param position
	 * @return
	 */
	public E getItem(int position){
		return items.get(position);
	}
	
	/**
	 * 获取 Item index
	 * @param item
	 * @return
	 */
	public int indexOf(E item){
		// Returns -1 when the item is absent.
		return items.indexOf(item);
	}
	
	/**
	 * 获取Item View
	 * @param position
	 * @return
	 */
	public abstract Actor getView(int position) ;
	
	/**
	 * 获取 Item View
	 * @param position
	 * @param item
	 * @param itemview 可以重用的View
	 * @return
	 */
	public abstract Actor getView(int position, Item item, Actor itemview) ;
	
	protected AdapterListener adapterListener;
	
	public void setAdapterListener(AdapterListener listener){
		this.adapterListener = listener;
	}
	
	/**
	 * This class calls only remove. add is never called here.
	 */
	public static interface AdapterListener {
		public void remove(int position);
		public void add(int position);
	}

	public List<E> getItems() {
		return items;
	}


	public Object getTag() {
		return tag;
	}


	public void setTag(Object tag) {
		this.tag = tag;
	}
	private Object tag;
}
