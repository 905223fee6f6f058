/*
 * Callback interface that hands an AdvertisingIdClient.Info object to whoever implements it.
 */
package lorlera.gtpmb.hut.ldwwnis;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public interface AdvertisingInfoListener {
    void onInfoReceived(AdvertisingIdClient.Info adInfo);
}
