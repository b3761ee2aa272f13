/*
 * Holds one promoted app as strings; PromotionDialog shows getPromotionName() and opens
 * getPromotionPackageID() in the store, while ID and promotionImage are only settable.
 */
package com.dalvelin.ramadanrecipesinurdu.model;

public class PromotionApp {

	private String ID, promotionPackageID, promotionImage, promotionName;

	public void setID(String ID) { this.ID = ID; }
	public String getPromotionPackageID() { return promotionPackageID; }
	public void setPromotionPackageID(String promotionPackageID) { this.promotionPackageID = promotionPackageID; }
	public void setPromotionImage(String promotionImage) { this.promotionImage = promotionImage; }
	public String getPromotionName() { return promotionName; }
	public void setPromotionName(String promotionName) { this.promotionName = promotionName; }
}
