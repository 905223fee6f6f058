/*
 * Binds ShowActivity's annotated fields to views found by id under a source view, and routes
 * button clicks to onViewClicked. The findRequired calls throw if a view is missing or has the
 * wrong type, naming the field in the message. unbind clears every field and the click listener,
 * and it may run only once.
 */
package lorlera.gtpmb.hut.ldwwnis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShowActivity_ViewBinding implements Unbinder {
    private ShowActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view that received it.
     */
    private View view2131230758;

    @UiThread
    public ShowActivity_ViewBinding(ShowActivity target) {
        // Uses the decor view as the source, so the binding must happen after setContentView;
        // ShowActivity binds right after it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowActivity_ViewBinding(final ShowActivity target, View source) {
        this.target = target;

        View view;
        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layoutLoading, "field 'layoutLoading'", LinearLayout.class);
        target.layoutAdView = Utils.findRequiredViewAsType(source, R.id.layoutAdView, "field 'layoutAdView'", LinearLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.layoutAdPage = Utils.findRequiredViewAsType(source, R.id.layoutAdPage, "field 'layoutAdPage'", LinearLayout.class);
        // A single lookup serves both the button field and its click handler.
        view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
        target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
        view2131230758 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so InstallActivity is not started twice by a double tap.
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
        ShowActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutLoading = null;
        target.layoutAdView = null;
        target.image = null;
        target.layoutAdPage = null;
        target.button = null;

        // Removing the listener drops the view's reference to the activity through the anonymous
        // class.
        view2131230758.setOnClickListener(null);
        view2131230758 = null;
    }
}
