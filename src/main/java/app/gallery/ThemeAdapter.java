/*
 * Lists every theme value as a square tile with a thumbnail, a name and a checkbox. Tapping a
 * theme other than the current one switches themes. The tap clears the old theme's files and
 * images, stores the new theme in the shared application object, refreshes the preview activity
 * and starts the image-creator service. Then every tile is rebound so the checkbox follows the new
 * selection.
 */
package app.gallery;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

import app.widget.ScreenMetrics;
import common.storage.paths.AppDirs;
import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;
import litle.videomaker.photoshow.domasktovideo.THEMES2D;
import litle.videomaker.photoshow.mainapplicationactivity.ARanDom7485738PreviewActivity;
import litle.videomaker.photoshow.serviceapplication.SVhsdkf3823432ImageCreatorService;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    private ARanDom7485738PreviewActivity activity;
    private ArrayList<THEMES2D> themes;
    private MA34859erMyApplication app = MA34859erMyApplication.getInstance();
    private LayoutInflater inflater;

    public ThemeAdapter(ARanDom7485738PreviewActivity activity) {
        this.activity = activity;
        // Builds the list once from the enum values in declaration order, so the positions stay
        // fixed for the adapter's lifetime.
        this.themes = new ArrayList<>(Arrays.asList(THEMES2D.values()));
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Deletes on a plain background thread, and the caller does not wait for it to finish.
     */
    private void deleteThemeFilesAsync(final String themeName){
        new Thread(){
            @Override
            public void run(){
                AppDirs.deleteThemeFiles(themeName);
            }
        }.start();
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.kingdom_key_38473827_item_movie_theme, parent, false);
        // Tiles are square at screen width over 5.2: on a 1040 px screen that is 200 px, with a 10
        // px margin on every side.
        int width = (int) (ScreenMetrics.screenWidth/5.2f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
        int space = width/20;
        params.setMargins(space, space, space, space);
        itemView.setLayoutParams(params);
        return new ThemeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, final int position) {
        final THEMES2D theme = themes.get(position);
        // Loads with the application context instead of the activity.
        Glide.with(app).load(theme.getThemeDrawable())
                .into(holder.thumbnail);
        holder.themeName.setText(theme.toString());

        // A tile is checked only in theme mode 1 and when it is the selected theme. In any other
        // mode, every tile is unchecked.
        if (app.themeMode == 1) {
            holder.checkBox.setChecked(theme == app.selectedTheme);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the theme that is already selected does nothing.
                if (themes.get(position) != app.selectedTheme) {
                    // Passes the previous theme's name, because selectedTheme is replaced only a
                    // few lines later.
                    deleteThemeFilesAsync(app.selectedTheme.toString());
                    app.videoImages.clear();
                    app.themeMode = 1;
                    app.selectedTheme = themes.get(position);
                    app.setCurrentTheme(app.selectedTheme.toString());
                    activity.refreshPreview();

                    // The service gets the theme name just stored through setCurrentTheme, under
                    // the "selected_theme" extra.
                    Intent intent = new Intent(app, SVhsdkf3823432ImageCreatorService.class);
                    intent.putExtra("selected_theme", app.getCurrentTheme());
                    app.startService(intent);
                    // Rebinds every tile so that only the new theme's checkbox is checked.
                    notifyDataSetChanged();
                    activity.onThemeSelected();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ImageView thumbnail;
        TextView themeName;
        View clickableView, rootView;

        ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cbSelect);
            thumbnail = itemView.findViewById(R.id.ivThumb);
            themeName = itemView.findViewById(R.id.tvThemeName);
            clickableView = itemView.findViewById(R.id.clickableView);
            rootView = itemView;
        }

    }
}
