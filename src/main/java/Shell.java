/*
 * Runs the MIDlet and drives GameScreen from a single background thread. The constructor builds
 * the screen and starts the thread, and startApp shows the screen once. Each pass of run
 * dispatches the screen's pending sound event and counts down its event delay. It also triggers
 * vibration, handles exit requests, paints and ticks, then sleeps to hold a fixed frame interval.
 * destroyApp clears the static running flag to end that loop.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Shell extends MIDlet implements CommandListener, Runnable {

	public static Display display;
	
	private static Thread gameThread = null;
	private GameScreen currentScreen;
	public final GameScreen screen;

	public int started = 0;

	public Shell() {
		gameThread = new Thread(this);
		display = Display.getDisplay(this);
		instance = this;
		
		screen = new GameScreen();
		screen.init();
						
		gameThread.start();
	}

	/**
	* Starts the application.
	*/
	public void startApp() {
	
		// The platform may call startApp again after pauseApp, so the started flag keeps the
		// display from being reset.
		if (started != 0) {
			return; //Allow app only to be startd once
		} else {
			started = 1;
			display.setCurrent(screen);
		}
	}

	/**
	* Pauses the application.
	*/
	public void pauseApp() {
		screen.pause();
	}

	/**
	* Destroys the application.
	* @param unconditional If true, the application is required to clean up and release all resources and destroy immediately.
	*/
	public void destroyApp(boolean unconditional) {
		// The loop checks running only at the top of each pass, so the current frame finishes
		// before the thread ends.
		running = false;		
		gameThread = null;
	}

	/**
	* Handles the commands invoked from the screen.
	* @param command The command that was invoked.
	* @param screen The screen that received the action.
	*/
	public void commandAction (Command command, Displayable screen) {

		int cmdType = command.getCommandType();
			
		if (cmdType == Command.OK) {
			this.screen.handleOk();
		}

		if (cmdType == Command.EXIT) {
			this.screen.handleExit(
				this.screen.exitTarget
			);			
		}
	}

	public void run ()
	{

		currentScreen = screen;

		running = true;

		while (running) {

			// A gap longer than idleTimeout since the previous pass calls hideNotify. A timeout of
			// 0 turns the check off, and lastTickTime = -1 skips the first pass.
			if (
				(idleTimeout > 0)
				&& (lastTickTime >= 0)
				&&
					((System.currentTimeMillis() - lastTickTime) > idleTimeout)
			) {
				currentScreen.hideNotify();
			}
			lastTickTime = System.currentTimeMillis();
						
			if (currentScreen != null) {
				if (screen.pendingEvent != 0) {

					// Each branch compares pendingEvent separately, and only one value matches per
					// pass.
					if (screen.pendingEvent == -1 || screen.pendingEvent == -2) {
						GameScreen.eventDelay = 0;
						screen.sendSoundEvent(1, -1, 1);
					}

					if (screen.pendingEvent == -3) {
						screen.sendSoundEvent(1, 2, 1);
					}

					if (
						(screen.pendingEvent == 1)
						&&
							(GameScreen.getCurrentTrack () != 1)
					) {
						screen.sendSoundEvent(1, 1, -1);
					}

					if (screen.pendingEvent == 2) {
						screen.sendSoundEvent(1, 2, 1);
					}

					if (screen.pendingEvent == 3) {
						screen.sendSoundEvent(1, 3, 1);
					}

					if (screen.pendingEvent >= 100) {
						pendingTrack = screen.pendingEvent;
						// Ids of 100 and above read their mode at offset event − 97, so event 100
						// reads trackModes[3].
						byte trackMode = screen.trackModes [
							screen.pendingEvent - 100 + 3
						];

						// mode 2 loops the track endlessly unless it is already playing
						if (trackMode == 2) {
							if (
								GameScreen.getCurrentTrack ()
								!= pendingTrack
							) {
								screen.sendSoundEvent(1, pendingTrack, -1);
							}
						} else {
							screen.sendSoundEvent(1, pendingTrack, 1);
						}
					}
					// Cleared after dispatch so each event is sent only once.
					screen.pendingEvent = 0;
				}

				// Decreases once per frame. When it reaches 0 and a next track is set, that track
				// becomes pendingTrack before sound event 4 is sent.
				if (GameScreen.eventDelay > 0) {
					GameScreen.eventDelay--;
					if (
						(GameScreen.eventDelay == 0)
						&&
							(GameScreen.getNextTrack () != 0)
					) {
						pendingTrack = GameScreen.getNextTrack ();
						screen.sendSoundEvent(4, 0, 0);
					}
				}

				if (screen.vibrateDuration != 0) {
					if (screen.vibrationEnabled != 0) {
						// Shifting left by 7 multiplies by 128, so a duration of 2 becomes 256.
						BaseCanvas.vibrate(
							screen.vibrateDuration << 7,
							display
						);
					}
					screen.vibrateDuration = 0;
				}

				// notifyDestroyed does not stop this pass, so the frame below is still painted and
				// ticked.
				if (screen.exitRequested != 0) {
					this.destroyApp(false);
	                notifyDestroyed();
				}

				screen.paintFrame(null);
				GameScreen.tick();
				frameStart = System.currentTimeMillis();
				if ((this.screen.mode.equals("1") || this.screen.mode.equals("2")) && this.screen.redrawRequested && (GameScreen.tickCount > 60))
				{
					screen.refresh();
					screen.refreshTimer = 32;
				}
				
				// keep a fixed frame interval
				frameDelta = frameStart - lastFrameTime;
				// If a frame took 25 ms against the 60 ms interval, the thread sleeps 35 ms and
				// then retakes the time so the next delta counts from after the sleep.
				if (frameDelta < frameInterval)
				{
					try
					{
						Thread.sleep(frameInterval - frameDelta);
					}
					catch (Exception e)
					{
					}
					frameStart = System.currentTimeMillis();
				}
				lastFrameTime = frameStart;					
			}
		}

	}


	public long frameStart;

	public long frameDelta;

	/**
	 * Target milliseconds per loop pass.
	 */
	public static long frameInterval = 60;

	public static int idleTimeout = 0;

	private long lastTickTime = -1;

	public int pendingTrack = 0;

	public long lastFrameTime = 0;

	public static Shell instance = null;

	private static boolean running = false;



	/**
	 * Sets only the flag, and run acts on it in mode "1" or "2" after more than 60 ticks.
	 */
	public final void requestRedraw () {
		screen.redrawRequested = true;
	}

}
