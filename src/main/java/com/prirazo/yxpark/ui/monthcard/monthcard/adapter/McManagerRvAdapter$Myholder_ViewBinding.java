/*
 * Fills and clears the five view fields of a McManagerRvAdapter row holder. The constructor looks
 * each view up by ID inside the row view and casts it, and unbind nulls them so the holder no
 * longer references the views.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.yxpark.R;

public class McManagerRvAdapter$Myholder_ViewBinding<T extends McManagerRvAdapter.Myholder> implements Unbinder {
  protected T target;

  @UiThread
  public McManagerRvAdapter$Myholder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent from the row layout or the view has
    // another type, and names the field in the message.
    target.communityname = Utils.findRequiredViewAsType(source, R.id.item_mcmanager_tv_communityname, "field 'communityname'", TextView.class);
    target.platenumber = Utils.findRequiredViewAsType(source, R.id.item_mcmanager_tv_platenumber, "field 'platenumber'", TextView.class);
    target.endtime = Utils.findRequiredViewAsType(source, R.id.item_mcmanager_tv_endtime, "field 'endtime'", TextView.class);
    target.surplusday = Utils.findRequiredViewAsType(source, R.id.item_mcmanager_tv_surplusday, "field 'surplusday'", TextView.class);
    target.bt = Utils.findRequiredViewAsType(source, R.id.item_mcmanager_bt, "field 'bt'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.communityname = null;
    target.platenumber = null;
    target.endtime = null;
    target.surplusday = null;
    target.bt = null;

    this.target = null;
  }
}
