package com.prirazo.yxpark.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The city list. While the user searches, the fast-scroll thumb is hidden, since the filtered
 * list is short; it comes back when the search is cleared, if it was on before.
 */
public class ContactListViewImpl extends ListView {

    // No initializer: ListView's constructor may already set it from the XML attributes.
    private boolean fastScroll;

    public ContactListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        fastScroll = enabled;
        super.setFastScrollEnabled(enabled);
    }

    public void setInSearchMode(boolean inSearchMode) {
        super.setFastScrollEnabled(fastScroll && !inSearchMode);
    }
}
