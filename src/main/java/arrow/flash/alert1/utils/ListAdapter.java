/*
 * Binds a list of ApplicationData to rows with a checkbox, name and icon, and persists each
 * checkbox toggle. getView reuses recycled rows, setting the checkbox state and tagging the
 * checkbox with its item on every bind. The adapter itself handles checkbox clicks: it reads the
 * item back from the tag, updates its selected flag, and adds or removes its package name through
 * DbHelper.
 */
package arrow.flash.alert1.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import arrow.flash.alert1.R;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter implements  View.OnClickListener{

    ArrayList<ApplicationData> data;
    Context context;

    public ListAdapter(Context context, ArrayList<ApplicationData> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id no longer names the same item once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Only a newly inflated row gets the click listener; recycled rows already have it. The
        // tag set below always points at the row's current item.
        if(vi == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.snippet_list_row, null);
            vi.findViewById(R.id.checkBox1).setOnClickListener(this);
        }

        CheckBox checkBox = vi.findViewById(R.id.checkBox1);
            checkBox.setChecked(data.get(position).isSelected());
        checkBox.setTag(data.get(position));
        TextView txtApplicationName = vi.findViewById(R.id.app_name);
        txtApplicationName.setText(data.get(position).getApplicationName());
        ImageView appIcon = vi.findViewById(R.id.app_icon);
        appIcon.setImageDrawable(data.get(position).getApplicationIcon());
        appIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return vi;
    }

    @Override
    public void onClick(View v) {
        ApplicationData applicationData = (ApplicationData)v.getTag();
        CheckBox checkBox = (CheckBox)v;
        // By the time onClick runs the checkbox has already toggled, so isChecked is the new
        // state.
        boolean isChecked = checkBox.isChecked();
        applicationData.setSelected(isChecked);
        DbHelper dbHelper = new DbHelper(context);
        if (isChecked)
            dbHelper.insertPackage(applicationData.getPakageName());
        else
            dbHelper.removePackage(applicationData.getPakageName());

    }
}
