/*
 * Builds the home screen from three parts: a toolbar set as the activity's action bar, a drawer
 * navigation menu, and three tabs. HomePagerAdapter pages those tabs over ringtone, picture and
 * app-list fragments that are created once in onCreate. Leaving and the privacy page go to the
 * host through OnHomeActionListener, which onAttach requires and onDetach clears, while store
 * links are opened here. ActivityMain reads drawerLayout to handle Back.
 */
package com.weldatro.PopMusic.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.weldatro.PopMusic.R;
import com.weldatro.PopMusic.adm.AppListFragment;
import com.weldatro.PopMusic.audio.RingtoneFragment;
import com.weldatro.PopMusic.picture.PicturesFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements
        NavigationView.OnNavigationItemSelectedListener, Toolbar.OnMenuItemClickListener {

    /**
     * Package-visible so ActivityMain can check and close the drawer on Back; it is null until
     * onCreateView runs.
     */
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    NavigationView navigationView;

    RingtoneFragment audioFragment;
    PicturesFragment pictureFragment;
    AppListFragment adFragment;
    /**
     * The order must match the tab titles given to HomePagerAdapter: ringtone, pictures, then app
     * list.
     */
    List<Fragment> fragments;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot receive home actions, rather than at the first
        // click.
        if (context instanceof OnHomeActionListener) {
            listener = (OnHomeActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate rather than onCreateView, so a view recreated after returning from the
        // back stack gets the same child instances.
        fragments = new ArrayList<>();
        audioFragment = RingtoneFragment.newInstance();
        pictureFragment = PicturesFragment.newInstance();
        adFragment = AppListFragment.newInstance();
        fragments.add(audioFragment);
        fragments.add(pictureFragment);
        fragments.add(adFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        toolbar = view.findViewById(R.id.home_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHomeAction(0);
            }
        });

        TabLayout tabLayout = view.findViewById(R.id.home_tab);
        ViewPager viewPager = view.findViewById(R.id.home_vp);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.home_tab_ring));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.home_tab_image));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.home_tab_discover));
        // The child fragment manager keeps the tab fragments owned by this fragment, so they leave
        // with it when it is replaced.
        viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), fragments,
                getString(R.string.home_tab_ring), getString(R.string.home_tab_image), getString(R.string.home_tab_discover)));
        tabLayout.setupWithViewPager(viewPager);

        drawerLayout = view.findViewById(R.id.drawer_layout);
        navigationView = view.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs drawerLayout and toolbar, which are set in onCreateView(LayoutInflater, ViewGroup, Bundle),
        // so it must run after they exist.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string
                .navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle follows drawer slides, and syncState sets its icon to match the drawer's
        // current open or closed state.
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    private OnHomeActionListener listener;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Created on the first openStore call and reused; its data is overwritten on every call.
     */
    private Intent viewIntent;

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Finish and privacy go through the host; the two store entries open here.
        if (id == R.id.nav_finish) {
            listener.onHomeAction(0);
        } else if (id == R.id.nav_google) {
            openStore(false, null);
        } else if (id == R.id.nav_prvacypolice) {
            listener.onHomeAction(1);
        } else if (id == R.id.nav_review) {
            openStore(true, getActivity().getPackageName());
        }

        // The drawer closes after any item, including unmatched ids, and returning false leaves
        // the item unselected in the navigation view.
        drawerLayout.closeDrawer(Gravity.START);
        return false;
    }

    /**
     * When review is true this opens packName's store details page. When it is false, packName is
     * ignored and the developer page built from AdManager.developerName opens. The intent starts
     * only if an activity can handle it.
     */
    void openStore(boolean review, String packName) {
        if (viewIntent == null) viewIntent = new Intent(Intent.ACTION_VIEW);
        if (review) {
            viewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packName));
        } else
            viewIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" +
                    AdManager.developerName));
        if (viewIntent.resolveActivity(getActivity().getPackageManager()) != null)
            startActivity(viewIntent);
    }

    public interface OnHomeActionListener {

        /**
         * Handles a home action.
         *
         * @param type 0: finish, 1: privacy policy
         */
        void onHomeAction(int type);
    }

}
