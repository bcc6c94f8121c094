/*
 * Stand-in for the StartApp ad SDK, which no package registry serves: a plain placeholder ad
 * service that fills every request, so that the app's own ad code runs.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A banner: a plain view that reports onReceiveAd once it is made.
 */
public class Banner extends TextView {
    public Banner(Context context, final BannerListener listener) {
        super(context);
        setText("Ad: a placeholder banner");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        setTextColor(Color.BLACK);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(Banner.this);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveAd(Banner.this);
            }
        });
    }
}
