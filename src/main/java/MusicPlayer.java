/*
 * Keeps one MIDI player for sound tracks whose data is loaded into memory up front. loadMidiData
 * must run before playTrack, which maps a track id through trackMap to a slot in midiData and
 * builds a player from those bytes. The static player and currentTrack are shared by every call,
 * so starting a new track first releases the old player. Track id 0 only stops playback.
 */
import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {

	private static byte [][] midiData;
	private static int currentTrack = -1;

	/**
	 * Resource ids loaded in order, so midiData[i] holds the bytes for trackIds[i]; trackCount
	 * follows its length.
	 */
	private static int [] trackIds = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
			11, 12, 13, 14, 15, 16, 17 };
	public static final int trackCount = trackIds.length;

	private static Player player;

	/* Map assigning sound track numbers to track index */
	public static int [] trackMap = { 1, 0, 2, 1, 3, 2, 100, 3, 101, 4, 102, 5,
			103, 6, 104, 7, 105, 8, 106, 9, 107, 10, 108, 11, 109, 12, 110, 13,
			111, 14, 112, 15, 113, 16, 114, 17 };

	/**
	 * trackMap stores flat pairs of (track id, midiData index), so its length is twice the number
	 * of mapped ids.
	 */
	public static final int trackMapLength = trackMap.length;

	/* Loads the MIDI data of every track from resources */
	public static final int loadMidiData () {
		// The array is rebuilt on each call, so calling it again reloads every track.
		midiData = new byte [trackCount] [];
		for (int i = 0; i < trackCount; i++) {
			midiData [i] = Assets.loadResource (
					trackIds [i]
			);
		}
		return 1;
	}

	/**
	 * Scans only even positions and returns the value after a match: for id 100 the match is at
	 * position 6, giving trackMap[7] = 3; an unmapped id gives -1.
	 */
	private static final int findTrack (int trackId) {
		for (int i = 0; i < trackMapLength; i += 2) {
			if (trackId == trackMap [i]) {
				return trackMap [i + 1];
			}
		}
		return -1;
	}

	/**
	 * stop() may throw, for example on a player that was never started, so its failure is ignored
	 * and the player is still released and dropped.
	 */
	private static void stopPlayer () {
		if (player != null) {
			try
			{
				player.stop ();
			}
			catch (Exception exception)
			{

			}
			player.deallocate ();
			player.close ();
			player = null;
		}
	}

	public static int getCurrentTrack () {
		return currentTrack;
	}

	/**
	 * Track id 0 is the silent track: playTrack with it stops the current player and starts
	 * nothing.
	 */
	public static int defaultTrack () {
		return 0;
	}

	/**
	 * Calling again with the current track and a live player restarts it from time 0 without
	 * reloading. Any failure there falls through to building a fresh player.
	 */
	public static void playTrack (int trackId, int repeat) {
		if ((player != null) && (trackId == currentTrack)) {
			try {
				player.stop ();
				player.close ();
				player.setMediaTime (0);
				player.start ();
				currentTrack = trackId;
				return;
			} catch (Throwable t) {
			}
		}
		int trackIndex = findTrack (trackId);
		// The old player is released only when stopping is requested or a different mapped track
		// is asked for.
		if ((trackId == defaultTrack ())
				|| ((trackIndex != -1) && (trackId != currentTrack))) {
			stopPlayer ();
			// Returns before currentTrack is updated, so getCurrentTrack still reports the
			// previous id.
			if (trackId == defaultTrack ()) {
				return;
			}
		}
		try {
			ByteArrayInputStream stream = new ByteArrayInputStream (midiData [trackIndex]);
			try {
				player = Manager.createPlayer (stream, "audio/midi");
				// In MMAPI a loop count of -1 repeats without end, and 1 plays once.
				player.setLoopCount (repeat);
				player.prefetch ();
				player.realize ();
				VolumeControl volumeCtrl = (VolumeControl) player.getControl ("VolumeControl");
				volumeCtrl.setLevel (50);
				player.start ();
			} finally {
				stream.close ();
			}
		} catch (Throwable t) {
		}
		// Set even when player creation failed, because every Throwable above is swallowed.
		currentTrack = trackId;
	}

}
