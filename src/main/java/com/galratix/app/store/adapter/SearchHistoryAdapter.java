/*
 * Shows past search strings as rows with a text label and an image, in the adult or general main
 * color depending on isAdult. Tapping a row's text copies that string into the SearchView's edit
 * text and runs a search. Tapping the image removes the entry at that position from a
 * SearchHistoryEntity and saves it. The dropdown height is then recomputed from the entity's
 * remaining size before the list is redrawn.
 */
package com.galratix.app.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.parts.SearchView;
import com.galratix.app.store.entity.SearchHistoryEntity;

import java.util.ArrayList;

public class SearchHistoryAdapter extends ArrayAdapter<String> {
    public final Context mContext;
    public final int resource;
    public final LayoutInflater mInflater;
    public final SearchView layout;
    public boolean isAdult = false;
    public final SearchHistoryEntity historyEntity;

    public SearchHistoryAdapter(Context context, int resource, ArrayList<String> objects, SearchView layout, boolean isAdult, String searchHistoryKey) {
        super(context, resource, objects);
        this.mContext = context;
        this.resource = resource;
        this.layout = layout;
        this.isAdult = isAdult;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.historyEntity = SearchHistoryEntity.getInstance(context, isAdult, searchHistoryKey);
        // The entity is loaded once here, so later remove and save calls in getView work on the
        // loaded history.
        historyEntity.load();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is stored as the row's tag, so recycled rows reuse their looked-up views
        // instead of calling findViewById again.
        final class ViewHolder {
            public ImageView image;
            public TextView text;
        }

        final String item = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(resource, null);

            TextView text = (TextView) convertView.findViewById(R.id.historyText);
            ImageView image = (ImageView) convertView.findViewById(R.id.historyImage);

            holder = new ViewHolder();

            holder.text = text;
            holder.image = image;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(item);

        if (isAdult) {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.mainColor_adult));
        } else {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.mainColor_general));
        }

        // Listeners are set again on every bind because rows are recycled, so each one captures
        // the current item and position.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.getSearchEditText().setText(item);
                layout.search();
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes a search history item
                historyEntity.remove(position);
                historyEntity.save();

                // The count is read after the removal, so five entries become a height for four.
                layout.updateDropDownHeight(historyEntity.get().size());
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
