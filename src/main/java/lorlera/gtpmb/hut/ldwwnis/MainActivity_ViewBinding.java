/*
 * Wires MainActivity's loading layout, list and title by id into its fields, with no listeners.
 * unbind nulls the same fields and can run only once per binding.
 */
package lorlera.gtpmb.hut.ldwwnis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Searches under the decor view, so the activity's content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layoutLoading, "field 'layoutLoading'", LinearLayout.class);
        target.recyclerPanel = Utils.findRequiredViewAsType(source, R.id.recyclerPanel, "field 'recyclerPanel'", RecyclerView.class);
        target.titleScreen = Utils.findRequiredViewAsType(source, R.id.titleScreen, "field 'titleScreen'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // target is cleared right after this check, so a repeated unbind throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutLoading = null;
        target.recyclerPanel = null;
        target.titleScreen = null;
    }
}
