/*
 * Checks that pauseApp sets the paused mode and label and stops the music, that OK resumes track
 * 1, and that hideNotify and an idle loop also pause the screen.
 */
import javax.microedition.lcdui.Command;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PauseTest {

	@Test
	public void pauseStopsTheMusicAndOkResumesIt () throws Exception {
		Shell shell = Midlet.start ();
		GameScreen screen = shell.screen;
		Command ok = new Command ("OK", Command.OK, 1);
		Midlet.waitFor ("track 1 plays", () -> Midlet.plays (1));

		shell.pauseApp ();
		assertEquals ("2", screen.mode);
		assertEquals ("Paused", screen.label);
		Midlet.waitFor ("the music stops", () -> Midlet.player () == null);

		shell.commandAction (ok, screen);
		assertEquals ("1", screen.mode);
		assertEquals ("", screen.label);
		Midlet.waitFor ("track 1 plays again", () -> Midlet.plays (1));

		// handleOk ignores OK while running, so the mode stays "1".
		shell.commandAction (ok, screen);
		assertEquals ("1", screen.mode);
		assertEquals (0, GameScreen.eventDelay);

		screen.hideNotify ();
		assertEquals ("2", screen.mode);
		shell.commandAction (ok, screen);
		// With idleTimeout at 1, the loop is expected to pause the screen by itself.
		Shell.idleTimeout = 1;
		Midlet.waitFor ("an idle loop pauses", () -> screen.mode.equals ("2"));
	}

}
