package com.weldatro.PopMusic.picture;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldatro.PopMusic.R;

import java.util.List;

/**
 * A fragment representing a grid of pictures.
 * Activities containing this fragment MUST implement the {@link OnPictureClickListener}
 * interface.
 */
public class PicturesFragment extends Fragment implements PictureLoader.OnPicturesLoadedListener{

    RecyclerView recyclerView;
    AdapterPictures adapter;
    PictureLoader loader;


    List<Picture> pictures;
    Picture selectedPicture;

    public static PicturesFragment newInstance() {
        return new PicturesFragment();
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PicturesFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pictures, container, false);

        recyclerView = view.findViewById(R.id.pictures_recyclerView);

        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));

        adapter = new AdapterPictures(this);
        recyclerView.setAdapter(adapter
        );

        adapter.openLoadAnimation(3);
        // Replays the load animation every time an item appears, not only the first time.
        adapter.isFirstOnly(false);

        // A recreated view reuses the list already held. Otherwise it asks loader, which exists
        // only if onAttach(Context) ran before this method.
        if(pictures != null && pictures.size()>0)
            adapter.setNewData(pictures);
        else
            loader.loadPictures(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes pictures, the list last passed to setNewData in
                // onPicturesLoaded.
                selectedPicture = pictures.get(position);
                listener.onPictureClicked(selectedPicture);
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A new loader per attach, so its cached list starts empty each time.
        loader = new PictureLoader(context);

        // The host context must implement OnPictureClickListener, otherwise attaching throws
        // RuntimeException.
        if (context instanceof OnPictureClickListener) {
            listener = (OnPictureClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer holds the context assigned in onAttach(Context).
        listener = null;
    }

    private OnPictureClickListener listener;

    @Override
    public void onPicturesLoaded(List<Picture> picturesAll) {
        pictures = picturesAll;
        adapter.setNewData(pictures);
    }

    public interface OnPictureClickListener{
        void onPictureClicked(Picture picture);
    }
}
