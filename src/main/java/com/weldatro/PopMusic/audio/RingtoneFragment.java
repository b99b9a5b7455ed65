/*
 * Lists the bundled ringtones, reports a row tap to the host activity, and lets each row's play
 * button start, pause or resume a looping preview through a single MediaPlayer. On first view
 * creation the sounds come from SoundLoader. When the view is recreated, the list already held in
 * sounds is reused. playingPosition records which row owns the player, and the child-click handler
 * compares it with the tapped row to choose between toggling playback and loading a new file.
 * Audio focus is requested before each start and given up on focus loss or when the view is
 * destroyed.
 */
package com.weldatro.PopMusic.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldatro.PopMusic.R;

import java.io.IOException;
import java.util.List;

public class RingtoneFragment extends Fragment implements SoundLoader.OnLoadListener {

    private MediaPlayer player;
    /**
     * Descriptor of the asset being loaded. It is opened and closed within a single new-row start.
     */
    private AssetFileDescriptor descriptor;

    // sound loader
    SoundLoader soundLoader;
    /**
     * Same list instance that is handed to the adapter, so click positions index straight into it.
     */
    List<RingtoneItem> sounds;
    RingtoneItem selectedSound;

    private AudioManager audioManager;

    // ui controls
    ProgressBar progressBar;
    RecyclerView recyclerView;
    AdapterRTones adapter;
    /**
     * Play icon of the row last acted on. The focus listener resets it to the play image when
     * playback is paused.
     */
    private ImageView playButton;

    /**
     * A value of -1 means no row owns the player. Otherwise it holds the index of the row last
     * started or toggled.
     */
    int playingPosition = -1;

    private OnRingtoneSelectedListener listener;


    public static RingtoneFragment newInstance() {
        return new RingtoneFragment();
    }

    public interface OnRingtoneSelectedListener {
        void onRingtoneSelected(RingtoneItem item);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement the selection interface. If it does not, attaching
        // fails with a RuntimeException.
        if (context instanceof OnRingtoneSelectedListener) {
            listener = (OnRingtoneSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        // The loader is created once per fragment instance, so its cached item list is kept across
        // view recreation.
        if (soundLoader == null) {
            soundLoader = new SoundLoader(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rtones, container, false);
        recyclerView = view.findViewById(R.id.rTones_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progressBar = view.findViewById(R.id.rTones_progressbar);
        adapter = new AdapterRTones();
        recyclerView.setAdapter(adapter);
        // If sounds are already loaded, they are bound at once. Otherwise the asynchronous load
        // calls onSoundsLoaded later, which needs the adapter and progress bar assigned above.
        if (sounds != null && sounds.size() > 0) {
            adapter.setNewData(sounds);
            progressBar.setVisibility(View.GONE);
        } else {
            soundLoader.loadSounds(this);
        }
        // A new player is created for each view and released in onDestroyView.
        player = new MediaPlayer();
        adapter.openLoadAnimation(3);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedSound = sounds.get(position);
                if (playingPosition != -1) {
                    sounds.get(playingPosition).setPlaying(false);
                }
                // The selection goes to the host activity. Playback is only driven by the
                // play-button handler below.
                listener.onRingtoneSelected(selectedSound);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                selectedSound = sounds.get(position);
                // Tapping the same row toggles pause and resume without reloading the file.
                if (playingPosition == position) {
                    if (player.isPlaying()) {
                        player.pause();
                        selectedSound.setPlaying(false);
                    } else {
                        // Focus is requested again on resume because the focus listener abandons
                        // it on any loss.
                        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        selectedSound.setPlaying(true);
                        player.start();
                    }
                    playButton = (AppCompatImageView) adapter.getViewByPosition(recyclerView, position, R.id.rtones_item_play);
                    if (selectedSound.playing) {
                        playButton.setBackgroundResource(R.drawable.ic_pause);
                    } else {
                        playButton.setBackgroundResource(R.drawable.ic_paly);
                    }
                } else {
                    // When switching rows, the old row's flag is cleared and its icon reset,
                    // directly if its view is found or by a rebind otherwise.
                    if (playingPosition != -1) {
                        sounds.get(playingPosition).setPlaying(false);
                        playButton = (AppCompatImageView) adapter.getViewByPosition(recyclerView, playingPosition, R.id.rtones_item_play);
                        if (playButton != null) {
                            playButton.setBackgroundResource(R.drawable.ic_paly);
                        } else {
                            adapter.notifyItemChanged(playingPosition);
                        }
                    }
                    try {
                        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        // reset returns the player to idle so a new data source can be set while
                        // it still holds the previous sound.
                        player.reset();
                        descriptor = soundLoader.assets.openFd(selectedSound.getFilePath());
                        player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getDeclaredLength());
                        // The player keeps its own copy of the descriptor, so ours is closed.
                        descriptor.close();
                        // Looping keeps the preview repeating until the user pauses it or playback
                        // is interrupted.
                        player.setLooping(true);
                        player.prepare();
                        player.start();
                        selectedSound.setPlaying(true);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Nothing plays, so no row is recorded as playing and the icon stays.
                        playingPosition = -1;
                        return;
                    }
                    playButton = (AppCompatImageView) adapter.getViewByPosition(recyclerView, position, R.id.rtones_item_play);
                    playButton.setBackgroundResource(R.drawable.ic_pause);
                }
                // This is reached only after a successful toggle or start. The IOException path
                // returns before it.
                playingPosition = position;
            }
        });

        return view;
    }

    /**
     * A transient focus loss falls through to the permanent-loss case, so both pause playback and
     * abandon focus. Gains and ducking are ignored.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                case AudioManager.AUDIOFOCUS_LOSS:
                    if (player != null && player.isPlaying()) {
                        player.pause();
                        selectedSound.setPlaying(false);
                        if (playButton != null) {
                            playButton.setBackgroundResource(R.drawable.ic_paly);
                        }
                    }
                    audioManager.abandonAudioFocus(focusListener);
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Pausing clears the flag, and notifyItemChanged rebinds the row so the adapter shows the
        // play icon.
        if (player != null && player.isPlaying()) {
            player.pause();
            selectedSound.setPlaying(false);
            adapter.notifyItemChanged(playingPosition);
        }
        // Forgetting the row means the next tap on it reloads the file from the start instead of
        // resuming.
        playingPosition = -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        audioManager.abandonAudioFocus(focusListener);
        if (player != null) {
            // Nulling after release makes the null checks in onPause and the focus listener skip
            // the freed player.
            player.release();
            player = null;
        }
    }

    @Override
    public void onSoundsLoaded(List<RingtoneItem> sounds) {
        this.sounds = sounds;
        adapter.setNewData(sounds);
        progressBar.setVisibility(View.GONE);
    }
}
