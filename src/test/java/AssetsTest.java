/*
 * Checks that loadMidiData fills MusicPlayer's private midiData with trackCount entries, each of
 * which javax.sound.midi parses as a sequence, and that loadResource returns null for the id
 * trackCount.
 */
import java.io.ByteArrayInputStream;

import javax.sound.midi.MidiSystem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class AssetsTest {

	@Test
	public void everyTrackThatMusicPlayerLoadsIsAMidiSequence () throws Exception {
		MusicPlayer.loadMidiData ();
		// midiData is private, so it is read by reflection.
		byte [][] midiData = (byte [][]) Midlet.musicField ("midiData");
		assertEquals (MusicPlayer.trackCount, midiData.length);
		for (int i = 0; i < midiData.length; i++) {
			assertNotNull ("track " + i, midiData [i]);
			assertNotNull ("track " + i, MidiSystem.getSequence (new ByteArrayInputStream (midiData [i])));
		}
	}

	@Test
	public void aTrackAbsentFromTheSuiteLoadsAsNull () {
		assertNull (Assets.loadResource (MusicPlayer.trackCount));
	}

}
