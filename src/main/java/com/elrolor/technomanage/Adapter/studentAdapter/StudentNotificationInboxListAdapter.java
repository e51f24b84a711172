/*
 * Shows one card per received notification in a RecyclerView. onCreateViewHolder inflates the
 * card, MyViewHolder finds its views once and listens for taps on the top section, and
 * onBindViewHolder fills message, sender, role and date from one StudentInboxModel. Each bind
 * picks a divider view by position parity and closes the bottom section, since holders are reused.
 * Taps store a new ExpandLayout in the expandLayout field shared by all holders.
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
import com.elrolor.technomanage.model.student.StudentInboxModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class StudentNotificationInboxListAdapter extends RecyclerView.Adapter<StudentNotificationInboxListAdapter.MyViewHolder> {

    private List<StudentInboxModel> itemList;
    /**
     * Each tap in any row overwrites this field, so only the newest ExpandLayout is held.
     */
    ExpandLayout expandLayout;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView message,sent_by,role,notification_date;
        LinearLayout expand_layout,touch_layout;
        ImageView drop_down_icon;
        View view1,view2,view3,view4;


        public MyViewHolder(View view) {
            super(view);
            message = view.findViewById(R.id.tv_message_view_fragment_student_notification_inbox);
            sent_by = view.findViewById(R.id.tv_sent_by_view_fragment_student_notification_inbox);
            role = view.findViewById(R.id.tv_role_view_fragment_student_notification_inbox);
            notification_date = view.findViewById(R.id.tv_date_view_fragment_student_notification_inbox);
            expand_layout = view.findViewById(R.id.linear_layout_bottom_view_fragment_student_notification_inbox);
            touch_layout = view.findViewById(R.id.linear_layout_top_view_fragment_student_notification_inbox);
            drop_down_icon = view.findViewById(R.id.iv_drop_down_view_fragment_student_notification_inbox);

            view1 = view.findViewById(R.id.view1_student_notification_inbox);
            view2 = view.findViewById(R.id.view2_student_notification_inbox);
            view3 = view.findViewById(R.id.view3_student_notification_inbox);
            view4 = view.findViewById(R.id.view4_student_notification_inbox);

            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new ExpandLayout per tap takes the row's context, bottom section and arrow
                    // icon. Bind relies on the section's visibility, not on any holder flag.
                    expandLayout = new ExpandLayout(itemView.getContext(),expand_layout,drop_down_icon);
                }
            });
        }
    }


    /**
     * The list is kept as given and must not be null, because getItemCount calls size() on it.
     */
    public StudentNotificationInboxListAdapter(List<StudentInboxModel> student_inbox) {
        this.itemList = student_inbox;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_student_notification_inbox, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        StudentInboxModel notification = itemList.get(position);
        // alternate row decoration by position
        if ((position+1)%2 == 0){
            // Odd zero-based positions reach this branch: position 1 gives (1+1)%2 = 0, so view1
            // shows, while position 0 gives 1 and shows view2.
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        holder.message.setText(notification.getMessage());
        // The sender is first name, one space, then last name. Java concatenation turns a null
        // part into the text null.
        holder.sent_by.setText(notification.getFirst_name() + " " + notification.getLast_name());
        holder.role.setText(notification.getRole_name());
        holder.notification_date.setText(notification.getCreated_date());

        // collapse rows that were left expanded
        if (holder.expand_layout.getVisibility() == View.VISIBLE){
            // Runs only for an open section. Resetting the arrow to -90 degrees keeps it in step
            // with the closed section.
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90.0f);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


}
