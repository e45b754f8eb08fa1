// Stand-in for the welvarex liveness SDK (not served): only the members this app calls. Whether the
// check records a video.
package com.welvarex.ui.enums;

public enum VideoType {
    NO
}
