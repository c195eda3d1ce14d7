/*
 * Checks that a vibrateDuration request reaches the device only while vibrationEnabled is 1, and
 * that the request is set back to 0 in both cases.
 */
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

import static org.junit.Assert.assertEquals;

public class VibrationTest {

	@Test
	public void vibrateDurationReachesTheDeviceOnlyWhileVibrationIsOn () throws Exception {
		GameScreen screen = Midlet.start ().screen;
		Device device = DeviceFactory.getDevice ();
		List<Object> vibrations = new CopyOnWriteArrayList<> ();
		// Swaps the emulator's device for a proxy that records the argument of each vibrate call
		// and forwards every call to the real device.
		DeviceFactory.setDevice ((Device) Proxy.newProxyInstance (Device.class.getClassLoader (),
				new Class [] { Device.class }, (proxy, method, args) -> {
					if (method.getName ().equals ("vibrate")) {
						vibrations.add (args [0]);
					}
					return method.invoke (device, args);
				}));

		screen.vibrateDuration = 3;
		Midlet.waitFor ("the request is taken", () -> screen.vibrateDuration == 0);
		// A request of 3 arrives as one vibrate call with 384.
		assertEquals (Arrays.asList (384), vibrations);

		// With vibration off, the request is cleared without a vibrate call, so the list keeps its
		// single entry.
		screen.vibrationEnabled = 0;
		screen.vibrateDuration = 3;
		Midlet.waitFor ("the request is reset", () -> screen.vibrateDuration == 0);
		assertEquals (Arrays.asList (384), vibrations);
	}

}
