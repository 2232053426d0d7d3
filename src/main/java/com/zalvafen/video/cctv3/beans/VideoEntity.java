/*
 * Holds a reply's code and msg and, in info, a total and a list of VideoBean programmes. toString
 * gives a one-line summary and reports total 0 when info is null. VideoBean is Parcelable:
 * writeToParcel writes its ten strings as one array and then contentType and contentMode as ints,
 * and CREATOR reads them back in that order.
 */
package com.zalvafen.video.cctv3.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of programmes, from a search or a recommendation list.
 */
public class VideoEntity {
	private int code;
	private String msg;
	private VidoeInfo info;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public VidoeInfo getInfo() {
		return info;
	}

	@Override
	public String toString() {
		// info is checked first, so a reply without it still prints. For example, code 0, msg "ok"
		// and no info give VideoEntity{code=0, msg=ok, total=0}.
		return "VideoEntity{code=" + code + ", msg=" + msg + ", total="
				+ (info == null ? 0 : info.getTotal()) + "}";
	}

	public static class VidoeInfo {
		private int total;
		private List<VideoBean> data;

		public int getTotal() {
			return total;
		}

		public List<VideoBean> getData() {
			return data;
		}

		public static class VideoBean implements Parcelable {
			private String contentId;
			private String productId;
			/**
			 * Differs from productId only in case; the two are separate fields, parcelled at
			 * indexes 1 and 2.
			 */
			private String productID;
			private String categoryId;
			private int contentType;
			/** 1 for a programme that can be played. */
			private int contentMode;
			private String title;
			private String description;
			private String imgM6;
			private String imgM7;
			private String himgM7;
			private String length;

			/** The fields a programme search asks for. */
			public static String[] getOtherAttrForMovie() {
				// A new array is built on each call, so a caller may change it. It holds eight
				// names and leaves out contentId, productID, title and imgM6.
				return new String[] { "contentMode", "contentType", "categoryId", "productId", "description",
						"imgM7", "himgM7", "length" };
			}

			public String getContentId() {
				return contentId;
			}

			public String getProductId() {
				return productId;
			}

			public String getProductID() {
				return productID;
			}

			public String getCategoryId() {
				return categoryId;
			}

			public int getContentType() {
				return contentType;
			}

			public int getContentMode() {
				return contentMode;
			}

			public String getTitle() {
				return title;
			}

			public String getDescription() {
				return description;
			}

			public String getImgM6() {
				return imgM6;
			}

			public String getImgM7() {
				return imgM7;
			}

			public String getHimgM7() {
				return himgM7;
			}

			public String getLength() {
				return length;
			}

			/** The title, as a list row shows it. */
			@Override
			public String toString() {
				// Returns null when title is absent.
				return title;
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel out, int flags) {
				// The strings go first as one array, then the two ints. createFromParcel reads
				// them in the same order, so a new string field must take the next index in both
				// places.
				out.writeStringArray(new String[] { contentId, productId, productID, categoryId, title, description,
						imgM6, imgM7, himgM7, length });
				out.writeInt(contentType);
				out.writeInt(contentMode);
			}

			public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
				@Override
				public VideoBean createFromParcel(Parcel in) {
					// s holds the ten strings at indexes 0 to 9; for example, s[4] is title. The
					// ints follow the array in the parcel, so they are read only after it.
					String[] s = in.createStringArray();
					VideoBean b = new VideoBean();
					b.contentId = s[0];
					b.productId = s[1];
					b.productID = s[2];
					b.categoryId = s[3];
					b.title = s[4];
					b.description = s[5];
					b.imgM6 = s[6];
					b.imgM7 = s[7];
					b.himgM7 = s[8];
					b.length = s[9];
					b.contentType = in.readInt();
					b.contentMode = in.readInt();
					return b;
				}

				@Override
				public VideoBean[] newArray(int size) {
					return new VideoBean[size];
				}
			};
		}
	}
}
