// Stand-in for the Panter Dialog library (com.eminayar.panter), not served by the registry here:
// the callback that a PanterDialog button calls with the dialog it belongs to.
package com.eminayar.panter.interfaces;

import com.eminayar.panter.PanterDialog;

public interface OnDialogClickListener {
    void onDialogButtonClicked(PanterDialog dialog);
}
