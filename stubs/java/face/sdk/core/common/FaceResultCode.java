// Stand-in for the vendor face SDK (not served): only the members this app calls. The outcome a
// detection activity reports through onFaceResult.
package face.sdk.core.common;

public enum FaceResultCode {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
