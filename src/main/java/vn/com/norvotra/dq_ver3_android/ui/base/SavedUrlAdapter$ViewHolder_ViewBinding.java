/*
 * Binds each view field of SavedUrlAdapter.ViewHolder to its view in an item layout by id, and
 * sets those fields back to null on unbind.
 */
package vn.com.norvotra.dq_ver3_android.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.norvotra.dq_ver3_android.R;

public class SavedUrlAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SavedUrlAdapter.ViewHolder target;

  public SavedUrlAdapter$ViewHolder_ViewBinding(SavedUrlAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when the id is absent or the view has another type; the quoted text names the field
    // in that error.
    target.imgCurrentUrl = Utils.findRequiredViewAsType(source, R.id.imgCurrentUrl, "field 'imgCurrentUrl'", ImageView.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.imgSetting, "field 'imgSetting'", ImageView.class);
    target.tvGateName = Utils.findRequiredViewAsType(source, R.id.tvGateName, "field 'tvGateName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.vStatus = Utils.findRequiredView(source, R.id.vStatus, "field 'vStatus'");
    target.vContent = Utils.findRequiredView(source, R.id.vContent, "field 'vContent'");
    target.imvIconType = Utils.findRequiredViewAsType(source, R.id.imvIconType, "field 'imvIconType'", ImageView.class);
  }

  @Override
  public void unbind() {
    SavedUrlAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCurrentUrl = null;
    target.imgSetting = null;
    target.tvGateName = null;
    target.tvStatus = null;
    target.vStatus = null;
    target.vContent = null;
    target.imvIconType = null;
  }
}
