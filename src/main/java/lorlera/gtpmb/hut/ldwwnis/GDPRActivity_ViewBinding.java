/*
 * Binds GDPRActivity's text view and its yes and no buttons from the layout, and sends clicks on
 * both buttons to the activity's single onViewClicked method along with the clicked view. unbind
 * undoes this by clearing the activity fields and the click listeners. The fields view2131230761
 * and view2131230760 keep the two button views so their listeners can be removed later.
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

public class GDPRActivity_ViewBinding implements Unbinder {
  private GDPRActivity target;

  private View view2131230761;

  private View view2131230760;

  @UiThread
  public GDPRActivity_ViewBinding(GDPRActivity target) {
    // The one-argument form searches for views under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GDPRActivity_ViewBinding(final GDPRActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers throw if the id is absent from the layout or the view
    // has the wrong type.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_yes, "field 'button_yes' and method 'onViewClicked'");
    target.button_yes = Utils.castView(view, R.id.button_yes, "field 'button_yes'", Button.class);
    view2131230761 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just passed on, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_no, "field 'button_no' and method 'onViewClicked'");
    target.button_no = Utils.castView(view, R.id.button_no, "field 'button_no'", Button.class);
    view2131230760 = view;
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
    GDPRActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.button_yes = null;
    target.button_no = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
  }
}
