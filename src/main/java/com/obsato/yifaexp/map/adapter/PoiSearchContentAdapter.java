/*
 * Supplies an AutoCompleteTextView with strings that the caller replaces through setList. getView
 * splits each string at its first semicolon into the two lines of the platform's two-line item,
 * and convertResultToString uses the same first part as the inserted text. The filter hands back
 * the current list unchanged and then refreshes the drop-down.
 */
package com.obsato.yifaexp.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.List;

/**
 * Drop-down of input tips for an AutoCompleteTextView. Each entry is "name;district address": the
 * name is the first line and, once picked, the text put into the box. The tips already match what
 * was typed, so the filter keeps them all.
 */
public class PoiSearchContentAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    private List<String> list;

    public PoiSearchContentAdapter(Context context, List<String> list) {
        mContext = context;
        this.list = list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Limit 2 splits only at the first semicolon: "A;B;C" shows A above "B;C", and a string
        // with no semicolon leaves line two empty.
        String[] item = list.get(position).split(";", 2);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item[0]);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.length > 1 ? item[1] : "");
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Runs on the filter's worker thread; publishResults ignores these results and
                // only notifies, so the drop-down shows whatever list holds at that moment.
                results.values = list;
                results.count = getCount();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Same split as getView, so the box gets exactly the first line of the picked
                // entry.
                return resultValue.toString().split(";", 2)[0];
            }
        };
    }
}
