// Stand-in for the vendor face SDK (not served): only the members this app calls. The liveness
// actions the detector asks for; the app's two SDK generations named this enum in two packages,
// and this one type serves both (FaceAuthManager, LivenessConfig, FaceSdkConfig).
package face.sdk.core.common;

public enum FaceAction {
    Eye,
    Mouth,
    HeadUp,
    HeadDown,
    HeadLeft,
    HeadRight,
    HeadLeftOrRight
}
