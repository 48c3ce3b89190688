/*
 * Stands in for sun.audio.ContinuousAudioDataStream (JDK 8 only, removed in Java 9), as used by
 * com.cysavo.alarm.sound.impl.AudioPlay: AudioData that AudioPlayer plays over and over until it
 * is stopped.
 */
package sun.audio;

import java.io.ByteArrayInputStream;

public class ContinuousAudioDataStream extends ByteArrayInputStream {

	final AudioData data;

	public ContinuousAudioDataStream(AudioData data) {
		super(data.buffer);
		this.data = data;
	}
}
