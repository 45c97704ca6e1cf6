package app.core.common.billing.client;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Builds the Play Billing client that reports finished purchases to the given listener.
 */
public class BillingClientFactory {

    public static BillingClient create(Context context, PurchasesUpdatedListener listener) {
        // The library requires enablePendingPurchases before build; pending purchases then also
        // reach the listener.
        return BillingClient.newBuilder(context)
                .setListener(listener)
                .enablePendingPurchases()
                .build();
    }
}
