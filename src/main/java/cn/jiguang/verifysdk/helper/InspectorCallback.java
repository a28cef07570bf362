package cn.jiguang.verifysdk.helper;

/** Told when the screen's orientation changes. */
public interface InspectorCallback {
    void onOrientationChange(int orientation);
}
