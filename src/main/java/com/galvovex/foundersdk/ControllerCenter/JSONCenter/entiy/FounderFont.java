/*
 * Serializable font record that can be built empty, from an id, from an id and version, from all
 * six fields, or by copying a FontObject. Identity rests only on fontID and version. equals and
 * hashCode ignore name, size, language and imageUrl, so two records of the same font and version
 * match in hash-based collections even when their other fields differ.
 */
package com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy;

import java.io.Serializable;

public class FounderFont implements Serializable {
	
	
	private int    fontID;
	private String name;
	private String size;
	private String imageUrl;
	private String version;
	private String language;
	
	public FounderFont(){
		
	}
	public FounderFont(int fontID){
		this.fontID=fontID;
	}
	
	public FounderFont(int fontID,String version){
		this.fontID=fontID;
		this.version=version;
	}
	
	public FounderFont(int fontID,String name,String language,String size,String version,String imageUrl){
		this.fontID=fontID;
		this.name=name;
		this.size=size;
		this.language=language;
		this.version=version;
		this.imageUrl=imageUrl;
	}
	
	/**
	 * Copies the six fields this class shares with FontObject; num, state and downUrl are not
	 * carried over, and a null mFont throws NullPointerException.
	 */
	public FounderFont(FontObject mFont){
		this.fontID=mFont.getFontId();
		this.name = mFont.getName();
		this.size = mFont.getSize();
		this.version=mFont.getVersion();
		this.imageUrl=mFont.getImageUrl();
		this.language=mFont.getLanguage();
	}
	
	
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		
		FounderFont that = (FounderFont) o;
		
		if (fontID != that.fontID) return false;
		// A null version matches only another null version; for example (5, "1.0") equals (5,
		// "1.0") but not (5, null).
		return version != null ? version.equals(that.version) : that.version == null;
		
	}
	@Override
	public int hashCode() {
		// Mixes the same two fields that equals compares, so equal records always hash alike;
		// fontID 5 with a null version gives 31 * 5 + 0 = 155.
		int result = fontID;
		result = 31 * result + (version != null ? version.hashCode() : 0);
		return result;
	}
	
	public int getFontID() {
		return fontID;
	}
	public void setFontID(int fontID) {
		this.fontID = fontID;
	}
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	@Override
	public String toString() {
		// Leaves out language.
		return "FounderFont{" +
				"fontID=" + fontID +
				", name='" + name + '\'' +
				", size='" + size + '\'' +
				", version='" + version + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				'}';
	}
}
