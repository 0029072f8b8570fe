/*
 * Connects the views of the ForgotPasswordActivity layout to the activity's annotated fields and
 * its onClick handler, and undoes this in unbind. The field views are looked up as optional, so a
 * missing id leaves that field null. The three clickable views are required, and each gets a
 * debouncing listener that forwards to onClick. The clickable views are kept in fields so unbind
 * can detach their listeners.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.forgot_password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.norvotra.dq_ver3_android.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View view2131231050;

  private View view2131231046;

  private View view2131230877;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Searches the window's decor view, so the layout must already be set on the activity when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Plain findViewById with no type check, so a missing id leaves the field null.
    target.llContentForgot = source.findViewById(R.id.llContentForgot);
    target.llContentVerify = source.findViewById(R.id.llContentVerify);
    // An absent id yields null; a view that is present is cast to EditText.
    target.etAccount = Utils.findOptionalViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etVerifiedCode = Utils.findOptionalViewAsType(source, R.id.etVerifiedCode, "field 'etVerifiedCode'", EditText.class);
    target.etPassword = Utils.findOptionalViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.tvMessage = Utils.findOptionalViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvMessageForgot = Utils.findOptionalViewAsType(source, R.id.tvMessageForgot, "field 'tvMessageForgot'", TextView.class);
    // A missing click view throws at once, and the message names the onClick method that needs it.
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "method 'onClick'");
    view2131231050 = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks until it re-enables on a
    // later main-thread pass, which keeps one tap from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangePassword, "method 'onClick'");
    view2131231046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'onClick'");
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind throws. target is cleared first, so a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContentForgot = null;
    target.llContentVerify = null;
    target.etAccount = null;
    target.etVerifiedCode = null;
    target.etPassword = null;
    target.tvMessage = null;
    target.tvMessageForgot = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // classes.
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131231046.setOnClickListener(null);
    view2131231046 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
  }
}
