package app.velocity;

import core.AbortException;

import util.ArraySizer;

import app.ui.support.NfcInterruptedError;
import app.ui.support.Preconditions;

/**
 * Ring buffer of the last 20 samples. computeVelocity reads it backwards, starting from the
 * newest.
 */
public final class VelocityTracker {

    public final DataPointAtTime[] samples;
    public final float[] positions;
    public final float[] timeOffsets;
    public final float[] scratch;
    public int index;
    public final int historySize;

    public VelocityTracker() {

        // historySize is the fewest recent samples needed for a result: 3 for strategy 0
        // (polynomial fit), 2 for strategy 1.
        int strategy = ArraySizer.ordinal(1);

        int historySize;
        switch (strategy) {

            case 0:
                historySize = 3;
                break;

            case 1:
                historySize = 2;
                break;

            default:
                throw new AbortException();
        }

        this.samples = new DataPointAtTime[20];
        this.positions = new float[20];
        this.timeOffsets = new float[20];
        this.scratch = new float[3];
        this.historySize = historySize;
    }

    public final void addDataPoint(float value, long timeMs) {

        // index always points at the newest sample. The first write lands in slot 1, and slot 19
        // wraps to 0.
        int newIndex = (this.index + 1) % 20;
        this.index = newIndex;
        DataPointAtTime slot = this.samples[newIndex];

        // Each slot is allocated once and then overwritten in place.
        if (slot == null) {
            DataPointAtTime dataPoint = new DataPointAtTime();
            dataPoint.time = timeMs;
            dataPoint.dataPoint = value;
            this.samples[newIndex] = dataPoint;
        }

        else {
            slot.time = timeMs;
            slot.dataPoint = value;
        }
    }

    public final float computeVelocity(float maxVelocity) {

        float velocity = 0.0f;

        // Written as !(x > 0) so NaN is rejected as well as zero and negatives.
        if (!(maxVelocity > 0.0f)) {
            Preconditions.throwIllegalArgument("maximumVelocity should be a positive value. You specified=" + maxVelocity);
            throw null;
        }

        int currentIndex = this.index;

        DataPointAtTime latestDataPoint = this.samples[currentIndex];

        if (latestDataPoint != null) {

            int validCount = 0;
            DataPointAtTime previousDataPoint = latestDataPoint;

            do {

                DataPointAtTime candidateDataPoint = this.samples[currentIndex];

                if (candidateDataPoint == null) {
                    break;
                }

                // Stop at a sample more than 100 ms older than the newest, or more than 40 ms from
                // its neighbour. Offsets are stored negated: newest at 0, older samples below 0.
                float timeDelta = (float) (latestDataPoint.time - candidateDataPoint.time);
                float maxTimeGap = Math.abs(candidateDataPoint.time - previousDataPoint.time);

                if (timeDelta > 100.0f || maxTimeGap > 40.0f) {
                    break;
                }

                this.positions[validCount] = candidateDataPoint.dataPoint;
                this.timeOffsets[validCount] = -timeDelta;

                // Step back one slot, wrapping from 0 to 19.
                int nextIndex = currentIndex == 0 ? 20 : currentIndex;
                currentIndex = nextIndex - 1;

                // The cap of 20 ends the walk after one full lap when no gap breaks it.
                if (++validCount >= 20) {
                    break;
                }

                previousDataPoint = candidateDataPoint;

            } while (true);

            if (validCount >= this.historySize) {

                int strategy = ArraySizer.ordinal(1);
                float fitSlope;

                switch (strategy) {

                    case 0:
                        fitSlope = 0.0f;
                        try {
                            float[] workBuffer = this.scratch;
                            NfcInterruptedError.fitPolynomial(this.timeOffsets, this.positions, validCount, workBuffer);
                            // Index 1 of the work buffer is taken as the slope per ms. An
                            // IllegalArgumentException leaves it at 0.
                            fitSlope = workBuffer[1];
                        } catch (IllegalArgumentException e) {
                            // no fit possible; the slope stays zero
                        }
                        break;

                    case 1:
                        // Walks from the oldest kept sample to the newest. Example: newest 10 at
                        // t=0, older 0 at t=-10: slope 1, acc 1 halved to 0.5, result sqrt(1) = 1
                        // per ms.
                        int lastIndex = validCount - 1;
                        float prevDirection = this.timeOffsets[lastIndex];
                        float accumulatedVelocity = 0.0f;

                        while (lastIndex > 0) {

                            int prevIndex = lastIndex - 1;
                            float timestamp = this.timeOffsets[prevIndex];

                            // Segments with equal timestamps are skipped, avoiding division by
                            // zero.
                            if (prevDirection != timestamp) {
                                float slope = (this.positions[lastIndex] - this.positions[prevIndex]) / (prevDirection - timestamp);
                                float correctedSlope = slope - Math.signum(accumulatedVelocity) * (float) Math.sqrt(Math.abs(accumulatedVelocity) * 2);

                                accumulatedVelocity = accumulatedVelocity + ((Math.abs(slope) * correctedSlope));

                                if (lastIndex == (validCount - 1)) {
                                    accumulatedVelocity *= 0.5f;
                                }
                            }

                            lastIndex--;
                            prevDirection = timestamp;
                        }

                        fitSlope = Math.signum(accumulatedVelocity) * (float) Math.sqrt(Math.abs(accumulatedVelocity) * 2);
                        break;

                    default:
                        throw new AbortException();
                }

                // Per-ms slope to per-second velocity.
                velocity = fitSlope * 1000;
            }
        }

        // Zero and NaN give 0. Anything else is clamped to the range [-maxVelocity, maxVelocity].
        return (velocity != 0.0f && !Float.isNaN(velocity)) ? (velocity > 0.0f ? (velocity > maxVelocity ? maxVelocity : velocity) : (velocity < (-maxVelocity) ? -maxVelocity : velocity)) : 0.0f;
    }
}
