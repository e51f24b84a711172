package com.elrolor.technomanage.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.elrolor.technomanage.R;

import java.util.List;

/**
 * A spinner for picking several items. A tap opens a dialog of check boxes; when it closes, the
 * listener gets the ticks and the spinner shows the ticked items joined by ", " (or the prompt text
 * when none is ticked) as its one row. That new row fires the spinner's own onItemSelected after the
 * listener has run.
 */
public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {

    private List<String> items;
    private boolean[] selected;
    private String defaultText;
    private MultiSpinnerListener listener;

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selected[which] = isChecked;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onItemsSelected(selected);
        showSelection();
    }

    /**
     * Opens the check-box dialog. Before setItems the spinner acts as a plain, empty one.
     */
    @Override
    public boolean performClick() {
        if (listener == null) {
            return super.performClick();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(items.toArray(new CharSequence[items.size()]), selected, this);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setOnCancelListener(this);
        builder.show();
        return true;
    }

    /**
     * Fills the spinner with items, none ticked, and tells the listener so. allText is shown while
     * nothing is ticked.
     */
    public void setItems(List<String> items, String allText, MultiSpinnerListener listener) {
        this.items = items;
        this.defaultText = allText;
        this.listener = listener;
        selected = new boolean[items.size()];
        listener.onItemsSelected(selected);
        showSelection();
    }

    /**
     * Ticks the items whose entry in selected is true, which must be as long as items, and shows
     * them. The caller keeps its own record of these ticks.
     */
    public void updateChecked(List<String> items, boolean[] selected) {
        this.items = items;
        this.selected = selected;
        showSelection();
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (selected[i]) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(items.get(i));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.view_multi_spinner, R.id.tv_spn_text,
                new String[]{text.length() == 0 ? defaultText : text.toString()});
        setAdapter(adapter);
    }

    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }
}
