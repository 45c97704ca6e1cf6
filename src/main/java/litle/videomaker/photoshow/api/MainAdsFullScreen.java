/*
 * Shows the ad list built by LayoutListApp as a full-screen activity and, once it is dismissed,
 * starts the class in the static nextActivity with the static extras, so callers set both before
 * launching it. The screen size is measured into AdCounters, and a twelfth of the usable height
 * becomes the layout unit. The ad is dismissed directly through closeAd, from the close button or
 * the back key. After handleAdClick sets adClosed, the next onResume also finishes and launches
 * onward.
 */
package litle.videomaker.photoshow.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.config.loader.AdClickHandler;
import ads.config.loader.AdCounters;
import ads.config.loader.ExtraItem;

import java.util.ArrayList;

public class MainAdsFullScreen extends AppCompatActivity {

    public Context appContext = this;
    public Activity activity = this;

    /**
     * Static, so values set before launch are visible to this instance; a null list means the next
     * intent carries no extras.
     */
    public static ArrayList<ExtraItem> extras;
    public static Class nextActivity;
    public boolean adClosed = false;

    public RelativeLayout rootLayout;

    public void showLayout(Context context, RelativeLayout rootLayout) {
        // Must run first because the unit reads AdCounters.screenHeight, e.g. 1848 px gives a unit
        // of 154.
        updateScreenSize();
        int unit = AdCounters.screenHeight / 12;
        setContentView(rootLayout);
        // Given this activity as context, which lets the close button find closeAd.
        LayoutListApp layoutListApp = new LayoutListApp(context);
        layoutListApp.setUnit(unit);
        rootLayout.addView(layoutListApp.buildLayout());
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeAd();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be requested before setContentView, which showLayout calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        adClosed = false;

        this.rootLayout = new RelativeLayout(appContext);
        this.showLayout(appContext, this.rootLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The flag keeps the ad visible on the first resume after onCreate.
            if (adClosed) {
                finish();
                launchActivity(activity, nextActivity, extras);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void closeAd() {
        finish();
        launchActivity(activity, nextActivity, extras);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name; the result stays 0 when the resource is not
        // found.
        int resourceId = appContext.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = appContext.getResources().getDimensionPixelSize(
                    resourceId);
        }
        return result;
    }

    public final void updateScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        AdCounters.screenWidth = displayMetrics.widthPixels;
        // Example: a display height of 1920 px minus a 72 px status bar stores 1848.
        AdCounters.screenHeight = displayMetrics.heightPixels - getStatusBarHeight();
    }

    // Reports the click, then marks the ad closed so onResume moves on to the next activity.
    public void handleAdClick(Context context, String packetName, String url) {
        AdClickHandler.trackAdClick(context, packetName, url, "FullScreen");
        adClosed = true;
        rootLayout.removeAllViews();
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    public final void launchActivity(Activity activity, Class<?> nextActivity, ArrayList<ExtraItem> extras)
    {
        Intent intent = new Intent(activity, nextActivity);
        if(extras != null) {
            for (int i = 0; i < extras.size(); i++) {
                intent.putExtra(extras.get(i).getKey(), extras.get(i).getValue());
            }
        }
        activity.startActivity(intent);
    }
}
