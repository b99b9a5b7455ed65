/*
 * Shows the apps fetched by AppListLoader and opens the store page of a tapped app. onAttach
 * creates the adapter and loader that onCreateView uses, so attaching must come before the view is
 * built. The view either shows the apps list kept from an earlier load or asks the loader, which
 * calls onAppsLoaded on the main thread to keep and display the result.
 */
package com.weldatro.PopMusic.adm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldatro.PopMusic.R;
import com.weldatro.PopMusic.home.AdManager;

import java.util.List;

public class AppListFragment extends Fragment implements AppListLoader.AdapterCallback {

    AppListLoader loader;
    AdapterAdm adapter;
    List<AppInfo> apps;

    public static AppListFragment newInstance(){
        return new AppListFragment();
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        adapter=new AdapterAdm(this);
        loader=new AppListLoader(ctx);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_adm, container, false);
        RecyclerView list=root.findViewById(R.id.adm_recyclerView);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.openLoadAnimation(3);
        // With isFirstOnly(false), the load animation runs each time a row is bound, not only when
        // it first appears.
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes apps, the same list that onAppsLoaded or setNewData gave the
                // adapter.
                openStore(true,apps.get(position).getPackageName());
            }
        });
        // A null or empty list starts a load; otherwise the list kept in the field is shown again
        // when the view is recreated.
        if (apps==null||apps.size()<=0) {
            loader.loadApps(this);
        } else {
            adapter.setNewData(apps);
        }
        return root;
    }

    /**
     * Created on first use and reused; each openStore call replaces its data URI.
     */
    private Intent storeIntent;

    // Opens the store page of one app, or otherwise the publisher's search page
    void openStore(boolean isPackage, String packageName) {
        if (storeIntent == null) {
            storeIntent = new Intent(Intent.ACTION_VIEW);
        }
        if (isPackage) {
            storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        } else {
            storeIntent.setData(Uri.parse("https://play.google.com/store/search?q=pub:" + AdManager.developerName));
        }
        // Starts only if some activity handles the intent, because startActivity would otherwise
        // throw ActivityNotFoundException.
        if (storeIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(storeIntent);
        }
    }

    @Override
    public void onDetach() {


        super.onDetach();
    }

    @Override
    public void onAppsLoaded(List<AppInfo> apps) {
        this.apps=apps;
        adapter.setNewData(apps);
    }
}
