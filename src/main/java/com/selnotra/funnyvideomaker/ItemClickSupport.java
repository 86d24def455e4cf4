/*
 * Turns taps on a RecyclerView's item views into callbacks that carry the adapter position. The
 * support object is kept in the RecyclerView's tag, which addTo checks before building one. The
 * constructor hooks each child view as it attaches to one shared click listener, and that listener
 * forwards to the single OnItemClickListener when one is set.
 */
package com.selnotra.funnyvideomaker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item taps for a RecyclerView. addTo gives the one support object of that RecyclerView, so calling
 * it again keeps the same listeners instead of stacking new ones.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is looked up at click time rather than stored at attach time, so a
            // recycled view reports the item it shows now. A view no longer tied to an item gives
            // NO_POSITION, and that tap is dropped.
            int position = recyclerView.getChildAdapterPosition(v);
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag is set before any child attaches, so a later addTo on this RecyclerView finds
        // this object and does not stack a second attach listener.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Every child that attaches, whether new or recycled, gets the same listener
                // object. Detaching leaves it in place.
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        ItemClickSupport support = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        return support != null ? support : new ItemClickSupport(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // This replaces any earlier listener, and null turns item taps off. It returns this so the
        // call can be chained after addTo.
        this.onItemClickListener = onItemClickListener;
        return this;
    }
}
