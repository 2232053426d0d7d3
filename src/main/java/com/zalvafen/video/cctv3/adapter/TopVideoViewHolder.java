/*
 * Wraps one top-video row view and finds each child view on first request, caching it in a field
 * so later calls skip the lookup.
 */
package com.zalvafen.video.cctv3.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.view.MyImageView;

public class TopVideoViewHolder {

	final TopVideoAdapter adapter;

	/**
	 * 排名
	 */
	private TextView numberView;
	/**
	 * 图片
	 */
	private MyImageView picView;
	/**
	 * 名称
	 */
	private TextView nameView;
	/**
	 * 导演
	 */
	private TextView directorView;
	/**
	 * 演员
	 */
	private TextView actorView;
	/**
	 * 地区
	 */
	private TextView areaView;
	/**
	 * 类型
	 */
	private TextView typeView;
	
	/**
	 * Every lookup searches this row view, which is fixed at construction.
	 */
	private View itemView;

	public TopVideoViewHolder(final TopVideoAdapter adapter,
			final View itemView) {
		this.adapter = adapter;
		this.itemView = itemView;
	}

	/**
	 * Each getter follows the same pattern: a null field triggers findViewById with the row's id.
	 * A null result leaves the field null, so the next call searches again.
	 */
	public TextView getNameView() {
		if (nameView == null) {
			nameView = (TextView) itemView.findViewById(R.id.vd_name);
		}
		return nameView;
	}

	public TextView getDirectorView() {
		if (directorView == null) {
			directorView = (TextView) itemView.findViewById(R.id.vd_director);
		}
		return directorView;
	}

	public TextView getActorView() {
		if (actorView == null) {
			actorView = (TextView) itemView.findViewById(R.id.vd_actor);
		}
		return actorView;
	}

	public TextView getAreaView() {
		if (areaView == null) {
			areaView = (TextView) itemView.findViewById(R.id.vd_area);
		}
		return areaView;
	}

	public TextView getTypeView() {
		if (typeView == null) {
			typeView = (TextView) itemView.findViewById(R.id.vd_type);
		}
		return typeView;
	}

	/**
	 * The cover view is cast to MyImageView, so vd_pic in the layout must be of that type or the
	 * cast fails.
	 */
	public MyImageView getPicView() {
		if (picView == null) {
			picView = (MyImageView) itemView.findViewById(R.id.vd_pic);
		}
		return picView;
	}

	public TextView getNumberView() {
		if (numberView == null) {
			numberView = (TextView) itemView.findViewById(R.id.vd_number);
		}
		return numberView;
	}
}
