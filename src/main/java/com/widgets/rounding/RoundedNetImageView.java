/*
 * Behaves as Volley's NetworkImageView; its only member is a constructor passing the layout
 * attributes on.
 */
package com.widgets.rounding;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A network image for avatars.
 */
public class RoundedNetImageView extends NetworkImageView {

    public RoundedNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
