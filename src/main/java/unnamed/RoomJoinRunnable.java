/*
 * Runnable that either enters a voice room or closes its task, with target as the
 * RoomViewController. Mode 0 reads the room id, channel id and token from the activity's intent
 * and starts room updates. It then sets up RTM on the shared AgoraRoomProxy if it is not yet set
 * up, and leaves another room's channel if one is active. Finally it creates and joins the RTM
 * channel unless the proxy has already joined one. The proxy's initialized and channelJoined flags
 * are the shared state that gate these steps. Mode 1 finishes the activity and removes its task,
 * and any other mode throws a NullPointerException.
 */
package unnamed;

import com.obvovik.lanling.feature.room.controller.RoomViewController;

import app.av.room.AgoraRoomProxy;
import app.av.room.RtmJoinCallback;
import app.av.room.state.CallState;
import com.app.voice.callback.RoomEventListener;
import app.av.rtm.RtmManager;
import app.room.control.RoomJoinListener;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;

import kotlin.jvm.internal.Intrinsics;

public final class RoomJoinRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public RoomJoinRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RtmChannel rtmChannel = null;
        int mode = this.mode;
        if (mode == 0) {
            RoomViewController roomViewController = (RoomViewController) this.target;
            String stringExtra = roomViewController.getActivity().getIntent().getStringExtra("key_room_id");
            // The room id extra must be present; a null value throws here, before anything else
            // runs.
            Intrinsics.checkExpressionValueIsNotNull(stringExtra, "activity.intent.getStrin…nt.IntentKey.KEY_ROOM_ID)");
            roomViewController.roomId = stringExtra;
            String stringExtra2 = roomViewController.getActivity().getIntent().getStringExtra("key_room_channelId");
            String stringExtra3 = roomViewController.getActivity().getIntent().getStringExtra("key_room_token");
            String str = roomViewController.roomId;
            if (str != null) {
                roomViewController.requestRoomUpdates(str);
                // Channel id and token are checked only after room updates were requested. A
                // missing one throws before any RTM setup.
                Intrinsics.checkExpressionValueIsNotNull(stringExtra2, "channelId");
                Intrinsics.checkExpressionValueIsNotNull(stringExtra3, "token");
                // Set up the RTM client once for this proxy
                AgoraRoomProxy.Companion companion = AgoraRoomProxy.Companion;
                AgoraRoomProxy agoraRoomProxy = AgoraRoomProxy.instance;
                Intrinsics.checkParameterIsNotNull(roomViewController, "lifecycleListener");
                // The first caller's controller becomes the proxy's lifecycle listener. Later runs
                // skip this block and leave the listener as it was.
                if (!agoraRoomProxy.initialized) {
                    RtmManager rtmManager = agoraRoomProxy.rtmManager = new RtmManager();
                    agoraRoomProxy.initialized = true;
                    rtmManager.init();
                    agoraRoomProxy.lifecycleListener = roomViewController;
                    agoraRoomProxy.initialized = true;
                }
                // Join the room channel only once
                AgoraRoomProxy.Companion companion2 = AgoraRoomProxy.Companion;
                AgoraRoomProxy agoraRoomProxy2 = AgoraRoomProxy.instance;
                RoomJoinListener roomJoinListener = new RoomJoinListener(roomViewController);
                // Entered from inside another room: that room's channel is left and its screen closes, so this one joins.
                RoomEventListener previous = CallState.getInstance().getRoomListener();
                // All four conditions must hold: a channel is joined, the registered room listener
                // is a RoomViewController, it is not this controller, and the joined channel's id
                // differs from the requested one. Re-entering the same channel keeps the existing
                // join.
                if (agoraRoomProxy2.channelJoined && previous instanceof RoomViewController && previous != roomViewController
                        && !stringExtra2.equals(agoraRoomProxy2.rtmManager.channel.getId())) {
                    agoraRoomProxy2.rtmManager.leaveChannel(agoraRoomProxy2.rtmManager.channel.getId());
                    CallState.getInstance().setRoomListener(roomViewController);
                    ((RoomViewController) previous).getActivity().finish();
                }
                if (!agoraRoomProxy2.channelJoined) {
                    // The flag is set before the channel is created. If rtmManager, its client or
                    // the created channel is null, no join happens and later runs still skip this
                    // block.
                    agoraRoomProxy2.channelJoined = true;
                    RtmManager rtmManager2 = agoraRoomProxy2.rtmManager;
                    if (rtmManager2 != null) {
                        Intrinsics.checkParameterIsNotNull(stringExtra2, "channelId");
                        RtmClient rtmClient = rtmManager2.rtmClient;
                        if (rtmClient != null) {
                            rtmChannel = rtmClient.createChannel(stringExtra2, rtmManager2.channelListener);
                        }
                        // Stored even when null, replacing any channel held before.
                        rtmManager2.channel = rtmChannel;
                        if (rtmChannel != null) {
                            // RtmJoinCallback receives the manager, channel id, token and the
                            // RoomJoinListener that wraps this controller.
                            rtmChannel.join(new RtmJoinCallback(rtmManager2, stringExtra2, stringExtra3, roomJoinListener));
                        }
                    }
                }
                return;
            }
            // Reached only when roomId is null after being assigned. The Kotlin helper throws, so
            // the throw null after it does not run.
            Intrinsics.throwUninitializedPropertyAccessException("roomId");
            throw null;
        } else if (mode == 1) {
            ((RoomViewController) this.target).getActivity().finishAndRemoveTask();
        } else {
            throw null;
        }
    }
}
