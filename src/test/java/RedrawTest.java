/*
 * Checks that requestRedraw, made after 60 ticks, leads to a refresh that clears redrawRequested,
 * sets refreshTimer to 32, and that the timer then counts down to 0.
 */
import org.junit.Test;

public class RedrawTest {

	@Test
	public void aRedrawRequestRefreshesTheScreenAndStartsTheRefreshTimer () throws Exception {
		Shell shell = Midlet.start ();
		Midlet.waitFor ("60 ticks", () -> GameScreen.tickCount > 60);
		shell.requestRedraw ();
		Midlet.waitFor ("the screen is refreshed", () -> !shell.screen.redrawRequested);
		Midlet.waitFor ("the refresh timer starts at 32", () -> shell.screen.refreshTimer == 32);
		Midlet.waitFor ("the refresh timer counts down", () -> shell.screen.refreshTimer == 0);
	}

}
