package app.faceunity.module;

/** The FaceUnity makeup effect that a FaceUnityRenderer applies when it is set on it. */
public class MakeupModule {
}
