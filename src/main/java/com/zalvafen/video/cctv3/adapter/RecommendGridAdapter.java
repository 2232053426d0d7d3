/*
 * Shows up to six recommendation covers in a grid. At construction it copies the first six entries
 * of the given list into its own list, so later additions or removals in the caller's list do not
 * reach the grid. Image size comes from getImageWidth and getImageHeight, inherited from
 * BaseRecommendAdapter.
 */
package com.zalvafen.video.cctv3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.RecommendData;
import com.zalvafen.video.cctv3.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendGridAdapter extends BaseRecommendAdapter {

    private Context context;
    private List<RecommendData> recommendList = new ArrayList<RecommendData>();

    public RecommendGridAdapter(Context context,
                                List<RecommendData> recommendList) {
        super();
        this.context = context;
        // Example: a list of 9 entries keeps entries 0 to 5, and a list of 4 keeps all 4. The
        // given list must not be null.
        for (int i = 0; i < recommendList.size(); i++) {
            if (i < 6) {
                this.recommendList.add(recommendList.get(i));
            } else {
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return this.recommendList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.recommendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendGridViewHolder holder;
        // A new cell is inflated and its image view found once; recycled cells take the holder
        // from the tag.
        if (convertView == null) {
            holder = new RecommendGridViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_recommend_new0_live_recommend_grid_item,
                    null);
            holder.image = (MyImageView) convertView
                    .findViewById(R.id.home_recommend_ws_icom);
            convertView.setTag(holder);
        } else {
            holder = (RecommendGridViewHolder) convertView.getTag();
        }
        holder.image.setImage(this.recommendList.get(position).getCover(), getImageWidth(),
                getImageHeight());
        return convertView;
    }
}
