/*
 * Binds each AppInfo row of the app list to the fragment_adm_item layout, setting the name text
 * and loading the icon URL through Glide into the icon view.
 */
package com.weldatro.PopMusic.adm;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldatro.PopMusic.R;

public class AdapterAdm extends BaseQuickAdapter {

    AppListFragment owner;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (AppInfo) item);
    }

    public AdapterAdm(AppListFragment owner) {
        super(R.layout.fragment_adm_item);
        this.owner = owner;
    }

    /**
     * Glide.with(owner) ties the icon request to the owning fragment's lifecycle, so pending loads
     * stop when that fragment stops.
     */
    protected void bindItem(BaseViewHolder helper, AppInfo item) {
        helper.setText(R.id.adm_item_name, item.getName());
        Glide.with(owner)
                .load(item.getIconUrl())
                .into((ImageView) helper.getView(R.id.adm_item_icon));
    }
}
