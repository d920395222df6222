/*
 * Initialises the shared image loader once when the app starts and keeps a single banner view that
 * screens borrow in turn. loadAd asks the ad network for a banner, detaches any earlier one,
 * stores the new one and tells the registered listener. setAdToLayout then moves that same view
 * into whichever layout the current screen passes. destroy detaches the banner and forgets it and
 * the listener, so the next loadAd starts fresh.
 */
package com.obnerix.mineria;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import adnetwork.AdNetwork;

/**
 * The application: initialises the image loader both screens use and holds the banner ad that
 * the screens put into their ad layouts.
 */
public class MyApp extends Application {

    /** Counts the taps that hid the first-run splash. */
    public static int splashHideCount = 0;

    /** Told when a banner has loaded. */
    public interface AdLoadedListener {
        void onAdLoaded(boolean isAdLoaded);
    }

    /**
     * Stays true after a load even when no listener was set, so a screen that registers later can
     * read it instead of waiting for a callback.
     */
    public boolean isAdLoaded = false;
    private AdNetwork adNetwork;
    private View banner;
    private AdLoadedListener adLoadedListener;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        adNetwork = new AdNetwork(this);
    }

    public void loadAd() {
        adNetwork.loadBanner(new AdNetwork.BannerListener() {
            @Override
            public void onBannerLoaded(View loaded) {
                // The old banner is detached before the reference is replaced; otherwise it would
                // stay inside whatever layout last held it.
                removeBanner();
                banner = loaded;
                isAdLoaded = true;
                if (adLoadedListener != null) {
                    adLoadedListener.onAdLoaded(true);
                }
            }
        });
    }

    public void setOnAdLoadedListener(AdLoadedListener listener) {
        adLoadedListener = listener;
    }

    /** Moves the loaded banner into the given layout. */
    public void setAdToLayout(LinearLayout layout) {
        if (banner == null) {
            return;
        }
        // A view can have only one parent, and addView throws if it already has one. So the banner
        // is detached first, and nothing is done when it already sits in this layout.
        if (banner.getParent() != layout) {
            removeBanner();
            layout.addView(banner);
        }
    }

    public void loadInterstitial() {
        adNetwork.showInterstitial();
    }

    /** Drops the banner, so the next screen loads a new one. */
    public void destroy() {
        removeBanner();
        banner = null;
        isAdLoaded = false;
        // Clearing the listener stops a later load from calling back into a screen that has
        // finished.
        adLoadedListener = null;
    }

    private void removeBanner() {
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }
}
