/*
 * Lists bulk-import records (first, middle and last name, gender, login name, password, grade,
 * section) as expandable cards. Rows alternate between two visible divider views, each bind
 * collapses the card's bottom section, and taps on the top section are handed to ExpandLayout.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminBulkImportListModel;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.List;

public class SchoolAdminBulkImportListAdapter extends RecyclerView.Adapter<SchoolAdminBulkImportListAdapter.MyViewHolder> {
    private List<SchoolAdminBulkImportListModel> itemList;
    /**
     * Kept on the adapter, so it holds only the ExpandLayout from the most recent tap in any row.
     */
    ExpandLayout expandLayout;


    public SchoolAdminBulkImportListAdapter(List<SchoolAdminBulkImportListModel> itemList) {
        this.itemList = itemList;
    }


    @Override
    public SchoolAdminBulkImportListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fragment_school_admin_bulk_import, parent, false);
        return new SchoolAdminBulkImportListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SchoolAdminBulkImportListAdapter.MyViewHolder holder, final int position) {

        SchoolAdminBulkImportListModel model=itemList.get(position);
            // Parity of position+1 picks the divider: position 0 gives 1%2=1 and shows view2,
            // position 1 gives 2%2=0 and shows view1, and so on alternately.
            if((position+1)%2==0)
            {
                holder.view1.setVisibility(View.VISIBLE);
                holder.view2.setVisibility(View.GONE);
            }else {
                holder.view2.setVisibility(View.VISIBLE);
                holder.view1.setVisibility(View.GONE);
            }

        // The getter name getFisrt_name is used as the model defines it.
        holder.first_name.setText(model.getFisrt_name());
        holder.last_name.setText(model.getLast_name());
        holder.middle_name.setText(model.getMiddle_name());
        holder.gender.setText(model.getGender());
        holder.login_name.setText(model.getLogin_name());
        holder.password.setText(model.getPassword());
        holder.grade.setText(model.getGrade());
        holder.section.setText(model.getSection());

        // A recycled holder can arrive with its bottom section still open from a previous row, so
        // binding hides it and resets the icon rotation to -90, giving every freshly bound row the
        // same closed look.
        if(holder.expand_layout.getVisibility()==View.VISIBLE)
        {
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * password shows the imported password value as plain text in the row.
         */
        public TextView middle_name, first_name, last_name, gender, login_name, password, section, grade;
        LinearLayout expand_layout,touch_layout;
        ImageView drop_down_icon;
        View view1,view2,view3,view4;

        public MyViewHolder(View view) {
            super(view);
            first_name = view.findViewById(R.id.tv_first_name_view_fragment_school_admin_bulk_import);
            middle_name = view.findViewById(R.id.tv_middle_name_view_fragment_school_admin_bulk_import);
            last_name = view.findViewById(R.id.tv_last_name_fragment_school_admin_bulk_import);
            gender = view.findViewById(R.id.tv_gender_fragment_school_admin_bulk_import);
            login_name = view.findViewById(R.id.tv_login_name_fragment_school_admin_bulk_import);
            password = view.findViewById(R.id.tv_password_view_fragment_school_admin_bulk_import);
            section = view.findViewById(R.id.tv_section_view_fragment_school_admin_bulk_import);
            grade = view.findViewById(R.id.tv_grade_view_fragment_school_admin_bulk_import);
            expand_layout=view.findViewById(R.id.linear_layout_bottom_view_fragment_school_admin_bulk_import);
            touch_layout=view.findViewById(R.id.linear_layout_top_view_fragment_school_admin_bulk_import);
            drop_down_icon=view.findViewById(R.id.iv_drop_down_view_fragment_school_admin_bulk_import);
            view1=view.findViewById(R.id.view1_school_admin_bulk_import);
            view2=view.findViewById(R.id.view2_school_admin_bulk_import);
            view3=view.findViewById(R.id.view3_school_admin_bulk_import);
            view4=view.findViewById(R.id.view4_school_admin_bulk_import);
            // The listener is attached once per holder rather than per bind; it only touches this
            // holder's own views, so it acts on whichever row is currently bound.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap passes the context, bottom layout and icon to a new ExpandLayout;
                    // the adapter does nothing else with them here, leaving any expand or collapse
                    // to that class.
                    expandLayout=new ExpandLayout(itemView.getContext(),expand_layout,drop_down_icon);
                }
            });
        }
    }
}
