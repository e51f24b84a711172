// Stand-in for the Android-FilePicker library (droidninja.filepicker), not served by the registry
// here: collects the file types the caller offers and starts FilePickerActivity for a result with
// FilePickerConst.REQUEST_CODE_DOC, from the calling activity or fragment. The picked files' paths
// come back in the result under FilePickerConst.KEY_SELECTED_DOCS.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;

public class FilePickerBuilder {

    private int maxCount = Integer.MAX_VALUE;
    private final ArrayList<String> extensions = new ArrayList<>();
    private boolean docSupport = true;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    // The system's document picker cannot show an earlier selection as ticked, so each pick
    // returns only the files picked in it.
    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        return this;
    }

    // The title and icon name a tab of the library's own picker; the system picker has no tabs.
    public FilePickerBuilder addFileSupport(String title, String[] fileExtensions, int drawable) {
        Collections.addAll(extensions, fileExtensions);
        return this;
    }

    // Doc support adds the common document types to those the caller named.
    public FilePickerBuilder enableDocSupport(boolean enable) {
        docSupport = enable;
        return this;
    }

    public void pickFile(Activity activity) {
        activity.startActivityForResult(intent(activity), FilePickerConst.REQUEST_CODE_DOC);
    }

    public void pickFile(Fragment fragment) {
        fragment.startActivityForResult(intent(fragment.getActivity()), FilePickerConst.REQUEST_CODE_DOC);
    }

    private Intent intent(Context context) {
        if (docSupport) {
            Collections.addAll(extensions, "pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt");
        }
        return new Intent(context, FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putStringArrayListExtra(FilePickerActivity.EXTRA_EXTENSIONS, extensions);
    }
}
