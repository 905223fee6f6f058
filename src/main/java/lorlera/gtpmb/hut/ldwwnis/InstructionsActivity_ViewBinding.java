/*
 * Wires an InstructionsActivity to its layout. The constructor looks up five views by id and
 * writes them into the activity's fields, then keeps the button and routes its clicks to the
 * activity's onViewClicked. unbind undoes all of this by clearing every field and removing the
 * click listener, and a binding can be unbound only once.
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

public class InstructionsActivity_ViewBinding implements Unbinder {
    private InstructionsActivity target;

    private View view2131230758;

    @UiThread
    public InstructionsActivity_ViewBinding(InstructionsActivity target) {
        // With no explicit root, views are searched under the window's decor view, so
        // setContentView must already have run when this is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InstructionsActivity_ViewBinding(final InstructionsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, so a
        // layout mismatch fails here at bind time rather than later as a null field.
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layoutLoading, "field 'layoutLoading'", LinearLayout.class);
        target.layoutAdView = Utils.findRequiredViewAsType(source, R.id.layoutAdView, "field 'layoutAdView'", LinearLayout.class);
        target.layoutAdMREC = Utils.findRequiredViewAsType(source, R.id.layoutAdMREC, "field 'layoutAdMREC'", LinearLayout.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
        target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
        // The view is kept here so unbind can still detach the listener after the activity's
        // button field is nulled.
        view2131230758 = view;
        // The debouncing listener ignores further clicks until its reset is posted back to the
        // main thread, so a quick double tap reaches onViewClicked once.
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
        InstructionsActivity target = this.target;
        // Clearing target first makes a second unbind fail at this check instead of touching the
        // activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutLoading = null;
        target.layoutAdView = null;
        target.layoutAdMREC = null;
        target.text = null;
        target.button = null;

        view2131230758.setOnClickListener(null);
        view2131230758 = null;
    }
}
