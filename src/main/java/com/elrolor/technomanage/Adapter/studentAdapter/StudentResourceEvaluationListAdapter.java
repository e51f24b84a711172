/*
 * Binds a list of StudentResourceEvaluationListModel rows into RecyclerView items that show
 * project name, session, date, a correct-answer percentage and a Completed or Pending status.
 * onCreateViewHolder inflates the row layout, and the holder looks up its child views once and
 * attaches the header tap listener. onBindViewHolder then fills those views for each position.
 * Holders are recycled, so binding also collapses any bottom section left open, and a reused row
 * never arrives expanded. The adapter keeps the caller's list reference, so later changes to that
 * list show up on the next bind.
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
import com.elrolor.technomanage.model.student.StudentResourceEvaluationListModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class StudentResourceEvaluationListAdapter extends RecyclerView.Adapter<StudentResourceEvaluationListAdapter.MyViewHolder> {
    /**
     * Shared by every holder: each header tap in any row replaces it with the newest ExpandLayout.
     */
    ExpandLayout expandLayout;
    private List<StudentResourceEvaluationListModel> itemList;
    public StudentResourceEvaluationListAdapter(List<StudentResourceEvaluationListModel> itemList){
        this.itemList=itemList;
    }
    @Override
    public StudentResourceEvaluationListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_student_resource_evaluation,parent,false);
        return new StudentResourceEvaluationListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StudentResourceEvaluationListAdapter.MyViewHolder holder, int position) {
        StudentResourceEvaluationListModel item = itemList.get(position);
        int position_modifier = position + 1;
        // Alternates the two views by position: positions 1, 3, … (even when counted from 1) show
        // view1, and positions 0, 2, … show view2. Both branches set both views, because a
        // recycled holder still carries the previous row's visibility.
        if (position_modifier % 2 == 0) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        int percentage;
        String total = item.getTotal_qn_attribute();
        String correct = item.getCorrect_ans();
        String not_checked = item.getNot_checked();
        // Null or empty counts become "0" so that parseInt below gets a number. Text that is not
        // numeric would still make parseInt throw NumberFormatException.
        if (correct==null||correct.equals("")){
            correct = "0";
        }if (total==null||total.equals("")){
            total = "0";
        }
        // Integer percentage, truncated, with a zero total giving 0 and no division. For example,
        // 7 correct of 9 gives 700 / 9 = 77.
        percentage = Integer.parseInt(total) == 0 ? 0 : (Integer.parseInt(correct)*100)/(Integer.parseInt(total));
        holder.name.setText(item.getProject_name());
        holder.session.setText(item.getSession_no());
        holder.date.setText(item.getCreated_date());
        // Appending "" turns the int into text, because setText(int) would treat the number as a
        // string resource id.
        holder.tv_percentage.setText(percentage+"");
        // Only an exact "0" shows Completed. Null, empty or any other not-checked value shows
        // Pending.
        if ("0".equals(not_checked)){
            holder.tv_status.setText("Completed");
        }else {
            holder.tv_status.setText("Pending");
        }
        // Resets a recycled row that was left expanded: the bottom section is hidden and the arrow
        // goes back to -90 degrees.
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
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView activity,name,session,date,tv_status;
        TextView tv_percentage;
        View view1,view2,view3,view4;
        LinearLayout expand_layout,touch_layout;
        ImageView drop_down_icon;
        public MyViewHolder(View view) {
            super(view);
            name=(TextView)view.findViewById(R.id.tv_name_view_fragment_student_resource_evaluation);
            session=(TextView)view.findViewById(R.id.tv_session_view_fragment_student_resource_evaluation);
            date=(TextView)view.findViewById(R.id.tv_date_view_fragment_student_resource_evaluation);
            tv_status=(TextView)view.findViewById(R.id.tv_status_fragment_student_resource_evaluation);
            tv_percentage=(TextView)view.findViewById(R.id.tv_percentage_view_fragment_student_resource_evaluation);
            expand_layout=(LinearLayout)view.findViewById(R.id.linear_layout_bottom_view_fragment_student_resource_evaluation);
            touch_layout=(LinearLayout)view.findViewById(R.id.linear_layout_top_view_fragment_student_resource_evaluation);
            drop_down_icon=(ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_student_resource_evaluation);
            view1=view.findViewById(R.id.view1_student_resource_evaluation);
            view2=view.findViewById(R.id.view2_student_resource_evaluation);
            view3=view.findViewById(R.id.view3_student_resource_evaluation);
            view4=view.findViewById(R.id.view4_student_resource_evaluation);


            // Every tap on the top section builds a new ExpandLayout from this row's bottom
            // section and arrow icon. itemView is the holder's root view.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout,drop_down_icon);
                }
            });

        }
    }
}
