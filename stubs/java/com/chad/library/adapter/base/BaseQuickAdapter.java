// Stand-in for the list adapter library's (2.x) quick adapter: one layout per row, click wiring,
// fade-in row animation.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private OnItemClickListener itemClick;
    private OnItemChildClickListener childClick;
    private int animType;
    private boolean firstOnly = true;
    private int lastAnimated = -1;

    public BaseQuickAdapter(int layoutResId) { this.layoutResId = layoutResId; }

    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // This stub always creates a plain BaseViewHolder cast to K, while the library
        // reflectively creates the holder subclass K.
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        holder.childClickIds.clear();
        convert(holder, data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (itemClick != null) itemClick.onItemClick(BaseQuickAdapter.this, v, pos(holder));
            }
        });
        for (int id : holder.childClickIds) {
            View child = holder.getView(id);
            if (child != null) child.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (childClick != null) childClick.onItemChildClick(BaseQuickAdapter.this, v, pos(holder));
                }
            });
        }
    }

    private static int pos(RecyclerView.ViewHolder h) {
        int p = h.getAdapterPosition();
        return p >= 0 ? p : h.getLayoutPosition();
    }

    @Override
    public int getItemCount() { return data.size(); }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int p = holder.getLayoutPosition();
        // Every type above zero gets the same 300 ms alpha fade here; the library maps types to
        // different animations, such as scale or slide.
        if (animType > 0 && (!firstOnly || p > lastAnimated)) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            lastAnimated = p;
        }
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        lastAnimated = -1;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) { itemClick = l; }

    public void setOnItemChildClickListener(OnItemChildClickListener l) { childClick = l; }

    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        RecyclerView.ViewHolder h = recyclerView.findViewHolderForLayoutPosition(position);
        return h instanceof BaseViewHolder ? ((BaseViewHolder) h).getView(viewId) : null;
    }

    public void openLoadAnimation(int animationType) { animType = animationType; }

    public void isFirstOnly(boolean firstOnly) { this.firstOnly = firstOnly; }
}
