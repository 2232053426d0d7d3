package com.zalvafen.video.cctv3.beans;

/**
 * One tab of a live or detail screen: what it shows (type), its id on the server, whether it is
 * loading, and the data loaded for it.
 */
public class LiveInteractTab {
	/** PENDING until the tab's data has been asked for and has arrived. */
	public enum Status {
		PENDING, FINISHED
	}

	private String id;
	private String name;
	private int type;
	private int refreshType;
	private Status status = Status.PENDING;
	private boolean needLoad = true;
	private BaseEntity<?> bindData;

	public LiveInteractTab() {
	}

	public LiveInteractTab(String id, String name, int type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getRefreshType() {
		return refreshType;
	}

	public void setRefreshType(int refreshType) {
		this.refreshType = refreshType;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public boolean isNeedLoad() {
		return needLoad;
	}

	public void setNeedLoad(boolean needLoad) {
		this.needLoad = needLoad;
	}

	public BaseEntity<?> getBindData() {
		return bindData;
	}

	public void setBindData(BaseEntity<?> bindData) {
		this.bindData = bindData;
	}
}
