/*
 * Checks that BaseCanvas.openLink hands the URL to the emulator, seen through a MicroEmulator
 * message listener, then sets exitRequested to 1 and lets the game loop stop.
 */
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.microemu.app.ui.Message;

import static org.junit.Assert.assertEquals;

public class OpenLinkTest {

	@Test
	public void openLinkHandsTheUrlToThePlatformAndEndsTheMidlet () throws Exception {
		Shell shell = Midlet.start ();
		// A copy-on-write list, since the listener and the waiting test may run on different
		// threads.
		List<String> messages = new CopyOnWriteArrayList<> ();
		Message.addListener ((level, title, text, cause) -> messages.add (text));

		BaseCanvas.openLink ("http://localhost/game");
		Midlet.waitFor ("the platform is asked", () -> messages.toString ().contains ("http://localhost/game"));
		assertEquals (1, shell.screen.exitRequested);
		Midlet.assertLoopStops ();
	}

}
