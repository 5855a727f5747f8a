package parcel;

/**
 * The speed ramp of an automatic scroll (AndroidX's AutoScrollHelper.ClampedScroller): from its start the value
 * rises to 0.5 over rampUpDuration; once stopped it goes from stopValue to 1 over rampDownDuration. Times are
 * animation-clock milliseconds; stopTime is -1 while running.
 */
public class ScrollState {
    public long startTime;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float velocityY;

    public float valueAt(long now) {
        if (now < startTime) {
            return 0f;
        }
        if (stopTime < 0 || now < stopTime) {
            return 0.5f * Math.min(1f, (now - startTime) / (float) rampUpDuration);
        }
        return stopValue + (1f - stopValue) * Math.min(1f, (now - stopTime) / (float) rampDownDuration);
    }
}
