/*
 * Runs a Google Play Billing screen that reports already owned in-app products and lists
 * purchasable ones. onCreate wires the views first and then opens the billing connection. When
 * setup succeeds, owned purchases are passed to appendPurchases and a product query runs; the load
 * button can run the same query again. Both the connection callback and the purchase callback feed
 * appendPurchases, which records pro status and closes the screen as soon as it sees productId.
 * The shared billingClient is created in startBillingConnection and must exist before
 * querySkuDetails is called.
 */
package litle.videomaker.photoshow.inappbilling;

import androidx.recyclerview.widget.DividerItemDecoration;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.config.loader.ProVersionChecker;
import app.core.common.billing.adapter.ProductAdapter;
import app.core.common.billing.client.BillingClientFactory;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Arrays;
import java.util.List;

import litle.videomaker.photoshow.R;

public class PurchaseItemActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Created in startBillingConnection; until then it is null, so querySkuDetails must not run
     * earlier.
     */
    public com.android.billingclient.api.BillingClient billingClient;

    public TextView premiumText;
    public Button loadProductButton;
    public RecyclerView productRecycler;

    /**
     * Purchases whose SKU equals this value turn on pro status in appendPurchases, and this SKU is
     * always the first one queried.
     */
    public String productId = "premium_1_month";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_item);
        // Views must be bound before the connection starts, because the setup callback writes into
        // premiumText.
        initViews();
        startBillingConnection();
    }

    public final void initViews() {
        premiumText = findViewById(R.id.txt_premium);
        loadProductButton = findViewById(R.id.btn_load_product);
        productRecycler = findViewById(R.id.recycler_product);
        productRecycler.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        productRecycler.setLayoutManager(linearLayoutManager);
        productRecycler.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));

        loadProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                querySkuDetails();
            }
        });
    }

    /**
     * Needs a connected client: if the client is not ready, it shows a toast and closes the
     * activity instead of queuing the query.
     */
    public final void querySkuDetails() {
        if (billingClient.isReady()) {
            SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
            paramsBuilder.setSkusList(Arrays.asList(productId, "abc_123"));
            paramsBuilder.setType("inapp");
            SkuDetailsParams params = paramsBuilder.build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    // A response code of 0 is OK in the billing library; any other code ends the
                    // screen, so a failed query never leaves an empty list behind.
                    if (billingResult.getResponseCode() != 0) {
                        Toast.makeText(PurchaseItemActivity.this, "Error Code: " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (skuDetailsList.size() > 0) {
                        showProductList(skuDetailsList);
                    } else {
                        String message = "list: " + skuDetailsList.size();
                        Toast.makeText(PurchaseItemActivity.this, "No Items Available", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });
        } else {
            Toast.makeText(this, "NOT REALLY ", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public final void showProductList(List<SkuDetails> skuDetailsList) {
        String message = "list: " + skuDetailsList.size();
        // The adapter gets the live billingClient so each row can use the connection that this
        // activity owns.
        ProductAdapter productAdapter = new ProductAdapter(this, skuDetailsList, billingClient);
        productRecycler.setAdapter(productAdapter);
    }

    public final void startBillingConnection() {
        // The activity is passed to the factory twice, and as a PurchasesUpdatedListener it is the
        // object whose onPurchasesUpdated handles purchase results.
        billingClient = BillingClientFactory.create(this, this);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    // Only when setup returns 0 are owned in-app purchases read; the product query
                    // runs after them, so an owner can leave before the list is shown.
                    List<Purchase> result = billingClient
                            .queryPurchases("inapp")
                            .getPurchasesList();
                    appendPurchases(result);
                    querySkuDetails();
                } else {
                    Toast.makeText(PurchaseItemActivity.this, "Error Code: " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(PurchaseItemActivity.this, "You are disconnect from Billing Service", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends each SKU to the text already in premiumText. For example, if the text is "Owned:"
     * and one SKU "x" comes in, the result is "Owned:\nx\n". finish() does not return, so on a
     * match the loop still goes on and the text is still updated.
     */
    public final void appendPurchases(List<Purchase> purchases) {
        StringBuilder strPurchase = new StringBuilder(premiumText.getText());
        for (Purchase purchase : purchases) {
            strPurchase.append("\n" + purchase.getSku());
            strPurchase.append("\n");
            if (purchase.getSku().equals(productId)) {
                ProVersionChecker.setProVersion(getApplication(), true);
                Toast.makeText(this, "You are a Premium!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        premiumText.setText(strPurchase.toString());
        premiumText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Code 0 with a non-null list is a finished purchase, which goes through the same path as
        // owned purchases; code 1 means the user cancelled.
        if (billingResult.getResponseCode() == 0
                && purchases != null) {
            appendPurchases(purchases);
        } else if (billingResult.getResponseCode() == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            Toast.makeText(this, "User has been cancelled!", Toast.LENGTH_SHORT).show();
        } else {
            // Handle any other error codes.
            Toast.makeText(this, "Error : " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
        }

    }
}
