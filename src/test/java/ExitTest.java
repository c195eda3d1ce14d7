/*
 * Checks that a first Exit command on the running screen only pauses it, and that a second Exit on
 * the paused screen sets exitRequested to 1 and stops the game loop.
 */
import javax.microedition.lcdui.Command;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ExitTest {

	@Test
	public void exitPausesAndExitOnThePausedScreenEndsTheMidlet () throws Exception {
		Shell shell = Midlet.start ();
		Command exit = new Command ("Exit", Command.EXIT, 1);
		shell.commandAction (exit, shell.screen);
		assertEquals ("2", shell.screen.mode);
		assertEquals (0, shell.screen.exitRequested);

		shell.commandAction (exit, shell.screen);
		assertEquals (1, shell.screen.exitRequested);
		Midlet.assertLoopStops ();
	}

}
