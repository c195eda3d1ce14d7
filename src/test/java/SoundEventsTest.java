/*
 * Drives sound events through pendingEvent: track 105 loops, track 2 plays once and track 105
 * returns, then track 3 plays and event -1 stops the music.
 */
import javax.microedition.media.Player;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class SoundEventsTest {

	@Test
	public void soundEventsLoopPlayOnceComeBackAndStop () throws Exception {
		GameScreen screen = Midlet.start ().screen;
		Midlet.waitFor ("track 1 plays", () -> Midlet.plays (1));

		screen.pendingEvent = 105;
		Midlet.waitFor ("track 105 loops", () -> Midlet.plays (105));
		Player looping = Midlet.player ();
		// Queueing the track that is already looping must keep the same Player.
		screen.pendingEvent = 105;
		Midlet.waitFor ("the event is taken", () -> screen.pendingEvent == 0);
		assertSame (looping, Midlet.player ());

		/* track 2 ends before the delay does: the host closes its player */
		screen.pendingEvent = 2;
		Midlet.waitFor ("track 2 plays once", () -> Midlet.plays (2));
		Midlet.waitFor ("track 105 comes back", () -> Midlet.plays (105));
		// The loop must still tick after the looping track comes back.
		int ticks = GameScreen.tickCount;
		Midlet.waitFor ("the loop still ticks", () -> GameScreen.tickCount > ticks);

		screen.pendingEvent = 3;
		Midlet.waitFor ("track 3 plays once", () -> Midlet.plays (3));
		screen.pendingEvent = -1;
		Midlet.waitFor ("the music stops", () -> Midlet.player () == null);
		// Stopping the music leaves no countdown running.
		assertEquals (0, GameScreen.eventDelay);
	}

}
