/*
 * Stands in for sun.audio.AudioData (JDK 8 only, removed in Java 9), as used by
 * com.cysavo.alarm.sound.impl.AudioPlay: the bytes of one sound file held in memory.
 */
package sun.audio;

public class AudioData {

	final byte[] buffer;

	public AudioData(byte[] buffer) {
		this.buffer = buffer;
	}
}
