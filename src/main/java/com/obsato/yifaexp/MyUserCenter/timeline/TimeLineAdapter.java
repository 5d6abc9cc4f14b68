/*
 * Binds one TimeLineModel per row. onBindViewHolder fills the time and text, builds a new oval
 * marker coloured by the step's status, and builds a grey line drawable inset along the layout
 * direction. Orientation and line padding are fixed when the adapter is built. The list is read
 * directly, so the caller must notify the adapter after changing it.
 */
package com.obsato.yifaexp.MyUserCenter.timeline;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsato.yifaexp.MyUserCenter.timeline.model.Orientation;
import com.obsato.yifaexp.MyUserCenter.timeline.model.TimeLineModel;
import com.obsato.yifaexp.R;

import java.util.List;

/**
 * Rows of a shipment's timeline: a line with a marker coloured by the step's state (grey not
 * started, orange under way, green done), then the step's time and text. With line padding the
 * line stops short of each row's edges.
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.TimeLineViewHolder> {

    /**
     * Held by reference, not copied; a null list gives zero rows.
     */
    private final List<TimeLineModel> mFeedList;
    private final Orientation mOrientation;
    private final boolean mWithLinePadding;

    public TimeLineAdapter(List<TimeLineModel> feedList, Orientation orientation, boolean withLinePadding) {
        mFeedList = feedList;
        mOrientation = orientation;
        mWithLinePadding = withLinePadding;
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimeLineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false));
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        TimeLineModel model = mFeedList.get(position);
        holder.tvDate.setText(model.getDate());
        holder.tvTitle.setText(model.getMessage());
        GradientDrawable marker = new GradientDrawable();
        marker.setShape(GradientDrawable.OVAL);
        // Any status other than INACTIVE or ACTIVE, which here means COMPLETED, falls to the green
        // default.
        switch (model.getStatus()) {
            case INACTIVE:
                marker.setColor(Color.parseColor("#bdbdbd"));
                break;
            case ACTIVE:
                marker.setColor(Color.parseColor("#ff8c00"));
                break;
            default:
                marker.setColor(Color.parseColor("#4caf50"));
        }
        holder.vMarker.setBackground(marker);
        Drawable line = new ColorDrawable(Color.parseColor("#dddddd"));
        // Converts 4dp to pixels, e.g. density 2.0 gives 8 px; the value is 0 when padding is off.
        int pad = mWithLinePadding ? (int) (4 * holder.itemView.getResources().getDisplayMetrics().density) : 0;
        // A vertical timeline insets the line at top and bottom, a horizontal one at left and
        // right, so the gaps fall between neighbouring rows along the line.
        holder.vLine.setBackground(mOrientation == Orientation.VERTICAL
                ? new InsetDrawable(line, 0, pad, 0, pad) : new InsetDrawable(line, pad, 0, pad, 0));
    }

    @Override
    public int getItemCount() {
        return mFeedList == null ? 0 : mFeedList.size();
    }

    /**
     * Finds the four child views once per inflated row, so binding needs no lookups.
     */
    static class TimeLineViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDate;
        final TextView tvTitle;
        final View vMarker;
        final View vLine;

        TimeLineViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvTimelineDate);
            tvTitle = itemView.findViewById(R.id.tvTimelineTitle);
            vMarker = itemView.findViewById(R.id.vTimelineMarker);
            vLine = itemView.findViewById(R.id.vTimelineLine);
        }
    }
}
