/*
 * Lets a school admin pick one Excel file and keep its content as Base64 text, next to a list
 * filled from bundled seed data. A button click goes through a permission helper, and onPickDoc
 * opens the file picker. The picker's answer comes back through onActivityResult, where a single
 * chosen path is encoded into base64_excel. The docPaths field carries the last selection into the
 * next picker launch.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminBulkImportListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.SeedData.SeedDataSchoolAdminBulkImport;
import com.elrolor.technomanage.utils.FileConverter;
import com.elrolor.technomanage.utils.SchoolAdminBulkImportPermissionChecked;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import java.util.ArrayList;

public class SchoolAdminBulkImportFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView and read by initView, so initView only works after the layout has been
     * inflated.
     */
    View view;
    Button btn_excel_import;
    /**
     * Holds the Base64 text of the last file read successfully. It is set to null when reading
     * fails and is left unchanged when more than one file is chosen.
     */
    String base64_excel;

    private RecyclerView recyclerView;

    private SchoolAdminBulkImportListAdapter aAdapter;

    FileConverter fileConverter;

    /**
     * The picker lets the user tick up to two files, but onActivityResult rejects any result with
     * more than one path.
     */
    private int MAX_ATTACHMENT_COUNT = 2;

    /**
     * Passed to the picker so files from the previous pick show as already selected. It is
     * replaced with a fresh list on each successful result.
     */
    private ArrayList<String> docPaths = new ArrayList<>();

    public SchoolAdminBulkImportFragment() {
        // Required empty public constructor
    }

    @Override
    public View  onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_school_admin_bulk_import, container, false);
        initView();
        return view;
    }

    public void initView(){
        recyclerView = (RecyclerView) view.findViewById(R.id.list_fragment_school_admin_bulk_import);
        btn_excel_import = (Button) view.findViewById(R.id.btn_upload_excel_file_fragment_school_admin_bulk_import);
        btn_excel_import.setOnClickListener(this);
        fileConverter = new FileConverter();

        // The list is filled from seed data here and is not rebuilt from the picked file anywhere
        // in this class.
        aAdapter = new SchoolAdminBulkImportListAdapter(SeedDataSchoolAdminBulkImport.getListData());
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(aAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_upload_excel_file_fragment_school_admin_bulk_import){
            // The picker is not opened directly; the helper receives this fragment so it can reach
            // onPickDoc once permission allows.
            SchoolAdminBulkImportPermissionChecked.onPickDocWithCheck(this);
        }
    }

    /**
     * Pick doc
     */
    public void onPickDoc() {
        // Extensions are given without dots and limit the picker to these two Excel types.
        // Document support is turned off below, so only this custom file type is offered.
        String[] excelFormat = new String[]{"xls", "xlsx"};
        FilePickerBuilder.getInstance().setMaxCount(MAX_ATTACHMENT_COUNT)
                .setSelectedFiles(docPaths)
                .addFileSupport("Choose Excel File", excelFormat, R.drawable.ic_excel)
                .enableDocSupport(false)
                .pickFile(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the document picker's request code is handled; other request codes are ignored.
        switch (requestCode) {
            // document picker request code
            case FilePickerConst.REQUEST_CODE_DOC:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    docPaths = new ArrayList<>();
                    docPaths.addAll(data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS));
                    try {
                        // When more than one path comes back, only a toast is shown and no file is
                        // read.
                        if (docPaths.size() > 1) {
                            Toast.makeText(getActivity(), "Please select only one file", Toast.LENGTH_SHORT).show();

                        } else {

                            // This runs with zero or one path. With zero, get(0) throws, and the
                            // catch below clears base64_excel and tells the user.
                            base64_excel = fileConverter.encodeFileToBase64Binary(docPaths.get(0));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        base64_excel = null;
                        Toast.makeText(getActivity(), "Could not read the selected file", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission outcome to the same helper that onClick uses, so a grant given
        // here can still lead on to the picker.
        SchoolAdminBulkImportPermissionChecked.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
