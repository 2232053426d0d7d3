/*
 * Builds the rows of a ranked video list; each row shows the title, cast, director, nation,
 * aspect, a 1-based rank and a cover image. Text fields go through buildText, which adds a
 * resource label and puts a loading text in place of an empty value.
 */
package com.zalvafen.video.cctv3.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.beans.TopVideonBeans;

import java.util.ArrayList;

public class TopVideoAdapter extends ArrayAdapter<TopVideonBeans> {
	private ArrayList<TopVideonBeans> videoList = new ArrayList<TopVideonBeans>();
	
	private Context context;

	private TopVideoViewHolder currentHolder = null;

	public TopVideoAdapter(Context context, ArrayList<TopVideonBeans> list) {
		super(context, 0, list);
		this.context = context;
		// videoList is the same list passed to the superclass, so getView reads the items the
		// ArrayAdapter counts.
		this.videoList = list;
	}

	/**
	 * 字符串拼接：键资源id为 -1 时不拼接键，值为空时拼接加载提示
	 * 
	 * @param keyResId
	 *            键字符串资源文件id
	 * @param value
	 *            对应值
	 * @return 拼接后的字符串
	 */
	public String buildText(int keyResId, String value) {
		StringBuffer sb = new StringBuffer();
		// For example, the cast label with an empty cast yields the label followed by the loading
		// text, and -1 with "Title" yields just "Title".
		if (keyResId != -1) {
			sb.append(context.getResources().getString(keyResId));
		} 
		if (TextUtils.isEmpty(value)) {
			sb.append(context.getResources().getString(R.string.loadtxt));
		} else {
			sb.append(value);
		}
		return sb.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.topvideo_item, null);

		TopVideonBeans bean = videoList.get(position);
		// A new holder is made on every call and kept in currentHolder, which thus refers to the
		// last row built.
		currentHolder = new TopVideoViewHolder(this, convertView);
		
		currentHolder.getNameView().setText(buildText(-1,bean.getTitle()));
		currentHolder.getActorView().setText(buildText(R.string.cast,bean.getCast()));
		currentHolder.getDirectorView().setText(buildText(R.string.director,bean.getDirector()));
		currentHolder.getAreaView().setText(buildText(R.string.nation,bean.getNation()));
		currentHolder.getTypeView().setText(buildText(R.string.hotword,bean.getAspect()));
		
		// Position 0 shows rank 1.
		currentHolder.getNumberView().setText((position+1)+"");
		// With an empty cover the view is cleared, so a reused row drops the previous cover.
		if (!TextUtils.isEmpty(bean.getCover())) {
			currentHolder.getPicView().setImage(bean.getCover());
		} else {
			currentHolder.getPicView().setImage(null);
		}
		
		return convertView;
	}
}
