/*
 * Base adapter for RecyclerView lists. Subclasses name a row layout per view type and must bind
 * rows themselves, since onBindViewHolder is not implemented here. onCreateViewHolder inflates the
 * row and gives it one click listener, which reads the holder's position at click time, so the
 * position stays right after rows move. getItemCount reads list, so changes to that list need a
 * notify call from the caller.
 */
package com.solrorix.fsrank.healthyfatscale.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * RecyclerView adapter over list whose rows come from onCreateViewLayoutID. A click on a row goes
 * to the item click listener with the row's position (the AdapterView argument is null).
 */
public abstract class AutoRVAdapter extends RecyclerView.Adapter<AutoRVAdapter.ViewHolder> {
    protected Context context;
    protected List<?> list;
    private AdapterView.OnItemClickListener onItemClickListener;

    public AutoRVAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    public abstract int onCreateViewLayoutID(int viewType);

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; true would add it to
        // parent here and return parent instead of the row.
        View view = LayoutInflater.from(context).inflate(onCreateViewLayoutID(viewType), parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION comes while a row is being removed or before layout, and such clicks
                // are dropped; a listener set after the row was created still applies, because the
                // field is read on each click.
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(null, v, position, holder.getItemId());
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the constructor needs a non-null list.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks the view up on every call; an id that is not in the row gives null, and an id of a
         * view that is not a TextView throws ClassCastException.
         */
        public TextView getTextView(int id) {
            return (TextView) itemView.findViewById(id);
        }

        public ImageView getImageView(int id) {
            return (ImageView) itemView.findViewById(id);
        }

        public View getConvertView() {
            return itemView;
        }
    }
}
