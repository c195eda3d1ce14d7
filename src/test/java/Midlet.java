import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.media.Player;

import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/* Starts the real MIDlet in MicroEmulator, and waits on what its game loop does */
public final class Midlet {

	public static Shell start () throws Exception {
		new Thread (() -> Headless.main (new String [] { "--usesystemclassloader", "Shell" })).start ();
		waitFor ("the MIDlet starts", () -> Shell.instance != null && Shell.instance.started == 1);
		return Shell.instance;
	}

	public static void waitFor (String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis () + 10000;
		while (!condition.getAsBoolean () && System.currentTimeMillis () < end) {
			Thread.sleep (10);
		}
		assertTrue (what, condition.getAsBoolean ());
	}

	/* The game loop ends: tickCount no longer rises */
	public static void assertLoopStops () throws InterruptedException {
		long end = System.currentTimeMillis () + 10000;
		int ticks;
		do {
			ticks = GameScreen.tickCount;
			Thread.sleep (500);
		} while (ticks != GameScreen.tickCount && System.currentTimeMillis () < end);
		assertEquals (ticks, GameScreen.tickCount);
	}

	/* A private static field of MusicPlayer */
	public static Object musicField (String name) {
		try {
			Field field = MusicPlayer.class.getDeclaredField (name);
			field.setAccessible (true);
			return field.get (null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError (e);
		}
	}

	/* MusicPlayer's player: null once the music stops */
	public static Player player () {
		return (Player) musicField ("player");
	}

	public static boolean plays (int track) {
		Player player = player ();
		return player != null && player.getState () == Player.STARTED && MusicPlayer.getCurrentTrack () == track;
	}

}
