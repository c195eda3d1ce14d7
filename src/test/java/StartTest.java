/*
 * Checks that start shows the screen in mode "1", ticks the loop and loops track 1, which becomes
 * nextTrack. A second startApp changes neither the mode nor started.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest {

	@Test
	public void startShowsTheScreenRunsTheLoopAndLoopsTrackOne () throws Exception {
		Shell shell = Midlet.start ();
		Midlet.waitFor ("the display shows the screen", () -> Shell.display.getCurrent () == shell.screen);
		assertEquals ("1", shell.screen.mode);
		int ticks = GameScreen.tickCount;
		Midlet.waitFor ("the loop ticks", () -> GameScreen.tickCount > ticks);
		Midlet.waitFor ("track 1 plays", () -> Midlet.plays (1));
		assertEquals (1, GameScreen.getNextTrack ());

		shell.startApp ();
		assertEquals ("1", shell.screen.mode);
		assertEquals (1, shell.started);
	}

}
