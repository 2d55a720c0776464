/*
 * Holds a private list of data items and builds an Actor for a position through the abstract
 * getView, which receives a convertView to reuse. Change notices go to one registered listener.
 * None of the mutators call the listener, so after changing the data a caller must call
 * notifyDataSetChanged or notifyDataSetInvalidated itself.
 */
package org.evdevel.gdx.ui.adapter;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.gdx.ui.Item;

public abstract class BaseAdapter<T> {

    private List<T> items = new ArrayList<T>();

    /**
     * 获取item数量
     * 
     * @return 返回item的数量
     */
    public int getCount() {
        return items.size();
    }

    /**
     * 得到指定位置的数据
     * <p>
     * Index 超出范围的时候会出现 IndexOutOfBoundsException
     * <p>
     * 可以先判断position范围
     * 
     * @param position
     *            下标
     * @return item
     */
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen. A null argument just empties the list.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * When T is Integer, removeItem(5) picks this index overload rather than removeItem(T), by
     * Java's overload rules.
     */
    public T removeItem(int position) {
        return items.remove(position);
    }

    public void clear(){
        items.clear();
    }
    
    public boolean removeItem(T item) {
        return items.remove(item);
    }

    public void addItem(T item) {
        items.add(item);
    }
    public void addItems(List<T> items) {
        if(items != null && items != this.items)
            this.items.addAll(items);
    }

    /**
     * 添加Item
     * <p>
     * index 超出范围的时候会出现 IndexOutOfBoundsException
     * <p>
     * 可以先判断position范围
     * 
     * @param item
     * @param pos
     *            要加入的位置
     */
    public void addItem(T item, int pos) {
        items.add(pos, item);
    }

    public boolean contains(T item) {
        return items.contains(item);
    }

    /**
     * 获取下标View
     * 
     * @param position
     *            下标
     * @param convertView
     *            循环控件
     * @return Actor
     */
    public abstract Actor getView(int position, Actor convertView, Item root);

    /**
     * 数据失效提示
     */
    public void notifyDataSetInvalidated() {
        if (listener != null) {
            listener.onDataSetInvalidated();
        }
    }

    /**
     * 数据改变提示
     */
    public void notifyDataSetChanged() {
        if (listener != null) {
            listener.onDataSetChanged();
        }
    }

    private AdapterListener listener;

    public void setAdapterListener(AdapterListener listener) {
        this.listener = listener;
    }

    public static interface AdapterListener {
        public void onDataSetChanged();

        public void onDataSetInvalidated();
    }

}
