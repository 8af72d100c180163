package app.faceunity.module;

/** The FaceUnity body slimming effect that a FaceUnityRenderer applies when it is set on it. */
public class BodySlimModule {
}
