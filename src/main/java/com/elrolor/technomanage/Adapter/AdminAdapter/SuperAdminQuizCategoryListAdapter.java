/*
 * Lists quiz categories in a RecyclerView, showing title, marks and active flag per row. Edit and
 * delete taps go back to the host through two callback interfaces passed to the constructor.
 * onBindViewHolder fills the text and attaches the button listeners, and each listener rereads the
 * model at the row's bound position from the list and passes its values on. The adapter itself
 * never changes the list.
 */
package com.elrolor.technomanage.Adapter.AdminAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.model.superAdmin.SuperAdminQuizCategoryModel;

import java.util.List;

public class SuperAdminQuizCategoryListAdapter extends RecyclerView.Adapter<SuperAdminQuizCategoryListAdapter.MyViewHolder> {

    Context context;
    List<SuperAdminQuizCategoryModel> superAdminQuizCategoryModelList;
    /**
     * This scratch field is shared by binding and by every click listener, and it is overwritten
     * on each bind and each click, which is why the listeners fetch the model again instead of
     * trusting its current value.
     */
    SuperAdminQuizCategoryModel superAdminQuizCategoryModel;
    EditQuiz editQuiz ;
    DeleteQuiz deleteQuiz ;

    /**
     * The host implements this to receive a tapped row's id, marks, active flag and title, in that
     * argument order.
     */
    public interface EditQuiz {
        void EditQuizListner(String category_id , String marks , String is_active , String title);
    }
    /**
     * The host implements this to receive only the category id of the row whose delete button was
     * tapped.
     */
    public interface DeleteQuiz {
        void DeleteQuizListner(String category_id);
    }

    public SuperAdminQuizCategoryListAdapter(Context context, List<SuperAdminQuizCategoryModel> superAdminQuizCategoryModelList, EditQuiz editQuiz, DeleteQuiz deleteQuiz) {
        this.context = context;
        this.superAdminQuizCategoryModelList = superAdminQuizCategoryModelList;
        this.editQuiz = editQuiz;
        this.deleteQuiz = deleteQuiz;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_super_admin_quiz_category_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        superAdminQuizCategoryModel = superAdminQuizCategoryModelList.get(position);

        holder.tv_title.setText(superAdminQuizCategoryModel.getTitle());
        holder.tv_marks.setText(superAdminQuizCategoryModel.getMarks());
        holder.tv_is_active.setText(superAdminQuizCategoryModel.getIs_active());

        // The listener is replaced on each bind, and the position it uses is the one captured at
        // that bind.
        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pass the category_id, marks, is_active and title to the edit listener
                superAdminQuizCategoryModel = superAdminQuizCategoryModelList.get(position);
                String category_id = superAdminQuizCategoryModel.getCategory_id();
                String marks = superAdminQuizCategoryModel.getMarks();
                String is_active = superAdminQuizCategoryModel.getIs_active();
                String title = superAdminQuizCategoryModel.getTitle();

                // This is called on every tap with no null check, so the constructor must be given
                // a non-null EditQuiz.
                editQuiz.EditQuizListner(category_id , marks , is_active , title);

            }
        });

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pass the category_id to the delete listener
                superAdminQuizCategoryModel = superAdminQuizCategoryModelList.get(position);
                String category_id = superAdminQuizCategoryModel.getCategory_id();

                // As with editing, the constructor must be given a non-null DeleteQuiz, since this
                // call is made on every tap.
                deleteQuiz.DeleteQuizListner(category_id);
            }
        });

    }

    @Override
    public int getItemCount() {
        return superAdminQuizCategoryModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initializers run after super(itemView) has set itemView, so the lookups work even
         * though they sit outside the constructor body.
         */
        TextView tv_title = itemView.findViewById(R.id.tv_title_superAdminquizCategoryView);
        TextView tv_marks = itemView.findViewById(R.id.tv_marks_superAdminquizCategoryView);
        TextView tv_is_active = itemView.findViewById(R.id.tv_is_active_superAdminquizCategoryView);
        ImageButton btn_edit = itemView.findViewById(R.id.btn_edit_superAdminquizCategoryView);
        ImageButton btn_delete = itemView.findViewById(R.id.btn_delete_superAdminquizCategoryView);

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }


}
