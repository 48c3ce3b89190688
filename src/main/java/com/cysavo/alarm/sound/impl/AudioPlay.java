/*
 * Wraps one sound file for one-shot or looped playback through the sun.audio player. The
 * constructor tries to open the file as an AudioStream. loop plays that stream's data repeatedly
 * through a ContinuousAudioDataStream, or raw file bytes when the open failed, and stopLoop stops
 * that continuous stream. play sends the stream, or a fresh file stream, through once.
 */
package com.cysavo.alarm.sound.impl;

import com.cysavo.common.base.log.LogManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import sun.audio.AudioData;
import sun.audio.AudioPlayer;
import sun.audio.AudioStream;
import sun.audio.ContinuousAudioDataStream;

public class AudioPlay {
	private AudioData data;
	private AudioStream audioStream;
	private ContinuousAudioDataStream continuousAudioDataStream;
	private String filePath;

	public AudioPlay(String argFilePath) {
		filePath = argFilePath;
		init();
	}

	private void init() {
		// A null or empty path opens nothing and leaves audioStream null.
		if ((filePath == null) || (filePath.equals("")))
			return;
		try {
			FileInputStream fin = new FileInputStream(filePath);
			if (fin != null) {
				audioStream = new AudioStream(fin);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			LogManager.getInstance().getLog(getClass())
					.error(new StringBuilder().append("AudioPlay").append(ex).append("  ").append(filePath).toString());
		}
	}

	public void loop() {
		try {
			if (audioStream == null) {
				FileInputStream fin = new FileInputStream(filePath);
				// In this branch the buffer is sized by available() and filled by one read, and
				// those raw bytes become the looped data.
				byte[] buffer = new byte[fin.available()];
				fin.read(buffer);
				data = new AudioData(buffer);
			} else {
				data = audioStream.getData();
			}
			// Kept so stopLoop can stop this exact stream; if loop is called again, only the
			// latest stream is kept.
			continuousAudioDataStream = new ContinuousAudioDataStream(data);
			AudioPlayer.player.start(continuousAudioDataStream);
		} catch (Exception ex) {
			ex.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(ex);
		}
	}

	public void stopLoop() {
		// Does nothing when loop never started a stream.
		if (continuousAudioDataStream != null)
			AudioPlayer.player.stop(continuousAudioDataStream);
	}

	public void play() {
		if (audioStream == null) {
			try {
				AudioPlayer.player.start(new FileInputStream(filePath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			AudioPlayer.player.start(audioStream);
		}
	}

	public String getFilePath() {
		return filePath;
	}
}
