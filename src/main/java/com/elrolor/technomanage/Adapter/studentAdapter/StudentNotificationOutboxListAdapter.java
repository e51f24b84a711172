/*
 * Shows one card per sent notification in a RecyclerView. onCreateViewHolder inflates the card,
 * MyViewHolder finds its views once and listens for taps on the top section, and onBindViewHolder
 * fills message, date, nid and recipients from one StudentOutBoxModel. Each bind picks a divider
 * view by position parity and closes the bottom section, because RecyclerView reuses holders
 * across positions. Taps store a new ExpandLayout in one expandLayout field all holders share.
 */
package com.elrolor.technomanage.Adapter.studentAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.student.StudentOutBoxModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class StudentNotificationOutboxListAdapter extends RecyclerView.Adapter<StudentNotificationOutboxListAdapter.MyViewHolder> {

    private List<StudentOutBoxModel> itemList;
    /**
     * Each click replaces this field, so it holds only the ExpandLayout from the latest tap in any
     * row.
     */
    ExpandLayout expandLayout;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView message,nid,created_date,sent_to;
        LinearLayout expand_layout,touch_layout;
        ImageView drop_down_icon;
        View view1,view2,view3,view4;


        public MyViewHolder(View view) {
            super(view);
            message = view.findViewById(R.id.tv_message_view_fragment_student_notification_outbox);
            nid = view.findViewById(R.id.tv_nid_view_fragment_student_notification_outbox);
            created_date = view.findViewById(R.id.tv_created_date_view_fragment_student_notification_outbox);
            sent_to = view.findViewById(R.id.tv_sent_to_view_fragment_student_notification_outbox);
            expand_layout = view.findViewById(R.id.linear_layout_bottom_view_fragment_student_notification_outbox);
            touch_layout = view.findViewById(R.id.linear_layout_top_view_fragment_student_notification_outbox);
            drop_down_icon = view.findViewById(R.id.iv_drop_down_view_fragment_student_notification_outbox);

            view1 = view.findViewById(R.id.view1_student_notification_outbox);
            view2 = view.findViewById(R.id.view2_student_notification_outbox);
            view3 = view.findViewById(R.id.view3_student_notification_outbox);
            view4 = view.findViewById(R.id.view4_student_notification_outbox);

            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new ExpandLayout is built on each tap from the row's context, bottom
                    // section and arrow icon. No open/closed flag is stored in the holder.
                    expandLayout = new ExpandLayout(itemView.getContext(),expand_layout,drop_down_icon);
                }
            });
        }
    }


    /**
     * The list is kept by reference and must not be null, since getItemCount calls size() on it.
     */
    public StudentNotificationOutboxListAdapter(List<StudentOutBoxModel> student_outbox) {
        this.itemList = student_outbox;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_student_notification_outbox, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        StudentOutBoxModel notification = itemList.get(position);
        // alternate row decoration by position
        if ((position+1)%2 == 0){
            // Odd zero-based positions come here: position 3 gives (3+1)%2 = 0 and shows view1,
            // while position 2 gives 1 and shows view2.
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        holder.message.setText(notification.getMeassage());
        holder.created_date.setText(notification.getCreated_date());
        holder.nid.setText(notification.getNid());
        // The recipient value goes into the view exactly as the model returns it, with no
        // formatting or joining.
        holder.sent_to.setText(notification.getReciever_list());

        // collapse rows that were left expanded
        if (holder.expand_layout.getVisibility() == View.VISIBLE){
            // Applied only to an open section. The arrow is turned back to -90 degrees together
            // with it.
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90.0f);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


}
