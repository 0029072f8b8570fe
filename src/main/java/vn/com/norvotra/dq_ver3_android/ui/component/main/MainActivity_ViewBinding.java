/*
 * ButterKnife binding for MainActivity. The constructor looks up webview as an optional view and
 * imgHome as a required one in the source view, and sends imgHome clicks to MainActivity.onClick
 * through a debouncing listener. unbind undoes this once by nulling the fields and the listener; a
 * second call throws IllegalStateException.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.norvotra.dq_ver3_android.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131230880;

  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches the window's decor view, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookup: a layout without this id leaves webview null instead of throwing.
    target.webview = Utils.findOptionalViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // Required lookup: a layout without imgHome makes binding throw.
    view = Utils.findRequiredView(source, R.id.imgHome, "method 'onClick'");
    target.imgHome = Utils.castView(view, R.id.imgHome, "field 'imgHome'", ImageView.class);
    view2131230880 = view;
    // The debouncing listener ignores rapid repeat clicks, so one burst of taps starts the gateway
    // list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.imgHome = null;

    view2131230880.setOnClickListener(null);
    view2131230880 = null;
  }
}
