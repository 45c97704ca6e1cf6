package com.libshsj492385.rangebar;

import android.content.Context;

/**
 * The range bar built from code, used to show another text's range below the editable bar.
 */
public class RangeBarLitle extends Rbar345234RangeBar {

    /**
     * Built with no attribute set, so colours and ticks start at the bar's defaults.
     */
    public RangeBarLitle(Context context) {
        super(context);
    }
}
