/*
 * Holds InfoTitle entries; getData returns the list itself, possibly null.
 */
package com.zalvafen.video.cctv3.beans;

import java.util.ArrayList;

/**
 * The live announcement titles.
 */
public class InfoTitleListEntity {
	private ArrayList<InfoTitle> data;

	public ArrayList<InfoTitle> getData() {
		return data;
	}
}
