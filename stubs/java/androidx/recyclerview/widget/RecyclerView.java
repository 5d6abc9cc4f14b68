// Stand-in for androidx's RecyclerView: a scroll view whose list holds one bound view per item (no
// recycling); the adapter's notifyDataSetChanged rebuilds them.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
    private final LinearLayout list;
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only the orientation is used. Without this call the items still show vertically, while
     * androidx shows nothing until a layout manager is set.
     */
    public void setLayoutManager(LayoutManager layout) {
        list.setOrientation(layout.orientation);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * A null adapter throws here; androidx accepts null and clears the list.
     */
    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.host = this;
        adapter.fill(list);
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView host;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (host != null && host.adapter == this) {
                fill(host.list);
            }
        }

        private void fill(LinearLayout list) {
            list.removeAllViews();
            for (int i = 0; i < getItemCount(); i++) {
                VH holder = onCreateViewHolder(list, getItemViewType(i));
                onBindViewHolder(holder, i);
                list.addView(holder.itemView);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        int orientation = LinearLayout.VERTICAL;
    }
}
