package com.zalvafen.video.cctv3.beans;

import java.util.List;

/**
 * The tabs of a programme's detail screen and the programme they load.
 */
public class NewLiveInteractNavigation {
	private List<LiveInteractTab> tabs;
	private VideoDetailParam param;

	public List<LiveInteractTab> getTabs() {
		return tabs;
	}

	public VideoDetailParam getParam() {
		return param;
	}

	/** The programme whose tabs are loaded; its product is filled in once the details arrive. */
	public static class VideoDetailParam {
		private String contentId;
		private String contentType;
		private String productId;
		private String recommendid;

		public String getContentId() {
			return contentId;
		}

		public String getContentType() {
			return contentType;
		}

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getRecommendid() {
			return recommendid;
		}
	}
}
