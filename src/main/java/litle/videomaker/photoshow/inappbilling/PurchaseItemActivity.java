package litle.videomaker.photoshow.inappbilling;

import a.r.d.d_2;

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

import b.a.a.a.e_2;
import b.a.a.a.g_2;
import b.a.a.a.h_2;
import b.a.a.a.i;
import b.a.a.a.j;
import b.a.a.a.k;
import b.a.a.a.l;

import java.util.Arrays;
import java.util.List;

import litle.videomaker.photoshow.R;

public class PurchaseItemActivity extends AppCompatActivity implements i {

    public b.a.a.a.c_2 billingClient;

    public TextView premiumText;
    public Button loadProductButton;
    public RecyclerView productRecycler;

    public String productId = "premium_1_month";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_item);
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
        productRecycler.a(new d_2(this, linearLayoutManager.J()));

        loadProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                querySkuDetails();
            }
        });
    }

    public final void querySkuDetails() {
        if (billingClient.a()) {
            k.a_2 paramsBuilder = k.c();
            paramsBuilder.a(Arrays.asList(productId, "abc_123"));
            paramsBuilder.a("inapp");
            k params = paramsBuilder.a();
            billingClient.a(params, new l() {
                @Override
                public void a(g_2 billingResult, List<j> skuDetailsList) {
                    if (billingResult.a() != 0) {
                        Toast.makeText(PurchaseItemActivity.this, "Error Code: " + billingResult.a(), Toast.LENGTH_SHORT).show();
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

    public final void showProductList(List<j> skuDetailsList) {
        String message = "list: " + skuDetailsList.size();
        ProductAdapter productAdapter = new ProductAdapter(this, skuDetailsList, billingClient);
        productRecycler.setAdapter(productAdapter);
    }

    public final void startBillingConnection() {
        billingClient = BillingClientFactory.create(this, this);
        billingClient.a(new e_2() {
            @Override
            public void a(g_2 billingResult) {
                if (billingResult.a() == 0) {
                    List<h_2> result = billingClient
                            .a("inapp")
                            .a();
                    appendPurchases(result);
                    querySkuDetails();
                } else {
                    Toast.makeText(PurchaseItemActivity.this, "Error Code: " + billingResult.a(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void a() {
                Toast.makeText(PurchaseItemActivity.this, "You are disconnect from Billing Service", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void appendPurchases(List<h_2> purchases) {
        StringBuilder strPurchase = new StringBuilder(premiumText.getText());
        for (h_2 purchase : purchases) {
            strPurchase.append("\n" + purchase.e());
            strPurchase.append("\n");
            if (purchase.e().equals(productId)) {
                ProVersionChecker.setProVersion(getApplication(), true);
                Toast.makeText(this, "You are a Premium!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        premiumText.setText(strPurchase.toString());
        premiumText.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(g_2 billingResult, List<h_2> purchases) {
        if (billingResult.a() == 0
                && purchases != null) {
            appendPurchases(purchases);
        } else if (billingResult.a() == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            Toast.makeText(this, "User has been cancelled!", Toast.LENGTH_SHORT).show();
        } else {
            // Handle any other error codes.
            Toast.makeText(this, "Error : " + billingResult.a(), Toast.LENGTH_SHORT).show();
        }

    }
}
