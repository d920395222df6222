/*
 * Stand-in for the ad network, a service that is not rebuilt here. A banner "loads" on the
 * main thread's next turn and is a plain placeholder view; an interstitial shows nothing.
 */
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdNetwork {

    /** Told when a banner load has finished. */
    public interface BannerListener {
        void onBannerLoaded(View banner);
    }

    private final Context context;

    public AdNetwork(Context context) {
        this.context = context;
    }

    /** Loads a banner asynchronously: the listener hears of it on the main thread. */
    public void loadBanner(final BannerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TextView banner = new TextView(context);
                banner.setText("Ad");
                banner.setGravity(Gravity.CENTER);
                banner.setTextColor(Color.BLACK);
                banner.setBackgroundColor(Color.parseColor("#FFE082"));
                banner.setMinHeight(100);
                listener.onBannerLoaded(banner);
            }
        });
    }

    /** The interstitial of this stand-in shows nothing. */
    public void showInterstitial() {
    }
}
