/*
 * Binds body-measurement rows that show only a grade value, with the icon and label picked by the
 * item's index. Indices 9 to 13 each map to a fixed pair: 9 grade, 10 type, 11 age, 12 and 13 two
 * weight labels sharing one icon. For any other index, no icon or label is set here.
 */
package com.solrorix.fsrank.healthyfatscale.adapter;

import android.content.Context;
import android.view.View;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.base.FatDataDetailItem;

import java.util.List;

import org.xutils.common.util.LogUtil;

/***
 *身体测量的适配器
 */

public class BodyAdapter extends AutoRVAdapter {

    private Context context;

    public BodyAdapter(Context context, List<FatDataDetailItem> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_fatdata_detail_layout;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list must hold only FatDataDetailItem objects, or this cast throws.
        FatDataDetailItem item = (FatDataDetailItem) list.get(position);
        LogUtil.e("--item--" + item.toString());

        // The grade text is set for every row, whatever its index.
        holder.getTextView(R.id.tvFatNum).setText(item.getGrade());
        // Rate, sum and arrow are hidden on every row, since these rows show a single value and
        // offer no drill-down.
        holder.getTextView(R.id.tvFatRate).setVisibility(View.GONE);
        holder.getTextView(R.id.TvFatSum).setVisibility(View.GONE);
        holder.getImageView(R.id.item_arrow).setVisibility(View.GONE);

        if (item.getIndex() == 9) {
            holder.getImageView(R.id.ivFat).setImageResource(R.mipmap.score);
            holder.getTextView(R.id.tvFatName).setText(R.string.bodyGrade);
        } else if (item.getIndex() == 10) {
            holder.getImageView(R.id.ivFat).setImageResource(R.mipmap.body_type);
            holder.getTextView(R.id.tvFatName).setText(R.string.bodyType);
        } else if (item.getIndex() == 11) {
            holder.getImageView(R.id.ivFat).setImageResource(R.mipmap.body_age);
            holder.getTextView(R.id.tvFatName).setText(R.string.bodyAge);
        }else if (item.getIndex() == 12) {
            holder.getImageView(R.id.ivFat).setImageResource(R.mipmap.weight);
            holder.getTextView(R.id.tvFatName).setText(R.string.noFat_weight);
        }else if (item.getIndex() == 13) {
            holder.getImageView(R.id.ivFat).setImageResource(R.mipmap.weight);
            holder.getTextView(R.id.tvFatName).setText(R.string.ideal_weight);
        }

    }

}
