/*
 * Lets a super admin pick one Excel file for a quiz bulk upload and read it as base64.
 * onCreateView binds the list to a seed data adapter and wires the upload text to
 * SuperAdminBulkImportPermissionChecked, which receives this fragment. onPickDoc opens the
 * droidninja file picker. onActivityResult takes the picked paths and encodes a single file into
 * base64_excel. Permission results are forwarded back to the same helper.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminQuizBlockUploadListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.SeedData.SeedDataSuperAdminQuizBlockUpload;
import com.elrolor.technomanage.utils.FileConverter;
import com.elrolor.technomanage.utils.SuperAdminBulkImportPermissionChecked;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import java.util.ArrayList;

/*
 * Super Admin Quiz Bulk Upload
 * */
public class SuperAdminQuizBulkUploadFragment extends Fragment implements View.OnClickListener {
    RecyclerView recycler_view;
    TextView tv_upload_file;
    View view;
    /**
     * Holds the base64 text of the last file read. A failed read sets it to null, and picking two
     * files leaves its previous value in place.
     */
    String base64_excel;

    SuperAdminQuizBlockUploadListAdapter superAdminQuizBlockUploadListAdapter;
    //for file picker
    private int MAX_ATTACHMENT_COUNT = 2;
    /**
     * Paths from the last pick. They are passed back to the picker so a reopened picker starts
     * with them selected.
     */
    private ArrayList<String> docPaths = new ArrayList<>();
    FileConverter fileConverter;


    public SuperAdminQuizBulkUploadFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_super_admin_quiz_block_upload, container, false);
        recycler_view = view.findViewById(R.id.list_superAdminQuizBlockUpload);
        tv_upload_file = view.findViewById(R.id.tv_upload_file_superAdminQuizBulkUploadFragment);
        fileConverter = new FileConverter();
        tv_upload_file.setOnClickListener(this);
        // The list is filled from SeedDataSuperAdminQuizBlockUpload, not from a server call.
        superAdminQuizBlockUploadListAdapter = new SuperAdminQuizBlockUploadListAdapter(SeedDataSuperAdminQuizBlockUpload.getListData());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(superAdminQuizBlockUploadListAdapter);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the upload text has this listener, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_upload_file_superAdminQuizBulkUploadFragment:
                // The click goes through the permission helper with this fragment rather than
                // calling onPickDoc directly.
                SuperAdminBulkImportPermissionChecked.onPickDocWithCheck(this);
                break;
        }
    }


    /**
     * Nothing in this class calls this method; the click handler reaches the picker only through
     * SuperAdminBulkImportPermissionChecked.
     */
    public void onPickDoc() {
        String[] extensions = {"xls", "xlsx"};
        // The picker allows up to MAX_ATTACHMENT_COUNT (2) files, shows only .xls and .xlsx under
        // the excel icon, and turns off the picker's default document types. The result comes back
        // to onActivityResult because pickFile is given this fragment.
        FilePickerBuilder.getInstance()
                .setMaxCount(MAX_ATTACHMENT_COUNT)
                .setSelectedFiles(docPaths)
                .addFileSupport("Choose Excel File", extensions, R.drawable.ic_excel)
                .enableDocSupport(false)
                .pickFile(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful doc-picker result with data is handled; a cancelled pick leaves
        // docPaths and base64_excel unchanged.
        if (requestCode == FilePickerConst.REQUEST_CODE_DOC && resultCode == Activity.RESULT_OK
                && data != null) {
            // A new list replaces the old one, so earlier picks are dropped rather than merged.
            docPaths = new ArrayList<>();
            docPaths.addAll(data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS));
            try {
                // Two files give a toast, and base64_excel keeps its previous value. An empty list
                // makes get(0) throw, which the catch below reports to the user.
                if (docPaths.size() > 1) {
                    Toast.makeText(getActivity(), "Please select only one file", Toast.LENGTH_SHORT).show();
                } else {
                    base64_excel = fileConverter.encodeFileToBase64Binary(docPaths.get(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
                base64_excel = null;
                Toast.makeText(getActivity(), "Unable to read the selected file", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Calling super first keeps normal fragment handling. The helper then decides from requestCode
     * and grantResults whether to continue.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SuperAdminBulkImportPermissionChecked.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
