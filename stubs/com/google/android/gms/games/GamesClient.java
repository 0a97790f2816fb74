package com.google.android.gms.games;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play games services' client (no sign-in server here): connecting succeeds when
 * the device holds a Google account; scores and achievements are kept in memory and logged.
 */
public class GamesClient {
    private static final String TAG = "GamesClient";
    private final Context context;
    private boolean connected;
    private final Map<String, Long> scores = new HashMap<>();
    private final Map<String, Integer> steps = new HashMap<>();
    private final Set<String> unlocked = new HashSet<>();

    public GamesClient(Context context) {
        this.context = context;
    }

    /**
     * Gives the result at once; the real connect() returns nothing and reports later through
     * connection callbacks.
     */
    public boolean connect() {
        connected = AccountManager.get(context).getAccountsByType("com.google").length > 0;
        return connected;
    }

    public boolean isConnected() {
        return connected;
    }

    public void submitScore(String leaderboardId, long score) {
        scores.merge(leaderboardId, score, Math::max);
        Log.v(TAG, "submitScore " + leaderboardId + " " + score);
    }

    public void incrementAchievement(String id, int numSteps) {
        steps.merge(id, numSteps, Integer::sum);
        Log.v(TAG, "incrementAchievement " + id + " " + numSteps);
    }

    public void unlockAchievement(String id) {
        unlocked.add(id);
        Log.v(TAG, "unlockAchievement " + id);
    }

    public Intent getLeaderboardIntent(String leaderboardId) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
    }
}
