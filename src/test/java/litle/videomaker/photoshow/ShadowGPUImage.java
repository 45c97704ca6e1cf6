// Stand-in for the device's GL renderer, which Robolectric does not run: GPUImage's off-screen
// rendering hands back the photo as it is and draws no filter. Registered for every run in
// robolectric.properties.
package litle.videomaker.photoshow;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        // With recycle the caller gives up its bitmap, so that bitmap is returned as it is.
        // Otherwise a mutable copy keeps the caller's bitmap apart.
        return recycle ? bitmap : bitmap.copy(bitmap.getConfig(), true);
    }
}
