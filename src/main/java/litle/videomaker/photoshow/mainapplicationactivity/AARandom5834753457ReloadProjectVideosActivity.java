/*
 * Loads every saved project from a local SQLite file into the application-wide
 * MA34859erMyApplication.projects list and shows them in a three-column grid, or a placeholder
 * text when that list is empty or null. onCreate must call loadProjects before initProjectList,
 * because the list step reads that static field. ProjectAdapter receives only the activity, not
 * the list.
 */
package litle.videomaker.photoshow.mainapplicationactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ProjectAdapter;
import app.model.Project;
import app.model.ProjectDatabase;
import common.ui.fonts.FontHelper;

import java.util.ArrayList;

import litle.videomaker.photoshow.MA34859erMyApplication;
import litle.videomaker.photoshow.R;

public class AARandom5834753457ReloadProjectVideosActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Refers to this activity from construction on; loadProjects opens the database with it.
     */
    public Activity activityContext = this;
    public MA34859erMyApplication app;
    public RecyclerView projectList;
    public ProjectAdapter projectAdapter;
    public Toolbar toolbar;

    @Override
    public void onClick(View v) {
    }

    public final void setupToolbar(String toolbarTitle) {
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView toolbarTitleView = this.toolbar.findViewById(R.id.toolbar_title);
        toolbarTitleView.setText(toolbarTitle);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        FontHelper.applyFont(this, FontHelper.titleFont, toolbarTitleView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kingdom_key_38473827_main_projects);
        // Must come before initProjectList, which decides between grid and placeholder from the
        // field this fills.
        loadProjects();
        setupToolbar(getString(R.string.title_my_project));
        initProjectList();
        initPlaceholder();
    }

    public final void initPlaceholder() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initProjectList() {
        this.projectList = findViewById(R.id.rvAllProject);
        TextView placeholderProjects = findViewById(R.id.tvnotproject);
        // The placeholder is hidden first and shown only on the empty path, which returns before
        // the RecyclerView gets a layout manager or an adapter.
        placeholderProjects.setVisibility(View.GONE);
        ArrayList<Project> projects = MA34859erMyApplication.projects;
        // A load that threw leaves the static field untouched, so this may see null, an empty list
        // or a list from an earlier load.
        if (projects == null || projects.size() <= 0) {
            placeholderProjects.setVisibility(View.VISIBLE);
            return;
        }
        this.projectList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        this.projectList.setItemAnimator(new DefaultItemAnimator());
        this.projectAdapter = new ProjectAdapter(AARandom5834753457ReloadProjectVideosActivity.this);
        this.projectList.setAdapter(this.projectAdapter);
    }

    public final void loadProjects() {
        try {
            // Any exception from opening or reading dataProjects.sqlite is only printed, so
            // onCreate continues and falls back to the placeholder or earlier data.
            ProjectDatabase db = new ProjectDatabase(activityContext, "dataProjects.sqlite");
            db.open();
            this.app = MA34859erMyApplication.getInstance();
            MA34859erMyApplication.projects = db.getAllProjects();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
