/*
 * Holds one page of comments with the overall count; each Comment can be written to a Parcel, so
 * it can travel inside a Bundle or an Intent.
 */
package com.zalvafen.video.cctv3.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of a live's comments, and how many there are in all.
 */
public class CommentInfo {
	private int total;
	private List<Comment> list;

	public int getTotal() {
		return total;
	}

	public List<Comment> getList() {
		return list;
	}

	/** One comment; replyTo names the user a reply answers. */
	public static class Comment implements Parcelable {
		private String id;
		private String nickname;
		private String content;
		private String time;
		private String replyTo;

		public String getId() {
			return id;
		}

		public String getNickname() {
			return nickname;
		}

		public String getContent() {
			return content;
		}

		public String getTime() {
			return time;
		}

		public String getReplyTo() {
			return replyTo;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeString(id);
			out.writeString(nickname);
			out.writeString(content);
			out.writeString(time);
			out.writeString(replyTo);
		}

		/**
		 * Android finds a Parcelable's creator through this public static field named CREATOR.
		 */
		public static final Creator<Comment> CREATOR = new Creator<Comment>() {
			@Override
			public Comment createFromParcel(Parcel in) {
				// Fills a new Comment through its fields, as there are no setters; a string
				// written as null reads back as null.
				Comment c = new Comment();
				c.id = in.readString();
				c.nickname = in.readString();
				c.content = in.readString();
				c.time = in.readString();
				c.replyTo = in.readString();
				return c;
			}

			@Override
			public Comment[] newArray(int size) {
				return new Comment[size];
			}
		};
	}
}
