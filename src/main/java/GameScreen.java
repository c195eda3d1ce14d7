/*
 * Holds the running state of the game screen in public fields that other code polls and clears:
 * its mode, a pending sound event, vibration and exit requests, and a redraw flag. init must run
 * first: it loads the MIDI data, adds OK and Exit commands with Shell.instance as their listener,
 * sets the mode to running and queues sound event 1. pause and handleOk move the screen between
 * running and paused. sendSoundEvent picks a track and either remembers it as the looping track to
 * come back to, or starts the resumeDelay countdown.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public class GameScreen extends BaseCanvas {

	public static GameScreen instance;

	/* Frames until the queued track plays again */
	public static int eventDelay = 0;

	public static int tickCount = 0;

	/* Frames that a track played once lasts before the queued track comes back */
	private static final int resumeDelay = 50;

	/* The looping track to come back to; 0 while there is none */
	private static int nextTrack = 0;

	/**
	 * Sound event waiting to be taken; init queues 1 and pause queues -1.
	 */
	public int pendingEvent = 0;
	public int vibrateDuration = 0;
	public int vibrationEnabled = 1;
	public int exitRequested = 0;
	public int exitTarget = 0;
	public boolean redrawRequested = false;
	public int refreshTimer = 0;

	/* "0" before init, "1" running, "2" paused */
	public String mode = "0";

	/* Play mode of each track index of MusicPlayer.trackMap: 2 loops, 1 plays once */
	public byte [] trackModes = { 2, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1,
			1, 1, 1 };

	public GameScreen () {
		instance = this;
	}

	public static void tick () {
		tickCount++;
	}

	public static int getCurrentTrack () {
		return MusicPlayer.getCurrentTrack ();
	}

	public static int getNextTrack () {
		return nextTrack;
	}

	public void init () {
		MusicPlayer.loadMidiData ();
		addCommand (new Command ("OK", Command.OK, 1));
		addCommand (new Command ("Exit", Command.EXIT, 2));
		setCommandListener (Shell.instance);
		mode = "1";
		pendingEvent = 1;
	}

	public void pause () {
		if (mode.equals ("1")) {
			mode = "2";
			label = "Paused";
			exitTarget = 1;
			pendingEvent = -1;
			Shell.instance.requestRedraw ();
		}
	}

	/**
	 * Only acts while paused, and sets eventDelay to 1 so the queued track comes back one frame
	 * later.
	 */
	public void handleOk () {
		if (mode.equals ("2")) {
			mode = "1";
			label = "";
			exitTarget = 0;
			eventDelay = 1;
			Shell.instance.requestRedraw ();
		}
	}

	public void handleExit (int target) {
		if (target == 0) {
			pause ();
		} else {
			exitRequested = target;
		}
	}

	/**
	 * Type 4 replays Shell.instance.pendingTrack as a loop (repeat -1). A negative track plays the
	 * default track and changes neither nextTrack nor eventDelay. A looping track becomes
	 * nextTrack; any other repeat plays once and sets eventDelay, so sendSoundEvent(0, 2, 1) sets
	 * eventDelay to 50 and keeps nextTrack.
	 */
	public void sendSoundEvent (int type, int track, int repeat) {
		if (type == 4) {
			track = Shell.instance.pendingTrack;
			repeat = -1;
		}
		if (track < 0) {
			track = MusicPlayer.defaultTrack ();
		} else if (repeat == -1) {
			nextTrack = track;
		} else {
			eventDelay = resumeDelay;
		}
		MusicPlayer.playTrack (track, repeat);
	}

	/**
	 * A null Graphics only counts refreshTimer down, one repaint per call, until it reaches 0.
	 */
	public void paintFrame (Graphics g) {
		if (g == null) {
			if (refreshTimer > 0) {
				refreshTimer--;
				repaint ();
			}
			return;
		}
		g.setColor (0x000000);
		g.fillRect (0, 0, getWidth (), getHeight ());
		g.setColor (0xFFFFFF);
		g.drawString (label, getWidth () / 2, getHeight () / 2,
				Graphics.TOP | Graphics.HCENTER);
	}

	public void paint (Graphics g) {
		paintFrame (g);
	}

	/**
	 * The flag is cleared before repainting, and serviceRepaints waits until the paint has run.
	 */
	public void refresh () {
		redrawRequested = false;
		repaint ();
		serviceRepaints ();
	}

}
