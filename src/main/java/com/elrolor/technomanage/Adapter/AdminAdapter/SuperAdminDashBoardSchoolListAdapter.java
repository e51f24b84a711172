/*
 * Lists schools on the super admin dashboard, one expandable row each with teacher, student, male
 * and female counts. The adapter only reads its list. onBindViewHolder fills each row, turns the
 * text "null" into empty text, alternates two divider views and collapses a recycled open row. A
 * tap on the top layout hands the row's bottom layout and arrow to ExpandLayout.
 */
package com.elrolor.technomanage.Adapter.AdminAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.superAdmin.AdminDashBoardSchoolListModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class SuperAdminDashBoardSchoolListAdapter extends RecyclerView.Adapter<SuperAdminDashBoardSchoolListAdapter.MyViewHolder> {

    /**
     * Kept by reference and read by index; the host must notify the adapter after changing it.
     */
    private List<AdminDashBoardSchoolListModel> itemList;
    Context context;
    ExpandLayout expandLayout;

    public SuperAdminDashBoardSchoolListAdapter(Context context,List<AdminDashBoardSchoolListModel> itemList){

       this.itemList=itemList;
       this.context=context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dash_board_single_item, parent, false);
        return new MyViewHolder(inflatedView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final AdminDashBoardSchoolListModel item = itemList.get(position);
        // Even positions (0, 2, …) give an odd (position+1), so view2 shows; odd positions show
        // view1.
        if((position+1)%2==0){
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        }
        else{
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        // Fields equal to the string "null" are shown as empty text.
        if(!item.getSchool_name().equals("null")) {
            holder.school_name.setText(item.getSchool_name());
        } else {
            holder.school_name.setText("");
        }
        if(!item.getNo_of_teacher().equals("null")) {
            holder.no_of_teacher.setText(item.getNo_of_teacher());
        } else {
            holder.no_of_teacher.setText("");
        }
        if(!item.getNo_of_student().equals("null")) {
            holder.no_of_student.setText(item.getNo_of_student());
        } else {
            holder.no_of_student.setText("");
        }
        if(!item.getNo_of_male().equals("null")) {
            holder.no_of_male.setText(item.getNo_of_male());
        } else {
            holder.no_of_male.setText("");
        }
        if(!item.getNo_of_female().equals("null")) {
            holder.no_of_female.setText(item.getNo_of_female());
        } else {
            holder.no_of_female.setText("");
        }
        // A holder left expanded by an earlier row is closed and its arrow reset to -90 degrees
        // before reuse.
        if(holder.expand_layout.getVisibility()==View.VISIBLE){
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }

        holder.touch_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ExpandLayout is made on every tap with this row's views; the field holds
                // only the most recent one.
                expandLayout=new ExpandLayout(context,holder.expand_layout,holder.drop_down_icon);
            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return itemList.size();
    }

    /**
     * Looks up the child views once per inflated row so binding only sets text and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView school_name, no_of_teacher,no_of_student,no_of_male,no_of_female;
        View view1,view2,view3,view4;
        LinearLayout expand_layout,touch_layout;
        ImageView drop_down_icon;
        public MyViewHolder(View view) {
            super(view);
            school_name = (TextView) view.findViewById(R.id.tv_school_name_dash_board_single_item);
            no_of_teacher = (TextView) view.findViewById(R.id.tv_no_of_teacher_dash_board_single_item_value);
            no_of_student = (TextView) view.findViewById(R.id.tv_no_of_student_dash_board_single_item_value);
            no_of_male = (TextView) view.findViewById(R.id.tv_no_of_male_dash_board_single_item_value);
            no_of_female = (TextView) view.findViewById(R.id.tv_no_of_female_dash_board_single_item_value);
            expand_layout =(LinearLayout)view.findViewById(R.id.linear_layout_bottom_dash_board_single_item);
            touch_layout =(LinearLayout)view.findViewById(R.id.linear_layout_top_dash_board_single_item);
            drop_down_icon =(ImageView)view.findViewById(R.id.iv_drop_down_dash_board_single_item);
            view1=view.findViewById(R.id.view1_super_admin_dashboard);
            view2=view.findViewById(R.id.view2_super_admin_dashboard);
            view3=view.findViewById(R.id.view3_super_admin_dashboard);
            view4=view.findViewById(R.id.view4_super_admin_dashboard);
        }
    }

}
