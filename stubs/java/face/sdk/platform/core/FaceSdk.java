// Stand-in for the vendor face SDK (not served): only the members this app calls. It keeps the
// licence the app hands it and the detection config; it has no face engine and no licence key.
package face.sdk.platform.core;

import android.content.Context;

public class FaceSdk {
    private static final FaceSdk INSTANCE = new FaceSdk();

    private String licenseId;
    private String licenseFileName;
    private FaceSdkConfig faceConfig = new FaceSdkConfig();

    public static FaceSdk getInstance() {
        return INSTANCE;
    }

    /** Records the licence id and the licence file's asset name; the authorization checks them. */
    public void initialize(Context context, String licenseId, String licenseFileName) {
        this.licenseId = licenseId;
        this.licenseFileName = licenseFileName;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public String getLicenseFileName() {
        return licenseFileName;
    }

    public FaceSdkConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceSdkConfig faceConfig) {
        if (faceConfig != null) {
            this.faceConfig = faceConfig;
        }
    }
}
