/*
 * Binds each grid row of a BaseQuickAdapter to a Picture by loading its image source into an
 * ImageView with Glide, tied to the owning fragment. A single fit-center RequestOptions is built
 * in the constructor and reused for every row.
 */
package com.weldatro.PopMusic.picture;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldatro.PopMusic.R;

public class AdapterPictures extends BaseQuickAdapter{
    PicturesFragment fragment;
    RequestOptions requestOptions;


    /**
     * The adapter is raw, so items arrive as Object and the cast throws unless each one is a
     * Picture.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPicture(helper, (Picture) item);

    }

    public AdapterPictures(PicturesFragment fragment){
        super(R.layout.fragment_pictures_item);
        this.fragment = fragment;
        requestOptions = new RequestOptions().fitCenter();
    }

    protected void bindPicture(BaseViewHolder helper, Picture picture){
        // Loads go through Glide.with with the fragment given in the constructor.
        Glide.with(fragment)
                .load(picture.getImageSource())
                .apply(requestOptions)
                .into((ImageView)helper.getView(R.id.pictures_item));
    }
}
