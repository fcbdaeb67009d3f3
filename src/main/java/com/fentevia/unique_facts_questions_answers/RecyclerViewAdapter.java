/*
 * Shows a list of Category records as rows, each with the category name, an item count, and the
 * name's first letter on a round colored badge. RecyclerView calls onCreateViewHolder to inflate a
 * row and onBindViewHolder to fill it for a position. The name's size comes from the list font
 * setting that TextUtil reads from preferences, and the count is sized from it. Taps on a row go
 * to the listener given through SetOnItemClickListener.
 */
package com.fentevia.unique_facts_questions_answers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private ArrayList<Category> records;
    private OnItemClickListener mItemClickListener;
    private TextUtil textUtil;

    /**
     * Holds one row's views. It also turns a tap on the whole row into a call to the adapter's
     * shared click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView tvTextList;
        public TextView tvTextAuthor;
        public TextView tvTextCount;
        public RelativeLayout tvRelativeList;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTextList = (TextView) itemView.findViewById(R.id.tvTextList);
            tvTextAuthor = (TextView) itemView.findViewById(R.id.tvTextAuthor);
            tvTextCount = (TextView) itemView.findViewById(R.id.tvTextCount);
            tvRelativeList = (RelativeLayout) itemView.findViewById(R.id.tvRelativeList);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // SetOnItemClickListener must be called before any row is tapped, because the listener
            // is called directly. The id passed along is the holder's own; this adapter sets up no
            // stable ids.
            mItemClickListener.onItemClick(v, getPosition(), getItemId());
        }
    }

    /**
     * The list is held by reference, not copied.
     */
    public RecyclerViewAdapter(Context context, ArrayList<Category> records) {
        this.records = records;
        textUtil = new TextUtil(context);
    }

    public Category getItem(int position){
        return records.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_list_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The name's text size comes from the saved list setting rather than from the layout, so
        // rows follow changes made in SettingsFragment.
        viewHolder.tvTextList.setText(records.get(position).getCategoryName());
        textUtil.setTextSize(viewHolder.tvTextList);
        viewHolder.tvTextCount.setText(records.get(position).getCategoryItemCount());
        // Both sizes are in pixels, and the count is set to seven eighths of the name's size. For
        // example, a 32px name gives a 28px count.
        viewHolder.tvTextCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.tvTextList.getTextSize() - viewHolder.tvTextList.getTextSize() / 8);
        // The name must have at least one character, since subSequence(0, 1) takes the first one
        // for the badge.
        viewHolder.tvTextAuthor.setText(records.get(position).getCategoryName().subSequence(0, 1).toString().toUpperCase());


        // Badge colors repeat every ten rows. Positions ending in 1 to 9 get their own drawable,
        // and those ending in 0 fall to the last branch. For example, position 13 gives 3 and
        // shape_oval_e06055, and position 20 gives shape_oval_ff6e40.
        int positionCursor = position % 10;
        if (positionCursor == 1) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_00c853);
        }
        else if (positionCursor == 2) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_9e9e9e);
        }
        else if (positionCursor == 3) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_e06055);
        }
        else if (positionCursor == 4) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_00bfa5);
        }
        else if (positionCursor == 5) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_b388ff);
        }
        else if (positionCursor == 6) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_fcd366);
        }
        else if (positionCursor == 7) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_9575cd);
        }
        else if (positionCursor == 8) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_f06292);
        }
        else if (positionCursor == 9) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_b5e0ff);
        }else {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_ff6e40);
        }
    }

    @Override
    public  int getItemCount()
    {
        return records.size();
    }
    public interface OnItemClickListener {
        public void onItemClick(View view , int position, long id);
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
