/*
 * Recycler adapter that shows one row per chapter, with the name coloured by whether the chapter
 * is marked read. Items come from BaseRecyclerAdapter and are cast to Chap on bind. The inherited
 * listener is handed to each new holder, so row clicks reach whoever registered through
 * setOnItemClickListener.
 */
package com.dorlavia.truyenngontinh.ui.fragment.chap;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlavia.truyenngontinh.R;
import com.dorlavia.truyenngontinh.data.model.Chap;
import com.dorlavia.truyenngontinh.ui.base.BaseRecyclerAdapter;
import com.dorlavia.truyenngontinh.ui.base.BaseViewHolder;

class ChapAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createChapViewHolder, so this cast holds for any view type.
        bindChapViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChapViewHolder(parent, viewType);
    }

    public ViewHolder createChapViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chap, parent, false);
        return new ViewHolder(view, listener);
    }

    public void bindChapViewHolder(ViewHolder holder, int position) {

        // The item list must hold Chap objects; anything else fails this cast.
        Chap chap = (Chap) getItem(position);


        // Both branches set a colour because rows are recycled, and a reused row would otherwise
        // keep the read colour of its previous chapter.
        if(chap.isReaded) {
            holder.tvName.setTextColor(Color.parseColor("#FF4081"));
        } else {
            holder.tvName.setTextColor(Color.parseColor("#757575"));
        }

        holder.tvName.setText(chap.name);

    }


    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view, OnItemRecyclerClick listener) {
            super(view, listener);
        }

    }

}
