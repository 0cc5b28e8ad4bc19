/*
 * Builds a screen that lists feature sections read from a bundled JSON resource. onCreate applies
 * the stored light or dark theme and reads the raw text into jsonText. It parses that text into
 * one AllFeaturesModel per section, each holding its ChildList entries, and gives the list to a
 * StoreAdapter shown in a vertical RecyclerView, with this activity as the adapter's listener and
 * context. When a permission result arrives, pendingAction, which must already hold a ToolType
 * name, picks the tool that opens.
 */
package com.caltetix.photo.editor.activities;

import app.tools.ToolType;

import app.editor.tools.AppUtils;
import app.editor.tools.ToolRouter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.AllFeaturesModel;
import com.caltetix.photo.editor.model.ChildList;

import app.listeners.AllFeaturesBackClickListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearSmoothScroller;

import app.config.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.StoreAdapter;
import app.premium.PremiumManager;

public class AllFeaturesActivity extends AppCompatActivity {
    /**
     * Holds the AllFeaturesModel sections, filled once in onCreate; the adapter's items field
     * points at this same list object.
     */
    public final ArrayList sections = new ArrayList();
    public ImageView backButton;
    public RecyclerView featuresList;
    public StoreAdapter adapter;
    public String jsonText;
    public String pendingAction;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it; the flag comes from the "dark" key of the "push" preferences, falls back to
        // AppUtils.isAnimationEnabled, and is kept in the static AppConfig.isDarkMode.
        SharedPreferences sharedPreferences = getSharedPreferences("push", MODE_PRIVATE);
        AppConfig.isDarkMode = sharedPreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.LightTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_features);
        this.backButton = (ImageView) findViewById(R.id.backButton_1);
        this.featuresList = (RecyclerView) findViewById(R.id.all_features_list_1);
        // The feature sections are stored as JSON in a raw resource
        try {
            InputStream is = getResources().openRawResource(R.raw.feature_text);
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            // Lines are joined with no separator; JSON ignores the dropped line breaks, so parsing
            // is unaffected unless a string literal spans lines.
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            this.jsonText = builder.toString();
            reader.close();
        } catch (Exception e) {
        }
        // If reading failed, jsonText is still null and trim throws; that, like any malformed
        // entry, is caught below, leaving sections empty or holding only the sections parsed
        // before the bad one.
        try {
            this.jsonText = this.jsonText.trim();
            JSONArray jsonArray = new JSONArray(this.jsonText);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each section needs "title" and "child_list"; getString and getJSONArray throw on
                // a missing key, which stops parsing at this section.
                String title = jsonObject.getString("title");
                JSONArray childArray = jsonObject.getJSONArray("child_list");
                ArrayList<ChildList> children = new ArrayList<>();
                for (int j = 0; j < childArray.length(); j++) {
                    JSONObject childObject = childArray.getJSONObject(j);
                    // Every child needs all three keys; the constructor takes them in the order
                    // drawable, string, tool, not the order they are read.
                    String stringValue = childObject.getString("stringValue");
                    String toolName = childObject.getString("toolName");
                    String drawableName = childObject.getString("drawableName");
                    ChildList childList = new ChildList(drawableName, stringValue, toolName);
                    children.add(childList);
                }
                AllFeaturesModel allFeaturesModel = new AllFeaturesModel(title, children);
                this.sections.add(allFeaturesModel);
            }
        } catch (Exception e) {
        }
        // The adapter is filled through its public fields, not a constructor, so all four must be
        // set before it is attached to the list.
        StoreAdapter storeAdapter = new StoreAdapter(0);
        storeAdapter.mListener = this;
        storeAdapter.items = this.sections;
        storeAdapter.mContext = this;
        storeAdapter.scroller = new LinearSmoothScroller(this);
        this.adapter = storeAdapter;
        // The list is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // setHasFixedSize lets the RecyclerView skip measuring itself again when item contents
        // change.
        this.featuresList.setHasFixedSize(true);
        this.featuresList.setLayoutManager(layoutManager);
        this.featuresList.setAdapter(this.adapter);
        this.backButton.setOnClickListener(new AllFeaturesBackClickListener(this));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result for the notification permission ends here; only other requests go on to open a
        // tool.
        if (permissions.length > 0 && permissions[0].equalsIgnoreCase("android.permission.POST_NOTIFICATIONS")) {
            return;
        }
        if (AppUtils.hasImagePermission(this)) {
            // pendingAction must be a ToolType constant name set before the request; valueOf
            // throws on null or an unknown name.
            ToolRouter.openHomeTool(0, ToolType.valueOf(this.pendingAction), this);
        } else if (AppUtils.needsStoragePermission(this)) {
            // If access is still missing and storage permission is needed, the denial dialog is
            // shown; otherwise nothing happens.
            PremiumManager.showPermissionDeniedDialog(this);
        }
    }
}
