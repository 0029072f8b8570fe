/*
 * Binds the views in GatewayListActivity's layout to its fields and routes clicks on the add-local
 * image to the activity's onClick, then undoes all of it in unbind. The constructor looks up each
 * view by id under the source view, and ButterKnife's required-view lookups throw if a view is
 * missing or has the wrong type. Each binding can be cleared only once.
 */
package vn.com.norvotra.dq_ver3_android.ui.component.gateways;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.norvotra.dq_ver3_android.R;

public class GatewayListActivity_ViewBinding
implements Unbinder
{
  private GatewayListActivity target;

  private View imgAddLocalView;

  /**
   * Uses the window's decor view as the root, so every lookup searches the whole activity window.
   */
  public GatewayListActivity_ViewBinding(GatewayListActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public GatewayListActivity_ViewBinding(GatewayListActivity target, View source) {
    this.target = target;

    target.rvDomainSetting = Utils.findRequiredViewAsType(source, R.id.rvDomainSetting, "field 'rvDomainSetting'", RecyclerView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.imgAddLocal, "field 'imgAddLocal' and method 'onClick'");
    target.imgAddLocal = Utils.castView(view, R.id.imgAddLocal, "field 'imgAddLocal'", ImageView.class);
    // Keeps the clicked view so unbind can detach its listener after the activity's field has been
    // nulled.
    imgAddLocalView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GatewayListActivity activity = this.target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first means a second unbind call reaches the exception above instead of
    // nulling fields twice.
    this.target = null;

    activity.rvDomainSetting = null;
    activity.tvAppVersion = null;
    activity.imgAddLocal = null;
    activity.swipeRefreshLayout = null;

    imgAddLocalView.setOnClickListener(null);
    imgAddLocalView = null;
  }
}
