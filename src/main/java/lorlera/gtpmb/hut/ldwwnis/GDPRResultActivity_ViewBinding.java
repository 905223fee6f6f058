/*
 * Binds GDPRResultActivity's text view and single button from the layout and routes button clicks
 * to the activity's onViewClicked. unbind clears both fields and the listener kept in
 * view2131230758.
 */
package lorlera.gtpmb.hut.ldwwnis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GDPRResultActivity_ViewBinding implements Unbinder {
  private GDPRResultActivity target;

  private View view2131230758;

  @UiThread
  public GDPRResultActivity_ViewBinding(GDPRResultActivity target) {
    // Views are looked up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GDPRResultActivity_ViewBinding(final GDPRResultActivity target, View source) {
    this.target = target;

    View view;
    // These helpers throw if the id is missing from the layout or has the wrong view type.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    view2131230758 = view;
    // The debouncing listener drops clicks that follow right after one it has passed on.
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
    GDPRResultActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.button = null;

    view2131230758.setOnClickListener(null);
    view2131230758 = null;
  }
}
