/*
 * ButterKnife binding for LoginAWSActivity: the constructor looks up three fields and two tap
 * targets in the window's decor view and routes both taps to onClick through debouncing listeners.
 * unbind undoes all of it and may run only once.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.login_aws;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.norvotra.dq_ver3_android.R;

public class LoginAWSActivity_ViewBinding implements Unbinder {
  private LoginAWSActivity target;

  private View tvLoginView;
  private View tvForgotPasswordView;

  public LoginAWSActivity_ViewBinding(LoginAWSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginAWSActivity_ViewBinding(final LoginAWSActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the layout lacks the id or the view has another type, and
    // names the field in the message.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onClick'");
    tvLoginView = view;
    // DebouncingOnClickListener drops further clicks until the main looper next runs its reset, so
    // a quick double tap starts one sign-in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "method 'onClick'");
    tvForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginAWSActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.tvMessage = null;

    // The listeners are removed so that the views no longer hold the activity after unbinding.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;
  }
}
