package app.faceunity.module;

/** The FaceUnity stickers effect that a FaceUnityRenderer applies when it is set on it. */
public class StickerModule {
}
