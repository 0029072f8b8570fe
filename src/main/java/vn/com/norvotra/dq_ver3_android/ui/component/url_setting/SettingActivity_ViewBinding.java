/*
 * Connects SettingActivity to its layout. It looks up the close button, the add button and the
 * RecyclerView, stores the close button and the list view in the activity's fields, and sends both
 * buttons' clicks to the activity's onClick. unbind undoes all of this and may run only once per
 * binding.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.url_setting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.norvotra.dq_ver3_android.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View imgCloseView;
  private View imgAddView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no explicit root, views are searched in the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: if the view is missing, it fails with an error that names the field and
    // method given here.
    view = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'onClick'");
    target.imgClose = Utils.castView(view, R.id.imgClose, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    // The debouncing listener ignores a click that quickly follows another, so a double tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvDomainSetting = Utils.findRequiredViewAsType(source, R.id.rvDomainSetting, "field 'rvDomainSetting'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgAdd, "method 'onClick'");
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.rvDomainSetting = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
  }
}
