/*
 * Shows yearly-plan entries (session number, assignment number, topic, sub-topic and classes per
 * week) in a RecyclerView with alternating row markers and a collapsible lower section per row.
 * Rows are read-only: tapping the top section is the only action, and the list passed in is shown
 * as it is, with no filtering.
 */
package com.elrolor.technomanage.Adapter.AdminAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.superAdmin.SuperAdminYearlyPlanListModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class SuperAdminYearlyPlanListAdapter extends RecyclerView.Adapter<SuperAdminYearlyPlanListAdapter.MyViewHolder> {

    /**
     * Kept by reference; the adapter never changes it, so the caller must notify the adapter after
     * changing the list.
     */
    private List<SuperAdminYearlyPlanListModel> itemList;
    /**
     * One field shared by every holder and replaced on each tap of any row.
     */
    ExpandLayout expandLayout;

    public SuperAdminYearlyPlanListAdapter(List<SuperAdminYearlyPlanListModel> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public SuperAdminYearlyPlanListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragement_super_admin_yearly_plan, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView session_no, assignment_no, topic, sub_topic, classes;

        LinearLayout expand_layout,touch_layout;

        ImageView drop_down_icon;

        View view1, view2, view3, view4;

        public MyViewHolder(View view) {
            super(view);
            session_no = (TextView) view.findViewById(R.id.tv_session_no_view_fragment_super_admin_yearly_plan);
            assignment_no = (TextView) view.findViewById(R.id.tv_assignment_no_view_fragment_super_admin_yearly_plan);
            topic = (TextView) view.findViewById(R.id.tv_topic_fragment_super_admin_yearly_plan);
            sub_topic = (TextView) view.findViewById(R.id.tv_sub_topic_fragment_super_admin_yearly_plan);
            classes = (TextView) view.findViewById(R.id.tv_classes_fragment_super_admin_yearly_plan);

            expand_layout = (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_super_admin_yearly_plan);
            touch_layout = (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_super_admin_yearly_plan);
            drop_down_icon = (ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_super_admin_yearly_plan);

            view1 = view.findViewById(R.id.view1_super_admin_yearly_plan);
            view2 = view.findViewById(R.id.view2_super_admin_yearly_plan);
            view3 = view.findViewById(R.id.view3_super_admin_yearly_plan);
            view4 = view.findViewById(R.id.view4_super_admin_yearly_plan);

            // Each tap builds a new ExpandLayout from this holder's bottom section and arrow icon;
            // itemView is the holder's root view.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);
                }
            });

        }
    }


    @Override
    public void onBindViewHolder(@NonNull SuperAdminYearlyPlanListAdapter.MyViewHolder holder, int position) {

        SuperAdminYearlyPlanListModel superAdminYearlyPlanListModel = itemList.get(position);

        // Position 0 gives (0+1)%2 = 1, so view2 shows; position 1 gives 0, so view1 shows. Rows
        // alternate this way, and view3 and view4 stay as inflated.
        if ((position + 1) % 2 == 0) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }

        // When a value is the text "null", the TextView is cleared instead. Each getter must
        // return a non-null String for equals() to be called on it.
        if(!superAdminYearlyPlanListModel.getSession_no().equals("null"))
            holder.session_no.setText(superAdminYearlyPlanListModel.getSession_no());
        else
            holder.session_no.setText("");

        if(!superAdminYearlyPlanListModel.getAssignment_no().equals("null"))
            holder.assignment_no.setText(superAdminYearlyPlanListModel.getAssignment_no());
        else
            holder.assignment_no.setText("");

        if(!superAdminYearlyPlanListModel.getTopic().equals("null"))
            holder.topic.setText(superAdminYearlyPlanListModel.getTopic());
        else
            holder.topic.setText("");

        if(!superAdminYearlyPlanListModel.getSub_topic().equals("null"))
            holder.sub_topic.setText(superAdminYearlyPlanListModel.getSub_topic());
        else
            holder.sub_topic.setText("");

        if(!superAdminYearlyPlanListModel.getClasses_per_week().equals("null"))
            holder.classes.setText(superAdminYearlyPlanListModel.getClasses_per_week());
        else
            holder.classes.setText("");

        // Holders are recycled, so one expanded for an earlier row would carry that state over;
        // collapsing it here with the arrow at -90 starts every bound row collapsed.
        if(holder.expand_layout.getVisibility()==View.VISIBLE){
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }

    }

    @Override
    public int getItemCount() {
        // Reads the live size of the caller's list on each call.
        return itemList.size();
    }


}
