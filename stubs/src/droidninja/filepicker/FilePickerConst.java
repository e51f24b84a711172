// Stand-in for the Android-FilePicker library (droidninja.filepicker), not served by the registry
// here: the request code that pickFile uses and the result extra that holds the picked paths.
package droidninja.filepicker;

public class FilePickerConst {
    public static final int REQUEST_CODE_DOC = 234;
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
}
