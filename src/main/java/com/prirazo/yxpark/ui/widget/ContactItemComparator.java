/*
 * Orders contact items by the string each returns from getItemForIndex.
 */
package com.prirazo.yxpark.ui.widget;

import java.util.Comparator;

public class ContactItemComparator implements Comparator<ContactItemInterface> {

	@Override
	public int compare(ContactItemInterface lhs, ContactItemInterface rhs) {

		// If either key is null the result is -1 whichever argument it is; otherwise keys compare
		// lexicographically, so "A" sorts before "B".
		return (lhs.getItemForIndex() == null || rhs.getItemForIndex() == null ? -1 : (lhs
				.getItemForIndex().compareTo(rhs.getItemForIndex())));

	}

}
