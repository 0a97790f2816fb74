/*
 * Makes one games client per activity in onCreate and turns the boolean from its connect() into a
 * call to exactly one of the two abstract sign-in hooks. isSignedIn and getGamesClient read that
 * same client, so none of these methods may be called before onCreate has run.
 */
package com.evvavel.flyo;

import android.app.AlertDialog;
import android.os.Bundle;

import com.google.android.gms.games.GamesClient;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The base of Flyo: it creates the games client, signs in through it and reports the outcome to
 * onSignInSucceeded or onSignInFailed.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity
{
    protected String mDebugTag = "BaseGameActivity";
    private GamesClient mGamesClient;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so until then the field is null and
        // beginUserInitiatedSignIn or isSignedIn would throw a NullPointerException.
        mGamesClient = new GamesClient(this);
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    public void beginUserInitiatedSignIn()
    {
        // connect() answers at once here, so the chosen hook runs on the calling thread before
        // this method returns.
        if (mGamesClient.connect())
        {
            onSignInSucceeded();
        }
        else
        {
            onSignInFailed();
        }
    }

    public boolean isSignedIn()
    {
        return mGamesClient.isConnected();
    }

    public GamesClient getGamesClient()
    {
        return mGamesClient;
    }

    public void showAlert(String message)
    {
        // A null listener on the neutral button means pressing OK only dismisses the dialog.
        new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
    }
}
