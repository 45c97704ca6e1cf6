/*
 * Builds, in code, a full-screen ad list view: a colored app bar with a left-aligned title and a
 * right-aligned close button, a thin divider, and a two-column grid of ad packets with a label
 * pinned to the bottom. The class is constructed with a Context and is not started as an activity.
 * Callers must call setUnit before buildLayout, because the paddings and the close button width
 * are derived from the unit. The close button reaches back through the stored context and calls
 * closeAd when that context is a MainAdsFullScreen. The column width comes from the screen width
 * returned by getScreenWidth.
 */
package litle.videomaker.photoshow.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.config.loader.AdPacketStore;
import ads.config.loader.PhotoItemAdapter;

public class LayoutListApp extends Activity {
	/**
	 * Context that creates every view and that the close button checks for a MainAdsFullScreen.
	 */
	public Context context;
	public String title = "(ADS - Brightpromo) TOP APPS";

	/**
	 * Base size in pixels for the paddings and the close button width; it stays 0 until setUnit is
	 * called, and then all those sizes are 0.
	 */
	public int unit = 0;

	public TextView closeButton;

	/**
	 * Divider height in raw pixels, not dp.
	 */
	public int dividerHeight = 2;

	/**
	 * Assigned only when buildLayout runs, so it is null before that.
	 */
	public GridView gridView;

	public LayoutListApp(Context context) {
		this.context = context;
	}

	public LinearLayout buildLayout() {
		LinearLayout baseLayout = new LinearLayout(context);
		baseLayout.setOrientation(LinearLayout.VERTICAL);

		LayoutParams baseParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		baseLayout.setLayoutParams(baseParams);
		baseLayout.setBackgroundColor(0xffedeef0);

		RelativeLayout appBarLayout = new RelativeLayout(context);
		android.widget.RelativeLayout.LayoutParams appBarParams = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		appBarLayout.setLayoutParams(appBarParams);

		appBarLayout.setBackgroundColor(0xff38b6e6);

		baseLayout.addView(appBarLayout);

		TextView separator = new TextView(context);
		LayoutParams separatorParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, dividerHeight);
		separator.setBackgroundColor(0xff1ca8db);
		separator.setLayoutParams(separatorParams);
		baseLayout.addView(separator);

		closeButton = new TextView(context);
		android.widget.RelativeLayout.LayoutParams closeButtonParams = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		LinearLayout closeButtonLayout = new LinearLayout(context);
		closeButtonLayout.setLayoutParams(closeButtonParams);

		// Example: with a unit of 100, the close button container gets 10 px of padding and the
		// button itself gets 5 px.
		int padding = getUnit() / 10;

		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				getUnit(), LayoutParams.WRAP_CONTENT);

		closeButtonLayout.setPadding(padding, padding, padding, padding);
		closeButton.setPadding(padding / 2, padding / 2, padding / 2,
				padding / 2);

		closeButton.setLayoutParams(buttonParams);
		closeButton.setText("X");
		closeButton.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		closeButton.setTextColor(Color.WHITE);

		GradientDrawable border = new GradientDrawable();
		border.setBounds(1, 1, 1, 1);
		border.setColor(0xff1e98e3);
		border.setCornerRadius(0xff2194c0);
		border.setStroke(2, 0xff2194c0);
		closeButton.setBackgroundDrawable(border);

		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the static getContext accessor to read the outer instance's context from
				// inside the anonymous listener.
				Activity adActivity = (Activity) getContext(LayoutListApp.this);

				if (adActivity != null
						&& adActivity instanceof MainAdsFullScreen) {
					((MainAdsFullScreen) adActivity).closeAd();
				}
			}
		});

		TextView appBarTitle = new TextView(context);
		appBarTitle.setText(title);
		android.widget.RelativeLayout.LayoutParams appBarTitleParams = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		appBarTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		appBarTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Left inset of a third of a unit, e.g. 33 px for a unit of 100.
		appBarTitle.setPadding(getUnit() / 3, 0, 0, 0);
		appBarTitle.setLayoutParams(appBarTitleParams);
		appBarTitle.setTextColor(Color.WHITE);
		
		appBarLayout.addView(appBarTitle);
		appBarLayout.addView(closeButtonLayout);
		closeButtonLayout.addView(closeButton);

		RelativeLayout contentLayout = new RelativeLayout(context);
		android.widget.RelativeLayout.LayoutParams contentParam = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(contentParam);
		baseLayout.addView(contentLayout);

		gridView = new GridView(context);
		gridView.setLayoutParams(contentParam);

		gridView.setVerticalScrollBarEnabled(false);
		gridView.setHorizontalScrollBarEnabled(false);

		// 8 dp converted to pixels for the current density, e.g. 24 px at density 3.
		float spaceDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.getResources().getDisplayMetrics());
		int space = (int) spaceDimension;
		
		// two columns with three gaps across the screen width
		int colWidth = (int) ((getScreenWidth(context) - 3 * spaceDimension) / 2);
		int numberColumns = 2;
		
		gridView.setNumColumns(numberColumns);
		// NO_STRETCH keeps this computed width; e.g. on a 1080 px wide screen at density 3, (1080
		// - 3 * 24) / 2 = 504 px per column.
		gridView.setColumnWidth(colWidth);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setPadding(space/2, space, 0, space);
		gridView.setHorizontalSpacing(space);
		gridView.setVerticalSpacing(space);

		contentLayout.addView(gridView);

		// The adapter receives the same column width as the grid, and its items are the packets
		// held in AdPacketStore when the layout is built.
		PhotoItemAdapter adapter = new PhotoItemAdapter(context, colWidth);
		adapter.setItems(AdPacketStore.getPackets());
		gridView.setAdapter(adapter);

		TextView adLabel = new TextView(context);
		adLabel.setText("Ads by Deverloper");
		adLabel.setBackgroundColor(0xff2f2f2e);

		android.widget.RelativeLayout.LayoutParams adParam = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pinned to the bottom of the content area, so it overlays the lower end of the grid
		// instead of taking its own row.
		adParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		adLabel.setLayoutParams(adParam);
		adLabel.setPadding(padding, 0, padding, 0);

		contentLayout.addView(adLabel);

		// An empty listener still makes the label clickable, so taps on it are consumed instead of
		// reaching the grid items underneath.
		adLabel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		return baseLayout;
	}
	
	@SuppressLint("NewApi")
	public static int getScreenWidth(Context appContext) {
		Display display = ((WindowManager) appContext
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		try {
			display.getSize(size);
		} catch (java.lang.NoSuchMethodError ignore) { 
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
	    return size.x;
	}

	public static Context getContext(LayoutListApp layoutListApp) {
		return layoutListApp.context;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

}
