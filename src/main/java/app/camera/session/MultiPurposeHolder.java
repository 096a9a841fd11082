package app.camera.session;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import java.io.IOException;

import app.verification.BlindedCAParameters;
import app.verification.ChallengeProvider;
import nl.galtatia.iddoc.connector.api.ChipAuthenticationChallenge;
import nl.galtatia.iddoc.connector.data.ChipAuthenticationChallengeProvider;

/**
 * A holder of two values, by kind. Built from a Context, it holds the battery level in percent
 * (first, Float, null when unknown) and whether power-save mode is on (second, Boolean). Kind 25
 * holds a session that supplies chip authentication challenges (first) and its reader (second),
 * and serves the EAC-CA challenge to the reading steps.
 */
public final class MultiPurposeHolder implements ChallengeProvider {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiPurposeHolder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public MultiPurposeHolder(Context context) {
        this.kind = 0;
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
        this.first = level >= 0 && scale > 0 ? (Float) (level * 100f / scale) : null;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.second = powerManager != null ? (Boolean) powerManager.isPowerSaveMode() : null;
    }

    @Override
    public void sendChipAuthRequest(byte[] dg14) {
        ((ChipAuthenticationChallengeProvider) first).requestCAChallenge(dg14);
    }

    @Override
    public BlindedCAParameters fetchChipAuthChallenge(byte[] dg14) throws IOException {
        ChipAuthenticationChallenge challenge = ((ChipAuthenticationChallengeProvider) first).getCAChallenge(dg14);
        if (challenge == null) {
            throw new IOException("No chip authentication challenge");
        }
        return new BlindedCAParameters(challenge.getOid(), challenge.getKeyId(),
                challenge.getEphemeralPublicKey(), challenge.getChallenge());
    }
}
