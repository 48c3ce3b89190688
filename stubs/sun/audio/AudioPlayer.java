/*
 * Stands in for sun.audio.AudioPlayer (JDK 8 only, removed in Java 9), as used by
 * com.cysavo.alarm.sound.impl.AudioPlay: start(stream) plays a sound file (.wav, .au, .aiff) through
 * javax.sound.sampled, looping it when the stream is a ContinuousAudioDataStream; stop(stream)
 * ends that playback. Without a usable sound device the error is printed and nothing plays.
 */
package sun.audio;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

public class AudioPlayer {

	public static final AudioPlayer player = new AudioPlayer();

	private final Map<InputStream, Clip> clips = new IdentityHashMap<InputStream, Clip>();

	private AudioPlayer() {
	}

	public synchronized void start(InputStream in) {
		stop(in);
		try {
			byte[] bytes;
			if (in instanceof ContinuousAudioDataStream) {
				bytes = ((ContinuousAudioDataStream) in).data.buffer;
			} else {
				bytes = AudioStream.readAll(in);
			}
			AudioInputStream ais = AudioSystem.getAudioInputStream(new BufferedInputStream(new ByteArrayInputStream(bytes)));
			final Clip clip = AudioSystem.getClip();
			clip.open(ais);
			clips.put(in, clip);
			if (in instanceof ContinuousAudioDataStream) {
				clip.loop(Clip.LOOP_CONTINUOUSLY);
			} else {
				final InputStream key = in;
				clip.addLineListener(new LineListener() {
					@Override
					public void update(LineEvent event) {
						if (event.getType() == LineEvent.Type.STOP) {
							synchronized (AudioPlayer.this) {
								if (clips.get(key) == clip) {
									clips.remove(key);
								}
							}
							clip.close();
						}
					}
				});
				clip.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void stop(InputStream in) {
		Clip clip = clips.remove(in);
		if (clip != null) {
			clip.stop();
			clip.close();
		}
	}
}
