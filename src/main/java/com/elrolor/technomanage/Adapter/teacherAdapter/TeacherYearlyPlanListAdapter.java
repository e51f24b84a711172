/*
 * Shows a teacher's yearly plan as an expandable list, one row per TeacherYearlyPlanListModel with
 * session number, assignment number, topic, sub topic and classes. onCreateViewHolder inflates
 * view_fragement_teacher_yearly_plan. MyViewHolder finds the views and hooks a tap on the top
 * layout that builds an ExpandLayout for that holder. onBindViewHolder fills the text and closes
 * any open bottom section. Rows report nothing back to the caller.
 */
package com.elrolor.technomanage.Adapter.teacherAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.Teacher.TeacherYearlyPlanListModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class TeacherYearlyPlanListAdapter extends RecyclerView.Adapter<TeacherYearlyPlanListAdapter.MyViewHolder>{

    /**
     * Kept by reference from the constructor, and both getItemCount and onBindViewHolder read it,
     * so the row count and the bound data come from the same list.
     */
    private List<TeacherYearlyPlanListModel> itemList;
    /**
     * Package-private and shared across holders. Each tap stores the newest ExpandLayout here,
     * dropping the previous one.
     */
    ExpandLayout expandLayout;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView session_no,assignment_no,topic,sub_topic,classes;
        LinearLayout expand_layout,touch_layout;
        ImageView drop_down_icon;
        View view1,view2,view3,view4;

        public MyViewHolder(View view) {
            super(view);

            this.session_no = (TextView) view.findViewById(R.id.tv_session_no_view_fragment_teacher_yearly_plan);
            this.assignment_no = (TextView) view.findViewById(R.id.tv_assignment_no_view_fragment_teacher_yearly_plan);
            this.topic = (TextView) view.findViewById(R.id.tv_topic_fragment_teacher_yearly_plan);
            this.sub_topic = (TextView) view.findViewById(R.id.tv_sub_topic_fragment_teacher_yearly_plan);
            this.classes = (TextView) view.findViewById(R.id.tv_classes_fragment_teacher_yearly_plan);

            expand_layout = (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_teacher_yearly_plan);
            touch_layout = (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_teacher_yearly_plan);
            drop_down_icon =(ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_teacher_yearly_plan);

            view1=view.findViewById(R.id.view1_teacher_yearly_plan);
            view2=view.findViewById(R.id.view2_teacher_yearly_plan);
            view3=view.findViewById(R.id.view3_teacher_yearly_plan);
            view4=view.findViewById(R.id.view4_teacher_yearly_plan);

            // Attached once per holder in the constructor. It passes this holder's own
            // expand_layout and drop_down_icon, so the ExpandLayout it builds works on the tapped
            // row's views.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open the ExpandLayout for the clicked item
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);

                }
            });

        }
    }


    public TeacherYearlyPlanListAdapter(List<TeacherYearlyPlanListModel> itemList) {
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragement_teacher_yearly_plan, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        // Bind data to views
        TeacherYearlyPlanListModel currentItem = itemList.get(pos);

        // For example, pos 0 (row 1) shows view2 and pos 1 (row 2) shows view1, alternating down
        // the list. The opposite divider is hidden.
        if((pos+1)%2 == 0){
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        }else{
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        // All five fields are set on every bind, so nothing from the item a recycled holder showed
        // before is left behind.
        holder.session_no.setText(currentItem.getSession_no());
        holder.assignment_no.setText(currentItem.getAssignment_no());
        holder.topic.setText(currentItem.getTopic());
        holder.sub_topic.setText(currentItem.getSub_topic());
        holder.classes.setText(currentItem.getClasses());

        // Collapsing here means a reused holder never carries an open bottom section into a new
        // item. The arrow goes back to -90 degrees to match.
        if(holder.expand_layout.getVisibility()==View.VISIBLE){
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);

        }


    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so an empty list yields no rows and
        // onBindViewHolder is never called.
        return itemList.size();
    }
}
