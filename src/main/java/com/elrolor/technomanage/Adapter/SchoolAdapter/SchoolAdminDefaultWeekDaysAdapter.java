/*
 * Lists week days with one checkbox each, checked when the model's is_active text equals "true".
 * Toggling a checkbox writes "true" or "false" back into the model inside the caller's list, so
 * the caller reads the edited choices from that same list afterwards.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminWeekDaysModel;

import java.util.List;

public class SchoolAdminDefaultWeekDaysAdapter extends RecyclerView.Adapter<SchoolAdminDefaultWeekDaysAdapter.MyViewHolder> {
    Context context;
    List<SchoolAdminWeekDaysModel> weekDaysModelList;
    SchoolAdminWeekDaysModel weekDaysModel;
    /**
     * Holds the is_active text of the last bound day. Any value other than exactly "true", such as
     * "TRUE" or "1", shows the box unchecked.
     */
    String is_active;

    public SchoolAdminDefaultWeekDaysAdapter(Context context, List<SchoolAdminWeekDaysModel> weekDaysModelList) {
        this.context = context;
        this.weekDaysModelList = weekDaysModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_default_week_days, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        weekDaysModel = weekDaysModelList.get(position);

        is_active = weekDaysModel.getIs_active();

        // The old listener must be removed before setChecked. Otherwise, setting the state of a
        // reused checkbox would fire the previous row's listener and overwrite that row's
        // is_active.
        holder.chk_day.setOnCheckedChangeListener(null);
        holder.chk_day.setChecked(is_active.equals("true"));

        holder.tv_day.setText(weekDaysModel.getDay_name());

        holder.chk_day.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Fetches the model again by the captured position instead of using the field,
                // because the field may by now point at another bound day.
                weekDaysModel = weekDaysModelList.get(position);

                if(isChecked) {
                    weekDaysModel.setIs_active("true");
                }else {
                    weekDaysModel.setIs_active("false");
                }
            }
        });




    }

    @Override
    public int getItemCount() {
        return weekDaysModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox chk_day;
        TextView tv_day;

        public MyViewHolder(View view) {
            super(view);
            chk_day = view.findViewById(R.id.chk_days_defaultWeekDaysView);
            tv_day = view.findViewById(R.id.tv_days_defaultWeekDaysView);
        }
    }
}
