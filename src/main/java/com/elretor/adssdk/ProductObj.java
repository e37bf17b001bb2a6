package com.elretor.adssdk;

/**
 * One game of the more-games catalog. Values are the raw JSON text of each field, quotes included.
 */
public class ProductObj {

	public String pName;
	public String pIconUrl;
	public String pUrlDownload;
	public String pPackageName;
	public String pIndex;

	/**
	 * Only the title, icon, download link, package name and index are kept; the other four
	 * arguments are dropped.
	 */
	public ProductObj(String title, String devName, String image, String urlDownload, String appSize,
			String packageName, String shortDescription, String index, String imageFull) {
		this.pName = title;
		this.pIconUrl = image;
		this.pUrlDownload = urlDownload;
		this.pPackageName = packageName;
		this.pIndex = index;
	}
}
