/*
 * Hosts a single fragment container: HomeFragment is added at startup, and the ringtone, picture
 * and privacy callbacks each swap in a detail or privacy fragment using replace plus
 * addToBackStack, so Back returns to the previous screen. Ringtone and picture transactions go
 * through AdManager.commitTransaction, which may first cover the screen with the loading overlay
 * and try an interstitial. The privacy screen is committed directly. The AdManager is built in
 * onCreate and given the main_loading layout before its interstitials start, because its listeners
 * and handler read that view.
 */
package com.weldatro.PopMusic.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldatro.PopMusic.R;
import com.weldatro.PopMusic.audio.RingtoneFragment;
import com.weldatro.PopMusic.audio.RingtoneItem;
import com.weldatro.PopMusic.audioinfo.AudioInfoFragment;
import com.weldatro.PopMusic.picture.Picture;
import com.weldatro.PopMusic.picture.PicturesFragment;
import com.weldatro.PopMusic.pictureactions.PictureInfoFragment;
import com.weldatro.PopMusic.privacy.PrivacyFragment;

public class ActivityMain extends AppCompatActivity implements AudioInfoFragment.FragmentInteractionListener,
        PictureInfoFragment.PictureInfoListener, RingtoneFragment.OnRingtoneSelectedListener, HomeFragment.OnHomeActionListener, PicturesFragment.OnPictureClickListener {

    FragmentManager fragmentManager;
    HomeFragment homeFragment;
    AudioInfoFragment audioInfoFragment;
    PictureInfoFragment pictureDetailFragment;
    PrivacyFragment privacyFragment;
    RelativeLayout loadingView;

    /**
     * Created in onCreate; its commitTransaction decides whether a detail transaction is preceded
     * by the loading overlay.
     */
    AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        homeFragment = HomeFragment.newInstance();
        loadingView = findViewById(R.id.main_loading);
        adManager = new AdManager(this);
        // This must run before startInterstitial, whose listeners and delayed handler message read
        // adContainer.
        adManager.setAdContainer(loadingView);
        adManager.startInterstitial();
        adManager.loadInterstitial();

        fragmentManager = getSupportFragmentManager();
        // A restored activity already holds its home fragment, so it is looked up, not added again.
        if (savedInstanceState == null)
            fragmentManager.beginTransaction().add(R.id.fragment_container, homeFragment, "home").commit();
        else homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home");

    }

    @Override
    public void onHomeAction(int type) {
        // Type 0 leaves through the exit dialog and type 1 opens the privacy page; any other value
        // does nothing.
        if (type == 0) showExitDialog();
        else if (type == 1) {
            // Created on first use and reused on later opens.
            if (privacyFragment == null) privacyFragment = PrivacyFragment.newInstance();
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, privacyFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Shared by every handler that builds a transaction; it is only needed until the commit.
     */
    FragmentTransaction transaction;

    @Override
    public void onRingtoneSelected(RingtoneItem item) {

        // One AudioInfoFragment instance is reused, and setAudioItem gives it the newly selected
        // item before it is shown again.
        if (audioInfoFragment == null) audioInfoFragment = AudioInfoFragment.newInstance();
        audioInfoFragment.setAudioItem(item);
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, audioInfoFragment);
        transaction.addToBackStack(null);
        // Committed through AdManager rather than directly, so every other detail transaction
        // shows the overlay first.
        adManager.commitTransaction(transaction);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loading overlay when the activity stops, so it no longer covers the content;
        // later ad callbacks then see it hidden and do nothing.
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPictureClicked(Picture item) {

        if (pictureDetailFragment == null)
            pictureDetailFragment = PictureInfoFragment.newInstance();
        pictureDetailFragment.setPicture(item);

        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, pictureDetailFragment);
        transaction.addToBackStack(null);
        adManager.commitTransaction(transaction);
    }

    @Override
    public void onBackPressed() {
        // While homeFragment.isVisible() holds, Back never leaves directly. It acts on the start drawer,
        // or else asks through the exit dialog.
        if (!homeFragment.isVisible()) super.onBackPressed();
        else {
            // The drawer belongs to HomeFragment; while it is open, Back only closes it.
            if (homeFragment.drawerLayout.isDrawerOpen(Gravity.START))
                homeFragment.drawerLayout.closeDrawer(Gravity.START);
            else showExitDialog();
        }
    }

    /**
     * The positive button opens this app's store details page and the negative button finishes the
     * activity.
     */
    void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.nav_finish);
        builder.setMessage(R.string.home_finish_tip);
        builder.setPositiveButton(R.string.nav_review, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                // Starts the viewer only when some activity can handle the intent, so a device
                // without one does nothing instead of throwing.
                if (intent.resolveActivity(getPackageManager()) != null)
                    startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.nav_finish, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }
}
