/*
 * Robolectric tests for the purchase screen. Each test sets the SKUs that BillingClient reports as
 * owned before the activity starts, then idles the main looper so queued billing callbacks run
 * before the asserts. With nothing owned, the screen lists two products, and a buy tap ends in a
 * cancel toast while the app stays non-pro and the screen stays open. With the premium SKU owned,
 * starting the screen is enough to turn pro on, show the premium toast and close the screen.
 */
package litle.videomaker.photoshow.inappbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ads.config.loader.ProVersionChecker;
import litle.videomaker.photoshow.R;

@RunWith(RobolectricTestRunner.class)
public class PurchaseItemActivityTest {

    @After
    public void tearDown() {
        // Called with no SKUs, it clears what a test set, so the next test starts owning nothing.
        BillingClient.setTestOwnedSkus();
    }

    @Test
    public void buy_listsProducts_andEndsUnpaid() {
        PurchaseItemActivity activity = Robolectric.buildActivity(PurchaseItemActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.productRecycler.getAdapter().getItemCount());
        // Measuring and laying out at 480×800 makes the RecyclerView bind its rows, so
        // getChildAt(0) returns a row and not null.
        activity.productRecycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.productRecycler.layout(0, 0, 480, 800);
        View row = activity.productRecycler.getChildAt(0);
        assertEquals("premium_1_month", ((TextView) row.findViewById(R.id.txt_product_title)).getText().toString());

        row.findViewById(R.id.btn_buy_product).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("User has been cancelled!", ShadowToast.getTextOfLatestToast());
        assertFalse(ProVersionChecker.isProVersion(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ownedPremium_turnsProOn_andCloses() {
        BillingClient.setTestOwnedSkus("premium_1_month");
        PurchaseItemActivity activity = Robolectric.buildActivity(PurchaseItemActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ProVersionChecker.isProVersion(activity));
        assertEquals("You are a Premium!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
