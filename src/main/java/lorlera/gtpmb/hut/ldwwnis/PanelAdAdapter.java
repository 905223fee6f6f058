/*
 * Wraps a PanelAdapter and interleaves native ads into its rows. Placed ads sit in a SparseArray
 * keyed by list position, and any other position is mapped back to the wrapped adapter by
 * subtracting the ads before it. fillListWithAd takes cached ads and places one every nativeStep
 * rows while slots remain inside the item count. It runs at construction, when the wrapped adapter
 * reports a change or an insertion, and when the SDK reports a loaded ad. Ad rows get their own
 * view type and holder, and every other row is created and bound by the wrapped adapter.
 */
package lorlera.gtpmb.hut.ldwwnis;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewAppWall;
import com.appodeal.ads.native_ad.views.NativeAdViewNewsFeed;

import java.util.List;

public class PanelAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NativeCallbacks {

    /**
     * Must differ from every view type the wrapped adapter returns. PanelAdapter uses the default,
     * 0.
     */
    private static final int VIEW_HOLDER_NATIVE_AD_TYPE = 600;
    private static final int DEFAULT_NATIVE_STEP = 5;

    private int nativeStep = DEFAULT_NATIVE_STEP;
    private PanelAdapter userAdapter;
    /**
     * SparseArray keeps keys in ascending order, so keyAt(size - 1) is the position of the last
     * placed ad.
     */
    private SparseArray<NativeAd> nativeAdList = new SparseArray<NativeAd>();

    private Activity activity;

    static class NativeCustomAdViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutAdMREC;
        private Activity activity;

        private NativeAdViewNewsFeed nativeAdViewNewsFeed;
        private NativeAdViewAppWall nativeAdViewAppWall;

        NativeCustomAdViewHolder(View itemView, Activity activity) {
            super(itemView);
            layoutAdMREC = itemView.findViewById(R.id.layoutAdMREC);
            this.activity = activity;
        }

        /**
         * Works out the screen diagonal in inches from the pixel size divided by dpi on each axis.
         * For example, 1080x1920 at 440 dpi gives 2.45 and 4.36 inches, about 5.0 diagonal, so the
         * news-feed view is used. A diagonal of 6 inches or more gets the app-wall view.
         */
        void fillNative(NativeAd nativeAd) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            double x = 0;
            double y = 0;

            x = Math.pow(dm.widthPixels/dm.xdpi,2);
            y = Math.pow(dm.heightPixels/dm.ydpi,2);

            double screenInches = Math.sqrt(x+y);

            // Every bind shows the ad of its own position, so a recycled holder drops the view of
            // the ad it showed before.
            layoutAdMREC.removeAllViews();
            if (screenInches >= 6) {
                nativeAdViewAppWall = new NativeAdViewAppWall(activity, nativeAd);
                layoutAdMREC.addView(nativeAdViewAppWall);
            } else {
                nativeAdViewNewsFeed = new NativeAdViewNewsFeed(activity, nativeAd);
                layoutAdMREC.addView(nativeAdViewNewsFeed);
            }
        }

        /**
         * A recycled holder may have held both view kinds over time, so each one that has been set
         * is unregistered.
         */
        void unregisterViewForInteraction() {
            if (nativeAdViewNewsFeed != null)
                nativeAdViewNewsFeed.unregisterViewForInteraction();
            if (nativeAdViewAppWall != null)
                nativeAdViewAppWall.unregisterViewForInteraction();
        }
    }

    PanelAdAdapter(PanelAdapter userAdapter, int stepType, Activity activity) {
        this.userAdapter = userAdapter;
        this.activity = activity;

        // Adding 1 makes room for the ad itself, so there are stepType user rows between ads. For
        // example, 2 gives a step of 3 and ads at 2, 5 and 8.
        nativeStep = stepType + 1;
        // Changes and insertions in the wrapped list become a full refresh here. Ad slots are then
        // filled again, because a longer list may have room for more ads.
        userAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                PanelAdAdapter.this.notifyDataSetChanged();
                fillListWithAd();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                PanelAdAdapter.this.notifyDataSetChanged();
                fillListWithAd();
            }
        });

        // Registers this adapter as the SDK's native callback receiver, so onNativeLoaded can fill
        // slots once ads are cached.
        Appodeal.setNativeCallbacks(this);
        fillListWithAd();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_HOLDER_NATIVE_AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.panel_ad_item, parent, false);
            return new NativeCustomAdViewHolder(view, activity);
        } else
            return userAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class reflects the view type chosen in getItemViewType, so an ad holder
        // always sits at a key of nativeAdList.
        if (holder instanceof NativeCustomAdViewHolder)
            ((NativeCustomAdViewHolder)holder).fillNative(nativeAdList.get(position));
        else
            userAdapter.onBindViewHolder((PanelAdapter.ViewHolder) holder, getPositionInUserAdapter(position));
    }

    @Override
    public int getItemCount() {
        return getNativeAdsCount() + getUserAdapterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isNativeAdPosition(position))
            return VIEW_HOLDER_NATIVE_AD_TYPE;
        else
            return userAdapter.getItemViewType(getPositionInUserAdapter(position));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof NativeCustomAdViewHolder)
            ((NativeCustomAdViewHolder)holder).unregisterViewForInteraction();
    }

    @Override
    public void onNativeLoaded() {
        // Newly cached ads are placed into any free slots.
        fillListWithAd();
    }

    @Override
    public void onNativeFailedToLoad() {}

    @Override
    public void onNativeShown(NativeAd nativeAd) {}

    @Override
    public void onNativeClicked(NativeAd nativeAd) {}

    @Override
    public void onNativeExpired() {

    }

    private int getNativeAdsCount() {
        return nativeAdList != null ? nativeAdList.size() : 0;
    }

    private int getUserAdapterItemCount() {
        return userAdapter != null ? userAdapter.getItemCount() : 0;
    }

    private boolean isNativeAdPosition(int position) {
        return nativeAdList.get(position) != null;
    }

    private int getPositionInUserAdapter(int position) {
        // Counts the ads before a position as position / nativeStep, capped at the number placed.
        // With step 3 and ads at 2 and 5: position 4 gives 4 - 1 = 3, and position 7 gives 7 - 2 =
        // 5. This matches the rows 0, 1, ad, 2, 3, ad, 4, 5.
        return position - Math.min(nativeAdList.size(), position / nativeStep);
    }

    private void fillListWithAd() {
        // The loop stops when a slot is taken, lies at or past the item count, or no ad is cached.
        // With 4 user rows and step 3, slot 2 gets an ad and the count becomes 5. The next slot,
        // 5, is not below 5, so filling ends there.
        for (int nextAdPosition = findNextAdPosition(); canUseThisPosition(nextAdPosition); nextAdPosition = findNextAdPosition()) {
            NativeAd nativeAdItem = getNativeAdItem();
            if (nativeAdItem != null) {
                nativeAdList.put(nextAdPosition, nativeAdItem);
                notifyItemInserted(nextAdPosition);
            } else break;
        }
    }

    @Nullable
    private NativeAd getNativeAdItem() {
        // Asks the SDK for a single cached ad, giving null when the returned list is empty.
        List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
        return !nativeAds.isEmpty() ? nativeAds.get(0) : null;
    }

    private int findNextAdPosition() {
        // The first ad goes at nativeStep - 1, and each later one nativeStep past the last placed
        // key.
        return nativeAdList.size() > 0 ? nativeAdList.keyAt(nativeAdList.size() - 1) + nativeStep
                : nativeStep - 1;
    }

    private boolean canUseThisPosition(int position) {
        // The position must be strictly below the current count, so no ad is placed after the
        // final row.
        return nativeAdList.get(position) == null && getItemCount() > position;
    }
}
