/*
 * Contract for list items giving display text, coordinates and a string key that
 * ContactItemComparator sorts by.
 */
package com.prirazo.yxpark.ui.widget;

public interface ContactItemInterface {
	public String getDisplayInfo();

	public Double getLatitude();

	public Double getLongitude();

	public String getItemForIndex();

}
