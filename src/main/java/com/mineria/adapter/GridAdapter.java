/*
 * Ties AssetAdapter to the grid folder and makes its protected constructor public.
 */
package com.mineria.adapter;

import android.content.Context;

/**
 * Strip items for the grid layout pictures (assets grid/).
 */
public class GridAdapter extends AssetAdapter {

    public GridAdapter(Context context, String[] names) {
        super(context, "grid", names);
    }
}
