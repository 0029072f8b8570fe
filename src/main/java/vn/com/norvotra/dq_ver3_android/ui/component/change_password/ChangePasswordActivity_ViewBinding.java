/*
 * Connects the activity's fields and clicks to the views of its layout, and later detaches them.
 * The constructor finds each required view by id and stores it in the matching field.
 * tvChangePassword and imgClose also get debounced listeners that forward to the activity's
 * onClick. unbind reverses all of this, once.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.change_password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.norvotra.dq_ver3_android.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept only so unbind can remove the listener from the tvChangePassword view.
   */
  private View view2131231046;

  /**
   * Likewise keeps the imgClose view, which has no field in the activity.
   */
  private View view2131230877;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout makes this lookup throw, so the layout must keep these ids.
    view = Utils.findRequiredView(source, R.id.tvChangePassword, "field 'tvChangePassword' and method 'onClick'");
    target.tvChangePassword = Utils.castView(view, R.id.tvChangePassword, "field 'tvChangePassword'", TextView.class);
    view2131231046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.etPasswordNew, "field 'etPasswordNew'", EditText.class);
    target.etPasswordOld = Utils.findRequiredViewAsType(source, R.id.etPasswordOld, "field 'etPasswordOld'", EditText.class);
    target.etPasswordVerify = Utils.findRequiredViewAsType(source, R.id.etPasswordVerify, "field 'etPasswordVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'onClick'");
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangePassword = null;
    target.tvMessage = null;
    target.etPasswordNew = null;
    target.etPasswordOld = null;
    target.etPasswordVerify = null;

    view2131231046.setOnClickListener(null);
    view2131231046 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
  }
}
