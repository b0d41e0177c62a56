/*
 * Base adapter for lists with one row layout: subclasses give the layout id and bind each row in
 * onBindItemHolder, while the base keeps the data in mDataList and counts rows from it. add
 * inserts at index 0 so the newest item comes first, while addAll appends at the end; each mutator
 * calls notifyDataSetChanged, so every row rebinds. The dialog helpers build dialogs on mContext,
 * which must therefore be an activity context.
 */
package com.solrorix.fsrank.healthyfatscale.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.adapter.SuperViewHolder;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over mDataList with one row layout. add puts an item at the top (newest
 * first); every change of the list notifies the adapter.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    /**
     * Starts empty so getItemCount works before any data arrives.
     */
    protected List<T> mDataList = new ArrayList<>();
    /**
     * Made on the first showLoadingDialog and reused after that, so the adapter has at most one
     * loading dialog.
     */
    private ZLoadingDialog zLoadingDialog;

    public ListBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Returns the live list, not a copy; a caller that changes it directly must notify the adapter
     * itself.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    public void add(T item) {
        // Index 0 puts the newest item first, so position 0 is always the latest addition.
        mDataList.add(0, item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Hint dialog with a confirm button running listener; cancelable adds a cancel button.
     */
    protected void showAlertDialog(CharSequence message, DialogInterface.OnClickListener listener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.hint));
        builder.setMessage(message);
        builder.setPositiveButton(mContext.getString(R.string.confirm), listener);
        if (cancelable) {
            // The cancel button only dismisses; the confirm button runs listener, and the dialog
            // closes after either button.
            builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    protected void showLoadingDialog(String text) {
        if (zLoadingDialog == null) {
            zLoadingDialog = new ZLoadingDialog(mContext);
        }
        // Neither the back key nor an outside touch closes this dialog, so closeLoadingDialog must
        // be called when the work ends or the dialog stays up.
        zLoadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                .setLoadingColor(Color.BLACK)
                .setHintText(text)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    protected void closeLoadingDialog() {
        // A call before any showLoadingDialog does nothing.
        if (zLoadingDialog != null) {
            zLoadingDialog.dismiss();
        }
    }
}
