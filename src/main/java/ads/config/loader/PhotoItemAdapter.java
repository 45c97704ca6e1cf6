/*
 * Builds grid tiles for a list of AdPacket entries. setItems replaces the backing list and
 * notifies the adapter, then getView builds a tile for each position. Each tile shows the packet's
 * icon, loaded by Picasso over a spinner, with the title along the bottom and a "Free" badge at
 * the top right. A click on a tile passes the packet name and URL to the hosting activity, but
 * only when that activity is a MainAdsFullScreen.
 */
package ads.config.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import litle.videomaker.photoshow.api.MainAdsFullScreen;

public class PhotoItemAdapter extends BaseAdapter{
	
	/**
	 * Backing list read by getCount, getItem and getView; change it through setItems so the
	 * adapter gets notified.
	 */
	public ArrayList<AdPacket> items = new ArrayList<AdPacket>();
	public Context				context;
	/**
	 * Tile width in pixels; getView derives the tile height, padding and margins from it.
	 */
	public int					itemWidth;

	public PhotoItemAdapter(Context context, int itemWidth) {
		this.context = context; 
		this.itemWidth = itemWidth;
	}
	 

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id only stays stable while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, 			/* [in]  */
						View convertView,		/* [in]  */
						ViewGroup parent) /* [in]  */

	{
		 
		// A whole new view tree is built on every call; convertView is never reused.
		AdPacket item = items.get(position);

		final String desc = item.getDescription();
		// For an itemWidth of 400 this gives a padding of 10 and, below, a tile of 400 by 480 (400
		// + 400 / 5).
		int padding = itemWidth / 40;

		LinearLayout tile = new LinearLayout(this.context);
		tile.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth + itemWidth / 5));
		// The grey tile padding forms a border around the white item container set below.
		tile.setBackgroundColor(0xffd7d7d9);
		tile.setPadding(padding, padding, padding, padding);

		RelativeLayout itemContainer = new RelativeLayout(this.context);
		itemContainer.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		itemContainer.setPadding(padding, padding, padding, padding);
		tile.addView(itemContainer);

		itemContainer.setBackgroundColor(0xfffdfdfd);

		final TextView tvTitle = new TextView(this.context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		tvTitle.setPadding(padding, 0, padding, padding);
		tvTitle.setLayoutParams(lp);
		tvTitle.setTextColor(0xff000000);
		tvTitle.setMaxLines(1);
		tvTitle.setEllipsize(TextUtils.TruncateAt.END);
		tvTitle.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		tvTitle.setText(item.getTitle());

		final RelativeLayout progressLayout = new RelativeLayout(this.context);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Fills the container apart from a small margin, giving the grey backdrop behind the
		// spinner and icon.
		lp.setMargins(padding / 3, padding / 3, padding / 3, padding / 3);
		progressLayout.setLayoutParams(lp);
		progressLayout.setPadding(padding, padding, padding, padding);
		itemContainer.addView(progressLayout);
		itemContainer.addView(tvTitle);	
		progressLayout.setBackgroundColor(0xffd7d7d9); // in grey
		lp.addRule(RelativeLayout.ABOVE, tvTitle.getId());

		ProgressBar progressBar = new ProgressBar(this.context);
		progressBar.setBackgroundColor(0x00ffffff);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		progressBar.setLayoutParams(lp);
		progressLayout.addView(progressBar);

		// Added after the spinner, so it is drawn on top; its transparent background lets the
		// spinner show until Picasso places the bitmap.
		final ImageView imageView = new ImageView(this.context);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		imageView.setLayoutParams(lp);
		imageView.setBackgroundColor(0x00ffffff); // substitute centered
													// progressbar

		progressLayout.addView(imageView);
		
		// Picasso loads the icon asynchronously and sets it on the image view when it arrives.
		Picasso.get().load(item.getIcon()).into(imageView); 

		
		final TextView textFree = new TextView(this.context);
		itemContainer.addView(textFree);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		textFree.setPadding(padding, 0, padding, 0);
		textFree.setLayoutParams(lp);
		textFree.setTextColor(0xffffffff);
		textFree.setBackgroundColor(0xff84c000);
		textFree.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		textFree.setText("Free");

		tile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Uses the context given to the constructor; clicks are forwarded only when it is
				// a MainAdsFullScreen.
				Activity activity = (Activity) getContext(PhotoItemAdapter.this);
				if (activity != null && activity instanceof MainAdsFullScreen) {
					((MainAdsFullScreen) activity).handleAdClick(getContext(PhotoItemAdapter.this), item.getPacketName(), item.getUrl());
				}
			}
		});

		return tile;
	}
 
	
	/**
	 * Static accessor that the anonymous click listener uses to reach the adapter's context.
	 */
	public static Context getContext(PhotoItemAdapter adapter) {
		return adapter.context;
	}


	public void setItems(ArrayList<AdPacket> packets) {
		// If packets is null, addAll throws after the clear, the trace is printed and the list
		// stays empty; notifyDataSetChanged runs in either case.
		try {
			items.clear();
			items.addAll(packets);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}
 
	 
}
