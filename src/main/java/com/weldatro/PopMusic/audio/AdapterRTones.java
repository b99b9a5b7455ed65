/*
 * Binds each ringtone row of the list: display name, duration as mm:ss, size in kilobytes, a
 * background color taken in turn from a fixed palette, and a play or pause icon chosen from the
 * item's playing flag. The play button is registered as a child click target, so taps on it reach
 * the hosting fragment's child-click listener rather than the row click listener. Colors are
 * handed out in bind order, not by position, so a row can get a different color each time it is
 * rebound after scrolling.
 */
package com.weldatro.PopMusic.audio;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldatro.PopMusic.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class AdapterRTones extends BaseQuickAdapter {

    /**
     * The long duration is formatted as a millisecond instant, so 83000 ms gives "01:23"; an hour
     * or more wraps, so 3723000 ms gives "02:03".
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
    {
        // A duration is not a time of day: read in the device's zone, a half-hour offset shifts the minutes.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * Next palette slot to use. It is shared by all binds and advanced once per bind.
     */
    int colorIndex = 0;
    /**
     * Color strings in #AARRGGBB form, parsed on each bind by Color.parseColor.
     */
    String[] colors  = {
            "#FF557262" ,
            "#FF6E0707" ,
            "#FF385C6D" ,
            "#FF16A674" ,
            "#FF9E5B6F" ,
            "#FF9E659D" ,
            "#FF552F56" ,
            "#FF8CCAA9" ,
            "#FF55420D" ,
            "#FFF1A092" ,
            "#FF9C596D" ,
            "#FF385B6C" ,
            "#FF9D649B" ,
            "#FF698064" ,
            "#FF552E55" ,
            "#FF3B6478" ,
            "#FFF1A193" ,
            "#FF9D649A" ,
            "#FF81B7CA" ,
            "#FF0598D6" ,
            "#FF52CC6C" ,
            "#FFDDD78E" ,
            "#FF385B6D" ,
            "#FF547162" ,
            "#FFCAC9C1" ,
            "#FF4F544C" ,
            "#FF82B8CB" ,
            "#FF89D7CF" ,
            "#FF583A67" ,
            "#FF985885" ,
            "#FF9B5E90" ,
            "#FFC06D85" ,
            "#FFA5A207" ,
            "#FF481E5A" ,
            "#FF667F63" ,
            "#FF88D6CF" ,
            "#FF5026AD" ,
            "#FF9FCB72" ,
            "#FF82B8CB" ,
            "#FF8EC9A9" };


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw-typed, so any data item that is not a RingtoneItem fails here with
        // ClassCastException.
        bindItem(helper, (RingtoneItem) item);
    }

    public AdapterRTones() {
        super(R.layout.fragment_rtones_item);
    }


    protected void bindItem(BaseViewHolder helper, RingtoneItem item) {

        // cycle through the background colors, wrapping around at the end
        if (colorIndex >= colors.length) {
            colorIndex = 0;
        }

        // Integer division truncates the size, so 1536 bytes shows "1 kb" and anything under 1024
        // bytes shows "0 kb".
        helper.setText(R.id.rtones_item_name, item.getDisplayName())
            .setBackgroundColor(R.id.rtones_item_rl, Color.parseColor(colors[colorIndex++]))
            .setText(R.id.rtones_item_duration, dateFormat.format(item.getDuration()))
            .setText(R.id.rtones_item_size, item.getSize()/1024 + " kb")
            .addOnClickListener(R.id.rtones_item_play);

        // The icon follows the item's flag, so a caller must update the flag before asking for a
        // rebind for the icon to come out right.
        if (item.playing) {
            helper.setBackgroundRes(R.id.rtones_item_play, R.drawable.ic_pause);
        } else {
            helper.setBackgroundRes(R.id.rtones_item_play, R.drawable.ic_paly);
        }
    }
}
