/* Stand-in for Huawei's HMS maps (not served; a renderer): a plain view in the map's place. */
package com.huawei.hms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
