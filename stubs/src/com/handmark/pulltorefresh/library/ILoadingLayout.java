/* Stand-in for Android-PullToRefresh's ILoadingLayout: the texts shown while pulling and refreshing. */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);
}
