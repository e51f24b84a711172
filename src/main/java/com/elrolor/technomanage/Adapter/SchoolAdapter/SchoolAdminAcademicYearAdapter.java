/*
 * Shows academic years as expandable rows in a RecyclerView and passes a row's model to the host
 * screen through GetAcademicYearData when its edit icon is tapped. The host supplies the list and
 * the callback to the constructor. onCreateViewHolder inflates view_academic_year, and
 * onBindViewHolder fills in the name, description, start and end dates and an active status.
 * Binding also collapses any recycled row that is still open. The fields academicYearModel,
 * description and status are scratch values shared by every row and rewritten on each bind or tap.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminAcademicYearModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class SchoolAdminAcademicYearAdapter  extends RecyclerView.Adapter<SchoolAdminAcademicYearAdapter.MyViewHolder> {
    Context context;
    /**
     * Holds the model from the most recent bind or edit tap, not a value tied to one row.
     */
    SchoolAdminAcademicYearModel academicYearModel;
    List<SchoolAdminAcademicYearModel> academicYearModelList;

    /**
     * Receives the model of the row whose edit icon was tapped; set once in the constructor.
     */
    GetAcademicYearData academicYearData;

    public SchoolAdminAcademicYearAdapter(Context context, List<SchoolAdminAcademicYearModel> academicYearModelList,
                                          GetAcademicYearData academicYearData) {
        this.context = context;
        this.academicYearModelList = academicYearModelList;
        this.academicYearData=academicYearData;
    }

    /**
     * Holds the ExpandLayout made by the most recent row tap, shared by every holder.
     */
    ExpandLayout expandLayout;


    /**
     * Rebuilt from the current model on every bind before it is shown.
     */
    String description,status;

    /**
     * The view ids come from layouts named for other screens, so go by the id: for example,
     * tv_department shows the year's name and tv_code_department shows its start date.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_ay_name, tv_section_name, tv_description, tv_start_on, tv_end_on,tv_status;
        ImageView iv_edit;
        LinearLayout expand_layout, touch_layout;
        View view1, view2, view3, view4;
        ImageView drop_down_icon;


        public MyViewHolder(View view) {
            super(view);
            tv_ay_name = (TextView) view.findViewById(R.id.tv_department);
            tv_section_name = (TextView) view.findViewById(R.id.tv_section_name_manageBatchView);

            tv_description = (TextView) view.findViewById(R.id.tv_teachers_department);
            tv_start_on = (TextView) view.findViewById(R.id.tv_code_department);
            tv_end_on = (TextView) view.findViewById(R.id.tv_hod_department);
            tv_status = (TextView) view.findViewById(R.id.tv_status_department);

            iv_edit = (ImageView) view.findViewById(R.id.iv_edit_department);

            expand_layout = (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_school_admin_view_students);
            touch_layout = (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_school_admin_view_students);
            drop_down_icon = (ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_school_admin_view_students);
            view1 = view.findViewById(R.id.view1_school_admin_view_students);
            view2 = view.findViewById(R.id.view2_school_admin_view_students);
            view3 = view.findViewById(R.id.view3_school_admin_view_students);
            view4 = view.findViewById(R.id.view4_school_admin_view_students);

            // Tapping the top strip creates an ExpandLayout for this row's bottom layout and
            // drop-down icon; no further call is made on it here.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);
                }
            });
        }
    }


    @NonNull
    @Override
    public SchoolAdminAcademicYearAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_academic_year, parent, false);

        return new SchoolAdminAcademicYearAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull SchoolAdminAcademicYearAdapter.MyViewHolder holder, final int position) {
        academicYearModel = academicYearModelList.get(position);


        // Holders are recycled, so both branches set both views: an even position such as 2 shows
        // view1 and hides view2, and position 3 does the reverse.
        if (position % 2 == 0) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }

        // A recycled holder may still be open from an earlier row, so every bound row starts
        // collapsed with the icon turned to -90 degrees.
        if (holder.expand_layout.getVisibility() == View.VISIBLE) {
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90f);
        }

        // The literal text "null" coming from the model is shown as an empty description.
        description = academicYearModel.getAy_description();
        if (description.equals("null")) {
            description = "";
        }
        status = academicYearModel.getIs_active();

        // "true" in any letter case becomes ACTIVE; any other value, such as "false" or "1",
        // becomes DEACTIVE.
        if(status.equalsIgnoreCase("true"))
        {
            status = "ACTIVE";
        }else
            status="DEACTIVE";

        holder.tv_ay_name.setText(academicYearModel.getAy_name());
        holder.tv_description.setText(description);
        holder.tv_start_on.setText(academicYearModel.getAy_start_date());
        holder.tv_end_on.setText(academicYearModel.getAy_end_date());
        holder.tv_status.setText(status);

        // The listener reads the model again at the position captured when the row was bound and
        // hands it to the callback.
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                academicYearModel = academicYearModelList.get(position);
                academicYearData.academicYearListner(academicYearModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return academicYearModelList.size();
    }

    /**
     * The screen hosting the list implements this to receive the model chosen for editing.
     */
    public interface GetAcademicYearData{
        void academicYearListner(SchoolAdminAcademicYearModel model);
    }

}
