/*
 * Shows a list of named entries, each with a check box, and keeps a saved selection in step with
 * it. getView ties each row's check box to a Model through the box's tag. Toggling a box updates
 * that Model and calls onChangeSelect. onChangeSelect joins the selected names with "#" into the
 * "cats" preference and updates the activity's check-all box. setAllChecked runs the same path for
 * every entry at once.
 */
package com.example.allquotes;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

public class ListAdapter extends ArrayAdapter<Model> {

    private final List<Model> list;
    int layoutResourceId;
    private final Activity context;


    public ListAdapter(Activity context, int layoutResourceId, List<Model> list) {
        // Rows are inflated in getView from layoutResourceId, so the layout given to the
        // superclass does not shape the rows.
        super(context, R.layout.list, list);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.list = list;
    }

    static class ViewHolder {
        protected TextView text;
        protected CheckBox checkbox;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parents) {
        View v = view;
        if (v == null) {
            LayoutInflater inflater = context.getLayoutInflater();

            v = inflater.inflate(layoutResourceId, parents, false);

            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.text = v.findViewById(R.id.label);
            viewHolder.checkbox = v.findViewById(R.id.check);

            viewHolder.checkbox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The Model is read from the tag when the box changes rather than
                            // captured when the row was built, so a recycled row updates the entry
                            // it shows now.
                            Model element = (Model) viewHolder.checkbox.getTag();
                            element.setSelected(buttonView.isChecked());
                            onChangeSelect();
                        }
                    });
            v.setTag(viewHolder);
            // The tag must be set before setChecked below, because setChecked fires this listener
            // when the state flips and the listener must then write to this row's Model.
            viewHolder.checkbox.setTag(list.get(position));

        } else {
            ViewHolder viewHolder = (ViewHolder) v.getTag();
            viewHolder.checkbox.setTag(list.get(position));
        }
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.text.setText(list.get(position).getName());
        holder.checkbox.setChecked(list.get(position).isSelected());

        return v;
    }

    /**
     * Example: with A and C selected, "cats" becomes "A#C". commit() writes synchronously, so a
     * later read in MainActivity sees the new value.
     */
    public void onChangeSelect() {
        String cats = "";
        for (Model model : list) {
            if (model.isSelected()) {
                if (cats.isEmpty()) {
                    cats = cats + model.getName();
                } else {
                    cats = cats + "#" + model.getName();
                }
            }
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cats", cats);
        editor.commit();

        CheckBox cb = context.findViewById(R.id.check_all);

        // The check-all box is ticked when the number of selected names equals the length of
        // ListInfo.categories. With nothing selected the string is empty, and split yields one
        // empty element.
        String cat_arr[] = cats.split("#");
        if (cat_arr.length == ListInfo.categories.length) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
    }

    public void setAllChecked(boolean checked) {
        for (Model model : list) {
            model.setSelected(checked);
        }
        // Visible boxes are redrawn first, then onChangeSelect saves the whole new selection in
        // one write.
        this.notifyDataSetChanged();
        this.onChangeSelect();
    }
}
