/*
 * Shows the rows of a cursor that has "_id" and "name" columns as list items. Each item shows the
 * name, the name's first letter in upper case, and an oval background chosen from the row's _id.
 * onCreateViewHolder inflates list_item_text_one, and onBindViewHolderCursor fills it from the
 * cursor's current row. Each ViewHolder passes clicks to the listener given to
 * SetOnItemClickListener, which must be set before any item can be clicked.
 */
package com.fentevia.unique_facts_questions_answers;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ArticlesRecyclerCursorAdapter extends RecyclerViewCursorAdapter<ArticlesRecyclerCursorAdapter.ViewHolder> {
    Context mContext;
    private TextUtil textUtil;

    public ArticlesRecyclerCursorAdapter(Context context, Cursor c) {
        super(context, c);
        mContext = context;
        textUtil = new TextUtil(context);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ArticlesRecyclerCursorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                       int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_text_one, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolderCursor(ViewHolder viewHolder, Cursor cursor) {
        viewHolder._id = cursor.getInt(cursor.getColumnIndex("_id"));
        viewHolder.tvTextList.setText(cursor.getString(cursor.getColumnIndex("name")));
        // Only the name text gets the size from TextUtil; the initial is not resized here. The
        // initial below takes subSequence(0, 1), so a null or empty name throws while binding.
        textUtil.setTextSize(viewHolder.tvTextList);
        // Show the first letter of the name in upper case
        viewHolder.tvTextAuthor.setText(cursor.getString(cursor.getColumnIndex("name")).
                subSequence(0, 1).toString().toUpperCase());
        //Initialize the color
        int positionCursor = cursor.getInt(cursor.getColumnIndex("_id")) % 10;

        // _id modulo 10 picks one of ten ovals. For example, _id 23 gives 3 and the e06055 shape.
        // _id 30 gives 0 and falls to the ff6e40 shape, as does any negative _id, since Java's %
        // keeps the sign.
        if (positionCursor == 1) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_00c853);
        } else if (positionCursor == 2) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_9e9e9e);
        } else if (positionCursor == 3) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_e06055);
        } else if (positionCursor == 4) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_00bfa5);
        } else if (positionCursor == 5) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_b388ff);
        } else if (positionCursor == 6) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_fcd366);
        } else if (positionCursor == 7) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_9575cd);
        } else if (positionCursor == 8) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_f06292);
        } else if (positionCursor == 9) {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_b5e0ff);
        } else {
            viewHolder.tvRelativeList.setBackgroundResource(R.drawable.shape_oval_ff6e40);
        }
    }

    /**
     * Holds the name, initial and background views of one item, and makes itself the click
     * listener of the whole item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        long _id;
        public TextView tvTextList;
        public TextView tvTextAuthor;
        public RelativeLayout tvRelativeList;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTextList = (TextView) itemView.findViewById(R.id.tvTextList);
            tvTextAuthor = (TextView) itemView.findViewById(R.id.tvTextAuthor);
            tvRelativeList = (RelativeLayout) itemView.findViewById(R.id.tvRelativeList);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the clicked view, the holder's getPosition() and getItemId() to the listener.
            // The _id read in binding is not what gets passed.
            mItemClickListener.onItemClick(v, getPosition(), getItemId());
        }
    }

    /**
     * Set through SetOnItemClickListener. onClick calls it directly, so it must be set before the
     * list takes clicks.
     */
    OnItemClickListener mItemClickListener;

    @Override
    protected void onContentChanged() {

    }

    /**
     * Callers receive the clicked item view, its position and the id from getItemId().
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, long _id);
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    
}
