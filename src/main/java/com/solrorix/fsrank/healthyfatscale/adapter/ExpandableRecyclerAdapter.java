package com.solrorix.fsrank.healthyfatscale.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Expandable list over items where each header (type 1000) is followed by its children (type 1001).
 * Only the headers show at first; a click on a header shows or hides its children and turns its
 * arrow. The list sits in an LRecyclerView behind an LRecyclerViewAdapter, whose header rows shift
 * the positions the RecyclerView knows; insertions and removals are told to that outer adapter at
 * the clicked row's outer position.
 */
public abstract class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.ListItem>
        extends RecyclerView.Adapter<ExpandableRecyclerAdapter.ViewHolder> {
    public static final int TYPE_HEADER = 1000;
    /**
     * Headers open and close independently; the only mode the app uses.
     */
    public static final int MODE_NORMAL = 0;

    protected Context mContext;
    protected List<T> allItems = new ArrayList<>();
    protected List<T> visibleItems = new ArrayList<>();
    private Set<T> expandedHeaders = new HashSet<>();
    private int mode = MODE_NORMAL;

    public ExpandableRecyclerAdapter(Context context) {
        mContext = context;
    }

    protected View inflate(int resourceID, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(resourceID, viewGroup, false);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItems(List<T> items) {
        allItems = items;
        visibleItems = new ArrayList<>();
        expandedHeaders.clear();
        for (T item : items) {
            if (item.ItemType == TYPE_HEADER) {
                visibleItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).ItemType;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    /**
     * The children of a header: the items after it in allItems up to the next header.
     */
    private List<T> childrenOf(T header) {
        List<T> children = new ArrayList<>();
        for (int i = allItems.indexOf(header) + 1; i < allItems.size() && allItems.get(i).ItemType != TYPE_HEADER; i++) {
            children.add(allItems.get(i));
        }
        return children;
    }

    public static class ListItem {
        public int ItemType;

        public ListItem(int itemType) {
            ItemType = itemType;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }

    public class HeaderViewHolder extends ViewHolder {
        private ImageView arrow;
        private LRecyclerView recyclerView;
        private T header;

        public HeaderViewHolder(View view, ImageView arrow, LRecyclerView recyclerView) {
            super(view);
            this.arrow = arrow;
            this.recyclerView = recyclerView;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle();
                }
            });
        }

        public void bind(int position) {
            header = visibleItems.get(position);
            arrow.setRotation(expandedHeaders.contains(header) ? 90 : 0);
        }

        private void toggle() {
            // Inner position from the item itself; outer position (after the wrapper's headers)
            // from the RecyclerView, which only knows the outer adapter.
            int position = visibleItems.indexOf(header);
            int outerPosition = getAdapterPosition();
            if (position < 0 || outerPosition == RecyclerView.NO_POSITION) {
                return;
            }
            List<T> children = childrenOf(header);
            RecyclerView.Adapter outer = recyclerView.getAdapter();
            if (expandedHeaders.remove(header)) {
                visibleItems.subList(position + 1, position + 1 + children.size()).clear();
                outer.notifyItemRangeRemoved(outerPosition + 1, children.size());
                arrow.setRotation(0);
            } else {
                expandedHeaders.add(header);
                visibleItems.addAll(position + 1, children);
                outer.notifyItemRangeInserted(outerPosition + 1, children.size());
                arrow.setRotation(90);
            }
        }
    }
}
