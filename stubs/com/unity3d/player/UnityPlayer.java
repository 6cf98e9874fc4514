// Stand-in for the Unity engine's player (not the engine): a plain view that the game activity
// shows, and a UnitySendMessage that prints each message and keeps it for a test to read.
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** Each message sent to the game, as {object, method, message}. */
    public static final List<String[]> messages = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println("game <- " + object + "." + method + "(" + message + ")");
        messages.add(new String[]{object, method, message});
    }

    /**
     * Empty in this stub; Unity's player pauses, resumes and shuts down the engine in these.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }
}
