/*
 * Binds StudentViewAssignmentListModel items into RecyclerView rows that show only the project
 * name, each with a tappable top section and a bottom section that can be expanded. The holder
 * finds its views once and attaches the tap listener. onBindViewHolder then sets the name, picks
 * one of two views by position and collapses any recycled row that was left open. The adapter
 * keeps the caller's list reference rather than a copy.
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
import com.elrolor.technomanage.model.student.StudentViewAssignmentListModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class StudentViewAssignmentListAdapter extends RecyclerView.Adapter<StudentViewAssignmentListAdapter.MyViewHolder> {
    /**
     * Shared across all holders: each top-section tap in any row replaces it with a new
     * ExpandLayout.
     */
    private ExpandLayout expandLayout;
    private List<StudentViewAssignmentListModel> itemList;
    public StudentViewAssignmentListAdapter(List<StudentViewAssignmentListModel> itemList) {
        this.itemList=itemList;
    }

    @Override
    public StudentViewAssignmentListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_student_view_assignment,parent,false);
        return new StudentViewAssignmentListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StudentViewAssignmentListAdapter.MyViewHolder holder, int position) {
        StudentViewAssignmentListModel item = itemList.get(position);
        int position_modifier = position + 1;
        // Position 0 counts as row 1 (odd) and shows view2; position 1 counts as row 2 (even) and
        // shows view1. Both views are set every time, because recycled holders keep their old
        // visibility.
        if (position_modifier % 2 == 0) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        holder.project_name.setText(item.getProject_name());
        // A reused holder may still be expanded from an earlier row. Hiding the bottom section and
        // turning the arrow back to -90 degrees makes every bound row start collapsed.
        if(holder.expand_layout.getVisibility()==View.VISIBLE){
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
    /**
     * Caches the name label, the two alternating views, both sections and the arrow icon of one
     * row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView project_name;
        View view1,view2,view3,view4;
        LinearLayout expand_layout,touch_layout;
        ImageView drop_down_icon;
        public MyViewHolder(View view) {
            super(view);
            project_name=(TextView)view.findViewById(R.id.tv_project_name_view_fragment_student_view_assignment);
            expand_layout=(LinearLayout)view.findViewById(R.id.linear_layout_bottom_view_fragment_student_view_assignment);
            touch_layout=(LinearLayout)view.findViewById(R.id.linear_layout_top_view_fragment_student_view_assignment);
            drop_down_icon=(ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_student_view_assignment);
            view1=view.findViewById(R.id.view1_student_view_assignment);
            view2=view.findViewById(R.id.view2_student_view_assignment);
            view3=view.findViewById(R.id.view3_student_view_assignment);
            view4=view.findViewById(R.id.view4_student_view_assignment);

            // Each tap builds a new ExpandLayout from this row's bottom section and arrow.
            // itemView is the holder's root view, and its context is used.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout,drop_down_icon);
                }
            });

        }
    }
}
