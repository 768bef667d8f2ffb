/*
 * Stand-in for the ad SDK's vibration cue of a video ad (the SDK's class is missing here): at
 * position (seconds) the device vibrates with pattern (milliseconds).
 */
package ad.core.model.media.vibration;

import java.util.List;

public class VibrationEvent {
    public int position;
    public List<Long> pattern;
}
