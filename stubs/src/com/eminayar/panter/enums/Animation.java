// Stand-in for the Panter Dialog library (com.eminayar.panter), not served by the registry here:
// the animation choice passed to PanterDialog.withAnimation; POP is the one the app uses.
package com.eminayar.panter.enums;

public enum Animation {
    POP
}
