/*
 * Displays one picture scaled to the screen and offers four actions from a floating menu: set as
 * wallpaper, save, share and open the store listing. The host activity must implement
 * PictureInfoListener. setPicture must be called before the view is created, because onCreateView
 * loads the image from picture and the action callbacks dereference it. onAttach builds the Glide
 * options and the PictureActions handler that the later steps use. Action results come back as
 * toasts, and a permission grant repeats the last save or share.
 */
package com.weldatro.PopMusic.pictureactions;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.weldatro.PopMusic.R;
import com.weldatro.PopMusic.model.GlideHelper;
import com.weldatro.PopMusic.permission.PermissionHelper;
import com.weldatro.PopMusic.picture.Picture;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.util.ArrayList;
import java.util.List;

public class PictureInfoFragment extends Fragment
        implements ResultCodes.ActionResultListener,
        PermissionHelper.PermissionCallback,
        RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private PictureInfoListener listener;
    private RapidFloatingActionLayout rfaLayout_PictureControl;
    private RapidFloatingActionButton rfaBtn_PictureControl;
    private RapidFloatingActionHelper rfaHelper_PictureControl;
    /**
     * Created in onAttach with this fragment as the result listener, so outcomes arrive in
     * onActionResult.
     */
    PictureActions actionHandler;

    /**
     * Supplied only through setPicture, not read from the arguments bundle.
     */
    Picture picture;
    Point screenSize;
    RequestOptions requestOptions;
    /**
     * Remembers the last menu position so onPermissionGranted can repeat a save (1) or share (2).
     */
    int selectedIndex;

    /**
     * The arguments bundle stays empty, and the picture is passed with setPicture instead.
     */
    public static PictureInfoFragment newInstance() {
        PictureInfoFragment f = new PictureInfoFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_pictureinfo, container, false);
        setupFloatingActions(view);
        // Relies on requestOptions, which onAttach built before the fragment lifecycle reaches
        // onCreateView.
        loadImage(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PictureInfoListener) {
            listener = (PictureInfoListener) context;
        } else {
            // Fails fast if the host does not implement PictureInfoListener.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        // Get the size of the screen
        screenSize = new Point();
        // getRealSize measures the whole physical display, including system bars, rather than only
        // the area left for the app.
        getActivity().getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        // Glide decodes to at most the screen size, in ARGB_8888, scaled to fit inside those
        // bounds while keeping the aspect ratio.
        requestOptions = new RequestOptions().override(screenSize.x, screenSize.y)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .fitCenter();

        actionHandler = new PictureActions(getActivity(), requestOptions, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    void loadImage(View view){
        ImageView iv = view.findViewById(R.id.fragment_pictureinfo_iv);
        // Without a picture, only an error toast appears and the image view stays empty.
        if (picture != null) {
            GlideHelper.with(this)
                    .asStringCopy(picture.getUrl())
                    .applyCopy(requestOptions)
                    .into(iv);
        }
        else{
            Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
        }
    }

    void setupFloatingActions(View view) {
        rfaLayout_PictureControl = view.findViewById(R.id.pictureinfo_rfal);
        rfaBtn_PictureControl = view.findViewById(R.id.pictureinfo_rfab);

        RapidFloatingActionContentLabelList rfaContent_PictureControl = new RapidFloatingActionContentLabelList(getContext());
        rfaContent_PictureControl.setOnRapidFloatingActionContentLabelListListener(this);

        // Each item's wrapper value equals its list position. The click handlers dispatch on
        // position, so reordering these items changes which action runs.
        List<RFACLabelItem> items = new ArrayList<>();
        items.add(new RFACLabelItem()
                .setLabel(getString(R.string.home_tab_image))
                .setResId(R.drawable.ic_wallpaper)
                .setIconNormalColor(0xFFd84315)
                .setIconPressedColor(0xFFbf360c)
                .setWrapper(0)
        );
        items.add(new RFACLabelItem()
                .setLabel(getString(R.string.photo_save))
                .setResId(R.drawable.ic_save)
                .setIconNormalColor(0xFF4e342e)
                .setIconPressedColor(0xFF3e2723)
                .setLabelSizeSp(14)
                .setWrapper(1)
        );
        items.add(new RFACLabelItem()
                .setLabel(getString(R.string.photo_share))
                .setResId(R.drawable.ic_share)
                .setIconNormalColor(0xFF056f00)
                .setIconPressedColor(0xFF0d5302)
                .setLabelColor(0xFF056f00)
                .setWrapper(2)
        );
        items.add(new RFACLabelItem()
                .setLabel(getString(R.string.nav_review))
                .setResId(R.drawable.ic_rate)
                .setIconNormalColor(0xFF056f00)
                .setIconPressedColor(0xFF0d5302)
                .setLabelColor(0xFF056f00)
                .setWrapper(3)
        );

        rfaContent_PictureControl
                .setItems(items)
                .setIconShadowColor(0xff888888);
        // build() connects the layout, button and label list so that taps reach this fragment's
        // callbacks.
        rfaHelper_PictureControl = new RapidFloatingActionHelper(
                getContext(),
                rfaLayout_PictureControl,
                rfaBtn_PictureControl,
                rfaContent_PictureControl
        ).build();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the detached host activity.
        listener = null;
    }

    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        // Positions 0 and 3 act at once. Positions 1 and 2 call save or share, and the index is
        // kept so onPermissionGranted can repeat them.
        selectedIndex = position;
        if (position == 0)
            actionHandler.setWallpaper(picture.getUrl());
        else if (position == 3)
            actionHandler.openStoreListing();
        else if (selectedIndex == 1) {
            actionHandler.savePicture(picture);
        } else if (selectedIndex == 2)
            actionHandler.sharePicture(picture);
    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        // Same dispatch as a label click, so tapping an item's icon or its label runs the same
        // action.
        selectedIndex = position;
        if (position == 0)
            actionHandler.setWallpaper(picture.getUrl());
        else if (position == 3)
            actionHandler.openStoreListing();
        else if (selectedIndex == 1) {
            actionHandler.savePicture(picture);
        } else if(selectedIndex == 2)
            actionHandler.sharePicture(picture);
    }

    @Override
    public void onActionResult(int resultCode) {
        // Results can arrive after the fragment has left its activity. getString and getContext
        // need it attached, so such results are dropped.
        if (!isAdded()) return;

        // resultSuccess holds the default int 0. Codes not matched below, such as resultCancelled,
        // show no toast.
        if(resultCode == ResultCodes.resultSuccess){
            Toast.makeText(getContext(), getString(R.string.home_tab_image) + " ok", Toast.LENGTH_SHORT).show();
        }
        else if (resultCode == ResultCodes.resultLoading){
            Toast.makeText(getContext(), "Wait......", Toast.LENGTH_SHORT).show();
        }
        else if (resultCode == ResultCodes.resultSaved){
            // The displayed path joins the app's external Pictures directory with the picture's
            // name, e.g. ".../Pictures/cat.jpg".
            String path = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + picture.getName();
            Toast.makeText(getContext(), getString(R.string.photo_save_path) + path, Toast.LENGTH_LONG).show();
        }
        else if (resultCode == ResultCodes.resultError){
            Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only forwards to the base class and adds no handling of its own.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(String[] permissions, int requestCode) {
        // Only save and share are repeated. A grant after choosing position 0 or 3 does nothing.
        if (selectedIndex == 1)
            actionHandler.savePicture(picture);
        else if (selectedIndex == 2)
            actionHandler.sharePicture(picture);
    }

    /**
     * Empty interface that onAttach requires the host activity to implement.
     */
    public interface PictureInfoListener {
    }

    /**
     * Must be called before onCreateView, which reads picture immediately.
     */
    public void setPicture(Picture p){
        picture = p;
    }
}
