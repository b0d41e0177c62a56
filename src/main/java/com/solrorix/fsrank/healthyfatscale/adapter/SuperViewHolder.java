/*
 * Row holder that finds each view by id on every call and offers setters for text, background and
 * listeners; each setter throws NullPointerException when the id is not in the row.
 */
package com.solrorix.fsrank.healthyfatscale.adapter;

import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of ListBaseAdapter: looks up the row's views by id.
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    public View get(int id) {
        return itemView.findViewById(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) get(id);
    }

    /**
     * Casts to TextView, so the id must name a TextView or a subclass of it.
     */
    public void setTextView(int id, CharSequence text) {
        ((TextView) get(id)).setText(text);
    }

    /**
     * This overload takes a string resource id, not a number to display.
     */
    public void setTextView(int id, @StringRes int text) {
        ((TextView) get(id)).setText(text);
    }

    public void setTextViewBackground(int id, int backgroundRes) {
        get(id).setBackgroundResource(backgroundRes);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        get(id).setOnClickListener(listener);
    }

    public void setOnLongClickListener(int id, View.OnLongClickListener listener) {
        get(id).setOnLongClickListener(listener);
    }
}
