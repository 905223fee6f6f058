/*
 * Binds InstallActivity's three layouts, its text view and its button from the layout, and routes
 * button clicks to the activity's onViewClicked. unbind nulls all five fields and removes the
 * listener kept in view2131230758.
 */
package lorlera.gtpmb.hut.ldwwnis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InstallActivity_ViewBinding implements Unbinder {
  private InstallActivity target;

  private View view2131230758;

  @UiThread
  public InstallActivity_ViewBinding(InstallActivity target) {
    // Views are searched for under the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstallActivity_ViewBinding(final InstallActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not the expected
    // type, so a layout change that drops a view fails at bind time.
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layoutLoading, "field 'layoutLoading'", LinearLayout.class);
    target.layoutAdView = Utils.findRequiredViewAsType(source, R.id.layoutAdView, "field 'layoutAdView'", LinearLayout.class);
    target.layoutAdMREC = Utils.findRequiredViewAsType(source, R.id.layoutAdMREC, "field 'layoutAdMREC'", LinearLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    view2131230758 = view;
    // The debouncing listener ignores a click that follows right after one it has just passed on,
    // so a double tap does not start two installs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutLoading = null;
    target.layoutAdView = null;
    target.layoutAdMREC = null;
    target.text = null;
    target.button = null;

    // Clearing the listener releases the anonymous class's reference to the activity.
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
  }
}
