/*
 * Lists departments as striped, expandable RecyclerView rows, each showing the name, code, head,
 * teachers and an ACTIVE or DEACTIVE status. MyViewHolder resolves the row's views and sets the
 * header-tap listener once per holder. onBindViewHolder fills the row from the model at that
 * position and rewires the edit icon, which passes that department's model to the GetDepartment
 * callback given to the constructor. The deptModel and status fields are shared scratch values
 * that every bind overwrites, so after binding they hold only the last bound row's data.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminDeptModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class SchooolAdminDepartmentAdapter extends RecyclerView.Adapter<SchooolAdminDepartmentAdapter.MyViewHolder> {
    List<SchoolAdminDeptModel> deptModelList;
    Context context;
    /**
     * Scratch reference that each bind and each edit tap overwrites with the model at that
     * position; no other row state depends on it.
     */
    SchoolAdminDeptModel deptModel;
    GetDepartment getDepartment;
    ExpandLayout expandLayout;
    /**
     * Scratch value, rewritten on every bind from the model's status text before being shown.
     */
    String status;

    public SchooolAdminDepartmentAdapter(Context context, List<SchoolAdminDeptModel> deptModelList, GetDepartment getDepartment) {
        this.context=context;
        this.deptModelList=deptModelList;
        this.getDepartment=getDepartment;


    }

    /**
     * Implemented by the hosting screen; departmentListner receives the model of the row whose
     * edit icon was tapped.
     */
    public interface GetDepartment {
        void departmentListner(SchoolAdminDeptModel schoolAdminDeptModel);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name, tv_code,tv_hod,tv_teachers,tv_status;
        ImageView iv_edit;
        LinearLayout expand_layout,touch_layout;
        ImageView drop_down_icon;
        View view1,view2,view3,view4;

        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_department);
            tv_code = (TextView) view.findViewById(R.id.tv_code_department);
            tv_hod = (TextView) view.findViewById(R.id.tv_hod_department);
            tv_teachers = (TextView) view.findViewById(R.id.tv_teachers_department);
            tv_status = (TextView) view.findViewById(R.id.tv_status_department);
            iv_edit = (ImageView) view.findViewById(R.id.iv_edit_department);
            // These ids carry student-screen names but are looked up inside the view_department
            // row inflated in onCreateViewHolder.
            expand_layout = (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_school_admin_view_students);
            touch_layout = (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_school_admin_view_students);
            drop_down_icon = (ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_school_admin_view_students);
            view1=view.findViewById(R.id.view1_school_admin_view_students);
            view2=view.findViewById(R.id.view2_school_admin_view_students);
            view3=view.findViewById(R.id.view3_school_admin_view_students);
            view4=view.findViewById(R.id.view4_school_admin_view_students);



            // Set once per holder; each tap creates a new ExpandLayout for this row's bottom
            // layout and icon and stores it in the shared expandLayout field.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);
                }
            });

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_department, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        deptModel = deptModelList.get(position);
        // The parity is opposite to the teacher and yearly plan lists: position 0 gives 0%2 = 0
        // and shows view1, and position 1 shows view2.
        if (position% 2 == 0) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view1.setVisibility(View.GONE);
            holder.view2.setVisibility(View.VISIBLE);
        }

        // Collapses the detail section a recycled holder may still show from its previous item,
        // and turns the icon back to -90 degrees.
        if(holder.expand_layout.getVisibility()==View.VISIBLE){
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }
        status=deptModel.getStatus();
        // The comparison ignores case, so "true" and "TRUE" both become ACTIVE, and any other
        // text, such as "false" or "1", becomes DEACTIVE.
        if(status.equalsIgnoreCase("true")){
            status="ACTIVE";
        } else {
            status="DEACTIVE";
        }

        holder.tv_name.setText(deptModel.getDept_name());
        holder.tv_hod.setText(deptModel.getDept_hod());
        holder.tv_teachers.setText(deptModel.getTeacher());
        holder.tv_status.setText(status);
        holder.tv_code.setText(deptModel.getDept_code());
        // Rebound on every bind so the click refers to the current item; at click time it reads
        // the model at that position again and hands it to the callback.
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deptModel = deptModelList.get(position);
                getDepartment.departmentListner(deptModel);
            }
        });


        }

    @Override
    public int getItemCount() {
        return deptModelList.size();
    }
}
