package com.ixvora.android.customviews.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Interface WheelViewAdapter.
 */
public interface WheelViewAdapter {
    /**
     * Gets the items count.
     *
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a View that displays the data at the specified position in the wheel view data set.
     *
     * @param index       the item index
     * @param convertView the recycle
     * @param parent      the parent
     * @return the wheel view item
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets a View that displays an empty data
     * Useful when there are infinite items scroll
     *
     * @param convertView the recycle
     * @param parent      the parent
     * @return the empty View
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the observer.
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via
     * registerDataSetObserver.
     *
     * @param observer the observer to be unregistered.
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
