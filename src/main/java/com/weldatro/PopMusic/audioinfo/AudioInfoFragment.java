/*
 * Shows the detail screen for one RingtoneItem, with cards that set it as the ringtone,
 * notification sound or alarm, assign it to a contact, save it, share it, or open the developer's
 * store page, plus a banner ad. Each tap goes through performAction, which asks PermissionHelper
 * for storage permission and then, depending on the action, for contacts or write-settings
 * permission before handing the item to AudioFileHandler. Assigning to a contact takes a further
 * trip through the system contact picker, whose result arrives in onActivityResult.
 * AudioFileHandler reports back through onActionDone, which shows a toast; the item comes from
 * setAudioItem.
 */
package com.weldatro.PopMusic.audioinfo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.weldatro.PopMusic.R;
import com.weldatro.PopMusic.audio.RingtoneItem;
import com.weldatro.PopMusic.home.AdManager;
import com.weldatro.PopMusic.permission.PermissionHelper;

public class AudioInfoFragment extends Fragment implements AudioFileHandler.ActionListener {

    private FragmentInteractionListener listener;
    private Toolbar toolbar;
    CardView ringtoneCard;
    CardView notificationCard;
    CardView contactsCard;
    CardView alarmCard;
    CardView saveCard;
    CardView developerCard;
    ImageView shareImage;
    /**
     * Set only through setAudioItem; if it is still null, a tap ends in the error toast.
     */
    RingtoneItem audioItem;
    PermissionHelper permissionHelper;
    AudioFileHandler audioHelper;
    AdManager adHelper;

    /**
     * No arguments Bundle is used; the item is supplied afterwards through setAudioItem.
     */
    public static AudioInfoFragment newInstance(){
        return new AudioInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_adioinfo, container, false);

        RelativeLayout adBanner = v.findViewById(R.id.audio_adbanner);
        // Kept across view recreation, so one AdManager serves every banner load of this fragment
        // instance.
        if (adHelper == null) {
            adHelper = new AdManager(this.getContext());
        }
        adHelper.loadBanner(this.getContext(),adBanner);


        toolbar = v.findViewById(R.id.audio_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (toolbar != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
        setHasOptionsMenu(true);
        // The toolbar's navigation icon acts as the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        ringtoneCard = v.findViewById(R.id.audio_rt);
        notificationCard = v.findViewById(R.id.audio_nt);
        contactsCard = v.findViewById(R.id.audio_ct);
        alarmCard = v.findViewById(R.id.audio_at);
        developerCard = v.findViewById(R.id.audio_dp);
        saveCard = v.findViewById(R.id.audio_save);
        shareImage = v.findViewById(R.id.audio_share);
        // The ringtone, notification and alarm cards pass RingtoneManager's TYPE constants, which
        // applyToMedia hands on to setActualDefaultRingtoneUri. Contacts use 22, save uses 1111
        // and share uses 3333; onActionDone matches on the same codes.
        ringtoneCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(RingtoneManager.TYPE_RINGTONE,audioItem);
            }
        });
        notificationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(RingtoneManager.TYPE_NOTIFICATION,audioItem);
            }
        });
        contactsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contacts

                performAction(22,audioItem);
            }
        });
        alarmCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(RingtoneManager.TYPE_ALARM,audioItem);
            }
        });
        saveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(1111,audioItem);
            }
        });
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(3333,audioItem);

            }
        });
        developerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage(false,null);
            }
        });


        return v;
    }

    private Intent viewIntent;
    /**
     * With isPackage true it opens the details page for package pn; otherwise it opens the
     * developer page for AdManager.developerName. One intent is reused and setData replaces the
     * previous URI. Nothing starts if no activity can handle the link.
     */
    void openStorePage(boolean isPackage,String pn) {
        if (viewIntent == null) {
            viewIntent = new Intent(Intent.ACTION_VIEW);
        }
        if (isPackage) {
            viewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pn));
        } else {
            viewIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + AdManager.developerName));
        }
        if (viewIntent.resolveActivity(getActivity().getPackageManager())!= null) {
            startActivity(viewIntent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement FragmentInteractionListener fails at once
        // with a RuntimeException.
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The action code also serves as the permission request code. A ringtone tap, for example,
     * passes TYPE_RINGTONE through storage permission, then write-settings permission, and then
     * calls applyAudio with that same code as requestCode. Every path needs storage permission
     * first.
     */
    void performAction(final int action, final RingtoneItem item) {

        if (item != null) {
            permissionHelper.requestPermission(action, PermissionHelper.writeStoragePermission, new PermissionHelper.PermissionCallback() {
                @Override
                public void onPermissionGranted(String[] permission, int requestCode) {
                    // For contacts the audio is not applied here; it is applied in
                    // onActivityResult once the user has picked a contact.
                    if (action == 22) {
                        // Contacts special
                        permissionHelper.requestPermission(action, PermissionHelper.writeContactsPermission, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onPermissionGranted(String[] permission, int requestCode) {
                                Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                if (pickContactIntent.resolveActivity(getActivity().getPackageManager()) != null ) {
                                    startActivityForResult(pickContactIntent, contactPickCode);
                                }
                            }
                        });
                    } else {
                        // Save and share need only storage permission, not write-settings.
                        if (action == 1111 || action == 3333) {
                            audioHelper.applyAudio(item,action,null);
                        } else {
                            permissionHelper.requestPermission(action, PermissionHelper.writeSettingsAction, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onPermissionGranted(String[] permission, int requestCode) {
                                    audioHelper.applyAudio(item, requestCode, null);
                                }
                            });
                        }
                    }
                }
            });
        } else {
            // With no item the error toast is shown right away, without asking for any permission.
            onActionDone(4444);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // performAction and both result handlers use permissionHelper and audioHelper, so these
        // must exist before any card is tapped.
        permissionHelper = new PermissionHelper(this);
        audioHelper = new AudioFileHandler(getActivity(),this);
    }

    /**
     * Request code for the contact picker; onActivityResult(int, int, Intent) matches results against it.
     */
    int contactPickCode = 8989;
    @Override
    public void onActivityResult(int req, int res, Intent intent) {
        super.onActivityResult(req,res,intent);
        // Every result goes to permissionHelper first, whatever req is; only the picker result is
        // handled below.
        permissionHelper.onResume(req);
        // Nothing happens when the picker returns no intent.
        if (req == contactPickCode) {
            if (intent != null) {
                Uri contactUri = intent.getData();
                String[] queryFields = new String[]{ContactsContract.Contacts.DISPLAY_NAME};
                Cursor c = null;
                try {
                    // A failing query leaves c null, so nothing is applied and no toast appears.
                    c = getActivity().getContentResolver().query(contactUri, queryFields, null, null, null);
                } catch (Exception e) {

                }
                try {
                    // DISPLAY_NAME is never read; the query only checks that the picked contact
                    // exists before its URI is used as the target.
                    if ( c!= null && c.getCount() > 0 ) {
                        c.moveToFirst();
                        audioHelper.applyAudio(audioItem,22,contactUri);
                    }
                } finally {
                    if (c != null) c.close();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int req, String[] permissions, int[] results){
        super.onRequestPermissionsResult(req,permissions,results);
        // Permission answers are forwarded to permissionHelper, which issued the requests in
        // performAction.
        permissionHelper.onRequestPermissionsResult(req,permissions,results);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener cleared here is set again in onAttach(Context).
        listener = null;
    }

    /**
     * The isAdded check matters because the asset copy can finish after the fragment has left its
     * activity, when getContext and getString could not be used. Each code shows a matching toast,
     * and any other code, including 4444, shows "error".
     */
    @Override
    public void onActionDone(int action) {
        if (isAdded()) {
            if (action == RingtoneManager.TYPE_RINGTONE) {
                Toast result = Toast.makeText(getContext(), getString(R.string.home_tab_ring) + " OK", Toast.LENGTH_SHORT);
                result.setGravity(Gravity.CENTER, 0, 0);
                result.show();
            } else if (action == RingtoneManager.TYPE_NOTIFICATION) {
                Toast result = Toast.makeText(getContext(), getString(R.string.audio_rt_notification) + " OK", Toast.LENGTH_SHORT);
                result.setGravity(Gravity.CENTER, 0, 0);
                result.show();
            } else if (action == 22) {
                Toast result = Toast.makeText(getContext(), getString(R.string.audio_rt_contacts) + " OK", Toast.LENGTH_SHORT);
                result.setGravity(Gravity.CENTER, 0, 0);
                result.show();
            } else if (action == RingtoneManager.TYPE_ALARM) {
                Toast result = Toast.makeText(getContext(), getString(R.string.audio_rt_alarm) + " OK", Toast.LENGTH_SHORT);
                result.setGravity(Gravity.CENTER, 0, 0);
                result.show();
            } else if (action == 1111) {
                // Builds the path the same way loadAudioFile builds appDir, followed by the item's
                // file name.
                String appFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getContext().getPackageName() + "/" + audioItem.getFileName();
                Toast result = Toast.makeText(getContext(), getString(R.string.photo_save_path) + appFolder, Toast.LENGTH_LONG);
                result.setGravity(Gravity.CENTER, 0, 0);
                result.show();
            } else {
                Toast result = Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT);
                result.show();
            }
        }
    }

    /**
     * Declares no methods; onAttach only checks that the host implements it.
     */
    public interface FragmentInteractionListener {
        
    }

    /**
     * Must be called before any card is tapped; the same item is used for the contact result in
     * onActivityResult.
     */
    public void setAudioItem(RingtoneItem i) {
        this.audioItem = i;
    }
}
