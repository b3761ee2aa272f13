/*
 * Holds one category record as plain strings, with a setter for every field but getters for only
 * some: ID, packageId and sortOrder can be set but are not readable through this class.
 */
package com.dalvelin.ramadanrecipesinurdu.model;

public class Category {

	/**
	 * Every field is a raw String, including flag-like ones such as isActive, isPlayList and
	 * isRedirect; nothing here converts or checks them, and a field never set stays null.
	 */
	private String ID, name, keyword, packageId, image, playListCode, isPlayList, sortOrder, isActive, isRedirect, redirectPackageID;

	public void setID(String ID) { this.ID = ID; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getKeyword() { return keyword; }
	public void setKeyword(String keyword) { this.keyword = keyword; }
	public void setPackageId(String packageId) { this.packageId = packageId; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public String getPlayListCode() { return playListCode; }
	public void setPlayListCode(String playListCode) { this.playListCode = playListCode; }
	public String getIsPlayList() { return isPlayList; }
	public void setIsPlayList(String isPlayList) { this.isPlayList = isPlayList; }
	public void setSortOrder(String sortOrder) { this.sortOrder = sortOrder; }
	public String getIsActive() { return isActive; }
	public void setIsActive(String isActive) { this.isActive = isActive; }
	public String getIsRedirect() { return isRedirect; }
	public void setIsRedirect(String isRedirect) { this.isRedirect = isRedirect; }
	public String getRedirectPackageID() { return redirectPackageID; }
	public void setRedirectPackageID(String redirectPackageID) { this.redirectPackageID = redirectPackageID; }
}
