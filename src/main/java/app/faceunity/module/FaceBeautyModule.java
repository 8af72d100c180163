package app.faceunity.module;

/** The FaceUnity face beauty (skin smoothing, whitening, face shape) effect that a FaceUnityRenderer applies when it is set on it. */
public class FaceBeautyModule {
}
