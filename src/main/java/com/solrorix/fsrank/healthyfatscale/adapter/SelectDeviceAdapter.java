/*
 * Binds each SelectDeviceListItem's title and content into two text views of item_recycler_layout,
 * using the layout id and holder helpers that AutoRVAdapter consumes and supplies.
 */
package com.solrorix.fsrank.healthyfatscale.adapter;

import android.content.Context;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.bean.SelectDeviceListItem;

import java.util.List;

public class SelectDeviceAdapter extends AutoRVAdapter{
    private onItemClickListener listener;
    private Context context;

    public SelectDeviceAdapter(Context context,List<SelectDeviceListItem> list) {
        super(context,list);
        this.context = context;
    }

    //这个就是给RecyclerView绑定布局的
    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_recycler_layout;
    }
    //数据绑定
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base list is untyped, so each element is cast to SelectDeviceListItem.
        SelectDeviceListItem itemData = (SelectDeviceListItem) list.get(position);
        holder.getTextView(R.id.tv_zhiZ).setText(itemData.getTitle()) ;
        holder.getTextView(R.id.tv_zhiZ_).setText(itemData.getContent());
    }

    public interface onItemClickListener{
         void onItemClick();
    }



}
