// Stand-in for the welvarex liveness SDK (not served): only the members this app calls. Which
// pictures a finished check hands back.
package com.welvarex.ui.enums;

public enum LFLivenessOutputType {
    SINGLE_IMAGE
}
