/*
 * Shows each SkuDetails as a row with its title, one line combining description and price, and a
 * Buy button. A tap builds BillingFlowParams from that row's SkuDetails and passes them to the
 * shared BillingClient, which opens the purchase screen over the activity; the adapter itself
 * never sees the result. The list is read by index on every bind, so it must not change without
 * notifying the adapter.
 */
package app.core.common.billing.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

import litle.videomaker.photoshow.R;

/**
 * One row per product: title, description and price, and a Buy button that starts the purchase
 * flow; the result comes back to the client's purchases listener.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {

    /**
     * Used both to look up the formatted description string and as the host the billing flow is
     * launched over.
     */
    public Activity activity;
    public List<SkuDetails> skuDetailsList;
    /**
     * The adapter does not check the client's connection state before launching a flow with it.
     */
    public BillingClient billingClient;

    public ProductAdapter(Activity activity, List<SkuDetails> skuDetailsList, BillingClient billingClient) {
        this.activity = activity;
        this.skuDetailsList = skuDetailsList;
        this.billingClient = billingClient;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView while leaving the attaching to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.billing_item_product, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        final SkuDetails skuDetails = skuDetailsList.get(position);
        holder.title.setText(skuDetails.getTitle());
        // The format resource receives the description and the price as its two arguments, in that
        // order.
        holder.description.setText(activity.getString(R.string.billing_product_detail, skuDetails.getDescription(), skuDetails.getPrice()));
        // A new listener is set on every bind, so a recycled holder's button always buys the
        // SkuDetails of its current position, captured as a final local.
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                billingClient.launchBillingFlow(activity, params);
            }
        });
    }

    @Override
    public int getItemCount() {
        return skuDetailsList.size();
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView description;
        public Button buyButton;

        public ProductHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_product_title);
            description = itemView.findViewById(R.id.txt_product_description);
            buyButton = itemView.findViewById(R.id.btn_buy_product);
        }
    }
}
