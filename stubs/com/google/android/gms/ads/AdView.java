/*
 * Stand-in for the Mobile Ads SDK's banner view, which is not served: a view that layouts can
 * hold. It fetches nothing; loadAd only keeps the request. Like a banner with no ad loaded, it
 * takes no room: the width that it is given, and no height.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 0);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
