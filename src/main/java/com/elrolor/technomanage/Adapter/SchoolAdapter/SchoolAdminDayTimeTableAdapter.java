/*
 * Shows week days as radio-style rows, drawing the row at the index pos given to the constructor
 * as checked and all others as unchecked. Binding the checked row reports its model through DayNo,
 * and tapping any row's icon reports that row's index through IndexID. The adapter never changes
 * pos itself, so moving the check depends on the caller building a new adapter with the reported
 * index.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminWeekDaysModel;

import java.util.List;

public class SchoolAdminDayTimeTableAdapter extends RecyclerView.Adapter<SchoolAdminDayTimeTableAdapter.MyViewHolder> {
    Context context;
    List<SchoolAdminWeekDaysModel> weekDaysModelList;
    /**
     * Overwritten on every bind, so it holds whichever day was bound last, not the checked one.
     */
    SchoolAdminWeekDaysModel weekDaysModel;
    DayNo dayNo;
    /**
     * Index of the checked row, fixed at construction. A value outside 0 to size-1 leaves every
     * row unchecked, and DayNo is then never called.
     */
    int pos;
    IndexID indexID;


    public interface IndexID {
        public void indexCheckListner(int pos);
    }

    public interface DayNo {
        public void dayNoListner(SchoolAdminWeekDaysModel weekDaysModel);
    }

    public SchoolAdminDayTimeTableAdapter(Context context, List<SchoolAdminWeekDaysModel> weekDaysModelList, DayNo dayNo, int pos, IndexID indexID) {
        this.context = context;
        this.weekDaysModelList = weekDaysModelList;
        this.dayNo = dayNo;
        this.pos = pos;
        this.indexID = indexID;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_week_day_adapter, parent, false);
        return new SchoolAdminDayTimeTableAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SchoolAdminDayTimeTableAdapter.MyViewHolder holder, final int position) {
        weekDaysModel = weekDaysModelList.get(position);
        holder.tv_day_name.setText(weekDaysModel.getDay_name());

        // DayNo fires each time the checked row is bound, including rebinds after scrolling, so
        // its listener may receive the same day more than once.
        if (position == pos) {
            holder.iv_day.setBackgroundResource(R.drawable.radio_check);
            dayNo.dayNoListner(weekDaysModel);
        } else {
            holder.iv_day.setBackgroundResource(R.drawable.radio_uncheck);
        }

        // A fresh listener replaces the old one on every bind, and it captures the bind-time
        // position, so a recycled icon reports the row it currently shows.
        holder.iv_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexID.indexCheckListner(position);
            }
        });


    }


    @Override
    public int getItemCount() {
        return weekDaysModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_day_name;
        ImageView iv_day;


        public MyViewHolder(View view) {
            super(view);

            tv_day_name = view.findViewById(R.id.tv_day_name);
            iv_day = view.findViewById(R.id.iv_day);
        }
    }
}
