package com.example.allquotes;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The categories screen: a checkbox row for each of ListInfo.categories and a "check all" box.
 * ListAdapter saves every tick to "cats".
 */
public class ListViewMy extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categories);
        String cats = PreferenceManager.getDefaultSharedPreferences(this).getString("cats", "");
        List<String> saved = Arrays.asList(cats.split("#"));
        List<Model> models = new ArrayList<>();
        boolean allTicked = true;
        for (String title : ListInfo.categories) {
            // With nothing saved every category is ticked, as MainActivity.setSum counts them all.
            boolean ticked = cats.isEmpty() || saved.contains(title);
            allTicked &= ticked;
            models.add(new Model(title, ticked));
        }
        final ListAdapter adapter = new ListAdapter(this, R.layout.list, models);
        setListAdapter(adapter);
        final CheckBox checkAll = findViewById(R.id.check_all);
        checkAll.setChecked(allTicked);
        // A click listener, not a change listener: onChangeSelect sets this box itself.
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setAllChecked(checkAll.isChecked());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MainActivity.onResume reads this and restarts the list at quote 1.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("need_update", "yes");
        editor.commit();
    }
}
