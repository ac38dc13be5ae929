/*
 * Holds one font's data as a serializable bean that is filled through its setters and read by
 * FounderFont's copy constructor. Only some fields have getters: num and state can be set but not
 * read back, and language is readable but left out of toString.
 */
package com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy;

import java.io.Serializable;

public class FontObject implements Serializable{
	
	private int fontId;
	private String name;
	private String size;
	private String num;
	private String imageUrl;
	/**
	 * Stays 0 until setState is called, since int fields default to zero.
	 */
	private int state;
	private String downUrl;
	private String version;
	private String language;
	
	
	public String getLanguage() {
		return language;
	}
	public int getFontId() {
		return fontId;
	}
	public String getName() {
		return name;
	}
	public String getSize() {
		return size;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	
	public String getDownUrl() {
		return downUrl;
	}
	public String getVersion() {
		return version;
	}



	@Override
	public String toString() {
		// Prints every field except language, with downUrl labelled "downurl".
		return "FontObject{" +
				"fontId=" + fontId +
				", name='" + name + '\'' +
				", size='" + size + '\'' +
				", num='" + num + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				", state=" + state +
				", downurl='" + downUrl + '\'' +
				", version='" + version + '\'' +
				'}';
	}
	
	
	
	public void setFontId(int fontId) {
		this.fontId = fontId;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public void setName(String name) {
		this.name = name;
	}
}
