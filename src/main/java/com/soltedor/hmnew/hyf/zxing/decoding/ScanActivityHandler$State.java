package com.soltedor.hmnew.hyf.zxing.decoding;

/**
 * Declaration order fixes the ordinals: PREVIEW 0, SUCCESS 1, DONE 2.
 */
enum ScanActivityHandler$State {
    PREVIEW,
    SUCCESS,
    DONE
}
