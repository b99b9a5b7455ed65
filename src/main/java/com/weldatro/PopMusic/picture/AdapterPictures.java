package com.weldatro.PopMusic.picture;

import android.widget.ImageView;

import com.a.a.e_2;
import com.a.a.g.e;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldatro.PopMusic.R;

public class AdapterPictures extends BaseQuickAdapter{
    PicturesFragment fragment;
    e requestOptions;


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a Picture, or binding throws ClassCastException.
        bindPicture(helper, (Picture) item);

    }

    public AdapterPictures(PicturesFragment fragment){
        super(R.layout.fragment_pictures_item);
        this.fragment = fragment;
        // Built once in the constructor and shared by every cell that bindPicture loads.
        requestOptions = new e().e();
    }

    protected void bindPicture(BaseViewHolder helper, Picture picture){
        // Loads go through e_2.a with the fragment given in the constructor.
        e_2.a(fragment)
                .a(picture.getImageSource())
                .a(requestOptions)
                .a((ImageView)helper.getView(R.id.pictures_item));
    }
}
