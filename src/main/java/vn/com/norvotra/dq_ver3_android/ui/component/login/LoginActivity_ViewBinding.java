/*
 * Connects LoginActivity's view fields and click handling to its layout, and undoes this on
 * unbind. The constructor looks up each id under the source view. The login text and the settings
 * icon are required, and their clicks go to target.onClick through debounced listeners; the other
 * views are optional and may be left null. unbind clears the fields and listeners, and it can run
 * only once.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.norvotra.dq_ver3_android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvLoginView;
  private View imgSettingView;

  /**
   * Uses the window's decor view as the root, so the whole activity layout is searched.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.webScanner = Utils.findOptionalViewAsType(source, R.id.webScanner, "field 'webScanner'", WebView.class);
    target.etAccount = Utils.findOptionalViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findOptionalViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    // A layout without this id fails here, with a message naming the onClick method that needs it.
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap does not start several login
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSetting, "method 'onClick'");
    target.imgSetting = Utils.castView(view, R.id.imgSetting, "field 'imgSetting'", ImageView.class);
    imgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbSavePassword = Utils.findOptionalViewAsType(source, R.id.cbSavePassword, "field 'cbSavePassword'", CheckBox.class);
  }

  /**
   * A second call throws because target is cleared on the first one. Removing the listeners stops
   * the views from holding a reference to the activity.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webScanner = null;
    target.etAccount = null;
    target.etPassword = null;
    target.tvLogin = null;
    target.imgSetting = null;
    target.cbSavePassword = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    imgSettingView.setOnClickListener(null);
    imgSettingView = null;
  }
}
