/*
 * Ties AssetAdapter to the caps folder, where ClipArt.setImage also reads its pictures.
 */
package com.mineria.adapter;

import android.content.Context;

/**
 * Strip items for the sticker pictures (assets caps/).
 */
public class ShapeAdapter extends AssetAdapter {

    public ShapeAdapter(Context context, String[] names) {
        super(context, "caps", names);
    }
}
