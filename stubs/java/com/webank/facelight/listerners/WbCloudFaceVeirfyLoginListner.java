// Stand-in for WeBank's cloud face SDK (not served): only the members this app calls. Told whether
// the SDK's login (its licence check) passed.
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

public interface WbCloudFaceVeirfyLoginListner {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
