/*
 * Fills a RecyclerView with a teacher's assignments, one row per TeacherViewAssignmentLisModel in
 * the list given to the constructor. onCreateViewHolder inflates
 * view_fragment_teacher_view_assignment, and MyViewHolder looks up its views and wires a tap on
 * the top layout. onBindViewHolder then copies the six text fields, picks the alternating divider
 * and collapses any bottom section left open. Tapping the details button hands that row's model to
 * the TeacherViewStudentAssignment callback, so setItemClickCallBack has to be called before the
 * list can be tapped.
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
import com.elrolor.technomanage.model.Teacher.TeacherViewAssignmentLisModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class TeacherViewAssignmentListAdapter extends RecyclerView.Adapter<TeacherViewAssignmentListAdapter.MyViewHolder>{

    /**
     * Held by reference, not copied. getItemCount, onBindViewHolder and the details click all read
     * it, so changes to the caller's list only show once the adapter is notified.
     */
    private List<TeacherViewAssignmentLisModel> itemList;
    /**
     * Shared by every holder. Each header tap replaces it with a new ExpandLayout for the tapped
     * row, so it only refers to the most recent one.
     */
    private ExpandLayout expandLayout;
    TeacherViewStudentAssignment teacherViewStudentAssignment;

    /**
     * Lets the hosting screen react when a row's details button is pressed, and it receives the
     * whole model for that row.
     */
    public interface TeacherViewStudentAssignment{
        void viewStudentAssignmentListner(TeacherViewAssignmentLisModel teacherViewAssignmentLisModel);
    }

    public void setItemClickCallBack(TeacherViewStudentAssignment teacherViewStudentAssignment){
        this.teacherViewStudentAssignment = teacherViewStudentAssignment;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView project_name,title,session,question,start_date,end_date;
        TextView view_details;
        LinearLayout expand_layout,touch_layout;
        ImageView drop_down_icon;
        View view1,view2,view3,view4;

        public MyViewHolder(View view) {
            super(view);

            this.project_name = (TextView) view.findViewById(R.id.tv_project_name_view_fragment_teacher_view_assignment);
            this.title = (TextView) view.findViewById(R.id.tv_title_view_fragment_teacher_view_assignment);
            this.session = (TextView) view.findViewById(R.id.tv_session_view_fragment_teacher_view_assignment);
            this.question = (TextView) view.findViewById(R.id.tv_question_view_fragment_teacher_view_assignment);
            this.start_date = (TextView) view.findViewById(R.id.tv_start_date_view_fragment_teacher_view_assignment);
            this.end_date = (TextView) view.findViewById(R.id.tv_end_date_fragment_teacher_view_assignment);
            this.view_details = (TextView) view.findViewById(R.id.teacher_view_btn_view_assignment);


            expand_layout = (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_teacher_view_assignment);
            touch_layout = (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_teacher_view_assignment);
            drop_down_icon =(ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_teacher_view_assignment);

            view1=view.findViewById(R.id.view1_teacher_view_assignment);
            view2=view.findViewById(R.id.view2_teacher_view_assignment);
            view3=view.findViewById(R.id.view3_teacher_view_assignment);
            view4=view.findViewById(R.id.view4_teacher_view_assignment);

            // The listener is set once per holder, not on each bind, so it keeps working for
            // whatever item the holder shows later. It passes this holder's own bottom layout and
            // arrow icon.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open the ExpandLayout for the clicked item
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);

                }
            });

        }
    }


    public TeacherViewAssignmentListAdapter(List<TeacherViewAssignmentLisModel> itemList) {
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_teacher_view_assignment, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        // Bind data to views
        TeacherViewAssignmentLisModel currentItem = itemList.get(pos);
        // Positions are zero-based, so pos 1, 3, 5 (rows 2, 4, 6) show view1, and pos 0, 2, 4 show
        // view2. The other divider is hidden.
        if((pos+1)%2 == 0){
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        }else{
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        holder.project_name.setText(currentItem.getProject_name());
        holder.title.setText(currentItem.getTitle());
        holder.session.setText(currentItem.getSession());
        holder.question.setText(currentItem.getQuestion());
        holder.start_date.setText(currentItem.getStart_date());
        holder.end_date.setText(currentItem.getEnd_date());

        // Holders are recycled, so a row expanded earlier could reappear open for a different
        // item. Hiding the bottom layout and turning the arrow to -90 degrees makes each bind
        // start collapsed.
        if(holder.expand_layout.getVisibility()==View.VISIBLE){
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);

        }
        // A new listener is attached on every bind so that it captures this pos. At tap time it
        // reads itemList.get(pos), so tapping the button bound at pos 2 sends the third model.
        holder.view_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TeacherViewAssignmentLisModel teacherViewAssignmentLisModel = itemList.get(pos);
                teacherViewStudentAssignment.viewStudentAssignmentListner(teacherViewAssignmentLisModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
