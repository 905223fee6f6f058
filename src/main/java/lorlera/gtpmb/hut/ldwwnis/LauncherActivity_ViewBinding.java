/*
 * Wires a LauncherActivity to its layout. The constructor looks up three layouts and the button by
 * id, stores them in the activity's fields, and sends button clicks to onViewClicked through a
 * debouncing listener. unbind clears those fields and the listener, and may run only once per
 * binding.
 */
package lorlera.gtpmb.hut.ldwwnis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LauncherActivity_ViewBinding implements Unbinder {
    private LauncherActivity target;

    private View view2131230758;

    @UiThread
    public LauncherActivity_ViewBinding(LauncherActivity target) {
        // Uses the decor view as the search root, which requires the content view to be set
        // already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LauncherActivity_ViewBinding(final LauncherActivity target, View source) {
        this.target = target;

        View view;
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layoutLoading, "field 'layoutLoading'", LinearLayout.class);
        target.layoutAdView = Utils.findRequiredViewAsType(source, R.id.layoutAdView, "field 'layoutAdView'", LinearLayout.class);
        target.layoutAdMREC = Utils.findRequiredViewAsType(source, R.id.layoutAdMREC, "field 'layoutAdMREC'", LinearLayout.class);
        // The view is looked up untyped first because the same instance is both cast into the
        // button field and given the click listener.
        view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
        target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
        // Kept so unbind can remove the listener after the activity's field is cleared.
        view2131230758 = view;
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
        LauncherActivity target = this.target;
        // target is nulled right after this check, so calling unbind again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutLoading = null;
        target.layoutAdView = null;
        target.layoutAdMREC = null;
        target.button = null;

        view2131230758.setOnClickListener(null);
        view2131230758 = null;
    }
}
