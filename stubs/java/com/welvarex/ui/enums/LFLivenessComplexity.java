// Stand-in for the welvarex liveness SDK (not served): only the members this app calls. How hard
// the liveness check is.
package com.welvarex.ui.enums;

public enum LFLivenessComplexity {
    NORMAL
}
