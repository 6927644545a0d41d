/*
 * Shows rows from a Cursor as azkar detail cards, each with the original text, an optional
 * translation and a reference that the user can expand or collapse. swapCursor stores the cursor
 * and decides from its column count whether a translation column is present. onBindViewHolder then
 * reads columns by index according to that choice. The hasTranslate flag and the two arrow
 * drawables are shared by all rows, while each row's expanded state lives only in the visibility
 * of its reference view.
 */
package com.talsarex.myprayers.views.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.transition.TransitionManager;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsarex.myprayers.R;

public class AzkarDetailAdapter extends RecyclerView.Adapter<AzkarDetailAdapter.ViewHolder> {
    private Cursor mCursor;
    /**
     * Starts true and changes only in swapCursor with a non-null cursor, so a null swap keeps the
     * previous value.
     */
    private boolean hasTranslate = true;

    private Drawable expandDrawable;
    private Drawable collapseDrawable;

    /**
     * Both arrow drawables are loaded once here and reused by every bound row.
     */
    public AzkarDetailAdapter(Context context) {
        expandDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_expand_more);
        collapseDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_expand_less);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.azkar_detail_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Column meaning depends on hasTranslate. With three or more columns, index 0 is the
        // origin, 1 the translation and 2 the reference. With two columns, index 1 becomes the
        // reference and the translation view is hidden.
        mCursor.moveToPosition(position);
        holder.mItemOriginText.setText(mCursor.getString(0));
        if(hasTranslate) {
            holder.mItemTranslateText.setVisibility(View.VISIBLE);
            holder.mItemTranslateText.setText(mCursor.getString(1));
            holder.mItemReferenceText.setText(mCursor.getString(2));
        } else {
            holder.mItemTranslateText.setVisibility(View.GONE);
            holder.mItemReferenceText.setText(mCursor.getString(1));
        }
        // Holders are recycled, so the arrow and the reference are set back to collapsed on every
        // bind.
        holder.mExpandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, expandDrawable, null);
        holder.mItemReferenceText.setVisibility(View.GONE);
        // The listener reads the current visibility on each click, so a row toggles between
        // expanded and collapsed without any state kept in the adapter.
        holder.mExpandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Collapsing flips the arrow at once, but the reference stays visible for 300 ms
                // before it is hidden. The timer ticks every 16 ms and does nothing per tick.
                if(holder.mItemReferenceText.getVisibility() == View.VISIBLE) {
                    TransitionManager.beginDelayedTransition(holder.azkarCard);

                    // Hide the reference only after the transition has had time to run
                    CountDownTimer countDownTimerStatic = new CountDownTimer(300, 16) {
                        public void onTick(long millisUntilFinished) {
                        }
                        public void onFinish() {
                            holder.mItemReferenceText.setVisibility(View.GONE);
                        }
                    };
                    countDownTimerStatic.start();

                    holder.mExpandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, expandDrawable, null);

                } else {
                    // Expanding shows the reference right away, so the transition started on the
                    // card animates the change in its bounds.
                    TransitionManager.beginDelayedTransition(holder.azkarCard);

                    holder.mItemReferenceText.setVisibility(View.VISIBLE);
                    holder.mExpandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, collapseDrawable, null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There are zero rows until a cursor is swapped in, and a null swap empties the list
        // again.
        return (mCursor == null) ? 0 : mCursor.getCount();
    }

    /**
     * Every swap redraws all rows through notifyDataSetChanged. For example, a cursor with 3
     * columns sets hasTranslate to true, and one with 2 columns sets it to false.
     */
    public void swapCursor(Cursor newCursor) {
        mCursor = newCursor;
        if(mCursor != null) {
            hasTranslate = mCursor.getColumnCount() > 2;
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_azkar_detail_origin)
        TextView mItemOriginText;
        @BindView(R.id.tv_azkar_detail_translate)
        TextView mItemTranslateText;
        @BindView(R.id.tv_azkar_detail_reference)
        TextView mItemReferenceText;
        @BindView(R.id.btn_expand_reference)
        Button mExpandButton;
        @BindView(R.id.azkar_detail_card)
        CardView azkarCard;

        /**
         * Keeps the whole row view exactly as it was passed to the constructor.
         */
        View mView;

        public ViewHolder(View v) {
            super(v);
            // ButterKnife.bind runs the matching AzkarDetailAdapter$ViewHolder_ViewBinding
            // constructor, which fills the five annotated fields from v.
            ButterKnife.bind(this, v);
            mView = v;
        }
    }
}
