/*
 * Feeds a RecyclerView from one of two data objects, chosen by which constructor is used: week
 * labels with drawable images, or prescription text lines. The ViewHolderPicker given at
 * construction fixes one view type for every row. getItemViewType returns its ordinal,
 * onCreateViewHolder maps that number back through ViewHolderPicker.values() to inflate the
 * matching layout and holder, and onBindViewHolder uses the same mapping to cast the holder and
 * fill it. Item count and getWeek read whichever data object is set, checking weeks first.
 */
package pregnancy.pregnencytipsreloaded.apw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pregnancy.pregnencytipsreloaded.apw.R;
import pregnancy.pregnencytipsreloaded.apw.model.Prescription;
import pregnancy.pregnencytipsreloaded.apw.model.Week;

public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Each constructor sets only one of these two; the other stays null, and the null checks below
     * pick the list by that.
     */
    private Week mWeeksData;
    private Prescription mPrescriptionData;
    private int selectedPos=0;
    /**
     * Must agree with the data object passed in, because binding a VIEW_HOLDER_WEEKS row reads
     * mWeeksData and binding a VIEW_HOLDER_PRESCRIPTION row reads mPrescriptionData.
     */
    private ViewHolderPicker mViewHolderPicker;

    public CustomAdapter(Context context,Prescription prescriptionData,ViewHolderPicker viewHolderPicker){
        mContext = context;
        mPrescriptionData = prescriptionData;
        mViewHolderPicker = viewHolderPicker;
    }

    public CustomAdapter(Context context, Week weeksData,ViewHolderPicker viewHolderPicker) {
        this.mContext = context;
        this.mWeeksData = weeksData;
        this.mViewHolderPicker = viewHolderPicker;
    }

    /**
     * Returns the text at position from the week list when week data is set, else from the
     * prescription list, else null; an index outside the chosen list makes List.get throw
     * IndexOutOfBoundsException.
     */
    public String getWeek(int position){
        return mWeeksData!=null?mWeeksData.getWeeksData().get(position)
                :mPrescriptionData!=null?mPrescriptionData.getPrescriptionData().get(position):null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the ordinal returned by getItemViewType, so values()[viewType] recovers the
        // constant, e.g. 1 gives VIEW_HOLDER_PRESCRIPTION and the subcategory layout.
        ViewHolderPicker viewHolderPicker = ViewHolderPicker.values()[viewType];
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewHolderPicker){
            case VIEW_HOLDER_WEEKS:

                view = getView(parent,R.layout.custom_weeks_item);
                viewHolder = new ViewHolderWeeks(view,mContext);
                break;
            case VIEW_HOLDER_PRESCRIPTION:

                view = getView(parent,R.layout.custom_subcategory_item);
                viewHolder = new ViewHolderPrescription(view,mContext);
                break;
            default:
                return null;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Same ordinal round trip as in onCreateViewHolder, so each cast below matches the holder
        // class created for that type.
        ViewHolderPicker viewHolderPicker = ViewHolderPicker.values()[holder.getItemViewType()];

        switch (viewHolderPicker){
            case VIEW_HOLDER_WEEKS:

                ((ViewHolderWeeks)holder).getWeeksTextView().setText(mWeeksData.getWeeksData().get(position));
                // Image ids are read at the same index as the labels, so getWeekImages must hold
                // at least as many entries as getWeeksData, e.g. 40 labels need 40 resource ids.
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),mWeeksData.getWeekImages().get(position));
                ((ViewHolderWeeks)holder).getWeekImageView().setImageBitmap(bitmap);
                ((ViewHolderWeeks)holder).getRootLayout().setSelected(position == position);
                break;
            case VIEW_HOLDER_PRESCRIPTION:

                ((ViewHolderPrescription)holder).getPrescriptionTextView().setText(mPrescriptionData.getPrescriptionData().get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {

        // Zero rows when neither data object is set; otherwise the size of the same list that
        // getWeek and onBindViewHolder index into.
        return mWeeksData!=null?mWeeksData.getWeeksData().size()
                   :mPrescriptionData!=null?mPrescriptionData.getPrescriptionData().size():0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so one adapter only ever creates one kind of holder.
        return mViewHolderPicker.ordinal();
    }

    private View getView(ViewGroup viewGroup,int layoutId){
        // Passing the parent lets the item root take its layout params, while attachToRoot false
        // leaves attaching the view to the RecyclerView.
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId,viewGroup,false);
    }

    /**
     * Looks up the label, image and root layout once when the item view is inflated, so binding a
     * recycled row only sets content.
     */
    public static class ViewHolderWeeks extends RecyclerView.ViewHolder{

        private final TextView mWeeksTextView;
        private final ImageView mWeekImageView;
        private final RelativeLayout mRootLayout;

        public ViewHolderWeeks(View itemView,final Context context) {
            super(itemView);
            mWeeksTextView = (TextView) itemView.findViewById(R.id.weeksTextView);
            mWeekImageView =(ImageView)itemView.findViewById(R.id.weekImageView);
            mRootLayout = (RelativeLayout)itemView.findViewById(R.id.weekRootLayout);
        }

        public TextView getWeeksTextView() {
            return mWeeksTextView;
        }

        public ImageView getWeekImageView() {
            return mWeekImageView;
        }

        public RelativeLayout getRootLayout() {
            return mRootLayout;
        }
    }

    public static class ViewHolderPrescription extends RecyclerView.ViewHolder{

        private final TextView mPrescriptionTextView;

        public ViewHolderPrescription(View itemView,Context context) {
            super(itemView);
            mPrescriptionTextView = (TextView)itemView.findViewById(R.id.subCategoryTextView);
        }

        public TextView getPrescriptionTextView() {
            return mPrescriptionTextView;
        }
    }

    /**
     * Ordinals double as view type numbers; a constant added here needs a case in both switches,
     * since onCreateViewHolder returns null for any constant it does not handle.
     */
    public enum ViewHolderPicker{
        VIEW_HOLDER_WEEKS,VIEW_HOLDER_PRESCRIPTION;
    }
}
